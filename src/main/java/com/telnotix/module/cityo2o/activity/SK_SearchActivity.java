/*
 * Takes the typed words on the keyboard's search action and, depending on the caller's "type"
 * extra, either closes, fills an in-page list from a promotion or goods request, or puts an orders
 * fragment into the results pane. Each search builds a new request and a new adapter around that
 * request's own collection. onReceive only has to redraw whatever adapter the list holds. The
 * answer to the caller is settled once, in finish, by whether a goods row was picked.
 */
package com.telnotix.module.cityo2o.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telnotix.base.BaseFragmentActivity;
import com.telnotix.base.model.cityo2o.GOODS;
import com.telnotix.base.model.cityo2o.UserSession;
import com.telnotix.base.model.common.ApiResponse;
import com.telnotix.base.model.common.RequestInfo;
import com.telnotix.base.request.GoodsListRequest;
import com.telnotix.base.request.PromotionRequest;
import com.telnotix.consts.OrderType;
import com.telnotix.module.cityo2o.adapter.PromotionListAdapter;
import com.telnotix.module.cityo2o.adapter.SearchGoodsAdapter;
import com.telnotix.module.cityo2o.goods.SK_GoodsPreviewActivity;
import com.telnotix.shopkeeper.R;
import com.telnotix.util.httputil.ResponseHandler;

/**
 * Search box whose results show in this screen: for the "order" type the orders whose number or
 * consignee holds the words, for "return" the return requests of such orders, for "promotion" the
 * promotions of such goods (a tap opens the editor), for "goods" such goods (a tap opens the goods
 * preview), for "pgoods" such goods (a tap answers 99 with "goods_id", "goods_name" and
 * "shop_price"). "brands", "gifts" and "category" close on search.
 * Leaving otherwise answers 100 with "KEYWORDS".
 */
public class SK_SearchActivity extends BaseFragmentActivity implements ResponseHandler {

    private EditText input;
    /**
     * Comes from the caller. A missing extra is null, matches none of the names and so ends in the
     * order search with OrderType.ALL.
     */
    private String type;
    private ListView list;
    private PromotionRequest promotions;
    private GoodsListRequest goods;
    /**
     * Set only by a tap in the "pgoods" list. Being non-null is what makes finish answer 99
     * instead of 100.
     */
    private Intent picked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sk_act_search);
        type = getIntent().getStringExtra("type");
        input = (EditText) findViewById(R.id.search_input);
        // Pre-fills the caller's earlier words, so closing without typing hands the same KEYWORDS
        // back.
        input.setText(getIntent().getStringExtra("KEYWORDS"));
        input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Other editor actions return false so the keyboard's default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Trimmed, so "  tea " searches for "tea".
                    search(input.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
        findViewById(R.id.search_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void search(String keywords) {
        // These types search on the caller's screen: finishing here returns the typed words as
        // KEYWORDS with result 100.
        if ("brands".equals(type) || "gifts".equals(type) || "category".equals(type)) {
            finish();
            return;
        }
        if ("promotion".equals(type) || "pgoods".equals(type) || "goods".equals(type)) {
            // Only the goods-based types use the list. The order types leave it hidden and fill
            // the fragment pane instead.
            list = (ListView) findViewById(R.id.search_list);
            list.setVisibility(View.VISIBLE);
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Rows of both adapters are read as GOODS, since both are built on goods
                    // collections of their requests.
                    GOODS item = (GOODS) parent.getItemAtPosition(position);
                    if ("pgoods".equals(type)) {
                        picked = new Intent().putExtra("goods_id", item.getId()).putExtra("goods_name", item.getName())
                                .putExtra("shop_price", item.getShop_price());
                        // finish sees picked and answers 99 with the row's id, name and price.
                        finish();
                    } else if ("goods".equals(type)) {
                        startActivity(new Intent(SK_SearchActivity.this, SK_GoodsPreviewActivity.class).putExtra("goods_id", item.getId()));
                    } else {
                        Intent intent = new Intent(SK_SearchActivity.this, SK_AddPromotionActivity.class);
                        intent.putExtra("TYPE", 1);
                        intent.putExtra("goods_id", item.getId());
                        startActivity(intent);
                    }
                }
            });
            if ("promotion".equals(type)) {
                promotions = new PromotionRequest(this);
                promotions.addResponseHandler(this);
                // The adapter shares the request's goodsList, so the request filling it plus the
                // redraw in onReceive shows the rows without copying.
                list.setAdapter(new PromotionListAdapter(this, promotions.goodsList, 1));
                promotions.loadList("", keywords, null, true);
            } else {
                goods = new GoodsListRequest(this);
                goods.addResponseHandler(this);
                list.setAdapter(new SearchGoodsAdapter(this, goods.goods));
                // Uses the shared session singleton, unlike screens that rebuild a session from
                // preferences.
                goods.requestGoodsList(UserSession.getInstance(), "", "", "", keywords, 0, null, true, false);
            }
            // Stops here so the orders fragment is not also added.
            return;
        }
        // Only "return" selects OrderType.RETURN; "order" and any unknown type select
        // OrderType.ALL.
        OrdersFragment results = OrdersFragment.newInstance("return".equals(type) ? OrderType.RETURN : OrderType.ALL, false);
        // The keywords go into the fragment's arguments before the commit, so the fragment already
        // has them when it starts.
        results.getArguments().putString("keywords", keywords);
        // replace rather than add, so a second search swaps out the previous results.
        getSupportFragmentManager().beginTransaction().replace(R.id.search_results, results).commit();
    }

    /**
     * Called for every reply, failed or not; it only redraws from the request's collection.
     */
    @Override
    public void onReceive(String url, String content, ApiResponse response, RequestInfo request) {
        ((android.widget.BaseAdapter) list.getAdapter()).notifyDataSetChanged();
    }

    @Override
    public void finish() {
        if (picked != null) {
            setResult(99, picked);
        } else {
            // Also used by the cancel button and back, so the caller always gets the current
            // trimmed text.
            setResult(100, new Intent().putExtra("KEYWORDS", input.getText().toString().trim()));
        }
        super.finish();
        // Must follow super.finish() for the exit animation to apply to this closing.
        overridePendingTransition(R.anim.animation_2, R.anim.animation_1);
    }
}
