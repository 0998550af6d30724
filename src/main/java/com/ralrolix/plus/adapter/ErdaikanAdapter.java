/*
 * Fills each row of a list with one ErshouDaikanBeen.ResultBean record, using the
 * item_ershoudaikan layout and a ViewHolder cached in the row's tag. Each getView call reads
 * getGaojing() from MyApplication into the isgaojing field. That value and the record's integer
 * confirmFlag choose the status colour and label, the visibility of the tv_kehu and tv_tijiao
 * buttons, and the content block. confirmFlag 1 is valid, 2 and 3 are invalid and 0 is pending.
 * tv_kehu dials the record's phone. tv_tijiao opens DaikanActivity with only the record id when
 * isgaojing is 0, and DaikanHuifangActivity with the whole record otherwise.
 */
package com.ralrolix.plus.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrolix.plus.R;
import com.ralrolix.plus.activity.DaikanHuifangActivity;
import com.ralrolix.plus.activity.erdaikan.DaikanActivity;
import com.ralrolix.plus.api.MyApplication;
import com.ralrolix.plus.been.ErshouDaikanBeen;
import com.ralrolix.plus.util.PhoneUtil;
import com.ralrolix.plus.util.StringUtils;

import java.util.List;

public class ErdaikanAdapter extends BaseAdapter {

    /**
     * Only the caller's list reference is stored, so getCount and getItem always read its current
     * contents.
     */
    private List<ErshouDaikanBeen.ResultBean> list;
    private Context context;
    /**
     * Overwritten in every getView call; the tv_tijiao listener reads the field when clicked, so
     * all rows use the value from the latest bind.
     */
    private int isgaojing;

    public ErdaikanAdapter(Context context, List<ErshouDaikanBeen.ResultBean> list) {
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
        // The id is the position, so it is not stable when items before a row change.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // A null root means the XML root's layout_* attributes are ignored for the row.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_ershoudaikan, null);
            holder = new ViewHolder();
            holder.tv_name = convertView.findViewById(R.id.tv_name);
            holder.tv_number = convertView.findViewById(R.id.tv_number);
            holder.tv_line = convertView.findViewById(R.id.tv_line);
            holder.tv_riv = convertView.findViewById(R.id.tv_riv);
            holder.tv_status = convertView.findViewById(R.id.tv_status);
            holder.tv_house = convertView.findViewById(R.id.tv_house);
            holder.tv_pk = convertView.findViewById(R.id.tv_pk);
            holder.tv_pkname = convertView.findViewById(R.id.tv_pkname);
            holder.tv_dktime = convertView.findViewById(R.id.tv_dktime);
            holder.tv_remark = convertView.findViewById(R.id.tv_remark);
            holder.ll_content = convertView.findViewById(R.id.ll_content);
            holder.tv_tit = convertView.findViewById(R.id.tv_tit);
            holder.tv_content = convertView.findViewById(R.id.tv_content);
            holder.tv_kehu = convertView.findViewById(R.id.tv_kehu);
            holder.tv_tijiao = convertView.findViewById(R.id.tv_tijiao);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Read again for every row, so a changed stored value takes effect as rows are rebound.
        isgaojing = MyApplication.getInstance().getSpUtil().getGaojing();
        holder.tv_name.setText(list.get(position).getCustomerName());
        // Appending "" turns custId into a String; a bare int here would be taken by setText as a
        // resource id.
        holder.tv_number.setText(list.get(position).getCustId() + "");
        holder.tv_line.setText(list.get(position).getCustomerGrade());
        // Shows houseName and propertyType joined by "-", e.g. "A" and "B" give "A-B".
        holder.tv_house.setText(list.get(position).getHouseName() + "-" + list.get(position).getPropertyType());
        holder.tv_dktime.setText(list.get(position).getConsultDate());
        holder.tv_remark.setText(list.get(position).getRemark());
        if (isgaojing == 0) {
            holder.tv_pk.setText("陪看人：");
            // For isgaojing 0, managerAssistFlag 0 shows assistAgents, or "无" if they are empty.
            // Any other flag shows managerName with managerDeptName in brackets.
            if (list.get(position).getManagerAssistFlag() == 0) {
                if (StringUtils.isEmpty(list.get(position).getAssistAgents())) {
                    holder.tv_pkname.setText("无");
                } else {
                    holder.tv_pkname.setText(list.get(position).getAssistAgents());
                }
            } else {
                holder.tv_pkname.setText(list.get(position).getManagerName() + "(" + list.get(position).getManagerDeptName() + ")");
            }
        } else {
            // Any non-zero isgaojing always shows agentName with deptName in brackets, with no
            // empty check.
            holder.tv_pk.setText("带看人：");
            holder.tv_pkname.setText(list.get(position).getAgentName() + "(" + list.get(position).getDeptName() + ")");
        }

        if (list.get(position).getConfirmFlag() == 1) {
            holder.tv_riv.setTextColor(context.getResources().getColor(R.color.green_youxiao));
            holder.tv_status.setTextColor(context.getResources().getColor(R.color.green_youxiao));
            holder.tv_status.setText("有效");
            // With isgaojing 0 a valid record offers neither button, and the content block appears
            // only if retVisitMemo has text.
            if (isgaojing == 0) {
                holder.tv_kehu.setVisibility(View.GONE);
                //再次带看隐藏
                holder.tv_tijiao.setVisibility(View.GONE);
                if (StringUtils.isEmpty(list.get(position).getRetVisitMemo())) {
                    holder.ll_content.setVisibility(View.GONE);
                } else {
                    holder.ll_content.setVisibility(View.VISIBLE);
                    holder.tv_tit.setText("回访内容：");
                    holder.tv_content.setText(list.get(position).getRetVisitMemo());
                }
            } else {
                // With any other isgaojing, both buttons appear only while retVisitMemo is empty.
                // Once a memo exists, it is shown under "回访内容：" and both buttons are hidden.
                if (StringUtils.isEmpty(list.get(position).getRetVisitMemo())) {
                    holder.ll_content.setVisibility(View.GONE);
                    holder.tv_kehu.setVisibility(View.VISIBLE);
                    holder.tv_tijiao.setVisibility(View.VISIBLE);
                    holder.tv_tijiao.setText("提交回访");
                } else {
                    holder.ll_content.setVisibility(View.VISIBLE);
                    holder.tv_kehu.setVisibility(View.GONE);
                    holder.tv_tijiao.setVisibility(View.GONE);
                    holder.tv_tit.setText("回访内容：");
                    holder.tv_content.setText(list.get(position).getRetVisitMemo());
                }

            }
        }


        // This check is a separate if, not an else of the confirmFlag 1 check; a value of 1
        // matches neither branch of this chain.
        if (list.get(position).getConfirmFlag() == 3 || list.get(position).getConfirmFlag() == 2) {
            holder.tv_riv.setTextColor(context.getResources().getColor(R.color.black_content_1));
            holder.tv_status.setTextColor(context.getResources().getColor(R.color.black_content_1));
            holder.tv_status.setText("无效");
            if (isgaojing == 0) {
                holder.tv_kehu.setVisibility(View.GONE);
                holder.tv_tijiao.setVisibility(View.GONE);
                holder.tv_tijiao.setText("重新提交");

            } else {
                holder.tv_kehu.setVisibility(View.GONE);
                holder.tv_tijiao.setVisibility(View.GONE);
            }
            // Invalid records always show confirmMemo under "無效原因：" whatever isgaojing is.
            holder.ll_content.setVisibility(View.VISIBLE);
            holder.tv_tit.setText("无效原因：");
            holder.tv_content.setText(list.get(position).getConfirmMemo());
        } else if (list.get(position).getConfirmFlag() == 0) {
            holder.tv_riv.setTextColor(context.getResources().getColor(R.color.red_riv));
            holder.tv_status.setTextColor(context.getResources().getColor(R.color.red_riv));
            holder.tv_status.setText("待确认");
            if (isgaojing == 0) {
                holder.tv_kehu.setVisibility(View.GONE);
                holder.tv_tijiao.setVisibility(View.GONE);
            } else {
                holder.tv_kehu.setVisibility(View.GONE);
                holder.tv_tijiao.setVisibility(View.GONE);
            }
            holder.ll_content.setVisibility(View.GONE);
        }


        // The click dials getPhone() without checking the status, so whether it can happen depends
        // only on tv_kehu's visibility set above.
        holder.tv_kehu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhoneUtil.call(context, list.get(position).getPhone());
            }
        });

        holder.tv_tijiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isgaojing 0 passes only the record id to DaikanActivity. Otherwise the whole
                // record goes to DaikanHuifangActivity as "entity", which requires ResultBean to
                // be Serializable or Parcelable.
                if (isgaojing == 0) {//再次带看/重新提交
                    Intent intent = new Intent(context, DaikanActivity.class);
                    intent.putExtra("from", "daikan");
                    intent.putExtra("id", list.get(position).getId());
                    context.startActivity(intent);

                } else {
                    Intent intent = new Intent(context, DaikanHuifangActivity.class);
                    intent.putExtra("from", "erlist");
                    intent.putExtra("entity", list.get(position));
                    context.startActivity(intent);
                }
            }
        });
        return convertView;
    }


    /**
     * Caches the row's child views so that lookups happen only when a row is first inflated.
     */
    private class ViewHolder {
        TextView tv_name, tv_number, tv_riv, tv_line, tv_status, tv_house, tv_dktime, tv_remark,
                tv_tit, tv_content, tv_pk, tv_pkname, tv_kehu, tv_tijiao;
        LinearLayout ll_content;
    }
}
