/*
 * Takes a new courier's mobile number and SMS code, has the server send the code, then validates
 * the pair before opening the add-staff form. The get-code tap sends the SMS and starts a
 * countdown that blocks repeat taps; the next tap checks the inputs and requests validation. Both
 * requests answer through onReceive, which tells them apart by URL. The mobile field is shared:
 * each tap rewrites it, and onReceive later uses it in the sent notice and in the extra for the
 * add form. A result from that form passes OK back to this screen's caller, then this screen
 * closes.
 */
package com.telnotix.module.cityo2o.express;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnotix.module.cityo2o.activity.BaseActivity;
import com.telnotix.base.model.common.ApiResponse;
import com.telnotix.base.model.common.RequestInfo;
import com.telnotix.base.request.ExpressStaffRequest;
import com.telnotix.base.request.UserRequest;
import com.telnotix.base.view.MessageDialog;
import com.telnotix.base.view.TelnoTixTopView;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.shopkeeper.R;
import com.telnotix.util.PriceUtil;
import com.telnotix.util.httputil.ResponseHandler;

/**
 *
 * 新增快递员-获取验证码和下一步页面
 *
 */
public class SK_ExpressStaffGetCodeActivity extends BaseActivity implements ResponseHandler {

    @BindView(R.id.topview_getcode)
    TelnoTixTopView topviewGetcode;
    @BindView(R.id.et_moblie)
    EditText etMoblie;
    @BindView(R.id.et_smscode)
    EditText etSmscode;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;

    /**
     * Built once in onCreate and restarted on each accepted get-code tap.
     */
    private CodeCountDownTimer countDownTimer;   // 倒计时timer
    private UserRequest smsRequest;
    private ExpressStaffRequest validateRequest;
    private MessageDialog tipDialog;

    /**
     * Holds the number read on the most recent tap, not the text at response time; onReceive reads
     * it when a reply arrives.
     */
    private String mobile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sk_act_express_get_code);
        ButterKnife.bind(this);

        // Both requests report to this activity, so onReceive must branch on the request URL.
        smsRequest = new UserRequest(this);
        smsRequest.setResponseHandler(this);
        validateRequest = new ExpressStaffRequest(this);
        validateRequest.setResponseHandler(this);

        // Counts down 119900 ms in 1000 ms steps, so the label starts near 119 seconds, since
        // millisUntilFinished / 1000 truncates 119900 to 119.
        countDownTimer = new CodeCountDownTimer(119900, 1000);

        initTopView();

    }

    public void initTopView() {
        topviewGetcode.setTitleText(R.string.sk_express_staff_add);
        topviewGetcode.setLeftBackImage(R.drawable.sk_header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onReceive(String url, String content, ApiResponse result, RequestInfo requestInfo) {

        // Any URL not listed falls through with no action.
        switch (url) {
            // A checked code opens the add form, passing the number last typed. Request code
            // 101 must match onActivityResult.
            case "admin/express/staff/add/validate":
                // Status 1 means success; any other status shows the server message as a toast.
                if (result.getStatus() == 1) {
                    Intent intent = new Intent(SK_ExpressStaffGetCodeActivity.this, SK_ExpressStaffAddActivity.class);
                    intent.putExtra("staff_mobile", mobile);
                    startActivityForResult(intent, 101);
                } else {
                    new MessageToast(SK_ExpressStaffGetCodeActivity.this, result.getMessage()).show();
                }
                break;
            // A sent code shows a notice that the SMS went out. Both dialog buttons just dismiss
            // it.
            case "admin/shop/captcha/sms":
                if (result.getStatus() == 1) {
                    tipDialog = new MessageDialog(this, resources.getString(R.string.register_tips),
                            "短信已发送手机" + mobile + resources.getString(R.string.register_code_send3));
                    tipDialog.show();
                    tipDialog.makeNonCancelable();
                    tipDialog.noLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tipDialog.dismiss();
                        }
                    });
                    tipDialog.yesLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tipDialog.dismiss();
                        }
                    });
                } else {
                    new MessageToast(SK_ExpressStaffGetCodeActivity.this, result.getMessage()).show();
                }
                break;
        }
    }

    @OnClick({R.id.tv_get_code, R.id.tv_express_get_code_next})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_get_code:

                // The number is read again on every tap, so edits made after an earlier tap take
                // effect.
                mobile = etMoblie.getText().toString();
                if (!PriceUtil.isPhoneNumber(mobile)) {
                    new MessageToast(SK_ExpressStaffGetCodeActivity.this, R.string.sk_express_staff_input_mobile_null).show();
                } else {
                    smsRequest.sendSmsCaptcha("staff_modify_mobile", mobile);
                    // The countdown starts as soon as the request is sent, before the server
                    // confirms, so a failed send still blocks the button until the timer ends.
                    countDownTimer.start();
                }

                break;
            case R.id.tv_express_get_code_next:
                // The number is checked before the code, so with both fields bad only the mobile
                // prompt shows.
                mobile = etMoblie.getText().toString();
                String smsCode = etSmscode.getText().toString();
                if (!PriceUtil.isPhoneNumber(mobile)){
                    new MessageToast(SK_ExpressStaffGetCodeActivity.this, R.string.sk_express_staff_input_mobile_null).show();
                }else if (TextUtils.isEmpty(smsCode)) {
                    new MessageToast(SK_ExpressStaffGetCodeActivity.this, R.string.sk_express_staff_input_smscode).show();
                } else {
                    // Navigation waits for the "admin/express/staff/add/validate" reply in
                    // onReceive.
                    validateRequest.validateNewStaff(mobile, smsCode);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result from the add form closes this screen; only RESULT_OK is passed up to the
        // caller.
        if (requestCode == 101) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
            }
            finish();
        }
    }
    //倒计时
    class CodeCountDownTimer extends CountDownTimer {
        CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Taps are blocked from the first tick and stay blocked until onFinish.
            tvGetCode.setClickable(false);
            tvGetCode.setText(resources.getString(R.string.sk_express_staff_resend_smscode) + "(" + millisUntilFinished / 1000 + ")");

        }

        @Override
        public void onFinish() {
            // Restores the label without the seconds suffix and allows taps again.
            tvGetCode.setText(resources.getString(R.string.sk_express_staff_resend_smscode));
            tvGetCode.setClickable(true);
        }

    }

}
