/*
 * Two-type list adapter that binds either a video player or a single image to each item. Type 1
 * items get a CustomGSYVideoPlayer configured through GSYVideoOptionBuilder with a cover image,
 * URL and title, and each player state change is passed to the abstract stateChange that
 * subclasses implement. Every other type loads the item's photo URL into an image view with Glide.
 * getItemImageCounts counts the type 2 items in the current data.
 */
package com.ralrolix.plus.activity.v22;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.GSYStateUiListener;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.ralrolix.plus.R;
import com.ralrolix.plus.activity.v22.been.MultiMediaBeen;
import com.ralrolix.plus.activity.v22.been.PhotoSubBeen;

import java.util.List;

public abstract class DetailMultiMediaAdapter extends BaseMultiItemQuickAdapter<MultiMediaBeen, BaseViewHolder> {


    Activity activity;
    OnItemClickListener mClickListener;

    public DetailMultiMediaAdapter(Activity context, @Nullable List<MultiMediaBeen> data) {
        super(data);
        this.activity = context;
        // These type numbers must match what MultiMediaBeen.getItemType returns: 1 binds the
        // player layout and 2 binds the image layout.
        addItemType(1, R.layout.shop_detail_content_page1);//播放器，
        addItemType(2, R.layout.item_image_pager);

    }


    @Override
    protected void convert(BaseViewHolder helper, MultiMediaBeen item) {
        if (item.getItemType() == 1) {
            CustomGSYVideoPlayer gsyVideoPlayer = helper.getView(R.id.gsy_video_player);
            gsyVideoPlayer.setVisibility(View.VISIBLE);
            //加载封面图片
            ImageView thumb = new ImageView(activity);
            thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(activity)
                    .load(item.getVideoThumb())
                    .apply(new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.NONE))
                    .placeholder(R.drawable.video_empty_drawable)
                    .into(thumb);
            gsyVideoPlayer.getTitleTextView().setVisibility(View.GONE);
            gsyVideoPlayer.getBackButton().setVisibility(View.GONE);

            // The play position is the adapter position and the play tag is fixed; the player
            // library uses the pair to tell which list item owns the playing video.
            gsyVideoPlayer.setReleaseWhenLossAudio(true);
            //设置播放URL
            new GSYVideoOptionBuilder()
                    .setThumbImageView(thumb)
                    .setThumbPlay(true)
                    .setIsTouchWiget(true)
                    .setRotateViewAuto(false)
                    .setLockLand(false)
                    .setAutoFullWithSize(true)
                    .setShowFullAnimation(false)
                    .setNeedLockFull(true)
                    .setPlayPosition(helper.getAdapterPosition())
                    .setPlayTag("video in viewpager")
                    .setEnlargeImageRes(R.drawable.ic_full_screen)
                    .setShrinkImageRes(R.drawable.ic_resize_normal)
                    .setUrl(item.getVideoUrl())
                    .setReleaseWhenLossAudio(true)
                    .setIsTouchWiget(false)
                    .setCacheWithPlay(false)
                    .setVideoTitle(item.getVideoTitle())
                    .setVideoAllCallBack(new GSYSampleCallBack() {
                        @Override
                        public void onPrepared(String url, Object... objects) {
                            super.onPrepared(url, objects);
                        }

                        @Override
                        public void onQuitFullscreen(String url, Object... objects) {
                            super.onQuitFullscreen(url, objects);
                        }
                    }).setLockClickListener(new LockClickListener() {
                @Override
                public void onClick(View view, boolean lock) {

                }
            }).build(gsyVideoPlayer);
            // The listener is set again on every bind and forwards each state code to the
            // subclass.
            gsyVideoPlayer.setGSYStateUiListener(new GSYStateUiListener() {
                @Override
                public void onStateChanged(int state) {
                    stateChange(state);
                }
            });
        } else {

            // For image items, a failed load shows bg_house_piclist, the half-transparent color is
            // shown while loading, and only the decoded resource is cached on disk.
            RequestOptions options = new RequestOptions().error(R.drawable.bg_house_piclist).centerInside()
                    .placeholder(R.color.transparent_half)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE);


            // thumbnail(0.5f) first shows the image at half size while the full image loads;
            // getPhotoSubBeen must be non-null for items that reach this branch.
            Glide.with(activity).load(item.getPhotoSubBeen().getUrls()).apply(options).thumbnail(0.5f).into(((ImageView) helper.getView(R.id.img_view2_in_pager)));

        }

    }

    /**
     * Receives the player's state code on every change; the subclass decides how to react.
     */
    public abstract void stateChange(int state);

    public void setOnItemImage2ClickListener(OnItemClickListener mClickListener) {
        this.mClickListener = mClickListener;
    }

    public interface OnItemClickListener {
        void onCall(List<PhotoSubBeen> photoSubBeenList, View view, int pos);
    }

    //获取图片数量
    public int getItemImageCounts() {
        // Returns 0 for an empty list; otherwise it counts only type 2 items, so one video plus
        // three photos gives 3.
        if (getData().size() > 0) {
            int imgCount = 0;
            for (int i = 0; i < getData().size(); i++) {
                if (getData().get(i).getItemType() == 2) {
                    imgCount++;
                }
            }
            return imgCount;
        }
        return 0;
    }

}
