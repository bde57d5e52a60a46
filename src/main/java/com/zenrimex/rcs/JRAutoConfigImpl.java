/*
 * Runs the auto-configuration flow for the JRAutoConfig API on top of MtcEngine. startAutoConfig
 * checks the network, keeps the address, vendor and IMEI, and records the run's cpId when the
 * engine reports success. That cpId is shared state. Accept, reject and the OTP calls send it
 * back, and onNotify uses it to drop engine events that belong to any other run. So
 * startAutoConfig must succeed before the later calls refer to a real run. Matching events are
 * turned into callback calls that are posted to the main thread.
 */
package com.zenrimex.rcs;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.concurrent.CopyOnWriteArrayList;

public class JRAutoConfigImpl extends JRAutoConfig implements MtcEngine.MtcNotifyListener {

    /**
     * Read on the main thread inside posted tasks but changed by add and remove on the caller's
     * thread; each delivery goes through a snapshot of the list.
     */
    private CopyOnWriteArrayList<JRAutoConfigCallback> mCallbacks = new CopyOnWriteArrayList<>();

    /**
     * Registers during construction. Nothing in this class removes the listener, so the instance
     * keeps getting every engine notification.
     */
    JRAutoConfigImpl() {
        MtcEngine.getInstance().addMtcNotifyListener(this);
    }

    @Override
    public boolean startAutoConfig(String address, String imei, String vendor) {
        JRAutoConfigParam.StartAutoConfig param = new JRAutoConfigParam.StartAutoConfig();
        // The network check comes first, so a call with no network leaves the stored address,
        // vendor, IMEI and cpId from an earlier run untouched.
        int netType = JRNet.getInstance().getNetType();
        if (netType == JRNetConstants.UNAVAILABLE) {
            return false; //说明没有网络
        }
        param.address = address;
        // Kept so that requestOTPCodeWithAccount can send them again along with the phone number.
        mAddress = address;
        mVendor = vendor;
        mImei = imei;

        JRAutoConfigResult result = MtcEngine.getInstance().startAutoConfig(param);

        // When the start fails, mCpId keeps its old value, so events from the previous run still
        // match.
        if (result.isSucceed) {
            mCpId = result.cpId;
        }

        return result.isSucceed;
    }

    @Override
    public boolean stopAutoConfig() {
        // No engine call stops a run: its cpId is forgotten, so onNotify drops its later events.
        mCpId = 0;
        return true;
    }

    @Override
    public boolean acceptAgreement() {

        JRAutoConfigParam.AcceptAutoConfig param = new JRAutoConfigParam.AcceptAutoConfig();
        // Before any successful start, or after stopAutoConfig, this sends 0 to the engine as it
        // is.
        param.cpId = mCpId;

        return MtcEngine.getInstance().acceptAgreement(param).isSucceed;
    }

    @Override
    public boolean rejectAgreement() {
        JRAutoConfigParam.RejectAutoConfig param = new JRAutoConfigParam.RejectAutoConfig();
        param.cpId = mCpId;
        return MtcEngine.getInstance().rejectAgreement(param).isSucceed;
    }

    @Override
    public boolean requestOTPCodeWithAccount(String account) {
        JRAutoConfigParam.RequestOTPCodeParam param = new JRAutoConfigParam.RequestOTPCodeParam();
        param.number = account;
        param.vendor = mVendor;
        param.imei = mImei;
        param.address = mAddress;
        param.cpId = mCpId;
        return MtcEngine.getInstance().requestOTPCodeWithAccount(param).isSucceed;
    }

    @Override
    public boolean startAutoConfigWithOTPCode(String code) {
        JRAutoConfigParam.StartWithOTPCodeParam param = new JRAutoConfigParam.StartWithOTPCodeParam();
        param.code = code;
        param.cpId = mCpId;
        return MtcEngine.getInstance().startAutoConfigWithOTPCode(param).isSucceed;
    }

    @Override
    public void addCallback(JRAutoConfigCallback callback) {
        // The contains check keeps each callback in the list at most once, so adding it twice does
        // not double its deliveries.
        if (!mCallbacks.contains(callback)) {
            mCallbacks.add(callback);
        }
    }

    @Override
    public void removeCallback(JRAutoConfigCallback callback) {
        if (mCallbacks.contains(callback)) {
            mCallbacks.remove(callback);
        }
    }

    @Override
    public void onNotify(JRNotify notify) {
        // The engine is shared, so notifications of any other type pass through here and are
        // ignored.
        if (!TextUtils.equals(notify.type, "type_auto_config")) {
            return;
        }

        // Every branch also needs the event's cpId to equal mCpId. For example, after
        // stopAutoConfig sets it to 0, an AUTO_OK carrying cpId 7 is dropped.
        if (notify.autoConfig.type == JRNotify.AUTO_OK &&
                notify.autoConfig.autoConfigOk.cpId == mCpId) {
            notifyAutoConfigResult(true);
        }

        if (notify.autoConfig.type == JRNotify.AUTO_FAILED &&
                notify.autoConfig.autoConfigFailed.cpId == mCpId) {
            notifyAutoConfigResult(false);
        }

        // Only the AUTO_CONFIG_UPDATE prompt codes reach onAutoConfigStateChanged. This class
        // never sends the AUTO_CONFIG_STATE values.
        if (notify.autoConfig.type == JRNotify.AUTO_PROMPT_MSISDN &&
                notify.autoConfig.autoConfigPromptMSISDN.cpId == mCpId) {
            notifyAutoConfigStateUpdate(JRAutoConfigConstants.AUTO_CONFIG_UPDATE_PROMPT_MSISD);
        }

        if (notify.autoConfig.type == JRNotify.AUTO_PROMPT_OTP &&
                notify.autoConfig.autoConfigPromptOTP.cpId == mCpId) {
            notifyAutoConfigStateUpdate(JRAutoConfigConstants.AUTO_CONFIG_UPDATE_PROMPT_OTP);
        }

        if (notify.autoConfig.type == JRNotify.AUTO_RECV_MSG &&
                notify.autoConfig.autoConfigRecvMsg.cpId == mCpId) {
            notifyAutoConfigRecvMessage(notify.autoConfig.autoConfigRecvMsg.message,
                    notify.autoConfig.autoConfigRecvMsg.title);
        }
    }

    private void notifyAutoConfigResult(final boolean succeed) {

        // A Handler bound to the main looper runs the loop later on the main thread, whichever
        // thread called onNotify. The loop reads the callback list as it stands at that time, not
        // as it was when the event came in.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (JRAutoConfigCallback callback : mCallbacks) {
                    callback.onAutoConfigResult(succeed);
                }
            }
        });
    }

    private void notifyAutoConfigRecvMessage(final String message,
                                             final String title) {

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (JRAutoConfigCallback callback : mCallbacks) {
                    callback.onAutoConfigReceivedAgreement(message, title);
                }
            }
        });
    }

    /**
     * status is final because the anonymous Runnable captures it.
     */
    private void notifyAutoConfigStateUpdate(final
                                             @JRAutoConfigConstants.AutoConfigUpdate
                                                     int status) {

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (JRAutoConfigCallback callback : mCallbacks) {
                    callback.onAutoConfigStateChanged(status);
                }
            }
        });
    }
}
