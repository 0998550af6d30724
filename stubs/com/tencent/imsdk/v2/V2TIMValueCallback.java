package com.tencent.imsdk.v2;

/*
 * Stand-in for the Tencent IM SDK's V2TIMValueCallback: the result of a call that returns a value.
 * The in-process V2TIMManager here calls it on the main thread.
 */
public interface V2TIMValueCallback<T> {

    void onSuccess(T t);

    void onError(int code, String desc);
}
