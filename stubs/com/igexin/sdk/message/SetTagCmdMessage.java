/*
 * Stand-in for the Getui SDK's SetTagCmdMessage (the SDK is not available here).
 * The result of a set-tag command: its serial number and result code (a numeric string, "0" = success).
 * Its action is 10009, the code the app matches for this type.
 */
package com.igexin.sdk.message;

public class SetTagCmdMessage extends GTCmdMessage {
    private final String sn;
    private final String code;

    public SetTagCmdMessage(String sn, String code) {
        super(10009);
        this.sn = sn;
        this.code = code;
    }

    public String getSn() {
        return sn;
    }

    public String getCode() {
        return code;
    }
}
