/*
 * Binds follow-up records to a RecyclerView, numbering rows from 1 and labelling each 回访 or 跟进 by
 * its manager flag. A flag of 1 switches the three caption views to 回访 wording. Any other value
 * restores the captions the ViewHolder read from the inflated layout, so a recycled holder never
 * keeps the wrong wording. setList replaces the records and redraws every row.
 */
package com.ralrolix.plus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrolix.plus.R;
import com.ralrolix.plus.been.FangdongGenjinBeen;

import java.util.List;

public class GaoJingGenjinAdapter extends RecyclerView.Adapter<GaoJingGenjinAdapter.ViewHolder> {
    private Context context;
    private List<FangdongGenjinBeen.ResultBean> list;

    public GaoJingGenjinAdapter(Context context, List<FangdongGenjinBeen.ResultBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setList(List<FangdongGenjinBeen.ResultBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so nothing is bound until setList supplies data.
        return list == null ? 0 : list.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates against parent without attaching, so the layout's params apply while
        // RecyclerView adds the view itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gaojing_genjin, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (list.get(position).getManagerFlag() == 1) {
            holder.context_text.setText("回访内容：");
            holder.person_text.setText("    回访人：");
            holder.time_text.setText("回访时间：");
        } else {
            holder.context_text.setText(holder.context_label);
            holder.person_text.setText(holder.person_label);
            holder.time_text.setText(holder.time_label);
        }

        // The serial number is position plus one, so the first row shows 1.
        holder.tv_xu.setText(position + 1 + "");
        // Both time views show the same follow-up date.
        holder.tv_time.setText(list.get(position).getFollowupDate());
        holder.tv_type.setText(list.get(position).getManagerFlag() == 1 ? "回访" : "跟进");
        holder.tv_c_time.setText(list.get(position).getFollowupDate());
        holder.tv_content.setText(list.get(position).getRemark());
        holder.tv_person.setText(list.get(position).getAgentName());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView context_text, person_text, time_text;
        /**
         * Caption text as inflated, kept so onBindViewHolder can restore it after a 回访 row has
         * used this holder.
         */
        CharSequence context_label, person_label, time_label;
        TextView tv_xu, tv_time, tv_type, tv_c_time, tv_content, tv_person;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            context_text = itemView.findViewById(R.id.context_text);
            person_text = itemView.findViewById(R.id.person_text);
            time_text = itemView.findViewById(R.id.time_text);
            context_label = context_text.getText();
            person_label = person_text.getText();
            time_label = time_text.getText();

            tv_xu = itemView.findViewById(R.id.tv_xu);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_type = itemView.findViewById(R.id.tv_type);
            tv_c_time = itemView.findViewById(R.id.tv_c_time);
            tv_content = itemView.findViewById(R.id.tv_content);
            tv_person = itemView.findViewById(R.id.tv_person);
        }
    }
}
