/*
 * Screen where the user types an SMS code for a phone number passed in by the caller. When the
 * code is complete, the registered extra chooses between a sign-in request and a code
 * verification, and a successful verification then triggers sign-up. Every request object reports
 * to onReceive, which dispatches on the endpoint path. A 60-second countdown locks the resend
 * link, and a successful resend restarts it. Each success path, and the close button, finishes
 * with RESULT_OK.
 */
package com.telnotix.module.street.usercenter;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.module.cityo2o.activity.BaseActivity;
import com.telnotix.base.model.common.ApiResponse;
import com.telnotix.base.model.common.RequestInfo;
import com.telnotix.base.request2.CaptchaRequest;
import com.telnotix.base.request.street.CodeVerifier;
import com.telnotix.base.request2.SigninRequest;
import com.telnotix.base.request2.SignupRequest;
import com.telnotix.base.view.TelnoTixTopView;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.expand.common.VerificationCodeView;
import com.telnotix.shopkeeper.R;
import com.telnotix.util.EcLog;
import com.telnotix.util.StatusBarUtil;
import com.telnotix.util.event.ExtendedResult;
import com.telnotix.util.httputil.ResponseHandler;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;

public class VerificationCodeActivity extends BaseActivity implements ResponseHandler {
	@BindView(R.id.login_code_topview)
	TelnoTixTopView login_code_topview;
	@BindView(R.id.verificationcodeview)
	VerificationCodeView verificationcodeview;
	@BindView(R.id.text_is)
	TextView textView_is;
	@BindView(R.id.tv_Resend_code)
	TextView tv_Resend_code;
	/** 验证码手机号 */
	@BindView(R.id.verification_phone)
	TextView verification_phone;
	/**
	 * Filled from intent extras in onCreate. registered and isInvited are overwritten by the bind
	 * response after a successful resend.
	 */
	private String mobile, code, type, registered, isInvited;
	/** 验证码发送 */
	private CaptchaRequest bindRequest;
	/** 登录验证 */
	private SigninRequest signupRequest;
	/** 注册 */
	private SignupRequest validateRequest;
	public CodeVerifier codeVerifier;
	private CodeCountDownTimer countDownTimer;
	public MessageToast errorDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.street_act_verification_code_view);
		// Must run before initView and the listener wiring below, because until binding those view
		// fields are null.
		ButterKnife.bind(this);
		initView();
		StatusBarUtil.setStatusBar(this, true, context.getColor(R.color.white));
		bindRequest = new CaptchaRequest(this);
		// Each request registers this activity as its listener, so all of their responses arrive
		// in onReceive.
		bindRequest.addListener(this);
		signupRequest = new SigninRequest(this);
		signupRequest.addListener(this);
		codeVerifier = new CodeVerifier(this);
		codeVerifier.addListener(this);
		validateRequest = new SignupRequest(this);
		validateRequest.addListener(this);
		//获取传过来的值
		mobile = getIntent().getStringExtra("mobile");
		code = getIntent().getStringExtra("code");
		type = getIntent().getStringExtra("type");
		registered = getIntent().getStringExtra("registered");
		isInvited = getIntent().getStringExtra("is_invited");
		// Appends the phone number to the label prefix taken from string resources.
		verification_phone.setText(context.getString(R.string.vewification_phone) + mobile);
		//验证码输入接口
		verificationcodeview.setOnCodeFinishListener(new VerificationCodeView.OnCodeFinishListener() {
			@Override
			public void onCodeFinish(String content) {
				textView_is.setText(content);
				// The code is also echoed into textView_is. Value "1" sends sign-in with type,
				// mobile and the entered code, "0" sends it for verification, and any other value
				// sends nothing.
				if (registered.equals("1")) {
					signupRequest.signIn(type, mobile, content);
				} else if (registered.equals("0")) {
					codeVerifier.verify(mobile, content);
				}
			}
		});
		//重发验证码
		tv_Resend_code.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Asks the server to bind the mobile with the code extra. The countdown restarts
				// only when that response succeeds, in onReceive.
				bindRequest.bindUser("mobile", mobile, code);
			}
		});
		textView_is.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				EcLog.i("====textView_is==q232==");
			}
		});
		// 60,000 ms in total with a tick every 1,000 ms. Starting it here keeps the resend link
		// locked from the first display.
		countDownTimer = new CodeCountDownTimer(60000, 1000);
		//开始计时（60秒）
		countDownTimer.start();

	}

	@Override
	public void initView() {
		super.initView();
		login_code_topview.setBackgroundColor(Color.parseColor("#00000000"));
		// Closing hands RESULT_OK back to the caller and finishes, the same way the success paths
		// do.
		login_code_topview.setLeftBackImage(R.drawable.specification_dismiss, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent();
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}

	@Override
	public void onReceive(String url, String content, ApiResponse response, RequestInfo info) {
		if (url.equals("user/userbind")) {
			if (response.getSucceed() == 1) {
				// Takes the registration state from the bind response, so the next completed code
				// follows the branch the server now reports.
				registered = bindRequest.userBind.getRegistered();
				isInvited = bindRequest.userBind.getIsInvited();
				// CountDownTimer.start begins again from the full 60 seconds, which locks the
				// resend link once more.
				countDownTimer.start();
			} else {
				MessageToast dialog = new MessageToast(this, response.getErrorDesc());
				dialog.setGravity(Gravity.CENTER, 0, 0);
				dialog.show();
			}
		} else if (url.equals("user/signin")) {
			if (response.getSucceed() == 1) {
				Intent intent = new Intent();
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				setResult(RESULT_OK, intent);
				finish();
			} else {
				MessageToast dialog = new MessageToast(this, response.getErrorDesc());
				dialog.setGravity(Gravity.CENTER, 0, 0);
				dialog.show();
			}
		} else if (url == "validate/bind") {//验证通过后注册
			if (response.getSucceed() == 1) {
				validateRequest.signUp("", "", "", new JSONArray(), mobile, "");
			} else {
				errorDialog = new MessageToast(this, response.getErrorDesc());
				errorDialog.setGravity(Gravity.CENTER, 0, 0);
				errorDialog.show();
			}
		} else if (url.equals("user/signup")) {
			if (response.getSucceed() == 1) {
				context.getString(R.string.register_success);
				//eventbus通信
				EventBus.getDefault().post(new ExtendedResult("frommobile"));
				EventBus.getDefault().post(new ExtendedResult("userinfo_refresh"));

				context.getString(R.string.logonId);
				//eventbus通信
				EventBus.getDefault().post(new ExtendedResult("frommobile"));
				Intent intent = new Intent();
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				setResult(RESULT_OK, intent);
				finish();
			} else {
				errorDialog = new MessageToast(this, response.getErrorDesc());
				errorDialog.setGravity(Gravity.CENTER, 0, 0);
				errorDialog.show();
			}
		}
	}

	/**
	 * Inner (non-static) class so the timer callbacks can reach tv_Resend_code of the enclosing
	 * activity.
	 */
	class CodeCountDownTimer extends CountDownTimer {

		public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Every tick greys out and disables the link. The text shows the remaining whole
			// seconds, so 59,400 ms left shows 59.
			tv_Resend_code.setTextColor(getBaseContext().getResources().getColorStateList(R.color.TextColorGray));
			tv_Resend_code.setClickable(false);
			tv_Resend_code.setText(millisUntilFinished / 1000 + "秒后可重新获取");
		}

		@Override
		public void onFinish() {
			// On finish, restores the resend label, re-enables clicks and switches back to the
			// highlight colour.
			tv_Resend_code.setText(context.getString(R.string.register_resend));
			tv_Resend_code.setClickable(true);
			tv_Resend_code.setTextColor(Color.parseColor("#037BFF"));
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A child screen started with request code 1 that returns OK closes this screen with OK as
		// well, passing the result further up.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			Intent intent = new Intent();
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			setResult(RESULT_OK, intent);
			finish();
		}
	}
}
