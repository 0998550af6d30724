package com.tencent.qcloud.tim.uikit;

import android.content.Context;

import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;

import java.util.ArrayList;
import java.util.List;

/*
 * Stand-in for Tencent TUIKit's entry class: init/login/logout/unInit over the in-process IM
 * stand-in (com.tencent.imsdk.v2.V2TIMManager), and the app's IMEventListeners. init must run
 * before login (the application's onCreate is the place); it also keeps the application context
 * that ToastUtil uses. New one-to-one messages from other users (V2TIMManager.receiveC2CMessage)
 * reach the listeners' onNewMessage; the in-process IM has no other clients, so no forced offline
 * or expired signature ever does.
 */
public class TUIKit {
    private static final String MODULE = "TUIKit";
    private static Context appContext;
    private static final List<IMEventListener> imEventListeners = new ArrayList<>();
    private static final V2TIMAdvancedMsgListener messageListener = new V2TIMAdvancedMsgListener() {
        @Override
        public void onRecvNewMessage(V2TIMMessage msg) {
            for (IMEventListener listener : new ArrayList<>(imEventListeners)) {
                listener.onNewMessage(msg);
            }
        }
    };

    public static void init(Context context, int sdkAppID) {
        appContext = context.getApplicationContext();
        V2TIMManager.getInstance().initSDK(sdkAppID);
        V2TIMManager.getInstance().addAdvancedMsgListener(messageListener);
    }

    public static void unInit() {
        V2TIMManager.getInstance().unInitSDK();
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static void login(String userID, String userSig, final IUIKitCallBack callback) {
        V2TIMManager.getInstance().login(userID, userSig, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess(null);
            }

            @Override
            public void onError(int code, String desc) {
                callback.onError(MODULE, code, desc);
            }
        });
    }

    public static void logout(final IUIKitCallBack callback) {
        V2TIMManager.getInstance().logout(new V2TIMCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess(null);
            }

            @Override
            public void onError(int code, String desc) {
                callback.onError(MODULE, code, desc);
            }
        });
    }

    public static void addIMEventListener(IMEventListener listener) {
        if (!imEventListeners.contains(listener)) {
            imEventListeners.add(listener);
        }
    }

    public static void removeIMEventListener(IMEventListener listener) {
        imEventListeners.remove(listener);
    }
}
