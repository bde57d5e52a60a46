/*
 * Stand-in for the native RCS engine's call settings: each setter stores into the open profile and
 * each getter reads it back; unset reads as 0, false or null.
 */
package com.zenrimex.cmcc.app.lemon;

public class MtcCallDb {

    public static int Mtc_CallDbSetVoiceDscpValue(int value) {
        return Core.set("VoiceDscpValue", value);
    }

    public static int Mtc_CallDbGetVoiceDscpValue() {
        return Core.num("VoiceDscpValue");
    }

    public static int Mtc_CallDbSetVideoDscpValue(int value) {
        return Core.set("VideoDscpValue", value);
    }

    public static int Mtc_CallDbGetVideoDscpValue() {
        return Core.num("VideoDscpValue");
    }

    public static int Mtc_CallDbSetAmrBitrate(int value) {
        return Core.set("AmrBitrate", value);
    }

    public static int Mtc_CallDbGetAmrBitrate() {
        return Core.num("AmrBitrate");
    }

    public static int Mtc_CallDbSetPtime(int value) {
        return Core.set("Ptime", value);
    }

    public static int Mtc_CallDbGetPtime() {
        return Core.num("Ptime");
    }

    public static int Mtc_CallDbSetDtmfType(int value) {
        return Core.set("DtmfType", value);
    }

    public static int Mtc_CallDbGetDtmfType() {
        return Core.num("DtmfType");
    }

    public static int Mtc_CallDbSetDtmfPayload(int value) {
        return Core.set("DtmfPayload", value);
    }

    public static int Mtc_CallDbGetDtmfPayload() {
        return Core.num("DtmfPayload");
    }

    public static int Mtc_CallDbSetAgcEnable(boolean value) {
        return Core.set("AgcEnable", value);
    }

    public static boolean Mtc_CallDbGetAgcEnable() {
        return Core.bool("AgcEnable");
    }

    public static int Mtc_CallDbSetAgcMode(short value) {
        return Core.set("AgcMode", value);
    }

    public static short Mtc_CallDbGetAgcMode() {
        return (short) Core.num("AgcMode");
    }

    public static int Mtc_CallDbSetAgcTarget(short value) {
        return Core.set("AgcTarget", value);
    }

    public static short Mtc_CallDbGetAgcTarget() {
        return (short) Core.num("AgcTarget");
    }

    public static int Mtc_CallDbSetRxAgcTarget(short value) {
        return Core.set("RxAgcTarget", value);
    }

    public static short Mtc_CallDbGetRxAgcTarget() {
        return (short) Core.num("RxAgcTarget");
    }

    public static int Mtc_CallDbSetRxAgcEnable(boolean value) {
        return Core.set("RxAgcEnable", value);
    }

    public static boolean Mtc_CallDbGetRxAgcEnable() {
        return Core.bool("RxAgcEnable");
    }

    public static int Mtc_CallDbSetRxAgcMode(short value) {
        return Core.set("RxAgcMode", value);
    }

    public static short Mtc_CallDbGetRxAgcMode() {
        return (short) Core.num("RxAgcMode");
    }

    public static int Mtc_CallDbSetAnrMode(short value) {
        return Core.set("AnrMode", value);
    }

    public static short Mtc_CallDbGetAnrMode() {
        return (short) Core.num("AnrMode");
    }

    public static int Mtc_CallDbSetAnrEnable(boolean value) {
        return Core.set("AnrEnable", value);
    }

    public static boolean Mtc_CallDbGetAnrEnable() {
        return Core.bool("AnrEnable");
    }

    public static int Mtc_CallDbSetRxAnrMode(short value) {
        return Core.set("RxAnrMode", value);
    }

    public static short Mtc_CallDbGetRxAnrMode() {
        return (short) Core.num("RxAnrMode");
    }

    public static int Mtc_CallDbSetRxAnrEnable(boolean value) {
        return Core.set("RxAnrEnable", value);
    }

    public static boolean Mtc_CallDbGetRxAnrEnable() {
        return Core.bool("RxAnrEnable");
    }

    public static int Mtc_CallDbSetVadEnable(boolean value) {
        return Core.set("VadEnable", value);
    }

    public static boolean Mtc_CallDbGetVadEnable() {
        return Core.bool("VadEnable");
    }

    public static int Mtc_CallDbSetVadMode(short value) {
        return Core.set("VadMode", value);
    }

    public static short Mtc_CallDbGetVadMode() {
        return (short) Core.num("VadMode");
    }

    public static int Mtc_CallDbSetAecEnable(boolean value) {
        return Core.set("AecEnable", value);
    }

    public static boolean Mtc_CallDbGetAecEnable() {
        return Core.bool("AecEnable");
    }

    public static int Mtc_CallDbSetAecMode(short value) {
        return Core.set("AecMode", value);
    }

    public static short Mtc_CallDbGetAecMode() {
        return (short) Core.num("AecMode");
    }

    public static int Mtc_CallDbSetAudioRed(boolean value) {
        return Core.set("AudioRed", value);
    }

    public static boolean Mtc_CallDbGetAudioRed() {
        return Core.bool("AudioRed");
    }

    public static int Mtc_CallDbSetVideoH264Packetmode(short value) {
        return Core.set("VideoH264Packetmode", value);
    }

    public static short Mtc_CallDbGetVideoH264Packetmode() {
        return (short) Core.num("VideoH264Packetmode");
    }

    public static int Mtc_CallDbSetH264Payload(int value) {
        return Core.set("H264Payload", value);
    }

    public static int Mtc_CallDbGetH264Payload() {
        return Core.num("H264Payload");
    }

    public static int Mtc_CallDbSetVideoBitrate(int value) {
        return Core.set("VideoBitrate", value);
    }

    public static int Mtc_CallDbGetVideoBitrate() {
        return Core.num("VideoBitrate");
    }

    public static int Mtc_CallDbSetVideoArs(boolean value) {
        return Core.set("VideoArs", value);
    }

    public static boolean Mtc_CallDbGetVideoArs() {
        return Core.bool("VideoArs");
    }

    public static int Mtc_CallDbSetResolutionControl(boolean value) {
        return Core.set("ResolutionControl", value);
    }

    public static boolean Mtc_CallDbGetResolutionControl() {
        return Core.bool("ResolutionControl");
    }

    public static int Mtc_CallDbSetVideoFramerate(int value) {
        return Core.set("VideoFramerate", value);
    }

    public static int Mtc_CallDbGetVideoFramerate() {
        return Core.num("VideoFramerate");
    }

    public static int Mtc_CallDbSetFramerateControl(boolean value) {
        return Core.set("FramerateControl", value);
    }

    public static boolean Mtc_CallDbGetFramerateControl() {
        return Core.bool("FramerateControl");
    }

    public static int Mtc_CallDbSetKeyPeriod(int value) {
        return Core.set("KeyPeriod", value);
    }

    public static int Mtc_CallDbGetKeyPeriod() {
        return Core.num("KeyPeriod");
    }

    public static int Mtc_CallDbSetFir(boolean value) {
        return Core.set("Fir", value);
    }

    public static boolean Mtc_CallDbGetFir() {
        return Core.bool("Fir");
    }

    public static int Mtc_CallDbSetFirByInfo(boolean value) {
        return Core.set("FirByInfo", value);
    }

    public static boolean Mtc_CallDbGetFirByInfo() {
        return Core.bool("FirByInfo");
    }

    public static int Mtc_CallDbSetRpsiEnable(boolean value) {
        return Core.set("RpsiEnable", value);
    }

    public static boolean Mtc_CallDbGetRpsiEnable() {
        return Core.bool("RpsiEnable");
    }

    public static int Mtc_CallDbSetNackEnable(boolean value) {
        return Core.set("NackEnable", value);
    }

    public static boolean Mtc_CallDbGetNackEnable() {
        return Core.bool("NackEnable");
    }

    public static int Mtc_CallDbSetSrtpCryptoType(int value) {
        return Core.set("SrtpCryptoType", value);
    }

    public static int Mtc_CallDbGetSrtpCryptoType() {
        return Core.num("SrtpCryptoType");
    }

    public static int Mtc_CallDbSetAudioRtcpMuxEnable(boolean value) {
        return Core.set("AudioRtcpMuxEnable", value);
    }

    public static boolean Mtc_CallDbGetAudioRtcpMuxEnable() {
        return Core.bool("AudioRtcpMuxEnable");
    }

    public static int Mtc_CallDbSetVideoRtcpMuxEnable(boolean value) {
        return Core.set("VideoRtcpMuxEnable", value);
    }

    public static boolean Mtc_CallDbGetVideoRtcpMuxEnable() {
        return Core.bool("VideoRtcpMuxEnable");
    }

    public static int Mtc_CallDbSetRtxEnable(boolean value) {
        return Core.set("RtxEnable", value);
    }

    public static boolean Mtc_CallDbGetRtxEnable() {
        return Core.bool("RtxEnable");
    }

    public static int Mtc_CallDbSetVideoBem(boolean value) {
        return Core.set("VideoBem", value);
    }

    public static boolean Mtc_CallDbGetVideoBem() {
        return Core.bool("VideoBem");
    }

    public static boolean Mtc_CallDbGetMdmEnable() {
        return Core.bool("MdmEnable");
    }

    public static int Mtc_CallDbSetVideoResolution(int width, int height) {
        Core.set("VideoWidth", width);
        return Core.set("VideoHeight", height);
    }

    public static int Mtc_CallDbGetVideoResolution(MtcNumber width, MtcNumber height) {
        width.setValue(Core.num("VideoWidth"));
        height.setValue(Core.num("VideoHeight"));
        return 0;
    }

    public static int Mtc_CallDbSetSessTmrInfo(int type, int refresh, int len, int minLen) {
        Core.set("SessTmrType", type);
        Core.set("SessTmrRefresh", refresh);
        Core.set("SessTmrLen", len);
        return Core.set("SessTmrMinLen", minLen);
    }

    public static int Mtc_CallDbGetSessTmrInfo(MtcNumber type, MtcNumber refresh, MtcNumber len,
            MtcNumber minLen) {
        type.setValue(Core.num("SessTmrType"));
        refresh.setValue(Core.num("SessTmrRefresh"));
        len.setValue(Core.num("SessTmrLen"));
        minLen.setValue(Core.num("SessTmrMinLen"));
        return 0;
    }

    public static int Mtc_CallDbSetAudioJitterParms(int minDelay, int maxPacket) {
        Core.set("JitterMinDelay", minDelay);
        return Core.set("JitterMaxPacket", maxPacket);
    }

    public static int Mtc_CallDbGetAudioJitterParms(MtcNumber minDelay, MtcNumber maxPacket) {
        minDelay.setValue(Core.num("JitterMinDelay"));
        maxPacket.setValue(Core.num("JitterMaxPacket"));
        return 0;
    }

    public static int Mtc_CallDbGetVideoArsParm(MtcNumber brHi, MtcNumber brLo, MtcNumber frHi,
            MtcNumber frLo) {
        brHi.setValue(Core.num("ArsBrHi"));
        brLo.setValue(Core.num("ArsBrLo"));
        frHi.setValue(Core.num("ArsFrHi"));
        frLo.setValue(Core.num("ArsFrLo"));
        return 0;
    }
}
