/*
 * Callback that receives a single int value from its caller.
 */
package com.ralrolix.plus.interfaces;

public interface OnDoIntListener {
    void doSomething(int value);
}
