/*
 * Stand-in for the Getui SDK's BindAliasCmdMessage (the SDK is not available here).
 * The result of a bind-alias command: its serial number and result code (a numeric string, "0" = success).
 * Its action is 10010, the code the app matches for this type.
 */
package com.igexin.sdk.message;

public class BindAliasCmdMessage extends GTCmdMessage {
    private final String sn;
    private final String code;

    public BindAliasCmdMessage(String sn, String code) {
        super(10010);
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
