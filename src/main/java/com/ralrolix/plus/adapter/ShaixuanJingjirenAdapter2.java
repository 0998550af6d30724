/*
 * Binds a list of ListBean entries to cells inflated from item_jingjirencheck, one name per cell,
 * and styles each cell from that entry's ischeck flag. The adapter keeps no pick state of its own,
 * so whoever flips ischeck on an entry must then call setList or notifyDataSetChanged before the
 * cell is redrawn. getView reuses recycled cells through a ViewHolder stored in the view's tag.
 */
package com.ralrolix.plus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralrolix.plus.R;
import com.ralrolix.plus.been.ShaixuanJingjirenBeen;

import java.util.List;

/**
 * Agent cells in one group of the agent filter (the grid inside ShaixuanJingjirenAdapter's rows).
 * A cell is drawn picked while its ischeck flag is set; taps are handled by the outer adapter's
 * grid listener.
 */
public class ShaixuanJingjirenAdapter2 extends BaseAdapter {
    private Context context;
    private List<ShaixuanJingjirenBeen.ResultBean.ListBean> list;

    /**
     * The list is kept by reference, not copied, and must be non-null before the grid asks
     * getCount for its size.
     */
    public ShaixuanJingjirenAdapter2(Context context, List<ShaixuanJingjirenBeen.ResultBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setList(List<ShaixuanJingjirenBeen.ResultBean.ListBean> list) {
        this.list = list;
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
        // The position doubles as the id, so an id does not follow its entry when setList swaps in
        // another list.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_jingjirencheck, null);
            holder = new ViewHolder();
            holder.tv_name = convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_name.setText(list.get(i).getName());
        // Both branches set text colour and background because a recycled cell keeps the style of
        // the entry it last showed; with only the picked branch, an unpicked entry could appear
        // picked.
        if (list.get(i).isIscheck()) {
            holder.tv_name.setTextColor(context.getResources().getColor(R.color.theme));
            holder.tv_name.setBackground(context.getResources().getDrawable(R.drawable.bg_select));
        } else {
            holder.tv_name.setTextColor(context.getResources().getColor(R.color.black_content_1));
            holder.tv_name.setBackground(context.getResources().getDrawable(R.drawable.bg_selectno));
        }
        return convertView;
    }

    class ViewHolder {
        TextView tv_name;
    }
}
