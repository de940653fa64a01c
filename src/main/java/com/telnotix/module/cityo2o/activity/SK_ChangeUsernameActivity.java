/*
 * Lets the user edit their display name. The Save text in the top view checks the field and calls
 * updateUser with the new name. A successful reply returns that name to the caller with RESULT_OK
 * under user_name and closes the screen, while a failure shows the server's error text.
 * ButterKnife binds the fields first, since everything after uses them.
 */
package com.telnotix.module.cityo2o.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.base.model.common.ApiResponse;
import com.telnotix.base.model.common.RequestInfo;
import com.telnotix.base.request.UserRequest;
import com.telnotix.base.view.TelnoTixTopView;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.shopkeeper.R;
import com.telnotix.util.httputil.ResponseHandler;

//更改用户名称
public class SK_ChangeUsernameActivity extends BaseActivity implements ResponseHandler {
	@BindView(R.id.customer_topview)
	TelnoTixTopView customerTopview;
	@BindView(R.id.et_name)
	EditText etName;

	private UserRequest userUpdater;
	private String oldName;
	private String newName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sk_act_customercenter_changename);
		ButterKnife.bind(this); //绑定ButterKnife
		// The current name comes from the caller's user_name extra; it pre-fills the field and is
		// the value the save check compares against.
		oldName = getIntent().getStringExtra("user_name");
		userUpdater = new UserRequest(this); 	//初始化请求接口
		userUpdater.addResponseListener(this);					//注册当前对象为它的接口响应者

		//通过ButterKnife获取ECJiaTopView
		customerTopview.setTitleText(R.string.sk_center_change_nickname); //设置标题
		customerTopview.setLeftType(1);			//添加返回按钮
		customerTopview.setLeftBackImage(R.drawable.header_back_arrow, new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		etName.setText(oldName);
		showKeyboard(etName);
		customerTopview.setRightType(11);
		customerTopview.setRightText(R.string.sk_save, new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				newName = etName.getText().toString();
				// Save rejects an empty name and a name equal to the old one; only a changed,
				// non-empty name reaches the server.
				if (TextUtils.isEmpty(newName)) {
					MessageToast toast = new MessageToast(SK_ChangeUsernameActivity.this, resources.getString(R.string.sk_center_enter_change_nickname));
					toast.showToast();
				} else if (newName.equals(oldName)) {
					MessageToast toast2 = new MessageToast(SK_ChangeUsernameActivity.this, resources.getString(R.string.sk_center_same_old_new_nickname));
					toast2.showToast();
				} else {
					// Only the first argument carries a value; the password arguments are passed
					// empty.
					userUpdater.updateUser(newName, "", "", "avatar_img", "");
				}
			}
		});

	}

	@Override
	public void onReceive(String url, String content, ApiResponse response, RequestInfo request) {
		// Reference comparison on url, as in the password screen.
		if (url == "admin/user/update") {
			// newName still holds the value read at save time, so the caller receives the name
			// that was sent.
			if (1 == response.getStatus()) {
				Intent intetn = new Intent();
				intetn.putExtra("user_name", newName);
				setResult(RESULT_OK, intetn);
				finish();
			} else {
				MessageToast toast = new MessageToast(this, response.getErrorDesc());
				toast.showToast();

			}
		}
	}
}
