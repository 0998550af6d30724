/*
 * Fills a ListView of transaction records, one ChengjiaoBeen2.ResultBean per item_erchengjiao row.
 * Rows are numbered in descending order, and views are reused through a ViewHolder tag.
 */
package com.ralrolix.plus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralrolix.plus.R;
import com.ralrolix.plus.been.ChengjiaoBeen2;

import java.util.List;

/*
成交详情
 */
public class ChengjiaoAdapter extends BaseAdapter {

    private Context context;
    private List<ChengjiaoBeen2.ResultBean> list;

    public ChengjiaoAdapter(Context context, List<ChengjiaoBeen2.ResultBean> list) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            // Inflates only when no recycled row is given. The holder saved with setTag is read
            // back on reuse.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_erchengjiao, null);
            holder = new ViewHolder();
            holder.tv_xu = convertView.findViewById(R.id.tv_xu);
            holder.tv_time = convertView.findViewById(R.id.tv_time);
            holder.tv_riv = convertView.findViewById(R.id.tv_riv);
            holder.tv_status = convertView.findViewById(R.id.tv_status);
            holder.tv_hetong = convertView.findViewById(R.id.tv_hetong);
            holder.tv_house = convertView.findViewById(R.id.tv_house);
            holder.tv_type = convertView.findViewById(R.id.tv_type);
            holder.tv_qianyue = convertView.findViewById(R.id.tv_qianyue);
            holder.tv_name = convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The sequence number counts down from the list size. With 5 items, position 0 shows "5"
        // and position 4 shows "1".
        int index = list.size();
        holder.tv_xu.setText("" + (index - position));
        holder.tv_time.setText(list.get(position).getStatusTime());
        holder.tv_status.setText(list.get(position).getStatus());
        holder.tv_hetong.setText(list.get(position).getContractType());
        // Shows the house name with its key in parentheses, for example "Name(K1)".
        holder.tv_house.setText(list.get(position).getHouseName() + "(" + list.get(position).getHouseKey() + ")");
        holder.tv_type.setText(list.get(position).getPropertyType());
        holder.tv_qianyue.setText(list.get(position).getCreateTime());
        holder.tv_name.setText(list.get(position).getAgentName());
        return convertView;
    }

    class ViewHolder {
        TextView tv_xu, tv_time, tv_riv, tv_status;
        TextView tv_hetong, tv_house, tv_type, tv_qianyue, tv_name;
    }
}
