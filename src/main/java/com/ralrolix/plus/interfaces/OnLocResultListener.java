/*
 * Argument-free callback that BaiduLocation calls after saving a located city.
 */
package com.ralrolix.plus.interfaces;

public interface OnLocResultListener {
    void onResult();
}
