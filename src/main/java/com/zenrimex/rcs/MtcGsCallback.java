/*
 * Turns the native location-share callbacks from MtcGsCb into message notices for the rest of the
 * client. One instance from getInstance is registered through init. After that, each push event
 * reads the item's data from MtcGsGinfo by its ginfoId, fills an MtcMessageNotify and hands it to
 * MtcEngine, wrapped by JRNotify.createWithMessage under the key type_msg. MtcSessionStorage is
 * the shared state: an incoming invite maps the item's transfer id to its ginfoId, and send
 * success, send failure, release and receive completion remove that entry. A successful fetch is
 * handled exactly like a completed receive.
 */
package com.zenrimex.rcs;

import com.zenrimex.cmcc.app.lemon.MtcCliDb;
import com.zenrimex.cmcc.app.lemon.MtcGsGinfo;
import com.zenrimex.cmcc.app.lemon.MtcString;
import com.zenrimex.cmcc.app.lemon.MtcUri;
import com.zenrimex.cmcc.app.lemon.callback.MtcGsCb;

/*
* 类名称：MtcGsCallback
* 类描述：GS
 */
public class MtcGsCallback implements MtcGsCb.Callback {

    private static MtcGsCallback sCallback;

    /**
     * Creates the instance on the first call, without locking, and returns that same object on
     * every later call.
     */
    public static MtcGsCallback getInstance() {
        if (sCallback == null) {
            sCallback = new MtcGsCallback();
        }
        return sCallback;
    }

    /**
     * Registers this instance as the MtcGsCb callback; getInstance alone does not do this, so it
     * is a separate step.
     */
    public void init() {
        MtcGsCb.setCallback(this);
    }

    @Override
    public void mtcGsCbPushGInfoRecvIvt(int ginfoId) {
        // These MtcString objects are out-parameters that Mtc_GsGInfoGetPartp fills with the
        // peer's name and URI; only the URI is read below.
        MtcString ppcUri = new MtcString();
        MtcString ppcName = new MtcString();
        MtcGsGinfo.Mtc_GsGInfoGetPartp(ginfoId, ppcName, ppcUri);
        String transId = MtcGsGinfo.Mtc_GsGInfoGetTrsfId(ginfoId);

        // Stores transfer id to ginfoId before notifying, so getSessionid can find this item by
        // transId until one of the result callbacks removes the entry.
        MtcSessionStorage.getInstance().saveSessionId(transId, ginfoId);

        MtcMessageNotify msg = new MtcMessageNotify();
        msg.imdnId = MtcGsGinfo.Mtc_GsGInfoGetImdnMsgId(ginfoId);
        msg.transId = transId;
        msg.messageType = JRNotify.JR_MSG_TYPE_GEO_INFO;
        msg.direction = JRNotify.JR_MSG_RECV;
        msg.state = JRNotify.JR_MSG_STATE_RECEIVE_INVITE;
        // Integer division by 1000 drops the last three digits of the SDK date-time value, e.g.
        // 5750 becomes 5.
        msg.timeStamp = MtcGsGinfo.Mtc_GsGInfoGetDateTime(ginfoId) / 1000L;
        msg.senderNumber = MtcUri.Mtc_UriGetUserPart(ppcUri.getValue());
        msg.recvNumber = MtcCliDb.Mtc_CliDbGetUserName();
        msg.type = MtcMessageNotify.TYPE_GEO_MSG_RECV;

        // The third argument differs by event: ginfoId here and on release, 0 on send success and
        // on receive completion, and the failure cause on send failure.
        JRNotify msgNotify = JRNotify.createWithMessage("type_msg", msg, ginfoId);
        MtcEngine.getInstance().notify(msgNotify);
    }

    @Override
    public void mtcGsCbPushGInfoShareOk(int ginfoId) {
        String transId = MtcGsGinfo.Mtc_GsGInfoGetTrsfId(ginfoId);
        // Removes the entry first, then reports only state, ids and type; direction, messageType
        // and timeStamp keep their default of 0.
        MtcSessionStorage.getInstance().removeSessionId(transId);

        MtcMessageNotify msg = new MtcMessageNotify();
        msg.state = JRNotify.JR_MSG_STATE_SEND_OK;
        msg.imdnId = MtcGsGinfo.Mtc_GsGInfoGetImdnMsgId(ginfoId);
        msg.transId = transId;
        msg.type = MtcMessageNotify.TYPE_GEO_MSG_SEND;

        JRNotify msgNotify = JRNotify.createWithMessage("type_msg", msg, 0);
        MtcEngine.getInstance().notify(msgNotify);
    }

    @Override
    public void mtcGsCbPushGInfoShareFailed(int ginfoId, int cause) {
        String transId = MtcGsGinfo.Mtc_GsGInfoGetTrsfId(ginfoId);
        MtcSessionStorage.getInstance().removeSessionId(transId);

        MtcMessageNotify msg = new MtcMessageNotify();
        msg.state = JRNotify.JR_MSG_STATE_SEND_FAILED;
        msg.imdnId = MtcGsGinfo.Mtc_GsGInfoGetImdnMsgId(ginfoId);
        msg.transId = transId;
        msg.type = MtcMessageNotify.TYPE_GEO_MSG_SEND;

        JRNotify msgNotify = JRNotify.createWithMessage("type_msg", msg, cause);
        MtcEngine.getInstance().notify(msgNotify);
    }

    @Override
    public void mtcGsCbPushGInfoReleased(int ginfoId, int cause) {

        MtcMessageNotify msg = new MtcMessageNotify();
        String transId = MtcGsGinfo.Mtc_GsGInfoGetTrsfId(ginfoId);
        MtcSessionStorage.getInstance().removeSessionId(transId);

        // Typed TYPE_GEO_MSG_UPDATE, the same type as a completed receive, so the two are told
        // apart only by state.
        msg.state = JRNotify.JR_MSG_STATE_RELEASED;
        msg.imdnId = MtcGsGinfo.Mtc_GsGInfoGetImdnMsgId(ginfoId);
        msg.transId = transId;
        msg.type = MtcMessageNotify.TYPE_GEO_MSG_UPDATE;

        JRNotify msgNotify = JRNotify.createWithMessage("type_msg", msg, ginfoId);
        MtcEngine.getInstance().notify(msgNotify);
    }

    @Override
    public void mtcGsCbPushGInfoRecvDone(int ginfoId) {
        // The location is read from the native item and copied into the notice; this is the only
        // push event that fills label, latitude, longitude and radius.
        String label = MtcGsGinfo.Mtc_GsGInfoGetLabel(ginfoId);
        double latitude = MtcGsGinfo.Mtc_GsGInfoGetLatitude(ginfoId);
        double longitude = MtcGsGinfo.Mtc_GsGInfoGetLongitude(ginfoId);
        float radius = MtcGsGinfo.Mtc_GsGInfoGetRadius(ginfoId);
        String transId = MtcGsGinfo.Mtc_GsGInfoGetTrsfId(ginfoId);
        MtcSessionStorage.getInstance().removeSessionId(transId);

        MtcMessageNotify msg = new MtcMessageNotify();
        msg.state = JRNotify.JR_MSG_STATE_RECEIVE_OK;
        msg.imdnId = MtcGsGinfo.Mtc_GsGInfoGetImdnMsgId(ginfoId);
        msg.transId = transId;
        msg.label = label;
        msg.latitude = latitude;
        msg.longitude = longitude;
        msg.radius = radius;
        msg.type = MtcMessageNotify.TYPE_GEO_MSG_UPDATE;

        JRNotify msgNotify = JRNotify.createWithMessage("type_msg", msg, 0);
        MtcEngine.getInstance().notify(msgNotify);
    }

    /**
     * Pull events and a failed fetch are accepted but produce no notification and leave the
     * session map unchanged; a fetched location is handed on as a received one.
     */
    @Override
    public void mtcGsCbPullGInfoRecvIvt(int ginfoId) {

    }

    @Override
    public void mtcGsCbPullGInfoShareOk(int ginfoId) {

    }

    @Override
    public void mtcGsCbPullGInfoShareFailed(int ginfoId, int cause) {

    }

    @Override
    public void mtcGsCbPullGInfoShareBlocked(int ginfoId) {

    }

    @Override
    public void mtcGsCbFetchGInfoOk(int ginfoId) {
        // Through this delegation, a fetched item also loses its transId entry and is reported
        // with RECEIVE_OK and its location.
        mtcGsCbPushGInfoRecvDone(ginfoId);
    }

    @Override
    public void mtcGsCbFetchGInfoFailed(int ginfoId, int cause) {

    }
}
