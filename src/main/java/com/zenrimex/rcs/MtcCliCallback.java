/*
 * Receives login and registration callbacks from the native client layer and turns registration
 * state changes into client notifications posted to MtcEngine. getInstance creates one shared
 * instance on first call, and init must be called on it to register with MtcCliCb before any
 * callback can arrive. Only the digest challenge and the registration state change do any work;
 * the other callbacks have empty bodies.
 */
package com.zenrimex.rcs;

import com.zenrimex.cmcc.app.lemon.MtcCli;
import com.zenrimex.cmcc.app.lemon.MtcCliDb;
import com.zenrimex.cmcc.app.lemon.callback.MtcCliCb;

public class MtcCliCallback implements MtcCliCb.Callback {

    private static MtcCliCallback sCallback;

    public static MtcCliCallback getInstance() {
        if (sCallback == null) {
            sCallback = new MtcCliCallback();
        }
        return sCallback;
    }

    public void init() {
        MtcCliCb.registerCallback(this);
    }

    @Override
    public void mtcCliCbRegOk() {

    }

    @Override
    public void mtcCliCbRegFailed(int dwStatCode) {

    }

    /**
     * Answers a digest authentication challenge for registration dwRegId with the password stored
     * in MtcCliDb. The auth type and nonce are not used here.
     */
    @Override
    public void mtcCliCbAuthInd(int dwAuthType, int dwRegId, String pcNonce) {
        MtcCli.Mtc_CliEnterDgstPwd(dwRegId, MtcCliDb.Mtc_CliDbGetAuthPass());
    }

    @Override
    public void mtcCliCbServLoginOk() {

    }

    @Override
    public void mtcCliCbLclLoginOk() {

    }

    @Override
    public void mtcCliCbLoginFailed(int dwStatCode) {

    }

    @Override
    public void mtcCliCbRefreshOk(boolean bActive, boolean bChanged) {

    }

    @Override
    public void mtcCliCbRefreshFailed(boolean bActive, int dwStatCode) {

    }

    @Override
    public void mtcCliCbLclLogout() {

    }

    @Override
    public void mtcCliCbServLogout(boolean bActive, int iStatCode, int dwExpires) {

    }

    /**
     * Handles two registration states. State 0 clears the stored session id and then posts a state
     * change only for the listed status codes. State 2 posts a state change for any status code,
     * and other states are ignored. For example, state 0 with code 57601 clears the session but
     * posts nothing, since 57601 is not listed.
     */
    @Override
    public void mtcCliCbRegStatChanged(int iRegStat, int dwStatCode) {

        String curUser = MtcCliDb.Mtc_CliDbGetUserName();
        MtcClientNotify clientNotify = new MtcClientNotify();
        if (iRegStat == 0) {
            // The session id is cleared before the switch, so this happens for every status code
            // under state 0.
            MtcSessionStorage.getInstance().clearSessionId();
            // 注销或登录失败时通知客户端状态变化
            switch (dwStatCode) {
                case 57600:
                case 57602:
                case 57603:
                case 57604:
                case 57605:
                case 57606:
                case 57607:
                case 57608:
                case 57609:
                case 57610:
                case 57611:
                case 57614:
                case 57616:
                case 57617:
                case 57618:
                case 57619:
                case 57621:
                case 57622:
                case 57623:
                case 57624:
                case 57800:
                    clientNotify.user = curUser;
                    clientNotify.reason = dwStatCode;
                    clientNotify.state = iRegStat;
                    clientNotify.type = MtcClientNotify.TYPE_CLIENT_STATE_CHANGE;
                    // The third argument is 0 here, while failure paths elsewhere pass a JRNotify
                    // error constant in that position.
                    JRNotify localNotify = JRNotify.createWithClient("type_client", clientNotify, 0);
                    MtcEngine.getInstance().notify(localNotify);
                    break;
            }
        } else if (iRegStat == 2) {
            clientNotify.user = curUser;
            clientNotify.reason = dwStatCode;
            clientNotify.state = iRegStat;
            clientNotify.type = MtcClientNotify.TYPE_CLIENT_STATE_CHANGE;
            JRNotify localNotify = JRNotify.createWithClient("type_client", clientNotify, 0);
            MtcEngine.getInstance().notify(localNotify);
        }
    }

    @Override
    public void mtcCliCbBeforeLogin() {

    }


}
