/*
 * Stand-in for the native RCS engine's conference callbacks: the interface that the SDK implements
 * and the registration that the stand-in engine delivers through.
 */
package com.zenrimex.cmcc.app.lemon.callback;

public final class MtcConfCb {

    public static final Listeners<Callback> LISTENERS = new Listeners<>();

    public static void setCallback(Callback callback) {
        LISTENERS.set(callback);
    }

    public interface Callback {
        void mtcConfCbIncoming(int dwConfId);
        void mtcConfCbOutgoing(int dwConfId);
        void mtcConfCbAlerted(int dwConfId);
        void mtcConfCbConned(int dwConfId);
        void mtcConfCbDisced(int dwConfId, int dwStatCode);
        void mtcConfCbIvtAcpt(int dwConfId, String pcUri);
        void mtcConfCbIvtFail(int dwConfId, String pcUri, int dwErrCode);
        void mtcConfCbKickAcpt(int dwConfId, String pcUri);
        void mtcConfCbKickFail(int dwConfId, String pcUri, int dwErrCode);
        void mtcConfCbSelectUsrOk(int dwConfId, String pcUri);
        void mtcConfCbSelectUsrFail(int dwConfId, String pcUri, int dwErrCode);
        void mtcConfCbPtptUpdt(int dwConfId, int dwPartpLstId, boolean bFullNtfy);
        void mtcConfCbVideoPtptLstUpdt(int dwConfId, int dwPartpLstId);
        void mtcConfCbVideoStrmPtptUpdt(int dwConfId, int dwVideoStrmId, String pcPtptUri);
        void mtcConfCbPtptSpkStateUpdt(int dwConfId, String pcPtptUri);
        void mtcConfCbNoPtptSpk(int dwConfId);
        void mtcConfCbMdfyAcpt(int dwConfId);
        void mtcConfCbMdfyed(int dwConfId);
        void mtcConfCbHoldOk(int dwConfId);
        void mtcConfCbHoldFailed(int dwConfId);
        void mtcConfCbUnHoldOk(int dwConfId);
        void mtcConfCbUnHoldFailed(int dwConfId);
        void mtcConfCbHeld(int dwConfId);
        void mtcConfCbUnHeld(int dwConfId);
        void mtcConfCbNetStaChanged(int dwConfId, boolean bSend, int dwRcvDir);
        void mtcConfCbGetConfStateFailed(int dwConfId, int dwStatCode);
        void mtcConfCbError(int dwConfId, int dwStatCode);
    }
}
