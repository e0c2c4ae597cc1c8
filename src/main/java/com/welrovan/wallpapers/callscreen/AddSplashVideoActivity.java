/*
 * Loads the bundled videos into a two-column grid whose adapter reports taps back to this activity
 * by position. The tap handler stores the chosen video's path in the shared settings and moves on
 * to the home screen.
 */
package com.welrovan.wallpapers.callscreen;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.welrovan.wallpapers.callscreen.adapter.ChooseThemeOffAdapter;
import com.welrovan.wallpapers.callscreen.data.CallLauncherDB;
import com.welrovan.wallpapers.callscreen.data.LoadData;
import com.welrovan.wallpapers.callscreen.interfaces.ItemChooseVideoOffListener;
import com.welrovan.wallpapers.callscreen.method.VideoCall;
import com.welrovan.wallpapers.callscreen.utils.Constants;

import java.util.ArrayList;

/**
 * First-run screen: the user picks the call-screen video among the bundled ones, and the home
 * screen opens once one is chosen.
 */
public class AddSplashVideoActivity extends AppCompatActivity implements ItemChooseVideoOffListener {

    private RecyclerView rclChooseTheme;
    private ArrayList<VideoCall> listVideoCalls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_splash_video);

        // The list is kept in a field because the tap callback looks videos up by the same
        // positions the adapter shows, and the adapter is handed this very list.
        listVideoCalls = new ArrayList<>();
        listVideoCalls.addAll(new LoadData().getListDataVideoCallOFF(this));

        rclChooseTheme = findViewById(R.id.rclChooseTheme);
        rclChooseTheme.setLayoutManager(new GridLayoutManager(this, 2));
        rclChooseTheme.setAdapter(new ChooseThemeOffAdapter(this, this, listVideoCalls));
    }

    @Override
    public void onItemChooseVideoOffListener(int pos) {
        // pos indexes listVideoCalls, so this relies on the adapter reporting positions of the
        // list it was given. Storing the path before leaving means the splash finds a chosen video
        // on the next launch.
        new CallLauncherDB(this).putString(Constants.PREF_URI_VIDEO_CALL, listVideoCalls.get(pos).getUriVideoOff());
        startActivity(new Intent(AddSplashVideoActivity.this, MainActivity.class));
        // finish() removes this screen from the back stack, so Back from home does not return to
        // the choice.
        finish();
    }
}
