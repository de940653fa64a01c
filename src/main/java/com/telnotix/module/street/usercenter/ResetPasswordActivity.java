/*
 * Screen where the user sets a new password for the mobile number passed in the "mobile" extra.
 * onCreate binds the top bar, then setupViews wires two show-password toggles, a shared
 * TextWatcher and the submit button. The submit click checks the password's length and whether the
 * two entries match, then sends the reset request and shows the loading dialog. onReceive handles
 * the "user/reset_password" reply and returns to LoginActivity on success.
 */
package com.telnotix.module.street.usercenter;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.module.cityo2o.activity.BaseActivity;
import com.telnotix.base.request2.ResetPasswordRequest;
import com.telnotix.base.model.common.ApiResponse;
import com.telnotix.base.model.common.RequestInfo;
import com.telnotix.base.view.TelnoTixTopView;
import com.telnotix.expand.common.LoadingDialog;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.shopkeeper.R;
import com.telnotix.util.ImageDisplayHelper;
import com.telnotix.util.StatusBarUtil;
import com.telnotix.util.httputil.ResponseHandler;

public class ResetPasswordActivity extends BaseActivity implements ResponseHandler, TextWatcher {

    @BindView(R.id.back_code_topview)
    TelnoTixTopView back_code_topview;
    private String mobile; // 手机号

    private ResetPasswordRequest resetRequest; // 修改密码请求

    private Button submitButton;

    private EditText passwordEdit, confirmEdit;

    private LoadingDialog loadingDialog; // 等待

    private LinearLayout rootLayout;

    private CheckBox showPasswordCheck;//是否显示密码
    private CheckBox showPasswordCheck2;//是否显示密码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.street_act_reset_password);
        // Binding must come before setupViews, because setupTopView uses back_code_topview.
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBar(ResetPasswordActivity.this, true, resources.getColor(R.color.white));
        setupViews();
    }

    @Override
    public void setupTopView() {
        super.setupTopView();
        // A fully transparent background lets the layout show behind the top bar.
        back_code_topview.setBackgroundColor(Color.parseColor("#00000000"));
        back_code_topview.setLeftBackImage(R.drawable.specification_dismiss, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void setupViews() {
        setupTopView();

        showPasswordCheck = (CheckBox) findViewById(R.id.reset_show_pwd);
        showPasswordCheck2 = (CheckBox) findViewById(R.id.reset_show_pwd2);
        // Each checkbox controls only its own field: the first unmasks the new password, and the
        // second unmasks the confirmation.
        showPasswordCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked == true) {
                    passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
        showPasswordCheck2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked == true) {
                    confirmEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    confirmEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });

        new BitmapDrawable(ImageDisplayHelper.loadLoginBackground());
        rootLayout = (LinearLayout) findViewById(R.id.root_view);

        loadingDialog = LoadingDialog.create(this);

        // The number is read once here and sent unchanged with the reset request.
        mobile = getIntent().getStringExtra("mobile");
        resetRequest = new ResetPasswordRequest(this);
        resetRequest.addListener(this);

        passwordEdit = (EditText) findViewById(R.id.edit_password);
        confirmEdit = (EditText) findViewById(R.id.edit_password2);
        // Both fields share this activity as their watcher, so editing either one re-checks the
        // button.
        passwordEdit.addTextChangedListener(this);
        confirmEdit.addTextChangedListener(this);
        submitButton = (Button) findViewById(R.id.reset_password_sure);
        submitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The click re-checks the rules. Example: "abc123" and "abc124" both have six
                // characters, so the button is enabled, but the click shows the password_not_same
                // toast and sends nothing.
                if (passwordEdit.getText().toString().length() < 6) {
                    MessageToast msg = new MessageToast(ResetPasswordActivity.this, resources.getString(R.string.register_pwd_tooshort));
                    msg.show();
                } else if (!(confirmEdit.getText().toString().equals(passwordEdit.getText().toString()))) {
                    MessageToast msg = new MessageToast(ResetPasswordActivity.this, resources.getString(R.string.password_not_same));
                    msg.show();
                } else {
                    resetRequest.resetPassword("mobile", mobile, passwordEdit.getText().toString());
                    // The dialog stays up until onReceive gets the reply for this url.
                    loadingDialog.show();
                }
            }
        });
    }

    /**
     * The button is enabled only while both fields have at least six characters. This call sees
     * the text before the edit, and afterTextChanged decides the final state.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (passwordEdit.getText().toString().length() >= 6
            && confirmEdit.getText().toString().length() >= 6) {
            submitButton.setEnabled(true);
        } else {
            submitButton.setEnabled(false);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (passwordEdit.getText().toString().length() >= 6
            && confirmEdit.getText().toString().length() >= 6) {
            submitButton.setEnabled(true);
        } else {
            submitButton.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (passwordEdit.getText().toString().length() >= 6
            && confirmEdit.getText().toString().length() >= 6) {
            submitButton.setEnabled(true);
        } else {
            submitButton.setEnabled(false);
        }
    }

    @Override
    public void onReceive(String url, String content, ApiResponse response, RequestInfo rInfo) {

        // The dialog is dismissed for any status; a non-1 status leaves the user on this screen
        // with no message.
        if (url.equals("user/reset_password")) {
            loadingDialog.dismiss();
            if (response.getStatus() == 1) {
                MessageToast msg = new MessageToast(this, resources.getString(R.string.change_password_succeed));
                msg.setGravity(Gravity.CENTER, 0, 0);
                msg.show();


                Intent intent = new Intent(ResetPasswordActivity.this, LoginActivity.class);
                // With CLEAR_TOP, if a LoginActivity is already in the task, the activities above
                // it are closed instead of a new login screen being stacked on top.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                startActivity(intent);

                overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
                finish();
            }
        }
    }
}
