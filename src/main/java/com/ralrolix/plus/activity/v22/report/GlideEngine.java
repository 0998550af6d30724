/*
 * Passes PictureSelector's image requests to Glide. One shared engine is created on first use, and
 * each method starts its own Glide request bound to the given context. The callback preview loads
 * a bitmap so it can measure it, then shows it either in the plain image view or, for a long
 * picture, in the zoomable long-image view, telling the callback when loading starts and ends.
 */
package com.ralrolix.plus.activity.v22.report;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.tools.MediaUtils;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.ImageViewState;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * PictureSelector's image loading through Glide: the grid, the folder list and the preview (where
 * a very long picture goes to the long-image view).
 */
public class GlideEngine implements ImageEngine {

    private static GlideEngine instance;

    private GlideEngine() {
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each making
     * an engine.
     */
    public static GlideEngine createGlideEngine() {
        if (instance == null) {
            synchronized (GlideEngine.class) {
                if (instance == null) {
                    instance = new GlideEngine();
                }
            }
        }
        return instance;
    }

    /**
     * Preview of a picture.
     */
    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * Preview of a picture that may be very long: such a picture is shown in longImageView (which
     * can zoom and scroll through it) and imageView is hidden.
     */
    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull final ImageView imageView,
                          final SubsamplingScaleImageView longImageView, final OnImageCompleteCallback callback) {
        // Loads as a bitmap because its width and height are needed to pick the view, and the long
        // view takes a Bitmap source.
        Glide.with(context).asBitmap().load(url).into(new BitmapImageViewTarget(imageView) {
            @Override
            public void onLoadStarted(@Nullable Drawable placeholder) {
                super.onLoadStarted(placeholder);
                if (callback != null) {
                    callback.onShowLoading();
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // Hiding the indicator on failure keeps it from staying on screen when the picture
                // cannot load.
                super.onLoadFailed(errorDrawable);
                if (callback != null) {
                    callback.onHideLoading();
                }
            }

            // Overrides the default, which would put every bitmap into imageView, so the code
            // below can send long pictures to the other view.
            @Override
            protected void setResource(@Nullable Bitmap resource) {
                if (callback != null) {
                    callback.onHideLoading();
                }
                // A null bitmap only hides the indicator; both views keep their earlier
                // visibility.
                if (resource == null) {
                    return;
                }
                boolean isLongImage = MediaUtils.isLongImg(resource.getWidth(), resource.getHeight());
                // Exactly one of the two views is made visible, so a picture never shows in both.
                longImageView.setVisibility(isLongImage ? View.VISIBLE : View.GONE);
                imageView.setVisibility(isLongImage ? View.GONE : View.VISIBLE);
                if (isLongImage) {
                    longImageView.setQuickScaleEnabled(true);
                    longImageView.setZoomEnabled(true);
                    longImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
                    longImageView.setDoubleTapZoomStyle(SubsamplingScaleImageView.ZOOM_FOCUS_CENTER);
                    // Passes a starting state of scale 0, centre (0, 0) and orientation 0 instead
                    // of leaving the view to pick its own start.
                    longImageView.setImage(ImageSource.cachedBitmap(resource), new ImageViewState(0, new PointF(0, 0), 0));
                } else {
                    imageView.setImageBitmap(resource);
                }
            }
        });
    }

    /**
     * Cover of an album in the folder list.
     */
    @Override
    public void loadFolderImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // asBitmap makes an animated cover show a still frame, and override decodes the image at
        // 180 by 180 before the centre crop to keep memory small.
        Glide.with(context).asBitmap().load(url).override(180, 180).centerCrop()
                .placeholder(com.luck.picture.lib.R.drawable.picture_image_placeholder).into(imageView);
    }

    /**
     * Thumbnail in the picking grid.
     */
    @Override
    public void loadGridImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // Loaded without asBitmap, so an animated picture can play in the grid; 200 by 200 keeps
        // each decoded thumbnail small.
        Glide.with(context).load(url).override(200, 200).centerCrop()
                .placeholder(com.luck.picture.lib.R.drawable.picture_image_placeholder).into(imageView);
    }
}
