/*
 * Changes the user's password. The confirm button checks the three fields locally and only then
 * sends updateUser with the old and new passwords. On success, onReceive shows a toast, clears the
 * stored uid and sid, posts an "exit" ExtendedResult on the EventBus and reopens the street main
 * screen with CLEAR_TOP. On failure it shows the server's error description.
 */
package com.telnotix.module.cityo2o.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;

import com.telnotix.base.model.common.ApiResponse;
import com.telnotix.base.model.common.RequestInfo;
import com.telnotix.base.request.UserRequest;
import com.telnotix.base.view.TelnoTixTopView;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.shopkeeper.TelnoTixApplication;
import com.telnotix.shopkeeper.R;
import com.telnotix.util.event.ExtendedResult;
import com.telnotix.util.httputil.ResponseHandler;

//修改密码
public class SK_ChangePasswordActivity extends BaseActivity implements ResponseHandler {
	private UserRequest userUpdater;
	private EditText oldPwdEdit, newPwdEdit, confirmPwdEdit;
	private SharedPreferences.Editor prefsEditor;
	private Button sureButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sk_act_change_password);
		// The editor comes from the inherited prefs and is used only to blank uid and sid after a
		// successful change.
		prefsEditor = prefs.edit();
		userUpdater = new UserRequest(this);
		userUpdater.addResponseListener(this);

		TelnoTixTopView mTopView = (TelnoTixTopView) findViewById(R.id.change_pwd_topview);
		mTopView.setTitleText(R.string.sk_center_change_password);
		mTopView.setLeftType(1);
		mTopView.setLeftBackImage(R.drawable.header_back_arrow, new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		oldPwdEdit = (EditText) findViewById(R.id.change_password_old);
		newPwdEdit = (EditText) findViewById(R.id.change_password_new);
		confirmPwdEdit = (EditText) findViewById(R.id.change_password_new2);

		sureButton = (Button) findViewById(R.id.change_password_sure);
		showKeyboard(oldPwdEdit);
		sureButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The checks run in order and stop at the first failure: empty old password, new
				// equal to old, then confirmation differing from new. For example, old "a1" and
				// new "a1" are rejected at the second check even when the confirmation matches.
				if ("".equals(oldPwdEdit.getText().toString())) {
					MessageToast toast = new MessageToast(SK_ChangePasswordActivity.this,resources.getString(R.string.sk_origin_pwd_cannot_be_empty));
					toast.showToast();
				} else if (oldPwdEdit.getText().toString().equals(newPwdEdit.getText().toString())) {
					MessageToast toast = new MessageToast(SK_ChangePasswordActivity.this,resources.getString(R.string.sk_new_old_pwd_cannot_be_same));
					toast.showToast();
				} else if (!confirmPwdEdit.getText().toString().equals(newPwdEdit.getText().toString())) {
					MessageToast toast = new MessageToast(SK_ChangePasswordActivity.this,resources.getString(R.string.sk_center_enter_password_tips));
					toast.showToast();
				} else {
					// Only the second and third arguments carry form values; the name argument is
					// passed empty.
					userUpdater.updateUser("", oldPwdEdit.getText().toString(), newPwdEdit.getText().toString(), "avatar_img", "");
				}
			}
		});
	}

	@Override
	public void onReceive(String url, String content, ApiResponse response, RequestInfo request) {
		if (url == "admin/user/update") {
			// Status 1 counts as success; any other status shows the server's error description
			// and keeps the form open.
			if (1 == response.getStatus()) {
				MessageToast toast = new MessageToast(this, R.string.sk_change_password_succeed);
				toast.setToastGravity(Gravity.CENTER, 0, 0);
				toast.showToast();

				((TelnoTixApplication) getApplication()).debugMode = true;
				prefsEditor.putString("uid", "");
				prefsEditor.putString("sid", "");
				// commit writes the blanked uid and sid synchronously before the exit event is
				// posted.
				prefsEditor.commit();
				org.greenrobot.eventbus.EventBus.getDefault().post(new ExtendedResult("exit"));
				try {
					// Loaded by name: the app's home, the street main screen.
					Intent intent2 = new Intent(this, Class.forName("com.telnotix.module.street.activity.StreetMainActivity"));
					// CLEAR_TOP brings the main screen forward and drops the activities above it
					// if it is already in the stack.
					intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent2);
					this.finish();
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
			} else {
				MessageToast toast = new MessageToast(this, response.getErrorDesc());
				toast.showToast();
			}
		}
	}
}
