package com.ralrolix.plus.view.photo;

import com.ralrolix.plus.api.MyApplication;

/**
 * Folders of the image loader.
 */
public class DirConfig {
    /**
     * Disc cache of downloaded pictures, in the app's own cache folder (no storage permission
     * needed, cleared with the app's cache).
     */
    public static String imageCacheDir = MyApplication.getInstance().getCacheDir().getPath() + "/imageCache/";
}
