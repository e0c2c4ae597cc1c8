/*
 * Builds the app's fixed catalogue data in memory: two parallel arrays of category names and
 * per-category numbers, and two methods that assemble lists of VideoCall entries from literal
 * values. Neither method reads or writes the arrays, and the class keeps no state between calls,
 * so each call builds a fresh list from scratch. Entries that carry a video take its address from
 * MethodUtils.getUriVideoFromRaw with a raw resource id, which is the only reason a Context is
 * passed in. The full list extends the shorter one, keeping the same four leading entries in the
 * same order.
 */
package com.welrovan.wallpapers.callscreen.data;

import android.content.Context;

import com.welrovan.wallpapers.callscreen.R;
import com.welrovan.wallpapers.callscreen.method.VideoCall;
import com.welrovan.wallpapers.callscreen.utils.MethodUtils;

import java.util.ArrayList;

/**
 * Holds no static members, so callers need an instance to read the arrays or build the lists, and
 * each instance gets its own copy of both arrays.
 */
public class LoadData {

    /**
     * Public and mutable, so any holder of the instance can change names in place. Its fifteen
     * entries are matched by index with listTotalCategories, so reordering, adding or removing a
     * name here needs the same change there.
     */
    public String listCategories[] = {"Nature", "Fashion", "Travel", "Animals", "Love", "City", "Food", "Cars", "People",
            "Work", "Technology", "Music", "Happy", "Festival", "Landscape"};

    /**
     * Paired by position with listCategories: index 0 gives Nature with 225, and index 14 gives
     * Landscape with 235. Both arrays have fifteen elements, so a loop bounded by either length
     * stays in range for both; the code never checks that the lengths stay equal.
     */
    public int listTotalCategories[] = {225, 194, 203, 218, 144, 203, 159, 229, 171, 204
            , 153, 199, 112, 151, 235};


    /**
     * Returns the full list of 47 entries in a fixed order: four that point at bundled raw videos,
     * followed by 43 that have only a preview image address and a numeric string. A new ArrayList
     * is built on every call, so changes a caller makes to the result do not reach later calls.
     */
    public ArrayList<VideoCall> getListDataVideoCall(Context context) {

        // Starts empty and is filled only by the add calls below, so the result's index order is
        // exactly the order those calls appear in.
        ArrayList<VideoCall> list = new ArrayList<>();

        // The first four entries are the only ones in this list that pass a raw-resource URI and
        // true. Each call asks MethodUtils for the URI of a resource compiled into the app, which
        // means this method needs a valid Context even if the caller only wants the other entries.
        list.add(new VideoCall("Dance", "http://cdn.appcloudbox.net/launcherapps/theme/dance/dance_preview.jpg", "94571", MethodUtils.getUriVideoFromRaw(context, R.raw.dance), true));
        list.add(new VideoCall("BanboKitty", "http://cdn.appcloudbox.net/launcherapps/theme/BanboKitty/BanboKitty_preview.jpg", "35624", MethodUtils.getUriVideoFromRaw(context, R.raw.banbokitty), true));
        list.add(new VideoCall("DeepLove", "http://cdn.appcloudbox.net/launcherapps/thumbnail/love/acb_phone_theme_preview_love.jpg", "69745", MethodUtils.getUriVideoFromRaw(context, R.raw.deeplove), true));
        list.add(new VideoCall("Shining", "http://cdn.appcloudbox.net/launcherapps/thumbnail/flash/acb_phone_theme_preview_flash.jpg", "22564", MethodUtils.getUriVideoFromRaw(context, R.raw.shining), true));

        // From here to the end of the list, every entry passes an empty string in the fourth
        // position and false in the fifth. Code that reads these entries should rely on the false
        // flag and not expect a usable video address here.
        list.add(new VideoCall("Bear", "http://cdn.appcloudbox.net/launcherapps/theme/Bear/Bear_preview.jpg", "86512", "", false));
        list.add(new VideoCall("TeddyBear", "http://cdn.appcloudbox.net/launcherapps/theme/TeddyBear/TeddyBear_preview.jpg", "56423", "", false));
        list.add(new VideoCall("DancingDog", "http://cdn.appcloudbox.net/launcherapps/theme/DancingDog/DancingDog_preview.jpg", "59741", "", false));
        list.add(new VideoCall("CuteTeddy", "http://cdn.appcloudbox.net/launcherapps/theme/CuteTeddy/CuteTeddy_preview.jpg", "35612", "", false));
        list.add(new VideoCall("ColorfulCube", "http://cdn.appcloudbox.net/launcherapps/theme/ColorfulCube/ColorfulCube_preview.jpg", "84261", "", false));
        list.add(new VideoCall("Squares", "http://cdn.appcloudbox.net/launcherapps/theme/Squares/Squares_preview.jpg", "12484", "", false));
        list.add(new VideoCall("LittleSkeleton", "http://cdn.appcloudbox.net/launcherapps/theme/LittleSkeleton/LittleSkeleton_preview.jpg", "15462", "", false));
        list.add(new VideoCall("CoolGorilla", "http://cdn.appcloudbox.net/launcherapps/theme/CoolGorilla/CoolGorilla_preview.jpg", "9456", "", false));
        list.add(new VideoCall("HatSkeleton", "http://cdn.appcloudbox.net/launcherapps/theme/HatSkeleton/HatSkeleton_preview.jpg", "32354", "", false));
        list.add(new VideoCall("HeadphonesBaby", "http://cdn.appcloudbox.net/launcherapps/theme/HeadphonesBaby/HeadphonesBaby_preview.jpg", "45721", "", false));
        list.add(new VideoCall("FunnyGorilla", "http://cdn.appcloudbox.net/launcherapps/theme/FunnyGorilla/FunnyGorilla_preview.jpg", "56331", "", false));
        list.add(new VideoCall("Flower", "http://cdn.appcloudbox.net/launcherapps/theme/Flower/Flower_preview.jpg", "44472", "", false));
        list.add(new VideoCall("CuteBanbu", "http://cdn.appcloudbox.net/launcherapps/theme/CuteBanbu/CuteBanbu_preview.jpg", "51421", "", false));
        list.add(new VideoCall("DancingBaby", "http://cdn.appcloudbox.net/launcherapps/theme/DancingBaby/DancingBaby_preview.jpg", "96343", "", false));
        list.add(new VideoCall("Glisten", "http://cdn.appcloudbox.net/launcherapps/theme/Twinkle/Twinkle.jpg", "73241", "", false));
        list.add(new VideoCall("Twinkle", "http://cdn.appcloudbox.net/launcherapps/theme/Twinkle/Twinkle.jpg", "33317", "", false));
        list.add(new VideoCall("Rotate", "http://cdn.appcloudbox.net/launcherapps/theme/Rotate/Rotate_preview.jpg", "51314", "", false));
        list.add(new VideoCall("Bling", "http://cdn.appcloudbox.net/launcherapps/theme/Bling/Bling_preview.jpg", "84631", "", false));
        list.add(new VideoCall("DancingMachine", "http://cdn.appcloudbox.net/launcherapps/theme/DancingMachine/DancingMachine_preview.jpg", "21457", "", false));
        list.add(new VideoCall("FitnessBanbu", "http://cdn.appcloudbox.net/launcherapps/theme/FitnessBanbu/FitnessBanbu_preview.jpg", "34024", "", false));
        list.add(new VideoCall("Taurus", "http://cdn.appcloudbox.net/launcherapps/theme/Taurus/Taurus%20_preview.jpg", "52554", "", false));
        list.add(new VideoCall("FunnyBanbu", "http://cdn.appcloudbox.net/launcherapps/theme/FunnyBanbu/FunnyBanbu_preview.jpg", "74304", "", false));
        list.add(new VideoCall("HappyBanbu", "http://cdn.appcloudbox.net/launcherapps/theme/HappyBanbu/HappyBanbu_preview.jpg", "52243", "", false));
        list.add(new VideoCall("Monkey", "http://cdn.appcloudbox.net/launcherapps/theme/Monkey/Monkey_preview.jpg", "42134", "", false));
        list.add(new VideoCall("LovelyBanbu", "http://cdn.appcloudbox.net/launcherapps/theme/LovelyBanbu/LovelyBanbu_preview.jpg", "11345", "", false));
        list.add(new VideoCall("Skeleton", "http://cdn.appcloudbox.net/launcherapps/theme/Skeleton/Skeletonl_preview.jpg", "43147", "", false));
        list.add(new VideoCall("CoolBanbu", "http://cdn.appcloudbox.net/launcherapps/theme/CoolBanbu/CoolBanbu_preview.jpg", "31215", "", false));
        list.add(new VideoCall("pub", "http://cdn.appcloudbox.net/launcherapps/theme/pub/pub_preview.jpg", "54135", "", false));
        list.add(new VideoCall("StylishBanbu", "http://cdn.appcloudbox.net/launcherapps/theme/StylishBanbu/StylishBanbu_preview.jpg", "432478", "", false));
        list.add(new VideoCall("Masonry", "http://cdn.appcloudbox.net/launcherapps/theme/Masonry/Masonry_preview.jpg", "21334", "", false));
        list.add(new VideoCall("Xmas", "http://cdn.appcloudbox.net/launcherapps/thumbnail/xmas/acb_phone_theme_preview_xmas.jpg", "27542", "", false));
        list.add(new VideoCall("Santa", "http://cdn.appcloudbox.net/launcherapps/thumbnail/santa/acb_phone_theme_preview_santa.jpg", "66424", "", false));
        list.add(new VideoCall("Stars", "http://cdn.appcloudbox.net/launcherapps/thumbnail/stars/theme_preview_stars.jpg", "53713", "", false));
        list.add(new VideoCall("Neon", "http://cdn.appcloudbox.net/launcherapps/thumbnail/neon/theme_preview_neon.jpg", "9354", "", false));
        list.add(new VideoCall("Palette", "http://cdn.appcloudbox.net/launcherapps/thumbnail/rhyme/acb_phone_theme_preview_rhyme.jpg", "21746", "", false));
        list.add(new VideoCall("Panda", "http://cdn.appcloudbox.net/launcherapps/thumbnail/panda/acb_phone_theme_preview_panda.jpg", "36542", "", false));
        list.add(new VideoCall("Cash", "http://cdn.appcloudbox.net/launcherapps/thumbnail/cash/acb_phone_theme_preview_cash.jpg", "22342", "", false));
        list.add(new VideoCall("Whelp", "http://cdn.appcloudbox.net/launcherapps/thumbnail/whelp/acb_phone_theme_preview_whelp.jpg", "32782", "", false));
        list.add(new VideoCall("Gingerbread", "http://cdn.appcloudbox.net/launcherapps/thumbnail/gingerbread/acb_phone_theme_preview_gingerbread.jpg", "13074", "", false));
        list.add(new VideoCall("Maze", "http://cdn.appcloudbox.net/launcherapps/thumbnail/tri/acb_phone_theme_preview_tri.jpg", "34131", "", false));
        list.add(new VideoCall("Modern", "http://cdn.appcloudbox.net/launcherapps/thumbnail/square/acb_phone_theme_preview_square.jpg", "47131", "", false));
        list.add(new VideoCall("Brownian", "http://cdn.appcloudbox.net/launcherapps/thumbnail/sporty/acb_phone_theme_preview_sporty.jpg", "30952", "", false));
        list.add(new VideoCall("Snow", "http://cdn.appcloudbox.net/launcherapps/thumbnail/flow/acb_phone_theme_preview_flow.jpg", "45465", "", false));

        // Returned without a size check; with the literals above, the list always holds 47 entries
        // and is never empty.
        return list;
    }

    /**
     * Builds only the four entries that carry raw-resource URIs, with the same names, image
     * addresses, numeric strings and order as the first four of getListDataVideoCall. So an index
     * from 0 to 3 picks the same name in either list.
     */
    public ArrayList<VideoCall> getListDataVideoCallOFF(Context context) {

        // Like the full list, this is a new ArrayList on each call and is not shared between
        // callers.
        ArrayList<VideoCall> list = new ArrayList<>();

        // These four calls repeat the first four of the full method argument for argument, so a
        // change to one entry should be made in both methods to keep the lists matched.
        list.add(new VideoCall("Dance", "http://cdn.appcloudbox.net/launcherapps/theme/dance/dance_preview.jpg", "94571", MethodUtils.getUriVideoFromRaw(context, R.raw.dance), true));
        list.add(new VideoCall("BanboKitty", "http://cdn.appcloudbox.net/launcherapps/theme/BanboKitty/BanboKitty_preview.jpg", "35624", MethodUtils.getUriVideoFromRaw(context, R.raw.banbokitty), true));
        list.add(new VideoCall("DeepLove", "http://cdn.appcloudbox.net/launcherapps/thumbnail/love/acb_phone_theme_preview_love.jpg", "69745", MethodUtils.getUriVideoFromRaw(context, R.raw.deeplove), true));
        list.add(new VideoCall("Shining", "http://cdn.appcloudbox.net/launcherapps/thumbnail/flash/acb_phone_theme_preview_flash.jpg", "22564", MethodUtils.getUriVideoFromRaw(context, R.raw.shining), true));

        // Ends the class; nothing here caches either list, so callers that need a stable list
        // across calls must keep the returned object themselves.
        return list;
    }
}
