package com.zenrimex.rcs;

import java.util.Map;

/**
 * Request holders passed to MtcEngine, plus string names for config keys. The lowercase nested
 * class names match the JRAccount method each one serves.
 */
class JRAccountParam {

    public static class createAccount {
        public String accountName;
    }

    public static class deleteAccount {
        public String accountName;
    }

    public static class setAccountConfig {
        public String accountName;
        public Map<JRAccountConstants, String> extraParams;
    }

    public static class getAccountConfig {
        public String accountName;
        public JRAccountConstants paramKey;
    }

    /**
     * Each string equals its constant's name, and of the JRAccountConstants entry of that name.
     * All values are given as strings; the trailing comments name the type they describe.
     */
    public static final String JRAccountConfigKeyUserName = "JRAccountConfigKeyUserName"; //账号用户名 string
    public static final String JRAccountConfigKeyPassword = "JRAccountConfigKeyPassword"; //账号密码   string
    public static final String JRAccountConfigKeyAuthName = "JRAccountConfigKeyAuthName"; //账号鉴权名 string
    public static final String JRAccountConfigKeyRegIp = "JRAccountConfigKeyRegIp";  //ims注册服务ip    string
    public static final String JRAccountConfigKeyRegRealm = "JRAccountConfigKeyRegRealm";//ims注册域 string
    public static final String JRAccountConfigKeySipTransportType = "JRAccountConfigKeySipTransportType";  //具体值查看type_sip_transport_type  string
    public static final String JRAccountConfigKeySipPort = "JRAccountConfigKeySipPort"; //sip端口                  string
    /**
     * Flag value: "1" turns the instance on, "0" turns it off.
     */
    public static final String JRAccountConfigKeySipInstanceEnable = "JRAccountConfigKeySipInstanceEnable";  //1使用instance,0不使用  string
    /**
     * Valid range is 3 to 9, with more logging at higher levels.
     */
    public static final String JRAccountConfigKeyLogLevel = "JRAccountConfigKeyLogLevel";  //3-9， 3个级别,log从少到多   string
    /**
     * "0" normal registration, "1" registration through the subscribe flow, "2" subscribe only.
     */
    public static final String JRAccountConfigKeyRegType = "JRAccountConfigKeyRegType";//0 正常注册,1 订阅流程的注册,2 只有订阅,share number。  string
    public static final String JRAccountConfigKeyRegNoDigest = "JRAccountConfigKeyRegNoDigest";//1是否对注册不携带摘要,0 携带,1不携带 string
    public static final String JRAccountConfigKeyRegExpireTime = "JRAccountConfigKeyRegExpireTime";//注册过期时间   string
    public static final String JRAccountConfigKeyOpenSubs = "JRAccountConfigKeyOpenSubs";  //是否打开订阅,打开则是多方通话 string
    public static final String JRAccountConfigKeySubsExpireTime = "JRAccountConfigKeySubsExpireTime";  //设置订阅过期时长 string
    public static final String JRAccountConfigKeySipDscpValue = "JRAccountConfigKeySipDscpValue";  //[unused] string
    /**
     * "0" none, "1" uses a set TLS port, "2" fixes the port at 5061.
     */
    public static final String JRAccountConfigKeyTlsType = "JRAccountConfigKeyTlsType";  //加密类型 0 无 1属于设置tlsPort ,2属于port固定为5061 string

    public static final String JRAccountConfigKeyPsHeartBeat = "JRAccountConfigKeyPsHeartBeat"; //心跳模式:具体值查看type_heartBeat_type string
    public static final String JRAccountConfigKeyWifiHeartBeat = "JRAccountConfigKeyWifiHeartBeat"; //心跳模式:具体值查看type_heartBeat_type string
    public static final String JRAccountConfigKeyHeartbeat = "JRAccountConfigKeyHeartbeat";  //心跳时间 string
    /**
     * "0" leaves the session timer unset and "3" stops it. Its length keys below take 60 to 86400.
     */
    public static final String JRAccountConfigKeySessType = "JRAccountConfigKeySessType";  //0：session timer参数不设置,1:domain相关模式,2：自己服务器发起sessiontimer,3:停止sessiontimer 
    /**
     * Allowed range 60 to 86400, the same range as the minimum length below.
     */
    public static final String JRAccountConfigKeySessLen = "JRAccountConfigKeySessLen";//会话时间长度   string 60~86400
    public static final String JRAccountConfigKeySessMinLen = "JRAccountConfigKeySessMinLen";//会话最小时间  string 60~86400
    public static final String JRAccountConfigKeyUseTelUri = "JRAccountConfigKeyUseTelUri";  //电话or shearnumber使用 string
    public static final String JRAccountConfigKeyAudioCode = "JRAccountConfigKeyAudioCode";//string
    public static final String JRAccountConfigKeyAudioDscpValue = "JRAccountConfigKeyAudioDscpValue";  //[unused] string
    /**
     * Accepted rates are 8000, 16000 or 32000 bps.
     */
    public static final String JRAccountConfigKeyAudioBitrate = "JRAccountConfigKeyAudioBitrate";//8000,16000,32000bps float
    public static final String JRAccountConfigKeyAudioPtime = "JRAccountConfigKeyAudioPtime";//单位ms float
    public static final String JRAccountConfigKeyDtmfType = "JRAccountConfigKeyDtmfType";//发送时的可选类型   string
    public static final String JRAccountConfigKeyDtmfPayload = "JRAccountConfigKeyDtmfPayload";//首选的 DTMF PAYLOAD TYPE int
    public static final String JRAccountConfigKeyDtmfNotify = "JRAccountConfigKeyDtmfNotify";//打开DTMF-NOTIFY消息 string
    /**
     * AGC mode values are shared by send and receive: 0 default, 1 adaptive analog, 2 adaptive
     * digital, 3 fixed digital.
     */
    public static final String JRAccountConfigKeySendAgcMode = "JRAccountConfigKeySendAgcMode";//0:DEFAULT 1:ADAPTIVE ANALOG 2:ADAPTIVE DIGITAL 3:FIXED DIGITAL  int
    public static final String JRAccountConfigKeySendAgcEnable = "JRAccountConfigKeySendAgcEnable";//发送AGC使能   int
    /**
     * AGC levels for send and receive both lie in 0 to 255.
     */
    public static final String JRAccountConfigKeySendAgc = "JRAccountConfigKeySendAgc";  //发送AGC等级 [0-255]  int
    public static final String JRAccountConfigKeyRecvAgcEnable = "JRAccountConfigKeyRecvAgcEnable"; //接收AGC使能   int
    public static final String JRAccountConfigKeyRecvAgc = "JRAccountConfigKeyRecvAgc";  //接收AGC 等级 [0-255]  int
    public static final String JRAccountConfigKeyRecvAgcMode = "JRAccountConfigKeyRecvAgcMode";  //接收AGC 模式  0:DEFAULT 1:ADAPTIVE ANALOG 2:ADAPTIVE DIGITAL 3:FIXED DIGITAL   int
    public static final String JRAccountConfigKeySendAnr = "JRAccountConfigKeySendAnr"; //发送ANR使能    int
    public static final String JRAccountConfigKeyRecvAnr = "JRAccountConfigKeyRecvAnr";  //接收ANR使能     int
    /**
     * ANR modes run 0 to 3, from mild to very aggressive, for both send and receive.
     */
    public static final String JRAccountConfigKeySendAnrMode = "JRAccountConfigKeySendAnrMode"; //发送ANR模式 0 MILD 1 MODERATE 2 AGGRESSIVE 3 VERY AGGRESSIVE int
    public static final String JRAccountConfigKeyRecvAnrMode = "JRAccountConfigKeyRecvAnrMode"; //接收ANR模式 0 MILD 1 MODERATE 2 AGGRESSIVE 3 VERY AGGRESSIVE int
    /**
     * Minimum buffer delay, in milliseconds, from 10 to 5000.
     */
    public static final String JRAccountConfigKeyBufferMinDelay = "JRAccountConfigKeyBufferMinDelay"; //buffer最小时延 [10-5000]ms int
    /**
     * "0" selects 10 seconds and "1" selects 30 seconds.
     */
    public static final String JRAccountConfigKeyBufferMaxPacket = "JRAccountConfigKeyBufferMaxPacket"; //0 10S  1 30S int
    public static final String JRAccountConfigKeyVad = "JRAccountConfigKeyVad"; //静音检测使能 int
    public static final String JRAccountConfigKeyVadMode = "JRAccountConfigKeyVadMode"; //静音检测模式 0 标准 1 低比特率 2 激进 3 更激进 int
    public static final String JRAccountConfigKeyAec = "JRAccountConfigKeyAec";//回音消除使能 int
    /**
     * "3" turns off both echo control and echo cancellation.
     */
    public static final String JRAccountConfigKeyAecMode = "JRAccountConfigKeyAecMode"; //回音消除模式 0 默认 1 回音控制 2 回音消除 3 回音控制和回音消除都不采用 int
    public static final String JRAccountConfigKeyFec = "JRAccountConfigKeyFec";//1: 打开fec功能 0: 关闭fec功能 int
    public static final String JRAccountConfigKeyVideoCode = "JRAccountConfigKeyVideoCode";//string
    public static final String JRAccountConfigKeyVideoDscpValue = "JRAccountConfigKeyVideoDscpValue";  //[notuse] string
    public static final String JRAccountConfigKeyH264PacketMode = "JRAccountConfigKeyH264PacketMode";  //[unused] string
    public static final String JRAccountConfigKeyH264Payload = "JRAccountConfigKeyH264Payload";//[unused] string
    public static final String JRAccountConfigKeyVideoWAndH = "JRAccountConfigKeyVideoWAndH";  //视频宽和高 string
    public static final String JRAccountConfigKeyBitrateValue = "JRAccountConfigKeyBitrateValue";  //视频码率 string
    public static final String JRAccountConfigKeyBitrateControl = "JRAccountConfigKeyBitrateControl";  //码率控制 string
    public static final String JRAccountConfigKeyResolutionControl = "JRAccountConfigKeyResolutionControl";  //分辨率控制  string

    public static final String JRAccountConfigKeyFramerateMax = "JRAccountConfigKeyFramerateMax";//视频帧率最大值  int
    public static final String JRAccountConfigKeyVideoFramerateControl = "JRAccountConfigKeyVideoFramerateControl";//视频帧率控制  int
    /**
     * The value text is "JRAccountConfigKeyVideoFramerateControl", the same as the line above, not
     * the constant's own name. Any lookup by this string reaches the framerate-control setting.
     */
    public static final String JRAccountConfigKeyVideoFramerate = "JRAccountConfigKeyVideoFramerateControl";//视频帧率控制  int
    /**
     * "1" means dynamic; "2" to "5" mean ratios from 2/10 to 5/10.
     */
    public static final String JRAccountConfigKeyVideoArs = "JRAccountConfigKeyVideoArs";//videoArs 1-5变化，1动态变化，2-5是比例(2/10  5/10)  float
    public static final String JRAccountConfigKeyKeyPeroid = "JRAccountConfigKeyKeyPeroid";//key帧周期间隔  int
    public static final String JRAccountConfigKeyFir = "JRAccountConfigKeyFir";//打开fir   int
    /**
     * FIR modes: "0" media plane payload, "1" control plane INFO, "2" control plane XML.
     */
    public static final String JRAccountConfigKeyFirByInfo = "JRAccountConfigKeyFirByInfo";//fir模式  0媒体面0payload，1控制面info，2控制面xml   int
    public static final String JRAccountConfigKeyRpsi = "JRAccountConfigKeyRpsi";//rpsi int
    public static final String JRAccountConfigKeyVideoFec = "JRAccountConfigKeyVideoFec";//视频fec 取值参考 type_fec_type int
    public static final String JRAccountConfigKeyVoiceFec = "JRAccountConfigKeyVoiceFec";//语音fec 取值参考 type_fec_type   int
    public static final String JRAccountConfigKeyNack = "JRAccountConfigKeyNack";//nack  int
    public static final String JRAccountConfigKeyRtx = "JRAccountConfigKeyRtx";//rtx   int
    public static final String JRAccountConfigKeyBem = "JRAccountConfigKeyBem";//bem     int
    /**
     * SRTP values: "0" disable, "1" optional, "2" mandatory, "3" RTP/SAVP.
     */
    public static final String JRAccountConfigKeySrtpType = "JRAccountConfigKeySrtpType";//     音视频加密类型  0:DISABLE,1:OPTIONAL,2:MANDATORY,3;RTP/SAVP  string
    public static final String JRAccountConfigKeyAudioRtcpmux = "JRAccountConfigKeyAudioRtcpmux";//     音频Rtcp多路复用,0:关闭，1:打开    string
    public static final String JRAccountConfigKeyVideoRtcpmux = "JRAccountConfigKeyVideoRtcpmux";//     视频Rtcp多路复用,0:关闭，1:打开    string
    /**
     * NAT values: "0" off, "1" ICE, "2" TURN. The STUN server and port below hold its settings.
     */
    public static final String JRAccountConfigKeyNatType = "JRAccountConfigKeyNatType";//    NAT类型,0:关闭，1:ice，2:turn  string
    public static final String JRAccountConfigKeyStunServer = "JRAccountConfigKeyStunServer";// Stun和turn服务域名或ip string
    public static final String JRAccountConfigKeyStunServerPort = "JRAccountConfigKeyStunServerPort";// Stun和turn配置服务端口 string
}
