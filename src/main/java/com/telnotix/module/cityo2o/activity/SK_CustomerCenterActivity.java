package com.telnotix.module.cityo2o.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.base.model.cityo2o.CashierUser;
import com.telnotix.base.model.common.ApiResponse;
import com.telnotix.base.model.common.RequestInfo;
import com.telnotix.base.request.UserSessionRequest;
import com.telnotix.base.view.TelnoTixTopView;
import com.telnotix.shopkeeper.R;
import com.telnotix.util.ImageLoaderHelper;
import com.telnotix.util.httputil.ResponseHandler;

/** The shop admin's account centre: name, avatar, phone and e-mail, and the screens that change them. */
public class SK_CustomerCenterActivity extends BaseActivity implements ResponseHandler {

	private TextView nameText, phoneText, mailText;
	private ImageView avatarImage;
	private UserSessionRequest userRequest;
	private CashierUser user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sk_act_customercenter);
		TelnoTixTopView topView = (TelnoTixTopView) findViewById(R.id.customer_topview);
		topView.setTitleText(R.string.sk_customer_center);
		topView.setLeftType(1);
		topView.setLeftBackImage(R.drawable.header_back_arrow, new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		nameText = (TextView) findViewById(R.id.tv_user_name);
		phoneText = (TextView) findViewById(R.id.tv_user_phone);
		mailText = (TextView) findViewById(R.id.tv_user_mail);
		avatarImage = (ImageView) findViewById(R.id.iv_user_avatar);
		findViewById(R.id.ll_user_name).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SK_CustomerCenterActivity.this, SK_ChangeUsernameActivity.class);
				intent.putExtra("user_name", nameText.getText().toString());
				startActivityForResult(intent, 1);
			}
		});
		findViewById(R.id.ll_user_password).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(SK_CustomerCenterActivity.this, SK_ChangePasswordActivity.class));
			}
		});
		userRequest = new UserSessionRequest(this);
		userRequest.setResponseHandler(this);
		userRequest.getUserInfo();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			userRequest.getUserInfo();
		}
	}

	@Override
	public void onReceive(String method, String urlString, ApiResponse response, RequestInfo request) {
		if ("admin/user/userinfo".equals(method) && response.getSucceed() == 1) {
			user = userRequest.permissionInfo;
			nameText.setText(user.getUsername());
			phoneText.setText(user.getMobile());
			mailText.setText(user.getEmail());
			ImageLoaderHelper.getInstance(this).displayImage2(avatarImage, user.getAvatorImg());
		}
	}
}
