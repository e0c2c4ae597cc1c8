/*
 * Shows and edits the stored settings: call show, shake, and LED flash with its mode, plus links
 * to the policy page and the rating dialog. setupSetting reads each saved value through
 * MethodUtils and sets the controls before any listener is attached. After that, each switch
 * change makes an AdmobFB.adsInter call and writes the new value back. The shake switch also
 * starts or stops ShakeService, and the LED switch shows or hides the flash-mode row.
 */
package com.welrovan.wallpapers.callscreen;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.kyleduo.switchbutton.SwitchButton;
import com.welrovan.wallpapers.callscreen.adsfan.AdmobFB;
import com.welrovan.wallpapers.callscreen.service.ShakeService;
import com.welrovan.wallpapers.callscreen.utils.FlashUtils;
import com.welrovan.wallpapers.callscreen.utils.MethodUtils;
import com.welrovan.wallpapers.callscreen.views.RangeSliderView;

import company.librate.RateDialog;

public class SettingActivity extends AppCompatActivity {

    private ImageView imgBack;

    private SwitchButton switchCallShow;
    private SwitchButton switchShake;
    private SwitchButton switchLed;
    private SeekBar seekbarShake;
    private RangeSliderView rangeSliderView;
    private LinearLayout lnlPolicy;
    private LinearLayout lnlRate;
    private LinearLayout layoutFlashMode;

    private RateDialog rateDialog;

    private FlashUtils flashUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        AdmobFB.nativeAds(this, findViewById(R.id.native_ad_container));

        findViews();
    }

    private void findViews() {

        // Built with false here, unlike the home screen; it is shown only when lnlRate is tapped.
        rateDialog = new RateDialog(SettingActivity.this, "", false);

        flashUtils = new FlashUtils(this);

        imgBack = findViewById(R.id.imgBack);
        switchCallShow = findViewById(R.id.switchCallShow);
        switchShake = findViewById(R.id.switchShake);
        switchLed = findViewById(R.id.switchLed);
        seekbarShake = findViewById(R.id.seekbarShake);
        rangeSliderView = findViewById(R.id.sliderView);
        lnlPolicy = findViewById(R.id.lnlPolicy);
        lnlRate = findViewById(R.id.lnlRate);
        layoutFlashMode = findViewById(R.id.layoutFlashMode);

        // Runs before the listeners are set, so restoring the saved switch states triggers no ad
        // calls, preference writes or service starts.
        setupSetting();

        switchCallShow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AdmobFB.adsInter(SettingActivity.this, true,"KEY_ADS_SWCALLSHOW",1, 2);
                MethodUtils.putCallShow(SettingActivity.this, isChecked);
            }
        });

        switchShake.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AdmobFB.adsInter(SettingActivity.this, true,"KEY_ADS_SWSHAKE",1, 2);
                MethodUtils.putShake(SettingActivity.this, isChecked);

                // Checking starts ShakeService every time; unchecking stops it only when the
                // static ShakeService.shakeService field is non-null.
                if (isChecked) {
                    Intent shakeIntent = new Intent(SettingActivity.this, ShakeService.class);
                    startService(shakeIntent);
                } else {
                    if (ShakeService.shakeService != null) {
                        Intent shakeIntent = new Intent(SettingActivity.this, ShakeService.class);
                        stopService(shakeIntent);
                    }
                }
            }
        });

        switchLed.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AdmobFB.adsInter(SettingActivity.this, true,"KEY_ADS_SWLED",1, 2);
                MethodUtils.putLed(SettingActivity.this, isChecked);

                // Keeps the flash-mode row in step with the switch, as setupSetting does on open;
                // GONE also removes the row's space from the layout.
                if (isChecked) {
                    layoutFlashMode.setVisibility(View.VISIBLE);
                } else {
                    layoutFlashMode.setVisibility(View.GONE);
                }
            }
        });

        // Each slide stores the selected index at once, and setupSetting restores it through
        // setInitialIndex.
        rangeSliderView.setOnSlideListener(new RangeSliderView.OnSlideListener() {
            @Override
            public void onSlide(int index) {
                MethodUtils.setFlashMode(SettingActivity.this, index);
            }
        });

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Both rows share one listener, which tells them apart by view identity.
        lnlPolicy.setOnClickListener(onClickListener);
        lnlRate.setOnClickListener(onClickListener);
    }

    private void setupSetting() {
        if (MethodUtils.isCallShow(SettingActivity.this)) {
            switchCallShow.setChecked(true);
        } else {
            switchCallShow.setChecked(false);
        }

        if (MethodUtils.isShake(SettingActivity.this)) {
            switchShake.setChecked(true);
        } else {
            switchShake.setChecked(false);
        }

        if (MethodUtils.isLed(SettingActivity.this)) {
            switchLed.setChecked(true);
            layoutFlashMode.setVisibility(View.VISIBLE);
        } else {
            switchLed.setChecked(false);
            layoutFlashMode.setVisibility(View.GONE);
        }

        rangeSliderView.setInitialIndex(MethodUtils.getFlashMode(SettingActivity.this));
    }

    /**
     * Initialized along with the object, before onCreate. It reads lnlPolicy and lnlRate only at
     * click time, after findViews has set them.
     */
    private View.OnClickListener onClickListener = (new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == lnlPolicy) {
                AdmobFB.adsInter(SettingActivity.this, true,"KEY_ADS_POLICY",1, 2);
                // The Handler is created on the UI thread, so policy() runs there 1200 ms after
                // the ad call.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        policy();
                    }
                }, 1200);
            } else if (v == lnlRate) {
                rateDialog.show();
            }
        }
    });

    /**
     * Opens the address kept in R.string.policy through an ACTION_VIEW intent.
     */
    private void policy() {
        Uri uri = Uri.parse(getResources().getString(R.string.policy));
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }
}
