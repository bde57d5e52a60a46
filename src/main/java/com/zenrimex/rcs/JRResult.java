/*
 * Plain value holder for an operation's outcome: a success flag plus an optional cookie, error
 * code, numeric value and text value, with one constructor for each combination callers fill in.
 */
package com.zenrimex.rcs;

class JRResult {
    /**
     * Fields a constructor leaves out keep Java defaults: 0 for the numbers and null for strValue.
     */
    public int cookie;
    public boolean succ;
    public int error;
    public long longValue;
    public String strValue;

    public JRResult(boolean succ) {
        this.succ = succ;
        cookie = 0;
        error = 0;
    }

    public JRResult(boolean succ, long longValue) {
        this.succ = succ;
        cookie = 0;
        error = 0;
        this.longValue = longValue;
    }

    public JRResult(boolean succ, String strValue) {
        this.succ = succ;
        cookie = 0;
        error = 0;
        this.strValue = strValue;
    }

    public JRResult(boolean succ, long longValue, String strValue) {
        this.succ = succ;
        cookie = 0;
        error = 0;
        this.longValue = longValue;
        this.strValue = strValue;
    }

    public JRResult(boolean succ, int cookie, int error) {
        this.succ = succ;
        this.cookie = cookie;
        this.error = error;
    }

    /**
     * Overloads that take int or long in the same position resolve by argument type. new
     * JRResult(true, 1, 2) picks the error overload, while new JRResult(true, 1, 2L) sets
     * longValue. Likewise new JRResult(true, 5) sets cookie, not longValue.
     */
    public JRResult(boolean succ, int cookie, long longValue) {
        this.succ = succ;
        this.cookie = cookie;
        error = 0;
        this.longValue = longValue;
    }

    public JRResult(boolean succ, int cookie) {
        this.succ = succ;
        this.cookie = cookie;
    }
}
