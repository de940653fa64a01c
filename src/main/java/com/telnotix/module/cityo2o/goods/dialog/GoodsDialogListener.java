/*
 * Declares the actions a goods detail screen handles from its bottom menu; each callback receives
 * the GOODSDETAIL that the chosen action applies to, and the implementer decides what each action
 * does.
 */
package com.telnotix.module.cityo2o.goods.dialog;

import com.telnotix.base.model.cityo2o.GOODSDETAIL;

/**
 * Actions of the goods detail's bottom menu.
 */
public interface GoodsDialogListener {
    void promoteGoods(GOODSDETAIL goods);

    void editPhotos(GOODSDETAIL goods);

    void editDescription(GOODSDETAIL goods);

    void takeOffSale(GOODSDETAIL goods);

    void putOnSale(GOODSDETAIL goods);

    void resetGoods(GOODSDETAIL goods);

    void moveToRecycle(GOODSDETAIL goods);

    void reloadGoodsDetail(GOODSDETAIL goods);
}
