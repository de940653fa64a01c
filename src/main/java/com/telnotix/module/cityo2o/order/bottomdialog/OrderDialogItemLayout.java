/*
 * Compound item for the order bottom sheet: a row built from its own layout with an icon and a
 * title. Every constructor runs init, which inflates into this view and caches the two children.
 * bindData then sets the icon plus either a string resource or literal text.
 */
package com.telnotix.module.cityo2o.order.bottomdialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.shopkeeper.R;

/**
 * 订单底部对话框中的Item
 */
public class OrderDialogItemLayout extends LinearLayout {
    private TextView titleTextView;
    private ImageView iconImageView;

    public OrderDialogItemLayout(Context context) {
        super(context);
        init(context);
    }

    public OrderDialogItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public OrderDialogItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        // Passing this as the root attaches the inflated children directly to this layout, so the
        // lookups below search them.
        LayoutInflater.from(context).inflate(R.layout.sk_item_dialog_order_bottom, this);
        titleTextView = (TextView) findViewById(R.id.action_name);
        iconImageView = (ImageView) findViewById(R.id.action_icon);
    }

    /**
     * resTitleId goes to setText(int), which treats it as a string resource id, not as a number to
     * display.
     */
    public void bindData(int resIcon, int resTitleId) {
        iconImageView.setImageResource(resIcon);
        titleTextView.setText(resTitleId);
    }

    public void bindData(int resIcon, String title) {
        iconImageView.setImageResource(resIcon);
        titleTextView.setText(title);
    }
}
