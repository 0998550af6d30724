/*
 * Loads images into ImageViews through Universal Image Loader, showing a non-cancelable spinner
 * dialog while a load runs and notifying an optional listener when a load succeeds. The loader is
 * configured lazily on the first displayImage call, using the application context, a
 * frequency-limited memory cache sized from the heap, and an unlimited disk cache. Later calls on
 * the same instance reuse that configuration. When the view's target size is not positive in both
 * dimensions, the request is posted to the view and runs later from its message queue. All loads
 * started by one manager share a single progress dialog.
 */
package com.ralrolix.plus.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.utils.ImageSizeUtils;
import com.ralrolix.plus.api.MyApplication;
import com.ralrolix.plus.view.photo.DirConfig;
import com.ralrolix.plus.view.photo.ImageDisplayOption;

import java.io.File;

public class ImageCacheManager2 {
    private final String TAG = "ImageManager";
    private ImageLoaderConfiguration mImageLoaderConfiguration;
    /**
     * Holds the options used when displayImage receives none; set once in init.
     */
    private ImageDisplayOption mDefaultDisplayOption;
    private ImageLoader mImageLoader;
    private Context mContext;
    // 内存缓存上限 20M，实际取最大内存的 8% 与该值中较小者
    private final int MAX_MEM_CACEH_SIZE = 20 * 1024 * 1024;
    /**
     * Number of concurrent loader threads given to the configuration.
     */
    private final int THREAD_POOL_SIZE = 5;
    private final int THREAD_PRIORITY = 4;// max 10
    private LoadImgFinish loadImgFinish;
    /**
     * Created from the constructor's Context, so showing it needs a Context that can host a
     * window, such as an Activity. Every load this manager starts shows and dismisses this same
     * dialog.
     */
    ProgressDialog mDlg;

    /**
     * Only stores the context and builds the dialog; the loader itself is configured later, on the
     * first displayImage call.
     */
    public ImageCacheManager2(Context context) {
        mContext = context;
        mDlg=new ProgressDialog(mContext);
    }

    /**
     * Passes no option set, so init falls back to defaults that cache in both memory and disk.
     */
    private void init(Context context) {
        init(context, null);
    }

    private void init(Context context, ImageDisplayOption defaultDisplayOption) {
        // This guard makes init run once per instance; the loader it stores comes from
        // ImageLoader.getInstance, which is a process-wide singleton.
        if (null != mImageLoader) {
            return;
        }

        if (null == defaultDisplayOption) {
            mDefaultDisplayOption =
                    new ImageDisplayOption.Builder().setCacheInMemory(true).setCacheOnDisc(true).build();
        } else {
            mDefaultDisplayOption = defaultDisplayOption;
        }
        // 设置内存
        long maxMem = Runtime.getRuntime().maxMemory();
        // For example, a 256 MB heap gives round(268435456 × 0.08) = 21474836, which is above the
        // 20,971,520 cap, so the cap is used. A 128 MB heap gives 10737418, which is below it.
        int cacheSize = (int) Math.min(Math.round(maxMem * 0.08), MAX_MEM_CACEH_SIZE);
        LogTool.d(TAG, "cache size is: " + cacheSize);

        // denyCacheImageMultipleSizesInMemory keeps only one decoded size per URI in memory, and
        // disk files go to DirConfig.imageCacheDir with no size limit.
        mImageLoaderConfiguration =
                new ImageLoaderConfiguration.Builder(context).threadPoolSize(THREAD_POOL_SIZE)
                        .threadPriority(THREAD_PRIORITY).denyCacheImageMultipleSizesInMemory()
                        .memoryCache(new UsingFreqLimitedMemoryCache(cacheSize))
                        .discCache(new UnlimitedDiscCache(new File(DirConfig.imageCacheDir)))
                        .defaultDisplayImageOptions(mDefaultDisplayOption.displayImageOptions).build();

        mImageLoader = ImageLoader.getInstance();
        mImageLoader.init(mImageLoaderConfiguration);
    }


    /***
     * @param uri                  图片地址
     * @param imageView            图片ImageView
     * @param defaultDisplayOption 设置项
     */

    public void displayImage(final String uri, final ImageView imageView,
                             final ImageDisplayOption defaultDisplayOption) {


        try{
            if (null == mImageLoader) {
                // The loader is configured with the application context rather than mContext.
                init(MyApplication.getInstance());
            }

            final ImageDisplayOption displayoptions;
            // A null option argument selects the defaults that init built.
            if (null == defaultDisplayOption) {
                displayoptions = mDefaultDisplayOption;
            } else {
                displayoptions = defaultDisplayOption;
            }

            final ImageViewAware imageAware = new ImageViewAware(imageView);
            // Passes 1080×1920 as the maximum size; which branch runs below depends on both
            // resulting dimensions being positive.
            ImageSize targetSize = ImageSizeUtils.defineTargetSizeForView(imageAware, new ImageSize(1080, 1920));
            if (targetSize.getWidth() > 0 && targetSize.getHeight() > 0) {
                // 这个分支表明imageView已经布局完成，可以立刻知道尺寸了
                mImageLoader
                        .displayImage(uri, imageAware, displayoptions.displayImageOptions,
                                new ImageLoadingListener() {
                                    @Override
                                    public void onLoadingStarted(String s, View view) {
                                        // Each load start sets up and shows the shared dialog.
                                        // Because it is not cancelable, only the failure,
                                        // completion and cancel callbacks close it.
                                        mDlg.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                        mDlg.setMessage("加载图片...");
                                        mDlg.setIndeterminate(false);
                                        mDlg.setCancelable(false);
                                        mDlg.show();
                                    }

                                    @Override
                                    public void onLoadingFailed(String s, View view, FailReason failReason) {
                                        // The dialog is dismissed only while it is showing. With
                                        // several loads sharing it, the first load to finish
                                        // closes it for all of them.
                                        if (mDlg != null && mDlg.isShowing()) {
                                            mDlg.dismiss();
                                        }


                                    }

                                    @Override
                                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                                        if (mDlg != null && mDlg.isShowing()) {
                                            mDlg.dismiss();
                                        }
                                        // The listener is called only on success; failures and
                                        // cancellations do not notify it.
                                        if(loadImgFinish != null){
                                            loadImgFinish.lodImgFinish();
                                        }
                                    }

                                    @Override
                                    public void onLoadingCancelled(String s, View view) {
                                        if (mDlg != null && mDlg.isShowing()) {
                                            mDlg.dismiss();
                                        }
                                    }
                                });
            } else {
                // 尺寸未知时等布局完成后再加载
                imageView.post(new Runnable() {

                    @Override
                    public void run() {
                        // Same listener behaviour as the immediate branch, plus a progress
                        // listener whose updates are ignored.
                        mImageLoader
                                .displayImage(uri, imageAware, displayoptions.displayImageOptions,
                                        new ImageLoadingListener() {

                                            @Override
                                            public void onLoadingStarted(String s, View view) {

                                                mDlg.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                                mDlg.setMessage("加载图片...");
                                                mDlg.setIndeterminate(false);
                                                mDlg.setCancelable(false);
                                                mDlg.show();
                                            }

                                            @Override
                                            public void onLoadingFailed(String s, View view, FailReason failReason) {
                                                if (mDlg != null && mDlg.isShowing()) {
                                                    mDlg.dismiss();
                                                }

                                            }

                                            @Override
                                            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                                                if (mDlg != null && mDlg.isShowing()) {
                                                    mDlg.dismiss();
                                                }
                                                if(loadImgFinish != null){
                                                    loadImgFinish.lodImgFinish();
                                                }
                                            }

                                            @Override
                                            public void onLoadingCancelled(String s, View view) {
                                                if (mDlg != null && mDlg.isShowing()) {
                                                    mDlg.dismiss();
                                                }
                                            }
                                        }, new ImageLoadingProgressListener() {

                                            @Override
                                            public void onProgressUpdate(String s, View view, int i, int i1) {

                                            }
                                        });
                    }
                });
            }
        }catch (Exception e){
            // Any exception thrown while setting up the load is logged with the URI and not
            // rethrown, so the caller never sees it.
            Log.e(TAG, "displayImage failed for uri: " + uri, e);
        }

    }

    /**
     * Holds one listener: each call replaces the previous one, and passing null stops the
     * notifications.
     */
    public void setOnLoadImgFinish(LoadImgFinish loadImgFinish){
        this.loadImgFinish = loadImgFinish;
    }
    /**
     * Implemented to hear about successful image loads.
     */
    public interface LoadImgFinish{
        void lodImgFinish();

    }
}
