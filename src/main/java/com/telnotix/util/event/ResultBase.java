/*
 * Base for result messages carrying a code, a text, an extra string and a boolean flag. Each
 * constructor sets only its own arguments, so the other fields keep Java defaults: code 0, flag
 * false, strings null. Getters expose code, text and extra; flag has no getter here.
 */
package com.telnotix.util.event;

public abstract class ResultBase {
    protected int code;
    protected String text;
    protected String extra;
    protected boolean flag;

    public ResultBase(String text, int code) {
        this.text = text;
        this.code = code;
    }

    public ResultBase(boolean flag, int code) {
        this.flag = flag;
        this.code = code;
    }


    public ResultBase(String text, int code, String extra) {
        this.text = text;
        this.code = code;
        this.extra = extra;
    }

    /**
     * The text-only constructor leaves code at 0.
     */
    public ResultBase(String text) {
        this.text = text;
    }

    public int getCode() {
        return code;
    }

    public String getText() {
        return text;
    }

    public String getExtra() {
        return extra;
    }


}
