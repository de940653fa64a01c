/*
 * Callback interface that hands one GOODSDETAIL object to whoever implements it.
 */
package com.telnotix.base.view.callback;

import com.telnotix.base.model.cityo2o.GOODSDETAIL;

public interface GoodsDetailListener {
    void onGoodsDetail(GOODSDETAIL detail);
}
