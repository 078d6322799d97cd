/*
 * Holds one push message as a Serializable bean of twelve String fields, each with a plain getter
 * and setter. A toString method prints all twelve fields in one line. No method checks, links or
 * converts values, so an unset field stays null.
 */
package com.valdetix.gys.model;

import java.io.Serializable;

/**
 * 推送消息实体类
 */

public class PushMessageModel implements Serializable {

    /**
     * A fixed version id. Changing it makes Java serialization reject objects written under the
     * old value with InvalidClassException. Keeping it lets objects load after fields are added,
     * with the new fields left null.
     */
    private static final long serialVersionUID = -5241131093169825264L;
    private String channel;
    private String content;
    private String contentId;
    private String contentlink;
    private String contenttitle;
    /**
     * startTime, endTime and time are free-form text. No method parses them or checks that the
     * start comes before the end.
     */
    private String endTime;
    private String id;
    private String msgCategory;
    private String startTime;
    private String telnumber;
    private String time;
    private String url;

    public String getChannel() {
        return channel;
    }

    public String getContent() {
        return content;
    }

    public String getContentId() {
        return contentId;
    }

    public String getContentlink() {
        return contentlink;
    }

    public String getContenttitle() {
        return contenttitle;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getId() {
        return id;
    }

    public String getMsgCategory() {
        return msgCategory;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getTelnumber() {
        return telnumber;
    }

    public String getTime() {
        return time;
    }

    public String getUrl() {
        return url;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setContentlink(String contentlink) {
        this.contentlink = contentlink;
    }

    public void setContenttitle(String contenttitle) {
        this.contenttitle = contenttitle;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMsgCategory(String msgCategory) {
        this.msgCategory = msgCategory;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTelnumber(String telnumber) {
        this.telnumber = telnumber;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUrl(String url) {
        this.url = url;
    }


    @Override
    public String toString() {
        // Fields are listed in their own order, starting with telnumber rather than the
        // declaration order. A null field prints as 'null' inside the quotes, so it looks the same
        // as the literal text null.
        return "PushMessageModel{" +
                "telnumber='" + telnumber + '\'' +
                ", contentId='" + contentId + '\'' +
                ", contenttitle='" + contenttitle + '\'' +
                ", contentlink='" + contentlink + '\'' +
                ", content='" + content + '\'' +
                ", channel='" + channel + '\'' +
                ", url='" + url + '\'' +
                ", id='" + id + '\'' +
                ", time='" + time + '\'' +
                ", msgCategory='" + msgCategory + '\'' +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                '}';
    }
}
