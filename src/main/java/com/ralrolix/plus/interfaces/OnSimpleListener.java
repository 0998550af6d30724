/*
 * Argument-free callback with one doSomething method, shaped like OnDoListener.
 */
package com.ralrolix.plus.interfaces;

public interface OnSimpleListener {
    void doSomething();
}
