/*
 * Implements the UI kit's custom-message draw callback. It skips messages whose element is not
 * custom, turns the custom element's bytes into a String, parses that as a CustomHouseMessage and
 * passes it to CustomIMUIController.onDraw. If parsing gives null, only an error with the raw data
 * is logged.
 */
package com.ralrolix.plus.view;

import android.util.Log;

import com.ralrolix.plus.been.CustomHouseMessage;
import com.ralrolix.plus.util.GsonUtil;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.IOnCustomMessageDrawListener;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public class CustomMessageDraw implements IOnCustomMessageDrawListener {

    private final String TAG = CustomMessageDraw.class.getSimpleName();

    @Override
    public void onDraw(ICustomMessageViewGroup parent, MessageInfo info) {
        // 开发者可以为自定义消息创建视图
        if (info.getTimMessage().getElemType() != V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            return;
        }
        V2TIMCustomElem customElem = info.getTimMessage().getCustomElem();
        // The byte array is decoded with the platform default charset, which is UTF-8 on Android.
        String customString = new String(customElem.getData());
        CustomHouseMessage data = GsonUtil.GsonToBean(customString, CustomHouseMessage.class);

        if (data == null) {
            Log.e(TAG, "No Custom Data: " + new String(customElem.getData()));
        } else {
            CustomIMUIController.onDraw(parent, data);
            Log.w(TAG, "unsupported version: " + data);
        }
    }
}
