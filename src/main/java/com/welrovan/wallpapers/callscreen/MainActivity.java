/*
 * Runs the home screen: three looping call-theme video previews, a horizontal category list, and
 * buttons for the theme list and settings. onCreate sets up ads and the rating dialog, then
 * initView loads the video and category data, binds the views and calls setData to start the
 * previews. onResume calls setData again. Opening the theme list or a category first checks
 * ConnectivityReceiver.isConnected(); without a connection it shows a dialog that ends the
 * activity. Back presses go through RateDialog until it reports isRate().
 */
package com.welrovan.wallpapers.callscreen;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.welrovan.wallpapers.callscreen.adapter.ChooseCategoriesAdapter;
import com.welrovan.wallpapers.callscreen.adsfan.AdmobFB;
import com.welrovan.wallpapers.callscreen.broadcast.ConnectivityReceiver;
import com.welrovan.wallpapers.callscreen.data.LoadData;
import com.welrovan.wallpapers.callscreen.interfaces.ItemChooseCategoriesListener;
import com.welrovan.wallpapers.callscreen.method.VideoCall;
import com.welrovan.wallpapers.callscreen.utils.MethodUtils;

import company.librate.RateDialog;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity implements ItemChooseCategoriesListener {

    private RecyclerView rclCategoryWallpaperMain;
    private LinearLayoutManager layoutManager;
    private ChooseCategoriesAdapter chooseCategoriesAdapter;

    private LoadData loadData;
    private MethodUtils methodUtils;

    /**
     * Category names from LoadData, handed to the adapter; the index of a tapped item is what
     * reaches onItemChooseCategoriesListener.
     */
    private String listCategories[];
    /**
     * Entries from LoadData.getListDataVideoCallOFF. setData reads indexes 0, 1 and 2, so the list
     * needs at least three entries or get throws IndexOutOfBoundsException.
     */
    private ArrayList<VideoCall> listVideo;

    private TextView txtSeeAllThemeCalls;
    private ImageView imgSettingMain;

    private ImageView imgBoderVideoTheme1;
    private ImageView imgBoderVideoTheme2;
    private ImageView imgBoderVideoTheme3;

    private VideoView vvVideoTheme1;
    private VideoView vvVideoTheme2;
    private VideoView vvVideoTheme3;

    private RateDialog rateDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        AdmobFB.initAdsFB(this, getResources().getString(R.string.inter_id), getResources().getString(R.string.native_id));
        AdmobFB.nativeAds(this, findViewById(R.id.native_ad_container));

        // Built once here and reused by onBackPressed, which shows it instead of closing while it
        // is not yet rated.
        rateDialog = new RateDialog(MainActivity.this, "", true);

        // initView must run before event, because event attaches listeners to views that initView
        // looks up; in the other order those fields would still be null.
        initView();
        event();
    }

    private void event() {
        txtSeeAllThemeCalls.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ConnectivityReceiver.isConnected()) {
                    // The ad call comes before startActivity and uses its own key string. This tap
                    // needs a connection, while the settings tap below checks none.
                    AdmobFB.adsInter(MainActivity.this, false,"KEY_ADS_THEMECALL",1, 4);
                    startActivity(new Intent(MainActivity.this, ThemeCallActivity.class));
                } else {
                    DialogNoInternet(MainActivity.this);
                }
            }
        });

        imgSettingMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdmobFB.adsInter(MainActivity.this, false,"KEY_ADS_SETTING",1, 2);
                startActivity(new Intent(MainActivity.this, SettingActivity.class));
            }
        });
    }

    /**
     * setCancelable(false) means a button must be chosen, and both buttons call finish(), so this
     * screen closes either way; Yes also opens the Wi-Fi settings first.
     */
    private void DialogNoInternet(Context context) {
        AlertDialog.Builder builder;
        // The Material alert theme exists only from Lollipop, so older releases use the default
        // builder.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(context, android.R.style.Theme_Material_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(context);
        }
        builder.setCancelable(false);
        builder.setTitle(R.string.no_internet)
                .setMessage(R.string.setting_internet)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                        finish();
                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .show();
    }

    private void initView() {
        methodUtils = new MethodUtils();

        loadData = new LoadData();
        listVideo = new ArrayList<>();
        listVideo.addAll(loadData.getListDataVideoCallOFF(this));
        listCategories = loadData.listCategories;

        imgBoderVideoTheme1 = findViewById(R.id.imgBoderVideoTheme1);
        imgBoderVideoTheme2 = findViewById(R.id.imgBoderVideoTheme2);
        imgBoderVideoTheme3 = findViewById(R.id.imgBoderVideoTheme3);
        vvVideoTheme1 = findViewById(R.id.vvVideoTheme1);
        vvVideoTheme2 = findViewById(R.id.vvVideoTheme2);
        vvVideoTheme3 = findViewById(R.id.vvVideoTheme3);
        txtSeeAllThemeCalls = findViewById(R.id.txtSeeAllThemeCalls);
        rclCategoryWallpaperMain = findViewById(R.id.rclCategoryWallpaperMain);
        imgSettingMain = findViewById(R.id.imgSettingMain);
        // Horizontal and not reversed, so categories scroll left to right in the order of
        // listCategories.
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rclCategoryWallpaperMain.setLayoutManager(layoutManager);

        // The activity is passed twice: as the context and as the ItemChooseCategoriesListener
        // that receives item taps.
        chooseCategoriesAdapter = new ChooseCategoriesAdapter(this, this, listCategories);
        rclCategoryWallpaperMain.setAdapter(chooseCategoriesAdapter);
        chooseCategoriesAdapter.notifyDataSetChanged();

        setData();
    }

    /**
     * Points the three VideoViews at the off-call URIs of entries 0, 1 and 2 and starts them. Each
     * completion listener calls start() again, so every preview loops. The border images are
     * tinted with the main background color.
     */
    private void setData() {

        vvVideoTheme1.setVideoPath(listVideo.get(0).getUriVideoOff());
        vvVideoTheme1.start();

        vvVideoTheme2.setVideoPath(listVideo.get(1).getUriVideoOff());
        vvVideoTheme2.start();

        vvVideoTheme3.setVideoPath(listVideo.get(2).getUriVideoOff());
        vvVideoTheme3.start();

        vvVideoTheme1.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                vvVideoTheme1.start();
            }
        });

        vvVideoTheme2.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                vvVideoTheme2.start();
            }
        });

        vvVideoTheme3.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                vvVideoTheme3.start();
            }
        });

        imgBoderVideoTheme1.setColorFilter(getResources().getColor(R.color.colorBackgroundMain));
        imgBoderVideoTheme2.setColorFilter(getResources().getColor(R.color.colorBackgroundMain));
        imgBoderVideoTheme3.setColorFilter(getResources().getColor(R.color.colorBackgroundMain));
    }

    @Override
    protected void onResume() {
        // setData runs here as well as from initView, so on first launch it runs twice; after
        // returning from another screen it reloads and restarts all three previews.
        super.onResume();
        setData();
    }

    @Override
    public void onItemChooseCategoriesListener(int pos) {
        if (ConnectivityReceiver.isConnected()) {
            AdmobFB.adsInter(this, false,"KEY_ADS_CATEGORIES",1, 4);
            Intent intent = new Intent(MainActivity.this, WallpaperActivity.class);
            intent.putExtra("pos", pos);
            startActivity(intent);
        } else {
            DialogNoInternet(this);
        }
    }

    @Override
    public void onBackPressed() {
        // Until the dialog reports it has been rated, Back only shows it; once rated, Back closes
        // the activity normally.
        if(!rateDialog.isRate()){
            rateDialog.show();
        }
        else {
            super.onBackPressed();
        }
    }
}
