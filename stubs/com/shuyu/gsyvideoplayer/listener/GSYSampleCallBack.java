/* Stand-in for GSYVideoPlayer's GSYSampleCallBack: playback callbacks with empty defaults (none fire here). */
package com.shuyu.gsyvideoplayer.listener;

public class GSYSampleCallBack {

    public void onPrepared(String url, Object... objects) {
    }

    public void onQuitFullscreen(String url, Object... objects) {
    }
}
