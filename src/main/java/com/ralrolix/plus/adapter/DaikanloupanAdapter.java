/*
 * Shows LoupanBeen.ResultBean entries in item_chooseloupan rows of a list. getView inflates a row
 * only when no recycled view is given and keeps its child views in a ViewHolder stored as the tag.
 * On each bind it writes the type, name, district and block texts. There is no setter, so the list
 * is fixed at construction.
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
import com.ralrolix.plus.been.LoupanBeen;
import com.ralrolix.plus.util.PropertyColor;

import java.util.List;

public class DaikanloupanAdapter extends BaseAdapter {

    private Context context;
    private List<LoupanBeen.ResultBean> list;

    public DaikanloupanAdapter(Context context, List<LoupanBeen.ResultBean> list) {
        this.context = context;
        this.list = list;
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
        // The position doubles as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_chooseloupan, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_type = convertView.findViewById(R.id.tv_type);
            viewHolder.tv_house = convertView.findViewById(R.id.tv_house);
            viewHolder.tv_quyu = convertView.findViewById(R.id.tv_quyu);
            viewHolder.tv_ban = convertView.findViewById(R.id.tv_ban);
            viewHolder.tv_juli = convertView.findViewById(R.id.tv_juli);
            viewHolder.iv_pic = convertView.findViewById(R.id.iv_pic);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The type view is not set here directly; it is handed to PropertyColor.setColor together
        // with the item's property types.
        PropertyColor.setColor(list.get(position).getPropertyTypes(), viewHolder.tv_type);
        viewHolder.tv_house.setText(list.get(position).getName());
        viewHolder.tv_quyu.setText(list.get(position).getDistrictName());
        // The block and trade-area names are joined with no space after a "丨" prefix, so block "A"
        // and area "B" read "丨AB".
        viewHolder.tv_ban.setText("丨" + list.get(position).getBlockName() + list.get(position).getTradeAreaName());
        // This text is cleared on every bind, so a recycled row never shows text left over from
        // before.
        viewHolder.tv_juli.setText("");
        return convertView;
    }

    class ViewHolder {
        TextView tv_type;
        TextView tv_house;
        TextView tv_quyu;
        TextView tv_ban;
        TextView tv_juli;
        ImageView iv_pic;
    }
}
