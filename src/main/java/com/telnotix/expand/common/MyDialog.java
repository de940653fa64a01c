package com.telnotix.expand.common;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface.OnDismissListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.shopkeeper.R;

/**
 * Wraps a Dialog built from dialog_layout. The button sections are public so callers can change
 * their text or visibility directly.
 */
public class MyDialog {

	/**
	 * 上下文
	 */
	private Context context;
	/**
	 * 默认是ECJIA_USER样式
	 */
	private DialogStyle style = DialogStyle.TELNOTIX_USER;
	public Dialog dialog;
	private TextView titleView;
	private TextView messageView;
	
	//模式1，更新版本组件
	public LinearLayout singleButtonLayout;
	public TextView singleButtonText;
	//模式2，是、否按钮组件
	public LinearLayout positiveButton;
	public TextView positiveText;
	public View dividerLine;
	public LinearLayout negativeButton;
	public TextView negativeText;
	//更新、取消按钮组件
	public LinearLayout doubleButtonLayout;
	// Other callers' names for positiveButton and negativeButton
	public LinearLayout confirmButton;
	public LinearLayout cancelButton;
	
	//更新版本确定按钮
	private OnClickListener versionYesListener;
	//确定按钮
	private OnClickListener yesListener;
	//取消按钮
	private OnClickListener noListener;	
	
	//dialog dismiss的时候在此回调
	private OnDismissListener dismissListener;
	//模式
	private int mode = 2;
	
	/**
	 * dialog样式的枚举变量
	 */
	public enum DialogStyle {
		/** TELNOTIX_ADMIN */
		TELNOTIX_ADMIN,
		/** TELNOTIX_USER */		
		TELNOTIX_USER,
	}

	/**
	 * 设置样式的构造方法
	 * @param context       上下文
	 * @param title			标题
	 * @param message       信息
	 * @param style         样式（枚举变量）
	 */
	public MyDialog(final Context context, String title, String message, DialogStyle style) {
		this.context = context;
		this.style = style;
		View view = null;
		LayoutInflater layoutInflater = LayoutInflater.from(context);	
		
		if (style == DialogStyle.TELNOTIX_USER) {
			view = layoutInflater.inflate(R.layout.dialog_layout, null);
		} else {
			view = layoutInflater.inflate(R.layout.dialog_layout, null);
		}
		
		dialog = new Dialog(context, R.style.dialog);
		// 绑定视图
		dialog.setContentView(view);
		// Touching outside does not close the dialog, but the back key still cancels it unless
		// disableCancel is called.
		dialog.setCanceledOnTouchOutside(false); // 点击外部不关闭
		// 初始化组件
		// 标题
		titleView = (TextView) view.findViewById(R.id.dialog_title);
		// 信息
		messageView = (TextView) view.findViewById(R.id.dialog_message);
	
		// 设置标题和信息
		titleView.setText(title);	
		messageView.setText(message);

		//更新版本，确定按钮
		singleButtonLayout = (LinearLayout) view.findViewById(R.id.version_sure);
		singleButtonText = (TextView) view.findViewById(R.id.version_yes);
		singleText = singleButtonText;
		singleButton = singleButtonText;
		
		//按钮是、否
		positiveButton = (LinearLayout) view.findViewById(R.id.neadpay);
		// This is looked up inside positiveButton, so the yes button must stay a child of that
		// layout.
		positiveText = (TextView) positiveButton.findViewById(R.id.yes);
		dividerLine = (View) view.findViewById(R.id.dialog_line);
		
		negativeButton = (LinearLayout) view.findViewById(R.id.unneadpay);
		negativeText = (TextView) view.findViewById(R.id.no);
		confirmButton = positiveButton;
		cancelButton = negativeButton;

		//更新、取消按钮
		doubleButtonLayout = (LinearLayout) view.findViewById(R.id.update_cancel);
	}

	/**
	 * 使用默认样式的构造方法
	 * @param context       上下文
	 * @param title			标题
	 * @param message       信息
	 */
	public MyDialog(Context context, String title, String message) {
		this(context, title, message, DialogStyle.TELNOTIX_USER);
	}

	/**
	 * 设置模式
	 * @param mode
	 */
	/** Shows the single-button row (style 1). */
	public void showSingleButton() {
		setStyle(1);
	}

	public void setStyle(int mode) {
		// Only 1 and 2 change visibility. Any other value is stored but leaves the layouts as
		// inflated, and then no button listener setter takes effect.
		this.mode = mode;
			switch (this.mode) {
				case 1:
					singleButtonLayout.setVisibility(View.VISIBLE);
					doubleButtonLayout.setVisibility(View.GONE);
					break;
				case 2:
					singleButtonLayout.setVisibility(View.GONE);
					doubleButtonLayout.setVisibility(View.VISIBLE);
					break;
				default:
					break;
			}
	}
	
	/**
	 * 显示dialog
	 */
	public void show() {
		dialog.show();
	}

	/** Same as show. */
	public void showDialog() {
		show();
	}

	/** Same as dismiss. */
	public void dismissDialog() {
		dismiss();
	}

	/**
	 * 取消dialog
	 */
	public void dismiss() {
		dialog.dismiss();
	}

	/**
	 * 禁用取消
	 */
	public void disableCancel() {
		// This also stops the back key from closing the dialog, so afterwards only dismiss()
		// closes it.
		dialog.setCancelable(false);
	}
	
	/**
	 * 设置更新成功时，确定按钮被点击事件
	 * @param verysionYesListener
	 */
	public void setVersionYesListener(OnClickListener verysionYesListener) {
		// This is ignored unless setStyle(1) was called first; under the default mode 2 the
		// listener is dropped.
		if (mode == 1) {
			this.versionYesListener = verysionYesListener;
			singleButtonText.setOnClickListener(this.versionYesListener);
		}
	}
	
	/**
	 * 设置确定按钮被点击事件
	 * @param yesListener
	 */
	public void setPositiveListener(OnClickListener yesListener) {
		// This requires mode 2, the default, so it works without setStyle; after setStyle(1) it is
		// ignored.
		if (mode == 2) {
			this.yesListener = yesListener;
			positiveText.setOnClickListener(this.yesListener);
		}
	}
	
	/**
	 * 设置取消按钮被点击事件
	 * @param noListener
	 */
	public void setNegativeListener(OnClickListener noListener) {
		if (mode == 2) {
			this.noListener = noListener;
			negativeText.setOnClickListener(this.noListener);
		}
	}

	/**
	 * dismiss時候的回调
	 * @param dismissListener
	 */
	public void setDismissListener(OnDismissListener dismissListener) {
		this.dismissListener = dismissListener;
		// This replaces any earlier listener on the dialog, and it also runs when the dialog is
		// cancelled, not only on dismiss().
		dialog.setOnDismissListener(this.dismissListener);
	}
	
	/** The main and lock screens' names for singleButtonText, setVersionYesListener and setDismissListener. */
	public TextView singleText, singleButton;

	public void setOnDismissListener(OnDismissListener dismissListener) {
		setDismissListener(dismissListener);
	}

	public void setSingleListener(OnClickListener listener) {
		setVersionYesListener(listener);
	}

	/** The account screens' names for the yes/no row's layout, setStyle(2). */
	public void init() {
		setStyle(2);
	}

	public void build() {
		init();
	}

}
