/*
 * Mutable data holder for one video entry: four strings and a download flag, all set by the
 * constructor and each exposed through a getter and a setter.
 */
package com.welrovan.wallpapers.callscreen.method;

public class VideoCall {
    private String nameVideo;
    private String urlThumb;
    private String loveVideo;
    private String uriVideoOff;
    private boolean isDownload;

    /**
     * No argument is checked, so null strings are stored and later returned as given.
     */
    public VideoCall(String nameVideo, String urlThumb, String loveVideo, String uriVideoOff ,boolean isDownload) {
        this.nameVideo = nameVideo;
        this.urlThumb = urlThumb;
        this.loveVideo = loveVideo;
        this.uriVideoOff = uriVideoOff;
        this.isDownload = isDownload;
    }

    public String getNameVideo() {
        return nameVideo;
    }

    public void setNameVideo(String nameVideo) {
        this.nameVideo = nameVideo;
    }

    public String getUrlThumb() {
        return urlThumb;
    }

    public void setUrlThumb(String urlThumb) {
        this.urlThumb = urlThumb;
    }

    public String getLoveVideo() {
        return loveVideo;
    }

    public void setLoveVideo(String loveVideo) {
        this.loveVideo = loveVideo;
    }

    public String getUriVideoOff() {
        return uriVideoOff;
    }

    public void setUriVideoOff(String uriVideoOff) {
        this.uriVideoOff = uriVideoOff;
    }

    /**
     * The boolean getter and setter use JavaBean naming, isDownload and setDownload, so bean
     * introspection sees a property named download.
     */
    public boolean isDownload() {
        return isDownload;
    }

    public void setDownload(boolean download) {
        isDownload = download;
    }
}
