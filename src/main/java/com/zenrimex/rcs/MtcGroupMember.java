/*
 * Package-private record of one group chat member and their state.
 */
package com.zenrimex.rcs;

class MtcGroupMember {
    String groupChatId;
    String sessIdentity;
    String displayName;
    // 唯一标识用户
    String number;
    int state;
}
