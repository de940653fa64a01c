/*
 * A plain mutable context object. Two setters write the name, and getType and getRequestType read
 * the same type, so either name of each pair can be used.
 */
package com.telnotix.base.model.common;

/**
 * Per-request context that a request hands back to its listeners with the reply: the name of the
 * screen that sent it, whether it refreshes (rather than appends to) a list, and a request type
 * such as the region level 1-3. Not stored and not JSON.
 */
public class RequestInfo {

    private String activityName;
    /**
     * Stays false until setRefresh(true), so by default a reply is treated as appending to the
     * list rather than refreshing it.
     */
    private boolean refresh;
    /** 0 = no type; region requests use 1-3. */
    private int type;

    /**
     * Whichever of setActivityName or setClassName runs last wins, as both write this field.
     */
    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    /** Same field as setActivityName. */
    public void setClassName(String className) {
        this.activityName = className;
    }

    /** Used in log lines; it is the sending screen's name, or null when none was set. */
    public String getTag() {
        return activityName;
    }

    public boolean isRefresh() {
        return refresh;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /** Same field as getType. */
    public int getRequestType() {
        return type;
    }
}
