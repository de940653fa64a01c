/*
 * Screen that confirms payment for one order. It binds its layout, asks the presenter to load the
 * order's detail, fills the views with the returned detail, and sends a pay request with the
 * remark the user typed. The presenter calls back showOrderDetail, onPaySuccess or onPayError. On
 * success, the screen returns RESULT_OK with order_type PAYED to its caller and closes. orderId is
 * assigned only in initViews. If that has not run before onCreate passes the field to
 * loadOrderDetail, the presenter shows a toast instead of loading.
 */
package com.telnotix.module.cityo2o.order.surepay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnotix.base.model.cityo2o.ORDER_DETAIL;
import com.telnotix.base.model.cityo2o.ORDER_GOODS;
import com.telnotix.base.view.MyListView;
import com.telnotix.consts.OrderType;
import com.telnotix.base.view.TelnoTixTopView;
import com.telnotix.module.cityo2o.activity.BaseActivity;
import com.telnotix.module.cityo2o.adapter.OrderGoodsAdapter;
import com.telnotix.shopkeeper.R;

import java.util.ArrayList;

public class SK_SurePayActivity extends BaseActivity implements View.OnClickListener, SurePayView {

    @BindView(R.id.surepay_topview)
    TelnoTixTopView surepayTopview;

    @BindView(R.id.consignee_mobile)
    TextView consigneeMobile;
    @BindView(R.id.pay_status)
    TextView payStatus;
    @BindView(R.id.create_time)
    TextView createTime;
    @BindView(R.id.order_sn)
    TextView orderSn;
    @BindView(R.id.goods_list)
    MyListView goodsList;
    @BindView(R.id.goods_number)
    TextView goodsNumber;
    @BindView(R.id.order_fee)
    TextView orderFee;

    @BindView(R.id.edit_remind)
    EditText editRemind;
    @BindView(R.id.sure_pay)
    Button surePay;

    private OrderGoodsAdapter adapter;

    SurePayPresenter presenter;

    String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Views are set up before the presenter exists, because the presenter's callbacks write to
        // the bound fields.
        onContextReady(this);
        // The activity is passed both as the Context and as the SurePayView that receives the
        // results.
        presenter = new SurePayPresenterImpl(this, this);
        presenter.loadOrderDetail(orderId);
    }

    @Override
    public void initViews() {

        // The order id arrives as the intent extra "order_id". A missing extra gives null, which
        // the presenter treats as empty.
        orderId = getIntent().getStringExtra("order_id");
    }

    @Override
    public void onContextReady(Context context) {
        setContentView(R.layout.sk_surepay_act_surepay);
        // Fills the @BindView fields and wires the pay button. initListeners runs after it because
        // it uses surepayTopview.
        ButterKnife.bind(this);
        initListeners();
    }

    @Override
    public void initListeners() {
        super.initListeners();
        surepayTopview.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        surepayTopview.setTitleType(TelnoTixTopView.TitleType.TEXT);
        surepayTopview.setTitleText("确认付款");
    }

    @Override
    public void showOrderDetail(ORDER_DETAIL detail) {

        // Assumes the detail always carries a consignee block; a null one would throw here.
        consigneeMobile.setText(detail.getConsignee_detail().getMobile());
        payStatus.setText(detail.getOrder_status_lable());

        createTime.setText(detail.getCreate_time());
        orderSn.setText(detail.getOrder_sn());

        // Appending an empty string passes text to setText. If the value is an int,
        // TextView.setText(int) would instead treat it as a string resource id.
        goodsNumber.setText(detail.getGoods_number() + "");
        orderFee.setText(detail.getFormatted_total_fee());

        showGoods(detail.getGoodslist());
    }

    @Override
    public void onPaySuccess(String text) {
        showToast(text);
        Intent backIntent = new Intent();
        backIntent.putExtra("order_type", OrderType.PAYED);
        setResult(RESULT_OK, backIntent);
        finish();
        // Called right after finish so the exit uses the slide-right animation.
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    @Override
    public void onPayError(String text) {
        showToast(text);
    }

    /**
     * The list argument is used only on the first call, when the adapter is created. Later calls
     * just tell the existing adapter its data changed.
     */
    private void showGoods(ArrayList<ORDER_GOODS> list) {
        if (adapter == null) {
            adapter = new OrderGoodsAdapter(this, list);
            goodsList.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.sure_pay)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sure_pay:
                // The remark is sent as typed; the presenter refuses an empty one with a toast.
                String s = editRemind.getText().toString();
                presenter.pay(orderId, s);
                break;
        }
    }
}
