package com.telnotix.base.view.callback;

/**
 * Callback for string results; onSelectedWithExtra lets a caller pass an extra
 * value.
 */
public interface StringListener {
    void onSelected(String result);
    void onSelectedWithExtra(String value, String extra);
    void onDeleted(String id);
    void onEdited(String id);
}
