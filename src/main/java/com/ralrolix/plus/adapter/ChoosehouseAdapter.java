/*
 * Shows HouselistBeen.ResultBean entries as rows of a list, using the item_choosehouse layout.
 * getView inflates a row only when no recycled view is passed in. It looks up the child views
 * once, keeps them in a ViewHolder stored as the row's tag, and reuses that holder on later calls,
 * so each bind only writes text and visibility. The list reference is kept as given and replaced
 * whole through setList, and getCount and getItem read it directly, so it must not be null.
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
import com.ralrolix.plus.been.HouselistBeen;
import com.ralrolix.plus.util.EnumData;
import com.ralrolix.plus.util.StringUtils;

import java.util.List;

public class ChoosehouseAdapter extends BaseAdapter {

    private Context context;
    private List<HouselistBeen.ResultBean> list;

    public ChoosehouseAdapter(Context context, List<HouselistBeen.ResultBean> list) {
        this.context = context;
        this.list = list;
    }
    /**
     * Replaces the backing list and calls notifyDataSetChanged, so the attached list view asks
     * again for the count and the rows.
     */
    public void setList(List<HouselistBeen.ResultBean> list) {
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
        // The id is just the row position, so it changes whenever rows shift.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Recycled rows arrive with convertView set; only a null one needs inflating and a new
        // holder.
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
        // EnumData.ConvertPropertyType turns the numeric property type into the displayed text.
        viewHolder.tv_type.setText(EnumData.ConvertPropertyType(list.get(position).getPropertyType()));
        viewHolder.tv_house.setText(list.get(position).getHouseFullName());
        // The trailing " | " separates this text from the area value shown next to it.
        viewHolder.tv_huxing.setText(list.get(position).getLayoutIdLabel() + " | ");
        // An empty area label shows a dash instead of leaving the field blank.
        if (StringUtils.isEmpty(list.get(position).getTotalAreaLabel())) {
            viewHolder.tv_mianji.setText("—");
        } else {
            viewHolder.tv_mianji.setText(list.get(position).getTotalAreaLabel());
        }
        // Each badge's visibility is set in both branches, so a recycled row never keeps the
        // previous item's badge; only a flag of exactly 1 shows it, and any other value hides it.
        if (list.get(position).getSellFlag() == 1) {
            viewHolder.iv_shou.setVisibility(View.VISIBLE);
        } else {
            viewHolder.iv_shou.setVisibility(View.GONE);
        }
        if (list.get(position).getRentFlag() == 1) {
            viewHolder.iv_zu.setVisibility(View.VISIBLE);
        } else {
            viewHolder.iv_zu.setVisibility(View.GONE);
        }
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
