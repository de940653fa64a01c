/*
 * Login screen with two modes: a mobile-number mode, which is the initial one and hands off to a
 * captcha screen, and a password mode that sends a sign-in request. The top bar's click listener
 * flips passwordMode and swaps which layouts are visible. The three TextWatcher callbacks share
 * one rule that enables the login button from the fields of the current mode. Success arrives
 * through onReceive, onActivityResult or an EventBus event, and most of these paths set a signIn
 * extra with RESULT_OK and finish. A global layout listener scrolls the root when the keyboard
 * covers the bottom view, and it refreshes the saved user's avatar.
 */
package com.telnotix.module.street.usercenter;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.module.cityo2o.activity.BaseActivity;
import com.telnotix.base.request2.SigninRequest;
import com.telnotix.base.model.common.ApiResponse;
import com.telnotix.base.model.common.RequestInfo;
import com.telnotix.base.model.street.ValueHolder;
import com.telnotix.expand.common.CircleImage;
import com.telnotix.base.view.TelnoTixTopView;
import com.telnotix.expand.common.LoadingDialog;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.shopkeeper.R;
import com.telnotix.util.EcLog;
import com.telnotix.util.PreferenceUtil;
import com.telnotix.util.ProfilePhotoHelper;
import com.telnotix.util.StatusBarUtil;
import com.telnotix.util.event.ExtendedResult;
import com.telnotix.util.httputil.ResponseHandler;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LoginActivity extends BaseActivity implements View.OnClickListener, ResponseHandler, TextWatcher {


    @BindView(R.id.login_mobile_register)
    TextView login_mobile_register;
    @BindView(R.id.mobile_register_view)
    LinearLayout mobile_register_view;
    @BindView(R.id.root_view)
    LinearLayout root_view;
    @BindView(R.id.login_mobile_edt)
    EditText login_mobile_edt;
    private EditText accountEdit;
    private EditText passwordEdit;
    private Button loginButton;
    private TextView forgotPasswordView;
    private String account;
    private String password;

    private SigninRequest loginRequest;
    private LoadingDialog loadingDialog; //等待
    private LinearLayout loginView;
    private TelnoTixTopView mTopView;
    private ValueHolder streetInfo;

    /**
     * Text color of the login button while it is disabled; set once in onCreate.
     */
    private int disabledTextColor;

    private CheckBox showPasswordCheck;//是否显示密码

    private RelativeLayout userImgItem;//用户头像
    private CircleImage headImage;

    /**
     * savedUsername and savedUid are read from the "street_userInfo" preferences in onCreate and
     * are compared on every edit to decide autoLogin.
     */
    private String savedUsername;//之前初始化用户名
    private String savedUid;//之前初始化用户id
    private String from = "";
    /**
     * Last scroll that the keyboard listener applied to the root view; 0 while nothing is
     * scrolled.
     */
    private int scrollOffset = 0;
    private View bottomView;
    /**
     * Set by onTextChanged and read by showUserHead to decide whether the saved uid's avatar is
     * drawn.
     */
    private boolean autoLogin = false;//显示用户图像
    /**
     * Flipped by the top bar click; the button rule, onClick and the visible layouts all follow
     * it.
     */
    private boolean passwordMode = false;//初始为验证码模式

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.street_act_login);
        // Must run after setContentView so the bound views exist; the top bar listener and the
        // login_mobile_edt watcher below use them.
        ButterKnife.bind(this);
        //注册监听
        EventBus.getDefault().register(this);
        StatusBarUtil.setStatusBar(LoginActivity.this, true, resources.getColor(R.color.white));
        loginView = (LinearLayout) findViewById(R.id.login_view);
        mTopView = (TelnoTixTopView) findViewById(R.id.login_topview);

        mTopView.setBackgroundResource(R.color.translation);
        mTopView.setLightMode();
        mTopView.setLeftType(1);
        // Closing hides the keyboard and plays the same slide animation as the other exits.
        mTopView.setLeftBackImage(R.drawable.top_close, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                hideKeyboard(accountEdit);
                overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
            }
        });
        mTopView.setRightType(11);
        mTopView.setRightText(R.string.login_pasw);
        // Switching to password mode clears login_mobile_edt after passwordMode is already true,
        // so the watchers fired by setText apply the password rule. Switching back edits no field,
        // so the button keeps its last state until the next edit.
        mTopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (passwordMode == false) {
                    passwordMode = true;
                    mTopView.setRightText(R.string.login_Password_no);
                    root_view.setVisibility(View.VISIBLE);
                    mobile_register_view.setVisibility(View.GONE);
                    login_mobile_register.setVisibility(View.GONE);
                    login_mobile_edt.setText("");
                } else {
                    passwordMode = false;
                    mTopView.setRightText(R.string.login_pasw);
                    root_view.setVisibility(View.GONE);
                    mobile_register_view.setVisibility(View.VISIBLE);
                    login_mobile_register.setVisibility(View.VISIBLE);
                }
            }
        });
        userImgItem = (RelativeLayout) findViewById(R.id.user_img_item);

        // loadingDialog is always null on a fresh onCreate, so it is created here; onPause relies
        // on it being non-null.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.create(this);
            loadingDialog.setLoadingText(resources.getString(R.string.sk_loading));
        }
        headImage = (CircleImage) findViewById(R.id.user_head_img);

        // Sign-in replies come back through onReceive because this activity registers as the
        // listener.
        loginRequest = new SigninRequest(this);
        loginRequest.addListener(this);
        bottomView = findViewById(R.id.buttom_view);
        // from is null when the extra is missing; the later check uses "user_center".equals(from),
        // so null is treated like any other caller.
        from = getIntent().getStringExtra("from");
        loginButton = (Button) findViewById(R.id.login_login);
        accountEdit = (EditText) findViewById(R.id.login_name);
        passwordEdit = (EditText) findViewById(R.id.login_password);
        // All three fields share this activity as their watcher, so an edit in any of them
        // re-evaluates the button for the current mode.
        accountEdit.addTextChangedListener(LoginActivity.this);
        passwordEdit.addTextChangedListener(LoginActivity.this);
        login_mobile_edt.addTextChangedListener(LoginActivity.this);
        forgotPasswordView = (TextView) findViewById(R.id.login_getpassword);
        loginButton.setOnClickListener(this);
        forgotPasswordView.setOnClickListener(this);
        // The disabled color falls back to opaque white when streetInfo is null or its value is
        // empty.
        if (streetInfo != null && !TextUtils.isEmpty(streetInfo.getValue())) {
            disabledTextColor = Color.parseColor(streetInfo.getValue());
        } else {
            disabledTextColor = Color.parseColor("#ffffffff");
        }
        showPasswordCheck = (CheckBox) findViewById(R.id.login_show_pwd);
        // A checked box shows the password as plain text; an unchecked box masks it again.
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

        // These reads must stay before accountEdit.setText, because setText fires onTextChanged,
        // which compares the text against savedUsername and savedUid.
        savedUsername = PreferenceUtil.getString(app, "street_userInfo", "uname");
        savedUid = PreferenceUtil.getString(app, "street_userInfo", "local_uid");
        accountEdit.setText(savedUsername);
        // root_view, the password-mode container, is the view that gets scrolled, and bottomView
        // is the view kept above the keyboard.
        adjustForKeyboard(root_view, bottomView);
        // autoLogin already reflects the watcher run triggered by setText above, so the avatar
        // appears at once when the saved name and uid are present.
        showUserHead(autoLogin);
    }

    @Override
    public void onClick(final View v) {
        // phone_null actually holds the password-cannot-be-empty text, and it is shown when the
        // password field is empty.
        final String account_null = resources.getString(R.string.register_user_name_cannot_be_empty);
        final String phone_null = resources.getString(R.string.register_password_cannot_be_empty);
        switch (v.getId()) {
            case R.id.login_login:
                // In password mode, empty checks come first and each failing check shows a
                // centered toast and returns before any request is sent.
                if (passwordMode == true) {
                    account = accountEdit.getText().toString();
                    password = passwordEdit.getText().toString();
                    if ("".equals(account)) {
                        MessageToast msg = new MessageToast(LoginActivity.this, account_null);
                        msg.setGravity(Gravity.CENTER, 0, 0);
                        msg.show();
                        return;
                    }
                    if ("".equals(password)) {
                        MessageToast msg = new MessageToast(LoginActivity.this, phone_null);
                        msg.setGravity(Gravity.CENTER, 0, 0);
                        msg.show();
                        return;
                    }
                    //保存用户名
                    PreferenceUtil.putString(LoginActivity.this, "street_userInfo", "uname", accountEdit.getText().toString());
                    loginRequest.signIn("password", account, password);
                    hideKeyboard(accountEdit);
                } else {
                    // The button is enabled at 11 characters, but the pattern here still rejects
                    // values such as "23800000000". A valid number opens the captcha screen with
                    // request code 1.
                    if (isValidMobile(login_mobile_edt.getText().toString()) == false) {
                        MessageToast msg = new MessageToast(LoginActivity.this, "请输入正确的手机号");
                        msg.setGravity(Gravity.CENTER, 0, 0);
                        msg.show();
                        return;
                    } else {
                        Intent intent = new Intent(LoginActivity.this, CaptchaImageActivty.class);
                        intent.putExtra("mobile", login_mobile_edt.getText().toString());
                        startActivityForResult(intent, 1);
                    }
                }
                break;
            case R.id.login_getpassword:
                // The forgot-password link starts BackMobileActivity without waiting for a result.
                Intent pass_intent = new Intent(this, BackMobileActivity.class);
                startActivity(pass_intent);
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // loadingDialog is non-null here because onCreate always creates it before the activity
        // can pause.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 效验手机号
     */
    public static boolean isValidMobile(String mobile) {
        // matches() needs the whole string to fit, so the input must be "1" followed by exactly
        // ten digits: "13800000000" passes, while "1380000000" (10 characters) and "23800000000"
        // fail. mobile must be non-null, because Pattern.matcher throws on null.
        Pattern p = Pattern.compile("(1)\\d{10}$");
        Matcher m = p.matcher(mobile);
        // matches() resets the matcher before matching, so the second call returns the same result
        // as the printed one.
        System.out.println(m.matches() + "---");
        return m.matches();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For the captcha request, success is taken from data being non-null; resultCode is not
        // checked.
        if (requestCode == 1) {
            if (data != null) {
                Intent dataIntent = new Intent();
                dataIntent.putExtra("signIn", true);
                this.setResult(RESULT_OK, dataIntent);
                // 关闭登录界面
                finish();
                overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
            }
        } else if (requestCode == 1001 && resultCode == RESULT_OK) {
            String toastMsg = resources.getString(R.string.login_welcome);
            MessageToast msg = new MessageToast(LoginActivity.this, toastMsg);
            msg.setGravity(Gravity.CENTER, 0, 0);
            msg.show();
            EventBus.getDefault().post(new ExtendedResult("userinfo_refresh"));
            EventBus.getDefault().post(new ExtendedResult("refresh_price"));
            Intent intent = new Intent();
            intent.putExtra("signIn", true);
            setResult(RESULT_OK, intent);
            LoginActivity.this.finish();
            overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                break;
        }
        // Returning true for every key code consumes all key events here, not just back.
        return true;
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in onCreate; without it the bus would keep delivering
        // events to a destroyed activity.
        EventBus.getDefault().unregister(this);//反注册EventBus
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(final ExtendedResult rb) {
        // "frommobile" closes with the signIn result, and "sk_login" finishes without setting one;
        // other texts are ignored.
        if ("frommobile".equals(rb.getText())) {
            Intent intent = new Intent();
            intent.putExtra("signIn", true);
            setResult(RESULT_OK, intent);
            LoginActivity.this.finish();
            overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
        } else if ("sk_login".equals(rb.getText())) {
            finish();
        }
    }

    /**
     * 监听键盘高度
     *
     * @param root       最外层布局，需要调整的布局
     * @param scrollToView 被键盘遮挡的scrollToView，滚动root,使scrollToView在root可视区域的底部
     */
    public void adjustForKeyboard(final View root, final View scrollToView) {
        // The listener fires on every layout pass, including those caused by its own scrollTo and
        // visibility changes, so repeated runs must settle on the same state.
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //获取root在窗体的可视区域
                Rect rect = new Rect();
                root.getWindowVisibleDisplayFrame(rect);
                //获取root在窗体的不可视区域高度(被其他View遮挡的区域高度)
                int rootInvisibleHeight = root.getRootView().getHeight() - rect.bottom;
                //若不可视区域高度大于100，则键盘显示
                if (rootInvisibleHeight > 100) {
                    int[] location = new int[2];
                    //获取scrollToView在窗体的坐标
                    scrollToView.getLocationInWindow(location);
                    //计算root滚动高度，使scrollToView在可见区域
                    int scrollHeight = (location[1] + root.getScrollY() + scrollToView.getHeight()) - rect.bottom;
                    // scrollOffset records the last applied scroll. The height is measured from
                    // the unscrolled position, so the layout pass that its own scrollTo triggers
                    // yields the same value and scrolling to it again changes nothing.
                    if (scrollHeight > 0) {
                        scrollOffset = scrollHeight;
                        root.scrollTo(0, scrollHeight);
                        // The avatar row is hidden while the form is pushed up and shown again
                        // when no scroll is needed.
                        userImgItem.setVisibility(View.INVISIBLE);
                    } else {
                        root.scrollTo(0, 0);
                        scrollOffset = 0;
                        userImgItem.setVisibility(View.VISIBLE);
                    }
                } else {
                    //键盘隐藏
                    root.scrollTo(0, 0);
                    scrollOffset = 0;
                    userImgItem.setVisibility(View.VISIBLE);
                }
                // The avatar is redrawn on every layout pass with the latest autoLogin value.
                showUserHead(autoLogin);
            }
        });
    }


    /**
     * This runs before the edit is applied, so it sees the old text. onTextChanged and
     * afterTextChanged repeat the same rule on the new text, and afterTextChanged has the final
     * say. Example: when the 11th digit is typed, this call sees 10 characters and disables the
     * button, and the later two see 11 and enable it.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (passwordMode == true) {
            if (accountEdit.getText().toString().length() > 0
                && passwordEdit.getText().toString().length() >= 6) {
                loginButton.setEnabled(true);
                loginButton.setTextColor(Color.parseColor("#ffffffff"));
            } else {
                loginButton.setEnabled(false);
                loginButton.setTextColor(disabledTextColor);
            }
        } else {
            if (login_mobile_edt.getText().toString().length() >= 11) {
                loginButton.setEnabled(true);
                loginButton.setTextColor(Color.parseColor("#ffffffff"));
            } else {
                loginButton.setEnabled(false);
                loginButton.setTextColor(disabledTextColor);
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // autoLogin is true only when the account text is non-empty, equals the saved name and a
        // saved uid exists; it is recomputed on edits to any of the three fields.
        if (accountEdit.getText().toString().length() > 0 && savedUsername.equals(accountEdit.getText().toString())
            && !savedUid.equals("")) {
            autoLogin = true;
        } else {
            autoLogin = false;
        }

        if (passwordMode == true) {
            if (accountEdit.getText().toString().length() > 0
                && passwordEdit.getText().toString().length() >= 6) {
                loginButton.setEnabled(true);
                loginButton.setTextColor(Color.parseColor("#ffffffff"));
            } else {
                loginButton.setEnabled(false);
                loginButton.setTextColor(disabledTextColor);
            }
        } else {
            if (login_mobile_edt.getText().toString().length() >= 11) {
                loginButton.setEnabled(true);
                loginButton.setTextColor(Color.parseColor("#ffffffff"));
            } else {
                loginButton.setEnabled(false);
                loginButton.setTextColor(disabledTextColor);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (passwordMode == true) {
            if (accountEdit.getText().toString().length() > 0
                && passwordEdit.getText().toString().length() >= 6) {
                loginButton.setEnabled(true);
                loginButton.setTextColor(Color.parseColor("#ffffffff"));
            } else {
                loginButton.setEnabled(false);
                loginButton.setTextColor(disabledTextColor);
            }
        } else {
            if (login_mobile_edt.getText().toString().length() >= 11) {
                loginButton.setEnabled(true);
                loginButton.setTextColor(Color.parseColor("#ffffffff"));
            } else {
                loginButton.setEnabled(false);
                loginButton.setTextColor(disabledTextColor);
            }
        }
    }

    /**
     * 初始化用户头像
     */
    private void showUserHead(boolean auto) {
        // The saved uid's bitmap is drawn only when auto is true and a uid is stored; every other
        // case clears the image.
        if (auto == true) {
            if (!savedUid.equals("")) {
                headImage.setImageBitmap(ProfilePhotoHelper.getInstance().getProfileBitmap(savedUid));
                EcLog.d("===runuser_head_img===");
            } else {
                headImage.setImageBitmap(null);
            }
        } else {
            headImage.setImageBitmap(null);
        }
    }

    @Override
    public void onReceive(String url, String content, ApiResponse response, RequestInfo rInfo) {

        String passworderror = resources.getString(R.string.login_invalid_password);
        String welcome = resources.getString(R.string.login_welcome);
        // Only the "user/signin" reply is handled, and status 1 means success.
        if (url.equals("user/signin")) {
            if (response.getStatus() == 1) {
                EventBus.getDefault().post(new ExtendedResult("userinfo_refresh"));
                EventBus.getDefault().post(new ExtendedResult("refresh_price"));
                MessageToast msg = new MessageToast(this, welcome);
                msg.setGravity(Gravity.CENTER, 0, 0);
                msg.show();
                // When opened from the user center, the activity stays open after a successful
                // sign-in instead of returning a result.
                if (!"user_center".equals(from)) {
                    Intent intent = new Intent();
                    intent.putExtra("signIn", true);
                    setResult(RESULT_OK, intent);
                    finish();
                    overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                }
            } else {
                // Clearing the password fires the watchers, which disable the button until at
                // least six characters are typed again.
                passwordEdit.setText("");
                MessageToast msg = new MessageToast(this, passworderror);
                msg.setGravity(Gravity.CENTER, 0, 0);
                msg.show();
            }
        }
    }
}
