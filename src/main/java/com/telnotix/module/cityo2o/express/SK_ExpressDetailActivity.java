/*
 * Shows one express delivery task and lets the user act on it. `onCreate` sets the layout, binds
 * the views and reads the `express_id` and `from_platform` extras. It then creates two request
 * objects that report to `onReceive` and loads the detail. `onReceive` routes results by request
 * path: it binds the detail on success and reloads it after a successful remind or pickup.
 * `bindDetail` sets visibility, texts and icon from the status string, and `onClick` uses the last
 * stored status and `detailRequest.expressDetail` to copy numbers, open the location screen, show
 * the delivery code, dispatch or confirm pickup. `from_platform` switches the dispatch action
 * between reminding the platform and choosing a store staff member, and picks which request object
 * sends the pickup.
 */
package com.telnotix.module.cityo2o.express;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnotix.base.request.ExpressTaskListTask;
import com.telnotix.base.request.ExpressTaskRequest;
import com.telnotix.base.model.common.ApiResponse;
import com.telnotix.base.model.common.RequestInfo;
import com.telnotix.base.view.MyListView;
import com.telnotix.expand.common.CircleImage;
import com.telnotix.base.view.TelnoTixTopView;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.expand.common.MyDialog;
import com.telnotix.module.cityo2o.activity.BaseActivity;
import com.telnotix.module.cityo2o.express.adapter.ExpressGoodsAdapter;
import com.telnotix.module.cityo2o.express.model.EXPRESS_DETAIL;
import com.telnotix.shopkeeper.R;
import com.telnotix.util.ImageDisplayHelper;
import com.telnotix.util.httputil.ResponseHandler;

/**
 * Acts as the click listener for the bound views and as the handler for both request objects'
 * responses.
 */
public class SK_ExpressDetailActivity extends BaseActivity implements OnClickListener, ResponseHandler {

    @BindView(R.id.express_detail_topview)
    TelnoTixTopView             expressDetailTopview;
    @BindView(R.id.express_status_image)
    ImageView                expressStatusImage;
    @BindView(R.id.express_status_text)
    TextView                 expressStatusText;
    @BindView(R.id.tv_express_delivery)
    TextView                 tvExpressDelivery;
    @BindView(R.id.tv_express_sn)
    TextView                 tvExpressSn;
    @BindView(R.id.tv_order_sn)
    TextView                 tvOrderSn;
    @BindView(R.id.tv_order_expect_time)
    TextView                 tvOrderExpectTime;
    @BindView(R.id.ll_order_expect_time)
    LinearLayout             llOrderExpectTime;
    @BindView(R.id.tv_order_create_time)
    TextView                 tvOrderCreateTime;
    @BindView(R.id.tv_order_finish_time)
    TextView                 tvOrderFinishTime;
    @BindView(R.id.ll_order_finish_time)
    LinearLayout             llOrderFinishTime;
    @BindView(R.id.civ_express_avatar)
    CircleImage              civExpressAvatar;
    @BindView(R.id.tv_express_name)
    TextView                 tvExpressName;
    @BindView(R.id.tv_express_mobile)
    TextView                 tvExpressMobile;
    @BindView(R.id.iv_express_location)
    ImageView                ivExpressLocation;
    @BindView(R.id.tv_express_receive_info)
    TextView                 tvExpressReceiveInfo;
    @BindView(R.id.tv_express_receive_address)
    TextView                 tvExpressReceiveAddress;
    @BindView(R.id.tv_express_send_info)
    TextView                 tvExpressSendInfo;
    @BindView(R.id.tv_express_send_address)
    TextView                 tvExpressSendAddress;
    @BindView(R.id.tv_express_message)
    TextView                 tvExpressMessage;
    @BindView(R.id.order_goods_listview)
    MyListView               orderGoodsListview;
    @BindView(R.id.tv_express_fee)
    TextView                 tvExpressFee;
    @BindView(R.id.ll_express_location)
    LinearLayout             llExpressLocation;
    @BindView(R.id.ll_express_receive_info)
    LinearLayout             llExpressReceiveInfo;
    @BindView(R.id.fl_dispatch_express)
    FrameLayout              flDispatchExpress;
    @BindView(R.id.btn_dispatch_express)
    Button                   btnDispatchExpress;
    @BindView(R.id.tv_express_fee_title)
    TextView                 tvExpressFeeTitle;

    /**
     * Read from the `express_id` extra in `initViews`. It is used for every detail reload, the
     * remind request and the staff picker.
     */
    private String               expressId;
    /**
     * Status from the last `bindDetail`. The dispatch button reads it to choose between assigning
     * and confirming pickup.
     */
    private String               status;

    /**
     * Created on the first `bindDetail` with that detail's goods list. Later binds only notify it.
     */
    ExpressGoodsAdapter      goodsAdapter;

    ExpressTaskRequest       detailRequest;
    /**
     * Sends the remind request and the pickup used when the screen was opened with
     * `from_platform`.
     */
    ExpressTaskListTask      dispatchRequest;
    @BindView(R.id.tv_delivery_sn)
    TextView                 tvDeliverySn;

    /**
     * From the `from_platform` extra, false when absent.
     */
    private boolean          fromPlatform = false;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        // Sets the content view and binds the views, so it must come before any use of a bound
        // field.
        applyNavigationBarStyle();
        // Reads the extras. It must run before `loadExpressDetail` below, which needs `expressId`.
        initViews();

        detailRequest = new ExpressTaskRequest(this);
        // Listeners are added before any request is sent so no response is missed.
        detailRequest.addListener(this);
        dispatchRequest = new ExpressTaskListTask(this);
        dispatchRequest.addListener(this);

        detailRequest.loadExpressDetail(expressId);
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
     * Fills the screen from one loaded detail. It can run many times, once per reload, so each
     * status branch sets every visibility it depends on.
     */
    public void bindDetail(EXPRESS_DETAIL express) {
        status = express.getStatus();
        expressStatusText.setText(express.getStatusLabel());
        // Four known statuses. Any other value leaves the visibility, title and icon as the layout
        // or an earlier bind left them.
        switch (status) {
            case "wait_assign":
                llExpressLocation.setVisibility(View.GONE);
                ivExpressLocation.setVisibility(View.GONE);
                tvExpressDelivery.setVisibility(View.GONE);
                flDispatchExpress.setVisibility(View.VISIBLE);
                tvExpressFeeTitle.setText(R.string.sk_express_fee);
                // The button label follows the same `fromPlatform` check that `onClick` uses for
                // `wait_assign`: remind the platform, or reassign to store staff.
                if (fromPlatform) {
                    btnDispatchExpress.setText(R.string.sk_express_dispatch_remind);
                } else {
                    btnDispatchExpress.setText(R.string.sk_dispatch_express);
                }
                expressStatusImage.setImageResource(R.drawable.sk_icon_order_status_awaitassign);
                expressDetailTopview.setTitleText(R.string.sk_express_wait_assign);
                break;
            // Pickup is pending. The location row, icon, delivery view and button area are all
            // shown, and the button now confirms pickup.
            case "wait_pickup":
                llExpressLocation.setVisibility(View.VISIBLE);
                ivExpressLocation.setVisibility(View.VISIBLE);
                tvExpressDelivery.setVisibility(View.VISIBLE);
                flDispatchExpress.setVisibility(View.VISIBLE);
                btnDispatchExpress.setText(R.string.sk_express_pickup_complete);
                expressStatusImage.setImageResource(R.drawable.sk_icon_order_status_awaitdispatch);
                expressDetailTopview.setTitleText(R.string.sk_express_wait_pickup_order);
                break;
            // `flDispatchExpress` is hidden, so the button has no visible action while the task is
            // in transit.
            case "sending":
                llExpressLocation.setVisibility(View.VISIBLE);
                ivExpressLocation.setVisibility(View.VISIBLE);
                tvExpressDelivery.setVisibility(View.GONE);
                flDispatchExpress.setVisibility(View.GONE);
                expressStatusImage.setImageResource(R.drawable.sk_icon_order_status_awaitship);
                expressDetailTopview.setTitleText(R.string.sk_express_sending_order);
                break;
            case "finished":
                llExpressLocation.setVisibility(View.VISIBLE);
                // The location row stays visible but its icon is hidden. The location click checks
                // the icon's visibility, so a tap on a finished task does nothing.
                ivExpressLocation.setVisibility(View.GONE);
                tvExpressDelivery.setVisibility(View.GONE);
                flDispatchExpress.setVisibility(View.GONE);
                expressStatusImage.setImageResource(R.drawable.sk_icon_order_status_finished);
                expressDetailTopview.setTitleText(R.string.sk_express_finished_order);
                break;
            default:
                break;
        }


        tvExpressSn.setText(express.getExpressSn());
        tvDeliverySn.setText(express.getDeliverySn());
        tvOrderSn.setText(express.getOrderSn());
        tvOrderCreateTime.setText(express.getCreateTime());
        // `TextUtils.isEmpty` is true for null too, so a missing expected time hides the whole row
        // rather than showing blank text.
        if (!TextUtils.isEmpty(express.getExpectTime())) {
            llOrderExpectTime.setVisibility(View.VISIBLE);
            tvOrderExpectTime.setText(express.getExpectTime());
        } else {
            llOrderExpectTime.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(express.getFinishTime())) {
            llOrderFinishTime.setVisibility(View.VISIBLE);
            tvOrderFinishTime.setText(express.getFinishTime());
        } else {
            llOrderFinishTime.setVisibility(View.GONE);
        }
        // 快递员头像
        ImageDisplayHelper.getInstance(this).displayImageWithType(civExpressAvatar, express.getExpressUserAvatar(), 9005);
        // 快递员名字和电话
        tvExpressName.setText(express.getExpressUserName());
        tvExpressMobile.setText(express.getExpressUserMobile());
        // 收件人名字和电话
        tvExpressReceiveInfo.setText(express.getConsignee() + "   " + express.getMobile());
        // 收件地址
        tvExpressReceiveAddress.setText(express.getReceiveAddress());
        // 发件人名字和电话
        tvExpressSendInfo.setText(express.getSenderName() + "   " + express.getSenderMobile());
        // 发件地址
        tvExpressSendAddress.setText(express.getSendAddress());
        // 送货说明
        if (!TextUtils.isEmpty(express.getRemark())) {
            tvExpressMessage.setText(express.getRemark());
        } else {
            tvExpressMessage.setText(R.string.sk_express_message_empty);
        }

        // Only the first bind passes a goods list. Later reloads call `notifyDataSetChanged` on
        // the adapter built from the first list.
        if (goodsAdapter == null) {
            goodsAdapter = new ExpressGoodsAdapter(this, express.getGoodsList());
            orderGoodsListview.setAdapter(goodsAdapter);
        } else {
            goodsAdapter.notifyDataSetChanged();
        }

        // 配送费
        String amount = "¥" + express.getShippingFee();
        tvExpressFee.setText(amount);
    }

    /**
     * Reads only the launch extras. `getStringExtra` gives null when `express_id` is absent.
     */
    @Override
    public void initViews() {
        Intent intent = getIntent();
        expressId = intent.getStringExtra("express_id");
        fromPlatform = intent.getBooleanExtra("from_platform", false);
    }

    public void applyNavigationBarStyle() {
        setContentView(R.layout.sk_act_express_detail);
        ButterKnife.bind(this);
        initListeners();
    }

    /**
     * The top bar's back arrow finishes the activity, and the title is set to text mode.
     */
    @Override
    public void initListeners() {
        super.initListeners();
        expressDetailTopview.setLeftBackImage(R.drawable.sk_header_back_arrow, new OnClickListener() {
            @Override
            public void onClick(View v) {
                SK_ExpressDetailActivity.this.finish();
            }
        });
        expressDetailTopview.setTitleType(TelnoTixTopView.TitleType.TEXT);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // `101` is the request code passed when the staff picker is opened. On success the detail
        // is reloaded, and `RESULT_OK` tells this screen's caller that the task changed.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            detailRequest.loadExpressDetail(expressId);
            setResult(RESULT_OK);
        }
    }

    @Override
    public void onReceive(String url, String content, ApiResponse response, RequestInfo info) {
        switch (url) {
            case "admin/express/detail":
                if (response.getSucceed() == 1) {
                    // The detail request fills its own `expressDetail` before reporting, and that
                    // same object is what `onClick` later reads.
                    bindDetail(detailRequest.expressDetail);
                } else {
                    new MessageToast(this, response.getErrorDesc()).show();
                }
                break;
            case "admin/shopkeeper/crowdsource/express/remind":
                if (response.getSucceed() == 1) {
                    new MessageToast(this, R.string.sk_express_dispatch_remind_succeed).show();
                    // After a successful remind the detail is reloaded so the status-driven UI
                    // updates, and the caller is told via `RESULT_OK`.
                    detailRequest.loadExpressDetail(expressId);
                    setResult(RESULT_OK);
                } else {
                    new MessageToast(this, response.getErrorDesc()).show();
                }
                break;
            // Both pickup paths share one outcome, since the pickup may go through either request
            // object depending on `fromPlatform`.
            case "admin/shopkeeper/express/pickup":
            case "admin/shopkeeper/crowdsource/express/pickup":
                if (response.getSucceed() == 1) {
                    new MessageToast(this, R.string.sk_express_pickup_complete_succeed).show();
                    detailRequest.loadExpressDetail(expressId);
                    setResult(RESULT_OK);
                } else {
                    new MessageToast(this, response.getErrorDesc()).show();
                }
                break;
        }
    }

    /**
     * Every branch reads `detailRequest.expressDetail` or `status`, both of which come from a
     * received detail.
     */
    @OnClick({R.id.tv_express_delivery, R.id.ll_express_location, R.id.btn_dispatch_express,
            R.id.tv_express_sn_copy, R.id.tv_order_sn_copy, R.id.tv_delivery_sn_copy})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Copies the express number as plain text with no label, only when it is non-empty,
            // and shows a centered confirmation.
            case R.id.tv_express_sn_copy:
                if (!TextUtils.isEmpty(detailRequest.expressDetail.getExpressSn())) {
                    ClipboardManager c = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    c.setPrimaryClip(ClipData.newPlainText(null, detailRequest.expressDetail.getExpressSn()));
                    MessageToast messageToast = new MessageToast(this, resources.getString(R.string.sk_copy_succeed));
                    messageToast.setGravity(Gravity.CENTER, 0, 0);
                    messageToast.setDuration(200);
                    messageToast.show();
                }
                break;
            case R.id.tv_order_sn_copy:
                if (!TextUtils.isEmpty(detailRequest.expressDetail.getOrderSn())) {
                    ClipboardManager c = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    c.setPrimaryClip(ClipData.newPlainText(null, detailRequest.expressDetail.getOrderSn()));
                    MessageToast messageToast = new MessageToast(this, resources.getString(R.string.sk_copy_succeed));
                    messageToast.setGravity(Gravity.CENTER, 0, 0);
                    messageToast.setDuration(200);
                    messageToast.show();
                }
                break;
            case R.id.tv_delivery_sn_copy:
                if (!TextUtils.isEmpty(detailRequest.expressDetail.getDeliverySn())) {
                    ClipboardManager c = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    c.setPrimaryClip(ClipData.newPlainText(null, detailRequest.expressDetail.getDeliverySn()));
                    MessageToast messageToast = new MessageToast(this, resources.getString(R.string.sk_copy_succeed));
                    messageToast.setGravity(Gravity.CENTER, 0, 0);
                    messageToast.setDuration(200);
                    messageToast.show();
                }
                break;
            // Opens the location screen only when a staff id exists and the location icon is
            // shown, which is the case in `wait_pickup` and `sending`.
            case R.id.ll_express_location:
                if (!TextUtils.isEmpty(detailRequest.expressDetail.getStaffId()) && ivExpressLocation.getVisibility() == View.VISIBLE) {
                    Intent intent = new Intent(this, SK_ExpressLocationActivity.class);
                    intent.putExtra("staff_id", detailRequest.expressDetail.getStaffId());
                    startActivity(intent);
                }
                break;
            case R.id.tv_express_delivery:
                // The dialog shows the express number with its delivery code, and opens only when
                // a code exists.
                if (!TextUtils.isEmpty(detailRequest.expressDetail.getDeliveryCode())) {
                    ExpressSnDialog dialog = new ExpressSnDialog(this, detailRequest.expressDetail.getExpressSn(), detailRequest.expressDetail.getDeliveryCode());
                    dialog.show();
                }
                break;
            case R.id.btn_dispatch_express:
                // Acts on the status from the last bind. Only `wait_assign` and `wait_pickup` do
                // anything.
                switch (status) {
                    case "wait_assign":
                        if (fromPlatform) {
                            // 提醒平台派单
                            dispatchRequest.remindExpress(expressId);
                        } else {
                            // 门店转派单
                            Intent intent = new Intent(SK_ExpressDetailActivity.this, SK_ExpressStaffOnlineActivity.class);
                            intent.putExtra("express_id", expressId);
                            // The picker's result returns to `onActivityResult` under code `101`.
                            startActivityForResult(intent, 101);
                        }
                        break;
                    case "wait_pickup":
                        // Pickup runs only after the user confirms in this dialog. A negative
                        // click just dismisses it.
                        final MyDialog dialog = new MyDialog(this, resources.getString(R.string.sk_tip), resources.getString(R.string.sk_express_pickup_complete_dialog_tips), MyDialog.DialogStyle.TELNOTIX_ADMIN);
                        dialog.setStyle(2);
                        dialog.setPositiveListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                if (fromPlatform) {
                                    // The pickup is keyed by express number, not `expressId`.
                                    // Either request object's reply arrives on one of the two
                                    // pickup paths in `onReceive`.
                                    dispatchRequest.pickupExpress(detailRequest.expressDetail.getExpressSn());
                                } else {
                                    detailRequest.requestPickup(detailRequest.expressDetail.getExpressSn());
                                }
                            }
                        });
                        dialog.setNegativeListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                        break;
                }
                break;
        }
    }
}
