/*
 * Calls the close-order screen makes: load details, close with the picked reason, open the picker,
 * pass back its result.
 */
package com.telnotix.module.cityo2o.order.close;

import android.content.Intent;

import com.telnotix.module.cityo2o.mvp.BaseView;

public interface CloseOrderPresenterContract extends BaseView {

    void loadOrderDetail(String orderSn);

    void closeOrder(String orderSn);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void startReasonActivity();

}
