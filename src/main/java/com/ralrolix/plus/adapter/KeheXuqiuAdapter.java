/*
 * Binds a customer's demand entries into RecyclerView rows, each showing either a purchase section
 * or a rental section depending on the demand type. A bind fills only the chosen section's texts
 * from the entry; the other section is hidden but keeps its old texts. Every bind also attaches
 * two click listeners that expand or collapse a detail panel and flip its arrow icon. That open
 * state lives only in the views, so it carries over when a holder is recycled to another entry.
 */
package com.ralrolix.plus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrolix.plus.R;
import com.ralrolix.plus.been.KehuDeatilBeen;
import com.ralrolix.plus.util.StringUtils;

import java.util.List;

public class KeheXuqiuAdapter extends RecyclerView.Adapter<KeheXuqiuAdapter.ViewHolder> {
    private Context context;
    private List<KehuDeatilBeen.LeadListBean> list;

    public KeheXuqiuAdapter(Context context, List<KehuDeatilBeen.LeadListBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setList(List<KehuDeatilBeen.LeadListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_kehudeatilxuqiu, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // getDemandType() must not return null, since equals is called on it; any value other than
        // exactly "求购", an empty string included, takes the rental branch.
        if (list.get(position).getDemandType().equals("求购")) {
            holder.ll_gou.setVisibility(View.VISIBLE);
            holder.ll_zu.setVisibility(View.GONE);
            // tv_type is written only in this branch, so rental rows leave whatever text it last
            // held.
            holder.tv_type.setText(list.get(position).getBuyType());
            holder.tv_gou_yt.setText(list.get(position).getDemandBizType());
            // The area shows the first label alone when the second is empty, and otherwise both
            // joined by "丨", so labels A and B display as "A丨B".
            if (StringUtils.isEmpty(list.get(position).getDemandDistrictId2Label())) {
                holder.tv_gou_qy.setText(list.get(position).getDemandDistrictIdLabel());
            } else {
                holder.tv_gou_qy.setText(list.get(position).getDemandDistrictIdLabel() + "丨" + list.get(position).getDemandDistrictId2Label());
            }
            holder.tv_zys.setText(list.get(position).getBuyTotalBudget());
            holder.tv_mudi.setText(list.get(position).getBuyPurpose());
            holder.tv_zynum.setText(list.get(position).getBuyNumber());
            holder.tv_gou_lc.setText(list.get(position).getDemandFloor());
            holder.tv_gou_mj.setText(list.get(position).getDemandArea());
            holder.tv_zjys.setText(list.get(position).getBuyBudget());
            holder.tv_gou_hx.setText(list.get(position).getMainFocus());
            holder.tv_gou_remark.setText(list.get(position).getRemark());
        } else {
            holder.ll_gou.setVisibility(View.GONE);
            holder.ll_zu.setVisibility(View.VISIBLE);
            holder.tv_zu_yt.setText(list.get(position).getDemandBizType());
            holder.tv_zijin.setText(list.get(position).getRentBudget());
            // tv_yxdd is always cleared; no field of the entry feeds it.
            holder.tv_yxdd.setText("");
            holder.tv_zu_lc.setText(list.get(position).getDemandFloor());
            // Same area rule as in the purchase branch.
            if (StringUtils.isEmpty(list.get(position).getDemandDistrictId2Label())) {
                holder.tv_zu_qy.setText(list.get(position).getDemandDistrictIdLabel());
            } else {
                holder.tv_zu_qy.setText(list.get(position).getDemandDistrictIdLabel() + "丨" + list.get(position).getDemandDistrictId2Label());
            }
            holder.tv_yxban.setText(list.get(position).getDemandBlocksLabel());
            holder.tv_zu_mj.setText(list.get(position).getDemandArea());
            holder.tv_fk.setText(list.get(position).getPaymentType());
            holder.tv_hexin.setText(list.get(position).getMainFocus());
        }
        // Each bind replaces the previous listener. It captures this holder rather than the
        // position, so it toggles whatever row the holder shows at click time. A visible panel is
        // hidden and given the next_down icon; otherwise the panel is shown with next_up.
        holder.iv_gou_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.ll_gou_show.getVisibility() == View.VISIBLE) {
                    holder.ll_gou_show.setVisibility(View.GONE);
                    holder.iv_gou_show.setImageDrawable(context.getResources().getDrawable(R.drawable.next_down));
                } else {
                    holder.ll_gou_show.setVisibility(View.VISIBLE);
                    holder.iv_gou_show.setImageDrawable(context.getResources().getDrawable(R.drawable.next_up));
                }
            }
        });
        // Works the same way for the rental panel; both listeners are set whichever section is
        // showing.
        holder.iv_zu_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.ll_zu_show.getVisibility() == View.VISIBLE) {
                    holder.ll_zu_show.setVisibility(View.GONE);
                    holder.iv_zu_show.setImageDrawable(context.getResources().getDrawable(R.drawable.next_down));
                } else {
                    holder.ll_zu_show.setVisibility(View.VISIBLE);
                    holder.iv_zu_show.setImageDrawable(context.getResources().getDrawable(R.drawable.next_up));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is bound until setList supplies one.
        return list == null ? 0 : list.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holds the two sections, their expand arrows and panels, and the text fields written by the
     * purchase and rental branches, all found once per inflated row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_gou;
        LinearLayout ll_zu;
        ImageView iv_gou_show;
        ImageView iv_zu_show;
        LinearLayout ll_gou_show;
        LinearLayout ll_zu_show;
        TextView tv_type;
        TextView tv_gou_yt;
        TextView tv_gou_qy;
        TextView tv_zys;
        TextView tv_mudi;
        TextView tv_zynum;
        TextView tv_gou_lc;
        TextView tv_gou_mj;
        TextView tv_zjys;
        TextView tv_gou_hx;
        TextView tv_gou_remark;
        TextView tv_zu_yt;
        TextView tv_zijin;
        TextView tv_yxdd;
        TextView tv_zu_lc;
        TextView tv_zu_qy;
        TextView tv_yxban;
        TextView tv_zu_mj;
        TextView tv_fk;
        TextView tv_hexin;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ll_gou = itemView.findViewById(R.id.ll_gou);
            ll_zu = itemView.findViewById(R.id.ll_zu);
            iv_gou_show = itemView.findViewById(R.id.iv_gou_show);
            iv_zu_show = itemView.findViewById(R.id.iv_zu_show);
            ll_gou_show = itemView.findViewById(R.id.ll_gou_show);
            ll_zu_show = itemView.findViewById(R.id.ll_zu_show);

            tv_type = itemView.findViewById(R.id.tv_type);
            tv_gou_yt = itemView.findViewById(R.id.tv_gou_yt);
            tv_gou_qy = itemView.findViewById(R.id.tv_gou_qy);
            tv_zys = itemView.findViewById(R.id.tv_zys);
            tv_mudi = itemView.findViewById(R.id.tv_mudi);
            tv_zynum = itemView.findViewById(R.id.tv_zynum);
            tv_gou_lc = itemView.findViewById(R.id.tv_gou_lc);
            tv_gou_mj = itemView.findViewById(R.id.tv_gou_mj);
            tv_zjys = itemView.findViewById(R.id.tv_zjys);
            tv_gou_hx = itemView.findViewById(R.id.tv_gou_hx);
            tv_gou_remark = itemView.findViewById(R.id.tv_gou_remark);

            tv_zu_yt = itemView.findViewById(R.id.tv_zu_yt);
            tv_zijin = itemView.findViewById(R.id.tv_zijin);
            tv_yxdd = itemView.findViewById(R.id.tv_yxdd);
            tv_zu_lc = itemView.findViewById(R.id.tv_zu_lc);
            tv_zu_qy = itemView.findViewById(R.id.tv_zu_qy);
            tv_yxban = itemView.findViewById(R.id.tv_yxban);
            tv_zu_mj = itemView.findViewById(R.id.tv_zu_mj);
            tv_fk = itemView.findViewById(R.id.tv_fk);
            tv_hexin = itemView.findViewById(R.id.tv_hexin);

        }
    }
}
