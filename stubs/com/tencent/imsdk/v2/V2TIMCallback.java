package com.tencent.imsdk.v2;

/*
 * Stand-in for the Tencent IM SDK's V2TIMCallback: the result of a call that returns no value.
 * The in-process V2TIMManager here calls it on the main thread.
 */
public interface V2TIMCallback {

    void onSuccess();

    void onError(int code, String desc);
}
