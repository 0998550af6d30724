/*
 * Callback pair for a dialog's positive and negative button actions.
 */
package com.ralrolix.plus.util;

/**
 * 对话框按钮的回调
 */
public interface IAlertDialog<P> {
    void positive();

    void negative();
}
