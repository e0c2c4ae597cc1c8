/*
 * Single-method callback through which a caller reports one int position, pos.
 */
package com.welrovan.wallpapers.callscreen.interfaces;

public interface ItemChooseVideoOffListener {
    void onItemChooseVideoOffListener(int pos);
}
