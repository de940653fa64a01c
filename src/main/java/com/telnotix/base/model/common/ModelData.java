/*
 * A plain mutable holder: its setters fill every field from a received push, and its getters let
 * it be saved and read back. getType and getOpenType read the same openType field, so setOpenType
 * changes both.
 */
package com.telnotix.base.model.common;

/**
 * One push message as the app keeps it: the notification's title, text and Umeng fields, the
 * open_type from its extras with the one target that goes with it (web url, category, goods,
 * order or keyword), and a read status (0 = unread). Built by the push handler and saved by
 * DbManager.insertPushMessage; not JSON.
 */
public class ModelData {

    /**
     * All text fields start null and stay null until their setter runs, and nothing here checks
     * that the target matching the open type was filled in.
     */
    private String title;
    private String content;
    /**
     * Stored as given. Nothing here derives openType or the target fields from it, so each of them
     * must be set separately.
     */
    private String custom;
    private String msgId;
    private String afterOpen;
    /**
     * url and webUrl are separate fields with separate setters, so setting one leaves the other
     * unchanged.
     */
    private String url;
    private String activity;
    private String openType;
    private String webUrl;
    private String categoryId;
    private String commentGoodsId;
    private String goodsId;
    private String orderId;
    private String keyword;
    /**
     * An int, so a new instance starts at 0 and is therefore unread until setStatus changes it.
     */
    private int status;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCustom() {
        return custom;
    }

    public void setCustom(String custom) {
        this.custom = custom;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getAfterOpen() {
        return afterOpen;
    }

    public void setAfterOpen(String afterOpen) {
        this.afterOpen = afterOpen;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getActivity() {
        return activity;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public String getOpenType() {
        return openType;
    }

    public void setOpenType(String openType) {
        this.openType = openType;
    }

    /**
     * The message type is its open_type; the push handler tests it for "keyword" in the same
     * chain as the other open_type values.
     */
    public String getType() {
        return openType;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCommentGoodsId() {
        return commentGoodsId;
    }

    public void setCommentGoodsId(String commentGoodsId) {
        this.commentGoodsId = commentGoodsId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /** 0 = unread. */
    public int getStatus() {
        return status;
    }

    /**
     * Stores any int. Only 0 has a meaning stated here, so another value such as 1 simply reads as
     * not unread.
     */
    public void setStatus(int status) {
        this.status = status;
    }
}
