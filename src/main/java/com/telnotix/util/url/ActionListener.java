/*
 * Callback run for an action, given a Context and a single string parameter.
 */
package com.telnotix.util.url;

import android.content.Context;

public interface ActionListener {
    public void onAction(Context t,String param);
}
