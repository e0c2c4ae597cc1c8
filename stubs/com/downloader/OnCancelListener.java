// Part of a small stand-in for the PRDownloader library, which no registry here serves.
package com.downloader;

public interface OnCancelListener {
    void onCancel();
}
