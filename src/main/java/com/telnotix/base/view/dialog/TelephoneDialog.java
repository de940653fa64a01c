/*
 * Shows a phone number with call and cancel choices. Choosing call starts a direct ACTION_CALL to
 * the stored number and then closes the dialog.
 */
package com.telnotix.base.view.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.telnotix.shopkeeper.R;

public class TelephoneDialog extends BaseDialog {


    private TextView messageText;
    private String phone;

    public TelephoneDialog(Context context, String phone) {
        super(context, R.layout.sk_dialog_telphone, R.style.dialog);
        // initView already ran inside super(), so phone is assigned only afterwards. The click
        // listeners read the field at click time, so they still see this value.
        this.phone = phone;
        // messageText was set by initView during super(). It has no field initializer, which would
        // otherwise reset it to null here.
        messageText.setText(phone);
    }

    @Override
    public void initView(View contentView) {
        messageText = (TextView) contentView.findViewById(R.id.dialog_message);

        contentView.findViewById(R.id.unneadpay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        contentView.findViewById(R.id.neadpay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callNumber(phone);
                dismiss();
            }
        });
    }


    public void callNumber(final String costPhone) {
        // A null or empty number starts nothing. ACTION_CALL dials without asking the user and
        // needs the CALL_PHONE permission.
        if(!TextUtils.isEmpty(costPhone)){
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
            context.startActivity(intent);
        }
    }

}
