/*
 * Stand-in for the native RCS engine's byte array out-parameter.
 */
package com.zenrimex.cmcc.app.lemon;

public class MtcByteArray {

    private byte[] mValue;

    public byte[] getValue() {
        return mValue;
    }

    public int getSize() {
        return mValue == null ? 0 : mValue.length;
    }

    void setValue(byte[] value) {
        mValue = value;
    }
}
