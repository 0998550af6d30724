/*
 * Shows a list of photo paths in a RecyclerView and loads each one through ImageCacheManager2 from
 * Api.NewwebPath plus the path. When an image finishes loading, the callback fits it on screen
 * with an image matrix. The matrix centres the image and scales it by the smaller of the width and
 * height ratios, so the whole image stays visible. Empty paths hide the image view.
 */
package com.ralrolix.plus.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Matrix;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrolix.plus.R;
import com.ralrolix.plus.api.Api;
import com.ralrolix.plus.util.ImageCacheManager2;
import com.ralrolix.plus.util.StringUtils;
import com.ralrolix.plus.view.photo.ImageDisplayOption;

import java.util.List;

public class PagePhotoAdapter extends RecyclerView.Adapter<PagePhotoAdapter.ViewHolder> {
    private Context context;
    private Activity activity;
    private List<String> list;

    public PagePhotoAdapter(Context context, Activity activity, List<String> list) {
        this.context = context;
        this.activity = activity;
        this.list = list;
    }

    /**
     * Replaces the list and redraws; a null list is allowed and counts as zero items.
     */
    public void setList(List<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loupanphoto, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        // A new matrix and loader are made on every bind, so each load's callback works on its own
        // matrix for this holder.
        final Matrix matrix = new Matrix();
        ImageCacheManager2 imageCacheManager = new ImageCacheManager2(context);
        imageCacheManager.setOnLoadImgFinish(new ImageCacheManager2.LoadImgFinish() {
            @Override
            public void lodImgFinish() {
                // UNSPECIFIED specs ask for the view's unconstrained size, which after loading
                // follows the image's natural size.
                int w = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                int h = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                holder.iv_pic.measure(w, h);

                //得到imageView 的宽、高
                float imageHeight = holder.iv_pic.getMeasuredHeight();
                float imageWidth = holder.iv_pic.getMeasuredWidth();

                //获取屏幕的宽、高
                DisplayMetrics metric1 = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getMetrics(metric1);
                float windowWidth = metric1.widthPixels;
                // 200 pixels are taken off the screen height before fitting.
                float windowHeight = metric1.heightPixels - 200;

                // A 1000x500 image on a 1080x1920 screen fits into 1080x1720, with widthScale 1.08
                // and heightScale 3.44; the smaller, 1.08, is used after a (40, 610) translation
                // centres the image.
                float widthScale = windowWidth / imageWidth;
                float heightScale = windowHeight / imageHeight;


                //把它的宽高平移到和屏幕中心重合的位置
                matrix.setTranslate((windowWidth - imageWidth) / 2,
                        (windowHeight - imageHeight) / 2);
                // 取较小的缩放比例，使图片完整显示
                if (widthScale > heightScale) {
                    matrix.postScale(heightScale, heightScale, windowWidth / 2, windowHeight / 2);
                } else {
                    matrix.postScale(widthScale, widthScale, windowWidth / 2, windowHeight / 2);
                }

                // The matrix affects drawing only when the image view's scale type is MATRIX.
                holder.iv_pic.setImageMatrix(matrix);

            }
        });
        // Visibility is set in both branches because holders are recycled.
        if (StringUtils.isEmpty(list.get(position))) {
            holder.iv_pic.setVisibility(View.GONE);
        } else {
            holder.iv_pic.setVisibility(View.VISIBLE);

            imageCacheManager.displayImage(Api.NewwebPath + list.get(position), holder.iv_pic, new ImageDisplayOption.Builder().setDefaultImageResId(R.drawable.bg_house_piclist).build());


        }

    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public interface ItemOnClickListener {
        void onClick(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_pic;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            iv_pic = itemView.findViewById(R.id.iv_pic);


        }
    }
}
