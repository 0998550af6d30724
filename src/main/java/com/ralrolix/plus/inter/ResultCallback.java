/*
 * Base for request callbacks. Subclasses implement onSuccess and onFailure, and the constructors
 * capture the generic type argument in mType.
 */
package com.ralrolix.plus.inter;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * http回调
 * @param <T>
 */
public abstract class ResultCallback<T> {
    public Type mType;
    /**
     * When true, sendSuccessCallBack passes bodies with a non-zero status to onSuccess instead of
     * only showing a toast.
     */
    public boolean isShowFail;

    protected ResultCallback() {
        isShowFail = false;
        // Reads T from the direct superclass's generic signature. This works only for subclasses
        // that directly extend ResultCallback with a type argument, and a raw subclass makes the
        // cast throw ClassCastException.
        this.mType = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    protected ResultCallback(boolean isShowFail) {
        this.isShowFail = isShowFail;
        this.mType = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    public abstract void onSuccess(T response);

    public abstract void onFailure(Exception e);
}
