/*
 * Builds a bottom sheet of order actions chosen by the order's status code and relays each tapped
 * action to the hosting context. The constructor pins the window to the bottom-left, then fills a
 * status-specific group and a common group with icon items whose view ids name the action. onClick
 * maps that id to an OrderDialogListener method, which this class implements by forwarding to the
 * context when it implements the interface, then dismissing. If the context does not implement it,
 * action taps do nothing and the sheet stays open; only the cancel button still dismisses.
 */
package com.telnotix.module.cityo2o.order.bottomdialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.telnotix.base.model.cityo2o.ADDRESS;
import com.telnotix.base.model.cityo2o.ORDER_DETAIL;
import com.telnotix.base.view.dialog.BaseDialog;
import com.telnotix.shopkeeper.R;
import com.telnotix.util.DensityUtil;

public class OrderBottomDialog extends BaseDialog implements View.OnClickListener, OrderDialogListener {

    LinearLayout notNullLayout;
    LinearLayout commonActions;
    LinearLayout specificActions;
    Button cancelButton;
    ORDER_DETAIL orderDetail;
    /**
     * Null unless the context implements OrderDialogListener; every forwarding method checks it
     * before calling.
     */
    OrderDialogListener listener;

    public OrderBottomDialog(Context context, ORDER_DETAIL orderDetail) {
        super(context, R.layout.sk_dialog_order_bottom, R.style.ActionSheetDialogStyle);
        this.orderDetail = orderDetail;
        if (context instanceof OrderDialogListener) {
            listener = (OrderDialogListener) context;
        }
        // dialog comes from BaseDialog. Gravity bottom-left with zero x and y offsets, together
        // with the minimum width set in initView, places the sheet along the bottom edge.
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);
        // notNullLayout and commonActions are assigned only in initView, so they must already be
        // set by this point. Status items go into notNullLayout here, while addStatusActions
        // toggles visibility on the specificActions field.
        addStatusActions(notNullLayout, commonActions, orderDetail.getOrder_status_code());
    }

    @Override public void initView(View view) {
        view.setMinimumWidth(DensityUtil.getScreenWidth(this.context));
        notNullLayout = (LinearLayout) view.findViewById(R.id.fl_notnull);
        commonActions = (LinearLayout) view.findViewById(R.id.common_actions);
        specificActions = (LinearLayout) view.findViewById(R.id.specific_actions);
        cancelButton = (Button) view.findViewById(R.id.dialog_cancel);
        cancelButton.setOnClickListener(this);
    }

    /**
     * Only appends items and never removes any, so a second call on the same layouts adds
     * duplicates. The four common items (remark, contact buyer, consignee details, refresh) are
     * added for every status. A null status throws NullPointerException from the string switch.
     */
    public void addStatusActions(ViewGroup specificLayout, ViewGroup commonLayout, String status) {
        // await_pay gives four items; payed gives the dispatch toggle plus close. await_ship gives
        // ship, the dispatch toggle, change address and close. shipped and finished give logistics
        // only. closed and any unknown code hide the specific group.
        switch (status) {
        case "await_pay":
            specificActions.setVisibility(View.VISIBLE);
            // 确认付款
            addDialogItem(specificLayout, R.drawable.sk_icon_dialog_pay, "", R.id.dialog_order_pay, this);
            // 修改费用
            addDialogItem(specificLayout, R.drawable.sk_icon_dialog_changefee, "", R.id.dialog_change_fee, this);
            // 修改配送地址
            addDialogItem(specificLayout, R.drawable.sk_icon_dialog_changeaddress, "", R.id.dialog_change_address, this);
            // 关闭订单
            addDialogItem(specificLayout, R.drawable.sk_icon_dialog_closeorder, "", R.id.dialog_order_cancel, this);
            break;
        case "payed":
            specificActions.setVisibility(View.VISIBLE);
            addDispatchItem(specificLayout);
            // 关闭订单
            addDialogItem(specificLayout, R.drawable.sk_icon_dialog_closeorder, "", R.id.dialog_order_cancel, this);
            break;
        case "await_ship":
            specificActions.setVisibility(View.VISIBLE);
            // 去发货
            addDialogItem(specificLayout, R.drawable.sk_icon_dialog_toship, "", R.id.dialog_order_ship, this);
            addDispatchItem(specificLayout);
            // 修改配送地址
            addDialogItem(specificLayout, R.drawable.sk_icon_dialog_changeaddress, "", R.id.dialog_change_address, this);
            // 关闭订单
            addDialogItem(specificLayout, R.drawable.sk_icon_dialog_closeorder, "", R.id.dialog_order_cancel, this);
            break;
        case "shipped":
            specificActions.setVisibility(View.VISIBLE);
            // 查看物流
            addDialogItem(specificLayout, R.drawable.sk_icon_dialog_express, "", R.id.dialog_express, this);
            break;
        case "finished":
            specificActions.setVisibility(View.VISIBLE);
            // 查看物流
            addDialogItem(specificLayout, R.drawable.sk_icon_dialog_express, "", R.id.dialog_express, this);
            break;
        case "closed":
        default:
            specificActions.setVisibility(View.GONE);
            break;
        }
        // 添加备注
        addDialogItem(commonLayout, R.drawable.sk_icon_dialog_actionlist, "", R.id.dialog_remark, this);
        // 联系买家
        addDialogItem(commonLayout, R.drawable.sk_icon_dialog_connectbuyer, "", R.id.dialog_connect_buyer, this);
        // 查看收货人信息
        addDialogItem(commonLayout, R.drawable.sk_icon_dialog_consigneedetail, "", R.id.dialog_consignee_detail, this);
        // 刷新订单
        addDialogItem(commonLayout, R.drawable.sk_icon_dialog_refreshorder, "", R.id.dialog_refresh, this);
    }

    /**
     * A dispatched order offers cancelling the dispatch, any other dispatching it to a store.
     */
    private void addDispatchItem(ViewGroup parent) {
        // Used for payed and await_ship orders, so such an order shows either dispatch or
        // cancel-dispatch, never both.
        if (orderDetail.isGrap()) {
            addDialogItem(parent, R.drawable.sk_icon_dialog_canceldispatch, "", R.id.dialog_order_dispatch_cancel, this);
        } else {
            addDialogItem(parent, R.drawable.sk_icon_dialog_dispatch, "", R.id.dialog_order_dispatch, this);
        }
    }

    /**
     * clickId becomes the item's view id, and onClick reads it back to choose the action. An id
     * with no case there makes the item's taps do nothing.
     */
    public void addDialogItem(ViewGroup parent, int iconId, String title, int clickId, View.OnClickListener listener) {
        OrderDialogItemLayout layout = new OrderDialogItemLayout(context);
        layout.setId(clickId);
        layout.bindData(iconId, title);
        layout.setOnClickListener(listener);
        parent.addView(layout);
    }

    /**
     * 订单事件接口回调
     */
    @Override public void payOrder(String orderId) {
        // Each callback below forwards only when a listener exists and dismisses only after
        // forwarding, so without one the sheet stays open.
        if (listener != null) {
            listener.payOrder(orderId);
            dismiss();
        }
    }

    @Override public void changeFee(String orderId, String fee) {
        if (listener != null) {
            listener.changeFee(orderId, fee);
            dismiss();
        }
    }

    @Override public void changeAddress(String orderId, ADDRESS address) {
        if (listener != null) {
            listener.changeAddress(orderId, address);
            dismiss();
        }
    }

    @Override public void cancelOrder(String orderId) {
        if (listener != null) {
            listener.cancelOrder(orderId);
            dismiss();
        }
    }

    @Override public void onSelected(String param) {
        if (listener != null) {
            listener.onSelected(param);
            dismiss();
        }
    }

    @Override public void onSelectedWithExtra(String param1, String param2) {
        if (listener != null) {
            listener.onSelectedWithExtra(param1, param2);
            dismiss();
        }
    }

    @Override public void onDeleted(String param) {
        if (listener != null) {
            listener.onDeleted(param);
            dismiss();
        }
    }

    @Override public void onEdited(String param) {
        if (listener != null) {
            listener.onEdited(param);
            dismiss();
        }
    }

    @Override public void shipOrder(String orderId) {
        if (listener != null) {
            listener.shipOrder(orderId);
            dismiss();
        }
    }

    @Override public void dispatchOrder(String orderId) {
        if (listener != null) {
            listener.dispatchOrder(orderId);
            dismiss();
        }
    }

    @Override public void cancelDispatch(String orderId) {
        if (listener != null) {
            listener.cancelDispatch(orderId);
            dismiss();
        }
    }

    @Override public void showExpress(String orderId) {
        if (listener != null) {
            listener.showExpress(orderId);
            dismiss();
        }
    }

    @Override public void onClick(View view) {
        switch (view.getId()) {
        case R.id.dialog_order_pay:
            payOrder(orderDetail.getOrder_id());
            break;
        case R.id.dialog_change_fee:
            // The total fee is turned into a string by concatenation and handed over as newFee.
            changeFee(orderDetail.getOrder_id(), orderDetail.getTotal_fee() + "");
            break;
        case R.id.dialog_change_address:
            changeAddress(orderDetail.getOrder_id(), orderDetail.getConsignee_detail());
            break;
        case R.id.dialog_order_cancel:
            cancelOrder(orderDetail.getOrder_id());
            break;
        case R.id.dialog_order_ship:
            shipOrder(orderDetail.getOrder_id());
            break;
        case R.id.dialog_order_dispatch:
            dispatchOrder(orderDetail.getOrder_id());
            break;
        case R.id.dialog_order_dispatch_cancel:
            cancelDispatch(orderDetail.getOrder_id());
            break;
        case R.id.dialog_express:
            showExpress(orderDetail.getOrder_id());
            break;
        case R.id.dialog_connect_buyer:
            // The generic StringListener callbacks carry four actions. onSelected gets the
            // consignee's mobile to contact the buyer, and onSelectedWithExtra gets the user id,
            // then the order id, for consignee details. onDeleted gets the order id for adding a
            // remark, and onEdited gets it for refreshing.
            onSelected(orderDetail.getConsignee_detail().getMobile());
            break;
        case R.id.dialog_consignee_detail:
            onSelectedWithExtra(orderDetail.getUser_id(), orderDetail.getOrder_id());
            break;
        case R.id.dialog_remark:
            onDeleted(orderDetail.getOrder_id());
            break;
        case R.id.dialog_refresh:
            onEdited(orderDetail.getOrder_id());
            break;
        case R.id.dialog_cancel:
            // Cancel only closes the sheet and never reaches the listener.
            dismiss();
            break;
        // Any other id, including ones no item was given, is ignored.
        default:
            break;
        }
    }
}
