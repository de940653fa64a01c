/*
 * Shows, read-only, the gifts handed in as a JSON object under the "gift" extra. onCreate parses
 * that object's "gift" array into GOODS items before applyNavigationBarStyle binds them to the
 * list. The only action is back, so no result is set for the caller.
 */
package com.telnotix.module.cityo2o.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.base.model.cityo2o.GOODS;
import com.telnotix.base.view.MyListView;
import com.telnotix.module.cityo2o.adapter.SelectedGiftsAdapter;
import com.telnotix.shopkeeper.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SK_SelectedGiftsActivity extends BaseActivity {
    private TextView titleText;
    private ImageView backView;

    private MyListView giftsListView;
    private SelectedGiftsAdapter giftsAdapter;

    /**
     * Parsed gifts; left empty when the extra is missing or empty, or has no "gift" array.
     */
    private ArrayList<GOODS> gifts = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sk_act_selected_gifts);

        String gift = getIntent().getStringExtra("gift");
        if(!TextUtils.isEmpty(gift)){
            try {
                JSONObject object = new JSONObject(gift);
                JSONArray array = object.optJSONArray("gift");

                // Cleared before parsing, so a JSON error mid-array leaves the gifts read up to
                // that point; the exception is only printed.
                gifts.clear();
                if(array!=null&&array.length()>0){
                    for (int i = 0; i < array.length(); i++) {
                        GOODS brand = GOODS.fromJson(array.getJSONObject(i));
                        gifts.add(brand);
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
        titleText.setText(resources.getText(R.string.sk_discount_setting_gift_selected));
        backView = (ImageView) findViewById(R.id.top_view_back);
        giftsListView = (MyListView) findViewById(R.id.mlv_gifts_list);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        // The adapter is made once over the gifts list filled in onCreate.
        if(giftsAdapter==null) {
            giftsAdapter = new SelectedGiftsAdapter(this, gifts);
        }
        giftsListView.setAdapter(giftsAdapter);
    }

}
