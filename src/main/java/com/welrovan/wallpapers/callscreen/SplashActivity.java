/*
 * Shows a splash image, then opens either AddSplashVideoActivity or MainActivity, depending on
 * whether Constants.PREF_URI_VIDEO_CALL holds an empty string in CallLauncherDB. initView loads
 * the bundled video list first. On Android M and above the storage permissions are requested, and
 * only on success is each video's name stored with its URI before routing. Below M the request and
 * the copy are skipped, and routing happens straight away in onCreate.
 */
package com.welrovan.wallpapers.callscreen;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.welrovan.wallpapers.callscreen.data.CallLauncherDB;
import com.welrovan.wallpapers.callscreen.data.LoadData;
import com.welrovan.wallpapers.callscreen.method.VideoCall;
import com.welrovan.wallpapers.callscreen.utils.Constants;
import com.welrovan.wallpapers.callscreen.utils.MethodUtils;

import java.util.ArrayList;

public class SplashActivity extends AppCompatActivity {


    private ArrayList<VideoCall> listVideoCalls;
    private LoadData loadData;
    private CallLauncherDB callLauncherDB;
    private MethodUtils methodUtils;
    private Handler handler;
    private ImageView imgBGSplash;
    private RequestPermissionHandler mRequestPermissionHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        imgBGSplash = findViewById(R.id.imgBGSplash);

        Glide.with(this).load(R.drawable.splash).into(imgBGSplash);

        // initView must come before both branches, since they read callLauncherDB and
        // listVideoCalls.
        initView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkPermission();
        } else {
            if (callLauncherDB.getString(Constants.PREF_URI_VIDEO_CALL).equals("")) {
                startActivity(new Intent(SplashActivity.this, AddSplashVideoActivity.class));
                finish();
            } else {
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                finish();
            }
        }
    }

    public void checkPermission() {
        mRequestPermissionHandler = new RequestPermissionHandler();
        // Request code 123 ties this request to the result that onRequestPermissionsResult
        // forwards back.
        mRequestPermissionHandler.requestPermission(this, new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
        }, 123, new RequestPermissionHandler.RequestPermissionListener() {
            @Override
            public void onSuccess() {
                // Stores each entry's off-call URI under its name. Routing is posted only on the
                // last pass, so with an empty list no screen is started and the splash stays open.
                for (int i = 0; i < listVideoCalls.size(); i++) {
                    callLauncherDB.putString(listVideoCalls.get(i).getNameVideo(),
                            listVideoCalls.get(i).getUriVideoOff());
                    if (i == listVideoCalls.size() - 1) {
                        // A 0 ms delay still queues the routing on the main thread's message queue
                        // instead of running it inside the callback.
                        handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (callLauncherDB.getString(Constants.PREF_URI_VIDEO_CALL).equals("")) {
                                    startActivity(new Intent(SplashActivity.this, AddSplashVideoActivity.class));
                                    finish();
                                } else {
                                    startActivity(new Intent(SplashActivity.this, MainActivity.class));
                                    finish();
                                }
                            }
                        }, 0L);
                    }
                }
            }

            @Override
            public void onFailed() {
                // Without the permissions the splash closes rather than wait.
                finish();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to the handler created in checkPermission, so it can report to the
        // listener given there.
        mRequestPermissionHandler.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void initView() {

        listVideoCalls = new ArrayList<>();
        loadData = new LoadData();
        listVideoCalls.addAll(loadData.getListDataVideoCallOFF(SplashActivity.this));
        callLauncherDB = new CallLauncherDB(SplashActivity.this);
        methodUtils = new MethodUtils();
    }
}
