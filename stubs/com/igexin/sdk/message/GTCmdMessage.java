/*
 * Stand-in for the Getui SDK's GTCmdMessage (the SDK is not available here).
 * The result of a command; getAction() tells which subclass it is (see the subclasses' codes).
 */
package com.igexin.sdk.message;

public class GTCmdMessage {
    private final int action;

    public GTCmdMessage(int action) {
        this.action = action;
    }

    public int getAction() {
        return action;
    }
}
