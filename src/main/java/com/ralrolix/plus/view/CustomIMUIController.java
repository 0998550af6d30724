/*
 * Draws the content of custom chat messages for the Tencent IM UI kit. onDraw picks a renderer
 * from the message's type string, and each renderer inflates a layout with the application
 * context, adds it to the holder and sets the holder's content frame background to fully
 * transparent ARGB. Type "1" shows a property card parsed from the message's JSON result, and
 * tapping it opens a screen chosen by the card's "from" value. Type "3" wires two buttons that
 * post IMEvent values on LiveEventBus for any observer of that event. Every renderer casts parent
 * to MessageCustomHolder, so any other holder type throws ClassCastException.
 */
package com.ralrolix.plus.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ClickUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.ralrolix.plus.R;
import com.ralrolix.plus.activity.NewhouseDetailsActivity;
import com.ralrolix.plus.activity.v22.EstatePageActivity;
import com.ralrolix.plus.activity.v22.HousePageActivity;
import com.ralrolix.plus.api.MyApplication;
import com.ralrolix.plus.been.CustomHouseMessage;
import com.ralrolix.plus.been.IMEvent;
import com.ralrolix.plus.been.ImHouseBeen;
import com.ralrolix.plus.util.GsonUtil;
import com.ralrolix.plus.util.StringUtils;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageCustomHolder;

public class CustomIMUIController {

    private static final String TAG = CustomIMUIController.class.getSimpleName();

    /**
     * data must be non-null here because getType is called on it before any renderer runs.
     */
    public static void onDraw(ICustomMessageViewGroup parent, CustomHouseMessage data) {
        String type = data.getType();
        // A null type is handled like an unknown one. Types
        // other than "1" to "4" add no view at all.
        switch (type == null ? "" : type) {
            case "1":
                onDrawByHouse(parent, data);
                break;
            case "2":
                onDrawByRequestPhone(parent, data);
                break;
            case "3":
                onDrawByRequestPhoneAccept(parent, data);
                break;
            case "4":
                onDrawByRequestPhoneReject(parent, data);
                break;
            default:
                break;
        }
    }

    public static void onDrawByRequestPhone(ICustomMessageViewGroup parent, CustomHouseMessage data) {
        LayoutInflater inflater = LayoutInflater.from(MyApplication.getInstance());
        // The layout is inflated with a null root and no attach, so it joins the message only
        // through addMessageContentView on the next line.
        View layout = inflater.inflate(R.layout.im_custom_requst_phone, null, false);
        parent.addMessageContentView(layout);
        ((MessageCustomHolder) parent).msgContentFrame.setBackgroundColor(Color.parseColor("#00000000"));
    }

    public static void onDrawByRequestPhoneAccept(ICustomMessageViewGroup parent, CustomHouseMessage data) {
        ((MessageCustomHolder) parent).msgContentFrame.setBackgroundColor(Color.parseColor("#00000000"));

        LayoutInflater inflater = LayoutInflater.from(MyApplication.getInstance());
        View layout = inflater.inflate(R.layout.im_custom_requst_accept, null, false);
        parent.addMessageContentView(layout);
        View viewById = layout.findViewById(R.id.tv_call);
        // applySingleDebouncing drops rapid repeat taps on this view, so one burst of taps posts a
        // single CALLPHONE event.
        ClickUtils.applySingleDebouncing(viewById, v -> {
            LiveEventBus.get(IMEvent.class).post(new IMEvent("CALLPHONE"));
        });

        View viewById2 = layout.findViewById(R.id.tv_add_private_guest);
        ClickUtils.applySingleDebouncing(viewById2, v -> {
            //发起请求添加通讯录
            LiveEventBus.get(IMEvent.class).post(new IMEvent("ADD_PRIVATE_GUEST"));
        });
    }

    public static void onDrawByRequestPhoneReject(ICustomMessageViewGroup parent, CustomHouseMessage data) {
        LayoutInflater inflater = LayoutInflater.from(MyApplication.getInstance());
        View layout = inflater.inflate(R.layout.im_custom_requst_reject, null, false);
        parent.addMessageContentView(layout);
        ((MessageCustomHolder) parent).msgContentFrame.setBackgroundColor(Color.parseColor("#00000000"));
    }

    public static void onDrawByHouse(ICustomMessageViewGroup parent, CustomHouseMessage data) {
        LayoutInflater inflater = LayoutInflater.from(MyApplication.getInstance());
        View layout = inflater.inflate(R.layout.custom_message, null, false);
        parent.addMessageContentView(layout);
        // The inflater was built from the application instance, so this context is not an
        // Activity, and each startActivity below needs FLAG_ACTIVITY_NEW_TASK.
        final Context context = layout.getContext();
        ((MessageCustomHolder) parent).msgContentFrame.setBackgroundColor(Color.parseColor("#00000000"));
        // When data is null, the blank bean is used and the card shows its layout defaults. When
        // parsing yields null, the method returns with the empty card already added and no click
        // handler.
        ImHouseBeen imHouseBeen = new ImHouseBeen();
        if (data != null) {
            imHouseBeen = GsonUtil.GsonToBean(data.getResult(), ImHouseBeen.class);
        }
        if (imHouseBeen == null) {
            return;
        }
        TextView tvName = layout.findViewById(R.id.tv_name);
        TextView tvType = layout.findViewById(R.id.tv_type);
        TextView tvArea = layout.findViewById(R.id.tv_area);
        TextView tvAddress = layout.findViewById(R.id.tv_address);
        ImageView iv_pic = layout.findViewById(R.id.iv_pic);

        // If the image fails to load, the bg_pic drawable is shown in its place.
        Glide.with(context).load(imHouseBeen.getImgUrl()).dontTransform().error(R.drawable.bg_pic).into(iv_pic);

        // The title and property type replace the layout text only when they are non-empty.
        // Otherwise the text from the XML stays.
        if (!(StringUtils.isEmpty(imHouseBeen.getTitle()))) {
            tvName.setText(imHouseBeen.getTitle());
        }

        if (!(StringUtils.isEmpty(imHouseBeen.getPropertyType()))) {
            tvType.setText(imHouseBeen.getPropertyType());
        }

        String totalPrice = StringUtils.getString(imHouseBeen.getSellTotalPrice());
        String rentPrice = StringUtils.getString(imHouseBeen.getRentPrice());
        // The sell total price is preferred. For example, a total of "" and a rent of "3000" shows
        // "3000", while a total of "500" shows "500" whatever the rent is.
        tvArea.setText(TextUtils.isEmpty(totalPrice) ? rentPrice : totalPrice);

        tvAddress.setText(StringUtils.getString(imHouseBeen.getLocation()));

        // The parsed bean is kept as the view's tag so that the click handler reads it back from
        // the clicked view rather than capturing it.
        layout.setTag(imHouseBeen);
        layout.setClickable(true);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImHouseBeen tag = (ImHouseBeen) view.getTag();

                // A card with an empty "from" value does nothing when tapped.
                if (StringUtils.isEmpty(tag.getFrom())) {
                    return;
                }

                if (tag.getFrom().equals("1")) {
                    Intent intent = new Intent(context, NewhouseDetailsActivity.class);
                    intent.putExtra("from", "im");
                    intent.putExtra("houseId", "");
                    // For from "1", the card's id is sent as propertyId, with "im" as the origin
                    // and an empty houseId.
                    intent.putExtra("propertyId", tag.getId());
                    intent.putExtra("propertyType", tag.getPropertyTypeId());
                    // 需要有这个设置，不然会出现以下奇怪的报错
                    // calling startActivity from outside of an Activity context requires the FLAG_ACTIVITY_NEW_TASK flag
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else if (tag.getFrom().equals("2")) {
                    Intent intent = new Intent(context, EstatePageActivity.class);
                    // For from "2" and "3", the id goes through Integer.valueOf into the "x"
                    // extra. From values other than "1" to "3" fall through and open nothing.
                    intent.putExtra("x", Integer.valueOf(tag.getId()));
                    intent.putExtra("x2", tag.getPropertyType());
                    intent.putExtra("x3", "");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else if (tag.getFrom().equals("3")) {
                    Intent intent = new Intent(context, HousePageActivity.class);
                    intent.putExtra("x", Integer.valueOf(tag.getId()));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }

            }
        });
    }
}
