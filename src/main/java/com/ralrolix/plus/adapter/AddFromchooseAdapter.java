/*
 * Turns a list of TypesBeen into name rows for one picker column and highlights at most one row,
 * the one whose index is stored in position. Callers move the highlight with setPosition and swap
 * the data with setList, and each call redraws the column.
 */
package com.ralrolix.plus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralrolix.plus.R;
import com.ralrolix.plus.been.TypesBeen;

import java.util.List;

/**
 * One column of the two-level source popup (pop_fromchoose). The row at position is drawn in the
 * theme colour; -1 marks no row.
 */
public class AddFromchooseAdapter extends BaseAdapter {
    private Context context;
    private List<TypesBeen> list;
    /**
     * Index into the current list, not an id; -1 matches no row, because getView compares it with
     * row indices that start at 0.
     */
    private int position = -1;

    public AddFromchooseAdapter(Context context, List<TypesBeen> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Replaces the whole list but keeps position, so a highlight on index 2 stays on index 2 of
     * the new list unless setPosition is called as well.
     */
    public void setList(List<TypesBeen> list) {
        this.list = list;
        notifyDataSetChanged();
    }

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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_fromchoose, null);
            holder = new ViewHolder();
            holder.tv_name = convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_name.setText(list.get(i).name);
        // Both branches set a colour because a recycled row still carries the colour of the row it
        // showed before.
        if (i == position) {
            holder.tv_name.setTextColor(context.getResources().getColor(R.color.theme));
        } else {
            holder.tv_name.setTextColor(context.getResources().getColor(R.color.black_content_1));
        }
        return convertView;
    }

    class ViewHolder {
        TextView tv_name;
    }
}
