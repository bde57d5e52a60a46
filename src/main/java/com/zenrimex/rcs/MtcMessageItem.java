/*
 * Package-private plain record of one chat message, with the same payload fields as
 * MtcMessageNotify but without its type string or params map; OfflineMsgNotify keeps a list of
 * these.
 */
package com.zenrimex.rcs;

/**
 * 类名称：MtcMessageItem
 * 类描述：聊天消息内部模型
 */
class MtcMessageItem {
    public int messageType;
    public String text;
    public long timeStamp;
    public String recvNumber;
    public String senderNumber;
    public int direction;
    public int state;
    public String filePath;
    public String fileType;
    public String imdnId;
    public int fileSize;
    public int duration;
    public int transferSize;
    public double latitude;
    public double longitude;
    public float radius;
    public String label;
    public String transId;
    public String groupChatId;
    public byte[] data;
    public String fileName;
    public boolean isBurnAfterReading;
    public String thumbPath;
    public String sessIdentity;
}
