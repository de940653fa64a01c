/*
 * Second step of password recovery: shows an image captcha for the phone number passed in, and
 * once the user types the captcha, asks the server to send a recovery SMS code. onCreate reads the
 * "value" and "type" extras, builds request objects that report to this activity's onReceive, and
 * fetches the first captcha image. onReceive tells responses apart by url: "captcha/image" updates
 * the picture, while "user/forget_password" either opens BackVerificationCodeActivity with type,
 * mobile and captcha code or shows the server's error. The text-watcher callbacks keep the next
 * button enabled only while the captcha field has text.
 */
package com.telnotix.module.street.usercenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.module.cityo2o.activity.BaseActivity;
import com.telnotix.base.request2.CaptchaRequest;
import com.telnotix.base.request2.ResetPasswordRequest;
import com.telnotix.base.request2.SigninRequest;
import com.telnotix.base.model.common.ApiResponse;
import com.telnotix.base.model.common.RequestInfo;
import com.telnotix.base.view.TelnoTixTopView;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.shopkeeper.R;
import com.telnotix.util.EcLog;
import com.telnotix.util.ProfilePhotoHelper;
import com.telnotix.util.StatusBarUtil;
import com.telnotix.util.httputil.ResponseHandler;

//图片验证码获取后提交按钮手机号与验证码用户发送button
public class BackCaptchaImageActivty extends BaseActivity implements TextWatcher, ResponseHandler {

	@BindView(R.id.login_captcha_topview)
	TelnoTixTopView login_captcha_topview;
	@BindView(R.id.iv_captcha)
	ImageView iv_captcha;
	@BindView(R.id.et_captcha)
	EditText et_captcha;
	@BindView(R.id.mobileregister_next) Button mobileregister_next;
	private String mobileValue;//手机号
	@BindView(R.id.tv_change_captcha)
	TextView tv_change_captcha;//点击图片验证码
	//点击图片验证码更换
	private CaptchaRequest imagePresenter;
	/**
	 * Kept in a field because the captcha typed at click time must be forwarded as the
	 * "captcha_code" extra when the send succeeds later in onReceive.
	 */
	private String captchaCode;
	private String verifyType;
	public  ResetPasswordRequest captchaPresenter;
	private SigninRequest registerPresenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.street_act_captcha_image);
		ButterKnife.bind(this);
		StatusBarUtil.setStatusBarColor(this, true, context.getColor(R.color.white));
		initTopView();

		// Both extras come from BackMobileActivity, which puts the number under "value" and the
		// literal "mobile" as type; getStringExtra gives null for a missing extra.
		mobileValue = getIntent().getStringExtra("value");//手机验证号
		verifyType = getIntent().getStringExtra("type");	//用户验证parmar类型

		imagePresenter = new CaptchaRequest(this);
		imagePresenter.addListener(this);
		// Fetches a captcha at once so an image shows without a tap; tv_change_captcha calls the
		// same method to replace it.
		imagePresenter.requestCaptcha();
		et_captcha.addTextChangedListener(this);
		registerPresenter = new SigninRequest(this);
		registerPresenter.addListener(this);

		captchaPresenter = new ResetPasswordRequest(this);
		captchaPresenter.addListener(this);
		mobileregister_next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Read fresh on each click rather than kept from the watcher, so the value sent is
				// exactly what the field shows.
				captchaCode = et_captcha.getText().toString();
				captchaPresenter.sendForgetPasswordCode(verifyType,mobileValue,captchaCode);
			}
		});

		//点击图片验证码更换
		tv_change_captcha.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				imagePresenter.requestCaptcha();
			}
		});
	}

	@Override
	public void initTopView() {
		super.initTopView();
		// "#00000000" has zero alpha, so the bar itself is fully transparent; its back icon only
		// finishes this screen, with no result set.
		login_captcha_topview.setBackgroundColor(Color.parseColor("#00000000"));
		login_captcha_topview.setLeftBackImage(R.drawable.specification_dismiss, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BackCaptchaImageActivty.this.finish();
			}
		});
	}

	@Override
	public void onReceive(String url, String content, ApiResponse response, RequestInfo request) {
		EcLog.i("===registered===" + url);
		// Success is signalled by getSucceed() == 1; on any other value the previous image stays.
		// The bitmap is decoded from imagePresenter.captchaBase64, so this relies on the request
		// object holding the latest image data when it calls back.
		if(url.equals("captcha/image") && response.getSucceed() == 1){
			Bitmap baseImg = ProfilePhotoHelper.getInstance().decodeBase64Bitmap(imagePresenter.captchaBase64);
			EcLog.i("===baseImg=1111111111111"+baseImg);
			iv_captcha.setImageBitmap(baseImg);
		}
		if(url.equals("user/forget_password")){
			if (response.getSucceed() == 1) {
				// captchaCode is the value captured at the last click, passed on so the next
				// screen can reuse it when the user asks for a resend.
				Intent intent = new Intent(BackCaptchaImageActivty.this, BackVerificationCodeActivity.class);
				intent.putExtra("type", verifyType);
				intent.putExtra("mobile", mobileValue); //忘记密码
				intent.putExtra("captcha_code", captchaCode);
				startActivity(intent);
			} else {
				MessageToast mt = new MessageToast(this, response.getErrorDesc());
				mt.setGravity(Gravity.CENTER, 0, 0);
				mt.show();
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		// The same non-empty check runs in all three watcher callbacks; afterTextChanged runs last
		// for an edit, so the button ends up matching the final text: typing "a" enables it,
		// deleting it disables it.
		if(et_captcha.getText().toString().length()>0){
			mobileregister_next.setEnabled(true);
		}else {
			mobileregister_next.setEnabled(false);
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

		if(et_captcha.getText().toString().length()>0){
			mobileregister_next.setEnabled(true);
		}else {
			mobileregister_next.setEnabled(false);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

		if(et_captcha.getText().toString().length()>0){
			mobileregister_next.setEnabled(true);
		}else {
			mobileregister_next.setEnabled(false);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 with RESULT_OK closes this screen and hands RESULT_OK to its caller, so a
		// completed flow unwinds back through BackMobileActivity.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			Intent intent = new Intent();
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			setResult(RESULT_OK, intent);
			finish();
		}

	}
}
