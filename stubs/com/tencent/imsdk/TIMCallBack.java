package com.tencent.imsdk;

/*
 * Stand-in for the Tencent IM SDK's TIMCallBack (older API): the result of a call that returns no
 * value. Called on the main thread by the in-process IM here (see v2.V2TIMManager).
 */
public interface TIMCallBack {

    void onError(int code, String desc);

    void onSuccess();
}
