/*
 * Stand-in for the native RCS engine's rectangle value: a position and a size in pixels.
 */
package com.zenrimex.cmcc.app.lemon;

public class ST_MTC_RECT {
    public int iX;
    public int iY;
    public int iWidth;
    public int iHeight;
}
