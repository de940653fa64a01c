/*
 * First step of password recovery: the user types a mobile number, which is checked against an
 * eleven-digit pattern before BackCaptchaImageActivty is started for a result with request code 1.
 * The "value" and "type" extras sent here are what that screen reads back. A text watcher enables
 * the submit button only while the field is non-empty, and onActivityResult closes this screen
 * once the later steps report RESULT_OK.
 */
package com.telnotix.module.street.usercenter;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.module.cityo2o.activity.BaseActivity;
import com.telnotix.base.view.TelnoTixTopView;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.shopkeeper.R;
import com.telnotix.util.StatusBarUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackMobileActivity extends BaseActivity implements TextWatcher {

	@BindView(R.id.binding_topview)
	TelnoTixTopView binding_topview;
	@BindView(R.id.binding_mobile_edt)
	EditText binding_mobile_edt;
	@BindView(R.id.binding_login) Button binding_login;
	@BindView(R.id.back_text) TextView back_text;
	private 	String mobile;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.street_act_binding_mobile);
		ButterKnife.bind(this);
		initTopView();
		StatusBarUtil.setStatusBarColor(this, true, context.getColor(R.color.white));
		back_text.setText(R.string.find_password);
		binding_login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Stored in a field and read at click time; a non-empty but invalid number only
				// shows a toast and stays on this screen.
				mobile = binding_mobile_edt.getText().toString();
				if(!isValidMobile(mobile)){
					MessageToast mt = new MessageToast(BackMobileActivity.this, "请输入正确的手机号");
					mt.setGravity(Gravity.CENTER, 0, 0);
					mt.show();
				}else{
					Intent intent = new Intent(BackMobileActivity.this, BackCaptchaImageActivty.class);
					intent.putExtra("value", mobile);
					intent.putExtra("type", "mobile");
					// Request code 1 is the value onActivityResult checks, so the two must change
					// together.
					startActivityForResult(intent ,1);
				}
			}
		});

		binding_mobile_edt.addTextChangedListener(this);
	}

	/**
	 * 手机号码验证
	 * @param mobile
	 * @return ture:手机号码正确    false:手机号码不正确
	 */
	public static boolean isValidMobile(String mobile) {
		// matches() needs the whole input to fit: a leading 1 then exactly ten digits, eleven
		// characters in all. "13812345678" passes; "1381234567" (ten characters) and "23812345678"
		// fail, as does any space or "+86" prefix.
		Pattern pattern = Pattern.compile("(1)\\d{10}$");
		Matcher matcher = pattern.matcher(mobile);
		System.out.println(matcher.matches()+"---");
		return matcher.matches();
	}

	@Override
	public void initTopView() {
		super.initTopView();
		// Zero alpha makes the bar transparent; the back icon just finishes, leaving no result for
		// the caller.
		binding_topview.setBackgroundColor(Color.parseColor("#00000000"));
		binding_topview.setLeftBackImage(R.drawable.specification_dismiss, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// On RESULT_OK from request 1 this screen passes RESULT_OK upward and closes, so finishing
		// recovery removes it from the back stack; other results leave it open.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			Intent intent = new Intent();
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			setResult(RESULT_OK, intent);
			finish();
		}

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		// Same non-empty check in every watcher callback; afterTextChanged runs last, so the
		// button ends up matching the final text.
		if(binding_mobile_edt.getText().toString().length()>0){
			binding_login.setEnabled(true);
		}else {
			binding_login.setEnabled(false);

		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

		if(binding_mobile_edt.getText().toString().length()>0){
			binding_login.setEnabled(true);
		}else {
			binding_login.setEnabled(false);

		}
	}

	@Override
	public void afterTextChanged(Editable s) {

		if(binding_mobile_edt.getText().toString().length()>0){
			binding_login.setEnabled(true);
		}else {
			binding_login.setEnabled(false);

		}
	}
}
