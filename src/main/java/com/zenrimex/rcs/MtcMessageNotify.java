/*
 * Carries one chat message event as public fields that a producer fills before wrapping it with
 * JRNotify.createWithMessage, as MtcGsCallback does for location shares. The type field picks the
 * kind and direction through the TYPE_ string constants. MtcGsCallback fills state, direction and
 * messageType from JRNotify int constants. Nine nested JRNotify subclasses hold narrower payloads
 * for text, file, location and offline-batch events. Only OfflineMsgNotify has a constructor, and
 * none of them has logic.
 */
package com.zenrimex.rcs;

import java.util.ArrayList;
import java.util.HashMap;

/*
* 类名称：MtcMessageNotify
* 类描述：聊天消息广播模型
 */
class MtcMessageNotify {
    /**
     * 聊天消息类型 JRClientMsgType
     */
    public int messageType;
    /**
     * 聊天文本，仅messageType==TEXT_MSG时有效
     */
    public String text;
    /**
     * 接收/发送时间戳
     */
    public long timeStamp;
    /**
     * 接收者号码
     */
    public String recvNumber;
    /**
     * 发送者号码
     */
    public String senderNumber;
    /**
     * 聊天方向 JRClientMsgDirection
     */
    public int direction;
    /**
     * 聊天消息状态 JRClientMsgState
     * 接收：RECV_ACCEPT，RECV_OK，RECV_BURN
     * 发送：SEND_ACCEPT，SEND_SUCCESS，SEND_FAILED
     * 共用：CANCELLED（接收取消或者发送取消）
     */
    public int state;
    /**
     * 文件全路径，仅messageType==文件类型时有效
     */
    public String filePath;
    /**
     * 文件格式，仅messageType==文件类型时有效
     */
    public String fileType;
    /**
     * 消息唯一标识码
     */
    public String imdnId;
    /**
     * 文件大小
     */
    public int fileSize;
    /**
     * 文件已传输大小
     */
    public int transferSize;
    /**
     * 时长
     */
    public int duration;
    /**
     * 传输标识码(用于传输过程中唯一标识一条消息）
     */
    public String transId;
    /**
     * 纬度，仅messageType==GEO_MSG时有效
     */
    public double latitude;
    /**
     * 经度，仅messageType==GEO_MSG时有效
     */
    public double longitude;
    /**
     * 半径，仅messageType==GEO_MSG时有效
     */
    public float radius;
    /**
     * 位置描述，仅messageType==GEO_MSG时有效
     */
    public String label;
    /**
     * 群消息中群SessIdentity
     */
    public String sessIdentity;
    /**
     * 群消息中群ChatId
     */
    public String groupChatId;
    /**
     * 文件内容，文件类型小于100kb存在该字段
     */
    public byte[] data;

    /**
     * Holds one of the TYPE_ constants below, or null when unset; MtcGsCallback uses
     * TYPE_GEO_MSG_RECV for an incoming invite, TYPE_GEO_MSG_SEND for send results and
     * TYPE_GEO_MSG_UPDATE for release and completed receive.
     */
    public String type;
    /**
     * 文件名
     */
    public String fileName;
    /**
     * 是否阅后即焚
     */
    public boolean isBurnAfterReading;
    /**
     * 阅后即焚图略缩图
     */
    public String thumbPath;

    /**
     * These are compared as strings, so each value must stay unique; text has only send and
     * receive forms, geo adds an update form, and file adds both an update and a session-update
     * form.
     */
    public static final String TYPE_TEXT_MSG_SEND = "type_text_msg_send";
    public static final String TYPE_TEXT_MSG_RECV = "type_text_msg_recv";

    public static final String TYPE_GEO_MSG_SEND = "type_geo_msg_send";
    public static final String TYPE_GEO_MSG_RECV = "type_geo_msg_recv";
    public static final String TYPE_GEO_MSG_UPDATE = "type_geo_msg_update";

    public static final String TYPE_FILE_MSG_SEND = "type_file_msg_send";
    public static final String TYPE_FILE_MSG_RECV = "type_file_msg_recv";
    public static final String TYPE_FILE_MSG_UPDATE = "type_file_msg_update";
    public static final String TYPE_FILE_MSG_SESS_UPDATE = "type_file_msg_sess_update";

    /**
     * Package-private and not initialised here, so it stays null until code in this package
     * assigns a map.
     */
    HashMap<String, Object> params;

    public static class TextRecvNotify extends JRNotify {
        public String text;
        public long timeStamp;
        public String imdnId;
        public String senderNumber;
    }

    public static class TextSendResultNotify extends JRNotify {
        /**
         * Package-private, unlike the other fields, and false unless set, so a notice whose
         * producer never assigns it reads as a failure.
         */
        boolean isSucceed;
        public String imdnId;
        public int reason;
        public long timeStamp;
    }

    public static class SessTextRecvNotify extends JRNotify {
        public String text;
        public long timeStamp;
        public String imdnId;
        public String sessionIdentity;
        public String senderNumber;
    }

    public static class SessTextSendResultNotify extends JRNotify {
        /**
         * Reports the outcome as an int state, where TextSendResultNotify uses the boolean
         * isSucceed.
         */
        public int state;
        public String imdnId;
        public int reason;
        public long timeStamp;
        public String sessionIdentity;
    }

    public static class FileRecvNotify extends JRNotify {
        public int messageType;
        public String filePath;
        public String fileType;
        public int fileSize;
        public int duration;
        public int transferSize;
        public long timeStamp;
        public String senderNumber;
        public String sessionIdentity;
        public int state;
        public int direction;
        public String imdnId;
        public String transId;
        public String fileName;
        public byte[] data;
        public String groupChatId;
    }

    public static class FileUpdateNotify extends JRNotify {
        public int state;
        public String imdnId;
        public String transId;
        public int transferSize;
        public int fileSize;
    }

    public static class GeoRecvNotify extends JRNotify {
        public int state;
        public int messageType;
        public long timeStamp;
        public String imdnId;
        public String transId;
        public String senderNumber;
        public String sessionIdentity;
        public String groupChatId;
    }

    public static class GeoUpdateNotify extends JRNotify {
        public int state;
        public String imdnId;
        public String transId;
        public double latitude;
        public double longitude;
        public float radius;
        public String label;
        public String sessionIdentity;
    }

    public static class OfflineMsgNotify extends JRNotify {
        public ArrayList<MtcMessageItem> items;
        public OfflineMsgNotify() {
            // Created in the constructor, so items is never null on a new instance; an empty list
            // means no message has been added.
            items = new ArrayList<>();
        }
    }
}
