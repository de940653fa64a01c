/*
 * Adds no behaviour. It only builds a MessageToast from a text message.
 */
package com.telnotix.expand.common;

import android.content.Context;

/**
 * MessageToast under the name some screens use.
 */
public class ToastView extends MessageToast {

    public ToastView(Context context, String message) {
        super(context, message);
    }
}
