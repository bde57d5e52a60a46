/*
 * Implements the client facade on top of MtcEngine: it starts SDK setup, passes login and logout
 * through, and turns engine notifications into JRClientCallback calls. The constructor registers
 * this object as an engine listener, so the init and registration outcomes arrive in onNotify
 * rather than as return values. Callbacks are kept in a copy-on-write list, so a callback may add
 * or remove callbacks while a notification is being delivered.
 */
package com.zenrimex.rcs;

import android.content.Context;
import android.text.TextUtils;

import com.zenrimex.rcs.utils.JRMessageUtils;

import java.util.concurrent.CopyOnWriteArrayList;

public class JRClientImpl extends JRClient implements MtcEngine.MtcNotifyListener {

    private Context mContext;

    private CopyOnWriteArrayList<JRClientCallback> mCallbacks;

    /**
     * Package-private; JRClient.getInstance calls it. Registering here puts the listener in place
     * before any init or login request is made.
     */
    JRClientImpl() {
        mCallbacks = new CopyOnWriteArrayList<>();
        MtcEngine.getInstance().addMtcNotifyListener(this);
    }

    @Override
    public void startInitWithAppkey(Context context, String appKey) {

        JRParam.InitSdk initSdk = new JRParam.InitSdk();
        // JRNet is initialized before the license check, and the context is kept for getContext.
        JRNet.getInstance().initialize(context);

        mContext = context;

        initSdk.context = context;
        initSdk.appKey = appKey;

        // The license source is chosen in this order: a license already in files is used offline
        // first. Otherwise one found in assets is copied to files/license.sign and used offline.
        // With neither, the online path is taken.
        if (JRInternal.getInstance().existsLicenseInFiles(initSdk)) {
            JRInternal.getInstance().initSDKWithOfflineLicense(initSdk);
        } else if (JRInternal.getInstance().existsLicenseInAsset(initSdk)) {
            String filename = "license.sign";
            String outputFilePath = initSdk.context.getFilesDir().getAbsolutePath() + "/" + filename;
            MtcEngine.getInstance().saveAssetFile(initSdk.context, filename, outputFilePath);
            JRInternal.getInstance().initSDKWithOfflineLicense(initSdk);
        } else {
            JRInternal.getInstance().initSDKWithOnlineLicense(initSdk);
        }

    }

    @Override
    public boolean login(String user) {
        // A null or empty user returns false without contacting the engine; otherwise this returns
        // whatever MtcEngine.login returns.
        if (TextUtils.isEmpty(user)) {
            return false;
        }

        JRParam.Login login = new JRParam.Login();
        login.userName = user;

        return MtcEngine.getInstance().login(login);
    }

    @Override
    public String getCurAccount() {
        return MtcEngine.getInstance().getCurrentAccount();
    }

    @Override
    public String getCurLoginNumber() {
        return MtcEngine.getInstance().getCurrentNumber();
    }

    @Override
    public boolean logout() {
        return MtcEngine.getInstance().logout();
    }

    @Override
    public JRClientConstants.JRClientState getState() {
        return getJRRegState(MtcEngine.getInstance().getRegState());
    }

    @Override
    public Context getContext() {
        return mContext;
    }


    @Override
    public void addCallback(JRClientCallback callback) {
        // Adding a callback that is already present, by equals, keeps a single entry, so it is not
        // notified twice.
        if (!mCallbacks.contains(callback)) {
            mCallbacks.add(callback);
        }
    }

    @Override
    public void removeCallback(JRClientCallback callback) {
        mCallbacks.remove(callback);

    }

    @Override
    public void onNotify(JRNotify notify) {
        // A null notify or a null clientNotify is ignored, and an unknown type string falls to
        // default, which does nothing.
        if (notify != null && mCallbacks != null && notify.clientNotify != null) {
            String type = notify.clientNotify.type;
            switch (type) {
                //sdk初始化回调
                case "type_client_init":
                    // On success the reason is always RESULT_SUCCESS; on failure the engine reason
                    // goes through getFailReason.
                    if (notify.clientNotify.isSucc) {
                        for (JRClientCallback callback : mCallbacks) {
                            callback.onClientInitResult(true, JRClientConstants.JRClientReason.RESULT_SUCCESS);
                        }

                    } else {
                        for (JRClientCallback callback : mCallbacks) {
                            callback.onClientInitResult(false, getFailReason(notify.clientNotify.reason));
                        }
                    }
                    break;
                // State 2 reports a successful login, and state 0 ends either a login attempt or a
                // session. States 1 and 3 only produce onClientStateChange. Any login or logout
                // callback comes before onClientStateChange: state 2 with reason 0 gives
                // onClientLoginResult(true, JR_CLI_REG_ERR_NONE), then
                // onClientStateChange(JR_REG_STATE_REGED, 0).
                case "type_client_state_change":
                    //state stable  2
                    //Changing      1
                    //unregister    3
                    //offline/alert 0
                    if (notify.clientNotify.state == 2) {
                        for (JRClientCallback callback : mCallbacks) {
                            callback.onClientLoginResult(true, JRClientConstants.JRClientRegErrorCode.JR_CLI_REG_ERR_NONE);
                        }

                    } else if (notify.clientNotify.state == 0) {
                        // A registrar error ends a login attempt; a plain logout (no error) is a logout.
                        JRClientConstants.JRClientRegErrorCode error = JRMessageUtils.getStatMsg(notify.clientNotify.reason);
                        // getStatMsg runs once per notification, so every callback gets the same
                        // verdict.
                        for (JRClientCallback callback : mCallbacks) {
                            if (error != JRClientConstants.JRClientRegErrorCode.JR_CLI_REG_ERR_NONE) {
                                callback.onClientLoginResult(false, error);
                            } else {
                                callback.onClientLogoutResult();
                            }
                        }

                    }

                    // This is sent for every state value, with the raw engine reason passed
                    // through unchanged.
                    for (JRClientCallback callback : mCallbacks) {
                        callback.onClientStateChange(getJRRegState(notify.clientNotify.state), notify.clientNotify.reason);
                    }
                    break;
                default:
                    break;

            }
        }
    }

    /**
     * Any code other than 1, 2 or 3, such as 0, yields IDLE, and getState applies this same
     * mapping to MtcEngine.getRegState().
     */
    private JRClientConstants.JRClientState getJRRegState(int statCode) {
        if (statCode == 1) {
            return JRClientConstants.JRClientState.JR_REG_STATE_REGING;
        } else if (statCode == 3) {
            return JRClientConstants.JRClientState.JR_REG_STATE_UNREGING;
        } else if (statCode == 2) {
            return JRClientConstants.JRClientState.JR_REG_STATE_REGED;
        } else {
            return JRClientConstants.JRClientState.JR_REG_STATE_IDLE;
        }
    }


    /**
     * Only the failure path uses this. Codes 2 to 7 pick a specific reason, while 1 and any other
     * code return RESULT_SUCCESS and isSuccess stays false.
     */
    private JRClientConstants.JRClientReason getFailReason(int reason) {
        switch (reason) {

            case 1:
                return JRClientConstants.JRClientReason.RESULT_SUCCESS;
            case 2:
                return JRClientConstants.JRClientReason.RESULT_SDK_FLODER_CREATE_ERROR;
            case 3:
                return JRClientConstants.JRClientReason.RESULT_UNSATISFIED_LINK_ERROR;
            case 4:
                return JRClientConstants.JRClientReason.RESULT_CPU_NOT_SUPPORTED;
            case 5:
                return JRClientConstants.JRClientReason.RESULT_LICENSE_EXPIRED;
            case 6:
                return JRClientConstants.JRClientReason.RESULT_INIT_ERROR;
            case 7:
                return JRClientConstants.JRClientReason.RESULT_DOWNLOAD_LICENSE_ERROR;
            default:
                return JRClientConstants.JRClientReason.RESULT_SUCCESS;

        }
    }
}
