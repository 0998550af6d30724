/*
 * Displays a picture from a uri in an ImageView through the process-wide Universal Image Loader
 * instance. The first call that finds the loader not yet set up configures it with five loading
 * threads, one cached size per picture in memory, an unbounded disc cache under
 * DirConfig.imageCacheDir and default display options.
 */
package com.ralrolix.plus.view.photo;

import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.ralrolix.plus.api.MyApplication;

import java.io.File;

/**
 * Shows pictures in list rows through the shared Universal Image Loader, configuring it on first
 * use (unless util.ImageCacheManager2 has already done so).
 */
public class ImageCacheManager {

    public static void displayImage(String uri, ImageView imageView, ImageDisplayOption option) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        // init runs at most once per process, and a loader that is already set up keeps its
        // existing configuration.
        if (!imageLoader.isInited()) {
            // These defaults cache in memory and on disc and show no placeholder, because no
            // resource id is set.
            ImageDisplayOption defaultOption = new ImageDisplayOption.Builder().build();
            imageLoader.init(new ImageLoaderConfiguration.Builder(MyApplication.getInstance())
                    .threadPoolSize(5)
                    .denyCacheImageMultipleSizesInMemory()
                    .discCache(new UnlimitedDiscCache(new File(DirConfig.imageCacheDir)))
                    .defaultDisplayImageOptions(defaultOption.displayImageOptions)
                    .build());
        }
        // A null option passes null, and the loader then uses the default options given at init.
        imageLoader.displayImage(uri, imageView, option == null ? null : option.displayImageOptions);
    }
}
