/*
 * Lists follow-up records in a RecyclerView, numbering the rows from 1 and labelling each record
 * as one of two kinds by its managerFlag. The caption TextViews for content, person and time show
 * one of two texts. A record with managerFlag 1 gets a fixed set of strings. Any other record gets
 * the captions the layout was inflated with, which each ViewHolder saves at construction so they
 * can be put back when a recycled holder is rebound. setList replaces the data, and a null list
 * counts as empty.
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
import com.ralrolix.plus.been.ShanghuGenjinBeen;

import java.util.List;

public class ShanghuGenjinAdapter extends RecyclerView.Adapter<ShanghuGenjinAdapter.ViewHolder> {

    private Context context;
    private List<ShanghuGenjinBeen.ResultBean> list;

    public ShanghuGenjinAdapter(Context context, List<ShanghuGenjinBeen.ResultBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setList(List<ShanghuGenjinBeen.ResultBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items, so RecyclerView never calls onBindViewHolder, which
        // indexes list without a check.
        return list == null ? 0 : list.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ShanghuGenjinAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gaojing_genjin, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ShanghuGenjinAdapter.ViewHolder holder, int position) {
        // Both branches set all three captions, because a holder last bound to a managerFlag 1
        // record would otherwise keep the fixed strings.
        if (list.get(position).getManagerFlag() == 1) {
            holder.context_text.setText("回访内容：");
            holder.person_text.setText("    回访人：");
            holder.time_text.setText("回访时间：");
        } else {
            holder.context_text.setText(holder.context_caption);
            holder.person_text.setText(holder.person_caption);
            holder.time_text.setText(holder.time_caption);
        }
        // The int addition happens before the string concatenation, so position 2 shows "3", not
        // "21".
        holder.tv_xu.setText(position + 1 + "");
        // Uses the same test as the captions: a flag of 1 gives the first label and any other
        // value gives the second.
        holder.tv_type.setText(list.get(position).getManagerFlag() == 1 ? "回访" : "跟进");
        // tv_time and tv_c_time both show the follow-up date.
        holder.tv_time.setText(list.get(position).getFollowupDate());
        holder.tv_c_time.setText(list.get(position).getFollowupDate());
        holder.tv_content.setText(list.get(position).getRemark());
        holder.tv_person.setText(list.get(position).getAgentName());
    }

    /**
     * RecyclerView uses item ids only when stable ids are enabled; the id here is just the current
     * position.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_xu;
        TextView tv_time;
        TextView tv_type;
        TextView context_text, person_text, time_text;
        CharSequence context_caption, person_caption, time_caption;
        TextView tv_c_time;
        TextView tv_content;
        TextView tv_person;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            context_text = itemView.findViewById(R.id.context_text);
            person_text = itemView.findViewById(R.id.person_text);
            time_text = itemView.findViewById(R.id.time_text);
            // The layout's own caption text is captured before any bind changes it; the holder is
            // the only place where the originals last through recycling.
            context_caption = context_text.getText();
            person_caption = person_text.getText();
            time_caption = time_text.getText();
            tv_xu = itemView.findViewById(R.id.tv_xu);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_type = itemView.findViewById(R.id.tv_type);
            tv_c_time = itemView.findViewById(R.id.tv_c_time);
            tv_content = itemView.findViewById(R.id.tv_content);
            tv_person = itemView.findViewById(R.id.tv_person);
        }
    }
}
