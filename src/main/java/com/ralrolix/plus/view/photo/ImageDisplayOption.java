package com.ralrolix.plus.view.photo;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Display options for Universal Image Loader, built with a small builder. Pictures are cached in
 * memory and on disc unless the builder turns that off.
 */
public class ImageDisplayOption {

    public final DisplayImageOptions displayImageOptions;

    private ImageDisplayOption(DisplayImageOptions displayImageOptions) {
        this.displayImageOptions = displayImageOptions;
    }

    public static class Builder {
        private boolean cacheInMemory = true;
        private boolean cacheOnDisc = true;
        private int defaultImageResId;

        public Builder setCacheInMemory(boolean cacheInMemory) {
            this.cacheInMemory = cacheInMemory;
            return this;
        }

        public Builder setCacheOnDisc(boolean cacheOnDisc) {
            this.cacheOnDisc = cacheOnDisc;
            return this;
        }

        /**
         * Shown while loading, for an empty uri and when loading fails.
         */
        public Builder setDefaultImageResId(int defaultImageResId) {
            this.defaultImageResId = defaultImageResId;
            return this;
        }

        public ImageDisplayOption build() {
            DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                    .cacheInMemory(cacheInMemory)
                    .cacheOnDisk(cacheOnDisc)
                    .considerExifParams(true);
            if (defaultImageResId != 0) {
                builder.showImageOnLoading(defaultImageResId)
                        .showImageForEmptyUri(defaultImageResId)
                        .showImageOnFail(defaultImageResId);
            }
            return new ImageDisplayOption(builder.build());
        }
    }
}
