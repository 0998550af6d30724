/* Stand-in for GSYVideoPlayer's IPlayerManager: the playing engine (there is none here). */
package com.shuyu.gsyvideoplayer.player;

public interface IPlayerManager {
    boolean isPlaying();
}
