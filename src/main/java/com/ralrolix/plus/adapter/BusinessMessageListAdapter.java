/*
 * A plain RecyclerView adapter for business_message_item rows. Each row is built from a
 * BusinessMessageBean. On every bind, the bean's ext JSON is parsed into a BusinessTmpItem for the
 * avatar, nickname and countdown. The bean itself gives operateState, allocationTime and the type
 * code for the title. setList swaps the backing list but does not notify, so the caller must
 * trigger the refresh.
 */
package com.ralrolix.plus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.bumptech.glide.Glide;
import com.ralrolix.plus.R;
import com.ralrolix.plus.been.BusinessMessageBean;
import com.ralrolix.plus.been.BusinessTmpItem;

import java.util.ArrayList;
import java.util.List;

public class BusinessMessageListAdapter extends RecyclerView.Adapter<BusinessMessageListAdapter.ViewHolder> {

    /**
     * Starts as an empty list, so getItemCount returns 0 until setList is called.
     */
    private List<BusinessMessageBean> businessMessageBeanList = new ArrayList<>();
    private Context context;

    public BusinessMessageListAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<BusinessMessageBean> businessMessageBeanList) {
        // Stores the given list reference as is. No notify call is made here.
        this.businessMessageBeanList = businessMessageBeanList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.business_message_item, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        BusinessMessageBean businessMessageBean = businessMessageBeanList.get(position);
        BusinessTmpItem msg = GsonUtils.fromJson(businessMessageBean.ext, BusinessTmpItem.class);
        // Clearing Glide first cancels any load still pending for this recycled ImageView. That
        // load could otherwise replace the default drawable set next.
        if (msg.userHeadPortrait != null) {
            Glide.with(context).load(msg.userHeadPortrait).into(holder.sex);
        } else {
            Glide.with(context).clear(holder.sex);
            holder.sex.setImageResource(R.drawable.ic_men);
        }
        // A null remainingTime hides both the stopwatch icon and the countdown text. An empty
        // string still shows them.
        if (msg.remainingTime == null) {
            holder.miaobiao.setVisibility(View.GONE);
            holder.last_time.setVisibility(View.GONE);
        } else {
            holder.miaobiao.setVisibility(View.VISIBLE);
            holder.last_time.setVisibility(View.VISIBLE);
            holder.last_time.setText(msg.remainingTime);
        }
        // The action buttons show only for operateState 1.
        if (businessMessageBean.operateState == 1) {
            holder.buttons.setVisibility(View.VISIBLE);
        } else {
            holder.buttons.setVisibility(View.GONE);
        }

        holder.name.setText(msg.nickName);
        holder.time.setText(businessMessageBean.allocationTime);

        // Type codes 60, 40, 110 and 50 each set a title. Any other code leaves the title text
        // from the previous bind.
        switch (businessMessageBean.type) {
            case 60:
                holder.biaoti.setText("用户推荐");

                break;
            case 40:
                holder.biaoti.setText("委托估价");

                break;

            case 110:
                holder.biaoti.setText("电话咨询");
                break;
            case 50:
                holder.biaoti.setText("委托找房");
                break;
        }

        // operateState 4 hides view2. Any other state shows it.
        if (businessMessageBean.operateState==4){
            holder.view2.setVisibility(View.GONE);
        } else {
            holder.view2.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return businessMessageBeanList.size();
    }


    /**
     * Looks up the row's views once per inflated row, so binds don't repeat findViewById.
     */
    class ViewHolder extends RecyclerView.ViewHolder {


        ImageView miaobiao;
        TextView name;
        ConstraintLayout buttons;
        RecyclerView list_recy;
        RecyclerView biaoqian_list;
        TextView biaoti;
        TextView time;
        ImageView sex;
        TextView last_time;
        View view2;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            miaobiao = itemView.findViewById(R.id.miaobiao);
            name = itemView.findViewById(R.id.name);
            buttons = itemView.findViewById(R.id.buttons);
            list_recy = itemView.findViewById(R.id.list_recy);
            biaoqian_list = itemView.findViewById(R.id.biaoqian_list);
            biaoti = itemView.findViewById(R.id.biaoti);
            time = itemView.findViewById(R.id.time);
            sex = itemView.findViewById(R.id.sex);
            last_time = itemView.findViewById(R.id.last_time);
            view2 = itemView.findViewById(R.id.view2);
        }
    }
}
