/*
 * Builds a shipping confirmation dialog with a title, a message and yes/no rows. It exposes the
 * dialog and the button views so callers can attach listeners and adjust rows before show().
 */
package com.telnotix.base.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.shopkeeper.R;

public class SendGoodsDialog {

	public Dialog dialog;

	private Context context;

	private TextView titleText;

	private TextView messageText;

	public LinearLayout topLayout;

	public LinearLayout yesLayout;

	public TextView yesText;

	public LinearLayout noLayout;

	public TextView noText;

	public View ynDivider;

	public SendGoodsDialog(Context context, String title, String message) {
		View dialogView = LayoutInflater.from(context).inflate(
				R.layout.sk_dialog_sendgoods_layout, null);
		this.context = context;
		dialog = new Dialog(context, R.style.dialog);
		dialog.setContentView(dialogView);
		// Outside touches do not close the dialog. The back key still can, since setCancelable is
		// never turned off here.
		dialog.setCanceledOnTouchOutside(false);

		titleText = (TextView) dialogView.findViewById(R.id.dialog_title);
		messageText = (TextView) dialogView.findViewById(R.id.dialog_message);

		// A null or empty title or message leaves the layout's own text in place instead of
		// blanking it.
		if(!TextUtils.isEmpty(title))
			titleText.setText(title);
		if(!TextUtils.isEmpty(message))
			messageText.setText(message);

		ynDivider = dialogView.findViewById(R.id.view_y_n);

		topLayout = (LinearLayout) dialogView.findViewById(R.id.dialog_top);
		yesLayout = (LinearLayout) dialogView.findViewById(R.id.ll_yes);
		// Searched within yesLayout, so the yes text must be a child of that row; the no text is
		// found from the whole view.
		yesText = (TextView) yesLayout.findViewById(R.id.yes);
		noLayout = (LinearLayout) dialogView.findViewById(R.id.ll_no);
		noText = (TextView) dialogView.findViewById(R.id.no);

	}

	public void show() {
		dialog.show();
	}

	public void dismiss() {
		dialog.dismiss();
	}
}
