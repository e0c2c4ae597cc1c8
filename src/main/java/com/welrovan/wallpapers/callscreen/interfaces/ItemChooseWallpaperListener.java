/*
 * Single-method callback that passes one String, imgLink, to its implementer.
 */
package com.welrovan.wallpapers.callscreen.interfaces;

public interface ItemChooseWallpaperListener {
    void onItemChooseWallpaperListener(String imgLink);
}
