package com.telnotix.base.view.callback;

/**
 * Callback for string results; the two onSelected overloads let a caller pass an optional extra
 * value.
 */
public interface StringListener {
    void onSelected(String result);
    void onSelected(String value, String extra);
    void onDeleted(String id);
    void onEdited(String id);
}
