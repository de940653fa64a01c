/*
 * Shows an image captcha for the mobile number passed in the "mobile" extra and sends the typed
 * answer to the server to bind that number. onCreate routes the request object's replies to
 * onReceive, which draws each new captcha image. After a successful bind it opens
 * VerificationCodeActivity with the mobile, the typed captcha, a login type and the server's
 * registered and invited flags. The next button is enabled only while the captcha field has text.
 * A successful result from that next screen is passed back to this screen's caller and closes this
 * one.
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
import com.telnotix.base.model.common.ApiResponse;
import com.telnotix.base.model.common.RequestInfo;
import com.telnotix.base.request2.CaptchaRequest;
import com.telnotix.base.view.TelnoTixTopView;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.shopkeeper.R;
import com.telnotix.util.EcLog;
import com.telnotix.util.ProfilePhotoHelper;
import com.telnotix.util.StatusBarUtil;
import com.telnotix.util.httputil.ResponseHandler;

public class CaptchaImageActivty extends BaseActivity implements TextWatcher, ResponseHandler {
    @BindView(R.id.login_captcha_topview)
    TelnoTixTopView login_captcha_topview;

    @BindView(R.id.iv_captcha)
    ImageView iv_captcha;
    @BindView(R.id.et_captcha)
    EditText et_captcha;
    @BindView(R.id.mobileregister_next)
    Button mobileregister_next;
    @BindView(R.id.tv_change_captcha)
    TextView tv_change_captcha;
    private String mobile;

    private CaptchaRequest presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.street_act_captcha_image);
        ButterKnife.bind(this);

        initTopView();

        StatusBarUtil.setStatusBarColor(this, true, resources.getColor(R.color.white));

        mobile = getIntent().getStringExtra("mobile");

        // The listener must be added before requestCaptcha so the first image reply reaches
        // onReceive.
        presenter = new CaptchaRequest(this);
        presenter.addListener(this);
        presenter.requestCaptcha();

        et_captcha.addTextChangedListener(this);
        mobileregister_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the number under the "mobile" type together with whatever is typed; the
                // reply arrives in onReceive under "user/userbind".
                presenter.bindUser("mobile",mobile,et_captcha.getText().toString());
            }
        });

        tv_change_captcha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fetches a fresh image on demand; the reply goes through the same "captcha/image"
                // branch as the first load.
                presenter.requestCaptcha();
            }
        });
    }

    @Override
    public void initTopView() {
        super.initTopView();
        login_captcha_topview.setBackgroundColor(Color.parseColor("#00000000"));//透明色
        login_captcha_topview.setLeftBackImage(R.drawable.specification_dismiss, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onReceive(String url, String content, ApiResponse response, RequestInfo requestInfo) {
        EcLog.i("===registered===" + url);
        if (url.equals("captcha/image")) {
            if (response.getSucceed() == 1) {
                // Decodes the Base64 text the request object stored from the reply into a Bitmap;
                // a failed reply leaves the previous image showing.
                Bitmap baseImg = ProfilePhotoHelper.getInstance().decodeBase64Bitmap(presenter.captchaBase64);
                EcLog.i("===baseImg=1111111111111"+baseImg);
                iv_captcha.setImageBitmap(baseImg);
            }
        } else if (url.equals("user/userbind")) {
            // every bind attempt uses up the captcha, so load a new one
            presenter.requestCaptcha();
            if (response.getSucceed() == 1) {
                EcLog.i("===registered===1");
                // Registered "1" opens the next screen in "smslogin" mode and "0" opens it in
                // "password" mode; any other value starts nothing.
                if (presenter.userBind.getRegistered().equals("1")) {
                    Intent intent = new Intent(this, VerificationCodeActivity.class);
                    intent.putExtra("mobile", mobile);
                    intent.putExtra("code", et_captcha.getText().toString());
                    intent.putExtra("type", "smslogin");
                    intent.putExtra("registered", presenter.userBind.getRegistered());
                    intent.putExtra("is_invited", presenter.userBind.getIsInvited());
                    // Request code 1 is the one onActivityResult checks before forwarding success.
                    startActivityForResult(intent, 1);
                } else if (presenter.userBind.getRegistered().equals("0")) {
                    Intent intent = new Intent(this, VerificationCodeActivity.class);
                    intent.putExtra("mobile", mobile);
                    intent.putExtra("code", et_captcha.getText().toString());
                    intent.putExtra("type", "password");
                    intent.putExtra("registered", presenter.userBind.getRegistered());
                    intent.putExtra("is_invited", presenter.userBind.getIsInvited());
                    startActivityForResult(intent, 1);
                }
            } else {
                // Clearing the field also fires the text watcher, which disables the next button
                // until a new answer is typed.
                et_captcha.setText("");
                MessageToast toast = new MessageToast(CaptchaImageActivty.this, response.getErrorDesc());
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (et_captcha.getText().toString().length() > 0) {
            mobileregister_next.setEnabled(true);
        } else {
            mobileregister_next.setEnabled(false);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (et_captcha.getText().toString().length() > 0) {
            mobileregister_next.setEnabled(true);
        } else {
            mobileregister_next.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // All three watcher methods run the same check, but this one runs last with the edited
        // text, so its result is the state that stays. For example, deleting the only character
        // leaves length 0 and the button disabled.
        if (et_captcha.getText().toString().length() > 0) {
            mobileregister_next.setEnabled(true);
        } else {
            mobileregister_next.setEnabled(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            // Only RESULT_OK is forwarded; a cancelled next screen leaves this one open with its
            // captcha.
            if ((resultCode == RESULT_OK)) {
                Intent intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                setResult(RESULT_OK, intent);
                finish();
            }

        }

    }
}
