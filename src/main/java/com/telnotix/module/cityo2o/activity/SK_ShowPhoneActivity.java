/*
 * Shows a bound mobile number or email address and lets the user begin replacing it. The type
 * extra picks the title and button text. The button opens SK_ReplacePhoneActivity with request
 * code 111, and a successful reply is passed back to this activity's caller before it closes.
 */
package com.telnotix.module.cityo2o.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;


import com.telnotix.base.view.TelnoTixTopView;
import com.telnotix.shopkeeper.R;

/**
 * 该页面显示已绑定的手机号码或邮箱,并可进行更换
 * 
 */
public class SK_ShowPhoneActivity extends BaseActivity {

	/**
	 * Either staff_modify_mobile or staff_modify_mail selects the labels, and the value is also
	 * forwarded to the replacement screen.
	 */
	private String type;

	private TextView phoneText;

	private TextView exitButton;

	/**
	 * Holds the mobile number or the email, depending on type.
	 */
	private String phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sk_binding_phone_itme);

		Intent intent = getIntent();
		type = intent.getStringExtra("type");
		phone = intent.getStringExtra("phone");

		setupViews();
	}

	void setupViews() {

		TelnoTixTopView topView = (TelnoTixTopView) findViewById(R.id.binding_topview);

		topView.setLeftType(1);
		topView.setLeftBackImage(R.drawable.header_back_arrow,
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});

		phoneText = (TextView) findViewById(R.id.phone_haoma);
		exitButton = (TextView) findViewById(R.id.binding_exitLogin);
		exitButton.setBackgroundResource(R.drawable.sk_selector_red_button);

		topView.setBackgroundColor(getResources().getColor(
				R.color.bg_theme_color));
		// Any other type leaves the title and button text as the layout defines them.
		if (type.equals("staff_modify_mobile")) {
			topView.setTitleText("绑定手机号");
			phoneText.setText(phone);
			exitButton.setText("更换手机号");
		} else if (type.equals("staff_modify_mail")) {
			topView.setTitleText("绑定邮箱");
			phoneText.setText(phone);
			exitButton.setText("更换邮箱");
		}
		exitButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SK_ShowPhoneActivity.this,
						SK_ReplacePhoneActivity.class);
				intent.putExtra("type", type);
				// The current value travels under the key textType, not phone.
				intent.putExtra("textType", phone);
				startActivityForResult(intent, 111);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a RESULT_OK reply with non-null data is passed on, and only as an empty RESULT_OK
		// Intent, so the returned data itself is not forwarded. Any other result keeps this screen
		// open.
		switch (requestCode) {
		case 111:
			if (resultCode == RESULT_OK) {
				if (data != null) {
					Intent intent = new Intent();
					setResult(RESULT_OK, intent);
					finish();
				}
			}
			break;
		default:
			break;
		}

	}

}
