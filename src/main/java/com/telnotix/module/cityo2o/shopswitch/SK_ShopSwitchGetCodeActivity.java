/*
 * Confirms a change of the shop's open or closed state with an SMS code sent to the shopkeeper.
 * onCreate reads the shop record from the intent extra, registers for responses, and fills in the
 * masked phone number and the title. The get code button asks for an SMS and starts a countdown
 * that keeps the button unclickable. The confirm button sends the typed code, going online if the
 * shop is closed and offline otherwise. A successful switch sets RESULT_OK and finishes, which the
 * calling screen uses to reload its info.
 */
package com.telnotix.module.cityo2o.shopswitch;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnotix.base.model.cityo2o.SHOPINFO;
import com.telnotix.base.model.common.ApiResponse;
import com.telnotix.base.model.common.RequestInfo;
import com.telnotix.base.request.MerchantRequest;
import com.telnotix.base.view.TelnoTixTopView;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.expand.common.MyDialog;
import com.telnotix.module.cityo2o.activity.BaseActivity;
import com.telnotix.shopkeeper.R;
import com.telnotix.util.PriceUtil;
import com.telnotix.util.httputil.ResponseHandler;

public class SK_ShopSwitchGetCodeActivity extends BaseActivity implements ResponseHandler {

    @BindView(R.id.topview_getcode)
    TelnoTixTopView topviewGetcode;
    @BindView(R.id.tv_moblie)
    TextView tvMoblie;
    @BindView(R.id.et_smscode)
    EditText etSmscode;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    private SHOPINFO shopInfo;
    private MerchantRequest shopInfoRequest;
    private ResendTimer resendTimer;
    private MyDialog smsDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sk_act_shop_switch_get_code);
        ButterKnife.bind(this);
        shopInfo = (SHOPINFO) getIntent().getSerializableExtra("shop_info");
        // Without the record no view can be filled, so the screen closes. The return skips the
        // setup below, which reads shopInfo.
        if (shopInfo == null) {
            finish();
            return;
        }
        shopInfoRequest = new MerchantRequest(this);
        shopInfoRequest.addResponseListener(this);
        // Counts 119900 ms in 1000 ms ticks. onTick shows whole seconds by long division, so the
        // first display is 119 (119900 / 1000) and it counts down until onFinish restores the
        // button.
        resendTimer = new ResendTimer(119900, 1000);
        applyNavigationBarStyle();
    }

    /**
     * 应用数据
     */
    private void applyNavigationBarStyle() {
        topviewGetcode.setLeftBackImage(R.drawable.sk_header_back_arrow, new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        tvMoblie.setText(PriceUtil.maskPhone(shopInfo.getShopkeeper_mobile()));
        // The title mirrors the action that confirm will send: 1 (closed) shows the online string,
        // and any other value shows the close string.
        if (shopInfo.getShop_closed() == 1) {
            topviewGetcode.setTitleText(R.string.sk_shop_switch_online);
        } else {
            topviewGetcode.setTitleText(R.string.sk_merchant_close);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onReceive(String url, String content, ApiResponse response, RequestInfo request) {
        switch (url) {
            case "admin/shopkeeper/shop/boss/sms":
                if (response.getSucceed() == 1) {
                    // Kept in a field so the button listeners can dismiss it. Each later success
                    // replaces the reference with a new dialog.
                    smsDialog = new MyDialog(this, resources.getString(R.string.register_tips), "短信已发送");
                    smsDialog.show();
                    smsDialog.showSingleButton();
                    smsDialog.positiveButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            smsDialog.dismiss();
                        }
                    });
                    smsDialog.negativeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            smsDialog.dismiss();
                        }
                    });
                } else {
                    new MessageToast(this, response.getErrorDesc()).show();
                }
                break;
            case "admin/shopkeeper/merchant/offline":
                if (response.getSucceed() == 1) {
                    new MessageToast(this, R.string.sk_shop_switch_succeed).show();
                    // RESULT_OK tells the caller, which waits on request code 101, to reload
                    // merchant info.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    new MessageToast(this, response.getErrorDesc()).show();
                }
                break;
            // Handled the same way as offline. On failure the screen stays open with the error
            // toast, so the code can be entered again.
            case "admin/shopkeeper/merchant/online":
                if (response.getSucceed() == 1) {
                    new MessageToast(this, R.string.sk_shop_switch_succeed).show();
                    setResult(RESULT_OK);
                    finish();
                } else {
                    new MessageToast(this, response.getErrorDesc()).show();
                }
                break;
        }
    }

    @OnClick({R.id.tv_get_code, R.id.tv_shop_switch_sure})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_get_code:
                //请求验证码
                shopInfoRequest.requestBossSms();
                // The countdown starts as soon as the request is sent, whether or not it later
                // succeeds, so the button stays locked for the full period even after an error
                // toast.
                resendTimer.start();
                break;
            case R.id.tv_shop_switch_sure:
                //判断验证码
                String smsCode = etSmscode.getText().toString();
                // An empty code is rejected locally, and no request is sent.
                if (TextUtils.isEmpty(smsCode)) {
                    new MessageToast(this, R.string.sk_express_staff_input_smscode).show();
                } else {
                    // Uses the record from the intent, so the action sent matches the title set in
                    // applyNavigationBarStyle.
                    if (shopInfo.getShop_closed() == 1) {
                        shopInfoRequest.goOnline(smsCode);
                    } else {
                        shopInfoRequest.goOffline(smsCode);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * An inner, non-static class, so it can reach this activity's tvGetCode and resources.
     */
    class ResendTimer extends CountDownTimer {

        ResendTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Set on every tick rather than once, which keeps the button locked until onFinish.
            tvGetCode.setClickable(false);
            tvGetCode.setText(resources.getString(R.string.sk_express_staff_resend_smscode) + "(" + millisUntilFinished / 1000 + ")");
        }

        @Override
        public void onFinish() {
            // Drops the seconds suffix and makes the button clickable again for another request.
            tvGetCode.setText(resources.getString(R.string.sk_express_staff_resend_smscode));
            tvGetCode.setClickable(true);
        }
    }
}
