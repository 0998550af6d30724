/*
 * Binds a list of customer records to rows showing name, grade, buy/rent intent, latest follow-up,
 * first lead's demand and source, and wires each row's buttons to a phone call, other screens and
 * a calendar reminder dialog. getView fills a cached ViewHolder, then scans the calendar provider
 * for an event titled name(id)提醒 to pick the reminder icon. Tapping that icon opens showAlarmDlg,
 * a popup whose buttons add or delete the same titled event through CalendarReminderUtils and
 * update the row's icon. initTimePicker and getTime serve the popup's date field. The popup,
 * picker, host frame and date label sit in fields shared by these methods, so they hold only the
 * latest dialog's state.
 */
package com.ralrolix.plus.adapter;

import android.Manifest.permission;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.PermissionUtils;
import com.ralrolix.plus.R;
import com.ralrolix.plus.activity.BaobeiChooseActivity;
import com.ralrolix.plus.activity.erdaikan.DaikanActivity;
import com.ralrolix.plus.activity.kehu.KehuGenjinActivity;
import com.ralrolix.plus.activity.newyudengji.PiliangyudengjiActivity;
import com.ralrolix.plus.api.MyApplication;
import com.ralrolix.plus.been.KehuBeen;
import com.ralrolix.plus.util.CalendarReminderUtils;
import com.ralrolix.plus.util.PhoneUtil;
import com.ralrolix.plus.util.StringUtils;
import com.ralrolix.plus.util.TimeTool;
import com.ralrolix.plus.util.ToastTool;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class KehuAdapter extends BaseAdapter {

    private Context context;
    private List<KehuBeen.ResultBean> list;
    /**
     * Events table of the Android calendar provider; getView and showAlarmDlg both scan every row
     * of it and compare TITLE values.
     */
    private static String CALENDER_EVENT_URL = "content://com.android.calendar/events";
    private Activity activity;
    /**
     * Popup state from the latest showAlarmDlg call; initTimePicker and the popup's listeners read
     * these fields, so opening another dialog replaces them.
     */
    private FrameLayout mFrameLayout;
    private TimePickerView pvTime;
    private TextView tv_date;
    private PopupWindow pw;
    /**
     * Scratch strings for the source (from*) and demand (xuqiu*) text, overwritten on each getView
     * call, so they hold only the last row built and carry no per-row state.
     */
    private String from = "";
    private String from1 = "";
    private String from2 = "";
    private String from3 = "";
    private String from4 = "";
    private String xuqiu = "";
    private String xuqiu1 = "";
    private String xuqiu2 = "";
    private String xuqiu3 = "";

    public KehuAdapter(Context context, List<KehuBeen.ResultBean> list, Activity activity) {
        this.context = context;
        this.list = list;
        this.activity = activity;
    }

    /**
     * Replaces the backing list and redraws; the list must be non-null because getCount calls
     * size() on it.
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
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Only a fresh row inflates the layout and looks up its children; a recycled row reuses
        // the holder stored in its tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_keku, null);
            holder = new ViewHolder();
            holder.tv_name = view.findViewById(R.id.tv_name);
            holder.tv_line = view.findViewById(R.id.tv_line);
            holder.tv_type = view.findViewById(R.id.tv_type);
            holder.tv_zxgj = view.findViewById(R.id.tv_zxgj);
            holder.iv_remind = view.findViewById(R.id.iv_remind);
            holder.iv_call = view.findViewById(R.id.iv_call);
            holder.tv_xuqiutype = view.findViewById(R.id.tv_xuqiutype);
            holder.tv_content = view.findViewById(R.id.tv_content);
            holder.tv_from = view.findViewById(R.id.tv_from);
            holder.tv_first = view.findViewById(R.id.tv_first);
            holder.ll_di = view.findViewById(R.id.ll_di);
            holder.tv_baobei = view.findViewById(R.id.tv_baobei);
            holder.tv_yishou = view.findViewById(R.id.tv_yishou);
            holder.tv_ershou = view.findViewById(R.id.tv_ershou);
            holder.tv_genjin = view.findViewById(R.id.tv_genjin);
            holder.tv_shentou = view.findViewById(R.id.tv_os);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // The icon is chosen only when both calendar permissions are granted; each bind queries
        // all calendar events and compares titles in the name(id)提醒 format that showAlarmDlg adds
        // and deletes, e.g. name 'A' and id 7 give 'A(7)提醒'.
        if (PermissionUtils.isGranted(permission.WRITE_CALENDAR, permission.READ_CALENDAR)) {
            Cursor cursor = context.getContentResolver().query(Uri.parse(CALENDER_EVENT_URL),
                    null, null, null, null);
            String reminder = list.get(i).getCustomerName() + "(" + list.get(i).getCustomerId() + ")" + "提醒";
            try {
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        // A match stops the scan with the noremind image; each non-matching event
                        // sets remind, so a full scan without a match leaves remind.
                        if (reminder.equals(cursor.getString(cursor.getColumnIndex(CalendarContract.Events.TITLE)))) {
                            holder.iv_remind.setImageResource(R.drawable.noremind);
                            break;
                        } else {
                            holder.iv_remind.setImageResource(R.drawable.remind);
                        }
                        cursor.moveToNext();
                    }
                }
            } finally {
                // Closing in finally keeps the cursor from leaking if reading a title throws.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        // Both flags equal to 1 give '丨购房丨租房'; one flag gives only its own label; any other values
        // clear the text.
        if (list.get(i).getSellFlag() == 1 && list.get(i).getRentFlag() == 1) {
            holder.tv_type.setText("丨购房丨租房");
        } else if (list.get(i).getSellFlag() == 1) {
            holder.tv_type.setText("丨购房");
        } else if (list.get(i).getRentFlag() == 1) {
            holder.tv_type.setText("丨租房");
        } else {
            holder.tv_type.setText("");
        }

        holder.tv_name.setText(list.get(i).getCustomerName() + "(" + list.get(i).getCustomerId() + ")");

        if (StringUtils.isEmpty(list.get(i).getCustomerGrade())) {
            holder.tv_line.setVisibility(View.GONE);
        } else {
            holder.tv_line.setVisibility(View.VISIBLE);
            holder.tv_line.setText(list.get(i).getCustomerGrade());
        }


        holder.tv_zxgj.setText("丨" + list.get(i).getLastState());

        // Only the first lead is shown; an empty lead list shows '暂无'.
        if (list.get(i).getLeadList().size() <= 0) {
            holder.tv_xuqiutype.setText("暂无");
        } else {
            // '求租' leads show only the business type; any other demand type puts the buy type in
            // front of it.
            if (list.get(i).getLeadList().get(0).getDemandType().equals("求租")) {
                xuqiu1 = list.get(i).getLeadList().get(0).getDemandBizType();
            } else {
                xuqiu1 = list.get(i).getLeadList().get(0).getBuyType() + list.get(i).getLeadList().get(0).getDemandBizType();
            }
            xuqiu2 = "丨" + list.get(i).getLeadList().get(0).getDemandDistrictIdLabel();
            if (!StringUtils.isEmpty(list.get(i).getLeadList().get(0).getDemandBlocksLabel())) {
                xuqiu2 += "丨" + list.get(i).getLeadList().get(0).getDemandBlocksLabel();
            }
            xuqiu3 = "";
            // The budget comes from the buy budget for '求购' and from the rent budget for every
            // other type; an empty budget leaves xuqiu3 empty, so no separator is added.
            if (list.get(i).getLeadList().get(0).getDemandType().equals("求购")) {
                if (!StringUtils.isEmpty(list.get(i).getLeadList().get(0).getBuyTotalBudget())) {
                    xuqiu3 = "丨" + list.get(i).getLeadList().get(0).getBuyTotalBudget();
                }
            } else {
                if (!StringUtils.isEmpty(list.get(i).getLeadList().get(0).getRentBudget())) {
                    xuqiu3 = "丨" + list.get(i).getLeadList().get(0).getRentBudget();
                }
            }
            // Worked example: type '求购', buy type 'X', business type 'Y', district 'D', no blocks,
            // budget 'B' give 'XY' in #1B279C, then '丨D', then '丨B' in the same color;
            // Html.fromHtml turns the font tags into colored spans.
            xuqiu = "<font color='#1B279C'>" + xuqiu1 + "</font>" + xuqiu2 + "<font color='#1B279C'>" + xuqiu3 + "</font>";
            holder.tv_xuqiutype.setText(Html.fromHtml(xuqiu));
        }

        // Source3 and source are joined with '-' only when both are non-empty: 'A' and 'B' give
        // 'A-B', empty and 'B' give 'B', 'A' and empty give 'A'.
        if (StringUtils.isEmpty(list.get(i).getSource3())) {
            from3 = "";
        } else {
            from3 = list.get(i).getSource3();
        }
        if (StringUtils.isEmpty(list.get(i).getSource())) {
            from4 = "";
        } else {
            if (!StringUtils.isEmpty(list.get(i).getSource3())) {
                from4 = "-" + list.get(i).getSource();
            } else {
                from4 = list.get(i).getSource();
            }
        }
        from = from3 + from4;

        holder.tv_from.setText(from);
        holder.tv_content.setText(list.get(i).getLastGenjin());
        holder.tv_first.setText(list.get(i).getCreateTime());

        // Listeners capture the position, not the record, and call list.get(i) when tapped, so
        // they read from whichever list is current at that moment.
        holder.iv_call.setOnClickListener(view1 -> PhoneUtil.call(MyApplication.getInstance(), list.get(i).getPhone()));
        ViewHolder finalHolder = holder;
        // With both calendar permissions (checked through the project helper with request code 1)
        // the reminder dialog opens; otherwise the helper is asked, through the activity, for both
        // permissions and nothing opens on this tap.
        holder.iv_remind.setOnClickListener(view1 -> {
            if (com.ralrolix.plus.util.PermissionUtils.checkPermissionSecond(context,
                    1,
                    new String[]{permission.WRITE_CALENDAR, permission.READ_CALENDAR}))
                showAlarmDlg(view1, finalHolder, context, list.get(i));
            else {
                com.ralrolix.plus.util.PermissionUtils.with(activity)
                        .addPermission(permission.READ_CALENDAR)
                        .addPermission(permission.WRITE_CALENDAR)
                        .initPermission();
            }
        });
        holder.tv_baobei.setOnClickListener(view1 -> {
            Intent intent = new Intent(context, PiliangyudengjiActivity.class);
            intent.putExtra("from", "kehu");
            intent.putExtra("id", list.get(i).getCustomerId());
            intent.putExtra("name", list.get(i).getCustomerName());
            intent.putExtra("sex", list.get(i).getSex());
            intent.putExtra("phone", list.get(i).getPhone());
            context.startActivity(intent);
        });
        // Unlike the other screens, this one gets the id as a String through + "", so the receiver
        // has to read it as a String extra.
        holder.tv_yishou.setOnClickListener(view1 -> {
            Intent intent = new Intent(context, BaobeiChooseActivity.class);
            intent.putExtra("from", "kehu");
            intent.putExtra("id", list.get(i).getCustomerId() + "");
            context.startActivity(intent);

        });
        holder.tv_ershou.setOnClickListener(view1 -> {
            Intent intent = new Intent(context, DaikanActivity.class);
            intent.putExtra("from", "kehu");
            // Passing the whole record as an extra requires ResultBean to be Serializable or
            // Parcelable, the object types putExtra accepts.
            intent.putExtra("entity", list.get(i));
            context.startActivity(intent);
        });
        holder.tv_genjin.setOnClickListener(view1 -> {
            Intent intent = new Intent(context, KehuGenjinActivity.class);
            intent.putExtra("name", list.get(i).getCustomerName());
            intent.putExtra("line", list.get(i).getCustomerGrade());
            intent.putExtra("id", list.get(i).getCustomerId());
            context.startActivity(intent);
        });
        return view;
    }

    /**
     * Builds a full-screen, focusable popup for adding or removing this customer's reminder; it is
     * reached only from the reminder icon after getView's permission check, and viewHolder is the
     * row whose icon the buttons update.
     */
    public void showAlarmDlg(View v, final ViewHolder viewHolder, final Context mContext, final KehuBeen.ResultBean entity) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popuView = inflater.inflate(R.layout.pop_alarm, null, false);
        pw = new PopupWindow(popuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        pw.setFocusable(true);
        pw.setBackgroundDrawable(new BitmapDrawable());
        mFrameLayout = popuView.findViewById(R.id.fragmen_fragment);
        View ll_bg = popuView.findViewById(R.id.ll_bg);
        tv_date = popuView.findViewById(R.id.tv_date);
        final EditText et_content = popuView.findViewById(R.id.et_content);
        final TextView tv_num = popuView.findViewById(R.id.tv_num);
        TextView tv_cancle = popuView.findViewById(R.id.tv_cancle);
        TextView tv_ok = popuView.findViewById(R.id.tv_ok);
        // Same title scan as getView: a matching event relabels the cancel button '删除', and that
        // label later decides whether the cancel button deletes the event.
        Cursor cursor = mContext.getContentResolver().query(Uri.parse(CALENDER_EVENT_URL),
                null, null, null, null);
        String reminder = entity.getCustomerName() + "(" + entity.getCustomerId() + ")" + "提醒";
        try {
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    if (reminder.equals(cursor.getString(cursor.getColumnIndex(CalendarContract.Events.TITLE)))) {
                        tv_cancle.setText("删除");
                        break;
                    } else {
                        tv_cancle.setText("取消");
                    }
                    cursor.moveToNext();
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        ll_bg.setOnClickListener(view -> pw.dismiss());
        long now = System.currentTimeMillis();
        // This initial text has to parse with the 'yyyy-MM-dd HH:mm' pattern the OK button uses,
        // as text written by getTime does.
        tv_date.setText(TimeTool.getTime4(now));
        // Each tap rebuilds the picker against the current mFrameLayout, then toggles it: a
        // visible frame is hidden and the picker dismissed, otherwise the frame is shown and the
        // picker drawn inside it.
        tv_date.setOnClickListener(view -> {
            initTimePicker();
            if (mFrameLayout.getVisibility() == View.VISIBLE) {
                mFrameLayout.setVisibility(View.GONE);
                pvTime.dismiss();
            } else {
                mFrameLayout.setVisibility(View.VISIBLE);
                pvTime.show(view, false);

            }
        });
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length against 20, e.g. seven characters give '7/20'.
                tv_num.setText((s.length() + "/20"));
            }
        });
        tv_ok.setOnClickListener(view -> {
            // Blank or whitespace-only content is rejected before any calendar write.
            if (et_content.getText().toString().trim().isEmpty()) {
                ToastTool.showToast("内容不能为空");
                return;
            }
            long alarm_time = TimeTool.convertFormatTimeToTimeMillis(tv_date.getText().toString(), "yyyy-MM-dd HH:mm");
            // The picker has minute precision, so picking the current minute is rejected: at
            // 10:30:15, '10:30' parses to 10:30:00, which is already past.
            if (System.currentTimeMillis() > alarm_time) {
                ToastTool.showToast("选择时间不能小于当前时间");
                return;
            }
            String content = et_content.getText().toString().trim();
            // The title uses the name(id)提醒 format that getView and the delete path look for,
            // which is how the row finds this event later.
            CalendarReminderUtils.addCalendarEvent(mContext, entity.getCustomerName() + "(" + entity.getCustomerId() + ")" + "提醒", content, alarm_time, 0);
            // Sets the icon getView shows for a matching event, without waiting for a rebind.
            viewHolder.iv_remind.setImageResource(R.drawable.noremind);
            if (pw != null && pw.isShowing()) {
                pw.dismiss();

            }
        });
        tv_cancle.setOnClickListener(view -> {
            // Deletion is keyed only by the title string; afterwards the icon getView uses when no
            // match is found is restored.
            if (tv_cancle.getText().toString().equals("删除")) {
                CalendarReminderUtils.deleteCalendarEvent(mContext, entity.getCustomerName() + "(" + entity.getCustomerId() + ")" + "提醒");
                viewHolder.iv_remind.setImageResource(R.drawable.remind);
            }
            if (pw != null && pw.isShowing())
                pw.dismiss();
        });
        // Shown from the top of the tapped view's window; performClick then runs the date field's
        // handler at once, building the picker and toggling its frame.
        pw.showAtLocation(v, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
        tv_date.performClick();
    }

    private void initTimePicker() {
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        int mYear = selectedDate.get(Calendar.YEAR);
        selectedDate.get(Calendar.MONTH);
        selectedDate.get(Calendar.DAY_OF_MONTH);
        // The wheels start at the current time and accept dates from 1 January 2000 to 31 December
        // a hundred years after the current year.
        Calendar startDate = Calendar.getInstance();
        startDate.set(2000, Calendar.JANUARY, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(mYear + 100, Calendar.DECEMBER, 31);

        // Both the submit callback and the change listener write getTime(date) into tv_date, so
        // the field follows the wheels as they turn; the type array shows year, month, day, hour
        // and minute and hides seconds, and the picker draws into mFrameLayout inside the popup,
        // ignoring outside taps.
        pvTime = new TimePickerBuilder(context, (date, v) -> tv_date.setText(getTime(date))).setLayoutRes(R.layout.pickerview_time, v -> {
        }).setTimeSelectChangeListener(date -> tv_date.setText(getTime(date))).setType(new boolean[]{true, true, true, true, true, false}).setLabel("", "", "", "", "", "").setDividerColor(context.getResources().getColor(R.color.transparent)).setTextColorCenter(context.getResources().getColor(R.color.black)).setContentTextSize(14).setSubCalSize(12).setItemVisibleCount(5).setLineSpacingMultiplier(2f).setDate(selectedDate).setRangDate(startDate, endDate).setDecorView(mFrameLayout).setOutSideCancelable(false).build();
    }

    /**
     * Uses the same pattern the OK button parses, so a picked value round-trips; HH is 24-hour, so
     * 9:05 pm becomes '21:05'.
     */
    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);
    }

    /**
     * Caches the row's child views as the row view's tag so recycled rows skip findViewById.
     */
    class ViewHolder {
        TextView tv_name, tv_line, tv_type, tv_zxgj, tv_baobei, tv_yishou, tv_ershou, tv_genjin, tv_shentou,
                tv_xuqiutype, tv_content, tv_from, tv_first;
        ImageView iv_remind, iv_call;
        LinearLayout ll_di;

    }
}
