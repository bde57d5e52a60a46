/*
 * Stand-in for the native RCS engine's location callbacks: the interface that the SDK implements
 * and the registration that the stand-in engine delivers through.
 */
package com.zenrimex.cmcc.app.lemon.callback;

public final class MtcGsCb {

    public static final Listeners<Callback> LISTENERS = new Listeners<>();

    public static void setCallback(Callback callback) {
        LISTENERS.set(callback);
    }

    public interface Callback {
        void mtcGsCbPushGInfoRecvIvt(int ginfoId);
        void mtcGsCbPushGInfoShareOk(int ginfoId);
        void mtcGsCbPushGInfoShareFailed(int ginfoId, int cause);
        void mtcGsCbPushGInfoReleased(int ginfoId, int cause);
        void mtcGsCbPushGInfoRecvDone(int ginfoId);
        void mtcGsCbPullGInfoRecvIvt(int ginfoId);
        void mtcGsCbPullGInfoShareOk(int ginfoId);
        void mtcGsCbPullGInfoShareFailed(int ginfoId, int cause);
        void mtcGsCbPullGInfoShareBlocked(int ginfoId);
        void mtcGsCbFetchGInfoOk(int ginfoId);
        void mtcGsCbFetchGInfoFailed(int ginfoId, int cause);
    }
}
