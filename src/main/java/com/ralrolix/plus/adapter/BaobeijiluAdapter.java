/*
 * Lists a customer's reports as numbered rows showing the submit time, property, property type,
 * expected viewing, deadline, agent with department and a coloured status. Rows are recycled
 * through a ViewHolder in the view tag. setList swaps the data, and getView reads the current list
 * on every call. The status codes carry different labels here than in the viewing picker: 2 reads
 * 未带看 in red and 4 reads 有效 in green.
 */
package com.ralrolix.plus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralrolix.plus.R;
import com.ralrolix.plus.been.KeHuBaoBeiBean;
import com.ralrolix.plus.util.StringUtils;

import java.util.List;

/**
 * 报备记录
 * */

public class BaobeijiluAdapter extends BaseAdapter {
    private Context context;
    private List<KeHuBaoBeiBean.ResultBean> list;

    public BaobeijiluAdapter(Context context, List<KeHuBaoBeiBean.ResultBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Replaces only the backing list reference. The caller must call notifyDataSetChanged for the
     * list view to redraw with the new data.
     */
    public void setList(List<KeHuBaoBeiBean.ResultBean> list) {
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
        // A fresh row is inflated and its children are looked up once; a recycled row reuses the
        // holder from its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_baobeijilu, null);
            holder = new ViewHolder();
            holder.tv_xu = convertView.findViewById(R.id.tv_xu);
            holder.tv_time = convertView.findViewById(R.id.tv_time);
            holder.tv_riv = convertView.findViewById(R.id.tv_riv);
            holder.tv_status = convertView.findViewById(R.id.tv_status);
            holder.tv_house = convertView.findViewById(R.id.tv_house);
            holder.tv_type = convertView.findViewById(R.id.tv_type);
            holder.tv_yjdk = convertView.findViewById(R.id.tv_yjdk);
            holder.tv_bhsj = convertView.findViewById(R.id.tv_bhsj);
            holder.tv_name = convertView.findViewById(R.id.tv_name);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // Only codes 1 to 4 restyle the row. Each one gives the leading marker and the status
        // label the same colour.
        if (!StringUtils.isEmpty(list.get(i).getBbzt())) {
            if (list.get(i).getBbzt().equals("1")) {
                holder.tv_riv.setTextColor(context.getResources().getColor(R.color.red_riv));
                holder.tv_status.setTextColor(context.getResources().getColor(R.color.red_riv));
                holder.tv_status.setText("审核中");
            } else if (list.get(i).getBbzt().equals("2")) {
                holder.tv_riv.setTextColor(context.getResources().getColor(R.color.red_bohui));
                holder.tv_status.setTextColor(context.getResources().getColor(R.color.red_bohui));
                holder.tv_status.setText("未带看");
            } else if (list.get(i).getBbzt().equals("3")) {
                holder.tv_riv.setTextColor(context.getResources().getColor(R.color.main_noselect));
                holder.tv_status.setTextColor(context.getResources().getColor(R.color.main_noselect));
                holder.tv_status.setText("无效");
            } else if (list.get(i).getBbzt().equals("4")) {
                holder.tv_riv.setTextColor(context.getResources().getColor(R.color.green_youxiao));
                holder.tv_status.setTextColor(context.getResources().getColor(R.color.green_youxiao));
                holder.tv_status.setText("有效");
            }
        }


        // Numbers the rows in reverse, so the first row shows the total count: with 5 reports, row
        // 0 shows 5 and row 4 shows 1.
        holder.tv_xu.setText(list.size() - i + "");
        holder.tv_time.setText(list.get(i).getTjsj());
        holder.tv_house.setText(list.get(i).getShlp());
        holder.tv_type.setText(list.get(i).getShwy());
        holder.tv_yjdk.setText(list.get(i).getYjdk());
        holder.tv_bhsj.setText(list.get(i).getBbbhsj());
        // The agent is shown as the name followed by the department in parentheses. By string
        // concatenation, a null from either getter appears as the text null.
        holder.tv_name.setText(list.get(i).getBrkname() + "(" + list.get(i).getBrkdep() + ")");

        return convertView;
    }

    /**
     * Views of one report row, looked up once at inflation.
     */
    class ViewHolder {
        TextView tv_xu, tv_time, tv_riv, tv_status, tv_house, tv_type, tv_yjdk, tv_bhsj, tv_name;
    }
}
