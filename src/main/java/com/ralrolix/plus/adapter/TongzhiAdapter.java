/*
 * Shows a list of push notifications, one row per GeTuiBeen.ResultBean, and opens a matching
 * detail screen when a row's tv_ok view is tapped. getView fills recycled row views according to
 * the notification type and attaches a click listener to each row. The listener first marks an
 * unread notification as read through updataStatus, then builds an Intent. Types "10" to "40"
 * start that Intent at once, while "50" and "60" hand it to GetWTDeatil, which starts it only
 * after a server check. The parsed strings, id, intent, item_type and url are adapter fields
 * shared by every row and callback, so each step reads whatever the latest step wrote.
 */
package com.ralrolix.plus.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ralrolix.plus.R;
import com.ralrolix.plus.activity.BusinessMessageActivity;
import com.ralrolix.plus.activity.TuijianDeatilActivity;
import com.ralrolix.plus.activity.erdaikan.ErsDaikanDeatilActivity;
import com.ralrolix.plus.activity.newyudengji.ForecastDetailActivity;
import com.ralrolix.plus.activity.weituo.WeituoDeatilActivity;
import com.ralrolix.plus.api.Api;
import com.ralrolix.plus.api.MyApplication;
import com.ralrolix.plus.been.DiakanjilluBeen;
import com.ralrolix.plus.been.GeTuiBeen;
import com.ralrolix.plus.been.GujiaDeatilBeen;
import com.ralrolix.plus.been.KeHuBaoBeiBean;
import com.ralrolix.plus.been.ToppicBeen;
import com.ralrolix.plus.been.TuiJianDetailBean;
import com.ralrolix.plus.been.WeituoBeen;
import com.ralrolix.plus.inter.CRequestData;
import com.ralrolix.plus.inter.HttpNetWork;
import com.ralrolix.plus.inter.HttpNetWork2;
import com.ralrolix.plus.inter.JsonUtils;
import com.ralrolix.plus.inter.ResponseDatabeen;
import com.ralrolix.plus.inter.ResultCallback;
import com.ralrolix.plus.interfaces.OnRepeatClickListener;
import com.ralrolix.plus.util.StringUtils;

import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists push notifications and opens a detail screen when a row's tv_ok view is tapped. Rows of
 * type "10" and "30" are filled from the JSON in getExt(). Type "20" rows come from
 * getOldLookRecord(), type "40" rows from getShowType(), getConcatPhone() and
 * getShowContent(), and type "50" (entrust) and "60" (recommendation) rows from getContent().
 */
public class TongzhiAdapter extends BaseAdapter {

    /**
     * Used to inflate rows, build Intents, start activities and show toasts, so it must be able to
     * start an activity.
     */
    private Context context;

    /**
     * Caches the row's views after the first inflate so recycled rows skip the findViewById
     * lookups.
     */
    class ViewHolder {
        TextView tv_type, tv_time, tv_riv;
        TextView tv_tishi;
        TextView tv_tit_1, tv_content_1;
        TextView tv_tit_2, tv_content_2;
        TextView tv_tit_3, tv_content_3;
        TextView tv_ok;
    }

    /**
     * The same list the adapter reads on every call, not a copy, so changes to it show on the next
     * getView or click.
     */
    private List<GeTuiBeen.ResultBean> list;

    /**
     * Overwritten by each request before it is sent. updataStatus and GetWTDeatil both assign it,
     * and each passes it to its call straight away.
     */
    private String url = "";
    /**
     * The numeric id read from a row's ext JSON for types "20", "50" and "60". It keeps its last
     * value when parsing fails, and starts at -1 before any row is clicked.
     */
    private int id = -1;
    private String city = "";
    private String districtName = "";
    private String nickName = "";
    /**
     * Scratch values parsed from the ext JSON and shared by all rows. When a getString call throws
     * part way through, the fields after it keep the values of whatever row was parsed before.
     */
    private String type = "", customerName = "", houseName = "", wuye = "",
            dkzt = "", hisid = "", dbid = "", brknum = "", brkname = "",
            yjdk = "", bbbgsj = "", ptr = "", bbzt = "",
            acdh = "", khdh = "", khdj = "", khid = "";
    /**
     * Holds the last recommendation detail fetched by GetWTDeatil for type 60.
     */
    private TuiJianDetailBean detailBean = null;
    /**
     * Built in the click listener and read later by startActivity, which may run inside a network
     * callback, so the last built Intent is the one that opens.
     */
    private Intent intent = null;
    /**
     * The clicked row's type as a number. GetWTDeatil reads it to choose the endpoint.
     */
    private Integer item_type = 0;

    /**
     * Keeps the context and list as given. Neither is checked for null, and getCount fails on a
     * null list.
     */
    public TongzhiAdapter(Context context, List<GeTuiBeen.ResultBean> list) {
        this.context = context;
        this.list = list;
    }


    @Override
    public int getCount() {
        // One row per notification. An empty list gives no rows.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflating with a null parent means the layout's root layout params are not applied
            // to the row.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shouyenews, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_type = convertView.findViewById(R.id.tv_type);
            viewHolder.tv_time = convertView.findViewById(R.id.tv_time);
            viewHolder.tv_riv = convertView.findViewById(R.id.tv_riv);
            viewHolder.tv_tishi = convertView.findViewById(R.id.tv_tishi);
            viewHolder.tv_tit_1 = convertView.findViewById(R.id.tv_tit_1);
            viewHolder.tv_content_1 = convertView.findViewById(R.id.tv_content_1);
            viewHolder.tv_tit_2 = convertView.findViewById(R.id.tv_tit_2);
            viewHolder.tv_content_2 = convertView.findViewById(R.id.tv_content_2);
            viewHolder.tv_tit_3 = convertView.findViewById(R.id.tv_tit_3);
            viewHolder.tv_content_3 = convertView.findViewById(R.id.tv_content_3);
            viewHolder.tv_ok = convertView.findViewById(R.id.tv_ok);
            // The holder is stored on the view so the else branch can recover it when the view is
            // recycled.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Views are recycled, so each branch sets every text and visibility it relies on. Only
        // types "10" to "60" set the title and content texts. A row of any other type keeps what
        // its recycled view showed last.
        if (list.get(position).getType().equals("10")) {
            viewHolder.tv_type.setText("带看审核");
            viewHolder.tv_tit_1.setText("带看客户：");
            viewHolder.tv_tit_2.setText("带看楼盘：");
            viewHolder.tv_tit_3.setText("带看时间：");
            String ext = list.get(position).getExt();

            // These are cleared so a row whose ext is empty or fails to parse shows blanks instead
            // of another row's customer or house.
            customerName = "";
            houseName = "";
            if (!StringUtils.isEmpty(ext)) {
                try {
                    JSONObject jsonObject = new JSONObject(ext);
                    // getString throws JSONException when a key is missing. That skips every later
                    // key in this block, leaving those fields at their previous values.
                    dkzt = jsonObject.getString("dkzt");
                    dbid = jsonObject.getString("dbid");
                    customerName = jsonObject.getString("khxm");
                    // ptr is optional, so it is read only when present and not JSON null.
                    // Otherwise it keeps its previous value.
                    if (!jsonObject.isNull("ptr")) {
                        ptr = jsonObject.getString("ptr");
                    }
                    houseName = jsonObject.getString("shlp");
                    wuye = jsonObject.getString("shwy");
                    brknum = jsonObject.getString("brknum");
                    brkname = jsonObject.getString("brkname");
                    yjdk = jsonObject.getString("yjdk");
                    bbbgsj = jsonObject.getString("bbbgsj");
                    acdh = jsonObject.getString("acdh");
                    khdh = jsonObject.getString("khdh");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Rows of type "10" hide the third title and content line, even though their texts are
            // set just below.
            viewHolder.tv_tit_3.setVisibility(View.GONE);
            viewHolder.tv_content_3.setVisibility(View.GONE);

            viewHolder.tv_content_1.setText(customerName);
            viewHolder.tv_content_2.setText(houseName);
            // The date is written into the hidden third line, so it shows again if a later recycle
            // makes that line visible.
            viewHolder.tv_content_3.setText(list.get(position).getDate());

            viewHolder.tv_tishi.setVisibility(View.VISIBLE);
            viewHolder.tv_tishi.setText(list.get(position).getContent());
        } else if (list.get(position).getType().equals("20")) {
            viewHolder.tv_type.setText("带看审核");
            viewHolder.tv_tit_1.setText("带看客户：");
            viewHolder.tv_tit_2.setText("带看房源：");
            viewHolder.tv_tit_3.setText("带看时间：");
            // These are made visible again because a recycled view may come from a "10", "30",
            // "40", "50" or "60" row that hid them.
            viewHolder.tv_tit_3.setVisibility(View.VISIBLE);
            viewHolder.tv_content_3.setVisibility(View.VISIBLE);

            // Reads the fields of getOldLookRecord() directly, so a type "20" row needs that
            // record to be non-null.
            viewHolder.tv_content_1.setText(list.get(position).getOldLookRecord().customerName);
            viewHolder.tv_content_2.setText(list.get(position).getOldLookRecord().houseName);
            viewHolder.tv_content_3.setText(list.get(position).getOldLookRecord().consultDate);

            viewHolder.tv_tishi.setVisibility(View.VISIBLE);
            viewHolder.tv_tishi.setText(list.get(position).getContent());
        } else if (list.get(position).getType().equals("30")) {
            viewHolder.tv_type.setText("报备通知");
            viewHolder.tv_tit_1.setText("带看客户：");
            viewHolder.tv_tit_2.setText("带看楼盘：");
            viewHolder.tv_tit_3.setText("带看时间：");
            String ext = list.get(position).getExt();
            customerName = "";
            houseName = "";
            if (!StringUtils.isEmpty(ext)) {
                try {
                    JSONObject jsonObject = new JSONObject(ext);
                    customerName = jsonObject.getString("khxm");
                    acdh = jsonObject.getString("acdh");
                    houseName = jsonObject.getString("shlp");
                    brknum = jsonObject.getString("brknum");
                    brkname = jsonObject.getString("brkname");
                    yjdk = jsonObject.getString("yjdk");
                    khdh = jsonObject.getString("khdh");
                    wuye = jsonObject.getString("shwy");
                    bbzt = jsonObject.getString("bbzt");
                    dbid = jsonObject.getString("dbid");
                    bbbgsj = jsonObject.getString("bbbgsj");
                    if (!jsonObject.isNull("ptr")) {
                        ptr = jsonObject.getString("ptr");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Same hiding as in the "10" branch. tv_content_3 is filled with the date but stays
            // hidden.
            viewHolder.tv_tit_3.setVisibility(View.GONE);
            viewHolder.tv_content_3.setVisibility(View.GONE);

            viewHolder.tv_content_1.setText(customerName);
            viewHolder.tv_content_2.setText(houseName);
            viewHolder.tv_content_3.setText(list.get(position).getDate());

            viewHolder.tv_tishi.setVisibility(View.VISIBLE);
            viewHolder.tv_tishi.setText(list.get(position).getContent());
        } else if (list.get(position).getType().equals("40")) {
            viewHolder.tv_type.setText("商机处理提醒");
            viewHolder.tv_tit_1.setText("商机类型：");
            viewHolder.tv_tit_2.setText("联系电话：");
            viewHolder.tv_tit_3.setVisibility(View.GONE);
            viewHolder.tv_content_3.setVisibility(View.GONE);

            // The type "40" row shows the business type and phone number. Its hint line uses
            // getShowContent() instead of getContent().
            viewHolder.tv_content_1.setText(list.get(position).getShowType());
            viewHolder.tv_content_2.setText(list.get(position).getConcatPhone());

            viewHolder.tv_tishi.setVisibility(View.VISIBLE);
            viewHolder.tv_tishi.setText(list.get(position).getShowContent());
        } else if (list.get(position).getType().equals("50") || list.get(position).getType().equals("60")) {
            viewHolder.tv_type.setText(list.get(position).getType().equals("50") ? "委托通知" : "客户推荐");
            viewHolder.tv_tit_1.setText("通知内容：");
            viewHolder.tv_tit_2.setText("通知时间：");
            viewHolder.tv_tit_3.setVisibility(View.GONE);
            viewHolder.tv_content_3.setVisibility(View.GONE);

            viewHolder.tv_content_1.setText(list.get(position).getContent());
            viewHolder.tv_content_2.setText(list.get(position).getDate());

            // Only entrust and recommendation rows hide the hint line. Every other branch sets it
            // back to visible.
            viewHolder.tv_tishi.setVisibility(View.GONE);
        }

        // Every row shows its date here, whatever its type.
        viewHolder.tv_time.setText(list.get(position).getDate());

        // A readFlag of 1 hides the unread marker and 2 shows it. Any other value leaves the
        // visibility the recycled view had.
        if (list.get(position).getReadFlag() == 1) {
            viewHolder.tv_riv.setVisibility(View.GONE);
        } else if (list.get(position).getReadFlag() == 2) {
            viewHolder.tv_riv.setVisibility(View.VISIBLE);
        }

        // A new listener is attached on every bind. It captures position and reads
        // list.get(position) again at click time.
        viewHolder.tv_ok.setOnClickListener(new OnRepeatClickListener() {
            @Override
            public void onRepeatClick(View v) {

                // Asks the server to mark the message read. The local readFlag is not changed
                // here, so the unread marker stays until the list is reloaded.
                if (list.get(position).getReadFlag() != 1) {
                    updataStatus(list.get(position).getId());
                }

                if (list.get(position).getType().equals("10")) {
                    String ext = list.get(position).getExt();
                    if (!StringUtils.isEmpty(ext)) {
                        try {
                            JSONObject jsonObject = new JSONObject(ext);
                            // khid and ptr are cleared first because both keys are optional and
                            // only set when present and not null.
                            khid = "";
                            ptr = "";
                            if (!jsonObject.isNull("shkhid")) {
                                khid = jsonObject.getString("shkhid");
                            }
                            dkzt = jsonObject.getString("dkzt");
                            dbid = jsonObject.getString("dbid");
                            customerName = jsonObject.getString("khxm");
                            if (!jsonObject.isNull("ptr")) {
                                ptr = jsonObject.getString("ptr");
                            }
                            houseName = jsonObject.getString("shlp");
                            wuye = jsonObject.getString("shwy");
                            brknum = jsonObject.getString("brknum");
                            brkname = jsonObject.getString("brkname");
                            yjdk = jsonObject.getString("yjdk");
                            bbbgsj = jsonObject.getString("bbbgsj");
                            acdh = jsonObject.getString("acdh");
                            khdh = jsonObject.getString("khdh");
                            // hisid is read last, so any missing key above it leaves hisid at its
                            // previous value.
                            hisid = jsonObject.getString("hisid");

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }


                    // Copies the parsed ext fields into the record type that
                    // ForecastDetailActivity takes as its "entity" extra.
                    DiakanjilluBeen.ResultBean entity = new DiakanjilluBeen.ResultBean();
                    entity.setShkhid(khid);
                    entity.setDkzt(dkzt);
                    entity.setKhxm(customerName);
                    entity.setPtr(ptr);
                    // Joins the house and property names. For example, shlp "A" and shwy "B" give
                    // "A-B". When both are empty it gives "-".
                    entity.setDklp(houseName + "-" + wuye);
                    entity.setBrkname(brkname);
                    entity.setBrknum(brknum);
                    entity.setYjdk(yjdk);
                    entity.setBbbhsj(bbbgsj);
                    entity.setAcdh(acdh);
                    entity.setKhbh(khdh);
                    entity.setHisid(hisid);

                    // The "daikan" value of "from" tells the detail screen which kind of record it
                    // was given, together with dbid.
                    intent = new Intent(context, ForecastDetailActivity.class);
                    intent.putExtra("from", "daikan");
                    intent.putExtra("dbid", dbid);
                    intent.putExtra("entity", entity);
                } else if (list.get(position).getType().equals("20")) {
                    String ext = list.get(position).getExt();
                    if (!StringUtils.isEmpty(ext)) {
                        try {
                            JSONObject jsonObject = new JSONObject(ext);
                            // When ext is empty or has no numeric id, id keeps the value from an
                            // earlier click, or -1 if there was none.
                            id = jsonObject.getInt("id");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // This screen gets only the "from" marker and the id.
                    intent = new Intent(context, ErsDaikanDeatilActivity.class);
                    intent.putExtra("from", "daikan");
                    intent.putExtra("id", id);
                } else if (list.get(position).getType().equals("30")) {
                    String ext = list.get(position).getExt();
                    if (!StringUtils.isEmpty(ext)) {
                        try {
                            JSONObject jsonObject = new JSONObject(ext);
                            // khid, khdj and ptr are optional keys, so they are cleared first and
                            // then set only when present and not null.
                            khid = "";
                            khdj = "";
                            ptr = "";
                            if (!jsonObject.isNull("shkhid")) {
                                khid = jsonObject.getString("shkhid");
                            }
                            customerName = jsonObject.getString("khxm");
                            acdh = jsonObject.getString("acdh");
                            houseName = jsonObject.getString("shlp");
                            brknum = jsonObject.getString("brknum");
                            brkname = jsonObject.getString("brkname");
                            yjdk = jsonObject.getString("yjdk");
                            if (!jsonObject.isNull("khdj")) {
                                khdj = jsonObject.getString("khdj");
                            }
                            khdh = jsonObject.getString("khdh");
                            wuye = jsonObject.getString("shwy");
                            bbzt = jsonObject.getString("bbzt");
                            dbid = jsonObject.getString("dbid");
                            bbbgsj = jsonObject.getString("bbbgsj");
                            if (!jsonObject.isNull("ptr")) {
                                ptr = jsonObject.getString("ptr");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // Same mapping as type "10", except it uses the record type for reports. It
                    // also carries khdj, bbzt and dbid on the entity itself.
                    KeHuBaoBeiBean.ResultBean entity = new KeHuBaoBeiBean.ResultBean();
                    entity.setShkhid(khid);
                    entity.setBbzt(bbzt);
                    entity.setKhxm(customerName);
                    entity.setPtr(ptr);
                    entity.setLp(houseName + "-" + wuye);
                    entity.setBrkname(brkname);
                    entity.setBrknum(brknum);
                    entity.setYjdk(yjdk);
                    entity.setBbbhsj(bbbgsj);
                    entity.setAcdh(acdh);
                    entity.setKhbh(khdh);
                    entity.setKhdj(khdj);
                    entity.setDbid(dbid);
                    // Opens the same screen as type "10", with "from" set to "baobei".
                    intent = new Intent(context, ForecastDetailActivity.class);
                    intent.putExtra("from", "baobei");
                    intent.putExtra("dbid", dbid);
                    intent.putExtra("entity", entity);
                } else if (list.get(position).getType().equals("40")) {
                    // Opens the business-opportunity screen with no extras.
                    intent = new Intent(context, BusinessMessageActivity.class);
                } else if (list.get(position).getType().equals("50") || list.get(position).getType().equals("60")) {
                    // The entrust (50) or recommendation (60) id; its screen opens once
                    // GetWTDeatil has checked that the record is this agent's.
                    String ext = list.get(position).getExt();
                    if (!StringUtils.isEmpty(ext)) {
                        try {
                            id = new JSONObject(ext).getInt("id");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A malformed ext or one without an id stops the click here, after the
                            // read mark has already been sent.
                            return;
                        }
                    } else {
                        return;
                    }
                    // Parses the type string. Only "50" or "60" can reach this line, so item_type
                    // is 50 or 60.
                    item_type = Integer.valueOf(list.get(position).getType());
                    // The Integer is unboxed for the == comparison, so 50 picks the entrust screen
                    // and 60 picks the recommendation screen.
                    intent = new Intent(context, item_type == 50 ? WeituoDeatilActivity.class : TuijianDeatilActivity.class);
                    intent.putExtra("id", id);
                    // Relies on item_type, id and intent having just been set above. The screen
                    // opens only if the server check in GetWTDeatil passes.
                    GetWTDeatil();
                    return;
                } else {
                    // Rows of any other type do nothing more when tapped, apart from the read
                    // mark.
                    return;
                }
                // Reached only for types "10" to "40". Their Intents open at once, with no server
                // check.
                context.startActivity(intent);

            }
        });

        return convertView;
    }

    /**
     * 获取详情，经纪人匹配时跳转，否则提示
     */
    private void GetWTDeatil() {
        // Wraps the parameters in CRequestData, whose map is passed as the request parameters. The
        // id sent is the shared id field set just before this call.
        final CRequestData requestData = new CRequestData();
        LinkedHashMap<String, Object> parameterMap = new LinkedHashMap<>();
        // Type 60 sends recommendId with a GET through HttpNetWork2 and parses the raw string
        // itself. Type 50 uses a POST that returns a typed response.
        if (item_type == 60) {
            url = Api.ZhaopuPath + "/somhec/agent/recommendDetails";
            parameterMap.put("recommendId", id);
            requestData.setParameterMap(parameterMap);
            com.ralrolix.plus.inter.HttpNetWork2.get(context, url, new ResultCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    // If the body does not parse to an object with a result and an agentLoginName,
                    // the next line throws inside the callback.
                    detailBean = JsonUtils.deserialize(result, TuiJianDetailBean.class);
                    // The screen opens only when the record's agent login name equals the id that
                    // getSpUtil().getGongid() returns. Any other value shows the centred custom
                    // toast instead.
                    if (detailBean.result.agentLoginName.equals(MyApplication.getInstance().getSpUtil().getGongid())) {
                        context.startActivity(intent);
                    } else {
                        // The toast is built from the application context with its own layout, so
                        // it does not depend on the row's activity.
                        Toast toast = new Toast(context.getApplicationContext());
                        View view = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.tj_toast, null);
                        toast.setView(view);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                }

                // On failure nothing is shown and no screen is opened.
                @Override
                public void onFailure(Exception e) {

                }
            }, requestData.getParameterMap());
        } else if (item_type == 40) {
            url = Api.ZhaopuPath + "/somhec/agent/get/pinggu";
            parameterMap.put("id", id);
            requestData.setParameterMap(parameterMap);
            HttpNetWork.post(context, url, true, "获取详情...", false, false, new ResultCallback<ResponseDatabeen<GujiaDeatilBeen>>() {
                @Override
                public void onSuccess(ResponseDatabeen<GujiaDeatilBeen> result) {
                    if (result.getResult().getAgentLoginName().equals(MyApplication.getInstance().getSpUtil().getGongid())) {
                        context.startActivity(intent);
                    } else {
                        Toast toast = new Toast(context.getApplicationContext());
                        View view = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.tj_toast, null);
                        toast.setView(view);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                }

                @Override
                public void onFailure(Exception e) {

                }
            }, requestData.getParameterMap());
        } else if (item_type == 50) {
            // Type 50 posts the entrust id and shows the progress text "获取委托详情..." while waiting.
            url = Api.ZhaopuPath + "/somhec/agent/get/entrust";
            parameterMap.put("id", id);
            requestData.setParameterMap(parameterMap);
            HttpNetWork.post(context, url, true, "获取委托详情...", false, false, new ResultCallback<ResponseDatabeen<WeituoBeen.ResultBean>>() {
                @Override
                public void onSuccess(ResponseDatabeen<WeituoBeen.ResultBean> result) {
                    // Same agent check as type 60, this time on the typed result. A null result or
                    // login name would throw here.
                    if (result.getResult().getAgentLoginName().equals(MyApplication.getInstance().getSpUtil().getGongid())) {
                        context.startActivity(intent);
                    } else {
                        Toast toast = new Toast(context.getApplicationContext());
                        View view = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.tj_toast, null);
                        toast.setView(view);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                }

                // On failure nothing is shown and the entrust screen does not open.
                @Override
                public void onFailure(Exception e) {

                }
            }, requestData.getParameterMap());
        }

    }

    // 更新状态
    private void updataStatus(Integer msgId) {
        // Assigns the shared url field before the request is built. A later GetWTDeatil call on
        // the same click replaces it after this request has been sent.
        url = Api.EswebPath + "/app/msg/update";
        final CRequestData requestData = new CRequestData();
        LinkedHashMap<String, Object> parameterMap = new LinkedHashMap<>();
        parameterMap.put("id", msgId);
        // Sends readFlag 1, the same value getView treats as read, which hides the unread marker.
        parameterMap.put("readFlag", 1);
        requestData.setParameterMap(parameterMap);
        // Posts through HttpNetWork2 with the progress text "已读...", and gets the raw response
        // string back.
        com.ralrolix.plus.inter.HttpNetWork2.post(context, url, true, "已读...", false, false, new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Parses the reply only to read its status. No list item or view is updated from
                // it.
                Gson gson = new Gson();
                ToppicBeen reply = gson.fromJson(result, ToppicBeen.class);
                int status = reply.getStatus();


            }

            // A failed update is not retried and is not shown to the user.
            @Override
            public void onFailure(Exception e) {

            }
        }, requestData.getParameterMap());
    }


}
