/*
 * Runs an image-captcha step before an SMS code check. It loads a captcha image, sends the typed
 * code together with the "value" extra to the server, and on success opens the verification-code
 * screen. Both requests answer through onReceive and are told apart by their url. A wrong code
 * shows the server's message, loads a fresh image and clears the input. When the verification
 * screen returns RESULT_OK, this screen closes with RESULT_OK as well.
 */
package com.telnotix.module.cityo2o.activity;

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

import com.telnotix.base.model.common.ApiResponse;
import com.telnotix.base.model.common.RequestInfo;
import com.telnotix.base.request.MerchantValidateRequest;
import com.telnotix.base.view.TelnoTixTopView;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.shopkeeper.R;
import com.telnotix.util.ProfilePhotoHelper;
import com.telnotix.util.StatusBarUtil;
import com.telnotix.util.httputil.ResponseHandler;

public class SK_CaptchaImageActivty extends BaseActivity implements TextWatcher, ResponseHandler {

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

    /**
     * Sends both requests and keeps the latest captcha image as base64 for onReceive to decode.
     */
    private MerchantValidateRequest captchaPresenter;
    /**
     * The "value" extra passed in by the caller; it is sent with every check and forwarded to the
     * next screen.
     */
    private String captchaValue;
    /**
     * The code typed at the last press of next; it is forwarded together with the value on
     * success.
     */
    private String captchaCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.street_act_captcha_image);
        // Binding must come before initListeners, which uses the top view.
        ButterKnife.bind(this);
        initListeners();
        StatusBarUtil.applyStatusBar(this, true, resources.getColor(R.color.my_white));

        captchaValue = getIntent().getStringExtra("value");
        et_captcha.addTextChangedListener(this);

        captchaPresenter = new MerchantValidateRequest(SK_CaptchaImageActivty.this);
        captchaPresenter.setResponseHandler(this);
        // The first image is requested right away, and tapping the change link asks for another.
        captchaPresenter.requestCaptcha();

        mobileregister_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                captchaCode = et_captcha.getText().toString();
                // The check uses the field's text at the moment of the press, and the answer comes
                // back through onReceive.
                captchaPresenter.checkSmsCode(captchaValue, captchaCode);
            }
        });

        tv_change_captcha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                captchaPresenter.requestCaptcha();
            }
        });

    }

    @Override
    public void initListeners() {
        super.initListeners();
        login_captcha_topview.setBackgroundColor(Color.parseColor("#00000000"));
        login_captcha_topview.setLeftBackImage(R.drawable.specification_dismiss, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onReceive(String url, String content, ApiResponse result, RequestInfo info) {
        if (url.equals("captcha/image")) {
            if (result.getStatus() == 1) {
                // The image is decoded from the base64 that the presenter stored for this reply,
                // and only when the status is 1.
                Bitmap bitmap = ProfilePhotoHelper.getInstance().decodeBase64Bitmap(captchaPresenter.captchaBase64);
                this.iv_captcha.setImageBitmap(bitmap);
            }
        } else if (url.equals("admin/shop/captcha/sms/checkcode")) {
            if (result.getStatus() == 1) {
                Intent intent = new Intent(SK_CaptchaImageActivty.this, SK_VerificationCodeActivity.class);
                intent.putExtra("value", captchaValue);
                intent.putExtra("captcha_code", captchaCode);
                // Request code 1 is matched in onActivityResult to close this screen once
                // verification succeeds.
                startActivityForResult(intent, 1);
            } else {
                MessageToast toast = new MessageToast(SK_CaptchaImageActivty.this, result.getMessage());
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                // A rejected code loads a new image and empties the field, so the next try is made
                // against the new captcha.
                captchaPresenter.requestCaptcha();
                et_captcha.setText("");
            }
        }
    }

    /**
     * All three watcher callbacks enable next while the field has text. This one sees the text
     * before the edit, so the later two settle the final state.
     */
    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        if (et_captcha.getText().toString().length() > 0) {
            mobileregister_next.setEnabled(true);
        } else {
            mobileregister_next.setEnabled(false);
        }
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        if (et_captcha.getText().toString().length() > 0) {
            mobileregister_next.setEnabled(true);
        } else {
            mobileregister_next.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (et_captcha.getText().toString().length() > 0) {
            mobileregister_next.setEnabled(true);
        } else {
            mobileregister_next.setEnabled(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A resultCode of -1 is RESULT_OK from the verification screen; any other result leaves
        // this screen open for another try.
        if (requestCode == 1 && resultCode == -1) {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
