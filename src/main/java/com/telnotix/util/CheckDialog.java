/*
 * Wraps a Dialog built from a layout that holds a title and an input field. The constructor sets
 * the title text, uses the subtitle as the input's hint, and exposes four button layouts as public
 * fields so the caller can attach click listeners. show and dismiss forward to the dialog, and
 * getInputText reads what the user typed.
 */
package com.telnotix.util;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.shopkeeper.R;

/**
 * 带输入框的弹窗
 *
 */
public class CheckDialog {
    private Dialog dialog;
    public LinearLayout needPayLayout, confirmLayout;
    public LinearLayout noNeedPayLayout, cancelLayout;

    private TextView titleView;
    private EditText inputView;


    public CheckDialog(Context context,String title,String subtitle) {

        View view = LayoutInflater.from(context).inflate(R.layout.sk_check_dialog_layout, null);
        //定义dialog
        dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(view);
        // Touching outside the dialog does not close it, so it ends only through dismiss or the
        // back key.
        dialog.setCanceledOnTouchOutside(false);

        titleView= (TextView) view.findViewById(R.id.dialog_title);
        inputView= (EditText) view.findViewById(R.id.dialog_edit);

        titleView.setText(title);
        inputView.setHint(subtitle);
        // This class attaches no listeners; the caller must set them on these public layouts after
        // construction.
        needPayLayout = (LinearLayout) view.findViewById(R.id.neadpay);//确定
        confirmLayout = (LinearLayout) view.findViewById(R.id.version_sure);
        noNeedPayLayout = (LinearLayout) view.findViewById(R.id.unneadpay);//取消
        cancelLayout = (LinearLayout) view.findViewById(R.id.update_cancel);

    }
    // 打开
    public void show() {
        dialog.show();
    }

    // 关闭
    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * 获取输入框内容
     * @return
     */
    public String getInputText(){
       return inputView.getText().toString();
    }
}
