/*
 * Implements the messaging API on top of MtcEngine. Each send checks registration, builds a
 * JRParam.Message, converts the engine's returned notify into a JRMessageItem and, if it is still
 * sending, parks it in JRMessageStorage. The engine later calls onNotify, which finds the parked
 * item by id, updates it in place and hands that same object to every registered callback. Text
 * items and sent locations are keyed by imdnId, file items and received locations by transId, and
 * the lookups in onNotify rely on those keys.
 */
package com.zenrimex.rcs;

import com.zenrimex.rcs.JRClientConstants.JRClientState;
import com.zenrimex.rcs.JRMessageConstants.Type;
import com.zenrimex.rcs.JRParam.Message;
import com.zenrimex.rcs.utils.JRCommonUtils;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.Map;

public class JRMessageImpl extends JRMessage implements MtcEngine.MtcNotifyListener {

    /**
     * Folder for thumbnails of received files; while null, onNotify writes them under
     * JRInternal.RCS_THUMBNAIL_DIR.
     */
    private String mThumbDir;
    /**
     * Copy-on-write, so a callback may add or remove listeners while onNotify iterates without a
     * ConcurrentModificationException; duplicates are allowed and each copy is called.
     */
    private CopyOnWriteArrayList<JRMessageCallback> mCallbacks = new CopyOnWriteArrayList<JRMessageCallback>();

    /**
     * Package-private and reached through JRMessage.getInstance; registering here means this
     * object receives engine notifications from the moment it exists.
     */
    JRMessageImpl() {
        MtcEngine.getInstance().addMtcNotifyListener(this);
    }

    @Override
    public JRMessageItem sendTextMessage(String number, String body, Map<String, String> extraParams) {

        if (JRClient.getInstance().getState() != JRClientState.JR_REG_STATE_REGED){
            return null;
        }

        Message msg = new Message();
        msg.text = body;
        msg.recvNumber = number;
        msg.senderNumber = JRClient.getInstance().getCurLoginNumber();

        MtcMessageNotify notify = MtcEngine.getInstance().sendText(msg);
        JRMessageItem messageItem = transTextToJRMessageItem(notify);
        // Only a message still sending is parked, under imdnId, because the "type_text_msg_send"
        // branch of onNotify looks it up by that id; a send that fails at once is returned but is
        // never updated.
        if (notify.state == JRNotify.JR_MSG_STATE_SENDING){
            JRMessageStorage.getInstance().addMessage(notify.imdnId, messageItem);
        }

        return messageItem;
    }

    @Override
    public JRMessageItem sendFileMessage(String number, Type type,
                                         String filePath, String thumbPath, Map<String, String> extraParams) {

        if (JRClient.getInstance().getState() != JRClientState.JR_REG_STATE_REGED){
            return null;
        }

        Message msg = new Message();
        msg.recvNumber = number;
        msg.senderNumber = JRClient.getInstance().getCurLoginNumber();
        msg.fileType = getFileType(type);
        msg.thumbPath = thumbPath;
        msg.filePath = filePath;
        // The media length is multiplied by 1000 to match the millisecond unit of
        // JRMessageItem.duration.
        msg.duration = JRCommonUtils.getMediaDuring(filePath) * 1000;
        // fileType carries a MIME string and messageType the engine's numeric kind, both derived
        // from the same Type.
        msg.messageType = getMsgType(type);

        MtcMessageNotify notify = MtcEngine.getInstance().sendFile(msg);
        JRMessageItem messageItem = transFileToJRMessageItem(notify);
        // Parked under transId, the key both file update branches of onNotify use.
        if (messageItem.getState() == JRMessageConstants.State.SENDING) {
            JRMessageStorage.getInstance().addMessage(messageItem.transId, messageItem);
        }

        return messageItem;
    }

    @Override
    public JRMessageItem sendGeoMessage(String number, double latitude, double longitude,
                                        float radius, String label, Map<String, String> extraParams) {

        if (JRClient.getInstance().getState() != JRClientState.JR_REG_STATE_REGED){
            return null;
        }

        Message msg = new Message();
        msg.senderNumber = JRClient.getInstance().getCurLoginNumber();
        msg.recvNumber = number;
        msg.latitude = latitude;
        msg.longitude = longitude;
        msg.radius = radius;
        msg.label = label;
        msg.messageType = JRNotify.JR_MSG_TYPE_GEO_INFO;

        MtcMessageNotify notify  = MtcEngine.getInstance().sendGeo(msg);
        JRMessageItem messageItem = transGeoToJRMessageItem(notify);

        // A sent location is keyed by imdnId to match the "type_geo_msg_send" branch, whereas a
        // received one is keyed by transId.
        if (messageItem.getState() == JRMessageConstants.State.SENDING) {
            JRMessageStorage.getInstance().addMessage(messageItem.imdnId, messageItem);
        }

        return messageItem;
    }

    @Override
    public boolean fetchGeoMessage(JRMessageItem msg) {

        if (JRClient.getInstance().getState() != JRClientState.JR_REG_STATE_REGED){
            return false;
        }

        // The request carries only the sender, transId and the session id held for that transId;
        // fetched coordinates are copied into the item by the "type_geo_msg_update" branch.
        Message param = transGeoMessageItemToParam(msg);
        return MtcEngine.getInstance().fetchGeo(param).succ;
    }

    @Override
    public boolean pauseFileMessage(JRMessageItem msg) {
        // Unlike the other calls, this one does not check registration before asking the engine.
        return MtcEngine.getInstance().pauseFileMessage(transFileMessageItemToParam(msg)).succ;
    }

    @Override
    public boolean transferFileMessage(JRMessageItem msg) {

        if (JRClient.getInstance().getState() != JRClientState.JR_REG_STATE_REGED){
            return false;
        }

        Message param = transFileMessageItemToParam(msg);
        boolean isSucc = MtcEngine.getInstance().transferMessage(param).succ;
        // On success the item is stored under transId again, so progress and session notifications
        // find it; after a session notify has removed an item, resuming depends on this.
        if (isSucc) {
            JRMessageStorage.getInstance().addMessage(msg.transId, msg);
        }

        return isSucc;
    }

    @Override
    public void setThumbDir(String path) {
        mThumbDir = path;
    }

    @Override
    public void addCallback(JRMessageCallback callback) {
        mCallbacks.add(callback);
    }

    @Override
    public void removeCallback(JRMessageCallback callback) {
        // Removes only the first occurrence of a callback that was added more than once.
        if (mCallbacks.contains(callback)) {
            mCallbacks.remove(callback);
        }
    }

    @Override
    public void onNotify(JRNotify jrNotify) {

        // Notifications without a message payload are ignored here.
        if (jrNotify == null || mCallbacks == null ||
                jrNotify.messageNotify == null) {
            return;
        }

        MtcMessageNotify notify = jrNotify.messageNotify;

        // Dispatches on the engine's type string; any type without a case falls through the switch
        // and does nothing.
        switch (jrNotify.messageNotify.type) {

            case "type_text_msg_send":
            case "type_geo_msg_send":
                // Both kinds of send were parked by imdnId; a notify for an id not in storage is
                // dropped without calling listeners.
                JRMessageItem messageItem = JRMessageStorage.getInstance().getMessage(notify.imdnId);
                if (messageItem == null) {
                    break;
                }

                messageItem.state = getItemMsgState(notify.state);

                for (JRMessageCallback messageCallback : mCallbacks) {
                    // Choosing the callback by the item's own type lets one case serve both text
                    // and location sends.
                    if (messageItem.messageType == Type.GEO) {
                        messageCallback.onGeoMessageUpdate(messageItem);
                    } else {
                        messageCallback.onTextMessageUpdate(messageItem);
                    }
                }

                // A text or location send reports once, so the item is dropped after the callbacks
                // run.
                JRMessageStorage.getInstance().removeMessage(notify.imdnId);
                break;

            case "type_text_msg_recv":
                // Incoming text is announced but not stored, since no branch of this switch looks
                // it up later.
                messageItem = transTextToJRMessageItem(notify);

                for (JRMessageCallback messageCallback : mCallbacks) {
                    messageCallback.onTextMessageReceive(messageItem);
                }
                break;
            case "type_file_msg_update":
                // This branch leaves the item in storage, so later updates and the final session
                // notify still find it.
                messageItem = JRMessageStorage.getInstance().getMessage(notify.transId);
                if (messageItem == null) {
                    break;
                }

                messageItem.state = getItemMsgState(notify.state);
                // Sizes are kept as they were when the transfer failed
                if (notify.state != JRNotify.JR_MSG_STATE_SEND_FAILED
                        && notify.state != JRNotify.JR_MSG_STATE_RECEIVE_FAILED) {
                    // Example: transferSize 40000 with fileSize 100000 lets a listener show 40%
                    // until the next update.
                    messageItem.tranferSize = notify.transferSize;
                    messageItem.fileSize = notify.fileSize;
                }

                for (JRMessageCallback messageCallback : mCallbacks) {
                    messageCallback.onFileMessageUpdate(messageItem);
                }

                break;

           case "type_file_msg_recv":

                messageItem = transFileToJRMessageItem(notify);

                // Thumbnail goes to the configured dir, or to the default one
                String thumbPath;
                // Example: fileName "in/photo.png" gives thumbName "photo.png" and thumbPath
                // mThumbDir + "/thumb_photo.png.jpg".
                String thumbName = getBaseFileName(notify.fileName);
                if (mThumbDir != null) {
                    thumbPath = mThumbDir + "/thumb_" + thumbName + ".jpg";
                } else {
                    thumbPath = JRInternal.RCS_THUMBNAIL_DIR + "/thumb_" + thumbName + ".jpg";
                }
                // The thumbnail bytes arrive with the receive notify, so they are written before
                // listeners read the item's thumbPath.
                MtcUtils.saveFile(thumbPath, notify.data);
                messageItem.thumbPath = thumbPath;

               // Audio and vcard files are downloaded automatically.
               if (messageItem.fileType == "audio/amr" ||
                       messageItem.fileType == "text/x-vcard") {
                   // Storing before transferFileMessage lets the download's progress notifications
                   // find the item by transId; a successful transfer stores it again under the
                   // same key.
                   JRMessageStorage.getInstance().addMessage(messageItem.transId, messageItem);
                   transferFileMessage(messageItem);
               } else {
                   // Other files wait in storage under transId until the app calls
                   // transferFileMessage.
                   JRMessageStorage.getInstance().addMessage(messageItem.transId, messageItem);
               }

                for (JRMessageCallback messageCallback : mCallbacks) {
                    messageCallback.onFileMessageReceive(messageItem);
                }
                break;

            // Ends a file transfer's session: the state is set, listeners are told, and then the
            // item is removed, so continuing needs transferFileMessage to store it again.
            case "type_file_msg_sess_update":
                messageItem = JRMessageStorage.getInstance().getMessage(notify.transId);
                if (messageItem == null) {
                    break;
                }

                // A released session is shown as a pause in the item's own direction, since
                // getItemMsgState would turn RELEASED into INIT.
                if (notify.state == JRNotify.JR_MSG_STATE_RELEASED) {
                    if (messageItem.direction == JRMessageConstants.Direction.SEND) {
                        messageItem.state = JRMessageConstants.State.SENDING_PAUSE;
                    } else {
                        messageItem.state = JRMessageConstants.State.RECEIVEING_PAUSE;
                    }
                } else {
                    messageItem.state = getItemMsgState(notify.state);
                }

                for (JRMessageCallback messageCallback : mCallbacks) {
                    messageCallback.onFileMessageUpdate(messageItem);
                }

                JRMessageStorage.getInstance().removeMessage(notify.transId);
                break;

            case "type_file_msg_send":
                break;

            case "type_geo_msg_recv":
                messageItem = transGeoToJRMessageItem(notify);
                // Stored under transId before the fetch so that the later "type_geo_msg_update"
                // finds it; fetchGeoMessage does nothing while unregistered.
                JRMessageStorage.getInstance().addMessage(messageItem.transId, messageItem);

                // Automatically fetch the geo message
                fetchGeoMessage(messageItem);

                // Listeners get the item with whatever location the receive notify held; fetched
                // values reach them later through onGeoMessageUpdate.
                for (JRMessageCallback messageCallback : mCallbacks) {
                    messageCallback.onGeoMessageReceive(messageItem);
                }
                break;

            case "type_geo_msg_update":
                // Unlike the session case, this branch leaves the item in storage after the
                // update.
                messageItem = JRMessageStorage.getInstance().getMessage(notify.transId);
                if (messageItem == null) {
                    break;
                }

                // RELEASED gets the same pause handling as in the file session case, and the
                // location fields are left untouched.
                if (notify.state == JRNotify.JR_MSG_STATE_RELEASED) {
                    if (messageItem.direction == JRMessageConstants.Direction.SEND) {
                        messageItem.state = JRMessageConstants.State.SENDING_PAUSE;
                    } else {
                        messageItem.state = JRMessageConstants.State.RECEIVEING_PAUSE;
                    }
                } else {
                    // Any non-pause update takes its state from the engine and copies in the
                    // fetched location.
                    messageItem.state = getItemMsgState(notify.state);
                    messageItem.label = notify.label;
                    messageItem.latitude = notify.latitude;
                    messageItem.longitude = notify.longitude;
                    messageItem.radius = notify.radius;
                }

                for (JRMessageCallback messageCallback : mCallbacks) {
                    messageCallback.onGeoMessageUpdate(messageItem);
                }
        }
    }

    /**
     * Keeps the part after the last forward or back slash; with neither, lastIndexOf gives -1 and
     * the whole name is returned, e.g. a\b/c.jpg gives c.jpg.
     */
    private static String getBaseFileName(String fileName) {
        if (fileName == null) {
            return null;
        }
        int index = Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\'));
        return fileName.substring(index + 1);
    }

    /**
     * Maps a caller's Type to the MIME string sent to the engine; UNKNOWN, PMSG, LMSG and GEO give
     * an empty string.
     */
    private String getFileType(JRMessageConstants.Type type) {
        String fileType = "";

        switch(type) {
            case AUDIO:
                fileType = "audio/amr";
                break;
            case IMAGE:
                fileType = "image/jpeg";
                break;
            case VIDEO:
                fileType = "video/mp4";
                break;
            case OTHER_FILE:
                fileType = "application/octet-stream";
                break;
            case VCARD:
                fileType = "text/x-vcard";
                break;
            default:
        }

        return fileType;
    }

    /**
     * Maps the engine's numeric kind to the same MIME strings, which the auto-download check in
     * onNotify compares against; kinds without a case give an empty string.
     */
    private String getItemFileType(int type) {
        String fileType = "";

        switch(type) {
            case JRNotify.JR_MSG_TYPE_AUDIO:
                fileType = "audio/amr";
                break;
            case JRNotify.JR_MSG_TYPE_IMAGE:
                fileType = "image/jpeg";
                break;
            case JRNotify.JR_MSG_TYPE_VIDEO:
                fileType = "video/mp4";
                break;
            case JRNotify.JR_MSG_TYPE_OTHER_FILE:
                fileType = "application/octet-stream";
                break;
            case JRNotify.JR_MSG_TYPE_VCARD:
                fileType = "text/x-vcard";
                break;
            default:
        }

        return fileType;
    }

    /**
     * Maps an engine kind to Type; any code without a case yields UNKNOWN.
     */
    private Type getItemMsgType(int messageType) {
        Type msgType = Type.UNKNOWN;

        switch(messageType) {
            case JRNotify.JR_MSG_TYPE_AUDIO:
               msgType = Type.AUDIO;
               break;
            case JRNotify.JR_MSG_TYPE_GEO_INFO:
                msgType = Type.GEO;
                break;
            case JRNotify.JR_MSG_TYPE_IMAGE:
                msgType = Type.IMAGE;
                break;
            case JRNotify.JR_MSG_TYPE_LARGE_MSG:
                msgType = Type.LMSG;
                break;
            case JRNotify.JR_MSG_TYPE_OTHER_FILE:
                msgType = Type.OTHER_FILE;
                break;
            case JRNotify.JR_MSG_TYPE_PAGE_MSG:
                msgType = Type.PMSG;
                break;
            case JRNotify.JR_MSG_TYPE_VCARD:
                msgType = Type.VCARD;
                break;
            case JRNotify.JR_MSG_TYPE_VIDEO:
                msgType = Type.VIDEO;
                break;
        }

        return msgType;
    }

    /**
     * Maps Type to the engine kind for sendFileMessage; UNKNOWN and any unmatched value return
     * JR_MSG_TYPE_UNKNOWN.
     */
    private int getMsgType(JRMessageConstants.Type type) {

        if (type == JRMessageConstants.Type.AUDIO) {
            return JRNotify.JR_MSG_TYPE_AUDIO;
        } else if (type == JRMessageConstants.Type.GEO) {
            return JRNotify.JR_MSG_TYPE_GEO_INFO;
        }else if (type == JRMessageConstants.Type.IMAGE) {
            return JRNotify.JR_MSG_TYPE_IMAGE;
        }else if (type == JRMessageConstants.Type.LMSG) {
            return JRNotify.JR_MSG_TYPE_LARGE_MSG;
        }else if (type == JRMessageConstants.Type.OTHER_FILE) {
            return JRNotify.JR_MSG_TYPE_OTHER_FILE;
        }else if (type == JRMessageConstants.Type.PMSG) {
            return JRNotify.JR_MSG_TYPE_PAGE_MSG;
        }else if (type == JRMessageConstants.Type.VCARD) {
            return JRNotify.JR_MSG_TYPE_VCARD;
        }else if (type == JRMessageConstants.Type.VIDEO) {
            return JRNotify.JR_MSG_TYPE_VIDEO;
        } else if (type == JRMessageConstants.Type.OTHER_FILE) {
            return JRNotify.JR_MSG_TYPE_OTHER_FILE;
        }

            return JRNotify.JR_MSG_TYPE_UNKNOWN;
    }

    /**
     * Maps an engine state to State; codes without a case fall back to INIT, which is why the
     * session and geo update branches test RELEASED before calling this.
     */
    private JRMessageConstants.State getItemMsgState(int state) {

        JRMessageConstants.State msgState = JRMessageConstants.State.INIT;

        switch(state) {
            case JRNotify.JR_MSG_STATE_INIT:
                msgState = JRMessageConstants.State.INIT;
                break;
            case JRNotify.JR_MSG_STATE_SENDING:
                msgState = JRMessageConstants.State.SENDING;
                break;
            case JRNotify.JR_MSG_STATE_SENDING_PAUSE:
                msgState = JRMessageConstants.State.SENDING_PAUSE;
                break;
            case JRNotify.JR_MSG_STATE_SEND_OK:
                msgState = JRMessageConstants.State.SEND_OK;
                break;
            case JRNotify.JR_MSG_STATE_SEND_FAILED:
                msgState = JRMessageConstants.State.SEND_FAILED;
                break;
            case JRNotify.JR_MSG_STATE_RECEIVE_INVITE:
                msgState = JRMessageConstants.State.RECEIVE_INVITE;
                break;
            case JRNotify.JR_MSG_STATE_RECEIVEING:
                msgState = JRMessageConstants.State.RECEIVEING;
                break;
            case JRNotify.JR_MSG_STATE_RECEIVEING_PAUSE:
                msgState = JRMessageConstants.State.RECEIVEING_PAUSE;
                break;
            case JRNotify.JR_MSG_STATE_RECEIVE_OK:
                msgState = JRMessageConstants.State.RECEIVE_OK;
                break;
            case JRNotify.JR_MSG_STATE_RECEIVE_FAILED:
                msgState = JRMessageConstants.State.RECEIVE_FAILED;
        }

        return msgState;
    }

    /**
     * Builds the item for both a send result and a received text; any direction other than
     * JR_MSG_SEND counts as RECV. No transId is set, so text items can be found only by imdnId.
     */
    private JRMessageItem transTextToJRMessageItem(MtcMessageNotify notify) {
        JRMessageItem messageItem = new JRMessageItem();

        messageItem.imdnId = notify.imdnId;
        if (notify.direction == JRNotify.JR_MSG_SEND) {
            messageItem.direction = JRMessageConstants.Direction.SEND;
        } else {
            messageItem.direction = JRMessageConstants.Direction.RECV;
        }
        messageItem.senderNumber = notify.senderNumber;
        messageItem.recvNumber = notify.recvNumber;
        messageItem.state = getItemMsgState(notify.state);
        messageItem.messageType = getItemMsgType(notify.messageType);
        messageItem.text = notify.text;
        messageItem.timeStamp = notify.timeStamp;

        return messageItem;
    }

    /**
     * Used for send results and received files; fileType comes from the engine's numeric kind
     * rather than from the notify.
     */
    private JRMessageItem transFileToJRMessageItem(MtcMessageNotify notify) {
        JRMessageItem messageItem = new JRMessageItem();

        messageItem.imdnId = notify.imdnId;
        if (notify.direction == JRNotify.JR_MSG_SEND) {
            messageItem.direction = JRMessageConstants.Direction.SEND;
        } else {
            messageItem.direction = JRMessageConstants.Direction.RECV;
        }
        messageItem.senderNumber = notify.senderNumber;
        messageItem.recvNumber = notify.recvNumber;
        messageItem.state = getItemMsgState(notify.state);
        messageItem.messageType = getItemMsgType(notify.messageType);
        messageItem.transId = notify.transId;
        messageItem.fileType = getItemFileType(notify.messageType);
        messageItem.fileSize = notify.fileSize;
        messageItem.tranferSize = notify.transferSize;
        messageItem.filePath = notify.filePath;
        messageItem.duration = notify.duration;
        messageItem.thumbPath = notify.thumbPath;
        messageItem.timeStamp = notify.timeStamp;
        messageItem.fileName = notify.fileName;

        return messageItem;

    }

    /**
     * Sets both ids because a sent location is looked up by imdnId and a received one by transId.
     */
    private JRMessageItem transGeoToJRMessageItem(MtcMessageNotify notify) {
        JRMessageItem messageItem = new JRMessageItem();

        messageItem.imdnId = notify.imdnId;
        messageItem.transId = notify.transId;

        if (notify.direction == JRNotify.JR_MSG_SEND) {
            messageItem.direction = JRMessageConstants.Direction.SEND;
        } else {
            messageItem.direction = JRMessageConstants.Direction.RECV;
        }

        messageItem.senderNumber = notify.senderNumber;
        messageItem.recvNumber = notify.recvNumber;
        messageItem.state = getItemMsgState(notify.state);
        messageItem.messageType = getItemMsgType(notify.messageType);
        messageItem.transId = notify.transId;

        messageItem.label = notify.label;
        messageItem.latitude = notify.latitude;
        messageItem.longitude = notify.longitude;
        messageItem.radius = notify.radius;
        messageItem.timeStamp = notify.timeStamp;

        return messageItem;
    }

    /**
     * Only the sender, transId and session id are filled; the session id is looked up in
     * MtcSessionStorage by the same transId.
     */
    private Message transGeoMessageItemToParam(JRMessageItem messageItem){
        Message param = new Message();
        param.senderNumber = messageItem.senderNumber;
        param.transId = messageItem.transId;
        param.sessId = MtcSessionStorage.getInstance().getSessionid(messageItem.transId);

        return param;
    }

    /**
     * Copies the file fields and ids back into an engine request for pausing or transferring; any
     * direction other than RECV, including null, is sent as JR_MSG_SEND.
     */
    private Message transFileMessageItemToParam(JRMessageItem messageItem) {

        Message param = new Message();
        param.thumbPath = messageItem.getThumbPath();
        param.filePath = messageItem.getFilePath();
        param.fileType = messageItem.getFileType();
        param.duration = messageItem.getDuration();
        param.fileSize = messageItem.getFileSize();
        param.transferSize = messageItem.getTranferSize();
        param.transId = messageItem.transId;
        param.imdnId = messageItem.imdnId;

        if (messageItem.direction == JRMessageConstants.Direction.RECV) {
            param.direction = JRNotify.JR_MSG_RECV;
        } else {
            param.direction = JRNotify.JR_MSG_SEND;
        }
        param.senderNumber = messageItem.senderNumber;
        param.recvNumber = messageItem.recvNumber;
        param.sessId = MtcSessionStorage.getInstance().getSessionid(messageItem.transId);

        return param;
    }

}
