package com.tencent.imsdk;

/*
 * Stand-in for the Tencent IM SDK's TIMValueCallBack (older API): the result of a call that
 * returns a value. Called on the main thread by the in-process IM here (see v2.V2TIMManager).
 */
public interface TIMValueCallBack<T> {

    void onError(int code, String desc);

    void onSuccess(T t);
}
