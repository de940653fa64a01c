/*
 * Shows a shipment number and a QR code for a given URL in a centered dialog. The constructor
 * builds the whole view and dialog up front, so callers only construct an instance and then call
 * show(). The same instance can be shown again without being rebuilt.
 */
package com.telnotix.module.cityo2o.express;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.shopkeeper.R;
import com.telnotix.util.QrCodeHelper;

public class ExpressSnDialog {
	private Context context;
	private Dialog dialog;
	private TextView codeText;
	private ImageView codeImage;
	private Display display;

	@SuppressLint("NewApi")
	public ExpressSnDialog(Context context,String express_sn,String qrCodeUrl) {
		this.context = context;
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
		View view = LayoutInflater.from(context).inflate(R.layout.sk_layout_express_sn, null);
		// 获取自定义Dialog布局中的控件
		view.setMinimumWidth(display.getWidth());
		codeImage = (ImageView) view.findViewById(R.id.code_image);
		codeText = (TextView) view.findViewById(R.id.code_string);

		codeText.setText(express_sn);

		// The code is drawn at 400 by 400 pixels. When createQrCode returns null, the image view
		// is left without a bitmap and the dialog still opens.
		Bitmap bitmap = QrCodeHelper.createQrCode(qrCodeUrl,400,400,null);
		if(bitmap!=null){
			codeImage.setImageBitmap(bitmap);
		}

		// 定义Dialog布局和参数
		dialog = new Dialog(context, R.style.dialog);
		dialog.setContentView(view);
		Window dialogWindow = dialog.getWindow();
		if (dialogWindow != null) {
			dialogWindow.setGravity(Gravity.CENTER);
			WindowManager.LayoutParams lp  = dialogWindow.getAttributes();
			lp.x = 0;
			lp.y = 0;
			dialogWindow.setAttributes(lp);
		}
	}

	public void show() {
		dialog.show();
	}
}
