/* Stand-in for MobSDK's OperationCallback: told how an operation ended. */
package com.mob;

public interface OperationCallback<T> {
    void onComplete(T data);

    void onFailure(Throwable t);
}
