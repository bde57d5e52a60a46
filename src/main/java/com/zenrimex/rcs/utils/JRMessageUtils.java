/*
 * Translates a numeric registration state into a JRClientConstants.JRClientRegErrorCode value with
 * one static method built from a chain of exact equality checks. Every int gets a non-null enum
 * back, because any code that matches no branch falls to JR_CLI_REG_ERR_NONE.
 */
package com.zenrimex.rcs.utils;

import com.zenrimex.rcs.JRClientConstants;

public class JRMessageUtils {

    /**
     * Each branch tests one exact value, so there are no ranges: 57602 gives
     * JR_CLI_REG_ERR_SEND_MSG and 57624 gives JR_CLI_REG_ERR_USER_NOT_EXIST. Values between mapped
     * codes, such as 57612, 57613, 57615 and 57620, match nothing and return JR_CLI_REG_ERR_NONE,
     * as do zero and negative numbers.
     */
    public static JRClientConstants.JRClientRegErrorCode getStatMsg(int state) {
        JRClientConstants.JRClientRegErrorCode loginState;
        if (state == 57602) {
            loginState = JRClientConstants.JRClientRegErrorCode.JR_CLI_REG_ERR_SEND_MSG;
        } else if (state == 57603) {
            loginState = JRClientConstants.JRClientRegErrorCode.JR_CLI_REG_ERR_AUTH_FAILED;
        } else if (state == 57604) {
            loginState = JRClientConstants.JRClientRegErrorCode.JR_CLI_REG_ERR_INVALID_USER;
        } else if (state == 57605) {
            loginState = JRClientConstants.JRClientRegErrorCode.JR_CLI_REG_ERR_TIMEOUT;
        } else if (state == 57606) {
            loginState = JRClientConstants.JRClientRegErrorCode.JR_CLI_REG_ERR_SERV_BUSY;
        } else if (state == 57607) {
            loginState = JRClientConstants.JRClientRegErrorCode.JR_CLI_REG_ERR_SERV_NOT_REACH;
        } else if (state == 57608) {
            loginState = JRClientConstants.JRClientRegErrorCode.JR_CLI_REG_ERR_SRV_FORBIDDEN;
        } else if (state == 57609) {
            loginState = JRClientConstants.JRClientRegErrorCode.JR_CLI_REG_ERR_SRV_UNAVAIL;
        } else if (state == 57610) {
            loginState = JRClientConstants.JRClientRegErrorCode.JR_CLI_REG_ERR_DNS_QRY;
        } else if (state == 57611) {
            loginState = JRClientConstants.JRClientRegErrorCode.JR_CLI_REG_ERR_NETWORK;
        } else if (state == 57614) {
            loginState = JRClientConstants.JRClientRegErrorCode.JR_CLI_REG_ERR_INTERNAL;
        } else if (state == 57616) {
            loginState = JRClientConstants.JRClientRegErrorCode.JR_CLI_REG_ERR_REJECTED;
        } else if (state == 57800) {
            loginState = JRClientConstants.JRClientRegErrorCode.JR_CLI_REG_ERR_OTHER;
        } else if (state == 57617) {
            loginState = JRClientConstants.JRClientRegErrorCode.JR_CLI_REG_ERR_SIP_SESS;
        } else if (state == 57618) {
            loginState = JRClientConstants.JRClientRegErrorCode.JR_CLI_REG_ERR_UNREG;
        } else if (state == 57619) {
            loginState = JRClientConstants.JRClientRegErrorCode.JR_CLI_REG_ERR_INVALID_ADDR;
        } else if (state == 57621) {
            loginState = JRClientConstants.JRClientRegErrorCode.JR_CLI_REG_ERR_NOT_FOUND;
        } else if (state == 57622) {
            loginState = JRClientConstants.JRClientRegErrorCode.JR_CLI_REG_ERR_AUTH_REJECT;
        } else if (state == 57623) {
            loginState = JRClientConstants.JRClientRegErrorCode.JR_CLI_REG_ERR_ID_NOT_MATCH;
        } else if (state == 57624) {
            loginState = JRClientConstants.JRClientRegErrorCode.JR_CLI_REG_ERR_USER_NOT_EXIST;
        } else {
            loginState = JRClientConstants.JRClientRegErrorCode.JR_CLI_REG_ERR_NONE;
        }
        return loginState;
    }
}
