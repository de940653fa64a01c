/*
 * Checks a scanned QR code for the logged-in user, then binds it or unbinds it. onCreate reads
 * uid, sid and the shop API address from the "sk_userInfo" preferences into a UserSession. If the
 * intent carried a "code" extra, onCreate sends a validation request. onReceive handles the
 * validate reply and the bind reply: a passed validation sets bound so the next button binds, and
 * a failed one turns it into a rescan button. Bind and unbind share one URL, and the action field
 * set by the last button pressed decides which outcome to show.
 */
package com.telnotix.module.cityo2o.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.base.model.cityo2o.UserSession;
import com.telnotix.base.model.common.ApiResponse;
import com.telnotix.base.model.common.RequestInfo;
import com.telnotix.base.request.QrcodeRequest;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.shopkeeper.R;
import com.telnotix.util.httputil.ResponseHandler;

import org.greenrobot.eventbus.EventBus;

public class SK_QRBindActivity extends BaseActivity implements ResponseHandler {

	private String qrCode;
	private QrcodeRequest loader;
	private String savedShopApi;
	private SharedPreferences prefs;
	private String uid;
	private String sid;
	private UserSession request;
	private FrameLayout succeedLayout;
	private TextView titleText,tipsText;//标题title,内容Text
	private ImageView backButton;//返回图标
	private Button nextButton,cancelButton;//确定Button和取消Button
	private String action;//行为 bind绑定 unbind解除绑定
	/**
	 * Decides what nextButton does: true sends a bind request, false goes back to the scanner.
	 */
	private boolean  bound = false;//二维码是否校验通过,可进行绑定


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sk_act_qrbind);

		prefs = getSharedPreferences("sk_userInfo", 0);
		uid = prefs.getString("uid", "");
		sid = prefs.getString("sid", "");
		savedShopApi = prefs.getString("shopapi", "");
		request = new UserSession();//用户实体类
		request.setUid(uid);
		request.setSid(sid);

		// 获取扫码回传的二维码参数
		qrCode = getIntent().getStringExtra("code");
		// The loader is created only once, and this activity registers as its response handler so
		// replies reach onReceive.
		if (loader == null) {
			loader = new QrcodeRequest(this);
			loader.addResponseHandler(this);
		}

		//设置导航条布局
		applyNavigationBarStyle();

		//二维码绑定流程
		if (!TextUtils.isEmpty(qrCode)) {//校验二维码
			// Skipped when the intent has no code; bound then stays false, so the next button only
			// offers a rescan.
			loader.validateQrcode(request, qrCode, savedShopApi);
		}
	}

	/**
	 * 设置导航条布局
	 */
	private void applyNavigationBarStyle() {
		succeedLayout = (FrameLayout) findViewById(R.id.fl_bind_succeed);//绑定成功布局

		titleText = (TextView) findViewById(R.id.top_view_text);//标题title
		tipsText = (TextView) findViewById(R.id.tv_tips);//内容tips
		nextButton = (Button) findViewById(R.id.btn_next);//确定Button
		cancelButton = (Button) findViewById(R.id.btn_cancel);//取消Button

		titleText.setText(resources.getText(R.string.sk_qrbind_title));

		//  返回按钮
		backButton  = (ImageView) findViewById(R.id.top_view_back);
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		// 下一步按钮
		nextButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (bound) {//校验通过后操作时 动作为 绑定
					// The action is stored before the request is sent because onReceive reads it
					// to tell a bind reply from an unbind reply.
					action = "bind";
					loader.bindQrcode(request, qrCode, action, savedShopApi);
				} else {//校验未通过时,跳转至扫码界面重新扫描
					Intent intent = new Intent(SK_QRBindActivity.this,SK_MyCaptureActivity.class);
					// startType 1 is passed to the scanner screen, and this screen finishes so the
					// scanner replaces it.
					intent.putExtra("startType", 1);
					startActivity(intent);
					finish();
					overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
				}
			}
		});

		// 取消绑定
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//动作为解除绑定
				action = "unbind";
				// Unbinding goes through the same bindQrcode call as binding; only the action
				// string differs.
				loader.bindQrcode(request, qrCode, action, savedShopApi);
			}
		});
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}


	@Override
	public void onReceive(String url, String content, ApiResponse response, RequestInfo request) {
		if (url.equals("mobile/qrcode/validate")) { // 校验二维码
			// On success the next button becomes the confirm button and the cancel button fades
			// in; on failure the server's error text is shown and the next button becomes a rescan
			// button.
			if (response.getSucceed() == 1) { // 检验成功
				nextButton.setText(resources.getString(R.string.sk_qrbind_confirm));// 更改“下一步”按钮文字
				bound = true;

				cancelButton.setVisibility(View.VISIBLE); // 显示“取消绑定”按钮
				cancelButton.setAnimation(AnimationUtils.loadAnimation(this, R.anim.alpha_in));
				MessageToast toast = new MessageToast(this, resources.getString(R.string.sk_qrvalidate_succeed));
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			} else {
				nextButton.setText(resources.getString(R.string.sk_qrbind_rescan));
				bound = false;
				cancelButton.setAnimation(AnimationUtils.loadAnimation(this, R.anim.alpha_out));
				cancelButton.setVisibility(View.INVISIBLE); // 隐藏“取消绑定”按钮

				tipsText.setText(response.getErrorDesc());
				MessageToast toast = new MessageToast(this, resources.getString(R.string.sk_qrvalidate_failed));
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		}

		if (url.equals("mobile/qrcode/bind")) { // 绑定二维码
			// The reply is sorted by the action field, which holds whichever of the two buttons
			// was pressed last.
			if ("bind".equals(action)) { // 绑定
				if (response.getSucceed() == 1) { // 绑定成功
					// A successful bind fades in the success layout over the form.
					succeedLayout.setVisibility(View.VISIBLE);
					succeedLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.alpha_in)); // 切换
				} else {
					tipsText.setText(response.getErrorDesc());
					nextButton.setText(resources.getString(R.string.sk_qrbind_rescan));
					bound = false;
					cancelButton.setAnimation(AnimationUtils.loadAnimation(this, R.anim.alpha_out));
					cancelButton.setVisibility(View.INVISIBLE); // 隐藏“取消绑定”按钮
					MessageToast toast = new MessageToast(this, resources.getString(R.string.sk_qrbind_failed));
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
			}

			if ("unbind".equals(action)) { // 解绑
				// After a successful unbind the toast is shown and then finish() closes the
				// screen.
				if (response.getSucceed() == 1) { // 解绑成功
					nextButton.setText(resources.getString(R.string.sk_qrbind_confirm));
					bound = true;
					cancelButton.setVisibility(View.VISIBLE); // 显示“取消绑定”按钮
					cancelButton.setAnimation(AnimationUtils.loadAnimation(this, R.anim.alpha_in));
					MessageToast toast = new MessageToast(this, resources.getString(R.string.sk_qrunbind_succeed));
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					finish();
				} else {
					// A failed unbind resets the screen to the rescan state, the same as a failed
					// bind.
					tipsText.setText(response.getErrorDesc());
					nextButton.setText(resources.getString(R.string.sk_qrbind_rescan));
					bound = false;
					cancelButton.setAnimation(AnimationUtils.loadAnimation(this, R.anim.alpha_out));
					cancelButton.setVisibility(View.INVISIBLE); // 隐藏“取消绑定”按钮
					MessageToast toast = new MessageToast(this, resources.getString(R.string.sk_qrunbind_failed));
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
			}
		}
	}

}
