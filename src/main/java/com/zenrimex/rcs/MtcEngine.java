/*
 * Wraps the native Mtc client calls behind one shared engine: loading and starting the libraries,
 * creating, configuring and listing account profiles, auto-configuration with OTP codes, login,
 * text, file and location messages, and one-to-one and conference calls. Most methods pass their
 * parameters to one library call and turn a return of 0, or an id other than -1, into a boolean or
 * JRResult. open() copies video and session-timer values into fields, and login, setAccountConfig
 * and getAccountConfig call it first so those fields hold the named account's values. Transfer ids
 * of sent and fetched files are stored with their session ids in MtcSessionStorage. notify() hands
 * events to the registered listeners on the main thread.
 */
package com.zenrimex.rcs;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zenrimex.cmcc.app.avatar.ZpandTimer;
import com.zenrimex.cmcc.app.lemon.MtcCall;
import com.zenrimex.cmcc.app.lemon.MtcCallDb;
import com.zenrimex.cmcc.app.lemon.MtcCli;
import com.zenrimex.cmcc.app.lemon.MtcCliCfg;
import com.zenrimex.cmcc.app.lemon.MtcCliConstants;
import com.zenrimex.cmcc.app.lemon.MtcCliDb;
import com.zenrimex.cmcc.app.lemon.MtcCliHelper;
import com.zenrimex.cmcc.app.lemon.MtcCommonConstants;
import com.zenrimex.cmcc.app.lemon.MtcConf;
import com.zenrimex.cmcc.app.lemon.MtcConfDb;
import com.zenrimex.cmcc.app.lemon.MtcCp;
import com.zenrimex.cmcc.app.lemon.MtcCpDb;
import com.zenrimex.cmcc.app.lemon.MtcGsGinfo;
import com.zenrimex.cmcc.app.lemon.MtcIm;
import com.zenrimex.cmcc.app.lemon.MtcImDb;
import com.zenrimex.cmcc.app.lemon.MtcImFile;
import com.zenrimex.cmcc.app.lemon.MtcImLarge;
import com.zenrimex.cmcc.app.lemon.MtcLcs;
import com.zenrimex.cmcc.app.lemon.MtcModCmcc;
import com.zenrimex.cmcc.app.lemon.MtcNumber;
import com.zenrimex.cmcc.app.lemon.MtcPartp;
import com.zenrimex.cmcc.app.lemon.MtcProf;
import com.zenrimex.cmcc.app.lemon.MtcProvDb;
import com.zenrimex.cmcc.app.lemon.MtcUri;
import com.zenrimex.cmcc.app.lemon.MtcVer;
import com.zenrimex.cmcc.app.zmf.ZmfAudio;
import com.zenrimex.cmcc.app.zmf.ZmfVideo;
import com.zenrimex.rcs.utils.JRCommonUtils;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * A single instance, reached through getInstance, holds the listener list and the values cached by
 * open(); because these fields are shared, after the first open() they hold the values of
 * whichever account open() read last.
 */
class MtcEngine implements MtcCommonConstants, MtcCliConstants {

    /**
     * Tag passed to JRLog.log by the auto-configuration and transfer methods; the conference
     * helpers log with an empty tag instead.
     */
    private final static String TAG = MtcEngine.class.getSimpleName();

    /**
     * Created on the first getInstance call and never cleared in this class, so all callers share
     * the same listeners and cached values.
     */
    private static MtcEngine sMtcEngine;
    /**
     * Listeners in registration order; notify() calls them in this order. The same listener added
     * twice is called twice for each notification.
     */
    private ArrayList<MtcNotifyListener> mMtcNotifyListeners = new ArrayList<>();
    /**
     * Read only by initSDK: when true, the message and group-chat callback singletons are set up.
     * It starts true and nothing in this class changes it.
     */
    private boolean mContainMsg = true;
    /**
     * Read only by initSDK to decide whether the call and conference callbacks are set up; like
     * mContainMsg it starts true and this class never changes it.
     */
    private boolean mContainVoip = true;

    /**
     * Four values filled by open() from Mtc_CallDbGetVideoArsParm, stored in the order of that
     * call's out-parameters.
     */
    private int mBrHi;
    private int mBrLo;
    private int mFrHi;
    private int mFrLo;
    /**
     * Width and height filled by open(). getAccountConfig does not use these but asks
     * Mtc_CallDbGetVideoResolution again, so it reports the stored resolution even when it changed
     * after open() ran.
     */
    private int mVideoResolutionW;
    private int mVideoResolutionH;
    /**
     * The four session-timer values are cached here from open(), which setAccountConfig and
     * getAccountConfig run for their account first. Each session-timer key in setAccountConfig
     * changes one of them and writes all four back together. getAccountConfig returns these
     * cached copies.
     */
    private int mSesstmrInfoType;
    /**
     * No key in setAccountConfig changes the refresh type, so each Mtc_CallDbSetSessTmrInfo call
     * there writes back the value open() read.
     */
    private int mSesstmrRefreshType;
    private int mSesstmrInfoLen;
    private int mSesstmrInfoMinLen;

    /**
     * Creates the shared engine on first use; later calls return the same object.
     */
    static MtcEngine getInstance() {
        if (sMtcEngine == null) {
            sMtcEngine = new MtcEngine();
        }
        return sMtcEngine;
    }

    /**
     * Opens the named profile and copies its video and session-timer values into the fields. Each
     * value is read through an MtcNumber holder that the library fills and getValue returns.
     * login, setAccountConfig and getAccountConfig call this before they rely on the session-timer
     * fields, so the cached copies match the account in use.
     */
    public void open(String accountName) {
        MtcCli.Mtc_CliOpen(accountName);
        MtcNumber piBrHi = new MtcNumber();
        MtcNumber piBrLo = new MtcNumber();
        MtcNumber piFrHi = new MtcNumber();
        MtcNumber piFrLo = new MtcNumber();
        MtcCallDb.Mtc_CallDbGetVideoArsParm(piBrHi, piBrLo, piFrHi, piFrLo);
        mBrHi = piBrHi.getValue();
        mBrLo = piBrLo.getValue();
        mFrHi = piFrHi.getValue();
        mFrLo = piFrLo.getValue();
        MtcNumber piVideoresolutionW = new MtcNumber();
        MtcNumber piVideoresolutionH = new MtcNumber();
        MtcCallDb.Mtc_CallDbGetVideoResolution(piVideoresolutionW, piVideoresolutionH);
        mVideoResolutionW = piVideoresolutionW.getValue();
        mVideoResolutionH = piVideoresolutionH.getValue();
        MtcNumber piSesstmrInfoType = new MtcNumber();
        MtcNumber piSesstmrRefreshType = new MtcNumber();
        MtcNumber piSesstmrInfoLen = new MtcNumber();
        MtcNumber piSesstmrInfoMinLen = new MtcNumber();
        // All four timer values are read here because setAccountConfig writes them back in one
        // call; having the stored ones lets a single key change while the other three keep the
        // account's values.
        MtcCallDb.Mtc_CallDbGetSessTmrInfo(piSesstmrInfoType, piSesstmrRefreshType,
                piSesstmrInfoLen, piSesstmrInfoMinLen);

        mSesstmrInfoType = piSesstmrInfoType.getValue();
        mSesstmrRefreshType = piSesstmrRefreshType.getValue();
        mSesstmrInfoLen = piSesstmrInfoLen.getValue();
        mSesstmrInfoMinLen = piSesstmrInfoMinLen.getValue();
    }

    /**
     * Appends without checking for duplicates, since ArrayList allows the same listener more than
     * once.
     */
    void addMtcNotifyListener(MtcNotifyListener listener) {
        mMtcNotifyListeners.add(listener);
    }

    /**
     * ArrayList.remove(Object) drops only the first equal entry, so a listener added twice still
     * gets one call per notification after a single remove.
     */
    void removeMtcNotifyListener(MtcNotifyListener listener) {
        if (mMtcNotifyListeners != null) {
            mMtcNotifyListeners.remove(listener);
        }
    }

    /**
     * Posts delivery to the main looper and returns at once, so listeners run later on the main
     * thread, even when notify() itself is called there. A new Handler is made on each call.
     */
    void notify(final JRNotify notify) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {

            @Override
            public void run() {
                // The list and its size are read when the Runnable runs, not when notify() was
                // called, so a listener added or removed in between is included or skipped
                // accordingly.
                for (int i = 0; i < mMtcNotifyListeners.size(); ++i) {
                    mMtcNotifyListeners.get(i).onNotify(notify);

                }
            }
        });
    }

    /**
     * Asks the profile layer for its current user, while getCurrentNumber reads the user name from
     * the opened client database; createAccount stores the account name as that user name, but
     * setAccountConfig can later change the user name alone.
     */
    String getCurrentAccount() {
        return MtcProf.Mtc_ProfGetCurUser();
    }

    String getCurrentNumber() {
        return MtcCliDb.Mtc_CliDbGetUserName();
    }

    /**
     * Opens a profile under the account name and, only when that returns 0, stores the same name
     * as the user name, applies the database and saves the provision. A non-zero open returns
     * false with nothing written.
     */
    boolean createAccount(JRAccountParam.createAccount createAccount) {
        int res = MtcCli.Mtc_CliOpen(createAccount.accountName);
        if (res == 0) {
            MtcCliDb.Mtc_CliDbSetUserName(createAccount.accountName);
            // Applying before saving is the order each write path in this class follows: here,
            // setAccountConfig, startAutoConfig and requestOTPCodeWithAccount.
            MtcCliDb.Mtc_CliDbApplyAll();
            MtcProf.Mtc_ProfSaveProvision();
            return true;
        }
        return false;
    }

    /**
     * True only when Mtc_ProfDeleteUser returns 0; the profile is not opened first.
     */
    boolean deleteAccount(JRAccountParam.deleteAccount deleteAccount) {
        int res = MtcProf.Mtc_ProfDeleteUser(deleteAccount.accountName);
        return res == 0;
    }

    /**
     * Opens the account, refreshes the cached values with open(), resets two settings, writes one
     * setting per key in extraParams, then applies and saves. Numeric values go through
     * Integer.parseInt or Short.parseShort, which throw NumberFormatException on text that is not
     * a number, ending the method before the apply and save. Boolean values go through
     * Boolean.parseBoolean, so anything other than "true" in any letter case, null included,
     * counts as false. Keys without a case are ignored.
     */
    boolean setAccountConfig(JRAccountParam.setAccountConfig accountConfig) {
        int res = MtcCli.Mtc_CliOpen(accountConfig.accountName);
        if (res == 0) {
            open(accountConfig.accountName);
            // 设置账号配置
            MtcCliCfg.Mtc_CliCfgSetRegSrvType(0);

            // HTTP conferencing is switched off on every call, and no key in the loop turns it
            // back on.
            MtcConfDb.Mtc_ConfDbSetUseHttpConfEnable(false);
            // Each case looks up its value with its own key constant, the same one the switch
            // matched. The map's iteration order decides which write wins when two keys touch one
            // setting: Fec and VoiceFec, BitrateControl and VideoArs, FramerateMax and
            // VideoFramerate, or Vad and VadMode.
            for (JRAccountConstants key : accountConfig.extraParams.keySet()) {
                switch (key) {
                    case JRAccountConfigKeyUserName: {
                        String value = accountConfig.extraParams
                                .get(JRAccountConstants.JRAccountConfigKeyUserName);
                        MtcCliDb.Mtc_CliDbSetUserName(value);
                        // The IMPU is rebuilt as sip:<user>@<realm> using the realm already
                        // stored. Example: user 100 and realm r1 in one map give sip:100@r1
                        // whichever key comes first, because the realm case rebuilds it with the
                        // stored user name.
                        MtcCliDb.Mtc_CliDbSetImpu("sip:" + value + "@" + MtcCliDb
                                .Mtc_CliDbGetSipRegRealm());
                        break;
                    }
                    case JRAccountConfigKeyPassword: {
                        String value = accountConfig.extraParams
                                .get(JRAccountConstants.JRAccountConfigKeyPassword);
                        MtcCliDb.Mtc_CliDbSetAuthPass(value);
                        break;
                    }
                    case JRAccountConfigKeyAuthName: {
                        String value = accountConfig.extraParams.get(JRAccountConstants.JRAccountConfigKeyAuthName);
                        MtcCliDb.Mtc_CliDbSetAuthName(value);
                        break;
                    }
                    case JRAccountConfigKeyRegIp: {
                        String value = accountConfig.extraParams.get(JRAccountConstants.JRAccountConfigKeyRegIp);
                        MtcCliDb.Mtc_CliDbSetSipRegIp(value);
                        break;
                    }
                    case JRAccountConfigKeyRegRealm: {
                        String value = accountConfig.extraParams.get(JRAccountConstants.JRAccountConfigKeyRegRealm);
                        MtcCliDb.Mtc_CliDbSetSipRegRealm(value);
                        // Mirror of the user-name case: it reads the stored user name so the IMPU
                        // pairs the latest user name and realm.
                        MtcCliDb.Mtc_CliDbSetImpu("sip:" + MtcCliDb
                                .Mtc_CliDbGetUserName() + "@" + value);
                        break;
                    }
                    case JRAccountConfigKeyLogLevel: {
                        String value = accountConfig.extraParams.get(JRAccountConstants.JRAccountConfigKeyLogLevel);
                        // Integer.parseInt rejects null, an empty string and text such as "3 "
                        // with a trailing space.
                        MtcCliCfg.Mtc_CliCfgSetLogLevel(Integer.parseInt(value));
                        break;
                    }
                    case JRAccountConfigKeySipDscpValue: {
                        String value = accountConfig.extraParams.get(JRAccountConstants.JRAccountConfigKeySipDscpValue);
                        MtcCliDb.Mtc_CliDbSetSipDscpValue(Integer.parseInt(value));
                        break;
                    }
                    case JRAccountConfigKeyAudioDscpValue: {
                        String value = accountConfig.extraParams.get(JRAccountConstants.JRAccountConfigKeyAudioDscpValue);
                        MtcCallDb.Mtc_CallDbSetVoiceDscpValue(Integer.parseInt(value));
                        break;
                    }
                    case JRAccountConfigKeyVideoDscpValue: {
                        String value = accountConfig.extraParams.get(JRAccountConstants.JRAccountConfigKeyVideoDscpValue);
                        MtcCallDb.Mtc_CallDbSetVideoDscpValue(Integer.parseInt(value));
                        break;
                    }
                    case JRAccountConfigKeyTlsType: {
                        String value = accountConfig.extraParams.get(JRAccountConstants.JRAccountConfigKeyTlsType);
                        MtcCliDb.Mtc_CliDbSetTlsCliVeryType(Integer.parseInt(value));
                        break;
                    }
                    case JRAccountConfigKeySipTransportType: {
                        String value = accountConfig.extraParams.get(JRAccountConstants.JRAccountConfigKeySipTransportType);
                        // Parsed as a short, so values outside -32768 to 32767 throw instead of
                        // being cut down.
                        MtcCliDb.Mtc_CliDbSetSipRegTpt(Short.parseShort(value));
                        break;
                    }
                    case JRAccountConfigKeySipPort: {
                        String value = accountConfig.extraParams.get(JRAccountConstants.JRAccountConfigKeySipPort);
                        // One port is written to the TCP, UDP and TLS slots alike;
                        // getAccountConfig reads back the slot matching the transport type, which
                        // after this write holds the same number whatever the transport is.
                        MtcCliDb.Mtc_CliDbSetSipRegTcpPort(Integer.parseInt(value));
                        MtcCliDb.Mtc_CliDbSetSipRegUdpPort(Integer.parseInt(value));
                        MtcCliDb.Mtc_CliDbSetSipRegTlsPort(Integer.parseInt(value));
                        break;
                    }
                    case JRAccountConfigKeySipInstanceEnable: {
                        String value = accountConfig.extraParams.get(JRAccountConstants.JRAccountConfigKeySipInstanceEnable);
                        MtcCliDb.Mtc_CliDbSetSipInstanceEnable(Boolean.parseBoolean(value));
                        break;
                    }
                    case JRAccountConfigKeyRegType: {
                        String value = accountConfig.extraParams.get(JRAccountConstants.JRAccountConfigKeyRegType);
                        // Overrides the 0 written before the loop.
                        MtcCliCfg.Mtc_CliCfgSetRegSrvType(Integer.parseInt(value));
                        break;
                    }
                    case JRAccountConfigKeyRegNoDigest: {
                        String value = accountConfig.extraParams.get(JRAccountConstants.JRAccountConfigKeyRegNoDigest);
                        MtcCliDb.Mtc_CliDbSetRegNoDigest(Boolean.parseBoolean(value));
                        break;
                    }
                    case JRAccountConfigKeyRegExpireTime: {
                        String value = accountConfig.extraParams.get(JRAccountConstants.JRAccountConfigKeyRegExpireTime);
                        MtcCliDb.Mtc_CliDbSetRegExpire(Integer.parseInt(value));
                        break;
                    }
                    case JRAccountConfigKeyOpenSubs: {
                        String value = accountConfig.extraParams.get(JRAccountConstants.JRAccountConfigKeyOpenSubs);
                        MtcCliDb.Mtc_CliDbSetSubsRegEvnt(Boolean.parseBoolean(value));
                        break;
                    }
                    case JRAccountConfigKeySubsExpireTime: {
                        String value = accountConfig.extraParams.get(JRAccountConstants.JRAccountConfigKeySubsExpireTime);
                        MtcCliDb.Mtc_CliDbSetSubsRegExpire(Integer.parseInt(value));
                        break;
                    }
                    case JRAccountConfigKeyPsHeartBeat: {
                        String value = accountConfig.extraParams.get(JRAccountConstants.JRAccountConfigKeyPsHeartBeat);
                        MtcCliDb.Mtc_CliDbSetHeartbeatTmr(Integer.parseInt(value));
                        break;
                    }
                    case JRAccountConfigKeyWifiHeartBeat: {
                        String value = accountConfig.extraParams.get(JRAccountConstants.JRAccountConfigKeyWifiHeartBeat);
                        MtcCliDb.Mtc_CliDbSetWifiHeartbeatTmr(Integer.parseInt(value));
                        break;
                    }
                    case JRAccountConfigKeyVideoWAndH: {
                        String value = accountConfig.extraParams.get(JRAccountConstants.JRAccountConfigKeyVideoWAndH);
                        // The value must be width, an upper-case X, then height: "640X480" gives
                        // 640 and 480. A lower-case "640x480" splits into one piece, so
                        // splitString[1] throws ArrayIndexOutOfBoundsException. getAccountConfig
                        // formats the value the same way.
                        String splitString[] = value.split("X");
                        int width = Integer.parseInt(splitString[0]);
                        int height = Integer.parseInt(splitString[1]);
                        MtcCallDb.Mtc_CallDbSetVideoResolution(width, height);
                        break;
                    }
                    case JRAccountConfigKeyHeartbeat: {
                        String value = accountConfig.extraParams.get(JRAccountConstants.JRAccountConfigKeyHeartbeat);
                        MtcCliDb.Mtc_CliDbSetKeepAliveType(Integer.parseInt(value));
                        break;
                    }
                    case JRAccountConfigKeySessType: {
                        String value = accountConfig.extraParams.get(JRAccountConstants.JRAccountConfigKeySessType);
                        // Only the type changes; length, minimum length and refresh type come from
                        // the fields. Example: if open() read type 1, refresh 2, length 1800 and
                        // minimum 90, a SessType of 0 writes 0, 2, 1800, 90, and a later SessLen
                        // of 600 in the same map writes 0, 2, 600, 90.
                        mSesstmrInfoType = Integer.parseInt(value);
                        MtcCallDb.Mtc_CallDbSetSessTmrInfo(mSesstmrInfoType, mSesstmrRefreshType, mSesstmrInfoLen, mSesstmrInfoMinLen);
                        break;
                    }
                    case JRAccountConfigKeySessLen: {
                        String value = accountConfig.extraParams.get(JRAccountConstants.JRAccountConfigKeySessLen);
                        // The field is updated before the write so a later SessType or SessMinLen
                        // key in the same call keeps this new length.
                        mSesstmrInfoLen = Integer.parseInt(value);
                        MtcCallDb.Mtc_CallDbSetSessTmrInfo(mSesstmrInfoType, mSesstmrRefreshType, mSesstmrInfoLen, mSesstmrInfoMinLen);
                        break;
                    }
                    case JRAccountConfigKeySessMinLen: {
                        String value = accountConfig.extraParams.get(JRAccountConstants.JRAccountConfigKeySessMinLen);
                        // getAccountConfig returns this field rather than reading the value back
                        // from the library, so it reports what was written here.
                        mSesstmrInfoMinLen = Integer.parseInt(value);
                        MtcCallDb.Mtc_CallDbSetSessTmrInfo(mSesstmrInfoType, mSesstmrRefreshType, mSesstmrInfoLen, mSesstmrInfoMinLen);
                        break;
                    }
                    case JRAccountConfigKeyUseTelUri: {
                        String value = accountConfig.extraParams.get(JRAccountConstants.JRAccountConfigKeyUseTelUri);
                        MtcCliDb.Mtc_CliDbSetUseTelUri(Boolean.parseBoolean(value));
                        break;
                    }
                    // Nothing is written for this key.
                    case JRAccountConfigKeyAudioCode: {
                        break;
                    }
                    case JRAccountConfigKeyAudioBitrate: {
                        String value = accountConfig.extraParams.get(JRAccountConstants.JRAccountConfigKeyAudioBitrate);
                        MtcCallDb.Mtc_CallDbSetAmrBitrate(Integer.parseInt(value));
                        break;
                    }
                    case JRAccountConfigKeyAudioPtime: {
                        String value = accountConfig.extraParams.get(JRAccountConstants.JRAccountConfigKeyAudioPtime);
                        MtcCallDb.Mtc_CallDbSetPtime(Integer.parseInt(value));
                        break;
                    }
                    case JRAccountConfigKeyDtmfType: {
                        String value = accountConfig.extraParams.get(JRAccountConstants.JRAccountConfigKeyDtmfType);
                        MtcCallDb.Mtc_CallDbSetDtmfType(Integer.parseInt(value));
                        break;
                    }
                    case JRAccountConfigKeyDtmfPayload: {
                        String value = accountConfig.extraParams.get(JRAccountConstants.JRAccountConfigKeyDtmfPayload);
                        MtcCallDb.Mtc_CallDbSetDtmfPayload(Integer.parseInt(value));
                        break;
                    }
                    case JRAccountConfigKeyDtmfNotify: {
                        // Like the audio-codec case, nothing is written, and getAccountConfig has
                        // no case for this key, so reading it returns null.
                        break;
                    }
                    case JRAccountConfigKeySendAgcMode: {
                        String value = accountConfig.extraParams.get(JRAccountConstants.JRAccountConfigKeySendAgcMode);
                        int mode = Integer.parseInt(value);
                        // A negative mode turns transmit AGC off and leaves the stored mode as it
                        // was; zero or more turns it on and stores the mode. Example: "-1"
                        // disables, "2" enables with mode 2. getAccountConfig reports the on/off
                        // state under the separate SendAgcEnable key.
                        if (mode >= 0) {
                            MtcCallDb.Mtc_CallDbSetAgcEnable(true);
                            // The same text is parsed again as a short, so a value above 32767
                            // passes the int check and then throws NumberFormatException.
                            MtcCallDb.Mtc_CallDbSetAgcMode(Short.parseShort(value));
                        } else {
                            MtcCallDb.Mtc_CallDbSetAgcEnable(false);
                        }
                        break;
                    }
                    case JRAccountConfigKeySendAgc: {
                        String value = accountConfig.extraParams.get(JRAccountConstants.JRAccountConfigKeySendAgc);
                        MtcCallDb.Mtc_CallDbSetAgcTarget(Short.parseShort(value));
                        break;
                    }
                    case JRAccountConfigKeyRecvAgc: {
                        String value = accountConfig.extraParams.get(JRAccountConstants.JRAccountConfigKeyRecvAgc);
                        MtcCallDb.Mtc_CallDbSetRxAgcTarget(Short.parseShort(value));
                        break;
                    }
                    case JRAccountConfigKeyRecvAgcMode: {
                        String value = accountConfig.extraParams.get(JRAccountConstants.JRAccountConfigKeyRecvAgcMode);
                        int mode = Integer.parseInt(value);
                        // Receive-side copy of the send rule: negative disables, zero or more
                        // enables and stores the mode; the RecvAgcEnable key reads the flag back.
                        if (mode >= 0) {
                            MtcCallDb.Mtc_CallDbSetRxAgcEnable(true);
                            MtcCallDb.Mtc_CallDbSetRxAgcMode(Short.parseShort(value));
                        } else {
                            MtcCallDb.Mtc_CallDbSetRxAgcEnable(false);
                        }
                        break;
                    }
                    case JRAccountConfigKeySendAnrMode: {
                        String value = accountConfig.extraParams.get(JRAccountConstants.JRAccountConfigKeySendAnrMode);
                        // The int is narrowed with a cast rather than parsed as a short, so
                        // out-of-range input wraps instead of throwing: 65538 becomes 2.
                        MtcCallDb.Mtc_CallDbSetAnrMode((short) Integer.parseInt(value));
                        break;
                    }
                    case JRAccountConfigKeySendAnr: {
                        String value = accountConfig.extraParams.get(JRAccountConstants.JRAccountConfigKeySendAnr);
                        MtcCallDb.Mtc_CallDbSetAnrEnable(Boolean.parseBoolean(value));
                        break;
                    }
                    case JRAccountConfigKeyRecvAnrMode: {
                        String value = accountConfig.extraParams.get(JRAccountConstants.JRAccountConfigKeyRecvAnrMode);
                        MtcCallDb.Mtc_CallDbSetRxAnrMode((short) Integer.parseInt(value));
                        break;
                    }
                    case JRAccountConfigKeyRecvAnr: {
                        String value = accountConfig.extraParams.get(JRAccountConstants.JRAccountConfigKeyRecvAnr);
                        MtcCallDb.Mtc_CallDbSetRxAnrEnable(Boolean.parseBoolean(value));
                        break;
                    }
                    case JRAccountConfigKeyBufferMinDelay: {
                        MtcNumber minDelay = new MtcNumber();
                        MtcNumber maxPacket = new MtcNumber();
                        // The jitter setter takes both values, so the current pair is read first
                        // and the stored maximum is passed back unchanged. Example: stored 40 and
                        // 8 with a new minimum of 60 writes 60 and 8.
                        MtcCallDb.Mtc_CallDbGetAudioJitterParms(minDelay, maxPacket);
                        String value = accountConfig.extraParams.get(JRAccountConstants.JRAccountConfigKeyBufferMinDelay);
                        int max = maxPacket.getValue();
                        MtcCallDb.Mtc_CallDbSetAudioJitterParms(Integer.parseInt(value), max);
                        break;
                    }
                    case JRAccountConfigKeyBufferMaxPacket: {
                        MtcNumber minDelay = new MtcNumber();
                        MtcNumber maxPacket = new MtcNumber();
                        // Same read-then-write as the minimum-delay case, here keeping the stored
                        // minimum delay and replacing the maximum.
                        MtcCallDb.Mtc_CallDbGetAudioJitterParms(minDelay, maxPacket);
                        String value = accountConfig.extraParams.get(JRAccountConstants.JRAccountConfigKeyBufferMaxPacket);
                        int min = minDelay.getValue();
                        MtcCallDb.Mtc_CallDbSetAudioJitterParms(min, Integer.parseInt(value));
                        break;
                    }
                    case JRAccountConfigKeyVadMode: {
                        String value = accountConfig.extraParams.get(JRAccountConstants.JRAccountConfigKeyVadMode);
                        int mode = Integer.parseInt(value);
                        // Negative turns VAD off and leaves the mode; zero or more turns it on and
                        // stores the mode. A Vad key in the same map also writes the on/off flag,
                        // and whichever is processed later decides it.
                        if (mode >= 0) {
                            MtcCallDb.Mtc_CallDbSetVadEnable(true);
                            MtcCallDb.Mtc_CallDbSetVadMode((short) Integer.parseInt(value));
                        } else {
                            MtcCallDb.Mtc_CallDbSetVadEnable(false);
                        }
                        break;
                    }
                    case JRAccountConfigKeyVad: {
                        String value = accountConfig.extraParams.get(JRAccountConstants.JRAccountConfigKeyVad);
                        MtcCallDb.Mtc_CallDbSetVadEnable(Boolean.parseBoolean(value));
                        break;
                    }
                    case JRAccountConfigKeyAec: {
                        String value = accountConfig.extraParams.get(JRAccountConstants.JRAccountConfigKeyAec);
                        MtcCallDb.Mtc_CallDbSetAecEnable(Boolean.parseBoolean(value));
                        break;
                    }
                    // The mode stored is one more than the caller's value, so 0 is stored as 1.
                    // The getter subtracts the one again.
                    case JRAccountConfigKeyAecMode: {
                        String value = accountConfig.extraParams.get(JRAccountConstants.JRAccountConfigKeyAecMode);
                        int mode = Integer.parseInt(value);
                        MtcCallDb.Mtc_CallDbSetAecMode((short) (mode + 1));
                        break;
                    }
                    case JRAccountConfigKeyFec: {
                        String value = accountConfig.extraParams.get(JRAccountConstants.JRAccountConfigKeyFec);
                        // Writes the same audio redundancy setting as the VoiceFec case.
                        MtcCallDb.Mtc_CallDbSetAudioRed(Boolean.parseBoolean(value));
                        break;
                    }
                    case JRAccountConfigKeyVideoCode: {
                        break;
                    }
                    case JRAccountConfigKeyH264PacketMode: {
                        String value = accountConfig.extraParams.get(JRAccountConstants.JRAccountConfigKeyH264PacketMode);
                        MtcCallDb.Mtc_CallDbSetVideoH264Packetmode(Short.parseShort(value));
                        break;
                    }
                    case JRAccountConfigKeyH264Payload: {
                        String value = accountConfig.extraParams.get(JRAccountConstants.JRAccountConfigKeyH264Payload);
                        MtcCallDb.Mtc_CallDbSetH264Payload(Integer.parseInt(value));
                        break;
                    }
                    case JRAccountConfigKeyBitrateValue: {
                        String value = accountConfig.extraParams.get(JRAccountConstants.JRAccountConfigKeyBitrateValue);
                        MtcCallDb.Mtc_CallDbSetVideoBitrate(Integer.parseInt(value));
                        break;
                    }
                    case JRAccountConfigKeyBitrateControl: {
                        String value = accountConfig.extraParams.get(JRAccountConstants.JRAccountConfigKeyBitrateControl);
                        // BitrateControl and VideoArs set the same flag, and getAccountConfig
                        // reads both from Mtc_CallDbGetVideoArs.
                        MtcCallDb.Mtc_CallDbSetVideoArs(Boolean.parseBoolean(value));
                        break;
                    }
                    case JRAccountConfigKeyResolutionControl: {
                        String value = accountConfig.extraParams.get(JRAccountConstants.JRAccountConfigKeyResolutionControl);
                        MtcCallDb.Mtc_CallDbSetResolutionControl(Boolean.parseBoolean(value));
                        break;
                    }
                    case JRAccountConfigKeyVideoArs: {
                        String value = accountConfig.extraParams.get(JRAccountConstants.JRAccountConfigKeyVideoArs);
                        MtcCallDb.Mtc_CallDbSetVideoArs(Boolean.parseBoolean(value));
                        break;
                    }
                    case JRAccountConfigKeyFramerateMax: {
                        String value = accountConfig.extraParams.get(JRAccountConstants.JRAccountConfigKeyFramerateMax);
                        // FramerateMax and VideoFramerate both write the one stored frame rate and
                        // read back the same value.
                        MtcCallDb.Mtc_CallDbSetVideoFramerate(Integer.parseInt(value));
                        break;
                    }
                    case JRAccountConfigKeyVideoFramerateControl: {
                        String value = accountConfig.extraParams.get(JRAccountConstants.JRAccountConfigKeyVideoFramerateControl);
                        MtcCallDb.Mtc_CallDbSetFramerateControl(Boolean.parseBoolean(value));
                        break;
                    }
                    case JRAccountConfigKeyVideoFramerate: {
                        String value = accountConfig.extraParams.get(JRAccountConstants.JRAccountConfigKeyVideoFramerate);
                        MtcCallDb.Mtc_CallDbSetVideoFramerate(Integer.parseInt(value));
                        break;
                    }
                    case JRAccountConfigKeyKeyPeroid: {
                        String value = accountConfig.extraParams.get(JRAccountConstants.JRAccountConfigKeyKeyPeroid);
                        // Stored multiplied by 1000: "3" becomes 3000, and getAccountConfig
                        // divides by 1000 to return "3". Values above 2147483 overflow int in the
                        // multiplication.
                        MtcCallDb.Mtc_CallDbSetKeyPeriod(Integer.parseInt(value) * 1000);
                        break;
                    }
                    case JRAccountConfigKeyFir: {
                        String value = accountConfig.extraParams.get(JRAccountConstants.JRAccountConfigKeyFir);
                        MtcCallDb.Mtc_CallDbSetFir(Boolean.parseBoolean(value));
                        break;
                    }
                    case JRAccountConfigKeyFirByInfo: {
                        String value = accountConfig.extraParams.get(JRAccountConstants.JRAccountConfigKeyFirByInfo);
                        MtcCallDb.Mtc_CallDbSetFirByInfo(Boolean.parseBoolean(value));
                        break;
                    }
                    case JRAccountConfigKeyRpsi: {
                        String value = accountConfig.extraParams.get(JRAccountConstants.JRAccountConfigKeyRpsi);
                        MtcCallDb.Mtc_CallDbSetRpsiEnable(Boolean.parseBoolean(value));
                        break;
                    }
                    case JRAccountConfigKeyVideoFec: {
                        // Nothing is written for video FEC, yet getAccountConfig answers this key
                        // with the audio redundancy flag.
                        break;
                    }
                    case JRAccountConfigKeyVoiceFec: {
                        String value = accountConfig.extraParams.get(JRAccountConstants.JRAccountConfigKeyVoiceFec);
                        MtcCallDb.Mtc_CallDbSetAudioRed(Boolean.parseBoolean(value));
                        break;
                    }
                    case JRAccountConfigKeyNack: {
                        String value = accountConfig.extraParams.get(JRAccountConstants.JRAccountConfigKeyNack);
                        MtcCallDb.Mtc_CallDbSetNackEnable(Boolean.parseBoolean(value));
                        break;
                    }
                    case JRAccountConfigKeySrtpType: {
                        String value = accountConfig.extraParams.get(JRAccountConstants.JRAccountConfigKeySrtpType);
                        MtcCallDb.Mtc_CallDbSetSrtpCryptoType(Integer.parseInt(value));
                        break;
                    }
                    case JRAccountConfigKeyAudioRtcpmux: {
                        String value = accountConfig.extraParams.get(JRAccountConstants.JRAccountConfigKeyAudioRtcpmux);
                        MtcCallDb.Mtc_CallDbSetAudioRtcpMuxEnable(Boolean.parseBoolean(value));
                        break;
                    }
                    case JRAccountConfigKeyVideoRtcpmux: {
                        String value = accountConfig.extraParams.get(JRAccountConstants.JRAccountConfigKeyVideoRtcpmux);
                        MtcCallDb.Mtc_CallDbSetVideoRtcpMuxEnable(Boolean.parseBoolean(value));
                        break;
                    }
                    case JRAccountConfigKeyNatType: {
                        String value = accountConfig.extraParams.get(JRAccountConstants.JRAccountConfigKeyNatType);
                        MtcCliDb.Mtc_CliDbSetNatTraversalMode(Integer.parseInt(value));
                        break;
                    }
                    case JRAccountConfigKeyStunServer: {
                        String value = accountConfig.extraParams.get(JRAccountConstants.JRAccountConfigKeyStunServer);
                        MtcCliDb.Mtc_CliDbSetStunServerName(value);
                        break;
                    }
                    case JRAccountConfigKeyStunServerPort: {
                        String value = accountConfig.extraParams.get(JRAccountConstants.JRAccountConfigKeyStunServerPort);
                        MtcCliDb.Mtc_CliDbSetStunServerPort(Integer.parseInt(value));
                        break;
                    }
                    case JRAccountConfigKeyRtx: {
                        String value = accountConfig.extraParams.get(JRAccountConstants.JRAccountConfigKeyRtx);
                        MtcCallDb.Mtc_CallDbSetRtxEnable(Boolean.parseBoolean(value));
                        break;
                    }
                    case JRAccountConfigKeyBem: {
                        String value = accountConfig.extraParams.get(JRAccountConstants.JRAccountConfigKeyBem);
                        MtcCallDb.Mtc_CallDbSetVideoBem(Boolean.parseBoolean(value));
                        break;
                    }
                    default: {
                        break;
                    }
                }
            }
            // Apply and save run once, after all keys, so the new values are stored together; the
            // result is true once the loop ends, and the setters' own return values are not
            // examined.
            MtcCliDb.Mtc_CliDbApplyAll();
            MtcProf.Mtc_ProfSaveProvision();
            return true;
        }
        return false;
    }

    /**
     * Returns the named setting as a string, or null when Mtc_CliOpen fails or the key has no
     * case, such as LogLevel, AudioCode, DtmfNotify and VideoCode. Booleans become "true" or
     * "false" and numbers their decimal text, the forms setAccountConfig parses.
     */
    String getAccountConfig(JRAccountParam.getAccountConfig accountConfig) {
        String res = null;

        int ret = MtcCli.Mtc_CliOpen(accountConfig.accountName);
        if (ret == 0) {
            // Refreshes the cached session-timer fields for this account, which the SessType,
            // SessLen and SessMinLen cases return without asking the library.
            open(accountConfig.accountName);
            switch (accountConfig.paramKey) {
                case JRAccountConfigKeyUserName:
                    res = MtcCliDb.Mtc_CliDbGetUserName();
                    break;
                case JRAccountConfigKeyPassword:
                    res = MtcCliDb.Mtc_CliDbGetAuthPass();
                    break;
                case JRAccountConfigKeyAuthName:
                    res = MtcCliDb.Mtc_CliDbGetAuthName();
                    break;
                case JRAccountConfigKeyRegIp:
                    res = MtcCliDb.Mtc_CliDbGetSipRegIp();
                    break;
                case JRAccountConfigKeySipDscpValue:
                    res = String.valueOf(MtcCliDb.Mtc_CliDbGetSipDscpValue());
                    break;
                case JRAccountConfigKeyAudioDscpValue:
                    res = String.valueOf(MtcCallDb.Mtc_CallDbGetVoiceDscpValue());
                    break;
                case JRAccountConfigKeyVideoDscpValue:
                    res = String.valueOf(MtcCallDb.Mtc_CallDbGetVideoDscpValue());
                    break;
                case JRAccountConfigKeyTlsType:
                    res = String.valueOf(MtcCliDb.Mtc_CliDbGetTlsCliVeryType());
                    break;
                case JRAccountConfigKeySipTransportType:
                    res = String.valueOf(MtcCliDb.Mtc_CliDbGetSipRegTpt());
                    break;
                case JRAccountConfigKeyRegRealm:
                    res = MtcCliDb.Mtc_CliDbGetSipRegRealm();
                    break;
                case JRAccountConfigKeySipPort: {
                    // The port reported follows the transport type: 1 reads the TCP port, 2 the
                    // TLS port, and any other value keeps the UDP port read first.
                    short tpt = MtcCliDb.Mtc_CliDbGetSipRegTpt();
                    String sipPort = String.valueOf(MtcCliDb.Mtc_CliDbGetSipRegUdpPort());
                    if (tpt == 1) {
                        sipPort = String.valueOf(MtcCliDb.Mtc_CliDbGetSipRegTcpPort());
                    } else if (tpt == 2) {
                        sipPort = String.valueOf(MtcCliDb.Mtc_CliDbGetSipRegTlsPort());
                    }
                    res = sipPort;
                    break;
                }
                case JRAccountConfigKeyRegType:
                    res = String.valueOf(MtcCliCfg.Mtc_CliCfgGetRegSrvType());
                    break;
                case JRAccountConfigKeyRegNoDigest:
                    res = String.valueOf(MtcCliDb.Mtc_CliDbGetRegNoDigest());
                    break;
                case JRAccountConfigKeyRegExpireTime:
                    res = String.valueOf(MtcCliDb.Mtc_CliDbGetRegExpire());
                    break;
                case JRAccountConfigKeyOpenSubs:
                    res = String.valueOf(MtcCliDb.Mtc_CliDbGetSubsRegEvnt());
                    break;
                case JRAccountConfigKeySubsExpireTime:
                    res = String.valueOf(MtcCliDb.Mtc_CliDbGetSubsRegExpire());
                    break;
                case JRAccountConfigKeyPsHeartBeat:
                    res = String.valueOf(MtcCliDb.Mtc_CliDbGetHeartbeatTmr());
                    break;
                case JRAccountConfigKeyWifiHeartBeat:
                    res = String.valueOf(MtcCliDb.Mtc_CliDbGetWifiHeartbeatTmr());
                    break;
                case JRAccountConfigKeyVideoWAndH:
                    MtcNumber piVideoresolutionW = new MtcNumber();
                    MtcNumber piVideoresolutionH = new MtcNumber();
                    MtcCallDb.Mtc_CallDbGetVideoResolution(piVideoresolutionW, piVideoresolutionH);
                    int videoResolutionW = piVideoresolutionW.getValue();
                    int videoResolutionH = piVideoresolutionH.getValue();
                    // Joined with an upper-case X, the format setAccountConfig splits; a 640 by
                    // 480 setting comes back as "640X480".
                    res = videoResolutionW + "X" + videoResolutionH;
                    break;
                case JRAccountConfigKeyHeartbeat:
                    res = String.valueOf(MtcCliDb.Mtc_CliDbGetKeepAliveType());
                    break;
                case JRAccountConfigKeySessType:
                    res = String.valueOf(mSesstmrInfoType);
                    break;
                case JRAccountConfigKeySessLen:
                    res = String.valueOf(mSesstmrInfoLen);
                    break;
                case JRAccountConfigKeySessMinLen:
                    res = String.valueOf(mSesstmrInfoMinLen);
                    break;
                case JRAccountConfigKeyUseTelUri:
                    res = String.valueOf(MtcCliDb.Mtc_CliDbGetUseTelUri());
                    break;
                case JRAccountConfigKeyAudioBitrate:
                    res = String.valueOf(MtcCallDb.Mtc_CallDbGetAmrBitrate());
                    break;
                case JRAccountConfigKeyAudioPtime:
                    res = String.valueOf(MtcCallDb.Mtc_CallDbGetPtime());
                    break;
                case JRAccountConfigKeyDtmfType:
                    res = String.valueOf(MtcCallDb.Mtc_CallDbGetDtmfType());
                    break;
                case JRAccountConfigKeyDtmfPayload:
                    res = String.valueOf(MtcCallDb.Mtc_CallDbGetDtmfPayload());
                    break;
                // Read-only key: setAccountConfig sets this flag through SendAgcMode, where a
                // negative mode turns it off.
                case JRAccountConfigKeySendAgcEnable:
                    res = String.valueOf(MtcCallDb.Mtc_CallDbGetAgcEnable());
                    break;
                case JRAccountConfigKeySendAgcMode:
                    res = String.valueOf(MtcCallDb.Mtc_CallDbGetAgcMode());
                    break;
                case JRAccountConfigKeySendAgc:
                    res = String.valueOf(MtcCallDb.Mtc_CallDbGetAgcTarget());
                    break;
                // Receive-side counterpart, set through the RecvAgcMode key.
                case JRAccountConfigKeyRecvAgcEnable:
                    res = String.valueOf(MtcCallDb.Mtc_CallDbGetRxAgcEnable());
                    break;
                case JRAccountConfigKeyRecvAgc:
                    res = String.valueOf(MtcCallDb.Mtc_CallDbGetRxAgcTarget());
                    break;
                case JRAccountConfigKeyRecvAgcMode:
                    res = String.valueOf(MtcCallDb.Mtc_CallDbGetRxAgcMode());
                    break;
                case JRAccountConfigKeySendAnrMode:
                    res = String.valueOf(MtcCallDb.Mtc_CallDbGetAnrMode());
                    break;
                case JRAccountConfigKeySendAnr:
                    res = String.valueOf(MtcCallDb.Mtc_CallDbGetAnrEnable());
                    break;
                case JRAccountConfigKeyRecvAnrMode:
                    res = String.valueOf(MtcCallDb.Mtc_CallDbGetRxAnrMode());
                    break;
                case JRAccountConfigKeyRecvAnr:
                    res = String.valueOf(MtcCallDb.Mtc_CallDbGetRxAnrEnable());
                    break;
                case JRAccountConfigKeyBufferMinDelay: {
                    MtcNumber minDelay = new MtcNumber();
                    MtcNumber maxPacket = new MtcNumber();
                    // The jitter getter fills both holders; only the minimum delay is returned
                    // here.
                    MtcCallDb.Mtc_CallDbGetAudioJitterParms(minDelay, maxPacket);
                    res = String.valueOf(minDelay.getValue());
                    break;
                }
                case JRAccountConfigKeyBufferMaxPacket: {
                    MtcNumber minDelay = new MtcNumber();
                    MtcNumber maxPacket = new MtcNumber();
                    MtcCallDb.Mtc_CallDbGetAudioJitterParms(minDelay, maxPacket);
                    res = String.valueOf(maxPacket.getValue());
                    break;
                }
                case JRAccountConfigKeyVadMode:
                    res = String.valueOf(MtcCallDb.Mtc_CallDbGetVadMode());
                    break;
                case JRAccountConfigKeyVad:
                    res = String.valueOf(MtcCallDb.Mtc_CallDbGetVadEnable());
                    break;
                case JRAccountConfigKeyAec:
                    res = String.valueOf(MtcCallDb.Mtc_CallDbGetAecEnable());
                    break;
                case JRAccountConfigKeyAecMode:
                    res = String.valueOf(MtcCallDb.Mtc_CallDbGetAecMode() - 1);
                    break;
                case JRAccountConfigKeyFec:
                    res = String.valueOf(MtcCallDb.Mtc_CallDbGetAudioRed());
                    break;
                case JRAccountConfigKeyH264PacketMode:
                    res = String.valueOf(MtcCallDb.Mtc_CallDbGetVideoH264Packetmode());
                    break;
                case JRAccountConfigKeyH264Payload:
                    res = String.valueOf(MtcCallDb.Mtc_CallDbGetH264Payload());
                    break;
                case JRAccountConfigKeyBitrateValue:
                    res = String.valueOf(MtcCallDb.Mtc_CallDbGetVideoBitrate());
                    break;
                case JRAccountConfigKeyBitrateControl:
                    res = String.valueOf(MtcCallDb.Mtc_CallDbGetVideoArs());
                    break;
                case JRAccountConfigKeyResolutionControl:
                    res = String.valueOf(MtcCallDb.Mtc_CallDbGetResolutionControl());
                    break;
                case JRAccountConfigKeyVideoArs:
                    res = String.valueOf(MtcCallDb.Mtc_CallDbGetVideoArs());
                    break;
                case JRAccountConfigKeyFramerateMax:
                    res = String.valueOf(MtcCallDb.Mtc_CallDbGetVideoFramerate());
                    break;
                case JRAccountConfigKeyVideoFramerateControl:
                    res = String.valueOf(MtcCallDb.Mtc_CallDbGetFramerateControl());
                    break;
                case JRAccountConfigKeyVideoFramerate:
                    res = String.valueOf(MtcCallDb.Mtc_CallDbGetVideoFramerate());
                    break;
                case JRAccountConfigKeyKeyPeroid:
                    // Integer division drops any remainder, so a stored 2500 is returned as "2".
                    res = String.valueOf(MtcCallDb.Mtc_CallDbGetKeyPeriod() / 1000);
                    break;
                case JRAccountConfigKeyFir:
                    res = String.valueOf(MtcCallDb.Mtc_CallDbGetFir());
                    break;
                case JRAccountConfigKeyFirByInfo:
                    res = String.valueOf(MtcCallDb.Mtc_CallDbGetFirByInfo());
                    break;
                case JRAccountConfigKeyRpsi:
                    res = String.valueOf(MtcCallDb.Mtc_CallDbGetRpsiEnable());
                    break;
                // Both FEC keys report the audio redundancy flag, the one setting that Fec and
                // VoiceFec write.
                case JRAccountConfigKeyVideoFec:
                case JRAccountConfigKeyVoiceFec:
                    res = String.valueOf(MtcCallDb.Mtc_CallDbGetAudioRed());
                    break;
                case JRAccountConfigKeyNack:
                    res = String.valueOf(MtcCallDb.Mtc_CallDbGetNackEnable());
                    break;
                case JRAccountConfigKeySrtpType:
                    res = String.valueOf(MtcCallDb.Mtc_CallDbGetSrtpCryptoType());
                    break;
                case JRAccountConfigKeyAudioRtcpmux:
                    res = String.valueOf(MtcCallDb.Mtc_CallDbGetAudioRtcpMuxEnable());
                    break;
                case JRAccountConfigKeyVideoRtcpmux:
                    res = String.valueOf(MtcCallDb.Mtc_CallDbGetVideoRtcpMuxEnable());
                    break;
                case JRAccountConfigKeyNatType:
                    res = String.valueOf(MtcCliDb.Mtc_CliDbGetNatTraversalMode());
                    break;
                case JRAccountConfigKeyStunServer:
                    res = MtcCliDb.Mtc_CliDbGetStunServerName();
                    break;
                case JRAccountConfigKeyStunServerPort:
                    res = String.valueOf(MtcCliDb.Mtc_CliDbGetStunServerPort());
                    break;
                case JRAccountConfigKeyRtx:
                    res = String.valueOf(MtcCallDb.Mtc_CallDbGetRtxEnable());
                    break;
                case JRAccountConfigKeyBem:
                    res = String.valueOf(MtcCallDb.Mtc_CallDbGetVideoBem());
                    break;
                default:
                    break;
            }
        }
        return res;
    }

    /**
     * Lists profile users by index from 0 to the user count minus one; with no users the list is
     * empty. The count is asked again on each pass.
     */
    List<String> getAccountList() {
        List<String> accounts = new ArrayList<>();
        for (int i = 0; i < MtcProf.Mtc_ProfGetUserSize(); i++) {
            accounts.add(MtcProf.Mtc_ProfGetUser(i));
        }
        return accounts;
    }

    /**
     * Starts auto-configuration without an account: it opens with a null name, clears the MSISDN,
     * stores the server address and a registration server type of 4, applies and saves, then calls
     * Mtc_Cp. The returned cpId is what the agreement and OTP methods pass back to the library; a
     * cpId of -1 makes isSucceed false.
     */
    JRAutoConfigResult startAutoConfig(JRAutoConfigParam.StartAutoConfig startAutoConfig) {
        JRAutoConfigResult result = new JRAutoConfigResult();
        MtcCli.Mtc_CliOpen(null);
        MtcCpDb.Mtc_CpDbSetMsisdn(null);
        MtcCpDb.Mtc_CpDbSetSrvAddr(startAutoConfig.address);
        MtcCliCfg.Mtc_CliCfgSetRegSrvType(4);
        MtcCliDb.Mtc_CliDbApplyAll();
        MtcProf.Mtc_ProfSaveProvision();
        int cpId = MtcCp.Mtc_Cp(1, null);
        result.isSucceed = cpId != -1;
        result.cpId = cpId;
        return result;
    }

    /**
     * Acts on the session from startAutoConfig with action 0, where rejectAgreement passes 1;
     * success is a return of 0.
     */
    JRAutoConfigResult acceptAgreement(JRAutoConfigParam.AcceptAutoConfig acceptAutoConfig) {
        JRAutoConfigResult result = new JRAutoConfigResult();
        result.isSucceed = MtcCp.Mtc_CpAct(acceptAutoConfig.cpId, 0) == 0;
        return result;
    }

    JRAutoConfigResult rejectAgreement(JRAutoConfigParam.RejectAutoConfig rejectAutoConfig) {
        JRAutoConfigResult result = new JRAutoConfigResult();
        result.isSucceed = MtcCp.Mtc_CpAct(rejectAutoConfig.cpId, 1) == 0;
        return result;
    }

    /**
     * Needs both a number and a server address; TextUtils.isEmpty treats null and "" alike, and
     * either one empty logs and fails before any library call. Otherwise the profile is opened
     * under the number, which also becomes the MSISDN, the terminal fields are stored, the
     * database applied and saved, and only then is the number submitted to the session.
     */
    JRAutoConfigResult requestOTPCodeWithAccount(JRAutoConfigParam.RequestOTPCodeParam requestOTPCodeParam) {
        JRAutoConfigResult result = new JRAutoConfigResult();
        if (!TextUtils.isEmpty(requestOTPCodeParam.number) && !TextUtils.isEmpty(requestOTPCodeParam.address)) {
            MtcCli.Mtc_CliOpen(requestOTPCodeParam.number);
            MtcCpDb.Mtc_CpDbSetMsisdn(requestOTPCodeParam.number);
            MtcCpDb.Mtc_CpDbSetSrvAddr(requestOTPCodeParam.address);
            MtcCliCfg.Mtc_CliCfgSetRegSrvType(4);
            //----------自动配置前端信息设置--------
            MtcProvDb.Mtc_ProvDbSetTmnlVendor(requestOTPCodeParam.vendor);
            MtcProvDb.Mtc_ProvDbSetImei(requestOTPCodeParam.imei);
            // Model and type are fixed strings here; vendor and IMEI come from the caller.
            MtcProvDb.Mtc_ProvDbSetTmnlModel("SOUND");
            MtcProvDb.Mtc_ProvDbSetTmnlType("CUEI");

            MtcCliDb.Mtc_CliDbApplyAll();
            MtcProf.Mtc_ProfSaveProvision();
            int iRet = MtcCp.Mtc_CpPromptMSISDN(requestOTPCodeParam.cpId, requestOTPCodeParam.number);
            result.isSucceed = iRet == 0;
        } else {
            result.isSucceed = false;
            JRLog.log(TAG, "号码或DM服务器地址为空");
        }
        return result;
    }

    /**
     * An empty or null code fails without a library call; otherwise success means Mtc_CpPromptOTP
     * returned 0 for the given session.
     */
    JRAutoConfigResult startAutoConfigWithOTPCode(JRAutoConfigParam.StartWithOTPCodeParam startWithOTPCodeParam) {
        JRAutoConfigResult result = new JRAutoConfigResult();
        if (TextUtils.isEmpty(startWithOTPCodeParam.code)) {
            result.isSucceed = false;
            JRLog.log(TAG, "code为空");
        } else {
            result.isSucceed = (MtcCp.Mtc_CpPromptOTP(startWithOTPCodeParam.cpId, startWithOTPCodeParam.code) == 0);
        }
        return result;
    }

    /**
     * Loads the native libraries only when the primary or secondary ABI is armeabi-v7a, in the
     * order lemon, zmf, zvs, breakpad, and returns MtcClientNotify(false, 1) after that attempt.
     * Any other ABI returns MtcClientNotify(false, 4) and loads nothing.
     */
    MtcClientNotify loadLibrary() {
        if (Build.CPU_ABI.equals("armeabi-v7a") || Build.CPU_ABI2.equals("armeabi-v7a")) {
            try {
                System.loadLibrary("lemon");
                System.loadLibrary("zmf");
                System.loadLibrary("zvs");
                System.loadLibrary("breakpad");
            } catch (UnsatisfiedLinkError ex) {

            }
        }else{
            return new MtcClientNotify(false, 4);
        }
        return new MtcClientNotify(false, 1);
    }

    /**
     * Configures the client before starting it: license file, file encryption off, log directory
     * and context come first, media layers and callback singletons next, and only then is the
     * module registered and Mtc_CliInit run on the profile directory. A non-zero registration
     * returns code 5 and a non-zero init code 6, each with false; success returns true with code
     * 1.
     */
    MtcClientNotify initSDK(Context context, String logDir, String profileDir, String licensePath) {
        MtcCliCfg.Mtc_CliCfgSetLicenseFileName(licensePath);
        MtcCliCfg.Mtc_CliCfgSetFileEncrypt(false);
        MtcCliCfg.Mtc_CliCfgSetLogDir(logDir);
        MtcCliCfg.Mtc_CliCfgSetContext(context);

        //初始化zpand
        ZpandTimer.init(context, MtcUtils.getAppName(context));
        //初始化zmf
        ZmfAudio.initialize(context);
        ZmfVideo.initialize(context);
        //初始化回调
        MtcCliCallback.getInstance().init();
        //呼叫回调初始化
        if (mContainVoip) {
            MtcCallCallback.getInstance().init();
            // 会议回调初始化
            MtcConfCallback.getInstance().init();
        }
        //自动配置回调初始化
        MtcCpCallback.getInstance().init();
        if (mContainMsg) {
            //消息回调初始化
            MtcImCallback.getInstance().init();
            //群聊回调初始化
            MtcGsCallback.getInstance().init();
        }
        //回调初始化
        JRZmfCallback.getInstance().init();
        MtcCliHelper.initialize(context, MtcUtils.getAppName(context));
        // Registration runs before Mtc_CliInit, and if it fails init is not attempted.
        int ret = MtcModCmcc.Mtc_ModCmcc_Register();
        if (ret != 0) {
            return new MtcClientNotify(false, 5);
        }
        ret = MtcCli.Mtc_CliInit(profileDir);
        if (ret != 0) {
            return new MtcClientNotify(false, 6);
        }

        // A ring-mute flag left on in the provision is switched off, so any start that gets this
        // far leaves it off.
        if (MtcProvDb.Mtc_ProvDbGetRingMute()) {
            MtcProvDb.Mtc_ProvDbSetRingMute(false);
        }
        return new MtcClientNotify(true, 1);
    }

    /**
     * Opens the account, starts the client and, only if the start returns 0, logs in with the
     * current network type and an address whose family follows the database's IPv4 flag. True only
     * when both calls return 0.
     */
    boolean login(JRParam.Login login) {
        open(login.userName);
        int ret = MtcCli.Mtc_CliStart();
        if (ret == 0) {
            boolean isIpv4 = MtcCliDb.Mtc_CliDbGetUseIpv4();
            ret = MtcCli.Mtc_CliLogin(JRNet.getInstance().getNetType(), JRNet.getInstance().getIP(isIpv4));
        }
        return ret == 0;
    }

    boolean logout() {
        int res = MtcCli.Mtc_CliLogout();
        return res == 0;
    }

    int getRegState() {
        return MtcCli.Mtc_CliGetRegState();
    }

    String getSdkVersion() {
        return MtcVer.Mtc_GetVersion();
    }

    /**
     * Returns false when the License section has no Offline values; otherwise it checks AppID
     * values at indexes 0 up to that count minus one and returns true at the first that equals
     * "yes". TextUtils.equals gives false for a null entry.
     */
    boolean checkIsOfflineLicense() {
        int licenseSize = MtcLcs.Mtc_LcsGetSpecifiedKeySize("License", "Offline");
        if (licenseSize == 0) {
            return false;
        } else {
            for (int index = 0; index < licenseSize; index++) {
                String iden = MtcLcs.Mtc_LcsGetSpecifiedKeyVal("License", "AppID", index);
                if (TextUtils.equals(iden, "yes")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Traced through the encoded branch: 10 bytes pad to 12 and encode to 16, a page message. 675
     * bytes need no padding and encode to exactly 900, still a page message, while 676 bytes pad
     * to 678 and encode to 904, a large one. getBytes() uses the platform default charset, UTF-8
     * on Android, so a Chinese character counts as three bytes.
     */
    boolean isPageMessage(String text) {
        if (MtcImDb.Mtc_ImDbGetCpimBase64EncodeEnable()) {//是否编码
            int length = text.getBytes().length;//单位：字节（byte）,解码后字节大小
            length = length + (length % 3 != 0 ? 3 - length % 3 : 0);//追加位填充，追加后字节大小
            length = length * 4 / 3;//编码后总字节数
            return (length <= 900);//如果编码后字节大小不超过900则为paging，否则为large,apply中只考虑了两种
        } else {
            return (text.getBytes().length <= 900);//如果字节大小不超过900则为paging，否则为large
        }
    }

    /**
     * Picks the paging or large-message path from isPageMessage, sends to the formatted recipient
     * URI and fills the notify object from the returned id; state is SENDING for any id other than
     * -1.
     */
    MtcMessageNotify sendText(JRParam.Message messageParam) {
        MtcMessageNotify messageNotify = new MtcMessageNotify();
        messageNotify.direction = JRNotify.JR_MSG_SEND;
        messageNotify.recvNumber = messageParam.recvNumber;
        messageNotify.senderNumber = messageParam.senderNumber;
        messageNotify.text = messageParam.text;
        String uri = MtcUri.Mtc_UriFormatX(messageParam.recvNumber, false);
        int msgId = -1;
        if (isPageMessage(messageParam.text)) {
            msgId = MtcIm.Mtc_ImPMsgSend(null, uri, messageParam.text, false, true);
            messageNotify.imdnId = MtcIm.Mtc_ImPMsgGetImdnMsgId(msgId);
            // The library date-time is divided by 1000 for timeStamp, the same scaling the file
            // and location paths use.
            messageNotify.timeStamp = MtcIm.Mtc_ImPMsgGetDateTime(msgId) / 1000;
            messageNotify.messageType = JRNotify.JR_MSG_TYPE_PAGE_MSG;
        } else {
            msgId = MtcImLarge.Mtc_ImLMsgSend(null, uri, messageParam.text, 4);
            messageNotify.imdnId = MtcImLarge.Mtc_ImLMsgGetImdnMsgId(msgId);
            messageNotify.timeStamp = MtcImLarge.Mtc_ImLMsgGetDateTime(msgId) / 1000;
            messageNotify.messageType = JRNotify.JR_MSG_TYPE_LARGE_MSG;
        }
        if (msgId == -1) {
            messageNotify.state = JRNotify.JR_MSG_STATE_SEND_FAILED;
        } else {
            messageNotify.state = JRNotify.JR_MSG_STATE_SENDING;
        }
        return messageNotify;
    }

    /**
     * Sends with a thumbnail when thumbPath is non-empty and File2byte yields bytes, otherwise
     * without one. The transfer id is paired with the session id in MtcSessionStorage only when
     * the send returns an id other than -1.
     */
    MtcMessageNotify sendFile(JRParam.Message messageParam) {
        MtcMessageNotify messageNotify = new MtcMessageNotify();
        int msgId = 0;
        String uri = MtcUri.Mtc_UriFormatX(messageParam.recvNumber, false);
        byte[] pData = null;
        if (!TextUtils.isEmpty(messageParam.thumbPath)) {
            pData = MtcUtils.File2byte(messageParam.thumbPath);
        }
        if (pData != null) {
            msgId = MtcImFile.Mtc_ImFileTrsfCThumb(null, uri, messageParam.filePath,
                    messageParam.fileType, messageParam.duration, pData);
        } else {
            msgId = MtcImFile.Mtc_ImFileTrsf(null, null, uri, messageParam.filePath,
                    messageParam.fileType, messageParam.duration);
        }
        String transId = MtcImFile.Mtc_ImFileGetTrsfId(msgId);
        // The sender number comes from the client database rather than from messageParam, unlike
        // sendText.
        messageNotify.senderNumber = MtcCliDb.Mtc_CliDbGetUserName();
        messageNotify.recvNumber = messageParam.recvNumber;
        messageNotify.direction = JRNotify.JR_MSG_SEND;
        messageNotify.filePath = messageParam.filePath;
        messageNotify.thumbPath = messageParam.thumbPath;
        messageNotify.fileType = messageParam.fileType;
        messageNotify.duration = messageParam.duration;
        messageNotify.imdnId = MtcImFile.Mtc_ImFileGetImdnMsgId(msgId);
        messageNotify.transId = transId;
        messageNotify.timeStamp = MtcImFile.Mtc_ImFileGetDateTime(msgId) / 1000;
        messageNotify.messageType = messageParam.messageType;
        if (msgId == -1) {
            messageNotify.state = JRNotify.JR_MSG_STATE_SEND_FAILED;
        } else {
            messageNotify.state = JRNotify.JR_MSG_STATE_SENDING;
            // The same pairing of transfer id and session id is saved by sendGeo and by
            // transferMessage after a fetch or resume.
            MtcSessionStorage.getInstance().saveSessionId(transId, msgId);
        }
        return messageNotify;
    }

    /**
     * Pushes coordinates, radius and label to the formatted recipient through the group-info
     * layer; the notify object is filled and the session saved under its transfer id as for a
     * file.
     */
    MtcMessageNotify sendGeo(JRParam.Message messageParam) {
        MtcMessageNotify messageNotify = new MtcMessageNotify();
        String uri = MtcUri.Mtc_UriFormatX(messageParam.recvNumber, false);
        int msgId = MtcGsGinfo.Mtc_GsGInfoPushCoord(null, messageParam.latitude, messageParam.longitude, messageParam.radius, uri, messageParam.label);
        String transId = MtcGsGinfo.Mtc_GsGInfoGetTrsfId(msgId);
        messageNotify.label = messageParam.label;
        messageNotify.latitude = messageParam.latitude;
        messageNotify.longitude = messageParam.longitude;
        messageNotify.radius = messageParam.radius;
        messageNotify.messageType = messageParam.messageType;
        messageNotify.senderNumber = MtcCliDb.Mtc_CliDbGetUserName();
        messageNotify.recvNumber = messageParam.recvNumber;
        messageNotify.direction = JRNotify.JR_MSG_SEND;
        messageNotify.imdnId = MtcGsGinfo.Mtc_GsGInfoGetImdnMsgId(msgId);
        messageNotify.transId = transId;
        messageNotify.timeStamp = MtcGsGinfo.Mtc_GsGInfoGetDateTime(msgId) / 1000;
        if (msgId == -1) {
            messageNotify.state = JRNotify.JR_MSG_STATE_SEND_FAILED;
        } else {
            messageNotify.state = JRNotify.JR_MSG_STATE_SENDING;
            MtcSessionStorage.getInstance().saveSessionId(transId, msgId);
        }
        return messageNotify;
    }

    /**
     * Fails at once when there is no transfer id, also marking messageParam as RECEIVE_FAILED. A
     * non-zero sessId accepts that pushed session; a sessId of 0 fetches by transfer id from the
     * sender's URI through Mtc_GInfoFetchViaMsrp. Success is a return of 0.
     */
    JRResult fetchGeo(JRParam.Message messageParam) {
        String uri = MtcUri.Mtc_UriFormatX(messageParam.senderNumber, false);
        int ret = -1;
        if (TextUtils.isEmpty(messageParam.transId)) {
            messageParam.state = JRNotify.JR_MSG_STATE_RECEIVE_FAILED;
            return new JRResult(false);
        }
        if (messageParam.sessId != 0) {
            ret = MtcGsGinfo.Mtc_GsGInfoPushAcpt(messageParam.sessId);
        } else {
            ret = MtcGsGinfo.Mtc_GInfoFetchViaMsrp(null, uri, messageParam.transId);
        }
        return new JRResult(ret == 0);
    }

    /**
     * True when Mtc_ImFileRelease returns 0; resuming goes through transferMessage with a non-zero
     * transferSize.
     */
    JRResult pauseFileMessage(JRParam.Message messageParam) {
        int res = MtcImFile.Mtc_ImFileRelease(messageParam.sessId);
        return new JRResult(res == 0);
    }

    boolean pauseFileMessage(JRMessageItem item) {
        return false;
    }

    /**
     * Starts or resumes a file transfer. The peer is the sender for a received message and the
     * recipient otherwise. A transferSize of 0 is a first receive; any other value resumes, from
     * the sender side when direction is JR_MSG_SEND and from the receiver side otherwise.
     * Thumbnail bytes are passed only to the sender-side resume.
     */
    JRResult transferMessage(JRParam.Message messageParam) {
        String peerUri = "";
        byte[] pData = null;
        String thumbPath = messageParam.thumbPath;
        String filePath = messageParam.filePath;
        String fileType = messageParam.fileType;
        int duration = messageParam.duration;
        int fileSize = messageParam.fileSize;
        int transfFileSize = messageParam.transferSize;
        String strTransfId = messageParam.transId;
        String strImdnMsgId = messageParam.imdnId;

        if (messageParam.direction == JRNotify.JR_MSG_RECV) {
            peerUri = MtcUri.Mtc_UriFormatX(messageParam.senderNumber, false);
        } else {
            peerUri = MtcUri.Mtc_UriFormatX(messageParam.recvNumber, false);
        }
        JRLog.log(TAG, "peerUri  " + peerUri);
        JRLog.log(TAG, "fileType  " + messageParam.fileType);
        JRLog.log(TAG, "filePth  " + messageParam.filePath);
        JRLog.log(TAG, "transId  " + strTransfId);
        if (!TextUtils.isEmpty(thumbPath)) {
            pData = MtcUtils.File2byte(thumbPath);
        }
        int msgId = -1;
        int sessId = messageParam.sessId;
        if (TextUtils.isEmpty(messageParam.transId)) {//没有transid代表断点续传无法使用
            return new JRResult(false);
        }
        // On a first receive with a pending session, the accepted session counts when the accept
        // returns 0. A first call with direction 1 returns false.
        if (messageParam.transferSize == 0) {//首次接收    接收端
            if (messageParam.direction == JRNotify.JR_MSG_RECV) {
                if (sessId != 0) {
                    // The accept's return decides success: 0 makes sessId the message id, anything
                    // else leaves it at -1. Nothing new is stored in MtcSessionStorage for an
                    // accepted session.
                    if (MtcImFile.Mtc_ImFileAccept(sessId, filePath) == 0) msgId = sessId;
                    JRLog.log(TAG, "transferMessage: sess  " + sessId);
                } else {
                    // With no pending session the file is fetched by transfer id; the new transfer
                    // id replaces messageParam.transId, and the session is stored under it only
                    // for an id other than -1.
                    msgId = MtcImFile.Mtc_ImFileFetchViaMsrp(null, peerUri, strTransfId, filePath, fileType);
                    messageParam.transId = MtcImFile.Mtc_ImFileGetTrsfId(msgId);
                    if (msgId != -1) MtcSessionStorage.getInstance().saveSessionId(messageParam.transId, msgId);
                    JRLog.log(TAG, "transferMessage: tran " + msgId);
                }
            }
            return new JRResult(msgId != -1);
        } else {//断点续传
            if (messageParam.direction == JRNotify.JR_MSG_SEND) {//发送端
                // Sender-side resume passes the IMDN id, duration, total size, transferred size
                // and the thumbnail bytes, which are null without a thumbPath.
                msgId = MtcImFile.Mtc_ImFileResumeBySender(null, null, peerUri, strTransfId, strImdnMsgId, filePath,
                        fileType, duration, fileSize, transfFileSize, pData);
                JRLog.log(TAG, "Mtc_ImFileResumeBySender: strImdnMsgId" + strImdnMsgId);
            } else {                                                        //接收端
                // Receiver-side resume takes no IMDN id, duration or thumbnail.
                msgId = MtcImFile.Mtc_ImFileResumeByRecver(null, null, peerUri, strTransfId,
                        filePath, fileType, fileSize, transfFileSize);
                JRLog.log(TAG, "Mtc_ImFileResumeByRecver: " + msgId);
            }
            // transId is replaced with the id the resumed transfer reports, and the session is
            // saved under it so that the transfer can be paused again.
            messageParam.transId = MtcImFile.Mtc_ImFileGetTrsfId(msgId);
            if (msgId != -1) {
                MtcSessionStorage.getInstance().saveSessionId(messageParam.transId, msgId);
                return new JRResult(true);
            }
        }
        return new JRResult(false);
    }

    /**
     * Only the first member is dialled. callId is replaced, and the result is true, only when the
     * call returns an id other than -1.
     */
    JRResult call(JRParam.Call call) {
        int callId = -1;
        // An empty or null member list fails before any URI is built.
        if (call.memberList == null || call.memberList.size() == 0) {
            return new JRResult(false);
        } else {
            JRCallMember member = call.memberList.get(0);
            String number = MtcUri.Mtc_UriFormatX(member.getNumber(), false);
            // Only isVideo varies; the null and true arguments are the same for audio and video
            // calls.
            callId = MtcCall.Mtc_SessCall(number, null, true, call.isVideo);
            if (callId != -1) call.callId = callId;
        }
        return new JRResult(callId != -1);
    }

    /**
     * The current user's number is skipped so they are not invited to their own conference.
     * Numbers lose their country code before the URI is built. callId is set, and the result is
     * true, only when the invite returns 0.
     */
    JRResult multiCall(JRParam.Call call) {
        // An empty or null member list returns false without creating a conference.
        if (call.memberList == null || call.memberList.size() == 0) {
            return new JRResult(false);
        } else {
            // The conference and participant list are created before any member is checked, so
            // they exist even when every member is filtered out.
            int confId = MtcConf.Mtc_ConfCreate();
            int invitePartpId = MtcPartp.Mtc_PartpLstCreate(2);
            for (JRCallMember callMember : call.memberList) {
                // 过滤掉当前登陆的用户
                if (!TextUtils.equals(callMember.getNumber(), call.existNumber)) {
                    JRLog.log("", "not existnumber " + callMember.getNumber());
                    MtcPartp.Mtc_PartpLstAddPartp(invitePartpId, null, MtcUri.Mtc_UriFormatX(
                            JRCommonUtils.formatPhoneWithoutCountryCode(callMember.getNumber()), false));
                }
            }
            // The caller's cookie is passed through to the invitation.
            int result = MtcConf.Mtc_ConfIvtUserLst(confId, call.cookie, invitePartpId, false);
            if (result == 0) call.callId = confId;
            return new JRResult(result == 0);
        }
    }

    /**
     * Invites each existing session into the conference. Each id must be decimal text, since
     * Integer.parseInt throws on anything else; each invite's result is only logged, and the
     * method returns true once all ids are tried.
     */
    JRResult ivtSess(ArrayList<String> sessIds, int confId) {
        for (String id : sessIds) {
            int sessId = Integer.parseInt(id);
            int result = MtcConf.Mtc_ConfIvtSess(confId, sessId);
            JRLog.log("", "ivtSession  " + sessId + "    " + confId + "   " + (result == 0));
        }
        return new JRResult(true);
    }

    /**
     * callId changes, and the result is true, only if setup returns 0.
     */
    JRResult merge(JRParam.Call call) {
        // A new conference id is created on every call, and setup uses the caller's cookie.
        int confId = MtcConf.Mtc_ConfCreate();//创建会议ID
        int result = MtcConf.Mtc_ConfSetup(confId, call.cookie);
        if (result == 0) {
            call.callId = confId;
        }
        return new JRResult(result == 0);
    }

    JRResult addMultiCallMember(int confId, String number) {
        // Here the number goes through formatPhoneWithCountryCode, while multiCall uses
        // formatPhoneWithoutCountryCode.
        int result = MtcConf.Mtc_ConfIvtUser(confId, MtcUri.Mtc_UriFormatX(JRCommonUtils.formatPhoneWithCountryCode(number), false));
        return new JRResult(result == 0);
    }

    JRResult removeMultiCallMember(int confId, String number) {
        // Uses the same formatting as addMultiCallMember, so the removed URI is built the same way
        // as the invited one.
        int result = MtcConf.Mtc_ConfKickUser(confId, MtcUri.Mtc_UriFormatX(JRCommonUtils.formatPhoneWithCountryCode(number), false));
        return new JRResult(result == 0);
    }

    /**
     * A call that is already held fails. isHold chooses unhold. Conferences are held and unheld
     * through the conference call.
     */
    JRResult hold(JRParam.Call call) {
        if (call == null) {
            return new JRResult(false);
        }
        if (call.isHeld) {
            return new JRResult(false);
        }
        int res = -1;
        // With isConference this gives four calls: isHold false holds a session or passes true to
        // Mtc_ConfHold; isHold true unholds a session or passes false.
        if (!call.isHold) {
            if (call.isConference) {
                res = MtcConf.Mtc_ConfHold(call.callId, true);
            } else {
                res = MtcCall.Mtc_SessHold(call.callId);
            }
        } else if (call.isConference) {
            res = MtcConf.Mtc_ConfHold(call.callId, false);
        } else {
            res = MtcCall.Mtc_SessUnhold(call.callId);
        }
        return new JRResult(res == 0);
    }

    JRResult mute(JRParam.Call call) {
        if (call == null) {
            return new JRResult(false);
        }
        int res = -1;
        if (call.isConference) {
            // The flag sent is the opposite of isMute: a call with isMute false sends true, and
            // one with isMute true sends false.
            res = MtcConf.Mtc_ConfSetMicMute(call.callId, !call.isMute);
        } else {
            res = MtcCall.Mtc_SessSetMicMute(call.callId, !call.isMute);
        }
        return new JRResult(res == 0);
    }

    JRResult updateCall(JRParam.Call call) {
        if (call == null) {
            return new JRResult(false);
        }
        // The second argument is fixed at true; isVideo picks whether video is requested.
        int res = MtcCall.Mtc_SessUpdate(call.callId, true, call.isVideo);
        return new JRResult(res == 0);
    }

    JRResult answerUpdate(JRParam.Call call) {
        int res = -1;
        // Both branches accept the update and differ only in the video flag, which follows
        // isVideo.
        if (call.isVideo) {
            res = MtcCall.Mtc_SessUpdateRsp(call.callId, true, true);
        } else {
            res = MtcCall.Mtc_SessUpdateRsp(call.callId, true, false);
        }
        return new JRResult(res == 0);
    }

    JRResult terminate(JRParam.Call call, int reason) {
        int res = -1;
        if (call == null) {
            return new JRResult(false);
        }
        if (call.isConference) {
            // The reason code is passed unchanged to either terminate call.
            res = MtcConf.Mtc_ConfTerm(call.callId, reason, false);
        } else {
            res = MtcCall.Mtc_SessTerm(call.callId, reason);
        }
        return new JRResult(res == 0);
    }

    JRResult answer(JRParam.Call call, boolean isVideo) {
        int res = -1;
        if (call == null) {
            return new JRResult(false);
        }
        // Conferences are accepted without looking at isVideo. For one-to-one calls an audio call
        // ignores isVideo, a video call is answered with video only when isVideo is true, and any
        // other callType leaves res at -1, so nothing is answered and false is returned.
        if (call.isConference) {
            res = MtcConf.Mtc_ConfAcpt(call.callId, null);
        } else {
            switch (call.callType) {
                case JRNotify.JR_CALL_TYPE_ONE_AUDIO:
                    res = MtcCall.Mtc_SessAnswer(call.callId, null, true, false);
                    break;
                case JRNotify.JR_CALL_TYPE_ONE_VIDEO:
                    if (isVideo) {
                        res = MtcCall.Mtc_SessAnswer(call.callId, null, true, true);
                    } else {
                        res = MtcCall.Mtc_SessAnswer(call.callId, null, true, false);
                    }
                    break;
            }
        }
        if (res == 0) {
            // The call object is updated and audio started only after a successful answer;
            // beginTime uses the wall clock.
            call.beginTime = System.currentTimeMillis();
            call.selfNumber = JRClient.getInstance().getCurLoginNumber();
            call.callState = JRNotify.JR_CALL_STATE_CONNECTING;
            call.callDirection = JRNotify.JR_CALL_INCOMING;
            JRMediaDevice.getInstance().startAudio();
        }
        return new JRResult(res == 0);
    }

    JRResult sendDtmf(JRParam.Call call, int type) {
        if (call == null) {
            return new JRResult(false);
        }
        int res = MtcCall.Mtc_SessDtmf(call.callId, type);
        return new JRResult(res == 0);
    }

    JRResult attach(int callId, String camera) {
        // An id of -1 fails before the library is called; detach and startVideo use the same
        // guard.
        if (callId == -1)
            return new JRResult(false);
        int res = MtcCall.Mtc_SessCameraAttach(callId, camera);
        return new JRResult(res == 0);
    }

    JRResult detach(int callId) {
        if (callId == -1)
            return new JRResult(false);
        int res = MtcCall.Mtc_SessCameraDetach(callId);
        return new JRResult(res == 0);
    }

    JRResult startVideo(int callId) {
        if (callId == -1)
            return new JRResult(false);
        int res = MtcCall.Mtc_SessVideoStart(callId);
        return new JRResult(res == 0);
    }

    String getCallSessionName(int callId) {
        // An id of -1 gives an empty string instead of a library call.
        if (callId == -1) {
            return "";
        }
        return MtcCall.Mtc_SessGetName(callId);
    }

    String getStatistics(JRParam.Call call) {
        String s;
        // isVideo picks the video statistics; otherwise the audio statistics are returned.
        if (call.isVideo) {
            s = MtcCall.Mtc_SessGetVideoStat(call.callId);
        } else {
            s = MtcCall.Mtc_SessGetAudioStat(call.callId);
        }
        return s;
    }

    /**
     * Copies an asset to the path given as dstDir, which is opened as the output file itself, in 1
     * KB chunks until read returns -1. Any exception is printed and not rethrown.
     */
    void saveAssetFile(Context context, String assetName, String dstDir) {
        AssetManager assets = context.getAssets();
        InputStream in = null;
        OutputStream out = null;
        try {
            in = assets.open(assetName);
            out = new FileOutputStream(dstDir);
            byte[] buffer = new byte[1024];
            int read = 0;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            in.close();
            in = null;
            out.flush();
            out.close();
            out = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Implemented by receivers of notify(); onNotify runs on the main thread, in registration
     * order.
     */
    interface MtcNotifyListener {
        void onNotify(JRNotify msg);
    }

}
