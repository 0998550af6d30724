/* Stand-in for the LiteAV SDK's TXLivePushConfig: keeps the push settings as plain values. */
package com.tencent.rtmp;

import android.graphics.Bitmap;

public class TXLivePushConfig {
    private int videoEncodeGop;
    private int audioChannels;
    private int audioSampleRate;
    private int hardwareAcceleration;
    private int homeOrientation;
    private boolean touchFocus;
    private boolean enableZoom;
    private boolean pureAudioPush;
    private boolean audioEarMonitoring;
    private Bitmap pauseImg;
    private int pauseImgTime;
    private int pauseImgFps;
    private int pauseFlag;
    private int videoResolution;

    public void setVideoEncodeGop(int gop) {
        videoEncodeGop = gop;
    }

    public void setAudioChannels(int channels) {
        audioChannels = channels;
    }

    public void setAudioSampleRate(int sampleRate) {
        audioSampleRate = sampleRate;
    }

    public void setHardwareAcceleration(int mode) {
        hardwareAcceleration = mode;
    }

    public void setHomeOrientation(int orientation) {
        homeOrientation = orientation;
    }

    public void setTouchFocus(boolean touchFocus) {
        this.touchFocus = touchFocus;
    }

    public void setEnableZoom(boolean enableZoom) {
        this.enableZoom = enableZoom;
    }

    public void enablePureAudioPush(boolean enable) {
        pureAudioPush = enable;
    }

    public void enableAudioEarMonitoring(boolean enable) {
        audioEarMonitoring = enable;
    }

    public void setPauseImg(Bitmap bitmap) {
        pauseImg = bitmap;
    }

    public void setPauseImg(int time, int fps) {
        pauseImgTime = time;
        pauseImgFps = fps;
    }

    public void setPauseFlag(int flag) {
        pauseFlag = flag;
    }

    public void setVideoResolution(int resolution) {
        videoResolution = resolution;
    }
}
