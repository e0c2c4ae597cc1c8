/*
 * Single-method callback that hands its implementer an int position, pos.
 */
package com.welrovan.wallpapers.callscreen.interfaces;

public interface ItemChooseCategoriesListener {
    void onItemChooseCategoriesListener(int pos);
}
