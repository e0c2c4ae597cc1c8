/*
 * Shows a full-screen overlay window, also over the lock screen, with the number, contact name and
 * photo on a looping background video, plus two buttons, imgNghe and imgTatmay. Each start reads
 * the number from the intent and the video path from CallLauncherDB. The first start, found by
 * mWindowManager being null, builds the layout parameters, inflates and attaches the view, binds
 * the widgets and calls LockscreenUtil; later starts only refresh the shown data. onDestroy
 * detaches the view, calls LockscreenUtil with true and turns the flash off when MethodUtils.isLed
 * allows.
 */
package com.welrovan.wallpapers.callscreen.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.welrovan.wallpapers.callscreen.R;
import com.welrovan.wallpapers.callscreen.data.CallLauncherDB;
import com.welrovan.wallpapers.callscreen.method.VideoCall;
import com.welrovan.wallpapers.callscreen.utils.AnimationUtils;
import com.welrovan.wallpapers.callscreen.utils.CallUtils;
import com.welrovan.wallpapers.callscreen.utils.Constants;
import com.welrovan.wallpapers.callscreen.utils.FlashUtils;
import com.welrovan.wallpapers.callscreen.utils.LockscreenUtil;
import com.welrovan.wallpapers.callscreen.utils.MethodUtils;
import com.welrovan.wallpapers.callscreen.views.CircleImageView;

import java.util.ArrayList;

public class IncomingCallService extends Service {
    private int mServiceStartId = 0;

    /**
     * Static, so it outlives one instance: it is set when the flash is first turned on and reset
     * only in onDestroy, so repeated starts during one overlay do not turn the flash on again.
     */
    private static boolean isTurnOn = false;
    private FlashUtils flashUtils;
    private CallLauncherDB callLauncherDB;

    private VideoView vvVideoView;
    private CircleImageView circleImageView;
    private ImageView imgNghe, imgTatmay;
    private TextView tvNum, tvName;

    private WindowManager.LayoutParams mParams = null;
    /**
     * Doubles as the attached marker: it is non-null from initState until onDestroy removes the
     * view, so onStartCommand builds the overlay only while it is null.
     */
    private WindowManager mWindowManager = null;
    private LayoutInflater mInflater = null;
    private View mLockscreenView = null;
    private Context context;
    private Intent intent;

    private ArrayList<VideoCall> listVideoCalls;
    /**
     * Points at the running instance from each start; onDestroy clears it only when an attached
     * view was removed.
     */
    public static IncomingCallService mLockscreenViewService = null;

    /**
     * Starts empty and is replaced only when an intent carries KEY_NUM, so a start without that
     * extra keeps the number from an earlier start.
     */
    private String phoneNumber = "";
    private String path;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The helpers are created anew on every start, each with this service as its context.
        this.context = this;
        callLauncherDB = new CallLauncherDB(this);
        flashUtils = new FlashUtils(this);

        if (intent.getStringExtra(Constants.KEY_NUM) != null) {
            this.phoneNumber = intent.getStringExtra(Constants.KEY_NUM);
        }
        path = callLauncherDB.getString(Constants.PREF_URI_VIDEO_CALL);

        mLockscreenViewService = this;
        mServiceStartId = startId;

        // On the first start, params, view and window are built in this order because attachView
        // needs all three and binds the widgets that setupData reads; setupData runs once inside
        // attachView and again below.
        if (mWindowManager == null) {
            initState();
            initView();
            attachView();

            LockscreenUtil.initKeyguardService(context);
            LockscreenUtil.setStandardKeyguardState(false);
            setupData();
        } else {
            setupData();
        }

        // The flash is turned on only when MethodUtils.isLed is true and isTurnOn is still false;
        // a second start for the same overlay finds isTurnOn true and leaves the flash as it is.
        if (MethodUtils.isLed(this)) {
            if (!isTurnOn) {
                isTurnOn = true;
                flashUtils.turnOnFlash(true);
            }
        }
        AnimationUtils.animationButton(imgNghe, 0);
        AnimationUtils.animationButton(imgTatmay, 300);

        // START_NOT_STICKY: if the process is killed, the system does not recreate the service
        // until it is explicitly started again.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isTurnOn = false;
        // Tear-down runs only if the overlay was attached; the view is removed before the fields
        // are nulled, and the null mWindowManager makes the next start rebuild everything.
        if (mWindowManager != null) {
            if (mLockscreenView != null) {
                mWindowManager.removeView(mLockscreenView);
                mLockscreenView = null;
                mWindowManager = null;
                stopSelf(mServiceStartId);
                mLockscreenViewService = null;
                LockscreenUtil.setStandardKeyguardState(true);
            }
        }
        // The flash is turned off under the same isLed check that allowed it on, while isTurnOn
        // above is cleared in every case.
        if (MethodUtils.isLed(this))
            flashUtils.turnOffFlash();
    }

    private void initState() {
        // From Android O, apps must use TYPE_APPLICATION_OVERLAY for such windows, and older
        // versions use TYPE_PHONE; FLAG_NOT_FOCUSABLE keeps key focus off the overlay while its
        // buttons still receive touches.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mParams = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                            | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                            | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);
        } else {
            mParams = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                            | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                            | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);
        }
        // Locked to portrait, with a translucent status bar over the full-screen video.
        mParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        mParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (mWindowManager == null)
            mWindowManager = (WindowManager) context.getSystemService(WINDOW_SERVICE);
    }

    private void initView() {
        if (mInflater == null)
            mInflater = (LayoutInflater) getBaseContext().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
        // Inflated only once and with no parent; the WindowManager applies mParams when the view
        // is added.
        if (mLockscreenView == null)
            mLockscreenView = mInflater.inflate(R.layout.layout_incoming,
                    null);
    }

    private void attachView() {
        // Widget lookup must follow inflation and addView, and setupData dereferences those
        // widgets, so this order cannot be changed.
        if (mWindowManager != null && mLockscreenView != null
                && mParams != null) {
            mWindowManager.addView(mLockscreenView, mParams);
            settingWidgetId();
            setupData();
        }
    }

    private void setupData() {

        // With no number, the contact views keep whatever text and image the layout gives them.
        if (!phoneNumber.equalsIgnoreCase("")) {
            tvNum.setText(phoneNumber);
            tvName.setText(MethodUtils.getContactName(context, phoneNumber));
            circleImageView.setImageBitmap(MethodUtils.getContactsPhotoDetails(context, phoneNumber));
        }

        // The path is read from CallLauncherDB on every start, so a newly chosen video appears on
        // the next start.
        vvVideoView.setVideoPath(path);
        vvVideoView.start();
        // loop the background video
        vvVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                vvVideoView.start();
            }
        });
        AnimationUtils.animationButton(imgNghe, 0);
        AnimationUtils.animationButton(imgTatmay, 300);
    }

    /**
     * Runs once after addView; until then these fields are null, and both buttons share one
     * listener that tells them apart by identity.
     */
    private void settingWidgetId() {
        vvVideoView = mLockscreenView.findViewById(R.id.gifImageView);
        circleImageView = mLockscreenView.findViewById(R.id.imgAvatar);
        imgNghe = mLockscreenView.findViewById(R.id.imgNghe);
        imgTatmay = mLockscreenView.findViewById(R.id.imgTatmay);
        tvNum = mLockscreenView.findViewById(R.id.tvNumber);
        tvName = mLockscreenView.findViewById(R.id.tvName);
        imgTatmay.setOnClickListener(onClickListener);
        imgNghe.setOnClickListener(onClickListener);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View viewClick) {
            // imgNghe calls CallUtils.acceptCall and stops only this service, while imgTatmay
            // calls CallUtils.endCall and stops both this service and OffHookCallService; each
            // stop runs the matching onDestroy, which removes that overlay.
            if (viewClick == imgNghe) {
                CallUtils.acceptCall(context);

                intent = new Intent(context, IncomingCallService.class);
                context.stopService(intent);

            } else if (viewClick == imgTatmay) {
                CallUtils.endCall(context);

                intent = new Intent(context, IncomingCallService.class);
                context.stopService(intent);
                intent = new Intent(context, OffHookCallService.class);
                context.stopService(intent);
            }
        }
    };
}
