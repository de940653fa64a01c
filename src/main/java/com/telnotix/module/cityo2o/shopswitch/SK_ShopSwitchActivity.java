/*
 * Shows the merchant's shop with its logo, name, open or closed state and trading time, and sends
 * the owner to a code entry screen to change that state. onCreate binds the views, registers this
 * activity as the response listener and asks for merchant info. onReceive then copies the loaded
 * record and fills the views. The button opens SK_ShopSwitchGetCodeActivity with request code 101,
 * and a RESULT_OK returned under that code triggers a fresh load, so the shown state follows the
 * change.
 */
package com.telnotix.module.cityo2o.shopswitch;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnotix.base.model.cityo2o.SHOPINFO;
import com.telnotix.base.model.common.ApiResponse;
import com.telnotix.base.model.common.RequestInfo;
import com.telnotix.base.request.MerchantRequest;
import com.telnotix.expand.common.CircleImage;
import com.telnotix.base.view.TelnoTixTopView;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.module.cityo2o.activity.BaseActivity;
import com.telnotix.shopkeeper.R;
import com.telnotix.util.ImageDisplayHelper;
import com.telnotix.util.httputil.ResponseHandler;

/**
 * 商家开启/关闭店铺
 */
public class SK_ShopSwitchActivity extends BaseActivity implements ResponseHandler {

    @BindView(R.id.shop_switch_topview)
    TelnoTixTopView shopSwitchTopview;
    @BindView(R.id.civ_shop_logo)
    CircleImage civShopLogo;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.tv_shop_switch_is_close)
    TextView tvShopSwitchIsClose;
    @BindView(R.id.tv_shop_switch_is_online)
    TextView tvShopSwitchIsOnline;
    @BindView(R.id.tv_shop_open_time)
    TextView tvShopOpenTime;
    @BindView(R.id.tv_shop_switch_next)
    TextView tvShopSwitchNext;
    private MerchantRequest shopInfoRequest;
    /**
     * Null until the first successful info response. applyNavigationBarStyle reads it without a
     * check, so it is called only from onReceive after this is assigned.
     */
    private SHOPINFO shopInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sk_act_shop_switch);
        ButterKnife.bind(this);
        shopInfoRequest = new MerchantRequest(this);
        // Registered before the first load so the reply to loadMerchantInfo reaches onReceive.
        shopInfoRequest.addResponseListener(this);
        initTopBar();
        //请求商户信息
        shopInfoRequest.loadMerchantInfo(session, "");
    }

    /**
     * 应用数据
     */
    private void applyNavigationBarStyle() {
        ImageDisplayHelper.getInstance().displayImageWithType(civShopLogo, shopInfo.getSeller_logo(), 9006);
        tvShopName.setText(shopInfo.getSeller_name());
        tvShopOpenTime.setText(resources.getString(R.string.sk_shop_switch_online_time_with_colon) + shopInfo.getTrade_time());
        // A shop_closed of 1 counts as closed: the closed label shows and the button offers going
        // online. Any other value, 0 included, is treated as open, and the button offers closing.
        if (shopInfo.getShop_closed() == 1) {
            tvShopSwitchNext.setText(R.string.sk_shop_switch_online);
            tvShopSwitchIsClose.setVisibility(View.VISIBLE);
            tvShopSwitchIsOnline.setVisibility(View.GONE);
        } else {
            tvShopSwitchNext.setText(R.string.sk_merchant_close);
            tvShopSwitchIsClose.setVisibility(View.GONE);
            tvShopSwitchIsOnline.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化topview
     */
    private void initTopBar() {
        shopSwitchTopview.setTitleText(R.string.sk_merchant_close);
        shopSwitchTopview.setLeftBackImage(R.drawable.sk_header_back_arrow, new View.OnClickListener() {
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
    public void onReceive(String url, String content, ApiResponse response, RequestInfo request) {
        // Switching on a String throws NullPointerException when url is null. Urls with no
        // matching case are ignored.
        switch (url) {
            case "admin/merchant/info":
                if (response.getSucceed() == 1) {
                    // The record is read from shopInfoRequest rather than from response, then
                    // pushed into the views.
                    shopInfo = shopInfoRequest.shopInfo;
                    applyNavigationBarStyle();
                } else {
                    new MessageToast(this, response.getErrorDesc()).show();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 101 matches the code used in onClick. The code screen sets RESULT_OK only after a
        // successful online or offline call, so only then is the info reloaded.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            //请求商户信息
            shopInfoRequest.loadMerchantInfo(session, "");
        }
    }

    @OnClick(R.id.tv_shop_switch_next)
    public void onClick() {
        Intent intent = new Intent(this, SK_ShopSwitchGetCodeActivity.class);
        // Sends whatever shopInfoRequest.shopInfo holds at click time. The code screen finishes at
        // once if this extra is null.
        intent.putExtra("shop_info", shopInfoRequest.shopInfo);
        startActivityForResult(intent, 101);
    }
}
