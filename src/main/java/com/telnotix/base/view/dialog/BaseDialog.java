/*
 * Base for dialogs built from one layout. The constructor inflates the layout, lets the subclass
 * bind views through initView, then wraps the view in a Dialog with the given style.
 */
package com.telnotix.base.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public abstract class BaseDialog {

    public Context context;
    protected View contentView;
    protected Dialog dialog;

    public BaseDialog(Context context, int layoutResId, int style) {
        this.context = context;
        contentView = LayoutInflater.from(this.context).inflate(layoutResId, null);
        // Runs before dialog is assigned and before subclass field initializers run. So initView
        // must not use dialog, and any subclass field it sets must have no initializer.
        initView(contentView);
        dialog = new Dialog(context, style);
        dialog.setContentView(contentView);

    }

    public abstract void initView(View contentView);

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        // Guarded so that dismissing a dialog that is not showing does nothing.
        if(dialog.isShowing())
        dialog.dismiss();
    }

}
