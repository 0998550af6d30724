/*
 * Argument-free callback interface with a single doSomething method.
 */
package com.ralrolix.plus.interfaces;

public interface OnDoListener {

    void doSomething();
}
