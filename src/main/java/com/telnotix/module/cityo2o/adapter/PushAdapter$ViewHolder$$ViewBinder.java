/*
 * Fills each view field of a push-message row holder from its layout, and clears them again on
 * request. bind finds every id in the row, casts it to the field's type and assigns it. It returns
 * an unbinder that holds the same target. That unbinder's unbind nulls each field that bind set,
 * and it refuses a second call because it drops its target after the first.
 */
package com.telnotix.module.cityo2o.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.shopkeeper.R;

public class PushAdapter$ViewHolder$$ViewBinder<T extends PushAdapter.ViewHolder> implements ViewBinder<T> {
  /**
   * Every lookup is required, so a row layout missing any of these ids fails at the first missing
   * one with an exception whose description names the field. The fields before it are already
   * assigned by then.
   */
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    PushViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_message_type, "field 'tvMessageType'");
    target.tvMessageType = finder.castView(view, R.id.tv_message_type, "field 'tvMessageType'");
    view = finder.findRequiredView(source, R.id.tv_message_time, "field 'tvMessageTime'");
    target.tvMessageTime = finder.castView(view, R.id.tv_message_time, "field 'tvMessageTime'");
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'tvDesc'");
    target.tvDesc = finder.castView(view, R.id.tv_desc, "field 'tvDesc'");
    // Detail values are bound as pairs: a text view, then the LinearLayout whose ll_ id carries
    // the matching name.
    view = finder.findRequiredView(source, R.id.tv_order_money, "field 'tvOrderMoney'");
    target.tvOrderMoney = finder.castView(view, R.id.tv_order_money, "field 'tvOrderMoney'");
    view = finder.findRequiredView(source, R.id.ll_order_money, "field 'llOrderMoney'");
    target.llOrderMoney = finder.castView(view, R.id.ll_order_money, "field 'llOrderMoney'");
    view = finder.findRequiredView(source, R.id.ll_desc, "field 'llDesc'");
    target.llDesc = finder.castView(view, R.id.ll_desc, "field 'llDesc'");
    view = finder.findRequiredView(source, R.id.tv_pay_type, "field 'tvPayType'");
    target.tvPayType = finder.castView(view, R.id.tv_pay_type, "field 'tvPayType'");
    view = finder.findRequiredView(source, R.id.ll_pay_type, "field 'llPayType'");
    target.llPayType = finder.castView(view, R.id.ll_pay_type, "field 'llPayType'");
    view = finder.findRequiredView(source, R.id.tv_order_type, "field 'tvOrderType'");
    target.tvOrderType = finder.castView(view, R.id.tv_order_type, "field 'tvOrderType'");
    view = finder.findRequiredView(source, R.id.ll_order_type, "field 'llOrderType'");
    target.llOrderType = finder.castView(view, R.id.ll_order_type, "field 'llOrderType'");
    view = finder.findRequiredView(source, R.id.tv_pick_address, "field 'tvPickAddress'");
    target.tvPickAddress = finder.castView(view, R.id.tv_pick_address, "field 'tvPickAddress'");
    view = finder.findRequiredView(source, R.id.ll_pick_address, "field 'llPickAddress'");
    target.llPickAddress = finder.castView(view, R.id.ll_pick_address, "field 'llPickAddress'");
    view = finder.findRequiredView(source, R.id.tv_consignee_address, "field 'tvConsigneeAddress'");
    target.tvConsigneeAddress = finder.castView(view, R.id.tv_consignee_address, "field 'tvConsigneeAddress'");
    view = finder.findRequiredView(source, R.id.ll_consignee_address, "field 'llConsigneeAddress'");
    target.llConsigneeAddress = finder.castView(view, R.id.ll_consignee_address, "field 'llConsigneeAddress'");
    view = finder.findRequiredView(source, R.id.tv_consignee_name_and_phone, "field 'tvConsigneeNameAndPhone'");
    target.tvConsigneeNameAndPhone = finder.castView(view, R.id.tv_consignee_name_and_phone, "field 'tvConsigneeNameAndPhone'");
    view = finder.findRequiredView(source, R.id.ll_consignee_name_and_phone, "field 'llConsigneeNameAndPhone'");
    target.llConsigneeNameAndPhone = finder.castView(view, R.id.ll_consignee_name_and_phone, "field 'llConsigneeNameAndPhone'");
    // llOrderInfo is the only layout here with no matching text field.
    view = finder.findRequiredView(source, R.id.ll_order_info, "field 'llOrderInfo'");
    target.llOrderInfo = finder.castView(view, R.id.ll_order_info, "field 'llOrderInfo'");
    // The read-link text, the read-state icon and their layout are bound last.
    view = finder.findRequiredView(source, R.id.tv_to_read, "field 'tvToRead'");
    target.tvToRead = finder.castView(view, R.id.tv_to_read, "field 'tvToRead'");
    view = finder.findRequiredView(source, R.id.iv_isread, "field 'ivIsread'");
    target.ivIsread = finder.castView(view, R.id.iv_isread, "field 'ivIsread'");
    view = finder.findRequiredView(source, R.id.ll_to_read, "field 'llToRead'");
    target.llToRead = finder.castView(view, R.id.ll_to_read, "field 'llToRead'");
    return unbinder;
  }

  /**
   * Protected so that a subclass can supply a different unbinder for the same target.
   */
  protected PushViewUnbinder<T> createUnbinder(T target) {
    return new PushViewUnbinder<>(target);
  }

  /**
   * target is non-null from construction until the first unbind, and null afterwards.
   */
  protected static class PushViewUnbinder<T extends PushAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected PushViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A repeated unbind is rejected with IllegalStateException instead of nulling the holder
      // twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      // Clearing the reference arms the check above and releases the holder from this unbinder.
      target = null;
    }

    /**
     * Must name every field that bind assigns. A field added there but not here stays set after
     * unbind.
     */
    protected void unbindViews(T target) {
      target.tvTime = null;
      target.tvMessageType = null;
      target.tvMessageTime = null;
      target.tvDesc = null;
      target.tvOrderMoney = null;
      target.llOrderMoney = null;
      target.llDesc = null;
      target.tvPayType = null;
      target.llPayType = null;
      target.tvOrderType = null;
      target.llOrderType = null;
      target.tvPickAddress = null;
      target.llPickAddress = null;
      target.tvConsigneeAddress = null;
      target.llConsigneeAddress = null;
      target.tvConsigneeNameAndPhone = null;
      target.llConsigneeNameAndPhone = null;
      target.llOrderInfo = null;
      target.tvToRead = null;
      target.ivIsread = null;
      target.llToRead = null;
    }
  }
}
