/*
 * Enums for SDK setup results, registration state and registration errors, which JRClientImpl
 * reports through JRClientCallback.
 */
package com.zenrimex.rcs;

public class JRClientConstants {
    /**
     * sdk初始化失败原因
     */
    public enum JRClientReason {
        /**
         * JRClientImpl.getFailReason maps engine codes 2 to 7 onto these. Code 1 and unknown codes
         * give RESULT_SUCCESS, and it never produces RESULT_DOWNLOAD_LICENSE_SUCC.
         */
        RESULT_SUCCESS,
        RESULT_SDK_FLODER_CREATE_ERROR,
        RESULT_UNSATISFIED_LINK_ERROR,
        RESULT_CPU_NOT_SUPPORTED,
        RESULT_LICENSE_EXPIRED,
        RESULT_INIT_ERROR,
        RESULT_DOWNLOAD_LICENSE_ERROR,
        RESULT_DOWNLOAD_LICENSE_SUCC,
    }

    /**
     * These come from engine codes 1 for REGING, 2 for REGED and 3 for UNREGING, and every other
     * code, including 0, becomes IDLE.
     */
    public enum JRClientState {
        JR_REG_STATE_IDLE,
        JR_REG_STATE_REGING,
        JR_REG_STATE_REGED,
        JR_REG_STATE_UNREGING,
    }

    public enum JRClientRegErrorCode {
        JR_CLI_REG_ERR_SEND_MSG,         /* 发送失败*/
        JR_CLI_REG_ERR_AUTH_FAILED,      /* 认证失败*/
        JR_CLI_REG_ERR_INVALID_USER,     /* 无效用户*/
        JR_CLI_REG_ERR_TIMEOUT,          /* 超时*/
        JR_CLI_REG_ERR_SERV_BUSY,        /* 服务器忙*/
        JR_CLI_REG_ERR_SERV_NOT_REACH,   /* 服务器不可达*/
        JR_CLI_REG_ERR_SRV_FORBIDDEN,    /* 服务器禁止*/
        JR_CLI_REG_ERR_SRV_UNAVAIL,      /* 服务器不可用*/
        JR_CLI_REG_ERR_DNS_QRY,          /* DNS查询失败*/
        JR_CLI_REG_ERR_NETWORK,          /* 网络错误*/
        JR_CLI_REG_ERR_INTERNAL,         /* 引擎内部错误*/
        JR_CLI_REG_ERR_REJECTED,         /* 被服务器拒绝*/
        JR_CLI_REG_ERR_OTHER,            /* 其它*/
        JR_CLI_REG_ERR_SIP_SESS,         /* 服务器session错误*/
        JR_CLI_REG_ERR_UNREG,            /* 非法注销*/

        JR_CLI_REG_ERR_INVALID_ADDR,       /* 无效IP*/
        JR_CLI_REG_ERR_NOT_FOUND,       /* 用户名不存在*/
        JR_CLI_REG_ERR_AUTH_REJECT,       /* 密码错误*/
        JR_CLI_REG_ERR_ID_NOT_MATCH,       /* 用户Id和密码不匹配*/
        JR_CLI_REG_ERR_USER_NOT_EXIST,       /* 用户不存在*/
        /**
         * This value means no error, and at engine state 0 onNotify treats it as a logout rather
         * than a failed login.
         */
        JR_CLI_REG_ERR_NONE,             /* 没有错误*/
    }

}
