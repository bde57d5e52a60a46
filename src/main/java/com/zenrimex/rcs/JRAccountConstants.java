/*
 * Keys for reading and writing per-account settings. JRAccountImpl puts them in a
 * Map<JRAccountConstants, String>, so one call carries at most one value for each key. Every value
 * travels as a String whatever its meaning, so callers format numbers themselves; for example, a
 * port of 5060 is passed as "5060". The keys are grouped by their names: registration and SIP
 * first, then session timer, audio processing, video and media transport, and NAT/STUN last.
 */
package com.zenrimex.rcs;

/**
 * Being an enum, a key cannot be null by type, but nothing in JRAccountImpl stops a caller from
 * passing a null key.
 */
public enum JRAccountConstants {
    JRAccountConfigKeyUserName,
    JRAccountConfigKeyPassword,
    JRAccountConfigKeyAuthName,
    JRAccountConfigKeyRegIp,
    JRAccountConfigKeyRegRealm,
    JRAccountConfigKeySipTransportType,
    JRAccountConfigKeySipPort,
    JRAccountConfigKeySipInstanceEnable,
    JRAccountConfigKeyLogLevel,
    JRAccountConfigKeyRegType,
    JRAccountConfigKeyRegNoDigest,
    JRAccountConfigKeyRegExpireTime,
    JRAccountConfigKeyOpenSubs,
    JRAccountConfigKeySubsExpireTime,
    JRAccountConfigKeySipDscpValue,
    JRAccountConfigKeyTlsType,
    JRAccountConfigKeyPsHeartBeat,
    JRAccountConfigKeyWifiHeartBeat,
    JRAccountConfigKeyHeartbeat,
    JRAccountConfigKeySessType,
    JRAccountConfigKeySessLen,
    JRAccountConfigKeySessMinLen,
    JRAccountConfigKeyUseTelUri,
    /**
     * From here the keys cover audio settings; the engine alone decides which string values it
     * accepts for them.
     */
    JRAccountConfigKeyAudioCode,
    JRAccountConfigKeyAudioDscpValue,
    JRAccountConfigKeyAudioBitrate,
    JRAccountConfigKeyAudioPtime,
    JRAccountConfigKeyDtmfType,
    JRAccountConfigKeyDtmfPayload,
    JRAccountConfigKeyDtmfNotify,
    JRAccountConfigKeySendAgcMode,
    JRAccountConfigKeySendAgcEnable,
    JRAccountConfigKeySendAgc,
    JRAccountConfigKeyRecvAgcEnable,
    JRAccountConfigKeyRecvAgc,
    JRAccountConfigKeyRecvAgcMode,
    JRAccountConfigKeySendAnr,
    JRAccountConfigKeyRecvAnr,
    JRAccountConfigKeySendAnrMode,
    JRAccountConfigKeyRecvAnrMode,
    JRAccountConfigKeyBufferMinDelay,
    JRAccountConfigKeyBufferMaxPacket,
    JRAccountConfigKeyVad,
    JRAccountConfigKeyVadMode,
    JRAccountConfigKeyAec,
    JRAccountConfigKeyAecMode,
    JRAccountConfigKeyFec,
    /**
     * Video keys start here. The value encoding, such as how width and height are joined for
     * VideoWAndH, is not defined on the Java side.
     */
    JRAccountConfigKeyVideoCode,
    JRAccountConfigKeyVideoDscpValue,
    JRAccountConfigKeyH264PacketMode,
    JRAccountConfigKeyH264Payload,
    JRAccountConfigKeyVideoWAndH,
    JRAccountConfigKeyBitrateValue,
    JRAccountConfigKeyBitrateControl,
    JRAccountConfigKeyResolutionControl,
    JRAccountConfigKeyFramerateMax,
    JRAccountConfigKeyVideoFramerateControl,
    JRAccountConfigKeyVideoFramerate,
    JRAccountConfigKeyVideoArs,
    JRAccountConfigKeyKeyPeroid,
    JRAccountConfigKeyFir,
    JRAccountConfigKeyFirByInfo,
    JRAccountConfigKeyRpsi,
    JRAccountConfigKeyVideoFec,
    JRAccountConfigKeyVoiceFec,
    JRAccountConfigKeyNack,
    JRAccountConfigKeyRtx,
    JRAccountConfigKeyBem,
    JRAccountConfigKeySrtpType,
    JRAccountConfigKeyAudioRtcpmux,
    JRAccountConfigKeyVideoRtcpmux,
    JRAccountConfigKeyNatType,
    JRAccountConfigKeyStunServer,
    JRAccountConfigKeyStunServerPort,
}
