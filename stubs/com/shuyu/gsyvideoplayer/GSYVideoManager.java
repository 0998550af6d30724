/*
 * Stand-in for GSYVideoPlayer's GSYVideoManager (the shared playing engine, not available here):
 * there is never a player, so getPlayer() is null and pause, resume and release do nothing.
 */
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.player.IPlayerManager;

public class GSYVideoManager {
    private static final GSYVideoManager INSTANCE = new GSYVideoManager();

    private GSYVideoManager() {
    }

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    public IPlayerManager getPlayer() {
        return null;
    }

    public static void onPause() {
    }

    public static void onResume() {
    }

    public static void releaseAllVideos() {
    }
}
