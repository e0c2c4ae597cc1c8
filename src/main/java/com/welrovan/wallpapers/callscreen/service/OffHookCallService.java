/*
 * Shows a full-screen overlay for a call in progress: number, contact name and photo over a
 * looping video, one button, imgTatmay, and a text that counts up once per second. onStartCommand
 * reads the number from the intent and the video path from CallLauncherDB, then either builds and
 * attaches the overlay on the first start (mWindowManager null) or refreshes the data on later
 * starts. It then schedules timerCount on a fresh Handler. timerCount reposts itself each second
 * until onDestroy removes it; onDestroy then detaches the overlay and calls LockscreenUtil with
 * true.
 */
package com.welrovan.wallpapers.callscreen.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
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
import com.welrovan.wallpapers.callscreen.utils.CallUtils;
import com.welrovan.wallpapers.callscreen.utils.Constants;
import com.welrovan.wallpapers.callscreen.utils.LockscreenUtil;
import com.welrovan.wallpapers.callscreen.utils.MethodUtils;
import com.welrovan.wallpapers.callscreen.views.CircleImageView;

import java.util.ArrayList;

public class OffHookCallService extends Service {
    private int mServiceStartId = 0;
    /**
     * Total counted time in milliseconds, 1000 per tick, and never reset, so a later start of the
     * same instance continues from the earlier total; as an int it passes Integer.MAX_VALUE after
     * 2,147,483 ticks, about 24.8 days.
     */
    private int elapsedMillis;

    private VideoView vvVideoView;
    private CircleImageView circleImageView;
    private ImageView imgTatmay;
    private ArrayList<VideoView> themes;
    private TextView tvNum, tvName, tvTimer;
    private CallLauncherDB callLauncherDB;
    private Handler handler;

    private WindowManager.LayoutParams mParams = null;
    private WindowManager mWindowManager = null;
    private LayoutInflater mInflater = null;
    private View mLockscreenView = null;
    private Context mContext;
    private Intent intent;

    private static OffHookCallService mLockscreenViewService = null;
    /**
     * Empty until an intent carries KEY_NUM; a start without that extra keeps the earlier number.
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
        this.mContext = this;
        mLockscreenViewService = this;
        mServiceStartId = startId;
        this.intent = intent;
        // Created on the main thread, so the timer ticks run where tvTimer may be updated. A tick
        // left by an earlier start is removed first, so only one chain counts.
        if (handler != null)
            handler.removeCallbacks(timerCount);
        handler = new Handler();

        callLauncherDB = new CallLauncherDB(this);
        if (intent.getStringExtra(Constants.KEY_NUM) != null) {
            this.phoneNumber = intent.getStringExtra(Constants.KEY_NUM);
        }
        path = callLauncherDB.getString(Constants.PREF_URI_VIDEO_CALL);

        // On the first start, attachView itself calls setupData; later starts only call setupData,
        // since the widgets are already bound.
        if (mWindowManager == null) {
            initState();
            initView();
            attachView();

            LockscreenUtil.initKeyguardService(mContext);
            LockscreenUtil.setStandardKeyguardState(false);
        } else {
            setupData();
        }

        // The first tick comes one second after the start, so tvTimer first shows 00:00:01; until
        // then it shows the layout's own text.
        handler.postDelayed(timerCount, 1000);

        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the pending tick first keeps timerCount from writing to tvTimer once the view
        // is detached.
        if (handler != null)
            handler.removeCallbacks(timerCount);
        // Tear-down runs only when an overlay was attached; nulling mWindowManager lets a new
        // start rebuild it.
        if (mWindowManager != null) {
            if (mLockscreenView != null) {
                mWindowManager.removeView(mLockscreenView);
                mLockscreenView = null;
                mWindowManager = null;
                stopSelf(mServiceStartId);
                LockscreenUtil.setStandardKeyguardState(true);
            }
        }
    }

    private void initState() {
        // From Android O, overlays must use TYPE_APPLICATION_OVERLAY, and earlier versions use
        // TYPE_PHONE; the flags show the window over the lock screen and keep key focus off it.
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
        mParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        mParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (mWindowManager == null)
            mWindowManager = (WindowManager) mContext.getSystemService(WINDOW_SERVICE);
    }

    private void initView() {
        if (mInflater == null)
            mInflater = (LayoutInflater) getBaseContext().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
        // Inflated only once and with no parent; the WindowManager applies mParams on addView.
        if (mLockscreenView == null)
            mLockscreenView = mInflater.inflate(R.layout.layout_off_hook,
                    null);
    }

    private void attachView() {
        // The order addView, settingWidgetId, setupData matters, because setupData dereferences
        // the widgets that settingWidgetId looks up.
        if (mWindowManager != null && mLockscreenView != null
                && mParams != null) {
            mWindowManager.addView(mLockscreenView, mParams);
            settingWidgetId();
            setupData();
        }
    }

    private void setupData() {

        // A blank number leaves the contact views as the layout has them.
        if (!phoneNumber.equalsIgnoreCase("")) {
            tvNum.setText(phoneNumber);
            tvName.setText(MethodUtils.getContactName(mContext, phoneNumber));
            circleImageView.setImageBitmap(MethodUtils.getContactsPhotoDetails(mContext, phoneNumber));
        }

        // The path is read again on each start, so it is set again on every refresh.
        vvVideoView.setVideoPath(path);
        vvVideoView.start();
        // loop the background video
        vvVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                vvVideoView.start();
            }
        });
    }

    /**
     * tvTimer must be bound before the first tick, which onStartCommand schedules only after
     * attachView has run.
     */
    private void settingWidgetId() {
        vvVideoView = mLockscreenView.findViewById(R.id.gifImageView);
        circleImageView = mLockscreenView.findViewById(R.id.imgAvatar);
        imgTatmay = mLockscreenView.findViewById(R.id.imgTatmay);
        tvNum = mLockscreenView.findViewById(R.id.tvNumber);
        tvName = mLockscreenView.findViewById(R.id.tvName);
        tvTimer = mLockscreenView.findViewById(R.id.tvTimer);
        imgTatmay.setOnClickListener(onClickListener);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View viewClick) {
            // Ends the call through CallUtils.endCall and stops both overlay services; stopping
            // this one runs onDestroy, which cancels the timer and detaches the view.
            if (viewClick == imgTatmay) {
                CallUtils.endCall(getBaseContext());

                intent = new Intent(getBaseContext(), IncomingCallService.class);
                getBaseContext().stopService(intent);

                intent = new Intent(getBaseContext(), OffHookCallService.class);
                getBaseContext().stopService(intent);
            }
        }
    };

    // Updates the call duration (hh:mm:ss) once per second
    private Runnable timerCount = new Runnable() {
        @Override
        public void run() {
            // Each tick adds 1000, so the shown time is a count of ticks rather than a clock
            // reading.
            elapsedMillis = elapsedMillis + 1000;

            // Splits the total seconds: 3725 s gives days 0, hours 1, minutes 2, seconds 5, shown
            // as 01:02:05. Days are not shown, so 90061 s (1 day and 1:01:01) shows 01:01:01.
            int days = (elapsedMillis / 1000) / 86400;
            int hours = ((elapsedMillis / 1000) - (days * 86400)) / 3600;
            int minutes = ((elapsedMillis / 1000) - (days * 86400) - (hours * 3600)) / 60;
            int seconds = (elapsedMillis / 1000) % 60;

            // %02d pads each part to two digits; hours stay below 24 because days take every whole
            // 86400 s.
            String hourused = String.format("%02d", hours);
            String minuteused = String.format("%02d", minutes);
            String secondused = String.format("%02d", seconds);

            tvTimer.setText(hourused + ":" + minuteused + ":" + secondused);

            // Reposts itself, so one chain runs until removeCallbacks in onStartCommand or
            // onDestroy stops it.
            handler.postDelayed(timerCount, 1000);
        }
    };
}
