/*
 * Plain parameter holders grouped under one outer class. Each nested class is a bag of public
 * fields with no logic, used to pass SDK init data, auto-configuration input, message details,
 * call details, a video type and a login name. Nothing is checked, and nothing has a default
 * beyond Java's zero, null and false.
 */
package com.zenrimex.rcs;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressWarnings("unused")
class JRParam {

    public static class InitSdk {
        public Context context;
        public String appKey;
    }

    public static class AutoConfig {
        public int cpId;                // 配置项
        public String phoneNumber;   // phoneNumber
        public int netType;               // 网络环境
        public String code;           // 短信验证码
    }

    public static class Message {

        public String transId;
        public int sessId;
        public int messageType;

        public String recvNumber;
        public String senderNumber;

        public int state;
        public int direction;
        public String fileType;
        public String text;         //  消息文本内容
        public String imdnId;           // 消息投递的IMDN

        /*
         * 大消息相关参数
         * */
        public String filePath;
        public String thumbPath;
        public int fileSize;
        public int transferSize;

        /*
         * 音频相关参数
         * */
        public int duration;

        /*
         * 位置消息相关参数
         * */
        public double latitude;
        public double longitude;
        public float radius;
        public String label;
        public boolean isBurnAfterReading;      // 是否是阅后即焚消息
    }

    public static class Call {

        public String uuid;
        public int callType;
        public int callId;
        public int callDirection;
        public int callState;
        /**
         * A call maps string keys to integer cookies, unlike the single int cookie in JRNotify.
         */
        public HashMap<String, Integer> cookie;
        public boolean isConference;            // 是否是组通话
        public ArrayList<JRCallMember> memberList;

        public boolean isVideo;
        public boolean isMute;
        /**
         * isHeld and isHold are separate flags and can be set on their own.
         */
        public boolean isHeld;
        public boolean isHold;

        public String selfNumber;
        public String existNumber;
        public long sessionStartTime;

        public String cid;
        public long beginTime;
        public long endTime;
        public long updateTime;
    }

    public static class Video {
        public int type;
    }

    public static class Login {
        public String userName;     //username
    }
}
