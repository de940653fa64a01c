/*
 * Changes the signed-in user's password using an SMS code sent to the mobile number from the
 * "mobile" extra. The number is shown in a text view and read back once into phone, which both the
 * send-code and submit handlers check against an 11-digit pattern. Sending a code starts a
 * 60-second ResendTimer that keeps the resend view unclickable. onReceive handles both the SMS
 * reply and the password-change reply. After a successful change the stored login is wiped, an
 * ExtendedResult event is posted and the login screen opens.
 */
package com.telnotix.module.street.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.module.cityo2o.activity.BaseActivity;
import com.telnotix.base.model.common.ApiResponse;
import com.telnotix.base.model.common.RequestInfo;
import com.telnotix.base.model.street.STREET_USER;
import com.telnotix.base.network.request.SmsCodeRequest;
import com.telnotix.base.request2.UserRequest;
import com.telnotix.base.view.TelnoTixTopView;
import com.telnotix.expand.common.LoadingDialog;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.expand.common.MyDialog;
import com.telnotix.shopkeeper.R;
import com.telnotix.util.PreferenceUtil;
import com.telnotix.util.StatusBarUtil;
import com.telnotix.util.event.ExtendedResult;
import com.telnotix.util.httputil.ResponseHandler;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ChangePasswordActivity extends BaseActivity implements ResponseHandler{
    private UserRequest modifyPresenter;
    private TextView mobileText;
    public  MessageToast toast;
    private CheckBox showPasswordCheckBox;
    private Button submitButton;
    private EditText codeEdit;
    private EditText passwordEdit;
    private LoadingDialog loadingDialog;
    private SmsCodeRequest sendCodePresenter;
    private ResendTimer resendTimer;
    private String mobile;
    private String phone;
    private MyDialog dialog;

    @BindView(R.id.getpassword_codecheck_time)
    TextView  getpassword_codecheck_time; //获取验证码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.street_act_change_password);
        ButterKnife.bind(this);

        // Must stay paired with the unregister in onDestroy so the bus drops its reference to this
        // activity.
        EventBus.getDefault().register(this);
        loadingDialog = LoadingDialog.createDialog(this);
        mobile = getIntent().getStringExtra("mobile");
        modifyPresenter = new UserRequest(this);
        modifyPresenter.addListener(this);

        sendCodePresenter = new SmsCodeRequest(this);
        sendCodePresenter.addListener(this);

        // 60,000 ms in total with a tick every 1,000 ms, so the resend view counts down once per
        // second for a minute.
        resendTimer = new ResendTimer(60000, 1000);

        initTopView();

        mobileText = (TextView) findViewById(R.id.change_password_old);
        codeEdit = (EditText) findViewById(R.id.change_password_news);
        passwordEdit = (EditText) findViewById(R.id.change_password_new2s);
        submitButton = (Button) findViewById(R.id.change_password_sure);


        showPasswordCheckBox = (CheckBox) findViewById(R.id.login_show_pwd);
        showPasswordCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // HideReturnsTransformationMethod shows the password as plain text;
                // PasswordTransformationMethod masks it again.
                if (isChecked) {
                    passwordEdit.setTransformationMethod(
                            HideReturnsTransformationMethod
                                    .getInstance());
                } else {
                    passwordEdit.setTransformationMethod(
                            PasswordTransformationMethod
                                    .getInstance());
                }

            }

        });

        mobileText.setText(mobile);

        // Read only once here, so later handlers all check the number as it was shown at creation.
        phone = mobileText.getText().toString();

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and only the first failure is shown: number format, then a
                // code of exactly 6 characters, then a password of at least 6. For example, a
                // 5-character code never reaches the password check.
                if (!isMobileNumber(phone)) {
                    toast = new MessageToast(ChangePasswordActivity.this, resources.getString(R.string.register_num_format));
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else if (codeEdit.getText().length() != 6) {
                    toast = new MessageToast(ChangePasswordActivity.this, resources.getString(R.string.register_wrong_code));
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else if (passwordEdit.getText().length() < 6) {
                    toast = new MessageToast(ChangePasswordActivity.this, resources.getString(R.string.modify_password));
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else {
                    // The "use_sms" mode pairs the SMS code with the new password; the reply comes
                    // back to onReceive under "user/password".
                    modifyPresenter.changePassword(codeEdit.getText().toString(), passwordEdit.getText().toString(),"use_sms");
                }
            }
        });

        getpassword_codecheck_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isMobileNumber(phone)) {
                    sendCodePresenter.sendSmsCode("user_modify_password",phone);
                    // The timer starts as soon as the request is sent, not when the reply arrives;
                    // the loading dialog is closed at the top of onReceive.
                    resendTimer.start();
                    loadingDialog.show();
                } else {
                    toast = new MessageToast(ChangePasswordActivity.this, resources.getString(R.string.register_num_format));
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }
        });
    }

    @Override
    public void initTopView() {
        super.initTopView();
        StatusBarUtil.setStatusBarColor(this, true, resources.getColor(R.color.white));

        TelnoTixTopView topView = (TelnoTixTopView) findViewById(R.id.topview_change_pwd);
        topView.setTitleText(R.string.customer_change_password);
        topView.setLeftType(1);
        topView.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(ExtendedResult result) {
    }

    @Override
    public void onReceive(String url, String content, ApiResponse response, RequestInfo requestInfo) {
        // Every reply closes the loading dialog first, whichever request it answers.
        loadingDialog.dismiss();
        if (url == "user/password") {
            if (response.getSucceed()== 1) {
                MessageToast toast = new MessageToast(ChangePasswordActivity.this, R.string.change_password_succeed);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();

                // Drops the cached user, then replaces the stored user object, uid and sid with
                // empty values before opening the login screen, so the user must sign in again
                // with the new password.
                modifyPresenter.userInfo = null;
                PreferenceUtil.putObject(ChangePasswordActivity.this, "street_userInfo", "userInfo", new STREET_USER());
                PreferenceUtil.putString(ChangePasswordActivity.this, "street_userInfo", "uid", "");
                PreferenceUtil.putString(ChangePasswordActivity.this, "street_userInfo", "sid", "");
                // Posts an ExtendedResult carrying "exsit" for the other EventBus subscribers.
                EventBus.getDefault().post(new ExtendedResult("exsit"));
                startActivity(new Intent(ChangePasswordActivity.this, LoginActivity.class));
                overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
                finish();
            } else {
                toast = new MessageToast(ChangePasswordActivity.this, response.getErrorDesc());
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        } else if (url == "shop/captcha/sms") {
            if (response.getSucceed() ==1) {
                dialog = new MyDialog(ChangePasswordActivity.this, resources.getString(R.string.register_tips), "短信已发送到手机" + mobile + resources.getString(R.string.register_code_send3));
                dialog.show();
                // The negative button is hidden after show, leaving one button that only closes
                // the dialog.
                dialog.negativeButton.setVisibility(View.GONE);
                dialog.setStyle(1);
                dialog.setVersionYesListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

            } else {
                // Prefers the error description and falls back to the response message when it is
                // null.
                if (response.getErrorDesc() != null) {
                    toast = new MessageToast(ChangePasswordActivity.this, response.getErrorDesc());
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else {
                    toast = new MessageToast(ChangePasswordActivity.this, response.getMessage());
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }
        }
    }


    //判断手机号码是否合理
    public static boolean isMobileNumber(String mobiles) {
        // matches() needs the whole input to fit, so only a string of exactly 11 digits starting
        // with 1 passes: 12345678901 passes, while 1234567890 (10 digits) or a string with a
        // leading 2 fails.
        Pattern p = Pattern
                .compile("(1)\\d{10}$");
        Matcher m = p.matcher(mobiles);
        System.out.println(m.matches() + "---");
        return m.matches();
    }

    /**
     * 验证码发送计时器
     *
     */
    class ResendTimer extends CountDownTimer {
        /**
         * @param millisInFuture    The number of millis in the future from the call to
         *                          {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public ResendTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick redraws the view as disabled and gray, with the seconds left taken by
            // integer division; 45,300 ms left shows the resend text followed by (45).
            getpassword_codecheck_time.setBackgroundResource(R.drawable.code_moblieregister_two);
            getpassword_codecheck_time.setTextColor(getBaseContext().getResources().getColorStateList(R.color.TextColorGray));
            getpassword_codecheck_time.setClickable(false);
            getpassword_codecheck_time.setText(resources.getString(R.string.register_resend)
                    + "(" + millisUntilFinished / 1000 + ")");
        }

        @Override
        public void onFinish() {
            // When the minute is up, the view becomes clickable again with red text and the red
            // outline background.
            getpassword_codecheck_time.setText(resources.getString(R.string.register_resend));
            getpassword_codecheck_time.setClickable(true);
            getpassword_codecheck_time.setTextColor(getBaseContext().getResources().getColorStateList(R.color.my_red));
            getpassword_codecheck_time.setBackgroundResource(R.drawable.shape_red_stro_2rad);
        }
    }
}
