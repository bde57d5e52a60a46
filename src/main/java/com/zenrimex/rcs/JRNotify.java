/*
 * Holds one notification event from the SDK layer. The type field names the kind of event and
 * decides which payload is filled: callNotify, messageNotify, clientNotify or autoConfig. The
 * cookie field carries an integer supplied by the caller. Each static factory builds an instance
 * with only the matching payload set and leaves the others null. The int constants are code tables
 * for message and call kinds, directions, states, errors, client results and auto-configuration
 * outcomes.
 */
package com.zenrimex.rcs;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

class JRNotify {
    /**
     * 消息
     */
    public static final String TYPE_MSG = "type_msg";

    /**
     * 通话
     */
    public static final String TYPE_CALL = "type_call";

    /**
     * More values for the type field. createWithAutoConfig sets TYPE_AUTO_CONFIG itself, while the
     * other factories store whatever type string the caller passes.
     */
    public static final String TYPE_CLIENT = "type_client";
    public static final String TYPE_AUTO_CONFIG = "type_auto_config";

    public static final int JR_MSG_TYPE_UNKNOWN = 0;        // 未知类型消息
    public static final int JR_MSG_TYPE_PAGE_MSG = 1;       // 普通文本消息
    public static final int JR_MSG_TYPE_LARGE_MSG = 2;      // 大消息
    public static final int JR_MSG_TYPE_AUDIO = 3;          // 语音消息
    public static final int JR_MSG_TYPE_VIDEO = 4;          // 视频消息
    public static final int JR_MSG_TYPE_VCARD = 5;          // 名片消息
    public static final int JR_MSG_TYPE_IMAGE = 6;          // 图片消息
    public static final int JR_MSG_TYPE_OTHER_FILE = 7;     // 其他文件消息
    public static final int JR_MSG_TYPE_GEO_INFO = 8;       // 位置消息

    /**
     * Call kind codes: the ONE_ pair is one-to-one and the MULTI_ pair is group; JRPlatformHelper
     * maps both MULTI_ codes to the same quota type.
     */
    public static final int JR_CALL_TYPE_ONE_AUDIO = 0;     // 单人语音通话
    public static final int JR_CALL_TYPE_ONE_VIDEO = 1;     // 单人视频通话
    public static final int JR_CALL_TYPE_MULTI_AUDIO = 2;   // 群组语音通话
    public static final int JR_CALL_TYPE_MULTI_VIDEO = 3;   // 群组视频通话

    /**
     * Direction codes use 0 and 1 for both messages and calls, so a bare int does not say which
     * table it belongs to.
     */
    public static final int JR_MSG_RECV = 0;    // 接收
    public static final int JR_MSG_SEND = 1;    // 发送

    public static final int JR_CALL_INCOMING = 0;   // 呼入
    public static final int JR_CALL_OUTGOING = 1;   // 呼出

    /**
     * Message state codes run from 0 to 10: 1 to 4 cover sending, 5 to 9 cover receiving, and 10
     * marks a released message.
     */
    public static final int JR_MSG_STATE_INIT = 0;              // 初始状态
    public static final int JR_MSG_STATE_SENDING = 1;           // 发送中
    public static final int JR_MSG_STATE_SENDING_PAUSE = 2;     // 发送暂停
    public static final int JR_MSG_STATE_SEND_OK = 3;           // 发送完成
    public static final int JR_MSG_STATE_SEND_FAILED = 4;       // 发送失败
    public static final int JR_MSG_STATE_RECEIVE_INVITE = 5;    // 收到邀请
    public static final int JR_MSG_STATE_RECEIVEING = 6;        // 接收中
    public static final int JR_MSG_STATE_RECEIVEING_PAUSE = 7;  // 接收暂停
    public static final int JR_MSG_STATE_RECEIVE_OK = 8;        // 接收完成
    public static final int JR_MSG_STATE_RECEIVE_FAILED = 9;    // 接收失败
    public static final int JR_MSG_STATE_RELEASED = 10;          // 已释放

    /**
     * Call state codes 0 to 8. They are kept apart from the per-member states below, which reuse
     * the same numbers.
     */
    public static final int JR_CALL_STATE_IDLE = 0;
    public static final int JR_CALL_STATE_INCOMING = 1;
    public static final int JR_CALL_STATE_OUTGOING = 2;
    public static final int JR_CALL_STATE_ALERTED = 3;
    public static final int JR_CALL_STATE_CONNECTING = 4;
    public static final int JR_CALL_STATE_TALKING = 5;
    public static final int JR_CALL_STATE_ENDED = 6;
    public static final int JR_CALL_STATE_UPDATE_RECEIVED = 7;
    public static final int JR_CALL_STATE_DIDEND = 8;

    public static final int JR_CALL_MEMBER_STATE_IDLE = 0;          // 空闲状态
    public static final int JR_CALL_MEMBER_STATE_CONNECTING = 1;    // 连接中状态
    public static final int JR_CALL_MEMBER_STATE_CONNECTED = 2;     // 已连接状态
    public static final int JR_CALL_MEMBER_STATE_ALERTING = 3;      // 对方振铃状态
    public static final int JR_CALL_MEMBER_STATE_DIALINGIN = 4;     // 呼入状态
    public static final int JR_CALL_MEMBER_STATE_DIALINGOUT = 5;    // 呼出状态
    public static final int JR_CALL_MEMBER_STATE_ONHOLD = 6;        // 呼叫被暂停
    public static final int JR_CALL_MEMBER_STATE_ENDING = 7;        // 结束中状态
    public static final int JR_CALL_MEMBER_STATE_LEAVED = 8;        // 通话中成员离开


    public static final int JR_MSG_REASON_NONE = 0; // 无原因(正常)

    public static final int JR_CALL_REASON_NONE = 0; // 无原因(正常)

    /**
     * Call error codes start at 0, so here 0 means a failed call setup, not success.
     */
    public static final int JR_CALL_ERROR_TO_START_FAILED = 0;    // 呼叫建立失败
    public static final int JR_CALL_ERROR_TO_VIDEO_FAILED = 1;    // 呼叫视频失败
    public static final int JR_CALL_ERROR_TO_AUDIO_FAILED = 2;    // 恢复为音频失败
    public static final int JR_CALL_ERROR_HOLD_FAILED = 3;        // 挂起呼叫失败
    public static final int JR_CALL_ERROR_START_FAILED = 4;       // 发起呼叫失败
    public static final int JR_CALL_ERROR_UNHOLD_FAILED = 5;      // 恢复被挂起呼叫失败
    public static final int JR_CALL_ERROR_MERGE_FAILED = 6;       // 合并呼叫失败
    public static final int JR_CALL_ERROR_EXTEND_FAILED = 7;      // 呼叫扩容失败
    public static final int JR_CALL_ERROR_INVITE_FAILED = 8;      // 邀请和好友通话失败
    public static final int JR_CALL_ERROR_KICK_FAILED = 9;        // 将某人踢出群通话失败
    public static final int JR_CALL_ERROR_RECORD_FAILED = 10;     // 记录本次通话失败

    /**
     * Client result codes start at 1 for success, unlike the call tables; 0 is not a defined
     * result.
     */
    public static final int JR_CLIENT_SUCCESS = 1;                          // 成功
    public static final int JR_CLIENT_SDK_FLODER_CREATE_ERROR = 2;          // 创建 SDK 所用文件夹失败
    public static final int JR_CLIENT_UNSATISFIED_LINK_ERROR = 3;           // 初始化 SDK 时，加载 jni 异常
    public static final int JR_CLIENT_CPU_NOT_SUPPORTED = 4;                // 当前 CPU 不支持运行本 SDK
    public static final int JR_CLIENT_LICENSE_EXPIRED = 5;                  // 离线 license 已过期
    public static final int JR_CLIENT_INIT_ERROR = 6;                       // 初始化失败
    public static final int JR_CLIENT_DOWNLOAD_LICENSE_ERROR = 7;           // 下载离线 license 失败
    public static final int JR_CLIENT_DOWNLOAD_LICENSE_SUCC = 8;            // 下载离线 license 成功

    /**
     * Marks auto-configuration type arguments. With SOURCE retention and no members it is dropped
     * at compile time and checks nothing at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface AutoConfigType {
    }

    /**
     * Outcome codes accepted by createWithAutoConfig; AUTO_NONE has no payload class.
     */
    public static final int AUTO_NONE = 0;
    public static final int AUTO_OK = 1;
    public static final int AUTO_FAILED = 2;
    public static final int AUTO_PROMPT_MSISDN = 3;
    public static final int AUTO_PROMPT_OTP = 4;
    public static final int AUTO_RECV_MSG = 5;

    /**
     * The factories set only the payload field that matches type; the rest stay null.
     */
    public String type;
    public int cookie;
    public MtcCallNotify callNotify;
    public MtcMessageNotify messageNotify;
    public MtcClientNotify clientNotify;
    public AutoConfig autoConfig;

    /**
     * Example: createWithMessage(TYPE_MSG, n, 7) gives type TYPE_MSG, messageNotify n and cookie
     * 7, with null call, client and auto-config payloads.
     */
    public static JRNotify createWithMessage(String type, MtcMessageNotify notify, int cookie) {
        JRNotify jrNotify = new JRNotify();
        jrNotify.type = type;
        jrNotify.messageNotify = notify;
        jrNotify.cookie = cookie;
        return jrNotify;
    }

    public static JRNotify createWithCall(String type, MtcCallNotify notify, int cookie) {
        JRNotify jrNotify = new JRNotify();
        jrNotify.type = type;
        jrNotify.callNotify = notify;
        jrNotify.cookie = cookie;
        return jrNotify;
    }

    /**
     * Only type and clientNotify are stored here, so the cookie field keeps its default of 0.
     */
    public static JRNotify createWithClient(String type, MtcClientNotify notify, int cookie) {
        JRNotify jrNotify = new JRNotify();
        jrNotify.type = type;
        jrNotify.clientNotify = notify;
        return jrNotify;
    }

    /**
     * Builds an auto-configuration event. Its nested AutoConfig records the outcome code and gets
     * one empty payload object for that code; payload fields such as cpId start at 0 for the
     * caller to fill. Example: AUTO_PROMPT_OTP (4) sets autoConfig.type to 4 and only
     * autoConfigPromptOTP. AUTO_NONE or an unknown code matches no case, so autoConfig.type stays
     * 0 and every payload stays null, while the outer type is still TYPE_AUTO_CONFIG.
     */
    public static JRNotify createWithAutoConfig(@AutoConfigType int type) {
        JRNotify jrNotify = new JRNotify();
        jrNotify.autoConfig = new AutoConfig();
        jrNotify.type = TYPE_AUTO_CONFIG;
        switch (type) {
            case AUTO_OK:
                jrNotify.autoConfig.autoConfigOk = new AutoConfig.AutoConfigOk();
                jrNotify.autoConfig.type = AUTO_OK;
                break;
            case AUTO_FAILED:
                jrNotify.autoConfig.autoConfigFailed = new AutoConfig.AutoConfigFailed();
                jrNotify.autoConfig.type = AUTO_FAILED;
                break;
            case AUTO_PROMPT_MSISDN:
                jrNotify.autoConfig.autoConfigPromptMSISDN = new AutoConfig.AutoConfigPromptMSISDN();
                jrNotify.autoConfig.type = AUTO_PROMPT_MSISDN;
                break;
            case AUTO_PROMPT_OTP:
                jrNotify.autoConfig.autoConfigPromptOTP = new AutoConfig.AutoConfigPromptOTP();
                jrNotify.autoConfig.type = AUTO_PROMPT_OTP;
                break;
            case AUTO_RECV_MSG:
                jrNotify.autoConfig.autoConfigRecvMsg = new AutoConfig.AutoConfigRecvMsg();
                jrNotify.autoConfig.type = AUTO_RECV_MSG;
                break;
        }
        return jrNotify;
    }

    /**
     * Tagged union of auto-configuration outcomes: type holds an AUTO_ code, and as built by
     * createWithAutoConfig only the payload field matching that code is non-null.
     */
    public static class AutoConfig {
        int type;
        AutoConfigOk autoConfigOk;
        AutoConfigFailed autoConfigFailed;
        AutoConfigRecvMsg autoConfigRecvMsg;
        AutoConfigPromptMSISDN autoConfigPromptMSISDN;
        AutoConfigPromptOTP autoConfigPromptOTP;

        public static class AutoConfigOk {
            public int cpId;
        }

        /**
         * Unlike the other outcomes, a failure carries a stateCode as well as the cpId.
         */
        public static class AutoConfigFailed {
            public int cpId;
            public int stateCode;
        }

        /**
         * A received-message outcome carries a title and message text as well as the cpId.
         */
        public static class AutoConfigRecvMsg {
            public int cpId;
            public String title;
            public String message;
        }

        public static class AutoConfigPromptMSISDN {
            public int cpId;
        }

        public static class AutoConfigPromptOTP {
            public int cpId;
        }
    }
}
