/*
 * Stand-in for the native RCS engine's call callbacks: the interface that the SDK implements and
 * the registration that the stand-in engine delivers through.
 */
package com.zenrimex.cmcc.app.lemon.callback;

public final class MtcCallCb {

    public static final Listeners<Callback> LISTENERS = new Listeners<>();

    public static void registerCallback(Callback callback) {
        LISTENERS.add(callback);
    }

    public interface Callback {
        void mtcCallCbIncoming(int dwSessId);
        void mtcCallCbOutgoing(int dwSessId);
        void mtcCallCbAlerted(int dwSessId, int dwAlertType);
        void mtcCallCbPracked(int dwSessId);
        void mtcCallCbTalking(int dwSessId);
        void mtcCallCbTermed(int dwSessId, int dwStatCode);
        void mtcCallCbMdfyAcpt(int dwSessId);
        void mtcCallCbMdfyed(int dwSessId);
        void mtcCallCbMdfyReq(int dwSessId);
        void mtcCallCbHoldOk(int dwSessId);
        void mtcCallCbHoldFailed(int dwSessId);
        void mtcCallCbUnHoldOk(int dwSessId);
        void mtcCallCbUnHoldFailed(int dwSessId);
        void mtcCallCbHeld(int dwSessId);
        void mtcCallCbUnHeld(int dwSessId);
        void mtcCallCbAddAudioOk(int dwSessId);
        void mtcCallCbAddAudioFailed(int dwSessId);
        void mtcCallCbRmvAudioOk(int dwSessId);
        void mtcCallCbRmvAudioFailed(int dwSessId);
        void mtcCallCbAddAudioReq(int dwSessId);
        void mtcCallCbAddVideoOk(int dwSessId);
        void mtcCallCbAddVideoFailed(int dwSessId, int dwStatCode);
        void mtcCallCbRmvVideoOk(int dwSessId);
        void mtcCallCbRmvVideoFailed(int dwSessId, int dwStatCode);
        void mtcCallCbAddVideoReq(int dwSessId);
        void mtcCallCbRefered(int dwSessId);
        void mtcCallCbTrsfAcpt(int dwSessId);
        void mtcCallCbTrsfTerm(int dwSessId);
        void mtcCallCbTrsfFailed(int dwSessId);
        void mtcCallCbRedirect(int dwSessId);
        void mtcCallCbInfo(int dwSessId, String pcBody);
        void mtcCallCbInfoX(String pcPartpId, String pcBody);
        void mtcCallCbReplaced(int dwSessId);
        void mtcCallCbReplaceOk(int dwSessId);
        void mtcCallCbReplaceFailed(int dwSessId);
        void mtcCallCbSetRtpConnectivity(int dwRmtConf, boolean bConnected);
        void mtcCallCbCamDisconned(int dwSessId);
        void mtcCallCbVideoSize(int dwSessId, int dwWidth, int dwHeight, int bRotate);
        void mtcCallCbNetStaChanged(int dwSessId, boolean bVideo, boolean bRcving, int codecId);
        void mtcCallCbVideoIncomingSta(int dwSessId, int dwRecvedSizeKB, int dwRecvedFrames);
        void mtcCallCbVideoOutgoingSta(int dwSessId, int dwSentSizeKB, int dwSentFrames);
        void mtcCallCbVideoProtectSta(int dwSessId, int dwLoseRate, int dwRttTime);
        void mtcCallCbCaptureFramerate(int dwSessId, int dwFps);
        void MtcCallCbCaptureSize(int dwSessId, int dwWidth, int dwHeight);
        void MtcCallCbPartpUpdted(int dwSessId, int dwResult, String pcFullCntcUri);
        void mtcCallCbSetError(int dwSessId, int dwStatCode);
        void mtcCallCbAddAudioCancel(int dwSessId);
        void mtcCallCbAddVideoCancel(int dwSessId);
        void mtcCallCbCryptoStaChanged(int dwSessId, int dwNew, boolean bIsCryptoEnabled);
        void mtcCallCbSendRtpPacket(int dwTptId, String dpcRmtAddr, byte[] dpcRtpPkt);
        void mtcCallCbRecvRtpPacket(int dwStrmId, boolean bIsAudio, byte[] dpcRtpPkt);
        void mtcCallCbSetFilePlayStoppedx(int dwSessId);
        void mtcCallCbSubsOk(int dwSubsId);
        void mtcCallCbSubsFailed(int dwSubsId, int dwSubsCode);
        void mtcCallCbSubsInfo(int dwSubsId, String dpcBody);
    }
}
