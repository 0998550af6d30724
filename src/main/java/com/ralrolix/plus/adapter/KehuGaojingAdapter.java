/*
 * Binds a list of KehuBeen.ResultBean customer records to rows built from item_gjkehu, one row per
 * record at the same index. getView reuses a tagged ViewHolder for recycled rows and rewrites
 * every bound field on each call, so a recycled row never keeps an earlier customer's values. The
 * demand summary uses only the first entry of the record's lead list; it is built through the
 * shared xuqiu strings into HTML with two coloured segments. Each row also has a dial action for
 * the record's phone and a button that opens GaojingHuifangActivity for that customer.
 */
package com.ralrolix.plus.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrolix.plus.R;
import com.ralrolix.plus.activity.kehu.GaojingHuifangActivity;
import com.ralrolix.plus.api.MyApplication;
import com.ralrolix.plus.been.KehuBeen;
import com.ralrolix.plus.util.PhoneUtil;
import com.ralrolix.plus.util.StringUtils;

import java.util.List;

public class KehuGaojingAdapter extends BaseAdapter {
    private Context context;
    private List<KehuBeen.ResultBean> list;
    /**
     * Working strings for the demand summary, shared by all rows; inside the lead branch xuqiu1,
     * xuqiu2 and xuqiu are always assigned before use, and xuqiu3 is reset first.
     */
    private String xuqiu = "";
    private String xuqiu1 = "";
    private String xuqiu2 = "";
    private String xuqiu3 = "";

    public KehuGaojingAdapter(Context context, List<KehuBeen.ResultBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Replaces the backing list and redraws at once; the list must not be null, since getCount
     * reads its size.
     */
    public void setList(List<KehuBeen.ResultBean> list) {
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
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // A null view means a new row, so it is inflated and each child is looked up once and kept
        // in the tag; otherwise the recycled row's holder is reused.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_gjkehu, null);
            holder = new ViewHolder();

            holder.tv_name = view.findViewById(R.id.tv_name);
            holder.tv_line = view.findViewById(R.id.tv_line);
            holder.tv_type = view.findViewById(R.id.tv_type);
            holder.tv_zxgj = view.findViewById(R.id.tv_zxgj);
            holder.tv_xuqiutype = view.findViewById(R.id.tv_xuqiutype);
            holder.tv_content = view.findViewById(R.id.tv_content);
            holder.tv_jjr = view.findViewById(R.id.tv_jjr);
            holder.tv_from = view.findViewById(R.id.tv_from);

            holder.tv_first = view.findViewById(R.id.tv_first);
            holder.tv_hf = view.findViewById(R.id.tv_hf);
            holder.iv_call = view.findViewById(R.id.iv_call);

            holder.tv_huifang = view.findViewById(R.id.tv_huifang);

            holder.tv_fangyuan = view.findViewById(R.id.tv_fangyuan);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Both flags at 1 show both labels, one flag at 1 shows its own label, and anything else
        // clears the text.
        if (list.get(position).getSellFlag() == 1 && list.get(position).getRentFlag() == 1)
            holder.tv_type.setText("丨购房丨租房");
        else if (list.get(position).getSellFlag() == 1)
            holder.tv_type.setText("丨购房");
        else if (list.get(position).getRentFlag() == 1)
            holder.tv_type.setText("丨租房");
        else
            holder.tv_type.setText("");

        holder.tv_fangyuan.setText(list.get(position).getCreateTime());

        holder.tv_name.setText(list.get(position).getCustomerName() + "(" + list.get(position).getCustomerId() + ")");

        // When there is no grade the view is hidden, and the other branch makes it visible again
        // because a recycled row may have been hidden.
        if (StringUtils.isEmpty(list.get(position).getCustomerGrade())) {
            holder.tv_line.setVisibility(View.GONE);
        } else {
            holder.tv_line.setVisibility(View.VISIBLE);
            holder.tv_line.setText(list.get(position).getCustomerGrade());
        }

        holder.tv_zxgj.setText("丨" + list.get(position).getLastState());

        //需求信息
        if (list.get(position).getLeadList().size() <= 0) {
            // An empty lead list shows the placeholder text; otherwise only the first lead feeds
            // the summary.
            holder.tv_xuqiutype.setText("暂无");
        } else {
            // For a rent demand the type part is only the business type; any other demand type
            // puts the buy type in front of it.
            if (list.get(position).getLeadList().get(0).getDemandType().equals("求租"))
                xuqiu1 = list.get(position).getLeadList().get(0).getDemandBizType();
            else
                xuqiu1 = list.get(position).getLeadList().get(0).getBuyType() + list.get(position).getLeadList().get(0).getDemandBizType();

            xuqiu2 = "丨" + list.get(position).getLeadList().get(0).getDemandDistrictIdLabel();

            // The blocks label is appended with its own separator only when present, so district D
            // with blocks B gives "丨D丨B".
            if (!StringUtils.isEmpty(list.get(position).getLeadList().get(0).getDemandBlocksLabel()))
                xuqiu2 = xuqiu2 + "丨" + list.get(position).getLeadList().get(0).getDemandBlocksLabel();

            // Reset because the budget is assigned only when present; without this, a row with no
            // budget would show the previous row's budget.
            xuqiu3 = "";
            if (list.get(position).getLeadList().get(0).getDemandType().equals("求购")) {
                if (!StringUtils.isEmpty(list.get(position).getLeadList().get(0).getBuyTotalBudget()))
                    xuqiu3 = "丨" + list.get(position).getLeadList().get(0).getBuyTotalBudget();
            } else {
                if (!StringUtils.isEmpty(list.get(position).getLeadList().get(0).getRentBudget()))
                    xuqiu3 = "丨" + list.get(position).getLeadList().get(0).getRentBudget();
            }

            // The type and budget parts are wrapped in font tags and the location part is not;
            // xuqiu1 "A", xuqiu2 "丨D" and xuqiu3 "丨P" render as A丨D丨P with A and 丨P coloured.
            xuqiu = "<font color='#1B279C'>" + xuqiu1 + "</font>" + xuqiu2 + "<font color='#1B279C'>" + xuqiu3 + "</font>";

            holder.tv_xuqiutype.setText(Html.fromHtml(xuqiu));

        }

        holder.tv_content.setText(list.get(position).getLastGenjin());

        holder.tv_from.setText(list.get(position).getSource3() + "-" + list.get(position).getSource());

        holder.tv_jjr.setText(list.get(position).getAgentName());

        // A manager follow-up count above zero shows the yes label; zero or less shows no.
        if(list.get(position).getManagerFollowupCount()>0){
            holder.tv_hf.setText("是");
        }else{
            holder.tv_hf.setText("否");
        }

        // Listeners are set again on every bind, so a recycled row acts on the record at its
        // current position.
        holder.iv_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PhoneUtil.call(MyApplication.getInstance(), list.get(position).getPhone());
            }
        });
        holder.tv_huifang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the customer name as "name", the follow-up count as "num" and the customer
                // id as "id".
                Intent intent=new Intent(context,GaojingHuifangActivity.class);
                intent.putExtra("name",list.get(position).getCustomerName());
                intent.putExtra("num",list.get(position).getFollowupCount());
                intent.putExtra("id",list.get(position).getCustomerId());
                context.startActivity(intent);
            }
        });

        return view;
    }

    class ViewHolder {
        TextView tv_ban;
        TextView tv_name;
        TextView tv_line;
        TextView tv_type;
        TextView tv_zxgj;
        TextView tv_xuqiutype;
        TextView tv_content;
        TextView tv_jjr;
        TextView tv_qy;
        TextView tv_from;
        TextView tv_first;
        TextView tv_hf;
        TextView tv_jia;
        ImageView iv_call;
        TextView tv_huifang;
        TextView tv_fangyuan;

    }
}
