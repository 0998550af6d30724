/*
 * Stand-in for the LiteAV SDK's TXLivePusher (camera capture and RTMP streaming, not available here):
 * keeps its config, listener and settings and tracks whether it is pushing. startPusher answers 0 and
 * counts as pushing until stopPusher, but nothing is captured or sent and no push event is raised.
 * A snapshot is answered on the main thread with no bitmap (there is no camera frame).
 */
package com.tencent.rtmp;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePusher {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TXLivePushConfig config = new TXLivePushConfig();
    private ITXLivePushListener pushListener;
    private TXCloudVideoView previewView;
    private String pushUrl;
    private boolean pushing;
    private boolean paused;
    private boolean mute;
    private boolean mirror;
    private boolean flashLightOn;
    private int renderRotation;

    public TXLivePusher(Context context) {
    }

    public void setConfig(TXLivePushConfig config) {
        this.config = config;
    }

    public TXLivePushConfig getConfig() {
        return config;
    }

    public void setPushListener(ITXLivePushListener listener) {
        pushListener = listener;
    }

    public boolean setBeautyFilter(int style, int beautyLevel, int whiteningLevel, int ruddyLevel) {
        return true;
    }

    public void setVideoQuality(int quality, boolean adjustBitrate, boolean adjustResolution) {
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    public boolean turnOnFlashLight(boolean on) {
        flashLightOn = on;
        return true;
    }

    public void switchCamera() {
    }

    public void setRenderRotation(int rotation) {
        renderRotation = rotation;
    }

    public void startCameraPreview(TXCloudVideoView view) {
        previewView = view;
    }

    public void stopCameraPreview(boolean clearLastFrame) {
        previewView = null;
    }

    public int startPusher(String url) {
        pushUrl = url;
        pushing = true;
        paused = false;
        return 0;
    }

    public void stopPusher() {
        pushing = false;
        paused = false;
    }

    public boolean isPushing() {
        return pushing;
    }

    public void pausePusher() {
        paused = true;
    }

    public void resumePusher() {
        paused = false;
    }

    /** Nothing is sent: answers 0 while pushing, -1 otherwise. */
    public int sendMessageEx(byte[] message) {
        return pushing ? 0 : -1;
    }

    public void snapshot(final ITXSnapshotListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSnapshot(null);
            }
        });
    }

    public interface ITXSnapshotListener {
        void onSnapshot(Bitmap bitmap);
    }
}
