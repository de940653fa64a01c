/*
 * Builds a title-and-message dialog from a fixed layout. It hands the dialog, the button rows and
 * the divider out as public fields, so callers pick which rows show and what each click does.
 * Callers construct it, wire those views, then call show() and later dismiss().
 */
package com.telnotix.base.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.shopkeeper.R;

public class MessageDialog {
	
	public Dialog dialog;
	
	private Context context;

	private TextView titleView;

	private TextView messageView;

	public LinearLayout sureLayout;

	public TextView yesTextView;

	public LinearLayout topLayout;

	public LinearLayout yesLayout;

	public TextView yesButton;

	public LinearLayout noLayout;

	public TextView noButton;

	public LinearLayout cancelLayout;

	public View ynDivider;

	public MessageDialog(Context context, String title, String message) {
		View dialogView = LayoutInflater.from(context).inflate(
				R.layout.sk_dialog_layout, null);
		this.context = context;
		dialog = new Dialog(context, R.style.dialog);
		dialog.setContentView(dialogView);
		// Touches outside the dialog do not close it, but the back key still cancels it until
		// makeNonCancelable() is called.
		dialog.setCanceledOnTouchOutside(false);

		titleView = (TextView) dialogView.findViewById(R.id.dialog_title);
		messageView = (TextView) dialogView.findViewById(R.id.dialog_message);
		titleView.setText(title);
		messageView.setText(message);

		sureLayout = (LinearLayout) dialogView.findViewById(R.id.version_sure);
		yesTextView = (TextView) dialogView.findViewById(R.id.version_yes);

		ynDivider = (View) dialogView.findViewById(R.id.view_y_n);

		topLayout = (LinearLayout) dialogView.findViewById(R.id.dialog_top);
		yesLayout = (LinearLayout) dialogView.findViewById(R.id.neadpay);
		// Looked up inside yesLayout rather than the whole view, so the yes text must sit within
		// that row.
		yesButton = (TextView) yesLayout.findViewById(R.id.yes);
		noLayout = (LinearLayout) dialogView.findViewById(R.id.unneadpay);
		noButton = (TextView) dialogView.findViewById(R.id.no);

		cancelLayout = (LinearLayout) dialogView.findViewById(R.id.update_cancel);

	}

	public void show() {
		dialog.show();
	}

	public void dismiss() {
		dialog.dismiss();
	}

	public void makeNonCancelable() {
		// This also blocks the back key, so together with the outside-touch setting only dismiss()
		// can close the dialog.
		dialog.setCancelable(false);
	}

}
