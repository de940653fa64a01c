/*
 * Wraps a single numeric EditText that fills the layout's width, capped at CODE_LENGTH characters
 * and with its characters spaced out. A text watcher hands the whole text to the listener each
 * time it reaches full length. There are no separate boxes per digit: the letter spacing only
 * spreads the digits of one field.
 */
package com.telnotix.expand.common;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Input for an SMS code of CODE_LENGTH digits. When the last digit is typed the listener gets the
 * whole code.
 */
public class VerificationCodeView extends LinearLayout {
    public static final int CODE_LENGTH = 6;

    public interface OnCodeFinishListener {
        void onCodeFinish(String code);
    }

    private final EditText input;
    private OnCodeFinishListener onCodeFinishListener;

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        // LengthFilter rejects extra input, so the text never grows past six characters and the
        // finish check can test for equality.
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        input.setGravity(Gravity.CENTER);
        // Letter spacing is measured in ems, so 1 adds one text size of space between characters.
        input.setLetterSpacing(1f);
        addView(input, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires again whenever the text comes back to six characters, for example after
                // deleting and retyping the last digit. It does not fire at all while no listener
                // is set.
                if (s.length() == CODE_LENGTH && onCodeFinishListener != null) {
                    onCodeFinishListener.onCodeFinish(s.toString());
                }
            }
        });
    }

    public void setOnCodeFinishListener(OnCodeFinishListener onCodeFinishListener) {
        this.onCodeFinishListener = onCodeFinishListener;
    }

}
