/*
 * Builds the menu in the constructor: the window is pinned to the bottom-left edge, then
 * addActions fills the containers that initView found. Type 3 gets only reset and refresh. Other
 * types get on sale or off sale, recycle, promote, photos, description and refresh. Each item's
 * view id carries its action, and onClick maps that id to one listener method, called with the
 * shown goods.
 */
package com.telnotix.module.cityo2o.goods.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.telnotix.base.model.cityo2o.GOODSDETAIL;
import com.telnotix.base.view.dialog.BaseDialog;
import com.telnotix.module.cityo2o.order.bottomdialog.OrderDialogItemLayout;
import com.telnotix.shopkeeper.R;
import com.telnotix.util.DensityUtil;

/**
 * Bottom menu of the goods detail. The actions offered depend on the goods type (1 on sale, 0 or 2
 * off sale, 3 in the recycle bin); a tap is handed to the host screen, which must implement
 * GoodsDialogListener.
 */
public class GoodsBottomDialog extends BaseDialog implements View.OnClickListener {

    LinearLayout specificActions;
    LinearLayout commonActions;
    Button cancelButton;
    GOODSDETAIL goodsDetail;
    /**
     * Null when the context does not implement GoodsDialogListener; a tap then only dismisses the
     * menu.
     */
    GoodsDialogListener listener;

    public GoodsBottomDialog(Context context, GOODSDETAIL goodsDetail, int goodsType) {
        super(context, R.layout.sk_dialog_order_bottom, R.style.ActionSheetDialogStyle);
        this.goodsDetail = goodsDetail;
        if (context instanceof GoodsDialogListener) {
            listener = (GoodsDialogListener) context;
        }
        Window dialogWindow = dialog.getWindow();
        // Anchored bottom-left with zero offsets, so the sheet sits on the bottom edge.
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);
        addActions(goodsType);
    }

    @Override
    public void initView(View view) {
        // A minimum width of the screen width makes the sheet span the screen.
        view.setMinimumWidth(DensityUtil.getScreenWidth(this.context));
        specificActions = (LinearLayout) view.findViewById(R.id.specific_actions);
        commonActions = (LinearLayout) view.findViewById(R.id.common_actions);
        cancelButton = (Button) view.findViewById(R.id.dialog_cancel);
        cancelButton.setOnClickListener(this);
    }

    private void addActions(int goodsType) {
        // Always shown, since every type adds at least one specific action.
        specificActions.setVisibility(View.VISIBLE);
        if (goodsType == 3) {
            addItem(specificActions, R.drawable.sk_icon_goods_dialog_reset, R.string.sk_goods_dialog_reset, R.id.dialog_goods_reset);
        } else {
            // Type 1 offers off sale; any other type except 3, such as 0 or 2, offers on sale.
            if (goodsType == 1) {
                addItem(specificActions, R.drawable.sk_icon_goods_dialog_offsale, R.string.sk_goods_dialog_offsale, R.id.dialog_goods_offsale);
            } else {
                addItem(specificActions, R.drawable.sk_icon_goods_dialog_onsale, R.string.sk_goods_dialog_onsale, R.id.dialog_goods_onsale);
            }
            addItem(specificActions, R.drawable.sk_icon_goods_dialog_recycle, R.string.sk_goods_dialog_recycle, R.id.dialog_goods_recycle);
            addItem(commonActions, R.drawable.sk_icon_goods_dialog_promote, R.string.sk_goods_dialog_promote, R.id.dialog_goods_promote);
            addItem(commonActions, R.drawable.sk_icon_goods_dialog_photos, R.string.sk_goods_dialog_photos, R.id.dialog_goods_photos);
            addItem(commonActions, R.drawable.sk_icon_goods_dialog_desc, R.string.sk_goods_dialog_desc, R.id.dialog_goods_desc);
        }
        // Refresh is added for every type, last in the common row.
        addItem(commonActions, R.drawable.sk_icon_dialog_refreshorder, R.string.sk_goods_dialog_refresh, R.id.dialog_goods_refresh);
    }

    private void addItem(ViewGroup parent, int iconId, int titleId, int clickId) {
        OrderDialogItemLayout layout = new OrderDialogItemLayout(context);
        // onClick switches on the id set here, so each id must match one of its cases.
        layout.setId(clickId);
        layout.bindData(iconId, titleId);
        layout.setOnClickListener(this);
        parent.addView(layout);
    }

    public void showDialog() {
        show();
    }

    @Override
    public void onClick(View v) {
        // The menu is dismissed before dispatch, so the listener runs with it already closed; the
        // cancel button falls to the default case.
        dismiss();
        if (listener == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.dialog_goods_promote:
                listener.promoteGoods(goodsDetail);
                break;
            case R.id.dialog_goods_photos:
                listener.editPhotos(goodsDetail);
                break;
            case R.id.dialog_goods_desc:
                listener.editDescription(goodsDetail);
                break;
            case R.id.dialog_goods_offsale:
                listener.takeOffSale(goodsDetail);
                break;
            case R.id.dialog_goods_onsale:
                listener.putOnSale(goodsDetail);
                break;
            case R.id.dialog_goods_reset:
                listener.resetGoods(goodsDetail);
                break;
            case R.id.dialog_goods_recycle:
                listener.moveToRecycle(goodsDetail);
                break;
            case R.id.dialog_goods_refresh:
                listener.reloadGoodsDetail(goodsDetail);
                break;
            default:
                break;
        }
    }
}
