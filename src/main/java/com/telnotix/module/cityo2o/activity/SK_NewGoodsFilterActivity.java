/*
 * Lets the user pick a goods category from a tree loaded from the server and choose a sort order,
 * then returns both to the caller. sends holds every loaded category, categories holds only the
 * level being browsed, and titles with ids form a parallel breadcrumb stack rooted at an
 * all-categories entry with id 0. Tapping a name selects it, tapping its right part descends, and
 * back pops one level or closes at the root. A previous selection passed in is restored into the
 * breadcrumb, and confirming sends the id, name, path and sort type back with RESULT_OK.
 */
package com.telnotix.module.cityo2o.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnotix.base.request.CategoryApi;
import com.telnotix.base.model.cityo2o.CATEGORY;
import com.telnotix.base.model.cityo2o.CATEGORY_DETAIL;
import com.telnotix.base.model.common.ApiResponse;
import com.telnotix.base.model.common.RequestInfo;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.module.cityo2o.adapter.CategoryAdapter;
import com.telnotix.shopkeeper.R;
import com.telnotix.util.AnimationUtil;
import com.telnotix.util.httputil.ResponseHandler;

import java.util.ArrayList;

/**
 * 分类弹窗
 */
public class SK_NewGoodsFilterActivity extends BaseActivity implements View.OnClickListener, ResponseHandler {
    @BindView(R.id.tv_filter_price_desc)
    TextView tvFilterPriceDesc;
    @BindView(R.id.tv_filter_price_asc)
    TextView tvFilterPriceAsc;
    @BindView(R.id.tv_filter_click_desc)
    TextView tvFilterClickDesc;
    @BindView(R.id.tv_filter_click_asc)
    TextView tvFilterClickAsc;
    @BindView(R.id.tv_filter_name)
    TextView tvFilterName;
    @BindView(R.id.filter_list)
    ListView filterList;
    private CategoryAdapter categoryAdapter;// 分类列表适配器
    private ArrayList<CATEGORY> categories = new ArrayList<>(); // 展示所要用的数据集合
    private ArrayList<CATEGORY> sends = new ArrayList<>();//请求回到的所有分类数据
    /**
     * Rebuilt only by updateSelection: the breadcrumb categories found in sends plus the selected
     * visible category. This is the path sent back on confirm.
     */
    private ArrayList<CATEGORY> results = new ArrayList<>();//选中的分类路径
    private ArrayList<CATEGORY> lastCategories;//上一个页面的筛选数据
    private CategoryApi categoryManager;//分类请求

    /**
     * titles and ids are always changed together and stay the same length. Index 0 is the root
     * with id 0, and handleBack treats a size of 1 as being at the root.
     */
    private ArrayList<String> titles = new ArrayList<>(); // 标题数据集合
    private ArrayList<Integer> ids = new ArrayList<>(); // 分类id数据集合
    /**
     * id is the selected category and parentId the level shown when data first arrives. Both stay
     * 0 when no previous selection is passed, and 0 is the parent id of the top level.
     */
    private int id;
    private int parentId;
    private String cat_name;//选中的分类名

    /**
     * The onClick handlers set this to sort_order, price_desc, price_asc, click_desc or click_asc.
     * sort_order leaves no sort button highlighted.
     */
    private String sort_type = "sort_order";//筛选类型

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sk_act_new_goods_filter);
        ButterKnife.bind(this);
        categoryManager = new CategoryApi(this);
        // The listener is registered before either request is sent so that onReceive gets the
        // reply.
        categoryManager.addResponseListener(this);

        // This needs the views bound above, and it creates the adapter that onReceive later
        // refreshes.
        applyNavigationBarStyle();

        // 根据店铺类型请求不同的分类接口
        if (DeviceInfo.storeType == 1) {
            categoryManager.requestMerchantCategories();
        } else {
            categoryManager.requestCategories(session, shopApi);
        }

    }

    @Override
    public void initViews() {
        Intent intent = getIntent();
        CATEGORY_DETAIL mData = (CATEGORY_DETAIL) intent.getSerializableExtra("category");
        sort_type = intent.getStringExtra("filter");
        // A missing or empty extra falls back to sort_order, so the equals and switch calls on
        // sort_type get a non-null value.
        if (TextUtils.isEmpty(sort_type)) sort_type = "sort_order";
        if (mData != null)
            lastCategories = mData.getCategory();//上一个页面的筛选数据
    }

    private void applyNavigationBarStyle() {

        updateSortButtons();

        titles.add(resources.getString(R.string.sk_filter_all));
        ids.add(0);
        // Every entry but the last becomes a breadcrumb level, and the last becomes the selection.
        // For example, a path A, B, C gives titles root, A, B with their ids, selects C and sets
        // parentId to C's parent, so C's siblings are listed once the data arrives.
        if (lastCategories != null && lastCategories.size() > 0) {
            for (int i = 0; i < lastCategories.size() - 1; i++) {
                titles.add(lastCategories.get(i).getCat_name());
                ids.add(lastCategories.get(i).getCat_id());
            }
            id = lastCategories.get(lastCategories.size() - 1).getCat_id();
            parentId = lastCategories.get(lastCategories.size() - 1).getParent_id();
            cat_name = lastCategories.get(lastCategories.size() - 1).getCat_name();
        }

        categoryAdapter = new CategoryAdapter(categories, this);
        filterList.setAdapter(categoryAdapter);
        filterList.setLayoutAnimation(AnimationUtil.createLayoutAnimation(this, 1001));
        categoryAdapter
                .setOnCategoryClickListener(new CategoryAdapter.OnCategoryClickListener() {
                    @Override
                    public void onItemClick(View v, int position) {

                        CATEGORY node = categoryAdapter.getCategory(position);
                        switch (v.getId()) {
                            // Tapping the name selects this category at the current level without
                            // descending; the breadcrumb is left as it is.
                            case R.id.filter_name:
                                //点击的是标题本身，选中该分类的id
                                id = node.getCat_id();
                                cat_name = node.getCat_name();
                                updateSelection();
                                categoryAdapter.notifyDataSetChanged();
                                break;
                            // Tapping the right part descends: the category is pushed onto the
                            // breadcrumb and the list is refilled with its direct children from
                            // sends. The selected id is not changed.
                            case R.id.ll_right_filter:
                                ids.add(node.getCat_id());
                                titles.add(node.getCat_name());

                                tvFilterName.setText(buildCategoryPath());

                                categories.clear();
                                for (int i = 0; i < sends.size(); i++) {
                                    if (sends.get(i).getParent_id() == node.getCat_id()) {
                                        categories.add(sends.get(i));
                                    }
                                }

                                filterList.setLayoutAnimation(AnimationUtil.createLayoutAnimation(SK_NewGoodsFilterActivity.this, 1001));
                                categoryAdapter.notifyDataSetChanged();
                                break;
                            default:
                                break;
                        }
                    }
                });
    }

    // 更新选中的状态
    private void updateSelection() {
        // Breadcrumb ids are matched against all of sends, skipping the root id 0, so results
        // starts with the path levels in breadcrumb order.
        results.clear();
        for (int i = 0; i < ids.size(); i++) {
            for (int j = 0; j < sends.size(); j++) {
                if (ids.get(i) == sends.get(j).getCat_id() && ids.get(i) != 0) {
                    results.add(sends.get(j));
                }
            }
        }
        // Clearing the flag on every loaded category also clears it on the visible ones, because
        // categories holds the same objects taken from sends.
        for (int i = 0; i < sends.size(); i++) {
            sends.get(i).setChoose(false);
        }
        for (int i = 0; i < categories.size(); i++) {
            // Only a category at the visible level can be selected. If id is not among them,
            // results holds just the path and the header text is left unchanged.
            if (categories.get(i).getCat_id() == id) {
                results.add(categories.get(i));
                // For example, breadcrumb root, A with selected B shows root>A>B.
                String path = this.buildCategoryPath() + ">" + categories.get(i).getCat_name();
                tvFilterName.setText(path);

                // 更改选中项的状态
                categories.get(i).setChoose(true);
            } else {
                // 更改选中项的状态
                categories.get(i).setChoose(false);
            }
        }

    }

    // 标题的返回键操作
    private void handleBack() {
        // At the root the screen closes. Otherwise one level is popped and the list shows the
        // children of the new last id; for example, ids 0, 5, 9 become 0, 5 and the children of 5
        // are listed.
        if (ids.size() == 1) {
            finish();
            overridePendingTransition(R.anim.push_top_in, R.anim.push_top_out);
        } else {
            titles.remove(titles.size() - 1); // 删除最后一个标题
            ids.remove(ids.size() - 1); // 删除最后一个标题id
            tvFilterName.setText(buildCategoryPath());
            //刷新分类
            categories.clear();
            for (int i = 0; i < sends.size(); i++) {
                if (sends.get(i).getParent_id() == ids.get(ids.size() - 1)) {
                    categories.add(sends.get(i));
                }
            }
            filterList.setLayoutAnimation(AnimationUtil.createLayoutAnimation(SK_NewGoodsFilterActivity.this, 1002));
            categoryAdapter.notifyDataSetChanged();

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();
        }
        // Returns true for every key, so each key event is reported as handled, though only back
        // has an effect.
        return true;
    }

    // 根据点击项生成对应的标题路径
    private String buildCategoryPath() {
        // Joins the breadcrumb titles with >, so root, A, B gives root>A>B. An empty breadcrumb
        // gives an empty string.
        StringBuilder path = new StringBuilder();
        for (int i = 0; i < titles.size(); i++) {
            path.append(titles.get(i));
            if (i != titles.size() - 1) {
                path.append(">");
            }
        }
        return path.toString();
    }

    @Override
    public void onReceive(String url, String content, ApiResponse response, RequestInfo request) {
        switch (url) {
            case "admin/goods/category":
            case "admin/goods/merchant/category/list":
                // Only a succeed value of 1 replaces the data. Otherwise the error text is shown
                // and the current lists stay as they were.
                if (response.getSucceed() == 1) {
                    categories.clear();
                    sends.clear();
                    if (DeviceInfo.storeType == 1) {
                        sends.addAll(categoryManager.merchantCategories);
                    } else {
                        sends.addAll(categoryManager.categories);
                    }
                    // parentId is 0 unless a previous selection set it, so the first load shows
                    // either the top level or the level of the restored selection.
                    for (int i = 0; i < sends.size(); i++) {
                        if (sends.get(i).getParent_id() == parentId) {
                            categories.add(sends.get(i));
                        }
                    }
                    // Now that sends is filled, this restores results, the check mark and the
                    // header path for the restored selection.
                    updateSelection();
                    categoryAdapter.notifyDataSetChanged();
                } else {
                    new MessageToast(this, response.getErrorDesc()).show();
                }
                break;
        }
    }

    //更新筛选按钮的样式
    private void updateSortButtons() {
        // All four buttons are reset to the plain style first, so at most one ends up highlighted.
        tvFilterPriceDesc.setTextColor(resources.getColor(R.color.text_login_color));
        tvFilterPriceDesc.setBackgroundResource(R.drawable.shape_rad15_gray_stroke_white_solid);
        tvFilterPriceAsc.setTextColor(resources.getColor(R.color.text_login_color));
        tvFilterPriceAsc.setBackgroundResource(R.drawable.shape_rad15_gray_stroke_white_solid);
        tvFilterClickDesc.setTextColor(resources.getColor(R.color.text_login_color));
        tvFilterClickDesc.setBackgroundResource(R.drawable.shape_rad15_gray_stroke_white_solid);
        tvFilterClickAsc.setTextColor(resources.getColor(R.color.text_login_color));
        tvFilterClickAsc.setBackgroundResource(R.drawable.shape_rad15_gray_stroke_white_solid);

        switch (sort_type) {
            case "price_desc":
                tvFilterPriceDesc.setTextColor(resources.getColor(R.color.my_red));
                tvFilterPriceDesc.setBackgroundResource(R.drawable.shape_rad15_red_stroke_lightred_solid);
                break;
            case "price_asc":
                tvFilterPriceAsc.setTextColor(resources.getColor(R.color.my_red));
                tvFilterPriceAsc.setBackgroundResource(R.drawable.shape_rad15_red_stroke_lightred_solid);
                break;
            case "click_desc":
                tvFilterClickDesc.setTextColor(resources.getColor(R.color.my_red));
                tvFilterClickDesc.setBackgroundResource(R.drawable.shape_rad15_red_stroke_lightred_solid);
                break;
            case "click_asc":
                tvFilterClickAsc.setTextColor(resources.getColor(R.color.my_red));
                tvFilterClickAsc.setBackgroundResource(R.drawable.shape_rad15_red_stroke_lightred_solid);
                break;
        }
    }

    @Override
    @OnClick({R.id.ll_top_back, R.id.ll_top_null, R.id.tv_filter_price_desc, R.id.tv_filter_price_asc, R.id.tv_filter_click_desc,
            R.id.tv_filter_click_asc, R.id.tv_filter_clean, R.id.tv_filter_sure})
    public void onClick(View v) {
        switch (v.getId()) {
            // Each sort button toggles: pressing the active one returns to sort_order, and
            // pressing any other switches to that one.
            case R.id.tv_filter_price_desc://价格 从高到低
                if (sort_type.equals("price_desc")) {
                    sort_type = "sort_order";
                } else {
                    sort_type = "price_desc";
                }
                updateSortButtons();
                break;
            case R.id.tv_filter_price_asc://价格从低到高
                if (sort_type.equals("price_asc")) {
                    sort_type = "sort_order";
                } else {
                    sort_type = "price_asc";
                }
                updateSortButtons();
                break;
            case R.id.tv_filter_click_desc://点击从高到低
                if (sort_type.equals("click_desc")) {
                    sort_type = "sort_order";
                } else {
                    sort_type = "click_desc";
                }
                updateSortButtons();
                break;
            case R.id.tv_filter_click_asc://点击从低到高
                if (sort_type.equals("click_asc")) {
                    sort_type = "sort_order";
                } else {
                    sort_type = "click_asc";
                }
                updateSortButtons();
                break;
            case R.id.tv_filter_clean://清除
                // Resets the sort and the breadcrumb to the root, clears the selection to id 0
                // with an empty name, and lists the top-level categories before rebuilding results
                // and the check marks.
                sort_type = "sort_order";
                updateSortButtons();
                titles.clear();
                ids.clear();
                id = 0;
                cat_name = "";

                titles.add(resources.getString(R.string.sk_filter_all));
                tvFilterName.setText(titles.get(0));
                ids.add(0);
                categories.clear();
                for (int i = 0; i < sends.size(); i++) {
                    if (sends.get(i).getParent_id() == 0) {
                        categories.add(sends.get(i));
                    }
                }
                updateSelection();
                categoryAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_filter_sure://确定
                Intent intent = new Intent();
                // The id and name are those of the last tapped name, which need not be at the
                // level shown now. results carries the path from the last updateSelection call.
                intent.putExtra("category_id", id);
                intent.putExtra("category_name", cat_name);
                CATEGORY_DETAIL category_detail = new CATEGORY_DETAIL();
                category_detail.setCategory(results);
                intent.putExtra("category", category_detail);
                intent.putExtra("filter", sort_type);

                setResult(Activity.RESULT_OK, intent);
                finish();
                overridePendingTransition(R.anim.push_top_in, R.anim.push_top_out);
                break;

            case R.id.ll_top_back://返回键
                handleBack();
                break;
            case R.id.ll_top_null:
                // Closes without setting a result, whatever level is being browsed.
                finish();
                overridePendingTransition(R.anim.push_top_in, R.anim.push_top_out);
                break;
        }
    }
}
