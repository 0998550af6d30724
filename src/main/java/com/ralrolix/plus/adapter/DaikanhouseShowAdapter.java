package com.ralrolix.plus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralrolix.plus.R;
import com.ralrolix.plus.been.HouselistBeen;
import com.ralrolix.plus.util.EnumData;
import com.ralrolix.plus.util.StringUtils;

import java.util.List;

/**
 * Houses already added to a viewing: property type and full name, with a delete mark, since the
 * viewing screen removes a house when its row is tapped.
 */
public class DaikanhouseShowAdapter extends BaseAdapter {
    private Context context;
    private List<HouselistBeen.ResultBean> list;

    public DaikanhouseShowAdapter(Context context, List<HouselistBeen.ResultBean> list) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_daikanhouse, null);
            holder = new ViewHolder();
            holder.tv_type = convertView.findViewById(R.id.tv_type);
            holder.tv_house = convertView.findViewById(R.id.tv_house);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The viewing screen builds these rows either with the type label (a preselected house) or
        // with the type code only (houses rebuilt from a record), so the label is used when set
        // and the code is converted otherwise.
        if (StringUtils.isEmpty(list.get(i).getPropertyTypeLabel())) {
            holder.tv_type.setText(EnumData.ConvertPropertyType(list.get(i).getPropertyType()));
        } else {
            holder.tv_type.setText(list.get(i).getPropertyTypeLabel());
        }
        holder.tv_house.setText(list.get(i).getHouseFullName());
        return convertView;
    }

    class ViewHolder {
        TextView tv_type;
        TextView tv_house;
    }
}
