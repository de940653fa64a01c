/*
 * Screen where an order-check code is typed and the matching order is looked up. onCreate inflates
 * the layout and binds the views. It then creates an OrderCheckRequest with this activity as its
 * response handler, sets up the title bar and opens the keyboard on the code field. A search click
 * checks the code and calls queryDetail. The reply comes back through onReceive, which on status 1
 * passes the request's detail field to SK_OrderCheckDetailActivity and otherwise shows the
 * server's message.
 */
package com.telnotix.module.cityo2o.ordercheck;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnotix.base.request.OrderCheckRequest;
import com.telnotix.base.model.common.ApiResponse;
import com.telnotix.base.model.common.RequestInfo;
import com.telnotix.base.view.TelnoTixTopView;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.module.cityo2o.activity.BaseActivity;
import com.telnotix.shopkeeper.R;
import com.telnotix.util.httputil.ResponseHandler;

/**
 * 到店核销
 *
 */
public class SK_OrderCheckActivity extends BaseActivity implements ResponseHandler {

    @BindView(R.id.topview_ordercheck)
    TelnoTixTopView topviewOrdercheck;
    @BindView(R.id.et_ordercheck_code)
    EditText etOrdercheckCode;

    private OrderCheckRequest presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sk_act_ordercheck);
        // Binding must follow setContentView because it looks views up in the inflated layout. The
        // bound fields are null before this line, and the calls below use them.
        ButterKnife.bind(this);
        presenter = new OrderCheckRequest(this);
        // The handler is registered before any query can be sent, so every reply to queryDetail
        // reaches onReceive.
        presenter.setResponseHandler(this);
        applyNavigationBarStyle();
        showKeyboard(etOrdercheckCode);
    }

    private void applyNavigationBarStyle() {
        topviewOrdercheck.setTitleText(R.string.sk_validate_order);
        topviewOrdercheck.setLeftBackImage(R.drawable.sk_header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // right-side mode for an image button
        topviewOrdercheck.setRightType(12);
        topviewOrdercheck.setRightImage(R.drawable.dispatch_icon_scan_history, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SK_OrderCheckActivity.this, SK_OrderCheckRecordActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onReceive(String url, String content, ApiResponse bean, RequestInfo info) {
        switch (url) {
            // Only this endpoint is handled; replies for any other url fall through to default and
            // are ignored.
            case "admin/shopkeeper/order/checking/detail":
                if (bean.getStatus() == 1) {
                    Intent intent = new Intent(this, SK_OrderCheckDetailActivity.class);
                    // presenter.detail is read only after the request reports status 1, so it
                    // carries the result of that query. The detail screen reads this extra back
                    // under the same key and casts it to ORDERCHECK_DETAIL.
                    intent.putExtra("ordercheck_detail", presenter.detail);
                    startActivity(intent);
                } else {
                    new MessageToast(SK_OrderCheckActivity.this, bean.getMessage()).show();
                }
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.tv_ordercheck_search)
    public void onClick() {
        String code = etOrdercheckCode.getText().toString();
        // TextUtils.isEmpty is true only for null or zero length. So an empty field shows the hint
        // as a toast and sends nothing, while text of only spaces is sent as typed.
        if (TextUtils.isEmpty(code)) {
            new MessageToast(SK_OrderCheckActivity.this, R.string.sk_ordercheck_search_hint).show();
        } else {
            presenter.queryDetail(code);
        }
    }
}
