/*
 * Binds each floor plan to a card in a RecyclerView, showing the first picture from the plan's
 * picture list and its layout, orientation and area text. These cards have no tap handling. A null
 * list gives zero cards, and a plan with a null or empty picture list shows the bg_house_pic
 * drawable.
 */
package com.ralrolix.plus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ralrolix.plus.R;
import com.ralrolix.plus.api.Api;
import com.ralrolix.plus.been.HuxingBeen;

import java.util.List;

/**
 * Horizontal floor-plan cards of the new-house detail: first plan picture, layout, orientation
 * and area.
 */
public class HuxingAdapter extends RecyclerView.Adapter<HuxingAdapter.ViewHolder> {
    private Context context;
    private List<HuxingBeen.ResultBean> list;

    public HuxingAdapter(Context context, List<HuxingBeen.ResultBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_huxingcard, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        HuxingBeen.ResultBean bean = list.get(position);
        // Plan pictures are paths under Api.NewwebPath, as the floor-plan viewer loads them.
        if (bean.getHxzp() != null && bean.getHxzp().size() > 0) {
            // Only the first entry is shown; a failed load falls back to bg_house_picerro.
            Glide.with(context).load(Api.NewwebPath + bean.getHxzp().get(0)).error(R.drawable.bg_house_picerro).into(holder.iv_pic);
        } else {
            holder.iv_pic.setImageResource(R.drawable.bg_house_pic);
        }
        holder.tv_huxing.setText(bean.getHx());
        holder.tv_cx.setText(bean.getHxcx());
        // The area is turned into text by concatenation and followed by ㎡, so 89 shows as 89㎡.
        holder.tv_area.setText(bean.getHxmj() + "㎡");
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView draws no cards instead of failing.
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_pic;
        TextView tv_huxing;
        TextView tv_cx;
        TextView tv_area;

        /**
         * Looks the views up once per holder, so binding makes no findViewById calls.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_pic = itemView.findViewById(R.id.iv_pic);
            tv_huxing = itemView.findViewById(R.id.tv_huxing);
            tv_cx = itemView.findViewById(R.id.tv_cx);
            tv_area = itemView.findViewById(R.id.tv_area);
        }
    }
}
