/*
 * Changes one goods' shop and market price and sends the pair through GoodsEditApi. onCreate
 * prefills both fields from the serialized goods. savePrice refuses text that is not a
 * non-negative number or that equals the current prices numerically, then calls updatePrice.
 * onReceive reports the outcome and, on success, broadcasts PRICEREFRESH and closes.
 */
package com.telnotix.module.cityo2o.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.telnotix.base.model.cityo2o.GOODS;
import com.telnotix.base.model.cityo2o.USERRANK;
import com.telnotix.base.model.cityo2o.VOLUME;
import com.telnotix.base.model.common.ApiResponse;
import com.telnotix.base.model.common.RequestInfo;
import com.telnotix.base.request.GoodsEditApi;
import com.telnotix.base.view.TelnoTixTopView;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.shopkeeper.R;
import com.telnotix.util.event.ExtendedResult;
import com.telnotix.util.httputil.ResponseHandler;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * Edits the shop and market price of one goods (the "goods" extra, loaded by admin/goods/detail).
 * A saved price is announced with the EventBus text PRICEREFRESH, on which the goods lists reload.
 */
public class SK_PriceEditActivity extends BaseActivity implements ResponseHandler {

    private GOODS goods;
    private EditText shopPriceEdit;
    private EditText marketPriceEdit;
    private GoodsEditApi goodsEditApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sk_act_price_edit);
        // The "goods" extra is required: the name, both prices and the save all read from it.
        goods = (GOODS) getIntent().getSerializableExtra("goods");
        goodsEditApi = new GoodsEditApi(this);
        goodsEditApi.addResponseListener(this);

        TelnoTixTopView topView = (TelnoTixTopView) findViewById(R.id.price_edit_topview);
        topView.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        topView.setTitleText(R.string.sk_price_edit_title);

        ((TextView) findViewById(R.id.tv_price_edit_name)).setText(goods.getName());
        shopPriceEdit = (EditText) findViewById(R.id.et_price_edit_shop);
        marketPriceEdit = (EditText) findViewById(R.id.et_price_edit_market);
        shopPriceEdit.setText(goods.getShop_price());
        marketPriceEdit.setText(goods.getMarket_price());

        Button saveButton = (Button) findViewById(R.id.btn_price_edit_save);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                savePrice();
            }
        });
    }

    private void savePrice() {
        String shopPrice = shopPriceEdit.getText().toString().trim();
        String marketPrice = marketPriceEdit.getText().toString().trim();
        // Both fields must pass; one bad field blocks the whole save.
        if (!isPrice(shopPrice) || !isPrice(marketPrice)) {
            new MessageToast(this, R.string.sk_price_edit_invalid).show();
            return;
        }
        // Prices are compared as numbers, so "12" against a stored "12.00" counts as unchanged and
        // nothing is sent.
        if (samePrice(shopPrice, goods.getShop_price()) && samePrice(marketPrice, goods.getMarket_price())) {
            new MessageToast(this, R.string.sk_price_edit_unchanged).show();
            return;
        }
        // The promote price is sent back as loaded, with empty text and empty lists for the
        // remaining arguments.
        goodsEditApi.updatePrice(session, goods.getId(), shopPrice, marketPrice, goods.getPromote_price(),
                "", "", "", "", "", new ArrayList<USERRANK>(), new ArrayList<VOLUME>(), "");
    }

    private static boolean isPrice(String text) {
        try {
            // Example: "" and "-1" give false, "abc" throws and gives false, and "0" gives true.
            return !TextUtils.isEmpty(text) && Double.parseDouble(text) >= 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static boolean samePrice(String text, String old) {
        try {
            // A null or unparsable old price lands in the catch, so the new price counts as
            // changed.
            return Double.parseDouble(text) == Double.parseDouble(old);
        } catch (NumberFormatException | NullPointerException e) {
            return false;
        }
    }

    @Override
    public void onReceive(String url, String content, ApiResponse response, RequestInfo info) {
        // Replies to other URLs are ignored.
        if ("admin/goods/updatePrice".equals(url)) {
            if (response.getSucceed() == 1) {
                new MessageToast(this, R.string.sk_price_edit_success).show();
                EventBus.getDefault().post(new ExtendedResult("PRICEREFRESH"));
                finish();
            } else {
                // On failure the screen stays open with the typed prices for another try.
                new MessageToast(this, response.getErrorDesc()).show();
            }
        }
    }
}
