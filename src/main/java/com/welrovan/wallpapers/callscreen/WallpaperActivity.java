/*
 * Shows the wallpapers of one category in a two-column grid and sets a chosen image as the device
 * wallpaper. The category index arrives as the "pos" intent extra and selects both the category
 * name and the matching listTotalCategories entry passed to WallpaperAdapter. Taps come back
 * through onItemChooseWallpaperListener; a connected device gets a preview dialog, while an
 * offline one gets a dialog that ends the activity. In the preview, the set button loads the full
 * image as a Bitmap with Glide and hands it to WallpaperManager.
 */
package com.welrovan.wallpapers.callscreen;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.welrovan.wallpapers.callscreen.adapter.WallpaperAdapter;
import com.welrovan.wallpapers.callscreen.broadcast.ConnectivityReceiver;
import com.welrovan.wallpapers.callscreen.data.LoadData;
import com.welrovan.wallpapers.callscreen.interfaces.ItemChooseWallpaperListener;

import java.io.IOException;

public class WallpaperActivity extends AppCompatActivity implements ItemChooseWallpaperListener {
    private ImageView imgBack;
    private RecyclerView rclWallpaper;
    private LoadData loadData;
    private WallpaperAdapter wallpaperAdapter;
    private GridLayoutManager gridLayoutManager;
    /**
     * Category index from the launching intent; it indexes LoadData's listCategories and
     * listTotalCategories arrays.
     */
    private int pos;
    private TextView txtCategoriesWallpaper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper);
        // Defaults to 0 when the extra is absent, which selects the first category.
        pos = getIntent().getIntExtra("pos",0);
        initView();

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void initView() {

        loadData = new LoadData();
        imgBack = findViewById(R.id.imgBack);
        rclWallpaper = findViewById(R.id.rclWallpaper);
        txtCategoriesWallpaper = findViewById(R.id.txtCategoriesWallpaper);
        // For pos 2, the title shows listCategories[2], and the adapter below gets that same name
        // along with listTotalCategories[2].
        txtCategoriesWallpaper.setText(loadData.listCategories[pos]);

        gridLayoutManager = new GridLayoutManager(this, 2);

        wallpaperAdapter = new WallpaperAdapter(this, this, loadData.listCategories[pos], loadData.listTotalCategories[pos]);

        rclWallpaper.setLayoutManager(gridLayoutManager);
        rclWallpaper.setAdapter(wallpaperAdapter);
    }

    public void showDialogPreviewWallpaper(final String url) {
        final Dialog dialog = new Dialog(this, R.style.ThemeDialog);
        dialog.setContentView(R.layout.dialog_show_wallpaper);
        ImageView imgDialogWallpaper = dialog.findViewById(R.id.imgDialogWallpaper);
        TextView txtDialogSetWallpaper = dialog.findViewById(R.id.txtDialogSetWallpaper);
        final ImageView imgBackDialog = dialog.findViewById(R.id.imgBackDialog);

        // The preview loads straight into the ImageView, so it is a separate request from the
        // bitmap load that sets the wallpaper.
        Glide.with(this).load(url).into(imgDialogWallpaper);

        imgBackDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
            }
        });
        txtDialogSetWallpaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // The label changes before the load starts, because the bitmap arrives
                // asynchronously and the dialog stays open until then.
                txtDialogSetWallpaper.setText("Setting...");
                // A SimpleTarget receives the decoded Bitmap directly instead of a view, so
                // onResourceReady is where the image becomes available.
                Glide.with(WallpaperActivity.this).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        WallpaperManager wallpaperManager = WallpaperManager.getInstance(WallpaperActivity.this);
                        try {
                            // setBitmap declares IOException, and both outcomes show a toast and
                            // dismiss the dialog.
                            wallpaperManager.setBitmap(resource);
                            Toast.makeText(WallpaperActivity.this, "Set Wallpaper success!", Toast.LENGTH_SHORT).show();
                            dialog.dismiss();
                        } catch (IOException e) {
                            e.printStackTrace();
                            Toast.makeText(WallpaperActivity.this, "Set Wallpaper failed!", Toast.LENGTH_SHORT).show();
                            dialog.dismiss();
                        }
                    }
                });
            }
        });

        dialog.show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onItemChooseWallpaperListener(String urlWallpaper) {
        // Only connected devices reach the preview; offline taps open the dialog below instead.
        if (ConnectivityReceiver.isConnected()){
            showDialogPreviewWallpaper(urlWallpaper);
        }
        else {
            DialogNoInternet(this);
        }
    }
    /**
     * Non-cancelable, and both buttons finish this activity; the positive button first opens the
     * Wi-Fi settings screen.
     */
    private void DialogNoInternet(final Context context) {
        AlertDialog.Builder alertDialog;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            alertDialog = new AlertDialog.Builder(context, android.R.style.Theme_Material_Dialog_Alert);
        }
        else alertDialog = new AlertDialog.Builder(context);
        alertDialog.setCancelable(false);
        alertDialog.setTitle(R.string.no_internet)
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
}
