/*
 * TextView whose SetText passes the string straight to setText, with nothing else added.
 */
package com.telnotix.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** Multi-line text view for the shop's description and notice; SetText sets its text. */
public class CYTextView extends TextView {
    public CYTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void SetText(String text) {
        setText(text);
    }
}
