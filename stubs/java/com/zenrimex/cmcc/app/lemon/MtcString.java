/*
 * Stand-in for the native RCS engine's string out-parameter.
 */
package com.zenrimex.cmcc.app.lemon;

public class MtcString {

    private String mValue;

    public String getValue() {
        return mValue;
    }

    void setValue(String value) {
        mValue = value;
    }
}
