package com.tencent.imsdk;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;

import java.util.HashMap;

/*
 * Stand-in for the Tencent IM SDK's TIMFriendshipManager (older API): changes the logged-in user's
 * profile in the in-process store of v2.V2TIMManager.
 */
public class TIMFriendshipManager {
    private static final TIMFriendshipManager instance = new TIMFriendshipManager();

    private TIMFriendshipManager() {
    }

    public static TIMFriendshipManager getInstance() {
        return instance;
    }

    /** values: TIMUserProfile.TIM_PROFILE_TYPE_KEY_* to the new value. */
    public void modifySelfProfile(HashMap<String, Object> values, final TIMCallBack callback) {
        V2TIMManager.getInstance().modifySelfProfile(values, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onError(int code, String desc) {
                callback.onError(code, desc);
            }
        });
    }
}
