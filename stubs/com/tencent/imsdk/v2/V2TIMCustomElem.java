package com.tencent.imsdk.v2;

/*
 * Stand-in for the Tencent IM SDK's V2TIMCustomElem: the data bytes of a custom message (the app
 * puts JSON in them).
 */
public class V2TIMCustomElem {
    private final byte[] data;

    V2TIMCustomElem(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}
