/*
 * Shows an SMS code entry screen for a phone number passed in the launching Intent, and signs in
 * as soon as the full code is typed. The user can ask for a new code once a 60-second wait has
 * passed. Both network requests report back through onReceive, which tells them apart by URL. A
 * successful sign-in returns RESULT_OK to the caller and closes the screen, while a successful
 * resend restarts the countdown. ResendCountDownTimer owns the resend label's state, keeping it
 * grey and unclickable while counting and restoring it when done.
 */
package com.telnotix.module.cityo2o.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.base.model.common.ApiResponse;
import com.telnotix.base.model.common.RequestInfo;
import com.telnotix.base.request.MerchantValidateRequest;
import com.telnotix.base.request.UserSessionRequest;
import com.telnotix.base.view.TelnoTixTopView;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.expand.common.VerificationCodeView;
import com.telnotix.shopkeeper.R;
import com.telnotix.util.EcLog;
import com.telnotix.util.StatusBarUtil;
import com.telnotix.util.httputil.ResponseHandler;

public class SK_VerificationCodeActivity extends BaseActivity implements ResponseHandler {

	@BindView(R.id.login_code_topview)
	TelnoTixTopView login_code_topview;
	@BindView(R.id.verificationcodeview)
	VerificationCodeView verificationcodeview;
	@BindView(R.id.text_is)
	TextView textView_is;
	@BindView(R.id.tv_Resend_code)
	TextView tv_Resend_code;
	@BindView(R.id.verification_phone)
	TextView verification_phone;

	private UserSessionRequest verifyRequest;// 通过验证码登录请求
	private MerchantValidateRequest resendRequest;//重新发送验证码请求
	private String phoneNumber;  //传递过来的手机号码
	private String captchaCode;  //传递过来的图片验证码
	/**
	 * Set only in the code view's finish callback, just before it is sent in the sign-in request.
	 */
	private String verificationCode; //验证码
	private ResendCountDownTimer resendTimer;// 倒计时

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.street_act_verification_code_view);
		// Binding must come right after setContentView and before initListeners and everything
		// below, since all of them use the bound view fields.
		ButterKnife.bind(this);

		StatusBarUtil.setStatusBarColor(this, true, resources.getColor(R.color.white));

		initListeners();

		// Both requests register this activity as their listener, so every response, whichever
		// request sent it, arrives in onReceive.
		verifyRequest = new UserSessionRequest(this);
		verifyRequest.addResponseListener(this);

		resendRequest =new MerchantValidateRequest(this);
		resendRequest.addResponseListener(this);

		// The extras are read without a check; if "value" is absent, string concatenation makes
		// the label show the prefix followed by "null".
		phoneNumber = getIntent().getStringExtra("value");
		captchaCode = getIntent().getStringExtra("captcha_code");
		verification_phone.setText(resources.getString(R.string.vewification_phone)+phoneNumber);

		EcLog.i("===verification_phone=="+resources.getString(R.string.vewification_phone)+phoneNumber);

		verificationcodeview.setOnCodeFinishListener(new VerificationCodeView.OnCodeFinishListener() {
			@Override
			public void onCodeFinish(String s) {
				textView_is.setText(s);
				verificationCode =s;
				// Sign-in fires on every completed entry with the "smslogin" type, the phone
				// number and the typed code; its reply comes back under the signin URL.
				verifyRequest.signInWithToken("smslogin",phoneNumber, verificationCode);
			}
		});

		tv_Resend_code.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Resend sends the phone number with the captcha code passed in from the previous
				// screen; the countdown restarts only when onReceive sees a success status.
				resendRequest.checkSmsCode(phoneNumber,captchaCode);

			}
		});

		textView_is.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				EcLog.i("====textView_is==q232==");
			}
		});

		// 60*1000 ms in total with a tick every 1000 ms, started at once, so resend stays locked
		// for the first minute on this screen.
		resendTimer = new ResendCountDownTimer(60*1000, 1000);
		resendTimer.start();
	}


	@Override
	public void initListeners() {
		super.initListeners();

		login_code_topview.setBackgroundColor(Color.parseColor("#00000000"));
		login_code_topview.setLeftBackImage(R.drawable.specification_dismiss, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void onReceive(String url, String content, ApiResponse result, RequestInfo info) {
		String info_invalid = resources.getString(R.string.sk_login_invalid);
		String info_welcome = resources.getString(R.string.sk_login_welcome);
		// Responses are routed by exact URL string, and a URL matching neither branch is ignored;
		// status 1 counts as success in both branches.
		if (url.equals("admin/user/signin")) {
			if (result.getStatus() == 1) {
				MessageToast toast = new MessageToast(this, info_welcome);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				Intent intent =new Intent();
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// Handing RESULT_OK back before finish lets the activity that started this one for
				// a result see that login succeeded.
				setResult(Activity.RESULT_OK, intent);
				finish();
			} else {
				MessageToast toast = new MessageToast(this, info_invalid);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		} else if (url.equals("admin/shop/captcha/sms/checkcode")) {
			if (result.getStatus() == 1) {
				resendTimer.start();
			} else {
				MessageToast toast = new MessageToast(this, result.getErrorDesc());
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1 with RESULT_OK is passed on; the same OK result is forwarded upward
		// and this screen closes, while any other result leaves it open.
		if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			Intent intent = new Intent();
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			setResult(Activity.RESULT_OK, intent);
			finish();
		}
	}

	class ResendCountDownTimer extends CountDownTimer {

		/**
		 * @param millisInFuture    The number of millis in the future from the call to {@link #start()}
		 *                          until the countdown is done and {@link #onFinish()} is called.
		 * @param countDownInterval The interval along the way to receive
		 *                          {@link #onTick(long)} callbacks.
		 */
		public ResendCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			tv_Resend_code.setTextColor(getBaseContext().getResources().getColorStateList(R.color.TextColorGray));
			// Turning clickability off is what blocks resending during the countdown, because the
			// click listener itself makes no check.
			tv_Resend_code.setClickable(false);
			// Integer division drops the remainder, e.g. 42750 ms left gives 42750 / 1000 = 42, so
			// the label shows 42 followed by the fixed suffix.
			tv_Resend_code.setText(millisUntilFinished / 1000 + "秒后可重新获取");
		}

		@Override
		public void onFinish() {
			// Resets the text, clickability and colour, undoing the three changes that each tick
			// makes.
			tv_Resend_code.setText(resources.getString(R.string.register_resend));
			tv_Resend_code.setClickable(true);
			tv_Resend_code.setTextColor(Color.parseColor("#037BFF"));

		}
	}


}
