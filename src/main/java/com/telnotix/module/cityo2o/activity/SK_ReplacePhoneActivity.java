/*
 * Lets a staff user replace the bound mobile number or email address by entering the new value,
 * requesting a verification code and then submitting the value with a six-character code. The
 * intent's "type" extra picks the mode ("staff_modify_mobile" or "staff_modify_mail"), and
 * "textType" carries the current value, which the new one may not equal. A send tap validates the
 * input, calls sendSmsCaptcha or sendMailCaptcha, starts a roughly two-minute resend countdown and
 * shows a loading dialog. A confirm tap validates and calls bindAccount. onReceive closes the
 * dialog and routes each reply by URL: captcha replies show a notice dialog or an error toast, and
 * a successful bind returns RESULT_OK and finishes.
 */
package com.telnotix.module.cityo2o.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;


import com.telnotix.base.model.common.ApiResponse;
import com.telnotix.base.model.common.RequestInfo;
import com.telnotix.base.request.UserRequest;
import com.telnotix.base.view.TelnoTixTopView;
import com.telnotix.expand.common.LoadingDialog;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.expand.common.MyDialog;
import com.telnotix.shopkeeper.R;
import com.telnotix.util.httputil.ResponseHandler;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 更换手机号,邮箱
 */
public class SK_ReplacePhoneActivity extends BaseActivity implements ResponseHandler {
	/**
	 * Reused for every message shown; each new message replaces the reference.
	 */
	public MessageToast toast;


	private  TextView resendButton,confirmButton,tipText;
	private EditText phoneEdit,codeEdit;

	private LoadingDialog loadingDialog;
	private ResendCountDownTimer resendTimer;
	private MyDialog tipDialog;

	/**
	 * Set from the input field on every send or confirm tap and read later by onReceive to name
	 * where the code was sent.
	 */
	private String  inputValue;  //输入手机号或者邮箱
	private String  inputCode; //输入识别码

	/**
	 * Mode from the type extra; must be non-null because setupViews and the click handlers call
	 * equals on it, and any value other than the two known modes leaves both buttons doing
	 * nothing.
	 */
	private String modifyType;
	/**
	 * Currently bound value from the textType extra; a null extra makes the same-value check
	 * always false.
	 */
	private  String originalValue;
	private UserRequest modifyRequest = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sk_replace_phone_time);

		loadingDialog = LoadingDialog.create(this);
		modifyRequest = new UserRequest(this);
		modifyRequest.setResponseHandler(this);
		// 119900 ms with 1000 ms ticks: the first tick shows 119900 / 1000 = 119 seconds, counting
		// down to onFinish about two minutes later.
		resendTimer = new ResendCountDownTimer(1000 * 119 + 900, 1000);
		modifyType = this.getIntent().getStringExtra("type");
		originalValue = this.getIntent().getStringExtra("textType");
		setupViews();
	}

	void setupViews() {
		TelnoTixTopView mTopView = (TelnoTixTopView) findViewById(R.id.replace_topview);
		// 返回按钮点击事件
		mTopView.setLeftType(1);  //左边返回按钮类型
		mTopView.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mTopView.setBackgroundColor(getResources().getColor(R.color.bg_theme_color));
		tipText = (TextView) findViewById(R.id.replace_text);
		confirmButton = (TextView) findViewById(R.id.replace_exitLogin);
		resendButton = (TextView) findViewById(R.id.messagecodecheck_time_phone);
		phoneEdit = (EditText) findViewById(R.id.change_phone_new);
		codeEdit = (EditText) findViewById(R.id.change_phone_new2);
		confirmButton.setBackgroundResource(R.drawable.sk_selector_red_button);
		resendButton.setTextColor(getResources().getColor(R.color.my_red_press));

		/**区分更换手机号和邮箱*/
		if(modifyType.equals("staff_modify_mobile")){
			mTopView.setTitleText("更换手机号");
			tipText.setText("请设置新手机号");
			// setMaxEms limits the field's width, not the number of characters; the 11-digit rule
			// comes only from isValidPhone.
			phoneEdit.setMaxEms(11);
			phoneEdit.setRawInputType(InputType.TYPE_CLASS_NUMBER);
			phoneEdit.setHint("请输入手机号");
		}else if(modifyType.equals("staff_modify_mail")){
			mTopView.setTitleText("更换邮箱");
			tipText.setText("请设置新邮箱账号");
			phoneEdit.setHint("请输入邮箱账号");
		}

		/**发送验证码*/
		resendButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				inputValue = phoneEdit.getText().toString();   //输入的手机号或者邮箱

				if (modifyType.equals("staff_modify_mobile")) {
					// An empty field also fails the pattern, so the inner check only chooses
					// between the empty and the malformed message.
					if(!isValidPhone(inputValue)){
						if (inputValue != null && !inputValue.equals("")) {
							toast = new MessageToast(SK_ReplacePhoneActivity.this, resources.getString(R.string.register_num_format));
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();
						} else {
							toast = new MessageToast(SK_ReplacePhoneActivity.this, resources.getString(R.string.register_num_null));
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();
						}
					}else if(inputValue.equals(originalValue)){
						toast = new MessageToast(SK_ReplacePhoneActivity.this,"该手机好与当前绑定的手机号相同");
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					}else{
						// The countdown and loading dialog start before any reply, so the send
						// button stays locked for the full countdown even if the request fails.
						modifyRequest.sendSmsCaptcha(modifyType,inputValue);
						resendTimer.start();
						loadingDialog.show();
					}
				} else if (modifyType.equals("staff_modify_mail")) {
					if (!isValidEmail(inputValue)) {
						// Both branches show the same message, so empty and malformed emails get
						// the same toast.
						if (inputValue != null && inputValue != "") {
							toast = new MessageToast(SK_ReplacePhoneActivity.this, "请输入正确的邮箱");
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();
						} else {
							toast = new MessageToast(SK_ReplacePhoneActivity.this, "请输入正确的邮箱");
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();
						}
					}else if(inputValue.equals(originalValue)){
						toast = new MessageToast(SK_ReplacePhoneActivity.this,"该邮箱地址与当前绑定的邮箱地址相同");
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					} else {
						modifyRequest.sendMailCaptcha(modifyType,inputValue);
						resendTimer.start();
						loadingDialog.show();
					}
				}
			}
		});

		confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				inputValue = phoneEdit.getText().toString();
				inputCode = codeEdit.getText().toString();
				if(modifyType.equals("staff_modify_mobile")){
					if (!isValidPhone(inputValue)) {
						if (inputValue != null && !inputValue.equals("")) {
							toast = new MessageToast(SK_ReplacePhoneActivity.this, resources.getString(R.string.register_num_format));
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();
						} else {
							toast = new MessageToast(SK_ReplacePhoneActivity.this, resources.getString(R.string.register_num_null));
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();
						}
					}else if(inputCode.length()!=6){
						toast = new MessageToast(SK_ReplacePhoneActivity.this, resources.getString(R.string.register_wrong_code));
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					}else{
						// The same bind call serves both modes; modifyType is passed along with
						// the value and the code.
						modifyRequest.bindAccount(modifyType,inputValue,inputCode);
						loadingDialog.show();
					}
				}else if(modifyType.equals("staff_modify_mail")){
					if (!isValidEmail(inputValue)) {
						if (inputValue != null && inputValue != "") {
							toast = new MessageToast(SK_ReplacePhoneActivity.this, "请输入正确的邮箱");
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();
						} else {
							toast = new MessageToast(SK_ReplacePhoneActivity.this, "请输入正确的邮箱");
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();
						}
					}else if(inputCode.length()!=6){
						toast = new MessageToast(SK_ReplacePhoneActivity.this, resources.getString(R.string.register_wrong_code));
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					}else{
						modifyRequest.bindAccount(modifyType,inputValue,inputCode);
						loadingDialog.show();
					}
				}
			}
		});
	}

	/**
	 * The whole string must be a 1 followed by ten digits, eleven in total: 13800000000 passes,
	 * while 23800000000 and 138 fail; a null account throws from matcher.
	 */
	public static boolean isValidPhone(String account) {
		Pattern pattern = null;
		Matcher matcher = null;
		String String_pattern = "(1)\\d{10}$";
		pattern = Pattern.compile(String_pattern);
		matcher = pattern.matcher(account);
		System.out.println(matcher.matches() + "---");
		return matcher.matches();
	}

	public static boolean isValidEmail(String email) {
		String regEx1 = "[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,4}";
		Pattern p;
		Matcher m;
		p = Pattern.compile(regEx1);
		m = p.matcher(email);
		return m.matches();
	}



	@Override
	public void onReceive(String url, String content, ApiResponse bodhiHttpResponse, RequestInfo requestInfo) {
		// Dismissed first for every reply, whichever request it belongs to.
		loadingDialog.dismiss();
		// The three URLs differ, so at most one of the branches below runs even though the mail
		// check starts a fresh if.
		if(url.equals("admin/shop/captcha/sms")) {
			if (bodhiHttpResponse.getStatus() == 1) {
				// Shows inputValue as captured by the most recent tap, which the user may have
				// edited since.
				tipDialog = new MyDialog(SK_ReplacePhoneActivity.this, resources.getString(R.string.register_tips), "短信已发送到手机" + inputValue + resources.getString(R.string.register_code_send3));
				tipDialog.init();
				tipDialog.show();

				tipDialog.confirmButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						tipDialog.dismiss();
					}
				});

				tipDialog.cancelButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						tipDialog.dismiss();
					}
				});

			} else {
				// Prefers the error message and falls back to the general message when it is null.
				if (bodhiHttpResponse.getErrorMessage() != null) {
					toast = new MessageToast(SK_ReplacePhoneActivity.this, bodhiHttpResponse.getErrorMessage());
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				} else {
					toast = new MessageToast(SK_ReplacePhoneActivity.this, bodhiHttpResponse.getMessage());
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}

			}
		}if(url.equals("admin/shop/captcha/mail")){
			if (bodhiHttpResponse.getStatus() == 1) {
				tipDialog = new MyDialog(SK_ReplacePhoneActivity.this, resources.getString(R.string.register_tips), "短信已发送到邮箱" + inputValue + resources.getString(R.string.register_code_send3));
				tipDialog.init();
				tipDialog.show();

				tipDialog.confirmButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						tipDialog.dismiss();
					}
				});

				tipDialog.cancelButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						tipDialog.dismiss();
					}
				});

			} else {
				if (bodhiHttpResponse.getErrorMessage() != null) {
					toast = new MessageToast(SK_ReplacePhoneActivity.this, bodhiHttpResponse.getErrorMessage());
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				} else {
					toast = new MessageToast(SK_ReplacePhoneActivity.this, bodhiHttpResponse.getMessage());
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}

			}
		}else if(url.equals("admin/user/bind")){
			if (bodhiHttpResponse.getStatus() == 1) {
				toast = new MessageToast(SK_ReplacePhoneActivity.this,"更换成功！");
				toast.setGravity(Gravity.CENTER,0,0);
				toast.show();
				// RESULT_OK with an empty intent tells the caller the change went through; no new
				// value is returned.
				setResult(RESULT_OK,new Intent());
				finish();

			}else{
				// Bind failures show only the general message, not the error message.
				toast = new MessageToast(SK_ReplacePhoneActivity.this, bodhiHttpResponse.getMessage());
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		}

	}


	/**
	 * Inner, non-static class so its ticks can update this activity's resend button.
	 */
	class ResendCountDownTimer extends CountDownTimer {

		public ResendCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			resendButton.setBackgroundResource(R.drawable.shape_rad3_ffffff);
			resendButton.setTextColor(getBaseContext().getResources().getColorStateList(R.color.my_red_press));
			// Unclickable while counting, so no second code can be sent until onFinish.
			resendButton.setClickable(false);
			resendButton.setText(resources.getString(R.string.register_resend) + "(" + millisUntilFinished / 1000 + ")");
		}

		@Override
		public void onFinish() {
			// Restores the plain label and makes the button clickable again.
			resendButton.setText(resources.getString(R.string.register_resend));
			resendButton.setClickable(true);
			resendButton.setTextColor(getBaseContext().getResources().getColorStateList(R.color.my_red_press));
			resendButton.setBackgroundResource(R.drawable.shape_rad3_ffffff);

		}

	}


}
