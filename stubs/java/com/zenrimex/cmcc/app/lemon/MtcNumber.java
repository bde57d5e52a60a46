/*
 * Stand-in for the native RCS engine's int out-parameter.
 */
package com.zenrimex.cmcc.app.lemon;

public class MtcNumber {

    private int mValue;

    public int getValue() {
        return mValue;
    }

    void setValue(int value) {
        mValue = value;
    }
}
