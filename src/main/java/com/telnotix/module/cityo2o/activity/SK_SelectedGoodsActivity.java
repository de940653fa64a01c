/*
 * Shows the goods handed in through the "goods" extra and lets the user confirm them. onCreate
 * parses that extra as a JSON object whose "goods" array becomes GOODS items, then
 * applyNavigationBarStyle wires back, save and the adapter. Save returns the received JSON string
 * as it was, with the parsed count under "goodsnum".
 */
package com.telnotix.module.cityo2o.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.base.model.cityo2o.GOODS;
import com.telnotix.base.view.MyListView;
import com.telnotix.module.cityo2o.adapter.SelectedGoodsAdapter;
import com.telnotix.shopkeeper.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * List of goods passed in as JSON under the "goods" extra; save hands them back to the chooser.
 */
public class SK_SelectedGoodsActivity extends BaseActivity {
    private TextView titleText;
    private ImageView backView;

    private MyListView goodsListView;
    private SelectedGoodsAdapter goodsAdapter;

    /**
     * Parsed goods; empty when the extra is missing or empty, or has no "goods" array.
     */
    private ArrayList<GOODS> goods = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the gifts layout, so the list and save button below are looked up by that
        // layout's ids, mlv_gifts_list and btn_selected_save.
        setContentView(R.layout.sk_act_selected_gifts);

        String goodsStr = getIntent().getStringExtra("goods");
        if(!TextUtils.isEmpty(goodsStr)){
            try {
                JSONObject object = new JSONObject(goodsStr);
                JSONArray array = object.optJSONArray("goods");

                // With the list cleared first, a JSON error partway through keeps only the goods
                // parsed before it; the error is printed and the screen still shows.
                goods.clear();
                if(array!=null&&array.length()>0){
                    for (int i = 0; i < array.length(); i++) {
                        GOODS good = GOODS.fromJson(array.getJSONObject(i));
                        goods.add(good);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        applyNavigationBarStyle();

    }

    private void applyNavigationBarStyle(){
        titleText = (TextView) findViewById(R.id.top_view_text);
        titleText.setText(resources.getText(R.string.sk_selected_goods));
        backView = (ImageView) findViewById(R.id.top_view_back);
        goodsListView = (MyListView) findViewById(R.id.mlv_gifts_list);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        // Confirming hands the picks back to the chooser that opened this list (result 100).
        findViewById(R.id.btn_selected_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The original string is passed back rather than rebuilt from the list; "goodsnum"
                // is the parsed size, e.g. 4 for a four-object array, or 0 when the string is not
                // a JSON object.
                setResult(100, new Intent().putExtra("goods", getIntent().getStringExtra("goods"))
                        .putExtra("goodsnum", goods.size()));
                finish();
            }
        });
        // Created only once, over the goods list parsed in onCreate.
        if(goodsAdapter==null) {
            goodsAdapter = new SelectedGoodsAdapter(this, goods);
        }
        goodsListView.setAdapter(goodsAdapter);
    }

}
