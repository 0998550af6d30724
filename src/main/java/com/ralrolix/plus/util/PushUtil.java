/*
 * Lazily created singleton that waits for both a successful IM login and a push registration id,
 * then sends an offline-push config to V2TIMManager's offline push manager. setLoginSuccess and
 * setRegId may arrive in either order: each stores its value and calls setOffMessageConfig when
 * the other is already present. The config pairs regId with a per-brand constant chosen through
 * BrandUtil, and the outcome is only logged under the tag TUIKit.
 */
package com.ralrolix.plus.util;

import android.text.TextUtils;
import android.util.Log;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMOfflinePushConfig;

public class PushUtil {
    private static PushUtil instance;
    private static final int  XIAOMIID =18714;
    private static final int  HUAWEIID =18781;
    private static final int  OPPOID =18831;
    private static final int  ViVOID =18828;
    private boolean isLoginSuccess = false;
    private String regId;


    private PushUtil() {
    }

    public synchronized static PushUtil getInstance() {
        if (instance == null) {
            instance = new PushUtil();
        }
        return instance;
    }

    public void setLoginSuccess(boolean loginSuccess) {
        isLoginSuccess = loginSuccess;
        // Sends the config only when login is true and a non-empty regId is already stored.
        // Passing false just records the state.
        if (isLoginSuccess && !TextUtils.isEmpty(regId)) {
            setOffMessageConfig();
        }
    }

    public void setRegId(String regId) {
        this.regId = regId;
        // The id is stored first and then sent at once if login already succeeded; otherwise a
        // later setLoginSuccess(true) sends it.
        if (isLoginSuccess) {
            setOffMessageConfig();
        }
    }

    public void setOffMessageConfig() {
        V2TIMOfflinePushConfig v2TIMOfflinePushConfig = null;

        // Brands are tested in a fixed order, Xiaomi, Huawei, Oppo, then Vivo, and the first match
        // supplies the constant.
        if (BrandUtil.isBrandXiaoMi()) {
            v2TIMOfflinePushConfig = new V2TIMOfflinePushConfig(XIAOMIID, regId);
        } else if (BrandUtil.isBrandHuawei()) {
            v2TIMOfflinePushConfig = new V2TIMOfflinePushConfig(HUAWEIID, regId);
        } else if (BrandUtil.isBrandOppo()) {
            v2TIMOfflinePushConfig = new V2TIMOfflinePushConfig(OPPOID, regId);
        }else if (BrandUtil.isBrandVivo()) {
            v2TIMOfflinePushConfig = new V2TIMOfflinePushConfig(ViVOID, regId);
        }
            V2TIMManager.getOfflinePushManager().setOfflinePushConfig(v2TIMOfflinePushConfig, new V2TIMCallback() {
                @Override
                public void onError(int code, String desc) {
                    Log.v("TUIKit", "setOffMessageConfig:" + desc);
                }

                @Override
                public void onSuccess() {
                    Log.v("TUIKit", "setOffMessageConfig:离线消息设置成功");
                }
            });

    }
}
