/*
 * Defines plain data carriers for group chat events. Each nested static class extends JRNotify and
 * only adds public fields, with no constructors, methods or checks of its own. Every field
 * therefore keeps the Java default (null, 0 or false) until whoever builds the notice assigns it.
 * The invite and accept notices carry the group version, subject and member list. The add, modify,
 * leave, dissolve and GroupEplNotify results share one shape: a success flag, an int failure code
 * and the two group identifiers. The list, info and member-update notices carry MtcGroupItem data,
 * and three int constants close the class.
 */
package com.zenrimex.rcs;

import java.util.ArrayList;

/*
* 类名称：MtcGroupNotify
* 类描述：群组广播模型
 */
public class MtcGroupNotify {

    /**
     * 群接收邀请
     */
    public static class GroupRecvInviteNotify extends JRNotify {
        /**
         * 电话号码
         */
        public String peerNumber;
        /**
         * 电话名称
         */
        public String peerName;
        /**
         * 群SessIdentity
         */
        public String sessidentity;
        /**
         * 群ChatId
         */
        public String groupChatId;
        /**
         * Group version of the invited group, the same int that GroupSessAcceptNotify carries; it
         * reads 0 when left unset, so 0 cannot be told apart from a version that was never filled
         * in.
         */
        public int groupVersion;
        /**
         * 群主题
         */
        public String groupSubject;
        /**
         * 群类型 JRClientGroupChatType
         */
        public int sessType;
        /**
         * 群成员列表
         */
        public ArrayList<MtcGroupMember> memberList;
    }

    /**
     * 群会话接受通知
     */
    public static class GroupSessAcceptNotify extends JRNotify {
        /**
         * 群SessIdentity
         */
        public String sessidentity;
        /**
         * 群ChatId
         */
        public String groupChatId;
        /**
         * 群版本号
         */
        public int groupVersion;
        /**
         * 群主题
         */
        public String groupSubject;
        /**
         * 群SessId
         */
        public int sessId;
        /**
         * 群管理者
         */
        public String chairMan;
        /**
         * 群成员列表
         */
        public ArrayList<MtcGroupMember> memberList;
        /**
         * 是否是群创建者
         */
        public boolean isCreate;
    }

    /**
     * 群会话失效
     */
    public static class GroupSessInvalidNotify extends JRNotify {
        /**
         * IS_FULL0
         * GROUP_CHAT_NOT_EXIST90061
         * NOT_IN_GROUP90062
         * 失败原因码
         */
        public int stateCode;
        /**
         * 群SessIdentity
         */
        public String sessidentity;
        /**
         * 群ChatId
         */
        public String groupChatId;
        /**
         * 1、群聊天不存在  2、 群成员不满足入群条件 3、群成员数量达上限
         */
        public int invalidType;
        /**
         * Package-private, unlike the other fields, so only code in com.zenrimex.rcs can set or
         * read it.
         */
        boolean isCreate;
    }

    /**
     * 群参与者添加通知
     */
    public static class GroupPartpAddNotify extends JRNotify {
        /**
         * 操作结果，成功或失败
         */
        public boolean isSucceed;
        /**
         * IS_FULL0
         * GROUP_CHAT_NOT_EXIST90061
         * NOT_IN_GROUP90062
         * 失败原因码
         */
        public int stateCode;
        /**
         * 群SessIdentity
         */
        public String sessidentity;
        /**
         * 群ChatId
         */
        public String groupChatId;
    }

    /**
     * Result notice with the same four fields as GroupPartpAddNotify and the subject, chairman,
     * display-name, leave and dissolve notices below, so code reading one of them can read this
     * one the same way. Read stateCode only together with isSucceed: an int left unset is 0, which
     * is also the value listed for IS_FULL.
     */
    public static class GroupEplNotify extends JRNotify {
        /**
         * 操作结果，成功或失败
         */
        public boolean isSucceed;
        /**
         * IS_FULL0
         * GROUP_CHAT_NOT_EXIST90061
         * NOT_IN_GROUP90062
         * 失败原因码
         */
        public int stateCode;
        /**
         * 群SessIdentity
         */
        public String sessidentity;
        /**
         * 群ChatId
         */
        public String groupChatId;
    }

    /**
     * 群主题修改通知
     */
    public static class GroupSubjectMdfyNotify extends JRNotify {
        /**
         * 操作结果，成功或失败
         */
        public boolean isSucceed;
        /**
         * IS_FULL0
         * GROUP_CHAT_NOT_EXIST90061
         * NOT_IN_GROUP90062
         * 失败原因码
         */
        public int stateCode;
        /**
         * 群SessIdentity
         */
        public String sessidentity;
        /**
         * 群ChatId
         */
        public String groupChatId;
    }

    /**
     * 群管理者修改通知
     */
    public static class GroupChairmanMdfyNotify extends JRNotify {
        /**
         * 操作结果，成功或失败
         */
        public boolean isSucceed;
        /**
         * IS_FULL0
         * GROUP_CHAT_NOT_EXIST90061
         * NOT_IN_GROUP90062
         * 失败原因码
         */
        public int stateCode;
        /**
         * 群SessIdentity
         */
        public String sessidentity;
        /**
         * 群ChatId
         */
        public String groupChatId;
    }

    /**
     * 群昵称修改通知
     */
    public static class GroupDisplayNameMdfyNotify extends JRNotify {
        /**
         * 操作结果，成功或失败
         */
        public boolean isSucceed;
        /**
         * IS_FULL0
         * GROUP_CHAT_NOT_EXIST90061
         * NOT_IN_GROUP90062
         * 失败原因码
         */
        public int stateCode;
        /**
         * 群SessIdentity
         */
        public String sessidentity;
        /**
         * 群ChatId
         */
        public String groupChatId;
    }

    /**
     * 退出群通知
     */
    public static class GroupLeaveNotify extends JRNotify {
        /**
         * 操作结果，成功或失败
         */
        public boolean isSucceed;
        /**
         * IS_FULL0
         * GROUP_CHAT_NOT_EXIST90061
         * NOT_IN_GROUP90062
         * 失败原因码
         */
        public int stateCode;
        /**
         * 群SessIdentity
         */
        public String sessidentity;
        /**
         * 群ChatId
         */
        public String groupChatId;
    }

    /**
     * 群解散通知
     */
    public static class GroupDissolveNotify extends JRNotify {
        /**
         * 操作结果，成功或失败
         */
        public boolean isSucceed;
        /**
         * IS_FULL0
         * GROUP_CHAT_NOT_EXIST90061
         * NOT_IN_GROUP90062
         * 失败原因码
         */
        public int stateCode;
        /**
         * 群SessIdentity
         */
        public String sessidentity;
        /**
         * 群ChatId
         */
        public String groupChatId;

    }

    /**
     * 获取群列表
     */
    public static class GroupSubscribeListNotify extends JRNotify {
        /**
         * 操作结果，成功或失败
         */
        public boolean isSucceed;
        /**
         * 群列表
         */
        public ArrayList<MtcGroupItem> groupItems;
    }

    /**
     * 获取群信息
     */
    public static class GroupSubscribeInfoNotify extends JRNotify {
        /**
         * 操作结果，成功或失败
         */
        public boolean isSucceed;
        /**
         * 成员列表
         */
        public ArrayList<MtcGroupMember> memberList;
        /**
         * 群信息
         */
        public MtcGroupItem groupItem;
    }

    /**
     * 群成员更新通知
     */
    public static class GroupPartpUpdateNotify extends JRNotify {
        /**
         * IS_FULL0
         * GROUP_CHAT_NOT_EXIST90061
         * NOT_IN_GROUP90062
         * 失败原因码
         */
        public int stateCode;
        /**
         * 是否满员
         */
        public boolean isFully;
        /**
         * 群信息
         */
        public MtcGroupItem groupItem;
        /**
         * 成员列表
         */
        public ArrayList<MtcGroupMember> memberList;
    }

    /**
     * Plain int codes kept at class level, apart from the nested notices. As compile-time
     * constants they are inlined into any code that uses them, so changing a value needs that code
     * recompiled too, and the three values must stay distinct to be told apart.
     */
    public static final int TYPE_GROUP_RELEASED = 6;

    /**
     * CANCEL (4) and REJECTED (5) are numerically below RELEASED (6) though declared after it;
     * only the values matter, not the order of declaration.
     */
    public static final int TYPE_GROUP_CANCEL = 4;
    public static final int TYPE_GROUP_REJECTED = 5;
}
