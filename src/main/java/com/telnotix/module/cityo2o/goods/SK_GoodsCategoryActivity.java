/*
 * Lets the user pick a goods category by walking down a category tree, then saves the choice onto
 * an existing goods item or passes it to the next step of adding one. The current path is kept as
 * two parallel lists, categoryNames and categoryIds, seeded with an "all" root of id 0. The list
 * shows the children of one category, found by scanning categoryLoader.categories for a matching
 * parent id once the category request answers. Drilling in pushes onto the path and back pops it.
 * The confirm button acts on selectedCategoryId.
 */
package com.telnotix.module.cityo2o.goods;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnotix.base.model.cityo2o.CATEGORY;
import com.telnotix.base.model.cityo2o.GOODSDETAIL;
import com.telnotix.base.model.common.ApiResponse;
import com.telnotix.base.model.common.RequestInfo;
import com.telnotix.base.request.CategoryApi;
import com.telnotix.base.request.GoodsRequest;
import com.telnotix.base.view.TelnoTixTopView;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.module.cityo2o.activity.BaseActivity;
import com.telnotix.module.cityo2o.adapter.CategoryAdapter;
import com.telnotix.shopkeeper.R;
import com.telnotix.util.AnimationUtil;
import com.telnotix.util.PriceUtil;
import com.telnotix.util.httputil.ResponseHandler;

import java.util.ArrayList;

public class SK_GoodsCategoryActivity extends BaseActivity implements ResponseHandler {

    @BindView(R.id.goodscategory_topview)
    TelnoTixTopView goodscategoryTopview;
    @BindView(R.id.tv_filter_name)
    TextView tvFilterName;
    @BindView(R.id.lv_category)
    ListView lvCategory;

    /**
     * Category list of the goods being edited, read from the intent in initViews(); it stays null
     * when no goods was passed.
     */
    private ArrayList<CATEGORY> goodsCategories;
    /**
     * Backing list of the adapter; it is cleared and refilled in place so the adapter keeps the
     * same list object.
     */
    private ArrayList<CATEGORY> displayedCategories = new ArrayList<>();
    private CategoryAdapter categoryAdapter;
    /**
     * Parallel with categoryIds: index 0 is the "all" root with id 0, and each later entry is a
     * level the user drilled into.
     */
    private ArrayList<String> categoryNames = new ArrayList<>();
    private ArrayList<Integer> categoryIds = new ArrayList<>();
    /**
     * 0 means nothing is chosen, and onClick() refuses to continue in that case.
     */
    private int selectedCategoryId;
    /**
     * Parent whose children are listed when the categories first arrive; it is set from the goods'
     * category list in applyNavigationBarStyle(), otherwise it stays 0.
     */
    private int parentCategoryId;
    private GoodsRequest goodsUpdater;
    private CategoryApi categoryLoader;
    private GOODSDETAIL goodsDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.sk_act_goods_category);
        ButterKnife.bind(this);

        initListeners();
        applyNavigationBarStyle();

        goodsUpdater = new GoodsRequest(this);
        goodsUpdater.addResponseListener(this);

        categoryLoader = new CategoryApi(this);
        categoryLoader.addResponseListener(this);
        // The list stays empty until onReceive() gets the answer to this request.
        categoryLoader.requestCategories(session, shopApi);
    }

    private void applyNavigationBarStyle() {

        categoryNames.add(resources.getString(R.string.sk_filter_all));
        categoryIds.add(0);

        // For a list of three entries A, B, C: A and B are appended to the path after the root,
        // C's cat_id becomes selectedCategoryId, and C's parent_id becomes parentCategoryId.
        if (goodsCategories != null && goodsCategories.size() > 0) {
            for (int i = 0; i < goodsCategories.size() - 1; i++) {
                categoryNames.add(goodsCategories.get(i).getCat_name());
                categoryIds.add(goodsCategories.get(i).getCat_id());
            }
            parentCategoryId = goodsCategories.get(goodsCategories.size() - 1).getParent_id();
            selectedCategoryId = goodsCategories.get(goodsCategories.size() - 1).getCat_id();
        }

        categoryAdapter = new CategoryAdapter(displayedCategories, this);
        lvCategory.setAdapter(categoryAdapter);
        lvCategory.setLayoutAnimation(AnimationUtil.createLayoutAnimation(this, 1001));
        categoryAdapter.setListener(new CategoryAdapter.OnCategoryClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                CATEGORY category = categoryAdapter.getCategory(position);
                // The adapter reports which child view was tapped: the name selects that category,
                // and the right-hand area drills into its children.
                switch (v.getId()) {
                    case R.id.filter_name:
                        selectedCategoryId = category.getCat_id();
                        updateSelection();
                        categoryAdapter.notifyDataSetChanged();
                        break;

                    case R.id.ll_right_filter:
                        // Both lists are pushed together so they stay the same length, which
                        // goBackOneLevel() relies on when it pops them.
                        categoryIds.add(category.getCat_id());
                        categoryNames.add(category.getCat_name());
                        tvFilterName.setText(buildFilterPath());
                        // The new level lists every loaded category whose parent is the tapped
                        // one; a category with no children leaves the list empty.
                        displayedCategories.clear();
                        for (int i = 0; i < categoryLoader.categories.size(); i++) {
                            if (categoryLoader.categories.get(i).getParent_id() == category.getCat_id()) {
                                displayedCategories.add(categoryLoader.categories.get(i));
                            }
                        }
                        // Moving forward uses one layout animation value and going back uses
                        // another.
                        lvCategory.setLayoutAnimation(AnimationUtil.createLayoutAnimation(SK_GoodsCategoryActivity.this, 1001));
                        categoryAdapter.notifyDataSetChanged();
                        break;
                }
            }
        });
    }

    @Override
    public void initViews() {
        goodsDetail = (GOODSDETAIL) getIntent().getSerializableExtra("goods");
        if (goodsDetail != null) {
            goodsCategories = goodsDetail.getCategory();
        }

    }

    @Override
    public void initListeners() {

        super.initListeners();

        goodscategoryTopview.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBackOneLevel();
            }
        });
        goodscategoryTopview.setTitleText(R.string.sk_goods_category);
    }

    /**
     * Pops the last path entry from both lists and relists the children of the new last id. With
     * only the root left, the screen closes instead. Both the top bar arrow and the back key come
     * here.
     */
    private void goBackOneLevel() {
        // 已在根目录时直接关闭页面
        if (categoryIds.size() == 1) {
            finish();

        } else {
            categoryNames.remove(categoryNames.size() - 1);
            categoryIds.remove(categoryIds.size() - 1);
            tvFilterName.setText(buildFilterPath());
            displayedCategories.clear();
            for (int i = 0; i < categoryLoader.categories.size(); i++) {
                if (categoryLoader.categories.get(i).getParent_id() == categoryIds.get(categoryIds.size() - 1)) {
                    displayedCategories.add(categoryLoader.categories.get(i));
                }

            }
            lvCategory.setLayoutAnimation(AnimationUtil.createLayoutAnimation(SK_GoodsCategoryActivity.this, 1002));
            categoryAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBackOneLevel();
        }
        return true;
    }

    /**
     * Marks as chosen only the displayed category whose id equals selectedCategoryId, and clears
     * the flag on the rest. When a match is found, the label becomes the path plus that name: path
     * All>Food and selection Tea give All>Food>Tea. If the selection is not in the current level,
     * the label is left as it was.
     */
    private void updateSelection() {

        for (int i = 0; i < displayedCategories.size(); i++) {
            if (displayedCategories.get(i).getCat_id() == selectedCategoryId) {
                String filterName = buildFilterPath() + ">" + displayedCategories.get(i).getCat_name();
                tvFilterName.setText(filterName);
                displayedCategories.get(i).setChoose(true);
            } else {
                displayedCategories.get(i).setChoose(false);
            }
        }
    }

    /**
     * Joins the names with ">" and drops the trailing separator, so [All, Food] gives All>Food; an
     * empty list gives an empty string.
     */
    private String buildFilterPath() {

        StringBuilder filterPath = new StringBuilder();
        for (int i = 0; i < categoryNames.size(); i++) {
            filterPath.append(categoryNames.get(i));
            filterPath.append(">");
        }
        if (categoryNames.size() > 0) {
            filterPath.deleteCharAt(filterPath.length() - 1);
        }

        return filterPath.toString();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onReceive(String url, String content, ApiResponse result, RequestInfo request) {

        switch (url) {
            // The first listing uses parentCategoryId rather than the path's last id, then
            // updateSelection() marks the preselected category.
            case "admin/goods/category":
                if (result.getSucceed() == 1) {
                    displayedCategories.clear();
                    for (int i = 0; i < categoryLoader.categories.size(); i++) {
                        if (categoryLoader.categories.get(i).getParent_id() == parentCategoryId) {
                            displayedCategories.add(categoryLoader.categories.get(i));
                        }
                    }
                    updateSelection();
                    categoryAdapter.notifyDataSetChanged();
                } else {
                    new MessageToast(SK_GoodsCategoryActivity.this, result.getErrorDesc()).show();
                }
                break;

            // Answer to the save sent from onClick(); success reports RESULT_OK to the caller and
            // closes the screen.
            case "admin/goods/update":
                if (result.getSucceed() == 1) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    new MessageToast(SK_GoodsCategoryActivity.this, result.getErrorDesc()).show();
                }
                break;

        }

    }

    @OnClick(R.id.btn_goods_basicinfo_preview)
    public void onClick() {
        // selectedCategoryId is set only by tapping a name or from the goods' category list, so 0
        // here means neither happened.
        if (selectedCategoryId == 0) {
            new MessageToast(this, R.string.sk_goods_category_null).show();
        } else {
            // When a goods item is present, the new category is saved on it and its other shown
            // fields are passed along unchanged; otherwise the screen closes and hands the id to
            // the next adding step.
            if (goodsDetail != null) {
                goodsUpdater.updateGoods(goodsDetail.getGoods_id(), goodsDetail.getName(), String.valueOf(selectedCategoryId),
                        goodsDetail.getMerchant_category_id(), PriceUtil.formatPrice(goodsDetail.getShop_price()), goodsDetail.getStock(), "goods_image", "");
            } else {
                // The two next screens get the id as different types, an int for the merchant
                // category screen and a String for the basic info screen, so each must read the
                // matching type.
                if (DeviceInfo.goodsAddMode == 1) {
                    finish();
                    Intent intent = new Intent(SK_GoodsCategoryActivity.this, SK_GoodsMerchantCategoryActivity.class);
                    intent.putExtra("category_id", selectedCategoryId);
                    startActivity(intent);
                } else {
                    finish();
                    Intent intent = new Intent(SK_GoodsCategoryActivity.this, SK_GoodsBasicInfoActivity.class);
                    intent.putExtra("category_id", String.valueOf(selectedCategoryId));
                    startActivity(intent);
                }
            }
        }
    }
}
