package com.telnotix.module.cityo2o.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.telnotix.base.BaseFragmentActivity;
import com.telnotix.consts.OrderType;
import com.telnotix.shopkeeper.R;

/**
 * Search box whose results show in this screen: for the "order" type the orders whose number or
 * consignee holds the words, for "return" the return requests of such orders. Leaving answers 100
 * with "KEYWORDS".
 */
public class SK_SearchActivity extends BaseFragmentActivity {

    private EditText input;
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sk_act_search);
        type = getIntent().getStringExtra("type");
        input = (EditText) findViewById(R.id.search_input);
        input.setText(getIntent().getStringExtra("KEYWORDS"));
        input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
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
        OrdersFragment results = OrdersFragment.newInstance("return".equals(type) ? OrderType.RETURN : OrderType.ALL, false);
        results.getArguments().putString("keywords", keywords);
        getSupportFragmentManager().beginTransaction().replace(R.id.search_results, results).commit();
    }

    @Override
    public void finish() {
        setResult(100, new Intent().putExtra("KEYWORDS", input.getText().toString().trim()));
        super.finish();
        overridePendingTransition(R.anim.animation_2, R.anim.animation_1);
    }
}
