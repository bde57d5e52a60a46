/*
 * Stand-in for the native RCS engine's client settings: each setter stores into the open profile
 * and each getter reads it back; unset reads as 0, false or null.
 */
package com.zenrimex.cmcc.app.lemon;

public class MtcCliDb {

    public static int Mtc_CliDbSetUserName(String value) {
        return Core.set("UserName", value);
    }

    public static String Mtc_CliDbGetUserName() {
        return Core.str("UserName");
    }

    public static int Mtc_CliDbSetImpu(String value) {
        return Core.set("Impu", value);
    }

    public static int Mtc_CliDbSetAuthPass(String value) {
        return Core.set("AuthPass", value);
    }

    public static String Mtc_CliDbGetAuthPass() {
        return Core.str("AuthPass");
    }

    public static int Mtc_CliDbSetAuthName(String value) {
        return Core.set("AuthName", value);
    }

    public static String Mtc_CliDbGetAuthName() {
        return Core.str("AuthName");
    }

    public static int Mtc_CliDbSetSipRegIp(String value) {
        return Core.set("SipRegIp", value);
    }

    public static String Mtc_CliDbGetSipRegIp() {
        return Core.str("SipRegIp");
    }

    public static int Mtc_CliDbSetSipRegRealm(String value) {
        return Core.set("SipRegRealm", value);
    }

    public static String Mtc_CliDbGetSipRegRealm() {
        return Core.str("SipRegRealm");
    }

    public static int Mtc_CliDbSetSipDscpValue(int value) {
        return Core.set("SipDscpValue", value);
    }

    public static int Mtc_CliDbGetSipDscpValue() {
        return Core.num("SipDscpValue");
    }

    public static int Mtc_CliDbSetTlsCliVeryType(int value) {
        return Core.set("TlsCliVeryType", value);
    }

    public static int Mtc_CliDbGetTlsCliVeryType() {
        return Core.num("TlsCliVeryType");
    }

    public static int Mtc_CliDbSetSipRegTpt(short value) {
        return Core.set("SipRegTpt", value);
    }

    public static short Mtc_CliDbGetSipRegTpt() {
        return (short) Core.num("SipRegTpt");
    }

    public static int Mtc_CliDbSetSipRegTcpPort(int value) {
        return Core.set("SipRegTcpPort", value);
    }

    public static int Mtc_CliDbGetSipRegTcpPort() {
        return Core.num("SipRegTcpPort");
    }

    public static int Mtc_CliDbSetSipRegUdpPort(int value) {
        return Core.set("SipRegUdpPort", value);
    }

    public static int Mtc_CliDbGetSipRegUdpPort() {
        return Core.num("SipRegUdpPort");
    }

    public static int Mtc_CliDbSetSipRegTlsPort(int value) {
        return Core.set("SipRegTlsPort", value);
    }

    public static int Mtc_CliDbGetSipRegTlsPort() {
        return Core.num("SipRegTlsPort");
    }

    public static int Mtc_CliDbSetSipInstanceEnable(boolean value) {
        return Core.set("SipInstanceEnable", value);
    }

    public static int Mtc_CliDbSetRegNoDigest(boolean value) {
        return Core.set("RegNoDigest", value);
    }

    public static boolean Mtc_CliDbGetRegNoDigest() {
        return Core.bool("RegNoDigest");
    }

    public static int Mtc_CliDbSetRegExpire(int value) {
        return Core.set("RegExpire", value);
    }

    public static int Mtc_CliDbGetRegExpire() {
        return Core.num("RegExpire");
    }

    public static int Mtc_CliDbSetSubsRegEvnt(boolean value) {
        return Core.set("SubsRegEvnt", value);
    }

    public static boolean Mtc_CliDbGetSubsRegEvnt() {
        return Core.bool("SubsRegEvnt");
    }

    public static int Mtc_CliDbSetSubsRegExpire(int value) {
        return Core.set("SubsRegExpire", value);
    }

    public static int Mtc_CliDbGetSubsRegExpire() {
        return Core.num("SubsRegExpire");
    }

    public static int Mtc_CliDbSetHeartbeatTmr(int value) {
        return Core.set("HeartbeatTmr", value);
    }

    public static int Mtc_CliDbGetHeartbeatTmr() {
        return Core.num("HeartbeatTmr");
    }

    public static int Mtc_CliDbSetWifiHeartbeatTmr(int value) {
        return Core.set("WifiHeartbeatTmr", value);
    }

    public static int Mtc_CliDbGetWifiHeartbeatTmr() {
        return Core.num("WifiHeartbeatTmr");
    }

    public static int Mtc_CliDbSetKeepAliveType(int value) {
        return Core.set("KeepAliveType", value);
    }

    public static int Mtc_CliDbGetKeepAliveType() {
        return Core.num("KeepAliveType");
    }

    public static int Mtc_CliDbSetUseTelUri(boolean value) {
        return Core.set("UseTelUri", value);
    }

    public static boolean Mtc_CliDbGetUseTelUri() {
        return Core.bool("UseTelUri");
    }

    public static int Mtc_CliDbSetNatTraversalMode(int value) {
        return Core.set("NatTraversalMode", value);
    }

    public static int Mtc_CliDbGetNatTraversalMode() {
        return Core.num("NatTraversalMode");
    }

    public static int Mtc_CliDbSetStunServerName(String value) {
        return Core.set("StunServerName", value);
    }

    public static String Mtc_CliDbGetStunServerName() {
        return Core.str("StunServerName");
    }

    public static int Mtc_CliDbSetStunServerPort(int value) {
        return Core.set("StunServerPort", value);
    }

    public static int Mtc_CliDbGetStunServerPort() {
        return Core.num("StunServerPort");
    }

    public static boolean Mtc_CliDbGetUseIpv4() {
        return Core.bool("UseIpv4");
    }

    public static int Mtc_CliDbApplyAll() {
        return 0;
    }
}
