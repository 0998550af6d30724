/*
 * Static UI helpers for property screens. They turn property-type codes and EnumData status values
 * into a TextView background and label, show one shared full-screen popup that confirms a phone
 * call, and copy a BuildingPremisesEntity into a Buildingbeen.DatasBean. The two setColor
 * overloads and setBaobeiStatusColor are plain lookups with no shared state. The only state is the
 * static carPw, which showPhoneCallPPw replaces on each call and which its button handlers
 * dismiss. These methods build and change views, so they belong on the main thread.
 */
package com.ralrolix.plus.util;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralrolix.plus.R;
import com.ralrolix.plus.api.MyApplication;
import com.ralrolix.plus.been.BuildingPremisesEntity;
import com.ralrolix.plus.been.Buildingbeen;

public class PropertyColor {
    /**
     * Holds the popup from the latest showPhoneCallPPw call. It is static so that a later call can
     * dismiss it before replacing it, and so that the anonymous button listeners can reach it.
     */
    private static PopupWindow carPw;
    /**
     * Picks a background from either the numeric code or its Chinese label, so "30" and "商铺" both
     * give R.drawable.shangpu. Only an unmatched value also changes the text, to "不限" on
     * bg_fytype; matched cases keep the current text. A null value returns without touching the
     * view.
     */
    public static void setColor(String userCate, TextView textView){
        if(userCate==null||userCate.length()<0) return;
        switch (userCate){
            case "30":
            case "商铺":
                textView.setBackgroundResource(R.drawable.shangpu);
                break;
            case "160":
            case "厂房":
                textView.setBackgroundResource(R.drawable.changfang);
                break;
            case "180":
            case "商务公寓":
                textView.setBackgroundResource(R.drawable.shangwugongyu);
                break;
            case "170":
            case "住宅公寓":
                textView.setBackgroundResource(R.drawable.zhuzhaigongyu);
                break;
            case "100":
            case "写字楼":
                textView.setBackgroundResource(R.drawable.xiezilou);
                break;
            default:
                textView.setBackgroundResource(R.drawable.bg_fytype);
                textView.setText("不限");
                break;
        }
    }


    /**
     * Returns the Chinese label for a property-type code, e.g. "100" gives "写字楼". Null, or a code
     * with no case, returns the empty text.
     */
    public static String setColor(String type) {
        String text = "";
        if (type==null||type.length()<0) return text;
        // A switch on a String compares with equals, so codes must match exactly, with no trimming
        // or number parsing; "030" gets the empty result.
        switch (type) {
            case "20":
                text = "住宅";
                break;
            case "30":
                text = "商铺";
                break;
            case "40":
                text = "酒店式公寓";
                break;
            case "50":
                text = "花园洋房";
                break;
            case "60":
                text = "公寓";
                break;
            case "70":
                text = "别墅";
                break;
            case "80":
                text = "商办";
                break;
            case "90":
                text = "限价房";
                break;
            case "100":
                text = "写字楼";
                break;
            case "110":
                text = "经济适用房";
                break;
            case "120":
                text = "自住型商品房";
                break;
            case "130":
                text = "廉租房";
                break;
            case "140":
                text = "公建";
                break;
            case "10":
                text = "建筑综合体";
                break;
        }
        return text;
    }
    /**
     * 报备列表设置状态
     */
    public static void setBaobeiStatusColor(int status, TextView textView) {
        // Each status sets both background and label. The three waiting states (待审核, 带看待审核, 待结佣)
        // use bg_baobei_red, failed or returned states use bg_baobei_gray, progressed states use
        // bg_baobei_blue, and 失效 and 未报备 share bg_fytype. A status with no case leaves the view
        // unchanged. Case labels must be compile-time constants, and two EnumData constants with
        // equal values would not compile.
        switch (status) {
            case EnumData.STATUS_SX:
                textView.setBackgroundResource(R.drawable.bg_fytype);
                textView.setText("失效");
                break;
            case EnumData.STATUS_BX:
                textView.setBackgroundResource(R.drawable.bg_fytype);
                textView.setText("未报备");
                break;
            case EnumData.STATUS_DSH:
                textView.setBackgroundResource(R.drawable.bg_baobei_red);
                textView.setText("待审核");
                break;
            case EnumData.STATUS_SHSB:
                textView.setBackgroundResource(R.drawable.bg_baobei_gray);
                textView.setText("审核失败");
                break;
            case EnumData.STATUS_SHCGWDK:
                textView.setBackgroundResource(R.drawable.bg_baobei_blue);
                textView.setText("审核成功未带看");
                break;
            case EnumData.STATUS_DKDSH:
                textView.setBackgroundResource(R.drawable.bg_baobei_red);
                textView.setText("带看待审核");
                break;
            case EnumData.STATUS_DKSHCG:
                textView.setBackgroundResource(R.drawable.bg_baobei_blue);
                textView.setText("带看确认成功");
                break;
            case EnumData.STATUS_DKSHSB:
                textView.setBackgroundResource(R.drawable.bg_baobei_gray);
                textView.setText("带看审核失败");
                break;
            case EnumData.STATUS_YBK:
                textView.setBackgroundResource(R.drawable.bg_baobei_blue);
                textView.setText("已排号");
                break;
            case EnumData.STATUS_YRG:
                textView.setBackgroundResource(R.drawable.bg_baobei_blue);
                textView.setText("已认购");
                break;
            case EnumData.STATUS_YQY:
                textView.setBackgroundResource(R.drawable.bg_baobei_blue);
                textView.setText("已签约");
                break;
            case EnumData.STATUS_DJY:
                textView.setBackgroundResource(R.drawable.bg_baobei_red);
                textView.setText("待结佣");
                break;
            case EnumData.STATUS_YJY:
                textView.setBackgroundResource(R.drawable.bg_baobei_blue);
                textView.setText("已结佣");
                break;
            case EnumData.STATUS_YTK:
                textView.setBackgroundResource(R.drawable.bg_baobei_gray);
                textView.setText("已退号");
                break;
            case EnumData.STATUS_BFJY:
                textView.setBackgroundResource(R.drawable.bg_baobei_blue);
                textView.setText("部分结佣");
                break;
            case EnumData.STATUS_YXD:
                textView.setBackgroundResource(R.drawable.bg_baobei_blue);
                textView.setText("已小订");
                break;
            case EnumData.STATUS_YTXD:
                textView.setBackgroundResource(R.drawable.bg_baobei_gray);
                textView.setText("已退小订");
                break;
            case EnumData.STATUS_YTRG:
                textView.setBackgroundResource(R.drawable.bg_baobei_gray);
                textView.setText("已退认购");
                break;
            case EnumData.STATUS_YTF:
                textView.setBackgroundResource(R.drawable.bg_baobei_gray);
                textView.setText("已退房");
                break;
            case EnumData.STATUS_DKTJ:
                textView.setBackgroundResource(R.drawable.bg_baobei_blue);
                textView.setText("带看提交");
                break;

        }
    }

    /**
     * Shows the phone number and an optional description in a full-screen popup over the window of
     * view. The layout is inflated with the application context and no parent view.
     */
    public static void showPhoneCallPPw(final View view,final String newphone,final String news) {
        View ppw = LayoutInflater.from(MyApplication.getInstance()).inflate(R.layout.ppw_news_phone_call, null, false);
        Button bt_ok = ppw.findViewById(R.id.btn_dialog_ok);
        Button bt_cancel = ppw.findViewById(R.id.btn_dialog_cancel);
        TextView tv_tel = ppw.findViewById(R.id.tv_news_phone_call_numb);
        TextView tv_des = ppw.findViewById(R.id.tv_news_phone_des);
        // A null or empty description is hidden with GONE, so it takes no space.
        if (TextUtils.isEmpty(news)) {
            tv_des.setVisibility(View.GONE);
        } else {
            tv_des.setVisibility(View.VISIBLE);
            tv_des.setText(news);
        }
        tv_tel.setText(newphone);
        // A popup still showing from an earlier call is closed before the field is overwritten;
        // otherwise that window would stay up with no reference left to close it.
        if (carPw != null && carPw.isShowing()) {
            carPw.dismiss();
        }
        // The last argument makes the window focusable, so it takes touch and key focus from the
        // screen below.
        carPw = new PopupWindow(ppw, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        carPw.setFocusable(true);
        bt_cancel.setOnClickListener(new View.OnClickListener() {//取消
            @Override
            public void onClick(View v) {
                if (carPw != null && carPw.isShowing()) {
                    carPw.dismiss();
                }
            }
        });
        bt_ok.setOnClickListener(new View.OnClickListener() {//确定
            @Override
            public void onClick(View v) {
                // PhoneUtil dials only a non-empty number, and the popup closes either way. A
                // click after the popup is gone does nothing.
                if (carPw != null && carPw.isShowing()) {
                    if (!TextUtils.isEmpty(newphone)) {
                        PhoneUtil.call(MyApplication.getInstance(), newphone);
                    }
                    carPw.dismiss();
                }
            }
        });
        // Gravity.CENTER with zero offsets centres the popup. view must be attached to a window,
        // because its window token is needed to show it.
        carPw.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    /**
     * Copies fields into a new Buildingbeen.DatasBean. Each field that gets a null check
     * (houseName, img_s, gps, fileUrl, price, sale_tag, premisesId, carActivityId) becomes "" when
     * null, so readers of the result see "" instead of null; the other fields are copied
     * unchanged. infoBeanAndroid must not be null.
     */
    public static Buildingbeen.DatasBean doBuildingInfoBeanToBuildingEnty(BuildingPremisesEntity infoBeanAndroid) {
        Buildingbeen.DatasBean buildingEntity = new Buildingbeen.DatasBean();
        buildingEntity.houseName = infoBeanAndroid.houseName==null?"":infoBeanAndroid.houseName;
        buildingEntity.img_s = infoBeanAndroid.img_s==null?"":infoBeanAndroid.img_s;
        buildingEntity.gps = infoBeanAndroid.gps==null?"":infoBeanAndroid.gps;
        buildingEntity.fileUrl = infoBeanAndroid.fileUrl==null?"":infoBeanAndroid.fileUrl;
        buildingEntity.mainType = infoBeanAndroid.mainType;
        buildingEntity.isTop = infoBeanAndroid.isTop;
        buildingEntity.price = infoBeanAndroid.price==null?"":infoBeanAndroid.price;
        buildingEntity.sale_tag =infoBeanAndroid.sale_tag==null?"":infoBeanAndroid.sale_tag;
        buildingEntity.isOnline = infoBeanAndroid.isOnline;
        buildingEntity.hasVideo = infoBeanAndroid.hasVideo;
        buildingEntity.premisesId =infoBeanAndroid.premisesId==null?"":infoBeanAndroid.premisesId;
        buildingEntity.isSupport = infoBeanAndroid.isSupport;
        buildingEntity.has360Video = infoBeanAndroid.has360Video;
        buildingEntity.isPart = infoBeanAndroid.isPart;
        buildingEntity.carLook = infoBeanAndroid.carLook;
        buildingEntity.supCheck = infoBeanAndroid.supCheck;
        buildingEntity.carActivityId =infoBeanAndroid.carActivityId==null?"":infoBeanAndroid.carActivityId;
        buildingEntity.brokerSupport = infoBeanAndroid.brokerSupport;
        return buildingEntity;
    }
}
