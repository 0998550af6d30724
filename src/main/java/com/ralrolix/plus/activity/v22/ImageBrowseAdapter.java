/*
 * Feeds a pager of full-size images: each page is inflated from item_image_pager, and its photo
 * URL is loaded by Glide into one of two image views chosen by the constructor flag. An optional
 * progress bar passed in through setLoadView is shared by all pages, and the two must be set up
 * together: every bind shows it, and the load listener hides it when that request finishes or
 * fails.
 */
package com.ralrolix.plus.activity.v22;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrolix.plus.R;
import com.ralrolix.plus.activity.v22.been.PhotoSubBeen;
import com.ralrolix.plus.view.PhotoViewCustom;

import java.util.List;

public class ImageBrowseAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    List<PhotoSubBeen> list;
    Context context;
    boolean withOutPhotoView;
    /**
     * Built once in the constructor and reused for every load: an error icon on failure, a
     * half-transparent colour while loading, and disk caching of the decoded resource.
     */
    RequestOptions options;
    ProgressBar progressBar;

    public ImageBrowseAdapter(Context context, List<PhotoSubBeen> photos, boolean withOutPhotoView) {
        this.list = photos;
        this.context = context;
        this.withOutPhotoView = withOutPhotoView;
        options = new RequestOptions().error(R.mipmap.ic_empty_store_page_in_gallery).placeholder(R.color.transparent_half).diskCacheStrategy(DiskCacheStrategy.RESOURCE);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(context).inflate(R.layout.item_image_pager, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        PhotoViewCustom imageView = holder.getView(R.id.img_view_in_pager);
        ImageView imageView2 = holder.getView(R.id.img_view2_in_pager);
        // Exactly one of the two views is visible, and the same flag picks the load target below,
        // so the visible view is always the one that receives the image.
        imageView.setVisibility(withOutPhotoView ? View.GONE : View.VISIBLE);
        imageView2.setVisibility(withOutPhotoView ? View.VISIBLE : View.GONE);
        if (progressBar != null){
            progressBar.setVisibility(View.VISIBLE);
        }
        Glide.with(this.context).load(list.get(position).getUrls()).apply(options).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                // Returning false lets Glide go on to put the error drawable into the target, so
                // the listener only hides the progress bar.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                return false;
            }
        }).thumbnail(0.5f).into(!withOutPhotoView ? imageView : imageView2);
    }

    public void setLoadView(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero pages instead of throwing.
        return list == null ? 0 : list.size();
    }
}
