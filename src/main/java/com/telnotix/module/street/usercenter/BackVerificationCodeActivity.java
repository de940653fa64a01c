/*
 * Third step of password recovery: shows the number the SMS code went to, checks the code the user
 * enters, and lets them ask for a new one after a countdown. onCreate reads the "mobile", "type"
 * and "captcha_code" extras, registers for responses from two request objects, and starts a
 * 60-second ResendCountDownTimer that keeps the resend link locked. A finished code calls
 * validateForgetPassword; tapping resend calls sendForgetPasswordCode with the original captcha
 * code. onReceive splits on url: a successful "validate/forget_password" opens
 * ResetPasswordActivity with the mobile, a successful "user/forget_password" restarts the
 * countdown, and failures show the server's message.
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
import com.telnotix.base.request2.CaptchaRequest;
import com.telnotix.base.request2.ResetPasswordRequest;
import com.telnotix.base.model.common.ApiResponse;
import com.telnotix.base.model.common.RequestInfo;
import com.telnotix.base.view.TelnoTixTopView;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.expand.common.VerificationCodeView;
import com.telnotix.shopkeeper.R;
import com.telnotix.util.EcLog;
import com.telnotix.util.StatusBarUtil;
import com.telnotix.util.httputil.ResponseHandler;

public class BackVerificationCodeActivity extends BaseActivity implements ResponseHandler {

	@BindView(R.id.login_code_topview)
	TelnoTixTopView login_code_topview;
	@BindView(R.id.verificationcodeview)
	VerificationCodeView verificationcodeview;
	@BindView(R.id.text_is)
	TextView textView_is;
	//重新获取验证码
	@BindView(R.id.tv_Resend_code) TextView tv_Resend_code;
	@BindView(R.id.verification_phone) TextView verification_phone;//提示语

	private ResendCountDownTimer resendTimer;
	private String enteredCode;// 用户输入的验证码
	private String sessionToken;// 获取验证码时返回的token
	private String mobile;
	private CaptchaRequest captchaPresenter;
	private ResetPasswordRequest resendPresenter;
	private String verifyType;
	private String captchaCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.street_act_verification_code_view);
		ButterKnife.bind(this);
		initTopView();
		StatusBarUtil.setStatusBarColor(this, true, context.getColor(R.color.white));
		captchaPresenter = new CaptchaRequest(this);
		captchaPresenter.addListener(this);
		resendPresenter = new ResetPasswordRequest(this);
		resendPresenter.addListener(this);
		mobile = getIntent().getStringExtra("mobile");//手机号
		verifyType = getIntent().getStringExtra("type");//手机号重新获取参数
		captchaCode = getIntent().getStringExtra("captcha_code");//图片验证码

		// The number is appended to the prompt text; a missing "mobile" extra leaves it null when
		// appended.
		verification_phone.setText(context.getString(R.string.vewification_phone) + mobile);

		// Fires when VerificationCodeView reports a finished code; the code is echoed in
		// textView_is and sent for validation along with type and mobile.
		verificationcodeview.setOnCodeFinishListener(new VerificationCodeView.OnCodeFinishListener() {
			@Override
			public void onCodeFinish(String view) {
				textView_is.setText(view);
				EcLog.i("====textView_is==222=="+verifyType);
				enteredCode = view;

				resendPresenter.validateForgetPassword(verifyType, mobile, enteredCode);
			}
		});

		tv_Resend_code.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Reuses captchaCode from the previous screen, so no new image captcha is needed;
				// the link only reacts once onFinish makes it clickable again.
				resendPresenter.sendForgetPasswordCode(verifyType,mobile,captchaCode);//重新发送
			}
		});
		textView_is.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				EcLog.i("====textView_is==q232==");
			}
		});
		// 60000 ms total with 1000 ms ticks gives about sixty onTick calls; starting here locks
		// the link as soon as the screen opens, since the previous screen has just sent a code.
		resendTimer = new ResendCountDownTimer(60000, 1000);// 这两个参数分别是毫秒数。总的计时毫秒数，和计时的时间间隔毫秒数。
		resendTimer.start();// 忘记写这一句你点开页面就不会开始倒计时
	}


	@Override
	public void initTopView() {
		super.initTopView();
		login_code_topview.setBackgroundColor(Color.parseColor("#00000000"));
		login_code_topview.setLeftBackImage(R.drawable.specification_dismiss, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Back reports RESULT_OK with FLAG_ACTIVITY_CLEAR_TOP before finishing, the same
				// result onActivityResult sets for request 1.
				Intent intent = new Intent();
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}

	@Override
	public void onReceive(String url, String content, ApiResponse response, RequestInfo request) {

		if(url.equals("user/forget_password")){
			//重新获取发送短信
			if (response.getSucceed() == 1) {
				// After a successful resend the token is taken from captchaPresenter.userBind and
				// the countdown restarts from 60 s, locking the link again.
				sessionToken = captchaPresenter.userBind.getToken();
				resendTimer.start();
			}else{
				MessageToast mt = new MessageToast(BackVerificationCodeActivity.this, response.getErrorDesc());
				mt.setGravity(Gravity.CENTER, 0, 0);
				mt.show();
			}
		}else if(url.equals("validate/forget_password")){
				//发送短信验证码并验证用户
			if (response.getSucceed() == 1) {
				Intent intent = new Intent(BackVerificationCodeActivity.this, ResetPasswordActivity.class);
				intent.putExtra("mobile", mobile); //忘记密码
				startActivity(intent);
			} else {
				MessageToast mt = new MessageToast(BackVerificationCodeActivity.this, response.getErrorDesc());
				mt.setGravity(Gravity.CENTER, 0, 0);
				mt.show();
			}
		}
	}


	/**
	 * A non-static inner class so its callbacks can reach tv_Resend_code and the activity's
	 * context; since it is started from onCreate and onReceive, its callbacks run on the main
	 * thread and may touch views.
	 */
	class ResendCountDownTimer extends CountDownTimer {

		public ResendCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			tv_Resend_code.setTextColor(getBaseContext().getResources().getColorStateList(
					R.color.TextColorGray));
			tv_Resend_code.setClickable(false);
			// Integer division floors the remaining time: 45300 ms left shows 45. Each tick also
			// reapplies the gray colour and clickable=false, so a restart mid-count keeps the link
			// locked.
			tv_Resend_code.setText(millisUntilFinished / 1000 + "秒后可重新获取");
		}

		@Override
		public void onFinish() {
			// When the count ends the link becomes clickable again, shows the resend text and
			// turns blue.
			tv_Resend_code.setText(context.getString(R.string.register_resend));
			tv_Resend_code.setClickable(true);
			tv_Resend_code.setTextColor(Color
					.parseColor("#037BFF"));

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 with RESULT_OK passes RESULT_OK up and finishes, unwinding this step with
		// the rest of the flow.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			Intent intent = new Intent();
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			setResult(RESULT_OK, intent);
			finish();
		}

	}
}
