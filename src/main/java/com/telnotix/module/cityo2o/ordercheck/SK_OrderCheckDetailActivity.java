/*
 * Shows the order found by a code search and lets it be confirmed. In onCreate,
 * applyNavigationBarStyle sets the layout and binds the views, and initViews reads the
 * ORDERCHECK_DETAIL extra. An OrderCheckRequest is then created that replies to this activity, and
 * bindOrderDetail fills the views from the detail. onClick routes clicks by view id: copy the
 * order number, open SK_OrderDetailActivity with the order id, or send a confirm request. The
 * confirm reply arrives in onReceive. On status 1 it hides the confirm area and marks the status
 * as checked without reloading the detail.
 */
package com.telnotix.module.cityo2o.ordercheck;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnotix.base.request.OrderCheckRequest;
import com.telnotix.base.model.common.ApiResponse;
import com.telnotix.base.model.common.RequestInfo;
import com.telnotix.base.view.TelnoTixTopView;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.base.view.MyListView;
import com.telnotix.module.cityo2o.activity.BaseActivity;
import com.telnotix.module.cityo2o.order.detail.SK_OrderDetailActivity;
import com.telnotix.module.cityo2o.ordercheck.adapter.OrderGoodsAdapter;
import com.telnotix.module.cityo2o.ordercheck.model.ORDERCHECK_DETAIL;
import com.telnotix.shopkeeper.R;
import com.telnotix.util.PriceUtil;
import com.telnotix.util.httputil.ResponseHandler;

/**
 * 到店核销详情
 *
 */
public class SK_OrderCheckDetailActivity extends BaseActivity implements View.OnClickListener, ResponseHandler {

    @BindView(R.id.topview_ordercheck)
    TelnoTixTopView topviewOrdercheck;
    @BindView(R.id.tv_ordercheck_code)
    TextView tvOrdercheckCode;
    @BindView(R.id.tv_ordercheck_status)
    TextView tvOrdercheckStatus;
    @BindView(R.id.tv_ordercheck_name)
    TextView tvOrdercheckName;
    @BindView(R.id.tv_moblie)
    TextView tvMoblie;
    @BindView(R.id.tv_ordercheck_paid_money)
    TextView tvOrdercheckPaidMoney;
    @BindView(R.id.tv_order_sn)
    TextView tvOrderSn;
    @BindView(R.id.tv_order_create_time)
    TextView tvOrderCreateTime;
    @BindView(R.id.order_goods_listview)
    MyListView orderGoodsListview;
    @BindView(R.id.tv_order_goods_total_fee)
    TextView tvOrderGoodsTotalFee;
    @BindView(R.id.tv_order_inv_fee)
    TextView tvOrderInvFee;
    @BindView(R.id.ll_order_inv_fee)
    LinearLayout llOrderInvFee;
    @BindView(R.id.tv_order_dicount_fee)
    TextView tvOrderDicountFee;
    @BindView(R.id.ll_order_dicount_fee)
    LinearLayout llOrderDicountFee;
    @BindView(R.id.tv_order_integral_fee)
    TextView tvOrderIntegralFee;
    @BindView(R.id.ll_order_integral_fee)
    LinearLayout llOrderIntegralFee;
    @BindView(R.id.tv_order_bonus_fee)
    TextView tvOrderBonusFee;
    @BindView(R.id.ll_order_bonus_fee)
    LinearLayout llOrderBonusFee;
    @BindView(R.id.tv_order_total_fee)
    TextView tvOrderTotalFee;
    @BindView(R.id.fl_ordercheck_sure)
    FrameLayout flOrdercheckSure;


    private ORDERCHECK_DETAIL detail;
    OrderGoodsAdapter goodsAdapter;
    OrderCheckRequest presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before initViews and bindOrderDetail. It calls setContentView and
        // ButterKnife.bind, and the view fields stay null until then.
        applyNavigationBarStyle();
        initViews();

        presenter = new OrderCheckRequest(this);
        presenter.setResponseHandler(this);

        // Runs last so that both the bound views and detail are set when the fields are filled.
        bindOrderDetail();
    }

    @Override
    public void initViews() {
        // The key must match the one SK_OrderCheckActivity uses. The cast relies on the sender
        // having stored an ORDERCHECK_DETAIL under it.
        detail = (ORDERCHECK_DETAIL) getIntent().getSerializableExtra("ordercheck_detail");
        if (detail == null) finish();
    }

    public void applyNavigationBarStyle() {
        setContentView(R.layout.sk_act_ordercheck_detail);
        ButterKnife.bind(this);
        // Called right after binding, when topviewOrdercheck first becomes non-null, so the title
        // and back arrow can be set on it.
        initListeners();
    }

    @Override
    public void initListeners() {
        super.initListeners();
        topviewOrdercheck.setTitleText(R.string.sk_ordercheck_detail);
        topviewOrdercheck.setLeftBackImage(R.drawable.sk_header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 绑定
     */
    public void bindOrderDetail() {
        tvOrdercheckCode.setText(detail.getPickup_code());
        tvOrdercheckStatus.setText(detail.getLabel_pickup_status());
        tvOrdercheckName.setText(detail.getUser_name());
        tvMoblie.setText(detail.getMobile());
        tvOrderSn.setText(detail.getOrder_sn());
        tvOrdercheckPaidMoney.setText(detail.getFormated_money_paid());
        tvOrderCreateTime.setText(detail.getFormated_add_time());
        // Any status other than 1, including values not known here, leaves the confirm area
        // visible.
        if (detail.getPickup_status() == 1) {
            //已核销
            flOrdercheckSure.setVisibility(View.GONE);
        } else {
            flOrdercheckSure.setVisibility(View.VISIBLE);
        }

        // The adapter is made once from the detail's goods list. On later calls the existing
        // adapter is only told to redraw and is not handed a new list.
        if (goodsAdapter == null) {
            goodsAdapter = new OrderGoodsAdapter(this, detail.getGoods_list());
            orderGoodsListview.setAdapter(goodsAdapter);
        } else {
            goodsAdapter.notifyDataSetChanged();
        }
        tvOrderGoodsTotalFee.setText(detail.getFormated_goods_amount());
        tvOrderTotalFee.setText(detail.getFormated_total_fee());
        // A fee row is shown only when parseFloatPrice of its raw amount is above zero. For
        // example, a tax of 2.00 shows the row with "+" before the formatted tax, while 0 hides
        // the row. The raw value decides visibility, and the formatted value is what is shown.
        if (PriceUtil.parseFloatPrice(detail.getTax()) > 0) {
            llOrderInvFee.setVisibility(View.VISIBLE);
            tvOrderInvFee.setText("+" + detail.getFormated_tax());
        } else {
            llOrderInvFee.setVisibility(View.GONE);
        }
        // Discount, points and bonus follow the same rule with a "-" prefix, so they are shown as
        // deductions from the total.
        if (PriceUtil.parseFloatPrice(detail.getDiscount()) > 0) {
            llOrderDicountFee.setVisibility(View.VISIBLE);
            tvOrderDicountFee.setText("-" + detail.getFormated_discount());
        } else {
            llOrderDicountFee.setVisibility(View.GONE);
        }
        if (PriceUtil.parseFloatPrice(detail.getIntegral_money()) > 0) {
            llOrderIntegralFee.setVisibility(View.VISIBLE);
            tvOrderIntegralFee.setText("-" + detail.getFormated_integral_money());
        } else {
            llOrderIntegralFee.setVisibility(View.GONE);
        }
        if (PriceUtil.parseFloatPrice(detail.getBonus()) > 0) {
            llOrderBonusFee.setVisibility(View.VISIBLE);
            tvOrderBonusFee.setText("-" + detail.getFormated_bonus());
        } else {
            llOrderBonusFee.setVisibility(View.GONE);
        }

    }

    @Override
    public void onReceive(String url, String content, ApiResponse bean, RequestInfo info) {
        switch (url) {
            // Only the confirm endpoint is handled; replies for any other url fall through to
            // default.
            case "admin/shopkeeper/order/checking/confirm":
                if (bean.getStatus() == 1) {
                    new MessageToast(this, R.string.sk_ordercheck_succeed).show();
                    // The screen is updated locally on success rather than by fetching the detail
                    // again. So detail.getPickup_status() keeps its old value for the rest of this
                    // screen's life.
                    flOrdercheckSure.setVisibility(View.GONE);
                    tvOrdercheckStatus.setText(R.string.sk_ordercheck_is_checked);
                } else {
                    new MessageToast(SK_OrderCheckDetailActivity.this, bean.getMessage()).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    @OnClick({R.id.tv_order_sn_copy, R.id.ll_to_orderdetail, R.id.btn_ordercheck_sure})
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.tv_order_sn_copy:
                // Nothing is copied and no toast appears when the order number is null or empty.
                if (!TextUtils.isEmpty(detail.getOrder_sn())) {
                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    // The clip has a null label and holds the order number as plain text,
                    // replacing the current primary clip.
                    cmb.setPrimaryClip(ClipData.newPlainText(null, detail.getOrder_sn()));
                    // resources is inherited, since it is not declared in this class; it supplies
                    // the success text.
                    MessageToast toast = new MessageToast(this, resources.getString(R.string.sk_copy_succeed));
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.setDuration(200);
                    toast.show();
                }
                break;
            case R.id.ll_to_orderdetail:
                intent = new Intent(SK_OrderCheckDetailActivity.this, SK_OrderDetailActivity.class);
                // Only the order id is passed to the order screen; the rest of detail stays here.
                intent.putExtra("order_id", detail.getOrder_id());
                startActivity(intent);
                break;
            case R.id.btn_ordercheck_sure: //确认消费
                // Only sends the request; the confirm area stays visible until the reply reaches
                // onReceive with status 1.
                presenter.confirmOrder(detail.getOrder_id());
                break;
            default:
                break;
        }
    }
}
