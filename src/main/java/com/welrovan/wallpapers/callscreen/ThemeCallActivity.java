/*
 * Lists call-screen video themes in a two-column grid and lets the user preview, download and pick
 * one as the call-screen video. Taps reach onItemChooseVideoOffListener through the adapter, which
 * opens the preview dialog only when ConnectivityReceiver reports a connection, and otherwise
 * shows a dialog that ends the activity. The preview dialog reads CallLauncherDB under the video's
 * name. A stored path plays the cached file straight away; an empty value downloads the video with
 * PRDownloader into the external cache, records the path under that name, and then plays it. The
 * stored path is what the set button later copies into the call-screen preference.
 */
package com.welrovan.wallpapers.callscreen;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;
import com.welrovan.wallpapers.callscreen.adapter.CallThemeLauncherAdapter;
import com.welrovan.wallpapers.callscreen.adsfan.AdmobFB;
import com.welrovan.wallpapers.callscreen.broadcast.ConnectivityReceiver;
import com.welrovan.wallpapers.callscreen.data.CallLauncherDB;
import com.welrovan.wallpapers.callscreen.data.LoadData;
import com.welrovan.wallpapers.callscreen.interfaces.ItemChooseVideoOffListener;
import com.welrovan.wallpapers.callscreen.method.VideoCall;
import com.welrovan.wallpapers.callscreen.utils.AnimationUtils;
import com.welrovan.wallpapers.callscreen.utils.Constants;
import com.welrovan.wallpapers.callscreen.utils.MethodUtils;

import java.io.File;
import java.util.ArrayList;

public class ThemeCallActivity extends AppCompatActivity implements ItemChooseVideoOffListener {
    /**
     * Two-column grid that shows listVideoCalls through CallThemeLauncherAdapter.
     */
    private RecyclerView rclThemeLaucher;
    private ImageView imgBack;
    private LoadData loadData;
    /**
     * Filled once in initView from LoadData; positions passed back by the adapter index into this
     * list.
     */
    private ArrayList<VideoCall> listVideoCalls;
    private CallThemeLauncherAdapter callThemeLauncherAdapter;
    private GridLayoutManager gridLayoutManager;
    /**
     * Key-value store shared by the preview dialog, the download callback and the set button,
     * keyed by each video's name.
     */
    private CallLauncherDB callLauncherDB;
    private String nameVideo = "";
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme_call);
        initView();

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void initView() {
        callLauncherDB = new CallLauncherDB(this);
        loadData = new LoadData();
        rclThemeLaucher = findViewById(R.id.rclThemeLaucher);
        imgBack = findViewById(R.id.imgBack);
        listVideoCalls = new ArrayList<>();
        // The list is copied into a new ArrayList before the adapter receives it, so the adapter
        // and this activity index the same list.
        listVideoCalls.addAll(loadData.getListDataVideoCall(this));

        // The activity is passed twice: once as the context and once as the item-choice listener
        // that receives onItemChooseVideoOffListener.
        callThemeLauncherAdapter = new CallThemeLauncherAdapter(this, this, listVideoCalls);
        gridLayoutManager = new GridLayoutManager(this, 2);
        rclThemeLaucher.setLayoutManager(gridLayoutManager);
        rclThemeLaucher.setAdapter(callThemeLauncherAdapter);
    }

    @Override
    public void onItemChooseVideoOffListener(int pos) {
        // The interstitial call comes before the connectivity check, so it runs on every tap,
        // online or offline.
        AdmobFB.adsInter(ThemeCallActivity.this, true, "KEY_ADS_VIDEOOFF", 1, 4);
        if (ConnectivityReceiver.isConnected()){
            showDialogPreviewVideo(pos);
            // Recorded only on the connected path, after the preview dialog has been created.
            nameVideo = listVideoCalls.get(pos).getNameVideo();
        }
        else {
            DialogNoInternet(this);
        }
    }

    /**
     * The dialog cannot be cancelled, so the user must choose one of the two buttons, and both of
     * them finish this activity.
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
                        // The activity finishes after the Wi-Fi settings screen is launched, so
                        // returning from settings leads back to the previous screen, not this
                        // grid.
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

    public void showDialogPreviewVideo(final int pos)
    {
        // Built anew on each tap, and every view lookup below is scoped to this dialog's layout.
        final Dialog dialog = new Dialog(this, R.style.ThemeDialog);
        dialog.setContentView(R.layout.dialog_show_videotheme);

        final VideoView vvDialogShowVideo = dialog.findViewById(R.id.vvDialogShowVideo);
        ImageView imgDialogAvatarTheme = dialog.findViewById(R.id.imgDialogAvatarTheme);
        TextView txtItemNameTheme = dialog.findViewById(R.id.txtItemNameTheme);
        TextView txtDialogPhoneTheme = dialog.findViewById(R.id.txtDialogPhoneTheme);
        ImageView imgDialogAnswer = dialog.findViewById(R.id.imgDialogAnswer);
        ImageView imgDialogReject = dialog.findViewById(R.id.imgDialogReject);
        TextView txtDialogSetTheme = dialog.findViewById(R.id.txtDialogSetTheme);
        ImageView imgDialogThubVideo = dialog.findViewById(R.id.imgDialogThubVideo);

        // The second argument differs by 300 between answer and reject, which staggers the two
        // button animations.
        AnimationUtils.animationButton(imgDialogAnswer, 0);
        AnimationUtils.animationButton(imgDialogReject, 300);


        txtDialogSetTheme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                AdmobFB.adsInter(ThemeCallActivity.this, true, "KEY_ADS_SETTHEME", 1, 2);
                // Copies the path that onDownloadComplete recorded under the video's name into
                // "Uri_video_call", once there is one, so an unfinished download keeps the old choice.
                if (!callLauncherDB.getString(listVideoCalls.get(pos).getNameVideo()).equals(""))
                    callLauncherDB.putString(Constants.PREF_URI_VIDEO_CALL,callLauncherDB.getString(listVideoCalls.get(pos).getNameVideo()));
                dialog.dismiss();
            }
        });

        // An empty stored value is treated as not yet downloaded, because a path is written under
        // the video's name only in onDownloadComplete.
        if (!callLauncherDB.getString(listVideoCalls.get(pos).getNameVideo()).equals("")) {
            txtDialogSetTheme.setText(getResources().getString(R.string.set_to_callscreen));
            vvDialogShowVideo.setVideoPath(callLauncherDB.getString(listVideoCalls.get(pos).getNameVideo()));
            vvDialogShowVideo.start();
            // Restarting playback when it completes makes the preview loop until the dialog is
            // dismissed.
            vvDialogShowVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    vvDialogShowVideo.start();
                }
            });

        } else {
            // Back and outside taps are blocked while the download runs; both onDownloadComplete
            // and onError make the dialog cancelable again.
            dialog.setCancelable(false);
            txtDialogSetTheme.setText("Starting download...");
            // The thumbnail covers the empty video view until the download finishes and hides it.
            imgDialogThubVideo.setVisibility(View.VISIBLE);
            Glide.with(this).load(listVideoCalls.get(pos).getUrlThumb()).into(imgDialogThubVideo);

            String root = getExternalCacheDir().getAbsolutePath() + "/Callscreen/";
            File myDir;
            try {
                myDir = new File(root);
                if (!myDir.exists())
                    myDir.mkdirs();
                // For a video named "abc", the target is <external cache>/Callscreen/abc.mp4, one
                // fixed file per video name.
                String name_file =  listVideoCalls.get(pos).getNameVideo()+".mp4";
                final File videoFile = new File (myDir, name_file);
                // An existing file is deleted and recreated, so every download starts from an
                // empty file rather than from leftovers of an earlier attempt.
                if (!videoFile.exists()) {
                    videoFile.createNewFile();
                } else {
                    videoFile.delete();
                    videoFile.createNewFile();
                }
                // The download is written into the same directory and file name as videoFile,
                // which is why the callbacks can use videoFile.getPath() afterwards.
                PRDownloader.download(MethodUtils.getUrlVideo(pos, listVideoCalls.get(pos).getNameVideo()), myDir.getAbsolutePath(), name_file)
                        .build()
                        .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                            @Override
                            public void onStartOrResume() {
                            }
                        })
                        .setOnPauseListener(new OnPauseListener() {
                            @Override
                            public void onPause() {
                            }
                        })
                        .setOnCancelListener(new OnCancelListener() {
                            @Override
                            public void onCancel() {
                            }
                        })
                        .setOnProgressListener(new OnProgressListener() {
                            @Override
                            public void onProgress(Progress progress) {
                            }
                        })
                        .start(new OnDownloadListener() {
                            @Override
                            public void onDownloadComplete() {
                                dialog.setCancelable(true);
                                // Scanning the finished file makes it known to the media store.
                                scanGallery(videoFile);
                                // Storing the path here makes the next preview of this video take
                                // the cached branch above, and lets the set button copy the path.
                                callLauncherDB.putString(listVideoCalls.get(pos).getNameVideo(), videoFile.getPath());
                                imgDialogThubVideo.setVisibility(View.GONE);
                                txtDialogSetTheme.setText(getResources().getString(R.string.set_to_callscreen));
                                // The downloaded file plays in the same dialog, with the same
                                // restart-on-completion loop as the cached branch.
                                vvDialogShowVideo.setVideoPath(videoFile.getPath());
                                vvDialogShowVideo.start();
                                vvDialogShowVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer mp) {
                                        vvDialogShowVideo.start();
                                    }
                                });

                            }

                            @Override
                            public void onError(com.downloader.Error error) {
                                // No path is stored on failure, so a later preview of this video
                                // tries the download again, and the set button leaves the current
                                // choice unchanged.
                                dialog.setCancelable(true);
                                txtDialogSetTheme.setText("Download failed");
                                // Removes the partly written file, so only completed downloads
                                // remain under Callscreen.
                                videoFile.delete();
                            }
                        });
            }
            catch (Exception e)
            {
                // A failure while creating the directory or file is only printed, and the dialog
                // below is still shown with its "Starting download..." text.
                e.printStackTrace();
            }
        }


        // The dialog appears at once in both branches; the download callbacks update its views
        // later, while it is already on screen.
        dialog.show();
    }

    private void scanGallery(File video)
    {
        // The completion callback is empty, so nothing waits on the scan or uses its result.
        MediaScannerConnection.scanFile(this, new String[]{video.getAbsolutePath()}, null,
                new MediaScannerConnection.OnScanCompletedListener()
                {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {

                    }
                });

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
