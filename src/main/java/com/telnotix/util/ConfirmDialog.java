/*
 * Builds a bottom sheet dialog from the sk_dialog_edit_picture layout that spans at least the
 * screen width and sits at the bottom-left corner with no offset. The text views are public so
 * callers can set their own labels and click handlers; only the cancel view has a handler here,
 * and it dismisses the dialog. show and dismiss pass straight to the wrapped Dialog.
 */
package com.telnotix.util;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.shopkeeper.R;

public class ConfirmDialog {


    private Context context;
    private Dialog dialog;
    /**
     * Read only in the constructor to get the screen width for the layout's minimum width.
     */
    private Display display;

    public LinearLayout titleLayout;
    public TextView cancelView,takePhotoView,fromPhotosView;
    // The first button under the name delete confirmations use
    public TextView confirmButton;

    @SuppressLint("NewApi")
    public ConfirmDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();

        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(
                R.layout.sk_dialog_edit_picture, null);

        // 设置Dialog最小宽度为屏幕宽度
        view.setMinimumWidth(display.getWidth());
        takePhotoView = (TextView) view.findViewById(R.id.editheadpicture_take_photo);
        fromPhotosView = (TextView) view.findViewById(R.id.editheadpicture_from_photos);
        // confirmButton and takePhotoView are the same view, so a click listener or text set
        // through one also applies to the other.
        confirmButton = takePhotoView;

        // 获取自定义Dialog布局中的控件
        titleLayout = (LinearLayout) view.findViewById(R.id.ll_editheadpicture_title);
        cancelView = (TextView) view.findViewById(R.id.editheadpicture_cancle);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dialog is assigned further down the constructor, but this listener only runs on
                // a click, and that can only happen after the dialog exists and is shown.
                dialog.dismiss();
            }
        });

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        // BOTTOM | LEFT with x and y set to 0 pins the window flush to the bottom-left corner.
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);
    }



    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
