/*
 * Carries one message's ids, parties, kind, state and its text, file or location data.
 * JRMessageImpl writes the package-private fields directly when converting engine notifications
 * and updates state, sizes and location in place, so a listener's reference sees later changes.
 * Apps read it through the getters. Which fields are set depends on the kind: text items have no
 * transId, file items carry sizes, paths and a MIME type, and location items carry coordinates.
 */
package com.zenrimex.rcs;

import java.util.Map;

public class JRMessageItem {
    /**
     * Storage key for file items and received locations, and the key for looking up the engine
     * session id.
     */
    String transId;
    /**
     * Storage key for text items and sent locations.
     */
    String imdnId;
    String senderNumber;
    String recvNumber;
    long timeStamp;
    JRMessageConstants.Type messageType;
    /**
     * Overwritten by onNotify as the engine reports progress.
     */
    JRMessageConstants.State state;
    JRMessageConstants.Direction direction;
    String text;
    String filePath;
    /**
     * MIME string such as "image/jpeg", or empty for kinds without one.
     */
    String fileType;
    String fileName;
    /**
     * For received files, the path where onNotify saved the thumbnail.
     */
    String thumbPath;
    int fileSize;
    /**
     * Amount transferred so far, compared against fileSize; both keep their last values when a
     * transfer fails.
     */
    int tranferSize;
    int duration; //In milliseconds
    /**
     * Not filled by JRMessageImpl's converters; only setExtraParams sets it.
     */
    Map<String, String> extraParams;
    /**
     * Has a setter but no getter.
     */
    int reason;
    boolean isBurnAfterReading;

    /**
     * Location fields; for a received location they are filled once the fetch's update arrives.
     */
    double latitude;
    double longitude;
    float radius;
    String label;


    public String getTransId()  {
        return transId;
    }

    public String getImdnId()  {
        return imdnId;
    }

    public JRMessageConstants.Type getMessageType()  {
        return messageType;
    }

    public String getText()  {
        return text;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public int getFileSize() {
        return fileSize;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public JRMessageConstants.State getState() {
        return state;
    }

    public JRMessageConstants.Direction getDirection() {
        return direction;
    }

    public int getDuration() {
        return duration;
    }

    public Map<String, String> getExtraParams() {
        return extraParams;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileType() {
        return fileType;
    }

    public int getTranferSize() {
        return tranferSize;
    }

    public boolean isBurnAfterReading() {
        return isBurnAfterReading;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public String getLabel() {
        return label;
    }


    public void setTransId(String transId) {
        this.transId = transId;
    }

    public void setImdnId(String imdnId) {
        this.imdnId = imdnId;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setMessageType(JRMessageConstants.Type messageType) {
        this.messageType = messageType;
    }

    public void setState(JRMessageConstants.State state) {
        this.state = state;
    }

    public void setDirection(JRMessageConstants.Direction direction) {
        this.direction = direction;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public void setTranferSize(int tranferSize) {
        this.tranferSize = tranferSize;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setExtraParams(Map<String, String> extraParams) {
        this.extraParams = extraParams;
    }

    public void setReason(int reason) {
        this.reason = reason;
    }

    public void setBurnAfterReading(boolean isBurnAfterReading) {
        this.isBurnAfterReading = isBurnAfterReading;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getSenderNumber() {
        return senderNumber;
    }

    public void setSenderNumber(String senderNumber) {
        this.senderNumber = senderNumber;
    }

    public String getRecvNumber() {
        return recvNumber;
    }

    public void setRecvNumber(String recvNumber) {
        this.recvNumber = recvNumber;
    }
    public void setFileName(String name){this.fileName = name;}
    public String getFileName(){return  this.fileName;}

}
