/*
 * Lets a user bind a phone number or an email address, with the mode picked by the "type" intent
 * extra ("staff_modify_mobile" or "staff_modify_mail"). The send-code button checks the entered
 * account with a regex, asks UserRequest for an SMS or mail captcha, starts the resend countdown
 * and shows the loading dialog. The submit button checks the account and a six-character code,
 * then calls bindAccount. Every response comes back through onReceive, which branches on the
 * request url. The account field is shared by both click handlers and onReceive, so the
 * confirmation dialog names the account typed at the last click.
 */
package com.telnotix.module.cityo2o.activity;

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
 * Acts as its own ResponseHandler, so every request made through bindRequest is answered in
 * onReceive on this instance.
 */
public class SK_BindingPhoneActivity extends BaseActivity implements ResponseHandler {
    private UserRequest bindRequest;//绑定请求
    private ResendTimer countDownTimer;
    private LoadingDialog loadingDialog;
    public MessageToast toast;//提示消息
    private TextView sendCodeButton,submitButton;
    private EditText phoneEdit,codeEdit;
    private String account,code;//绑定信息
    private MyDialog tipsDialog;
    private TextView hintText;
    private String bindType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sk_binding_itmes_list);
        loadingDialog = LoadingDialog.create(this);
        bindRequest = new UserRequest(this);
        // Registers this activity as the listener before any request can be sent, so the loading
        // dialog shown by the click handlers always has a response path that dismisses it.
        bindRequest.addResponseListener(this);
        // Counts down 119900 ms, ticking every 1000 ms; onTick shows millisUntilFinished / 1000
        // with integer division, so the first tick reads 119 rather than 120.
        countDownTimer = new ResendTimer(119900, 1000);
        // setupViews and every click handler compare this value with equals, so it must be read
        // before setupViews runs. A value other than the two known types leaves the default title
        // and hint, and makes both buttons do nothing.
        bindType = getIntent().getStringExtra("type");
        setupViews();

    }

    void setupViews(){
        TelnoTixTopView topView = findViewById(R.id.bin_topview);
        topView.setLeftType(1);
        topView.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        topView.setBackgroundColor(getResources().getColor(R.color.bg_theme_color));

        hintText = findViewById(R.id.bin_txt);
        submitButton = findViewById(R.id.replace_exitLogin);
        sendCodeButton = findViewById(R.id.bin_time_phone);
        phoneEdit = findViewById(R.id.bin_phone_new);
        codeEdit = findViewById(R.id.bin_phone_new2);

        //设置按钮样式
        submitButton.setBackgroundResource(R.drawable.sk_selector_red_button);
        sendCodeButton.setTextColor(getResources().getColor(R.color.my_red_press));

        // Mobile mode switches the first field to numeric input; mail mode only changes the texts
        // and keeps the layout's input type.
        if (bindType.equals("staff_modify_mobile")){
            topView.setTitleText("绑定手机号");
            hintText.setText("绑定手机后，你可以使用手机号登录，也可以通过手机号找回密码");
            //设置获取验证码的编辑框样式
            phoneEdit.setMaxEms(11);
            phoneEdit.setRawInputType(InputType.TYPE_CLASS_NUMBER);
            phoneEdit.setHint("请输入手机号");
        }else if (bindType.equals("staff_modify_mail")){
            topView.setTitleText("绑定邮箱");
            hintText.setText("请输入你的邮箱账号");
            phoneEdit.setHint("请输入邮箱账号");
        }


        sendCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The account is read when the button is clicked, not when the field changes, and
                // stored in the field that onReceive later puts into the "sent" dialog.
                account = phoneEdit.getText().toString();
                if (bindType.equals("staff_modify_mobile")){
                    // An invalid phone gets one of two messages: the format message when something
                    // was typed, the empty message when the field is blank.
                    if (!isValidPhone(account)) {
                        if (account != null && !"".equals(account)) {
                            toast = new MessageToast(SK_BindingPhoneActivity.this, app.getString(R.string.register_num_format));
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        } else {
                            toast = new MessageToast(SK_BindingPhoneActivity.this, app.getString(R.string.register_num_null));
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        }
                    } else {
                        //发送请求
                        bindRequest.sendSmsCaptcha(bindType, account);
                        // The countdown starts when the request is sent, not when it succeeds, so
                        // the button stays locked for the whole countdown even if the server
                        // reports an error.
                        countDownTimer.start();
                        loadingDialog.show();
                    }
                }else if (bindType.equals("staff_modify_mail")){
                    if (!isValidEmail(account)) {
                        if (account != null && account != "") {
                            toast = new MessageToast(SK_BindingPhoneActivity.this, "请输入正确的邮箱");
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        } else {
                            toast = new MessageToast(SK_BindingPhoneActivity.this, "请输入正确的邮箱");
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        }
                    } else {
                        //发送请求
                        bindRequest.sendMailCaptcha(bindType, account);
                        countDownTimer.start();
                        loadingDialog.show();
                    }
                }
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                account = phoneEdit.getText().toString();
                code = codeEdit.getText().toString();

                if (bindType.equals("staff_modify_mobile")){
                    if (!isValidPhone(account)) {
                        if (account != null && !"".equals(account)) {
                            toast = new MessageToast(SK_BindingPhoneActivity.this, app.getString(R.string.register_num_format));
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        } else {
                            toast = new MessageToast(SK_BindingPhoneActivity.this, app.getString(R.string.register_num_null));
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        }
                    } else if (code.length() != 6) {
                        toast = new MessageToast(SK_BindingPhoneActivity.this, app.getString(R.string.register_wrong_code));
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    } else {
                        // The loading dialog is shown after the request is queued and stays up
                        // until onReceive dismisses it for the "admin/user/bind" reply.
                        bindRequest.bindAccount(bindType,account,code);
                        loadingDialog.show();
                    }
                }else if (bindType.equals("staff_modify_mail")){
                    if (!isValidEmail(account)) {
                        if (account != null && account != "") {
                            toast = new MessageToast(SK_BindingPhoneActivity.this, "请输入正确的邮箱");
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        } else {
                            toast = new MessageToast(SK_BindingPhoneActivity.this, "请输入正确的邮箱");
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        }
                    } else if (code.length() != 6) {
                        toast = new MessageToast(SK_BindingPhoneActivity.this, app.getString(R.string.register_wrong_code));
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    } else {
                        bindRequest.bindAccount(bindType,account,code);
                        loadingDialog.show();
                    }
                }


            }
        });

    }

    /**
     *通过正则表达式来判断是否为手机号
     * */
    public static boolean isValidPhone(final String phone){
        // matches() must cover the whole input, so the string must be a 1 followed by exactly ten
        // digits: "12345678901" passes, while "1234567890" (10 characters) and "22345678901" fail.
        Pattern p = Pattern.compile("(1)\\d{10}$");
        Matcher m = p.matcher(phone);
        System.out.println(m.matches() + "---");
        return m.matches();
    }

    /**
     * 判断邮箱是否有效
     */
    public static boolean isValidEmail(String email) {
        String expression = "[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,4}";
        CharSequence inputStr = email;
        Pattern pattern = Pattern.compile(expression);
        Matcher matcher = pattern.matcher(inputStr);
        if (matcher.matches()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onReceive(String url, String content, ApiResponse result, RequestInfo httpRequestParams) {
        // Dismissed first, whatever the url is, so the dialog opened by either button closes on
        // any reply.
        loadingDialog.dismiss();
        // The SMS and mail checks are separate ifs rather than else-if, but they compare against
        // different urls, so at most one branch runs for a reply. A status of 1 is treated as
        // success.
        if (url.equals("admin/shop/captcha/sms")) {
            //验证码
            if (result.getStatus() == 1) {
                // The message joins a fixed prefix, the account last read from the field and a
                // string resource.
                tipsDialog = new MyDialog(SK_BindingPhoneActivity.this, app.getString(R.string.register_tips),
                        "短信已发送手机"+account+app.getString(R.string.register_code_send3));
                tipsDialog.build();
                tipsDialog.show();
                // Both dialog buttons only close the dialog; nothing else happens when the user
                // confirms.
                tipsDialog.positiveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tipsDialog.dismiss();
                    }
                });
                tipsDialog.negativeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tipsDialog.dismiss();
                    }
                });
            } else {
                // The server's message is preferred, and the error message is used only when the
                // message is null.
                if (result.getMessage() != null) {
                    toast = new MessageToast(this, result.getMessage());
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else {
                    toast = new MessageToast(this, result.getErrorMessage());
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }
        }
        // Mirrors the SMS branch for mail captchas and differs only in the url and the wording of
        // the dialog.
        if (url.equals("admin/shop/captcha/mail")) {
            //邮箱验证码
            if (result.getStatus() == 1) {
                tipsDialog = new MyDialog(SK_BindingPhoneActivity.this, app.getString(R.string.register_tips),
                        "短信已发送到邮箱"+account+ app.getString(R.string.register_code_send3));
                tipsDialog.build();
                tipsDialog.show();
                tipsDialog.positiveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tipsDialog.dismiss();
                    }
                });
                tipsDialog.negativeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tipsDialog.dismiss();
                    }
                });
            } else {
                if (result.getMessage() != null) {
                    toast = new MessageToast(this, result.getMessage());
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else {
                    toast = new MessageToast(this, result.getErrorMessage());
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }
        }else if(url.equals("admin/user/bind")){
            //绑定结果
            if (result.getStatus() == 1) {
                toast = new MessageToast(this, "绑定成功！");
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                finish();
            }else {
                toast = new MessageToast(this, result.getErrorMessage());
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }

    }

    /**
     * 自定义计时时间
     */
    class ResendTimer extends CountDownTimer {

        public ResendTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            sendCodeButton.setBackgroundResource(R.drawable.shape_rad3_ffffff);
            sendCodeButton.setTextColor(getBaseContext().getResources().getColorStateList(R.color.my_red_press));
            // While the countdown runs, the button no longer accepts clicks, so a second captcha
            // cannot be requested; onFinish is what turns clicks back on.
            sendCodeButton.setClickable(false);
            // For example, millisUntilFinished = 59400 gives 59400 / 1000 = 59, so the label ends
            // with "(59)".
            sendCodeButton.setText(app.getString(R.string.register_resend)+"(" + millisUntilFinished / 1000 + ")");
        }

        @Override
        public void onFinish() {
            // Drops the seconds suffix and leaves only the resend label once the countdown ends.
            sendCodeButton.setText(app.getString(R.string.register_resend));
            sendCodeButton.setClickable(true);
            sendCodeButton.setTextColor(getBaseContext().getResources().getColorStateList(R.color.my_red_press));
            sendCodeButton.setBackgroundResource(R.drawable.shape_rad3_ffffff);
        }
    }

}
