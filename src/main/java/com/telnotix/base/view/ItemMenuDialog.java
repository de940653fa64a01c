/*
 * PopupWindow menu for one goods row. The constructor inflates the menu layout, finds the six
 * action rows, and changes the visibility of some of them by list type. It then measures its
 * natural width once so that show can place the menu to the left of a button. Callers attach their
 * own click listeners to the public rows before showing the menu. Each row is reachable under two
 * field names that refer to the same view.
 */
package com.telnotix.base.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.telnotix.shopkeeper.R;
import com.telnotix.util.DensityUtil;

/**
 * Per-row menu of the goods lists: the actions offered depend on the list type (1 on sale, 2 off
 * sale, 3 recycle bin). The items are public under both names their callers use.
 */
public class ItemMenuDialog extends PopupWindow {

    /**
     * Kept for the dip-to-pixel conversion in show.
     */
    Context context;

    private View menuView;

    /**
     * Each *Item field and the *Button field with the same prefix hold the same view, so a
     * listener set through either name applies to both.
     */
    public LinearLayout previewItem;
    public LinearLayout editPriceItem;
    public LinearLayout onSaleItem;
    public LinearLayout offSaleItem;
    public LinearLayout deleteItem;
    public LinearLayout restoreItem;

    public LinearLayout previewButton;
    public LinearLayout editPriceButton;
    public LinearLayout onSaleButton;
    public LinearLayout offSaleButton;
    public LinearLayout deleteButton;
    public LinearLayout restoreButton;

    /**
     * The menu's width when unconstrained, measured once in the constructor and used to shift the
     * menu left of the anchor.
     */
    int contentWidth;

    @SuppressLint("InflateParams")
    public ItemMenuDialog(Context context, int type) {
        super();
        this.context = context;

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated with no parent, so its root layout parameters are dropped; the
        // popup's own width and height set below apply instead.
        menuView = inflater.inflate(R.layout.sk_layout_goodslist_more, null);
        setContentView(menuView);

        previewItem = previewButton = (LinearLayout) menuView.findViewById(R.id.ll_goodslist_more_preview);
        editPriceItem = editPriceButton = (LinearLayout) menuView.findViewById(R.id.ll_goodslist_more_editprice);
        onSaleItem = onSaleButton = (LinearLayout) menuView.findViewById(R.id.ll_goodslist_more_onsale);
        offSaleItem = offSaleButton = (LinearLayout) menuView.findViewById(R.id.ll_goodslist_more_offsale);
        deleteItem = deleteButton = (LinearLayout) menuView.findViewById(R.id.ll_goodslist_more_delete);
        restoreItem = restoreButton = (LinearLayout) menuView.findViewById(R.id.ll_goodslist_more_restore);

        // 根据商品列表类型显示对应的操作项
        if (type == 1) {
            offSaleItem.setVisibility(View.VISIBLE);
            deleteItem.setVisibility(View.VISIBLE);
        } else if (type == 2) {
            onSaleItem.setVisibility(View.VISIBLE);
            deleteItem.setVisibility(View.VISIBLE);
        } else if (type == 3) {
            editPriceItem.setVisibility(View.GONE);
            restoreItem.setVisibility(View.VISIBLE);
        }

        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A spec of 0 is UNSPECIFIED for both sides, so the measured width is the content's
        // natural width with the visibilities set above.
        getContentView().measure(0, 0);
        contentWidth = getContentView().getMeasuredWidth();

        setFocusable(true);
        setTouchable(true);
        // Outside touches, together with a non-null background, let a tap outside close the popup.
        // The transparent ColorDrawable gives that background without showing one.
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
        setAnimationStyle(R.style.PopupAnimation);
        // Applies the settings above to the popup.
        update();
    }

    /** Shows the menu to the left of the anchor (the row's more button). */
    public void show(View anchor) {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // x is the anchor's left edge minus the menu width plus 6dp, and y is 10px above the
        // anchor's top. For example, anchor x 900, width 300 and density 2 give 900 - 300 + 12 =
        // 612.
        showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] - contentWidth + DensityUtil.dip2px(context, 6), location[1] - 10);
    }

    /** Same as show. */
    public void showMenu(View anchor) {
        show(anchor);
    }
}
