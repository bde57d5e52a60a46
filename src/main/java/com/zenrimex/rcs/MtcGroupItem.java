package com.zenrimex.rcs;

/**
 * Group chat record; groupVersion tracks the roster version.
 */
class MtcGroupItem {
    //群聊名称
    public String subject;
    //群聊标识
    public String groupChatId;

    //会话标识
    public String sessIdentity;

    //群聊版本
    public int groupVersion;

    //群主号码
    public String chairmanNumber;
}
