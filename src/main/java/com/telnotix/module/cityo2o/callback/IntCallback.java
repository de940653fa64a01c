/*
 * Delivers one chosen position back to the screen that asked for a pick.
 */
package com.telnotix.module.cityo2o.callback;

/**
 * Callback for a selected position.
 */
public interface IntCallback {
    void onSelected(int position);
}
