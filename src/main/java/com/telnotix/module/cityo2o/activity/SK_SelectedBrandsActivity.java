/*
 * Shows the brands handed in through the "brands" extra and lets the user confirm them. onCreate
 * parses that extra as a JSON object whose "brands" array becomes Brand items.
 * applyNavigationBarStyle then wires back, save and the list adapter over those items. Save
 * returns the received JSON string unchanged, together with the parsed count.
 */
package com.telnotix.module.cityo2o.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.base.model.cityo2o.Brand;
import com.telnotix.base.view.MyListView;
import com.telnotix.module.cityo2o.adapter.SelectedBrandsAdapter;
import com.telnotix.shopkeeper.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * List of brands passed in as JSON under the "brands" extra; save hands them back to the chooser.
 */
public class SK_SelectedBrandsActivity extends BaseActivity {
    private TextView titleText;
    private ImageView backView;

    private MyListView brandsListView;
    private SelectedBrandsAdapter brandsAdapter;

    /**
     * Holds the parsed brands; it stays empty when the extra is missing or empty, or has no
     * "brands" array.
     */
    private ArrayList<Brand> brands = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sk_act_selected_brands);

        String brands_info = getIntent().getStringExtra("brands");
        if(!TextUtils.isEmpty(brands_info)){
            try {
                JSONObject object = new JSONObject(brands_info);
                JSONArray array = object.optJSONArray("brands");

                // The list is cleared before the loop, so a JSON error partway through leaves only
                // the brands parsed before it; the error is printed and the screen still opens.
                brands.clear();
                if(array!=null&&array.length()>0){
                    for (int i = 0; i < array.length(); i++) {
                        Brand brand = Brand.fromJson(array.getJSONObject(i));
                        brands.add(brand);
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
        titleText.setText(resources.getText(R.string.sk_selected_brands));
        backView = (ImageView) findViewById(R.id.top_view_back);
        brandsListView = (MyListView) findViewById(R.id.mlv_brands_list);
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
                // The extra goes back exactly as received, not rebuilt from the list. "brandsnum"
                // is the count parsed here: an array of 3 objects gives 3, and an unparsable
                // object gives 0.
                setResult(100, new Intent().putExtra("brands", getIntent().getStringExtra("brands"))
                        .putExtra("brandsnum", brands.size()));
                finish();
            }
        });
        // Built once over the same list instance, so the adapter shows the items parsed in
        // onCreate.
        if(brandsAdapter==null) {
            brandsAdapter = new SelectedBrandsAdapter(this, brands);
        }
        brandsListView.setAdapter(brandsAdapter);
    }

}
