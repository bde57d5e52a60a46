/*
 * Receives instant-messaging events from the MtcImCb layer and turns the page-message,
 * large-message and file-transfer events into JRNotify notifications of kind "type_msg", which are
 * handed to MtcEngine. The instance from getInstance() must have init() called on it before any
 * event can reach it, because init() is what passes it to MtcImCb.setCallback. Each handler looks
 * up the message or transfer by the integer id it receives, reading from MtcIm, MtcImLarge or
 * MtcImFile. It fills a new MtcMessageNotify and posts it. File transfers are also tracked in
 * MtcSessionStorage: an incoming invite stores the string transfer id against the integer id, and
 * send success, send failure and release remove that entry. Resume and fetch events reuse the
 * plain file handlers, so changing one of those handlers changes all three paths.
 */
package com.zenrimex.rcs;

import com.zenrimex.cmcc.app.lemon.MtcByteArray;
import com.zenrimex.cmcc.app.lemon.MtcCliDb;
import com.zenrimex.cmcc.app.lemon.MtcIm;
import com.zenrimex.cmcc.app.lemon.MtcImFile;
import com.zenrimex.cmcc.app.lemon.MtcImLarge;
import com.zenrimex.cmcc.app.lemon.MtcString;
import com.zenrimex.cmcc.app.lemon.MtcUri;
import com.zenrimex.cmcc.app.lemon.callback.MtcImCb;

/**
 * The class keeps no per-message state. Each notification it builds is a new object, so the only
 * state handlers share across calls is the MtcSessionStorage singleton and whatever the MtcIm*
 * layers hold.
 */
public class MtcImCallback implements MtcImCb.Callback {

    /**
     * Set on the first getInstance call and never cleared or replaced afterwards.
     */
    private static MtcImCallback sCallback;

    /**
     * Returns the shared instance and creates it on first use. Registration with the IM layer is a
     * separate step done by init().
     */
    public static MtcImCallback getInstance() {
        if (sCallback == null) {
            sCallback = new MtcImCallback();
        }
        return sCallback;
    }

    /**
     * Passes this object to MtcImCb.setCallback so the IM layer can deliver its events to the
     * handlers below. Calling it again registers the same object again.
     */
    public void init() {
        MtcImCb.setCallback(this);
    }

    /**
     * Strips any directory part from a file name supplied by the sender, so the result can be
     * joined to the download directory as a single path segment. Both '/' and '\\' count as
     * separators, and whichever occurs later wins: "a/b\\c.jpg" gives "c.jpg". Null input returns
     * null. A name that ends in a separator gives an empty string.
     */
    private static String fileBaseName(String name) {
        if (name == null) {
            return null;
        }
        // lastIndexOf returns -1 when the separator is absent, so with neither present max(-1, -1)
        // + 1 = 0 and the whole name is kept. For "x/y.png" the slash is at index 1, so
        // substring(2) gives "y.png".
        String base = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
        // A bare "." or ".." would still name the current or parent directory once appended to the
        // download path. Every dot is therefore replaced with an underscore, so ".." becomes "__"
        // and "." becomes "_".
        if (base.equals(".") || base.equals("..")) {
            return base.replace('.', '_');
        }
        return base;
    }

    @Override
    public void mtcImCbSessRecvIvt(int dwSessId) {
    }

    @Override
    public void mtcImCbSessReplace(int dwSessId, int dwReSessId) {
    }

    @Override
    public void mtcImCbSessReplaceM(int dwSessId, int dwReSessId, int dwMsgId) {
    }

    @Override
    public void mtcImCbSessRecvIvtM(int dwSessId, int dwMsgId) {
    }

    @Override
    public void mtcImCbSessSignalAcpted(int dwSessId) {
    }

    @Override
    public void mtcImCbSessAcpted(int dwSessId) {
    }

    @Override
    public void mtcImCbSessRejected(int dwSessId, int dwStatCode) {
    }

    @Override
    public void mtcImCbSessCanceled(int dwSessId) {
    }

    @Override
    public void mtcImCbSessReleased(int dwSessId, int dwStatCode) {
    }

    @Override
    public void mtcImCbSessLeaveOk(int dwSessId) {
    }

    @Override
    public void mtcImCbSessLeaveFailed(int dwSessId, int dwStatCode) {
    }

    @Override
    public void mtcImCbSessDissolveOk(int dwSessId) {
    }

    @Override
    public void mtcImCbSessDissolveFailed(int dwSessId, int dwStatCode) {
    }

    @Override
    public void mtcImCbSessComposing(int dwSessId, int dwPartpId) {
    }

    @Override
    public void mtcImCbSessPartpAddOk(int dwSessId, int dwPartpLstId) {
    }

    @Override
    public void mtcImCbSessPartpAddFailed(int dwSessId, int dwPartpLstId, int dwStatCode) {
    }

    @Override
    public void mtcImCbSessPartpEplOk(int dwSessId, int dwPartpLstId) {
    }

    @Override
    public void mtcImCbSessPartpEplFailed(int dwSessId, int dwPartpLstId, int dwStatCode) {
    }

    @Override
    public void mtcImCbSessPartpUpted(int dwSessId, int dwPartpLstId, boolean bFullNtfy) {
    }

    @Override
    public void mtcImCbSessSubjectMdfyOk(int dwSessId) {
    }

    @Override
    public void mtcImCbSessSubjectMdfyFailed(int dwSessId, int dwStatCode) {
    }

    @Override
    public void mtcImCbSessChairmanMdfyOk(int dwSessId) {
    }

    @Override
    public void mtcImCbSessChairmanMdfyFailed(int dwSessId, int dwStatCode) {
    }

    @Override
    public void mtcImCbSessDispNameMdfyOk(int dwSessId) {
    }

    @Override
    public void mtcImCbSessDispNameMdfyFailed(int dwSessId, int dwStatCode) {
    }

    @Override
    public void mtcImCbSessChairmanMdfyReq(int dwSessId) {
    }

    @Override
    public void mtcImCbSessMsgRecvMsg(int dwSessId, int dwMsgId) {
    }

    @Override
    public void mtcImCbSessMsgSendOk(int dwSessId, int dwMsgId) {
    }

    @Override
    public void mtcImCbSessMsgSendFailed(int dwSessId, int dwMsgId, int dwStatCode) {
    }

    @Override
    public void mtcImCbStFwdRecvIvt(int dwSessId) {

    }

    @Override
    public void mtcImCbStFwdRecvIvtM(int dwSessId, int dwMsgId) {
    }

    @Override
    public void mtcImCbStFwdReplace(int dwSessId, int dwReSessId) {
    }

    @Override
    public void mtcImCbStFwdReplaceM(int dwSessId, int dwReSessId, int dwMsgId) {
    }

    @Override
    public void mtcImCbStFwdCanceled(int dwSessId) {
    }

    @Override
    public void mtcImCbStFwdReleased(int dwSessId, int dwStatCode) {
    }

    @Override
    public void mtcImCbStFwdMsgRecvMsg(int dwSessId, int dwMsgId) {
    }

    /**
     * Reports a page message as sent. Only the IMDN message id identifies the message, so
     * listeners must match on imdnId. The last argument, 0, is the status given to
     * createWithMessage; the failure handler below passes the native status code in that position
     * instead.
     */
    @Override
    public void mtcImCbPMsgSendOk(int dwMsgId) {
        MtcMessageNotify messageNotify = new MtcMessageNotify();
        messageNotify.imdnId = MtcIm.Mtc_ImPMsgGetImdnMsgId(dwMsgId);
        messageNotify.state = JRNotify.JR_MSG_STATE_SEND_OK;
        messageNotify.type = "type_text_msg_send";
        JRNotify notify = JRNotify.createWithMessage("type_msg", messageNotify, 0);
        MtcEngine.getInstance().notify(notify);
    }

    /**
     * Same shape as the success case, but with the failed state. dwStatCode is forwarded as the
     * notification's status, so the failure reason reaches MtcEngine listeners.
     */
    @Override
    public void mtcImCbPMsgSendFailed(int dwMsgId, int dwStatCode) {
        MtcMessageNotify messageNotify = new MtcMessageNotify();
        messageNotify.state = JRNotify.JR_MSG_STATE_SEND_FAILED;
        messageNotify.imdnId = MtcIm.Mtc_ImPMsgGetImdnMsgId(dwMsgId);
        messageNotify.type = "type_text_msg_send";
        JRNotify notify = JRNotify.createWithMessage("type_msg", messageNotify, dwStatCode);
        MtcEngine.getInstance().notify(notify);
    }

    /**
     * Builds a received-text notification for a page message. The sender number is the user part
     * of the participant URI. The receiver number is the locally configured user name from
     * MtcCliDb, not a value taken from the message.
     */
    @Override
    public void mtcImCbPMsgRecvMsg(int dwMsgId) {
        MtcString ppcUri = new MtcString();
        MtcString ppcName = new MtcString();
        // The getter writes into the two MtcString holders rather than returning values, so both
        // holders must exist before the call. Only the URI is used afterwards; the display name is
        // read and then ignored.
        MtcIm.Mtc_ImPMsgGetPartp(dwMsgId, ppcName, ppcUri);
        MtcMessageNotify messageNotify = new MtcMessageNotify();
        messageNotify.imdnId = MtcIm.Mtc_ImPMsgGetImdnMsgId(dwMsgId);
        messageNotify.messageType = JRNotify.JR_MSG_TYPE_PAGE_MSG;
        messageNotify.direction = JRNotify.JR_MSG_RECV;
        messageNotify.state = JRNotify.JR_MSG_STATE_RECEIVE_OK;
        // Integer division by 1000 drops the last three digits, so a native value of 5123 becomes
        // 5. The notification therefore carries the time in units a thousand times coarser than
        // the native value.
        messageNotify.timeStamp = MtcIm.Mtc_ImPMsgGetDateTime(dwMsgId) / 1000L;
        messageNotify.text = MtcIm.Mtc_ImPMsgGetContent(dwMsgId);
        messageNotify.senderNumber = MtcUri.Mtc_UriGetUserPart(ppcUri.getValue());
        messageNotify.recvNumber = MtcCliDb.Mtc_CliDbGetUserName();
        messageNotify.type = "type_text_msg_recv";
        JRNotify notify = JRNotify.createWithMessage("type_msg", messageNotify, 0);
        MtcEngine.getInstance().notify(notify);
    }

    @Override
    public void mtcImCbPMsgRecvSmsInfo(int dwMsgId) {
    }

    @Override
    public void mtcImCbImdnRecvDeliNtfy(int dwImdnId) {
    }

    @Override
    public void mtcImCbImdnRecvDeliFailed(int dwImdnId, int dwStatCode) {
    }

    @Override
    public void mtcImCbImdnRecvDeliForwarded(int dwImdnId) {
    }

    @Override
    public void mtcImCbImdnRecvDispNtfy(int dwImdnId) {
    }

    @Override
    public void mtcImCbImdnRecvBurnNtfy(int dwImdnId) {
    }

    @Override
    public void mtcImCbImdnSendDeliOk(int dwImdnId) {
    }

    @Override
    public void mtcImCbImdnSendDeliFailed(int dwImdnId, int dwStatCode) {
    }

    @Override
    public void mtcImCbImdnSendDispOk(int dwImdnId) {
    }

    @Override
    public void mtcImCbImdnSendDispFailed(int dwImdnId, int dwStatCode) {
    }

    @Override
    public void mtcImCbImdnSendDeliGOk(int dwImdnId) {
    }

    @Override
    public void mtcImCbImdnSendDeliGFailed(int dwImdnId, int dwStatCode) {
    }

    @Override
    public void mtcImCbImdnSendDispGOk(int dwImdnId) {
    }

    @Override
    public void mtcImCbImdnSendDispGFailed(int dwImdnId, int dwStatCode) {
    }

    /**
     * Handles an incoming file-transfer invitation. It first records the transfer, then announces
     * it with its metadata, an optional thumbnail and a path under JRInternal.RCS_DOWNLOAD_DIR
     * built from the received name.
     */
    @Override
    public void mtcImCbFileRecvIvt(int dwTrsfId) {
        MtcString ppcName = new MtcString();
        MtcString ppcUri = new MtcString();
        String fileType = MtcImFile.Mtc_ImFileGetType(dwTrsfId);
        String fileName = MtcImFile.Mtc_ImFileGetName(dwTrsfId);
        String fileTransId = MtcImFile.Mtc_ImFileGetTrsfId(dwTrsfId);
        MtcImFile.Mtc_ImFileGetOrigIdPartp(dwTrsfId, ppcName, ppcUri);
        // Maps the string transfer id to the integer id, so later code that knows only the string
        // id can find the transfer. Among the handlers here, only send-ok, send-failed and
        // released remove this entry.
        MtcSessionStorage.getInstance().saveSessionId(fileTransId, dwTrsfId);

        MtcMessageNotify messageNotify = new MtcMessageNotify();
        messageNotify.senderNumber = MtcUri.Mtc_UriGetUserPart(ppcUri.getValue());
        messageNotify.recvNumber = MtcCliDb.Mtc_CliDbGetUserName();
        messageNotify.imdnId = MtcImFile.Mtc_ImFileGetImdnMsgId(dwTrsfId);
        messageNotify.state = JRNotify.JR_MSG_STATE_RECEIVE_INVITE;
        messageNotify.fileType = fileType;
        messageNotify.direction = JRNotify.JR_MSG_RECV;
        messageNotify.transId = fileTransId;
        messageNotify.fileSize = MtcImFile.Mtc_ImFileGetSize(dwTrsfId);
        // Nothing has arrived at invite time, so progress starts at 0 against fileSize.
        messageNotify.transferSize = 0;
        // The MIME type prefix selects the message type. "image/jpeg" gives JR_MSG_TYPE_IMAGE,
        // "application/pdf" gives JR_MSG_TYPE_OTHER_FILE, and any "text/" type is reported as
        // JR_MSG_TYPE_VCARD. A type that matches none of the five prefixes leaves messageType
        // unassigned by this method.
        if (fileType.startsWith("image/")) {
            messageNotify.messageType = JRNotify.JR_MSG_TYPE_IMAGE;
        } else if (fileType.startsWith("video/")) {
            messageNotify.messageType = JRNotify.JR_MSG_TYPE_VIDEO;
        } else if (fileType.startsWith("audio/")) {
            messageNotify.messageType = JRNotify.JR_MSG_TYPE_AUDIO;
        } else if (fileType.startsWith("application/")) {
            messageNotify.messageType = JRNotify.JR_MSG_TYPE_OTHER_FILE;
        } else if (fileType.startsWith("text/")) {
            messageNotify.messageType = JRNotify.JR_MSG_TYPE_VCARD;
        }
        messageNotify.timeStamp = MtcImFile.Mtc_ImFileGetDateTime(dwTrsfId) / 1000L;

        // The thumbnail comes back through an MtcByteArray out-parameter. data is set only when
        // the size is above zero, so a transfer with no thumbnail leaves data unassigned.
        MtcByteArray ppData = new MtcByteArray();
        MtcImFile.Mtc_ImFileGetThumbData(dwTrsfId, ppData);
        if (ppData.getSize() > 0) {
            messageNotify.data = ppData.getValue();
        }
        messageNotify.fileName = fileName;
        // fileBaseName keeps the path inside the download directory. A received name of "../../x"
        // becomes "x", and a name of ".." becomes "__", instead of escaping the directory.
        messageNotify.filePath = JRInternal.RCS_DOWNLOAD_DIR + "/" + fileBaseName(fileName);
        messageNotify.duration = MtcImFile.Mtc_ImFileGetDuration(dwTrsfId);
        messageNotify.type = "type_file_msg_recv";
        JRNotify notify = JRNotify.createWithMessage("type_msg", messageNotify, 0);
        MtcEngine.getInstance().notify(notify);
    }

    /**
     * Progress for an incoming transfer. Both ids are read again from MtcImFile on every call. The
     * sizes come straight from the arguments, so iRecvSize 4096 and iTotalSize 10240 are passed on
     * unchanged. Progress, completion and send results all share the "type_file_msg_update" type;
     * only state tells them apart.
     */
    @Override
    public void mtcImCbFileRecving(int dwTrsfId, int iRecvSize, int iTotalSize) {
        String transId = MtcImFile.Mtc_ImFileGetTrsfId(dwTrsfId);
        String imdnId = MtcImFile.Mtc_ImFileGetImdnMsgId(dwTrsfId);
        MtcMessageNotify messageNotify = new MtcMessageNotify();
        messageNotify.state = JRNotify.JR_MSG_STATE_RECEIVEING;
        messageNotify.transferSize = iRecvSize;
        messageNotify.fileSize = iTotalSize;
        messageNotify.imdnId = imdnId;
        messageNotify.transId = transId;
        messageNotify.type = "type_file_msg_update";
        JRNotify notify = JRNotify.createWithMessage("type_msg", messageNotify, 0);
        MtcEngine.getInstance().notify(notify);
    }

    /**
     * Final receive event. It sets the same fields as the progress handler, with the received-OK
     * state. It leaves the MtcSessionStorage entry untouched; among the file handlers, only
     * release, send-ok and send-failed remove it.
     */
    @Override
    public void mtcImCbFileRecvDone(int dwTrsfId, int iRecvSize, int iTotalSize) {
        JRLog.log("", "mtcImCbFileRecvDone");
        String transId = MtcImFile.Mtc_ImFileGetTrsfId(dwTrsfId);
        String imdnId = MtcImFile.Mtc_ImFileGetImdnMsgId(dwTrsfId);
        MtcMessageNotify messageNotify = new MtcMessageNotify();
        messageNotify.state = JRNotify.JR_MSG_STATE_RECEIVE_OK;
        messageNotify.transferSize = iRecvSize;
        messageNotify.fileSize = iTotalSize;
        messageNotify.imdnId = imdnId;
        messageNotify.transId = transId;
        messageNotify.type = "type_file_msg_update";
        JRNotify notify = JRNotify.createWithMessage("type_msg", messageNotify, 0);
        MtcEngine.getInstance().notify(notify);
    }

    @Override
    public void mtcImCbFileAcpted(int dwTrsfId) {
    }

    /**
     * A rejection is handled exactly like a release, so storage cleanup and the released
     * notification come from one place, and the status code is passed along.
     */
    @Override
    public void mtcImCbFileRejected(int dwTrsfId, int dwStatCode) {
        JRLog.log("", "mtcImCbFileRejected " + dwStatCode);
        mtcImCbFileReleased(dwTrsfId, dwStatCode);
    }

    /**
     * A cancellation also goes through the release handler with its status code, so it gets the
     * same storage removal and the same status filter.
     */
    @Override
    public void mtcImCbFileCanceled(int dwTrsfId, int dwStatCode) {
        JRLog.log("", "mtcImCbFileRejected " + dwStatCode);
        mtcImCbFileReleased(dwTrsfId, dwStatCode);
    }

    /**
     * The common end-of-transfer handler. Besides the file-release event, it is reached from
     * reject, cancel, resume-released, fetch-rejected, fetch-released and resume-rejected;
     * resume-rejected gets here through fetch-rejected.
     */
    @Override
    public void mtcImCbFileReleased(int dwTrsfId, int dwStatCode) {
        JRLog.log("", "mtcImCbFileReleased " + dwStatCode);
        String transId = MtcImFile.Mtc_ImFileGetTrsfId(dwTrsfId);
        String imdnId = MtcImFile.Mtc_ImFileGetImdnMsgId(dwTrsfId);
        // The storage entry is removed before the status check, so it is dropped even when no
        // notification follows.
        MtcSessionStorage.getInstance().removeSessionId(transId);
        // no release notification for status code 59914
        if (dwStatCode != 59914) {
            // Uses its own type, "type_file_msg_sess_update", rather than the progress type. It
            // always passes 0 as the status, so the status code that led here appears only in the
            // log line above.
            MtcMessageNotify messageNotify = new MtcMessageNotify();
            messageNotify.state = JRNotify.JR_MSG_STATE_RELEASED;
            messageNotify.imdnId = imdnId;
            messageNotify.transId = transId;
            messageNotify.type = "type_file_msg_sess_update";
            JRNotify notify = JRNotify.createWithMessage("type_msg", messageNotify, 0);
            MtcEngine.getInstance().notify(notify);
        }
    }

    /**
     * Outgoing progress. It mirrors mtcImCbFileRecving with the sending state, and
     * mtcImCbFResumeSending also reaches it.
     */
    @Override
    public void mtcImCbFileSending(int dwTrsfId, int iSentSize, int iTotalSize) {
        JRLog.log("rcsdev", "mtcImCbFileSending  " + iSentSize + "  " + iTotalSize);
        String transId = MtcImFile.Mtc_ImFileGetTrsfId(dwTrsfId);
        String imdnId = MtcImFile.Mtc_ImFileGetImdnMsgId(dwTrsfId);
        MtcMessageNotify messageNotify = new MtcMessageNotify();
        messageNotify.state = JRNotify.JR_MSG_STATE_SENDING;
        messageNotify.fileSize = iTotalSize;
        messageNotify.transferSize = iSentSize;
        messageNotify.transId = transId;
        messageNotify.imdnId = imdnId;
        messageNotify.type = "type_file_msg_update";
        JRNotify notify = JRNotify.createWithMessage("type_msg", messageNotify, 0);
        MtcEngine.getInstance().notify(notify);
    }

    @Override
    public void mtcImCbFileSendLast(int dwTrsfId, int iSentSize, int iTotalSize) {
    }

    /**
     * Successful send. The storage entry is removed before notifying, and the final sizes from the
     * callback are passed through, so a 10240-size transfer reports 10240 of 10240.
     */
    @Override
    public void mtcImCbFileSendOk(int dwTrsfId, int iSentSize, int iTotalSize) {
        String transId = MtcImFile.Mtc_ImFileGetTrsfId(dwTrsfId);
        String imdnId = MtcImFile.Mtc_ImFileGetImdnMsgId(dwTrsfId);
        MtcSessionStorage.getInstance().removeSessionId(transId);
        MtcMessageNotify messageNotify = new MtcMessageNotify();
        messageNotify.state = JRNotify.JR_MSG_STATE_SEND_OK;
        messageNotify.transferSize = iSentSize;
        messageNotify.fileSize = iTotalSize;
        messageNotify.imdnId = imdnId;
        messageNotify.transId = transId;
        messageNotify.type = "type_file_msg_update";
        JRNotify notify = JRNotify.createWithMessage("type_msg", messageNotify, 0);
        MtcEngine.getInstance().notify(notify);
    }

    /**
     * Failed send. It removes the storage entry and, unlike the release path, forwards dwStatCode
     * as the notification status. No sizes are set on this notification.
     */
    @Override
    public void mtcImCbFileSendFailed(int dwTrsfId, int dwStatCode) {
        String transId = MtcImFile.Mtc_ImFileGetTrsfId(dwTrsfId);
        String imdnId = MtcImFile.Mtc_ImFileGetImdnMsgId(dwTrsfId);
        MtcSessionStorage.getInstance().removeSessionId(transId);
        MtcMessageNotify messageNotify = new MtcMessageNotify();
        messageNotify.state = JRNotify.JR_MSG_STATE_SEND_FAILED;
        messageNotify.transId = transId;
        messageNotify.imdnId = imdnId;
        messageNotify.type = "type_file_msg_update";
        JRNotify notify = JRNotify.createWithMessage("type_msg", messageNotify, dwStatCode);
        MtcEngine.getInstance().notify(notify);
    }

    @Override
    public void mtcImCbFResumeRecvIvtFromSender(int dwTrsfId) {
    }

    @Override
    public void mtcImCbFResumeRecvIvtFromRecver(int dwTrsfId) {
    }

    /**
     * A resumed receive reports progress through the plain receive handler. Listeners see the same
     * receiving state and get nothing marking the transfer as resumed.
     */
    @Override
    public void mtcImCbFResumeRecving(int dwTrsfId, int iRecvSize, int iTotalSize) {
        mtcImCbFileRecving(dwTrsfId, iRecvSize, iTotalSize);
    }

    /**
     * Completion of a resumed receive produces the same received-OK notification as an ordinary
     * receive.
     */
    @Override
    public void mtcImCbFResumeRecvDone(int dwTrsfId, int iRecvSize, int iTotalSize) {
        mtcImCbFileRecvDone(dwTrsfId, iRecvSize, iTotalSize);
    }

    @Override
    public void mtcImCbFResumeAcpted(int dwTrsfId) {
    }

    /**
     * A rejected resume goes through mtcImCbFFetchRejected, which in turn calls
     * mtcImCbFileReleased. The outcome is the same release handling as a direct rejection,
     * including the storage removal.
     */
    @Override
    public void mtcImCbFResumeRejected(int dwTrsfId, int dwStatCode) {
        mtcImCbFFetchRejected(dwTrsfId, dwStatCode);
    }

    @Override
    public void mtcImCbFResumeCanceled(int dwTrsfId) {
    }

    /**
     * A resumed transfer ends through the common release handler, with the same status filtering.
     */
    @Override
    public void mtcImCbFResumeReleased(int dwTrsfId, int dwStatCode) {
        mtcImCbFileReleased(dwTrsfId, dwStatCode);
    }

    /**
     * Resumed sending is reported as ordinary sending progress, with the same ids and sizes taken
     * from the arguments.
     */
    @Override
    public void mtcImCbFResumeSending(int dwTrsfId, int iSentSize, int iTotalSize) {
        mtcImCbFileSending(dwTrsfId, iSentSize, iTotalSize);
    }

    @Override
    public void mtcImCbFResumeSendLast(int dwTrsfId, int iSentSize, int iTotalSize) {
    }

    /**
     * Goes through mtcImCbFileSendOk, so a resumed send also removes its storage entry before the
     * success notification.
     */
    @Override
    public void mtcImCbFResumeSendOk(int dwTrsfId, int iSentSize, int iTotalSize) {
        mtcImCbFileSendOk(dwTrsfId, iSentSize, iTotalSize);
    }

    /**
     * A failed resumed send uses the ordinary failure handler and forwards its status code the
     * same way.
     */
    @Override
    public void mtcImCbFResumeSendFailed(int dwTrsfId, int dwStatCode) {
        mtcImCbFileSendFailed(dwTrsfId, dwStatCode);
    }

    /**
     * Fetched data reports progress through the ordinary receive handler.
     */
    @Override
    public void mtcImCbFFetchRecving(int dwTrsfId, int iRecvSize, int iTotalSize) {
        mtcImCbFileRecving(dwTrsfId, iRecvSize, iTotalSize);
    }

    /**
     * Completion of a fetch produces the ordinary received-OK notification.
     */
    @Override
    public void mtcImCbFFetchRecvDone(int dwTrsfId, int iRecvSize, int iTotalSize) {
        mtcImCbFileRecvDone(dwTrsfId, iRecvSize, iTotalSize);
    }

    /**
     * When a fetch is accepted, a progress notification is sent right away, before any data
     * arrives, with 0 received against the full size from Mtc_ImFileGetSize. For example, a size
     * of 10240 gives transferSize 0 and fileSize 10240.
     */
    @Override
    public void mtcImCbFFetchAcpted(int dwTrsfId) {
        mtcImCbFFetchRecving(dwTrsfId, 0, MtcImFile.Mtc_ImFileGetSize(dwTrsfId));
    }

    /**
     * A rejected fetch ends through the common release handler with the rejection status.
     */
    @Override
    public void mtcImCbFFetchRejected(int dwTrsfId, int dwStatCode) {
        mtcImCbFileReleased(dwTrsfId, dwStatCode);
    }

    @Override
    public void mtcImCbFFetchCanceled(int dwTrsfId) {
    }

    /**
     * A released fetch ends through the common release handler with the release status.
     */
    @Override
    public void mtcImCbFFetchReleased(int dwTrsfId, int dwStatCode) {
        mtcImCbFileReleased(dwTrsfId, dwStatCode);
    }

    @Override
    public void mtcImCbFStfwdRecvIvt(int dwTrsfId) {
    }

    @Override
    public void mtcImCbFStfwdRecving(int dwTrsfId, int iRecvSize, int iTotalSize) {
    }

    @Override
    public void mtcImCbFStfwdRecvDone(int dwTrsfId, int iRecvSize, int iTotalSize) {
    }

    @Override
    public void mtcImCbFStfwdCanceled(int dwTrsfId, int dwStatCode) {
    }

    @Override
    public void mtcImCbFStfwdReleased(int dwTrsfId, int dwStatCode) {
    }

    @Override
    public void mtcImCbFtHttpRecvIvt(int dwFtHttpId) {
    }

    @Override
    public void mtcImCbFtHttpRecving(int dwFtHttpId, int iRecvSize, int iTotalSize) {
    }

    @Override
    public void mtcImCbFtHttpRecvDone(int dwFtHttpId, int iRecvSize, int iTotalSize) {
    }

    @Override
    public void mtcImCbFtHttpRecvFailed(int dwFtHttpId, int dwStatCode) {
    }

    @Override
    public void mtcImCbFtHttpReleased(int dwFtHttpId, int dwStatCode) {
    }

    @Override
    public void mtcImCbFtHttpSending(int dwFtHttpId, int iSentSize, int iTotalSize) {
    }

    @Override
    public void mtcImCbFtHttpSendLast(int dwFtHttpId, int iSentSize, int iTotalSize) {
    }

    @Override
    public void mtcImCbFtHttpSendOk(int dwFtHttpId, int iSentSize, int iTotalSize) {
    }

    @Override
    public void mtcImCbFtHttpSendFailed(int dwFtHttpId, int dwStatCode) {
    }

    @Override
    public void mtcImCbFtHttpMsgSendOk(int dwFtHttpId) {
    }

    @Override
    public void mtcImCbFtHttpMsgSendFailed(int dwFtHttpId) {
    }

    @Override
    public void mtcImCbIShareRecvIvt(int dwShareId) {
    }

    @Override
    public void mtcImCbIShareRecving(int dwShareId, int iRecvSize, int iTotalSize) {
    }

    @Override
    public void mtcImCbIShareRecvDone(int dwShareId, int iRecvSize, int iTotalSize) {
    }

    @Override
    public void mtcImCbIShareAcpted(int dwShareId) {
    }

    @Override
    public void mtcImCbIShareRejected(int dwShareId) {
    }

    @Override
    public void mtcImCbIShareCanceled(int dwShareId) {
    }

    @Override
    public void mtcImCbIShareReleased(int dwShareId, int dwStatCode) {
    }

    @Override
    public void mtcImCbIShareSending(int dwShareId, int iSentSize, int iTotalSize) {
    }

    @Override
    public void mtcImCbIShareSendLast(int dwShareId, int iSentSize, int iTotalSize) {
    }

    @Override
    public void mtcImCbIShareSendOk(int dwShareId, int iSentSize, int iTotalSize) {
    }

    @Override
    public void mtcImCbIShareSendFailed(int dwShareId, int dwStatCode) {
    }

    @Override
    public void mtcImCbDeferRetrieveOk(int dwDeferId) {
    }

    @Override
    public void mtcImCbDeferRetrieveFailed(int dwDeferId, int dwStatCode) {
    }

    @Override
    public void mtcImCbDeferRetrievePagerOk(int dwDeferId) {
    }

    @Override
    public void mtcImCbDeferRetrievePagerFailed(int dwDeferId, int dwStatCode) {
    }

    @Override
    public void mtcImCbDeferRetrieveFileOk(int dwDeferId) {
    }

    @Override
    public void mtcImCbDeferRetrieveFileFailed(int dwDeferId, int dwStatCode) {
    }

    /**
     * Large-message counterpart of mtcImCbPMsgRecvMsg. The same fields come from MtcImLarge
     * instead of MtcIm, and the message type is JR_MSG_TYPE_LARGE_MSG. It shares the
     * "type_text_msg_recv" type, so listeners handle both kinds as received text.
     */
    @Override
    public void mtcImCbLMsgRecvMsg(int dwMsgId) {
        MtcMessageNotify messageNotify = new MtcMessageNotify();
        messageNotify.imdnId = MtcImLarge.Mtc_ImLMsgGetImdnMsgId(dwMsgId);
        messageNotify.messageType = JRNotify.JR_MSG_TYPE_LARGE_MSG;
        messageNotify.direction = JRNotify.JR_MSG_RECV;
        messageNotify.state = JRNotify.JR_MSG_STATE_RECEIVE_OK;
        messageNotify.text = MtcImLarge.Mtc_ImLMsgGetContent(dwMsgId);
        // Same integer division by 1000 as for page messages, so a native value of 5123 becomes 5.
        messageNotify.timeStamp = MtcImLarge.Mtc_ImLMsgGetDateTime(dwMsgId) / 1000L;

        MtcString ppcUri = new MtcString();
        MtcString ppcName = new MtcString();
        // As with page messages, both holders are filled by the getter, and only the URI's user
        // part is kept as the sender number.
        MtcImLarge.Mtc_ImLMsgGetPartp(dwMsgId, ppcName, ppcUri);
        messageNotify.senderNumber = MtcUri.Mtc_UriGetUserPart(ppcUri.getValue());
        messageNotify.recvNumber = MtcCliDb.Mtc_CliDbGetUserName();
        messageNotify.type = "type_text_msg_recv";
        JRNotify notify = JRNotify.createWithMessage("type_msg", messageNotify, 0);
        MtcEngine.getInstance().notify(notify);
    }

    @Override
    public void mtcImCbDmsgLoadOk() {
    }

    @Override
    public void mtcImCbDmsgLoadFailed(int dwStatCode) {
    }

    @Override
    public void mtcImCbDmsgRmvOk() {
    }

    @Override
    public void mtcImCbDmsgRmvFailed(int dwStatCode) {
    }

    @Override
    public void mtcImCbDmsgRmvHisOk(int dwHisId) {
    }

    @Override
    public void mtcImCbDmsgRmvHisFailed(int dwHisId, int dwStatCode) {
    }

    /**
     * A sent large message is reported with the same "type_text_msg_send" type and state as a page
     * message. Only the IMDN id, read here from MtcImLarge, identifies it.
     */
    @Override
    public void mtcImCbLMsgSendOk(int dwMsgId) {
        MtcMessageNotify messageNotify = new MtcMessageNotify();
        messageNotify.state = JRNotify.JR_MSG_STATE_SEND_OK;
        messageNotify.imdnId = MtcImLarge.Mtc_ImLMsgGetImdnMsgId(dwMsgId);
        messageNotify.type = "type_text_msg_send";
        JRNotify notify = JRNotify.createWithMessage("type_msg", messageNotify, 0);
        MtcEngine.getInstance().notify(notify);
    }

    /**
     * A failed large-message send forwards dwStatCode as the notification status, as the
     * page-message failure handler does.
     */
    @Override
    public void mtcImCbLMsgSendFailed(int dwMsgId, int dwStatCode) {
        MtcMessageNotify messageNotify = new MtcMessageNotify();
        messageNotify.state = JRNotify.JR_MSG_STATE_SEND_FAILED;
        messageNotify.imdnId = MtcImLarge.Mtc_ImLMsgGetImdnMsgId(dwMsgId);
        messageNotify.type = "type_text_msg_send";
        JRNotify notify = JRNotify.createWithMessage("type_msg", messageNotify, dwStatCode);
        MtcEngine.getInstance().notify(notify);
    }

    @Override
    public void mtcImCbStFwdAcpted(int dwSessionId) {
    }

    @Override
    public void mtcImCbIShareExited(int dwShareId) {
    }

    @Override
    public void mtcImCbMsLoginOk(int dwSessId) {
    }

    @Override
    public void mtcImCbMsLoginFailed(int dwSessId) {
    }

    @Override
    public void mtcImCbMsCreateOk(int dwSessId) {
    }

    @Override
    public void mtcImCbMsCreateFailed(int dwSessId) {
    }

    @Override
    public void mtcImCbMsSelectOk(int dwSessId) {
    }

    @Override
    public void mtcImCbMsSelectFailed(int dwSessId) {
    }

    @Override
    public void mtcImCbMsAppendOk(int dwSessId, int dwObjId) {
    }

    @Override
    public void mtcImCbMsAppendFailed(int dwSessId, int dwObjId) {
    }

    @Override
    public void mtcImCbMsListOk(int dwSessId) {
    }

    @Override
    public void mtcImCbMsListFailed(int dwSessId) {
    }

    @Override
    public void mtcImCbMsFetchOk(int dwSessId) {
    }

    @Override
    public void mtcImCbMsFetchFailed(int dwSessId) {
    }

    @Override
    public void mtcImCbMsCloseOk(int dwSessId) {
    }

    @Override
    public void mtcImCbMsCloseFailed(int dwSessId) {
    }

    @Override
    public void mtcImCbMsLogoutOk(int dwSessId) {
    }

    @Override
    public void mtcImCbMsLogoutFailed(int dwSessId) {
    }

    @Override
    public void mtcImCbMsObjectReceived(int dwSessId, int dwObjId) {
    }

    @Override
    public void mtcImCbConfSubsLstOk() {
    }

    @Override
    public void mtcImCbConfSubsLstFailed(int dwStatCode) {
    }

    @Override
    public void mtcImCbConfSubsInfoOk(int dwConfId) {
    }

    @Override
    public void mtcImCbConfSubsInfoFailed(int dwConfId, int dwStatCode) {
    }

    @Override
    public void mtcImCbConfInfoUpdated(int dwConfId) {
    }

    @Override
    public void mtcImCbOfflineMsgStart(int iSessId) {
    }

    @Override
    public void mtcImCbOfflineMsgStop(int iSessId, int dwStatCode) {
    }

    @Override
    public void mtcImCbOfflineMsgLstRecv(int iMsgLstId) {
    }

    @Override
    public void mtcImCbGrpHttpCreateOk(int dwGrpHttpId) {
    }

    @Override
    public void mtcImCbGrpHttpCreateFailed(int dwGrpHttpId, int dwStatCode) {
    }

    @Override
    public void mtcImCbGrpHttpDeleteOk(int dwGrpHttpId) {
    }

    @Override
    public void mtcImCbGrpHttpDeleteFailed(int dwGrpHttpId, int dwStatCode) {
    }

    @Override
    public void mtcImCbGrpHttpSubsLstOk(int dwGrpHttpId) {
    }

    @Override
    public void mtcImCbGrpHttpSubsLstFailed(int dwGrpHttpId, int dwStatCode) {
    }

    @Override
    public void mtcImCbGrpHttpSubsInfoOk(int dwGrpHttpId) {
    }

    @Override
    public void mtcImCbGrpHttpSubsInfoFailed(int dwGrpHttpId, int dwStatCode) {
    }

    @Override
    public void mtcImCbGrpHttpMdfySubjectOk(int dwGrpHttpId) {
    }

    @Override
    public void mtcImCbGrpHttpMdfySubjectFailed(int dwGrpHttpId, int dwStatCode) {
    }

    @Override
    public void mtcImCbGrpHttpMdfyDispNameOk(int dwGrpHttpId) {
    }

    @Override
    public void mtcImCbGrpHttpMdfyDispNameFailed(int dwGrpHttpId, int dwStatCode) {
    }

    @Override
    public void mtcImCbGrpHttpMdfyChairManOk(int dwGrpHttpId) {
    }

    @Override
    public void mtcImCbGrpHttpMdfyChairManFailed(int dwGrpHttpId, int dwStatCode) {
    }

    @Override
    public void mtcImCbGrpHttpAddPartpOk(int dwGrpHttpId) {
    }

    @Override
    public void mtcImCbGrpHttpAddPartpFailed(int dwGrpHttpId, int dwStatCode) {
    }

    @Override
    public void mtcImCbGrpHttpEplPartpOk(int dwGrpHttpId) {
    }

    @Override
    public void mtcImCbGrpHttpEplPartpFailed(int dwGrpHttpId, int dwStatCode) {
    }

}
