/*
 * Fills each row of a list with one DiakanjilluBeen.ResultBean record, using the item_disdaikan
 * layout and a ViewHolder kept in the row's tag so recycled rows skip the view lookups. Each
 * getView call reads getGaojing() from MyApplication into the isgaojing field. That value and the
 * record's dkzt string ("1" to "4") decide the status colour and label, which action buttons show
 * and what the content block says. The three click listeners read the isgaojing field when they
 * are clicked. Their targets are ZhaopubaActivity, DaikanSubmitActivity, DaikanHuifangActivity,
 * the OnImContactListener callback or a phone call.
 */
package com.ralrolix.plus.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.ralrolix.plus.R;
import com.ralrolix.plus.activity.DaikanHuifangActivity;
import com.ralrolix.plus.activity.DaikanSubmitActivity;
import com.ralrolix.plus.activity.zhaopu.ZhaopubaActivity;
import com.ralrolix.plus.api.MyApplication;
import com.ralrolix.plus.been.DiakanjilluBeen;
import com.ralrolix.plus.inter.OnImContactListener;
import com.ralrolix.plus.util.LogUtils;
import com.ralrolix.plus.util.PhoneUtil;
import com.ralrolix.plus.util.StringUtils;

import java.util.List;

public class DisdaikanAdapter extends BaseAdapter {
    /**
     * Only the caller's list reference is stored, so getCount and getItem always read the caller's
     * current contents.
     */
    private List<DiakanjilluBeen.ResultBean> list;
    private Context context;
    /**
     * Overwritten by every getView call rather than set once. The click listeners read this field
     * when clicked, so every row acts on the value from the most recent bind, not on its own.
     */
    private int isgaojing;
    /**
     * May be null; the tv_anchang click checks it before calling onResult.
     */
    private OnImContactListener mListener;

    public DisdaikanAdapter(Context context, List<DiakanjilluBeen.ResultBean> list, OnImContactListener listener) {
        this.context = context;
        this.list = list;
        mListener = listener;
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
        // The id is just the position, so ids change whenever items are inserted or removed before
        // a row.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // A null root means the layout_* attributes on the XML root are not applied to this
            // row.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_disdaikan, null);
            holder = new ViewHolder();
            holder.tv_name = convertView.findViewById(R.id.tv_name);
            holder.tv_number = convertView.findViewById(R.id.tv_number);
            holder.tv_line = convertView.findViewById(R.id.tv_line);
            holder.tv_riv = convertView.findViewById(R.id.tv_riv);
            holder.tv_status = convertView.findViewById(R.id.tv_status);
            holder.tv_house = convertView.findViewById(R.id.tv_house);
            holder.tv_pkr = convertView.findViewById(R.id.tv_pkr);
            holder.tv_pkname = convertView.findViewById(R.id.tv_pkname);
            holder.ll_dknum = convertView.findViewById(R.id.ll_dknum);
            holder.tv_dknum = convertView.findViewById(R.id.tv_dknum);
            holder.tv_dktime = convertView.findViewById(R.id.tv_dktime);
            holder.tv_remark = convertView.findViewById(R.id.tv_remark);
            holder.ll_content = convertView.findViewById(R.id.ll_content);
            holder.tv_tit = convertView.findViewById(R.id.tv_tit);
            holder.tv_content = convertView.findViewById(R.id.tv_content);
            holder.tv_pingjia = convertView.findViewById(R.id.tv_pingjia);
            holder.tv_anchang = convertView.findViewById(R.id.tv_anchang);
            holder.tv_tijiao = convertView.findViewById(R.id.tv_tijiao);
            // The holder travels with the view, so a recycled convertView reuses its cached
            // children through getTag below.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Read again for every row, so a change to the stored value shows as rows are rebound.
        isgaojing = MyApplication.getInstance().getSpUtil().getGaojing();
        holder.tv_name.setText(list.get(position).getKhxm());
        holder.tv_number.setText(list.get(position).getKhbh());
        holder.tv_line.setText(list.get(position).getKhdj());
        holder.tv_house.setText(list.get(position).getDklp());
        // looknum 0 or less hides the count block and clears its text. Exactly 1 shows "首次". Any
        // larger value is wrapped, so 3 shows "第3次".
        if (list.get(position).getLooknum() <= 0) {
            holder.ll_dknum.setVisibility(View.GONE);
            holder.tv_dknum.setText("");
        } else if (list.get(position).getLooknum() == 1) {
            holder.ll_dknum.setVisibility(View.VISIBLE);
            holder.tv_dknum.setText("首次");
        } else {
            holder.ll_dknum.setVisibility(View.VISIBLE);
            holder.tv_dknum.setText("第" + list.get(position).getLooknum() + "次");
        }

        holder.tv_dktime.setText(list.get(position).getDkrq());
        holder.tv_remark.setText(list.get(position).getBz());
        // isgaojing 0 labels the person "陪看人：" and shows the "联系案场" button. Any other value labels
        // "带看人：" and hides it here; the status branches below set its visibility again.
        if (isgaojing == 0) {
            holder.tv_pkr.setText("陪看人：");
            // sfpk 0 shows pkr, or "无" when pkr is empty. Any other sfpk shows hfrxm with hfrbm in
            // brackets, e.g. name "A" and dept "B" give "A(B)".
            if (list.get(position).getSfpk() == 0) {
                if (StringUtils.isEmpty(list.get(position).getPkr())) {
                    holder.tv_pkname.setText("无");
                } else {
                    holder.tv_pkname.setText(list.get(position).getPkr());
                }
            } else {
                holder.tv_pkname.setText(list.get(position).getHfrxm() + "(" + list.get(position).getHfrbm() + ")");
            }
            holder.tv_anchang.setVisibility(View.VISIBLE);
            holder.tv_anchang.setText("联系案场");
        } else {
            holder.tv_anchang.setVisibility(View.GONE);
            holder.tv_anchang.setText("联系客户");
            holder.tv_pkr.setText("带看人：");
            if (StringUtils.isEmpty(list.get(position).getPkr())) {
                // When pkr is empty the name text is blanked, unlike the "无" shown in the
                // isgaojing 0 case.
                holder.tv_pkname.setText("");
            } else {
                holder.tv_pkname.setText(list.get(position).getPkr());
            }
        }
        // dkzt is compared with equals on the field itself, so it must be non-null; "1" marks the
        // record valid (green "有效").
        if (list.get(position).getDkzt().equals("1")) {
            holder.tv_riv.setTextColor(context.getResources().getColor(R.color.green_youxiao));
            holder.tv_status.setTextColor(context.getResources().getColor(R.color.green_youxiao));
            holder.tv_status.setText("有效");
            if (isgaojing == 0) {
                //0==联系案场,1==再次带看
                holder.tv_anchang.setVisibility(View.VISIBLE);
                // The "再次带看" button shows only if bbbhsj is non-empty, parses as a date not
                // earlier than now, and islook is "1". islook "0", a past date or an empty bbbhsj
                // hides it. A parse failure or any other exception is logged with the customer
                // name and also hides it.
                if (!TextUtils.isEmpty(list.get(position).getBbbhsj())) {
                    try {
                        if (TimeUtils.string2Date(list.get(position).getBbbhsj()).getTime() >= TimeUtils.getNowDate().getTime()) {
                            if (list.get(position).getIslook().equals("1")) {
                                holder.tv_tijiao.setVisibility(View.VISIBLE);
                            } else if (list.get(position).getIslook().equals("0")) {
                                holder.tv_tijiao.setVisibility(View.GONE);
                            }
                        } else {
                            holder.tv_tijiao.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        LogUtils.e("sss", "客户姓名：" + list.get(position).getKhxm() + "|报备保护时间错误" + e.toString());
                        holder.tv_tijiao.setVisibility(View.GONE);
                    }
                } else {
                    holder.tv_tijiao.setVisibility(View.GONE);
                }
                holder.tv_tijiao.setText("再次带看");
                // The content block shows hfnr under "回访内容：" only when hfnr is non-empty.
                if (StringUtils.isEmpty(list.get(position).getHfnr())) {
                    holder.ll_content.setVisibility(View.GONE);
                } else {
                    holder.ll_content.setVisibility(View.VISIBLE);
                    holder.tv_tit.setText("回访内容：");
                    holder.tv_content.setText(list.get(position).getHfnr());
                }
            } else {
                //0==联系客户,1==提交回访
                holder.tv_anchang.setVisibility(View.VISIBLE);
                // When isgaojing is not 0, the "提交回访" button is offered only while hfnr is empty.
                // Once hfnr has text, the content block shows it and the button is hidden.
                if (StringUtils.isEmpty(list.get(position).getHfnr())) {
                    holder.ll_content.setVisibility(View.GONE);
                    holder.tv_tijiao.setVisibility(View.VISIBLE);
                    holder.tv_tijiao.setText("提交回访");
                } else {
                    holder.ll_content.setVisibility(View.VISIBLE);
                    holder.tv_tijiao.setVisibility(View.GONE);
                    holder.tv_tit.setText("回访内容：");
                    holder.tv_content.setText(list.get(position).getHfnr());
                }

            }


        } else if (list.get(position).getDkzt().equals("2")) {
            holder.tv_riv.setTextColor(context.getResources().getColor(R.color.red_bohui));
            holder.tv_status.setTextColor(context.getResources().getColor(R.color.red_bohui));
            holder.tv_status.setText("已驳回");
            if (isgaojing == 0) {
                //0==联系案场,1==重新提交
                holder.tv_anchang.setVisibility(View.VISIBLE);
                holder.tv_tijiao.setVisibility(View.VISIBLE);
                holder.tv_tijiao.setText("重新提交");
            } else {
                holder.tv_anchang.setVisibility(View.GONE);
                holder.tv_tijiao.setVisibility(View.GONE);
            }

            holder.ll_content.setVisibility(View.VISIBLE);
            holder.tv_tit.setText("驳回原因：");
            holder.tv_content.setText(list.get(position).getBhyy());
        } else if (list.get(position).getDkzt().equals("3")) {
            holder.tv_riv.setTextColor(context.getResources().getColor(R.color.main_noselect));
            holder.tv_status.setTextColor(context.getResources().getColor(R.color.main_noselect));
            holder.tv_status.setText("无效");
            if (isgaojing == 0) {
                //0==联系案场
                holder.tv_anchang.setVisibility(View.VISIBLE);
            } else {
                holder.tv_anchang.setVisibility(View.GONE);
            }
            holder.tv_tijiao.setVisibility(View.GONE);
            holder.ll_content.setVisibility(View.VISIBLE);
            holder.tv_tit.setText("无效原因：");
            holder.tv_content.setText(list.get(position).getWxyy());
        } else if (list.get(position).getDkzt().equals("4")) {
            holder.tv_riv.setTextColor(context.getResources().getColor(R.color.red_riv));
            holder.tv_status.setTextColor(context.getResources().getColor(R.color.red_riv));
            holder.tv_status.setText("审核中");
            if (isgaojing == 0) {
                //0==联系案场
                holder.tv_anchang.setVisibility(View.VISIBLE);
            } else {
                holder.tv_anchang.setVisibility(View.GONE);
            }
            holder.tv_tijiao.setVisibility(View.GONE);
            holder.ll_content.setVisibility(View.GONE);
        }
        // sfpj 0 labels the button "评价案场", anything else "查看评价". The click handler below checks
        // sfpj again to pass "pingjia" or "pingjia2".
        if (list.get(position).getSfpj() == 0) {
            holder.tv_pingjia.setText("评价案场");
        } else {
            holder.tv_pingjia.setText("查看评价");
        }

        // The listeners are set again on every bind and capture the current position, so a
        // recycled row never acts on the record it showed before.
        holder.tv_pingjia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ZhaopubaActivity.class);
                if (list.get(position).getSfpj() == 0) {
                    intent.putExtra("from", "pingjia");
                } else {
                    intent.putExtra("from", "pingjia2");
                }
                // ZhaopubaActivity receives the record's dbid as "id" and hisid as "lookid".
                intent.putExtra("id", list.get(position).getDbid());
                intent.putExtra("lookid", list.get(position).getHisid());
                context.startActivity(intent);

            }
        });

        holder.tv_anchang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isgaojing 0 passes aczy and aczg to the listener. Otherwise the customer's khdh
                // is dialled, but only for status "1"; for other statuses the click does nothing.
                if (isgaojing == 0) {
                    if (mListener != null) {
                        mListener.onResult(list.get(position).getAczy(), list.get(position).getAczg());
                    }
                } else {
                    if (list.get(position).getDkzt().equals("1")) {
                        PhoneUtil.call(context, list.get(position).getKhdh());
                    }
                }
            }
        });

        holder.tv_tijiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isgaojing 0 opens DaikanSubmitActivity with "daikan" for status "1" or
                // "daikanbohui" for status "2", and does nothing for other statuses. Any other
                // isgaojing opens DaikanHuifangActivity with "new". In every case the whole record
                // goes as the "entity" extra, so ResultBean must be Serializable or Parcelable for
                // putExtra to accept it.
                if (isgaojing == 0) {
                    if (list.get(position).getDkzt().equals("1")) {
                        Intent intent = new Intent(context, DaikanSubmitActivity.class);
                        intent.putExtra("from", "daikan");
                        intent.putExtra("entity", list.get(position));
                        context.startActivity(intent);
                    } else if (list.get(position).getDkzt().equals("2")) {
                        Intent intent = new Intent(context, DaikanSubmitActivity.class);
                        intent.putExtra("from", "daikanbohui");
                        intent.putExtra("entity", list.get(position));
                        context.startActivity(intent);

                    }
                } else {
                    Intent intent = new Intent(context, DaikanHuifangActivity.class);
                    intent.putExtra("from", "new");
                    intent.putExtra("entity", list.get(position));
                    context.startActivity(intent);
                }
            }
        });
        return convertView;
    }

    /**
     * Caches the row's child views so findViewById runs only when a row is first inflated.
     */
    class ViewHolder {
        TextView tv_name, tv_number, tv_riv, tv_line, tv_status, tv_dknum, tv_house, tv_dktime, tv_remark,
                tv_tit, tv_content, tv_pkr, tv_pkname, tv_pingjia, tv_anchang, tv_tijiao;
        LinearLayout ll_content, ll_dknum;
    }
}
