/*
 * Shared string constants: base URLs that MethodUtils joins with theme names, settings keys read
 * and written through CallLauncherDB, and font asset paths used by the custom text views.
 */
package com.welrovan.wallpapers.callscreen.utils;

public class Constants {
    /**
     * These three base URLs are not final, so code anywhere can reassign them at runtime.
     */
    public static String URL_VIDEOCALL_1 = "http://cdn.media-host.example/launcherapps/theme/";
    public static String URL_VIDEOCALL_2 = "http://cdn.media-host.example/launcherapps/video/";
    public static String URL_WALLPAPER  = "http://cdn.media-host.example/launcherapps/apps/launcher/Wallpaper_New/High_revolution/";
    public static final String PREF_URI_VIDEO_CALL = "Uri_video_call";

    public final static String IS_SHAKE = "is_shake";
    public final static String IS_LED = "is_led";
    public final static String IS_CALL_SHOW = "is_call_show";

    public final static String FONT_MEDIUM = "fonts/Dosis-Medium.ttf";
    public final static String FONT_REGULAR = "fonts/Dosis-Regular.ttf";
    public final static String KEY_NUM = "num";
    public final static String POSITION_THEME = "position_theme";

    /**
     * Key for an int from 0 to 3 that FlashUtils maps to a blink interval.
     */
    public final static String FLASH_MODE = "flash_mode";
}
