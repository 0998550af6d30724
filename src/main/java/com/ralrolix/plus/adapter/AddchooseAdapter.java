/*
 * Shows TypesBeen names as rows with a check image and marks the single row whose index equals
 * position. setPosition moves the mark and redraws, while the list stays the one given at
 * construction.
 */
package com.ralrolix.plus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrolix.plus.R;
import com.ralrolix.plus.been.TypesBeen;

import java.util.List;

/**
 * Single-choice list of the pop_choose popup. The row at position is drawn checked; -1 checks no
 * row.
 */
public class AddchooseAdapter extends BaseAdapter {
    private Context context;
    private List<TypesBeen> list;
    private int position = -1;

    public AddchooseAdapter(Context context, List<TypesBeen> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Passing the same index again only redraws; an index of -1, or one at or past getCount,
     * checks no row.
     */
    public void setPosition(int position) {
        this.position = position;
        notifyDataSetChanged();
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
        // When a row view is first made, its children are looked up once and kept in a ViewHolder
        // tag; a recycled view reuses that tag instead of searching again.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_addchoose, null);
            holder = new ViewHolder();
            holder.tv_name = convertView.findViewById(R.id.tv_name);
            holder.iv_check = convertView.findViewById(R.id.iv_check);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_name.setText(list.get(i).name);
        // Both the text colour and the image are set in each branch, so a recycled row never keeps
        // the checked look of an earlier row.
        if (i == position) {
            holder.tv_name.setTextColor(context.getResources().getColor(R.color.theme));
            holder.iv_check.setImageResource(R.drawable.ischeck);
        } else {
            holder.tv_name.setTextColor(context.getResources().getColor(R.color.black_content_1));
            holder.iv_check.setImageResource(R.drawable.isnotcheck);
        }
        return convertView;
    }

    class ViewHolder {
        TextView tv_name;
        ImageView iv_check;
    }
}
