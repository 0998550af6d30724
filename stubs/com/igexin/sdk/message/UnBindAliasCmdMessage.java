/*
 * Stand-in for the Getui SDK's UnBindAliasCmdMessage (the SDK is not available here).
 * The result of a unbind-alias command: its serial number and result code (a numeric string, "0" = success).
 * Its action is 10011, the code the app matches for this type.
 */
package com.igexin.sdk.message;

public class UnBindAliasCmdMessage extends GTCmdMessage {
    private final String sn;
    private final String code;

    public UnBindAliasCmdMessage(String sn, String code) {
        super(10011);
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
