/*
 * Builds a progress dialog in code: a centred vertical layout holds a spinner above one message
 * line, themed with R.style.dialog. The three static factories all end in the constructor.
 * setMessage and setLoadingText both write the same TextView.
 */
package com.telnotix.expand.common;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telnotix.shopkeeper.R;

/**
 * Progress dialog shown while a request runs. create, createDialog and newInstance are the names
 * different callers use for the same factory.
 */
public class LoadingDialog extends Dialog {
    private final TextView messageView;

    public LoadingDialog(Context context) {
        super(context, R.style.dialog);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.addView(new ProgressBar(context));
        // The message stays empty until setLoadingText or setMessage is called, so a dialog shown
        // without a message shows only the spinner.
        messageView = new TextView(context);
        layout.addView(messageView);
        setContentView(layout);
        // Touches outside the dialog leave it open. The cancelable setting that governs the back
        // key is left at the Dialog default.
        setCanceledOnTouchOutside(false);
    }

    public static LoadingDialog create(Context context) {
        return new LoadingDialog(context);
    }

    public static LoadingDialog createDialog(Context context) {
        return create(context);
    }

    public static LoadingDialog newInstance(Context context) {
        return create(context);
    }

    public void setLoadingText(String text) {
        messageView.setText(text);
    }

    public void setMessage(String text) {
        setLoadingText(text);
    }
}
