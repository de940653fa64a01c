/*
 * Shows a fixed today-order dialog whose only wiring is a close icon that dismisses it.
 */
package com.telnotix.base.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.telnotix.base.view.dialog.BaseDialog;
import com.telnotix.shopkeeper.R;

public class TodayOrderDialog extends BaseDialog implements View.OnClickListener {

    private ImageView closeButton;

    public TodayOrderDialog(Context context) {
        super(context, R.layout.sk_dialog_today_order, R.style.dialog);
    }

    /**
     * 重写initView方法根据自己的需求绑定控件，设置属性等
     *
     * @param contentView
     */
    @Override
    public void initView(View contentView) {
        //获取关闭按钮
        closeButton = (ImageView) contentView.findViewById(R.id.close);
        // initView runs inside the BaseDialog constructor, before the dialog exists, so it only
        // binds views here. The click itself is handled in onClick below.
        closeButton.setOnClickListener(this);
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                // Does nothing if the dialog is not showing, because of the isShowing check in
                // BaseDialog.
                dismiss();
                break;

            default:
                break;
        }
    }
}
