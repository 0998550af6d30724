/*
 * Renders KehuEsdaikanjiluBeen.ResultBean records in item_daikanjilu rows, numbers them in reverse
 * and styles each one by its confirm flag. Rows are inflated once and reused through a ViewHolder
 * kept as the view tag. The confirm flag picks the colour and status text for tv_riv and
 * tv_status. It also decides whether the return-visit block, the no-visit marker or neither is
 * shown, and only an approved record with a memo fills the return-visit fields.
 */
package com.ralrolix.plus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrolix.plus.R;
import com.ralrolix.plus.api.MyApplication;
import com.ralrolix.plus.been.KehuEsdaikanjiluBeen;
import com.ralrolix.plus.util.StringUtils;

import java.util.List;

public class DaikanjiluAdapter extends BaseAdapter {

    private Context context;
    private List<KehuEsdaikanjiluBeen.ResultBean> list;

    public DaikanjiluAdapter(Context context, List<KehuEsdaikanjiluBeen.ResultBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Only swaps the list reference and sends no notification itself, so rows on screen change
     * only after the adapter is next notified or redrawn.
     */
    public void setList(List<KehuEsdaikanjiluBeen.ResultBean> list) {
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
        ViewHolder viewHolder = null;
        // A null convertView means a new row: inflate it, look up all child views once and store
        // the holder as its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_daikanjilu, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_xu = convertView.findViewById(R.id.tv_xu);
            viewHolder.tv_time = convertView.findViewById(R.id.tv_time);
            viewHolder.tv_riv = convertView.findViewById(R.id.tv_riv);
            viewHolder.tv_status = convertView.findViewById(R.id.tv_status);
            viewHolder.tv_dktype = convertView.findViewById(R.id.tv_dktype);
            viewHolder.tv_house = convertView.findViewById(R.id.tv_house);
            viewHolder.tv_kh = convertView.findViewById(R.id.tv_kh);
            viewHolder.tv_dkr = convertView.findViewById(R.id.tv_dkr);
            viewHolder.tv_dktime = convertView.findViewById(R.id.tv_dktime);
            viewHolder.tv_nohuifang = convertView.findViewById(R.id.tv_nohuifang);
            viewHolder.ll_huifang = convertView.findViewById(R.id.ll_huifang);
            viewHolder.tv_hfr = convertView.findViewById(R.id.tv_hfr);
            viewHolder.tv_hftime = convertView.findViewById(R.id.tv_hftime);
            viewHolder.tv_tjhouse = convertView.findViewById(R.id.tv_tjhouse);
            viewHolder.tv_hfcontent = convertView.findViewById(R.id.tv_hfcontent);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Numbering counts down: with 5 records, position 0 shows 5 and position 4 shows 1.
        viewHolder.tv_xu.setText("" + (list.size() - position));
        // Flag 0 colours the row with red_riv and hides both the marker and the return-visit
        // block.
        if (list.get(position).getConfirmFlag() == 0) {
            viewHolder.tv_riv.setTextColor(context.getResources().getColor(R.color.red_riv));
            viewHolder.tv_status.setTextColor(context.getResources().getColor(R.color.red_riv));
            viewHolder.tv_status.setText("审核中");
            viewHolder.tv_nohuifang.setVisibility(View.GONE);
            viewHolder.ll_huifang.setVisibility(View.GONE);
        } else if (list.get(position).getConfirmFlag() == 1) {
            viewHolder.tv_riv.setTextColor(context.getResources().getColor(R.color.green_youxiao));
            viewHolder.tv_status.setTextColor(context.getResources().getColor(R.color.green_youxiao));
            viewHolder.tv_status.setText("已通过");
            // An approved record with no return-visit memo hides the details block and shows the
            // no-visit marker unless the stored setting is 0.
            if (StringUtils.isEmpty(list.get(position).getRetVisitMemo())) {
                if (MyApplication.getInstance().getSpUtil().getGaojing() == 0) {
                    viewHolder.tv_nohuifang.setVisibility(View.GONE);
                } else {
                    viewHolder.tv_nohuifang.setVisibility(View.VISIBLE);
                }
                viewHolder.ll_huifang.setVisibility(View.GONE);
            } else {
                viewHolder.tv_nohuifang.setVisibility(View.GONE);
                viewHolder.ll_huifang.setVisibility(View.VISIBLE);
                viewHolder.tv_hfr.setText(list.get(position).getRetVisitUserName());
                viewHolder.tv_hftime.setText(list.get(position).getRetVisitTime());
                // The field shows how many comma-separated house ids were recorded, not the ids
                // themselves.
                if (StringUtils.isEmpty(list.get(position).getRetVisitHouseIds())) {
                    viewHolder.tv_tjhouse.setText("");
                } else {
                    // String.split drops trailing empty strings, so "12,34,56" gives 3 parts while
                    // a value made only of commas gives 0; this is why the length is checked
                    // before a count is shown.
                    String[] str = list.get(position).getRetVisitHouseIds().split(",");
                    if (str.length > 0) {
                        viewHolder.tv_tjhouse.setText("" + str.length);
                    } else {
                        viewHolder.tv_tjhouse.setText("");
                    }
                }
                viewHolder.tv_hfcontent.setText(list.get(position).getRetVisitMemo());
            }
        } else if (list.get(position).getConfirmFlag() == 2) {
            viewHolder.tv_riv.setTextColor(context.getResources().getColor(R.color.red_bohui));
            viewHolder.tv_status.setTextColor(context.getResources().getColor(R.color.red_bohui));
            viewHolder.tv_status.setText("已驳回");
            viewHolder.tv_nohuifang.setVisibility(View.GONE);
            viewHolder.ll_huifang.setVisibility(View.GONE);
        }
        // These fields are written for every record whatever its flag, and the visit type text is
        // the same fixed value on every row.
        viewHolder.tv_dktype.setText("二手带看");
        viewHolder.tv_time.setText(list.get(position).getCreateTime());
        viewHolder.tv_house.setText(list.get(position).getHouseName());
        viewHolder.tv_kh.setText(list.get(position).getCustomerName());
        viewHolder.tv_dkr.setText(list.get(position).getAgentName());
        viewHolder.tv_dktime.setText(list.get(position).getConsultDate());
        return convertView;
    }

    class ViewHolder {
        TextView tv_xu;
        TextView tv_time;
        TextView tv_riv;
        TextView tv_status;
        TextView tv_dktype;
        TextView tv_house;
        TextView tv_kh;
        TextView tv_dkr;
        TextView tv_dktime;
        TextView tv_nohuifang;
        LinearLayout ll_huifang;
        TextView tv_hfr;
        TextView tv_hftime;
        TextView tv_tjhouse;
        TextView tv_hfcontent;
    }

}
