/*
 * Stand-in for the native RCS engine's registration callbacks: the interface that the SDK
 * implements and the registration that the stand-in engine delivers through.
 */
package com.zenrimex.cmcc.app.lemon.callback;

public final class MtcCliCb {

    public static final Listeners<Callback> LISTENERS = new Listeners<>();

    public static void registerCallback(Callback callback) {
        LISTENERS.add(callback);
    }

    public interface Callback {
        void mtcCliCbRegOk();
        void mtcCliCbRegFailed(int dwStatCode);
        void mtcCliCbAuthInd(int dwAuthType, int dwRegId, String pcNonce);
        void mtcCliCbServLoginOk();
        void mtcCliCbLclLoginOk();
        void mtcCliCbLoginFailed(int dwStatCode);
        void mtcCliCbRefreshOk(boolean bActive, boolean bChanged);
        void mtcCliCbRefreshFailed(boolean bActive, int dwStatCode);
        void mtcCliCbLclLogout();
        void mtcCliCbServLogout(boolean bActive, int iStatCode, int dwExpires);
        void mtcCliCbRegStatChanged(int iRegStat, int dwStatCode);
        void mtcCliCbBeforeLogin();
    }
}
