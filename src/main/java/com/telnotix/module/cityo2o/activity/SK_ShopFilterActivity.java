/*
 * Shows a shop's top-level goods categories so the user can pick one as a filter. onCreate reads
 * uid, sid and the shop API base from the "sk_userInfo" preferences, builds the session request
 * and wires the views before asking for categories. The reply arrives in onReceive, which keeps
 * level-0 entries, flags the one named by the "category" extra and refreshes the adapter. Tapping
 * a name posts the chosen category id on the EventBus with code 52 and closes the screen.
 */
package com.telnotix.module.cityo2o.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.telnotix.base.model.cityo2o.CATEGORY;
import com.telnotix.base.model.cityo2o.UserSession;
import com.telnotix.base.model.common.ApiResponse;
import com.telnotix.base.model.common.RequestInfo;
import com.telnotix.base.request.GoodsListRequest;
import com.telnotix.module.cityo2o.adapter.CategoryFilterAdapter;
import com.telnotix.shopkeeper.R;
import com.telnotix.util.event.ExtendedResult;
import com.telnotix.util.httputil.ResponseHandler;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

public class SK_ShopFilterActivity extends BaseActivity implements ResponseHandler{

    private TextView titleView;
    private ImageView backView;
    private ListView listView;

    private UserSession request;
    /**
     * The list handed to the adapter; onReceive appends to it and then calls notifyDataSetChanged
     * to redraw.
     */
    private ArrayList<CATEGORY> categories;
    private CategoryFilterAdapter adapter;
    private SharedPreferences prefs;
    private String uid;
    private String sid;
    private String shopApi;
    private String categoryName;

    private GoodsListRequest categoryApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sk_act_shop_filter);
        prefs = getSharedPreferences("sk_userInfo", MODE_PRIVATE);
        uid = prefs.getString("uid", "");
        sid = prefs.getString("sid", "");
        shopApi = prefs.getString("shopapi", "");

        request = new UserSession();
        request.setUid(uid);
        request.setSid(sid);

        categories = new ArrayList<CATEGORY>();
        // Name of the caller's current category, compared against each cat_name to pre-mark its
        // row.
        categoryName = getIntent().getStringExtra("category");

        if (categoryApi == null) {
            categoryApi = new GoodsListRequest(SK_ShopFilterActivity.this);
            categoryApi.setResponseHandler(this);
        }

        // The adapter is built here, before the request goes out, so onReceive has an adapter to
        // refresh.
        applyNavigationBarStyle();
        categoryApi.requestCategories(request,shopApi);
    }

    private void applyNavigationBarStyle() {

        titleView=(TextView)findViewById(R.id.top_view_text);
        backView=(ImageView)findViewById(R.id.top_view_back);
        listView=(ListView)findViewById(R.id.listView);

        titleView.setText(resources.getText(R.string.sk_filter_shop));
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        if (adapter == null) {
            adapter = new CategoryFilterAdapter(categories, SK_ShopFilterActivity.this);
        }
        listView.setAdapter(adapter);

        adapter.setOnItemClickListener(new CategoryFilterAdapter.OnCategoryClickListener() {
            @Override
            public void onItemClick(View v, int position) {

                if (v.getId() == R.id.filter_name) {
                    // Only taps on the name view count; a row with cat_id 7 posts "7" as the
                    // string result.
                    EventBus.getDefault().post(new ExtendedResult("" + adapter.categories.get(position).getCat_id(), 52));
                    finish();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onReceive(String url, String content, ApiResponse response, RequestInfo request) {

        // Other URLs or a status other than 1 are ignored, leaving the list as it was.
        if (url.equals("admin/goods/category")) {
            if (response.getStatus() == 1) {

                ArrayList<CATEGORY> mCategoriesCopy = new ArrayList<CATEGORY>();
                // Filtering works on a new list, so the request object's own categories list is
                // not changed.
                mCategoriesCopy.addAll(categoryApi.categories);
                // keep only top-level categories and mark the one passed in by the caller
                for (int i = 0;i<mCategoriesCopy.size();i++){
                    // With levels 0, 1, 0 only the first and third entries are added, so
                    // subcategories never show.
                    if (mCategoriesCopy.get(i).getLevel() == 0){
                        if (categoryName.equals(mCategoriesCopy.get(i).getCat_name())){
                            mCategoriesCopy.get(i).setChoose(true);
                        }
                        categories.add(mCategoriesCopy.get(i));
                    }
                }

                adapter.notifyDataSetChanged();
            }
        }
    }
}
