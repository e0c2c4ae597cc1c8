// Part of a small stand-in for the PRDownloader library, which no registry here serves.
// It fetches a URL over HTTP into a file; see DownloadRequest.
package com.downloader;

public class PRDownloader {

    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }
}
