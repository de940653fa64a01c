/*
 * Builds the goods filter's list from a fixed "All" entry plus the category JSON saved in the
 * "CATEGORY" prefs, marks the current category and reports a tap through EventBus. No network is
 * used. Every exit posts a code 50 event, so the receiver learns both of a choice and of a plain
 * close.
 */
package com.telnotix.module.cityo2o.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.telnotix.base.model.cityo2o.CATEGORY;
import com.telnotix.module.cityo2o.adapter.CategoryFilterAdapter;
import com.telnotix.shopkeeper.R;
import com.telnotix.util.event.ExtendedResult;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The goods tab's category filter: "All" and the categories the goods tab stored in the "CATEGORY"
 * prefs, the current one ("outid") marked. A choice posts its name (code 51) and "label===id"
 * (code 50); back posts an empty code 50, which only closes the filter.
 */
public class SK_GoodsFilterActivity extends BaseActivity {
    private final ArrayList<CATEGORY> categories = new ArrayList<CATEGORY>();
    private CategoryFilterAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sk_act_shop_filter);
        // 0 when the extra is absent, which marks the "All" entry as chosen.
        int outId = getIntent().getIntExtra("outid", 0);
        ((TextView) findViewById(R.id.top_view_text)).setText(getIntent().getStringExtra("title"));
        ((ImageView) findViewById(R.id.top_view_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new ExtendedResult("", 50));
                finish();
            }
        });
        // Malformed stored JSON throws inside this block. Entries added before the throw stay
        // listed and are still marked below.
        try {
            categories.add(CATEGORY.fromJson(new JSONObject().put("cat_id", 0)
                    .put("cat_name", resources.getString(R.string.sk_filter_all))));
            // With nothing stored, the default "{}" has no "category" array, optJSONArray gives
            // null and only "All" is listed.
            JSONArray stored = new JSONObject(getSharedPreferences("CATEGORY", MODE_PRIVATE)
                    .getString("data", "{}")).optJSONArray("category");
            for (int i = 0; stored != null && i < stored.length(); i++) {
                categories.add(CATEGORY.fromJson(stored.optJSONObject(i)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        for (CATEGORY category : categories) {
            category.setChoose(category.getCat_id() == outId);
        }
        adapter = new CategoryFilterAdapter(categories, this);
        adapter.setOnItemClickListener(new CategoryFilterAdapter.OnCategoryClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Taps on any other view of a row are ignored.
                if (v.getId() == R.id.filter_name) {
                    CATEGORY chosen = adapter.categories.get(position);
                    // Example: a category "Tea" with id 7 posts "Tea" as code 51 and "Tea===7" as
                    // code 50. "All" posts its own name and "===0".
                    String label = chosen.getCat_id() == 0 ? "" : chosen.getCat_name();
                    EventBus.getDefault().post(new ExtendedResult(chosen.getCat_name(), 51));
                    EventBus.getDefault().post(new ExtendedResult(label + "===" + chosen.getCat_id(), 50));
                    finish();
                }
            }
        });
        ((ListView) findViewById(R.id.listView)).setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        // System back posts the same empty code 50 as the top bar's back arrow.
        EventBus.getDefault().post(new ExtendedResult("", 50));
        super.onBackPressed();
    }
}
