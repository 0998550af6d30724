/*
 * Fills the same item_choosehouse row layout as ChoosehouseAdapter, but from
 * ShanghuHouseBeen.ResultBean entries. Rows are inflated once and reused through a ViewHolder kept
 * in the view tag. Each bind rewrites every text field and falls back to a placeholder when a
 * value is empty. Unlike the other adapter, it fills tv_chaoxiang and always hides both image
 * badges.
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
import com.ralrolix.plus.been.ShanghuHouseBeen;
import com.ralrolix.plus.util.StringUtils;

import java.util.List;

public class ChoosehouseAdapter2 extends BaseAdapter {

    private Context context;
    private List<ShanghuHouseBeen.ResultBean> list;

    public ChoosehouseAdapter2(Context context, List<ShanghuHouseBeen.ResultBean> list) {
        this.context = context;
        this.list = list;
    }
    /**
     * Swaps in the new list and notifies the list view so it redraws from it.
     */
    public void setList(List<ShanghuHouseBeen.ResultBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Only a null convertView is inflated; otherwise the holder saved by setTag is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_choosehouse, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_type = convertView.findViewById(R.id.tv_type);
            viewHolder.tv_house = convertView.findViewById(R.id.tv_house);
            viewHolder.tv_huxing = convertView.findViewById(R.id.tv_huxing);
            viewHolder.tv_mianji = convertView.findViewById(R.id.tv_mianji);
            viewHolder.tv_chaoxiang = convertView.findViewById(R.id.tv_chaoxiang);
            viewHolder.iv_shou = convertView.findViewById(R.id.iv_shou);
            viewHolder.iv_zu = convertView.findViewById(R.id.iv_zu);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // An empty property type label falls back to "不限".
        if (StringUtils.isEmpty(list.get(position).getPropertyTypeLable())) {
            viewHolder.tv_type.setText("不限");
        } else {
            viewHolder.tv_type.setText(list.get(position).getPropertyTypeLable());
        }
        viewHolder.tv_house.setText(list.get(position).getHouseFullName());
        // The dash fallback keeps the " | " suffix, so the separators between layout, area and
        // orientation stay in place when a value is missing; for example, an empty layout name
        // followed by area "89" reads "— | 89 | " before the orientation.
        if (StringUtils.isEmpty(list.get(position).getLayoutName())) {
            viewHolder.tv_huxing.setText("— | ");
        } else {
            viewHolder.tv_huxing.setText(list.get(position).getLayoutName() + " | ");
        }
        if (StringUtils.isEmpty(list.get(position).getTotalAreaLable())) {
            viewHolder.tv_mianji.setText("— | ");
        } else {
            viewHolder.tv_mianji.setText(list.get(position).getTotalAreaLable() + " | ");
        }
        // Orientation is the last field in the row, so neither its value nor its dash fallback
        // carries a separator.
        if (StringUtils.isEmpty(list.get(position).getOrient())) {
            viewHolder.tv_chaoxiang.setText("—");
        } else {
            viewHolder.tv_chaoxiang.setText(list.get(position).getOrient());
        }
        // Both badges are hidden on every bind, so these rows never show them, whatever the
        // recycled view displayed before.
        viewHolder.iv_shou.setVisibility(View.GONE);
        viewHolder.iv_zu.setVisibility(View.GONE);
        return convertView;
    }

    class ViewHolder {
        TextView tv_type;
        TextView tv_house;
        TextView tv_huxing;
        TextView tv_mianji;
        TextView tv_chaoxiang;
        ImageView iv_shou;
        ImageView iv_zu;
    }
}
