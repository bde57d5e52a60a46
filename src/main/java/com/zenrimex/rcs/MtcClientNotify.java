/*
 * Plain holder for a client init result or a login state change. isSucc and reason describe an
 * initialization outcome, while type, user and state are filled when a registration state change
 * is reported.
 */
package com.zenrimex.rcs;

//登录客户端实体类
public class MtcClientNotify{
    /**
     * 中文注释：客户端初始化
     */
    public static final String TYPE_CLIENT_INIT= "type_client_init";
    /**
     * 中文注释：客户端状态变化
     */
    public static final String TYPE_CLIENT_STATE_CHANGE= "type_client_state_change";
    public MtcClientNotify(){

    }
    public MtcClientNotify(boolean isSucc, int reason){
        this.isSucc = isSucc;
        this.reason = reason;
    }
    /**
     * 中文注释：初始化结果
     */
    public boolean isSucc;
    /**
     * 中文注释：原因码
     */
    public int reason;

    public String type;
    /**
     * 中文注释：用户信息
     */
    public String user;
    /**
     * 中文注释：登录回调的当前客户端状态
     */
    public int state;
}
