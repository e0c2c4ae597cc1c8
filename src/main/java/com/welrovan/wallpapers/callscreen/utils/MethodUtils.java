/*
 * Static and instance helpers for the call-screen features. They build remote video and wallpaper
 * URLs from the Constants base URLs, turn raw resource ids into URI strings, and read or write
 * values in the app's SharedPreferences file. They also read or write call-screen settings through
 * CallLauncherDB and look up a caller's contact name and photo from a phone number. The settings
 * helpers each open a new CallLauncherDB, so nothing is cached between calls.
 */
package com.welrovan.wallpapers.callscreen.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.MediaStore;

import com.welrovan.wallpapers.callscreen.R;
import com.welrovan.wallpapers.callscreen.data.CallLauncherDB;

import java.io.FileNotFoundException;
import java.io.IOException;

public class MethodUtils {

    /**
     * Numbers below 30 use a per-theme folder, and 30 and above use a flat folder. For theme "x",
     * num 5 gives URL_VIDEOCALL_1 + "x/x.mp4" and num 30 gives URL_VIDEOCALL_2 + "x.mp4".
     */
    public static String getUrlVideo(int num, String theme) {
        String url;
        if (num < 30) {
            url = Constants.URL_VIDEOCALL_1 + theme + "/" + theme + ".mp4";
        } else {
            url = Constants.URL_VIDEOCALL_2 + theme + ".mp4";
        }

        return url;
    }

    /**
     * For theme "x" and num 3, the result is URL_WALLPAPER + "x/x_H_3.jpeg".
     */
    public static String getUrlWallpaper(String theme, int num) {
        return Constants.URL_WALLPAPER + theme + "/" + theme + "_H_" + num + ".jpeg";
    }

    public static String getUriVideoFromRaw(Context context, int resId) {
        Uri uri = Uri.parse("android.resource://" + context.getPackageName()
                + "/" + resId);

        return String.valueOf(uri);
    }

    /**
     * The four preference helpers all use a private file named after the package, so they see the
     * same values. commit() writes to disk before returning, and its result is ignored.
     */
    public void putStringSharedPreferences(Context context, String key, String value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getApplicationContext()
                .getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString(key, value);
        edit.commit();
    }

    public void putIntSharedPreferences(Context context, String key, int value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getApplicationContext()
                .getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putInt(key, value);
        edit.commit();
    }

    public String getStringPreferences(Context context, String key) {

        SharedPreferences prefs = context.getSharedPreferences(context.getApplicationContext()
                .getPackageName(), Context.MODE_PRIVATE);
        // Returns null when the key has never been stored.
        return prefs.getString(key, null);
    }

    public int getIntPreferences(Context context, String key) {

        SharedPreferences prefs = context.getSharedPreferences(context.getApplicationContext()
                .getPackageName(), Context.MODE_PRIVATE);
        // Returns 0 when the key has never been stored, so an unset key cannot be told apart from
        // a stored 0.
        return prefs.getInt(key, 0);
    }

    /**
     * When nothing has been stored, call show and LED default to on and shake defaults to off.
     */
    public static boolean isCallShow(Context context) {
        CallLauncherDB db = new CallLauncherDB(context);
        return db.getBoolean(Constants.IS_CALL_SHOW, true);
    }

    public static boolean isShake(Context context) {
        CallLauncherDB db = new CallLauncherDB(context);
        return db.getBoolean(Constants.IS_SHAKE, false);
    }

    public static boolean isLed(Context context) {
        CallLauncherDB db = new CallLauncherDB(context);
        return db.getBoolean(Constants.IS_LED, true);
    }

    public static void putCallShow(Context context, boolean flag) {
        CallLauncherDB db = new CallLauncherDB(context);
        db.putBoolean(Constants.IS_CALL_SHOW, flag);
    }

    public static void putShake(Context context, boolean flag) {
        CallLauncherDB db = new CallLauncherDB(context);
        db.putBoolean(Constants.IS_SHAKE, flag);
    }

    public static void putLed(Context context, boolean flag) {
        CallLauncherDB db = new CallLauncherDB(context);
        db.putBoolean(Constants.IS_LED, flag);
    }

    /**
     * When nothing has been stored, the mode defaults to 0, which FlashUtils turns into 200 ms
     * blinks.
     */
    public static int getFlashMode(Context context) {
        CallLauncherDB db = new CallLauncherDB(context);
        return db.getInt(Constants.FLASH_MODE, 0);
    }

    public static void setFlashMode(Context context, int flashMode) {
        CallLauncherDB db = new CallLauncherDB(context);
        db.putInt(Constants.FLASH_MODE, flashMode);
    }

    /**
     * The number is URI-encoded so characters such as '+' or '#' survive in the lookup path. Only
     * the first match's display name is used. "unknown" is returned when nothing matches or the
     * query returns no cursor.
     */
    public static String getContactName(Context context, String phoneNumber) {
        ContentResolver cr = context.getContentResolver();
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                Uri.encode(phoneNumber));
        Cursor cursor = cr.query(uri,
                new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null);
        String contactName = "unknown";
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                contactName = cursor.getString(0);
            }
            cursor.close();
        }
        return contactName;
    }

    /**
     * Starts with the bundled avatar and walks every matching row. Each row with a photo URI that
     * loads replaces the current bitmap, so the last loadable photo wins. A load that fails keeps
     * the previous bitmap.
     */
    public static Bitmap getContactsPhotoDetails(Context context, String phone_number) {
        Bitmap photo = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_avatar);
        ContentResolver cr = context.getContentResolver();
        Uri myPersonUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                Uri.encode(phone_number));
        Cursor cur = cr.query(myPersonUri, null, null, null, null);

        if (cur != null) {
            while (cur.moveToNext()) {
                String photoUriString = cur.getString(cur.getColumnIndex(ContactsContract.PhoneLookup.PHOTO_URI));
                if (photoUriString != null) {
                    try {
                        photo = MediaStore.Images.Media.getBitmap(context.getContentResolver(), Uri.parse(photoUriString));
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            cur.close();
        }
        return photo;
    }
}
