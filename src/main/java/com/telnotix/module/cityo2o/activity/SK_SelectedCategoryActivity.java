/*
 * Shows the categories handed in through the "category" extra and lets the user confirm them.
 * onCreate parses that extra as a JSON object whose "category" array becomes CATEGORY items, then
 * applyNavigationBarStyle wires back, save and the adapter over that list. Save returns the
 * received JSON string untouched along with how many entries were parsed.
 */
package com.telnotix.module.cityo2o.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.base.model.cityo2o.CATEGORY;
import com.telnotix.base.view.MyListView;
import com.telnotix.module.cityo2o.adapter.SelectedCategoryAdapter;
import com.telnotix.shopkeeper.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * List of categories passed in as JSON under the "category" extra; save hands them back to the
 * chooser.
 */
public class SK_SelectedCategoryActivity extends BaseActivity {
    private TextView titleText;
    private ImageView backView;

    private MyListView categoryListView;
    private SelectedCategoryAdapter categoryAdapter;

    /**
     * Parsed categories; empty when the extra is missing or empty, or lacks a "category" array.
     */
    private ArrayList<CATEGORY> categories = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sk_act_selected_category);

        String category = getIntent().getStringExtra("category");
        if(!TextUtils.isEmpty(category)){
            try {
                JSONObject object = new JSONObject(category);
                JSONArray array = object.optJSONArray("category");

                // Clearing first means a JSON error midway keeps only the entries read before it;
                // the exception is printed and the screen opens anyway.
                categories.clear();
                if(array!=null&&array.length()>0){
                    for (int i = 0; i < array.length(); i++) {
                        CATEGORY cat = CATEGORY.fromJson(array.getJSONObject(i));
                        categories.add(cat);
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
        titleText.setText(resources.getText(R.string.sk_selected_category));
        backView = (ImageView) findViewById(R.id.top_view_back);
        categoryListView = (MyListView) findViewById(R.id.mlv_category_list);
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
                // The caller gets its own string back plus "categorynum", the size of the parsed
                // list; for example, two array objects give 2, and a string that is not a JSON
                // object gives 0.
                setResult(100, new Intent().putExtra("category", getIntent().getStringExtra("category"))
                        .putExtra("categorynum", categories.size()));
                finish();
            }
        });
        // The adapter wraps the categories list parsed in onCreate and is created only once.
        if(categoryAdapter==null) {
            categoryAdapter = new SelectedCategoryAdapter(this, categories);
        }
        categoryListView.setAdapter(categoryAdapter);
    }

}
