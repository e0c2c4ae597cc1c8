// Part of a small stand-in for the PRDownloader library, which no registry here serves.
// start() fetches the URL on a thread of its own into dirPath/fileName and calls every listener
// on the main thread. Nothing here pauses or cancels a download, so those listeners are not kept.
package com.downloader;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadRequest {
    private final String url;
    private final String dirPath;
    private final String fileName;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnStartOrResumeListener onStartOrResumeListener;
    private OnProgressListener onProgressListener;

    DownloadRequest(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public DownloadRequest setOnStartOrResumeListener(OnStartOrResumeListener listener) {
        this.onStartOrResumeListener = listener;
        return this;
    }

    public DownloadRequest setOnPauseListener(OnPauseListener listener) {
        return this;
    }

    public DownloadRequest setOnCancelListener(OnCancelListener listener) {
        return this;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        this.onProgressListener = listener;
        return this;
    }

    public int start(final OnDownloadListener listener) {
        if (onStartOrResumeListener != null) {
            onStartOrResumeListener.onStartOrResume();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean done = fetch();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (done) {
                            listener.onDownloadComplete();
                        } else {
                            // Every failure gets an empty Error here, whereas the library's Error
                            // tells a server error from a connection error.
                            listener.onError(new Error());
                        }
                    }
                });
            }
        }).start();
        // The id is the URL's hash code alone, so requests for one URL into different files share
        // an id; the library derives its id from the URL, directory and file name together.
        return url.hashCode();
    }

    private boolean fetch() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            if (connection.getResponseCode() >= 400) {
                return false;
            }
            final long total = connection.getContentLength();
            long current = 0;
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(new File(dirPath, fileName));
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    current += read;
                    if (onProgressListener != null) {
                        final Progress progress = new Progress(current, total);
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                onProgressListener.onProgress(progress);
                            }
                        });
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
