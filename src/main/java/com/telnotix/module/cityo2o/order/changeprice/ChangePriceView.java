/*
 * Lists what the change-price presenter calls on its screen: show the loaded order, report a
 * successful submit, or show an error.
 */
package com.telnotix.module.cityo2o.order.changeprice;

import com.telnotix.base.model.cityo2o.ORDER_DETAIL;
import com.telnotix.module.cityo2o.view.BaseListView;

public interface ChangePriceView extends BaseListView {
	void showOrderDetail(ORDER_DETAIL order);

	void onSubmitSuccess(String msg);

	void showError(String msg);
}
