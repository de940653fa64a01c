/*
 * Result object that adds a label and a model payload to ResultBase. Its constructors mirror the
 * parent's four and assign the same fields again after the super call; label and model are set
 * only through setters.
 */
package com.telnotix.util.event;

import com.telnotix.base.model.common.ModelData;

public class ExtendedResult extends ResultBase {
    protected String label;
    private ModelData model;

    public void setModel(ModelData model) {
        this.model = model;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * This constructor leaves text and extra null.
     */
    public ExtendedResult(boolean flag, int code) {
        super(flag, code);
        this.flag = flag;
        this.code = code;
    }

    public ExtendedResult(String text, int code) {
        super(text, code);
        this.text = text;
        this.code = code;
    }

    public ExtendedResult(String text) {
        super(text);
        this.text = text;
    }

    public ExtendedResult(String text, int code, String extra) {
        super(text, code, extra);
        this.text = text;
        this.code = code;
        this.extra = extra;
    }


}
