/*
 * Binds the views of the pay-confirmation screen into the activity's fields and routes the pay
 * button's clicks to the activity's onClick. bind looks up each required view by id through the
 * Finder, casts it to the field's type and stores it on the target. It returns an unbinder that
 * later nulls those fields and detaches the button listener. Bindings can be cleared only once; a
 * second unbind throws IllegalStateException.
 */
package com.telnotix.module.cityo2o.order.surepay;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.base.view.MyListView;
import com.telnotix.base.view.TelnoTixTopView;
import com.telnotix.shopkeeper.R;

public class SK_SurePayActivity$$ViewBinder<T extends SK_SurePayActivity> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The unbinder is created before the lookups so the pay button's view can be recorded on
        // it during binding.
        SurePayUnbinder<T> unbinder = createUnbinder(target);
        target.surepayTopview = (TelnoTixTopView) finder.castView((View) finder.findRequiredView(source, R.id.surepay_topview, "field 'surepayTopview'"), R.id.surepay_topview, "field 'surepayTopview'");
        target.consigneeMobile = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.consignee_mobile, "field 'consigneeMobile'"), R.id.consignee_mobile, "field 'consigneeMobile'");
        target.payStatus = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.pay_status, "field 'payStatus'"), R.id.pay_status, "field 'payStatus'");
        target.createTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.create_time, "field 'createTime'"), R.id.create_time, "field 'createTime'");
        target.orderSn = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.order_sn, "field 'orderSn'"), R.id.order_sn, "field 'orderSn'");
        target.goodsList = (MyListView) finder.castView((View) finder.findRequiredView(source, R.id.goods_list, "field 'goodsList'"), R.id.goods_list, "field 'goodsList'");
        target.goodsNumber = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.goods_number, "field 'goodsNumber'"), R.id.goods_number, "field 'goodsNumber'");
        target.orderFee = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.order_fee, "field 'orderFee'"), R.id.order_fee, "field 'orderFee'");
        target.editRemind = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.edit_remind, "field 'editRemind'"), R.id.edit_remind, "field 'editRemind'");
        // The description names both the field and the method because this one view supplies the
        // field and the click handler.
        View view = (View) finder.findRequiredView(source, R.id.sure_pay, "field 'surePay' and method 'onClick'");
        target.surePay = (Button) finder.castView(view, R.id.sure_pay, "field 'surePay'");
        // The unbinder keeps this view so clearFields can remove the click listener after the
        // field itself has been nulled.
        unbinder.surePayView = view;
        // Butterknife's DebouncingOnClickListener drops repeat clicks that arrive in quick
        // succession, so one burst of taps sends one pay request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        return unbinder;
    }

    /**
     * Protected hook so a subclass binder can supply its own unbinder subclass.
     */
    protected SurePayUnbinder<T> createUnbinder(T target) {
        return new SurePayUnbinder<>(target);
    }

    /**
     * Holds the bound activity until unbind; a null target marks the bindings as already cleared.
     */
    protected static class SurePayUnbinder<T extends SK_SurePayActivity> implements Unbinder {
        private T target;

        View surePayView;

        protected SurePayUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            clearFields(target);
            // Nulling the target makes any later unbind call hit the IllegalStateException guard.
            target = null;
        }

        protected void clearFields(T target) {
            target.surepayTopview = null;
            target.consigneeMobile = null;
            target.payStatus = null;
            target.createTime = null;
            target.orderSn = null;
            target.goodsList = null;
            target.goodsNumber = null;
            target.orderFee = null;
            target.editRemind = null;

            // Detaching the listener drops the listener's reference to the activity along with the
            // view fields.
            surePayView.setOnClickListener(null);
            target.surePay = null;
        }
    }
}
