/*
 * Binds reward-activity entries into RecyclerView rows. Each row shows an activity time, a status
 * badge and up to three amount sections. The badge comes from comparing the first day in the time
 * text with the current clock, and the amount sections are chosen by codes in the condition
 * string. setList swaps the backing list and redraws every row. The three boolean fields are
 * scratch state shared across binds; each qualifying bind resets them before it reads the
 * condition codes.
 */
package com.ralrolix.plus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrolix.plus.R;
import com.ralrolix.plus.been.BuildingDetailBean;
import com.ralrolix.plus.util.StringUtils;
import com.ralrolix.plus.util.TimeTool;

import java.util.List;

public class JianglijinAdapter extends RecyclerView.Adapter<JianglijinAdapter.ViewHolder> {
    private Context context;
    private List<BuildingDetailBean.ActivityBean> list;
    /**
     * Scratch flags for the row being bound, one per condition code "1", "2" and "3"; they are
     * reset before each parse, so their values between binds carry no meaning.
     */
    private boolean isdk;
    private boolean isrg;
    private boolean isqy;

    public JianglijinAdapter(Context context, List<BuildingDetailBean.ActivityBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Replaces the list reference and redraws all rows; passing null makes getItemCount report
     * zero.
     */
    public void setList(List<BuildingDetailBean.ActivityBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_jianglijin, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Only rows whose jljzt is exactly "1" and whose condition is non-empty are bound here.
        // Other rows get the recycled texts cleared and keep the remaining view state as it was.
        holder.tv_data.setText("");
        holder.tv_jlj_zt.setText("");
        holder.tv_dkj.setText("");
        holder.tv_rgj.setText("");
        holder.tv_qyj.setText("");
        // The empty check runs before equals, so a null jljzt skips the row instead of throwing.
        if (!StringUtils.isEmpty(list.get(position).jljzt) && list.get(position).jljzt.equals("1")) {
            if (!StringUtils.isEmpty(list.get(position).condition)) {
                holder.tv_data.setText(list.get(position).activityTime);
                // An empty activityTime shows the "未开始" badge and skips date parsing entirely.
                if (StringUtils.isEmpty(list.get(position).activityTime)) {
                    holder.tv_jlj_zt.setText("未开始");
                    holder.tv_jlj_zt.setTextColor(context.getResources().getColor(R.color.text_color_jlj));
                    holder.tv_jlj_zt.setBackground(context.getResources().getDrawable(R.drawable.bg_jijindu_2));
                } else {
                    // The first three '-' pieces are rejoined as a day at midnight; anything after
                    // the third piece is ignored, and fewer than three pieces throws
                    // ArrayIndexOutOfBoundsException.
                    String[] split = list.get(position).activityTime.split("-");
                    long time = TimeTool.convertFormatTimeToTimeMillis(split[0] + "-" + split[1] + "-" + split[2] + " 00:00:00", "yyyy-MM-dd HH:mm:ss") / 1000;
                    // Both sides are in whole seconds, so the badge reads "未开始" only strictly
                    // before that midnight and "进行中" from its first second onward.
                    long timeL = System.currentTimeMillis() / 1000;
                    if (timeL < time) {
                        holder.tv_jlj_zt.setText("未开始");
                        holder.tv_jlj_zt.setTextColor(context.getResources().getColor(R.color.text_color_jlj));
                        holder.tv_jlj_zt.setBackground(context.getResources().getDrawable(R.drawable.bg_jijindu_2));
                    } else {
                        holder.tv_jlj_zt.setText("进行中");
                        holder.tv_jlj_zt.setTextColor(context.getResources().getColor(R.color.theme));
                        holder.tv_jlj_zt.setBackground(context.getResources().getDrawable(R.drawable.bg_jijindu));
                    }
                }
                // channel only gates this block. Its value is never read, and an empty channel
                // leaves the three reward sections' visibility as previously bound, with amounts cleared.
                if (!StringUtils.isEmpty(list.get(position).channel)) {
                    isdk = false;
                    isrg = false;
                    isqy = false;
                    // Codes are matched exactly, so "1,3" sets the first and third flags while "
                    // 2" or "4" set none; a repeated code just sets the same flag again.
                    String[] split1 = list.get(position).condition.split(",");
                    for (int i = 0; i < split1.length; i++) {
                        if (split1[i].equals("1")) {
                            isdk = true;
                        } else if (split1[i].equals("2")) {
                            isrg = true;
                        } else if (split1[i].equals("3")) {
                            isqy = true;
                        }
                    }
                    if (isdk) {
                        holder.ll_dkj.setVisibility(View.VISIBLE);
                        holder.tv_dkj.setText(list.get(position).takeLookMoney);
                        holder.xian_1.setVisibility(View.VISIBLE);
                    } else {
                        holder.ll_dkj.setVisibility(View.GONE);
                        holder.xian_1.setVisibility(View.GONE);
                    }
                    // This runs after the first block, so a condition without "2" hides xian_1
                    // even when "1" has just made it visible; xian_1 ends up visible only when
                    // both "1" and "2" are present.
                    if (isrg) {
                        holder.ll_rgj.setVisibility(View.VISIBLE);
                        holder.tv_rgj.setText(list.get(position).subscribeMoney);
                    } else {
                        holder.ll_rgj.setVisibility(View.GONE);
                        holder.xian_1.setVisibility(View.GONE);
                    }
                    // xian_2 depends on code "3" alone.
                    if (isqy) {
                        holder.ll_qyj.setVisibility(View.VISIBLE);
                        holder.tv_qyj.setText(list.get(position).signMoney);
                        holder.xian_2.setVisibility(View.VISIBLE);
                    } else {
                        holder.ll_qyj.setVisibility(View.GONE);
                        holder.xian_2.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is bound until setList supplies one.
        return list == null ? 0 : list.size();
    }

    /**
     * Looks up the row's views once per inflated layout so that later binds reuse the references.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_data;
        TextView tv_jlj_zt;
        LinearLayout ll_dkj;
        LinearLayout ll_rgj;
        LinearLayout ll_qyj;
        TextView tv_dkj;
        TextView tv_rgj;
        TextView tv_qyj;

        View xian_1;
        View xian_2;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_data = itemView.findViewById(R.id.tv_data);
            tv_jlj_zt = itemView.findViewById(R.id.tv_jlj_zt);
            ll_dkj = itemView.findViewById(R.id.ll_dkj);
            ll_rgj = itemView.findViewById(R.id.ll_rgj);
            ll_qyj = itemView.findViewById(R.id.ll_qyj);
            tv_dkj = itemView.findViewById(R.id.tv_dkj);
            tv_rgj = itemView.findViewById(R.id.tv_rgj);
            tv_qyj = itemView.findViewById(R.id.tv_qyj);
            xian_1 = itemView.findViewById(R.id.xian_1);
            xian_2 = itemView.findViewById(R.id.xian_2);

        }
    }
}
