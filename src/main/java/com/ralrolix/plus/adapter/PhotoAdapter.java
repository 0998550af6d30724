/*
 * Feeds a grid with one image per full address and reuses cells through a holder kept in the
 * view's tag. The list is set once at construction and must be non-null, since getCount reads its
 * size.
 */
package com.ralrolix.plus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ralrolix.plus.R;

import java.util.List;

/**
 * Grid of attachment photos. Each entry is a full image address and is loaded as given.
 */
public class PhotoAdapter extends BaseAdapter {
    private Context context;
    private List<String> list;

    public PhotoAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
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

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated with no parent; the grid supplies the cell's layout parameters.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_photo, null);
            holder = new ViewHolder();
            holder.iv_pic = convertView.findViewById(R.id.iv_pic);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Glide shows bg_house_piclist while loading and bg_house_picerro if the address fails; a
        // new load into a reused ImageView replaces the earlier one.
        Glide.with(context).load(list.get(i)).placeholder(R.drawable.bg_house_piclist).error(R.drawable.bg_house_picerro).into(holder.iv_pic);
        return convertView;
    }

    class ViewHolder {
        ImageView iv_pic;
    }
}
