/*
 * Builds one list row per floor plan and makes each row open HuxingphotoActivity. The estate name
 * and property id are fixed at construction and sent with every tap. Each tap also sends the row
 * index as tab_position and 0 as pic_position, the first picture of the tapped plan. Rows are
 * reused through a holder kept in the view's tag.
 */
package com.ralrolix.plus.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralrolix.plus.R;
import com.ralrolix.plus.activity.HuxingphotoActivity;
import com.ralrolix.plus.api.Api;
import com.ralrolix.plus.been.HuxingBeen;

import java.util.List;

/**
 * Floor plans of an estate: first plan picture, layout, orientation and area. A tap opens the
 * floor-plan viewer on this plan, with the estate name and property id given at construction.
 */
public class HuxiangAdapter2 extends BaseAdapter {
    private Context context;
    private List<HuxingBeen.ResultBean> list;
    private String houseName;
    private String propertyId;

    public HuxiangAdapter2(Context context, List<HuxingBeen.ResultBean> list, String houseName, String propertyId) {
        this.context = context;
        this.list = list;
        this.houseName = houseName;
        this.propertyId = propertyId;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * i is final because the click listener created below reads it after getView returns.
     */
    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_huxinglist, null);
            holder = new ViewHolder();
            holder.iv_pic = convertView.findViewById(R.id.iv_pic);
            holder.tv_huxing = convertView.findViewById(R.id.tv_huxing);
            holder.tv_cx = convertView.findViewById(R.id.tv_cx);
            holder.tv_area = convertView.findViewById(R.id.tv_area);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        HuxingBeen.ResultBean bean = list.get(i);
        // Plan pictures are paths under Api.NewwebPath, as the floor-plan viewer loads them.
        if (bean.getHxzp() != null && bean.getHxzp().size() > 0) {
            Glide.with(context).load(Api.NewwebPath + bean.getHxzp().get(0)).error(R.drawable.bg_house_picerro).into(holder.iv_pic);
        } else {
            // A plan with a null or empty picture list shows the bg_house_pic drawable instead of
            // a network load.
            holder.iv_pic.setImageResource(R.drawable.bg_house_pic);
        }
        holder.tv_huxing.setText(bean.getHx());
        holder.tv_cx.setText(bean.getHxcx());
        // The area value is turned into text by string concatenation and followed by ㎡; for
        // example, 89 shows as 89㎡.
        holder.tv_area.setText(bean.getHxmj() + "㎡");
        // The listener is replaced on every bind, so a recycled row always opens the plan it now
        // shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, HuxingphotoActivity.class);
                intent.putExtra("loupanname", houseName);
                intent.putExtra("propertyId", propertyId);
                // Passes the plan's index in this adapter's list, not an id, along with
                // pic_position 0 for its first picture.
                intent.putExtra("tab_position", i);
                intent.putExtra("pic_position", 0);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    class ViewHolder {
        ImageView iv_pic;
        TextView tv_huxing;
        TextView tv_cx;
        TextView tv_area;
    }
}
