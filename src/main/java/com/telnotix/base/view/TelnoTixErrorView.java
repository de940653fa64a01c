/*
 * LinearLayout that centres a single TextView showing the no-data string.
 */
package com.telnotix.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.shopkeeper.R;

/**
 * Placeholder shown in place of a list that has nothing to show.
 */
public class TelnoTixErrorView extends LinearLayout {

    public TelnoTixErrorView(Context context) {
        this(context, null);
    }

    public TelnoTixErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        // The text is added in code at build time, so any children added from XML are placed next
        // to it.
        TextView text = new TextView(context);
        text.setText(R.string.sk_no_data);
        addView(text);
    }
}
