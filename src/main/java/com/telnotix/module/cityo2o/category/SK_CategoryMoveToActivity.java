/*
 * Lets the user pick a target category for goods chosen on the previous screen, then asks the
 * server to move them there. Categories are fetched once, and the screen shows the children of one
 * parent at a time, filtering the fetched list locally by parent id. Parallel stacks of parent ids
 * and names drive drill-down, the breadcrumb text and back navigation. A tap on a category name
 * asks for confirmation before the move request, and a successful move reply sets RESULT_OK and
 * closes the screen.
 */
package com.telnotix.module.cityo2o.category;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.base.request.CategoryApi;
import com.telnotix.base.model.cityo2o.CATEGORY;
import com.telnotix.base.model.common.ApiResponse;
import com.telnotix.base.model.common.RequestInfo;
import com.telnotix.base.view.MessageDialog;
import com.telnotix.base.view.TelnoTixTopView;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.module.cityo2o.activity.BaseActivity;
import com.telnotix.module.cityo2o.adapter.CategoryAdapter;
import com.telnotix.shopkeeper.R;
import com.telnotix.util.AnimationUtil;
import com.telnotix.util.httputil.ResponseHandler;

import java.util.ArrayList;

public class SK_CategoryMoveToActivity extends BaseActivity implements ResponseHandler {
    /**
     * Rebuilt on each name tap; the yes and no handlers reach the newest instance through this
     * field.
     */
    private MessageDialog confirmDialog;
    @BindView(R.id.goodscategory_topview)
    TelnoTixTopView goodscategoryTopview;
    @BindView(R.id.tv_filter_name)
    TextView tvFilterName;
    @BindView(R.id.lv_category)
    ListView lvCategory;
    /**
     * The adapter's backing list is only ever cleared and refilled in place, never replaced, so
     * the adapter always sees the current entries.
     */
    private ArrayList<CATEGORY> displayedCategories = new ArrayList<>();
    private CategoryAdapter categoryAdapter;
    /**
     * breadcrumbNames and parentIds grow and shrink together. Index 0 is the root, holding the
     * sk_filter_all name and parent id 0, and the last parentIds entry is the parent whose
     * children are listed.
     */
    private ArrayList<String> breadcrumbNames = new ArrayList<>();
    private ArrayList<Integer> parentIds = new ArrayList<>();
    private CategoryApi categoryPresenter;
    /**
     * Source category of the goods, sent with the move request along with goodsIds and the chosen
     * target.
     */
    private int categoryId;
    private String goodsIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sk_act_category_parents);
        ButterKnife.bind(this);
        initListeners();
        applyNavigationBarStyle();
        // The adapter is set up before the category request is made, so the reply has an adapter
        // to notify.
        categoryPresenter = new CategoryApi(this);
        categoryPresenter.setResponseHandler(this);
        // storeType picks which category source is requested and which list the filters read
        // later; the two branches must stay in step.
        if (DeviceInfo.storeType == 1) {
            categoryPresenter.requestMerchantCategories();
        } else {
            categoryPresenter.requestCategories(session, shopApi);
        }
    }

    private void applyNavigationBarStyle() {
        // Seeds both stacks with the root entry, so goBack closes the screen once only this entry
        // remains.
        breadcrumbNames.add(resources.getString(R.string.sk_filter_all));
        parentIds.add(0);
        categoryAdapter = new CategoryAdapter(displayedCategories, SK_CategoryMoveToActivity.this);
        lvCategory.setAdapter(categoryAdapter);

        lvCategory.setLayoutAnimation(AnimationUtil.createLayoutAnimation(this, 1001));

        categoryAdapter.setListener(new CategoryAdapter.OnCategoryClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                final CATEGORY category = categoryAdapter.getCategory(position);
                switch (view.getId()) {
                    case R.id.filter_name:
                        String dialog_title = resources.getString(R.string.sk_tip);
                        String dialog_context = resources.getString(R.string.sk_category_move_goods_dialog);
                        confirmDialog = new MessageDialog(SK_CategoryMoveToActivity.this, dialog_title, dialog_context);
                        confirmDialog.show();
                        confirmDialog.noLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                confirmDialog.dismiss();
                            }
                        });
                        confirmDialog.yesLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Moves the goods from categoryId to the tapped category; the
                                // reply is handled in onReceive.
                                categoryPresenter.moveCategory(categoryId, goodsIds, category.getCat_id());
                                confirmDialog.dismiss();
                            }
                        });
                        break;
                    case R.id.ll_right_filter:
                        // Drilling down pushes the tapped id and name, then lists the entries
                        // whose parent_id equals the tapped id. A category without children leaves
                        // the list empty, and goBack still returns from it.
                        parentIds.add(category.getCat_id());
                        breadcrumbNames.add(category.getCat_name());
                        tvFilterName.setText(getBreadcrumb());
                        displayedCategories.clear();
                        if (DeviceInfo.storeType == 1) {
                            for (int i = 0; i < categoryPresenter.merchantCategories.size(); i++) {
                                if (categoryPresenter.merchantCategories.get(i).getParent_id() == category.getCat_id()) {
                                    displayedCategories.add(categoryPresenter.merchantCategories.get(i));
                                }
                            }
                        } else {
                            for (int i = 0; i < categoryPresenter.categories.size(); i++) {
                                if (categoryPresenter.categories.get(i).getParent_id() == category.getCat_id()) {
                                    displayedCategories.add(categoryPresenter.categories.get(i));
                                }
                            }
                        }
                        lvCategory.setLayoutAnimation(AnimationUtil.createLayoutAnimation(SK_CategoryMoveToActivity.this, 1001));
                        categoryAdapter.notifyDataSetChanged();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void initViews() {
        // goods_id holds the comma-joined ids built by the goods screen, and category_id falls
        // back to 0 if it is absent.
        Intent intent = getIntent();
        categoryId = intent.getIntExtra("category_id", 0);
        goodsIds = intent.getStringExtra("goods_id");
    }

    @Override
    public void initListeners() {
        super.initListeners();
        goodscategoryTopview.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        goodscategoryTopview.setTitleText(R.string.sk_category_move_goods_to);
    }

    private void goBack() {
        // When only the root remains, back leaves the screen. Otherwise the top entry is popped
        // and the children of the new top are listed: a stack [0, 7] becomes [0], and the root
        // categories with parent_id 0 are shown again.
        if (parentIds.size() == 1) {
            finish();
        } else {
            breadcrumbNames.remove(breadcrumbNames.size() - 1);
            parentIds.remove(parentIds.size() - 1);
            tvFilterName.setText(getBreadcrumb());
            displayedCategories.clear();
            if (DeviceInfo.storeType == 1) {
                for (int i = 0; i < categoryPresenter.merchantCategories.size(); i++) {
                    if (categoryPresenter.merchantCategories.get(i).getParent_id() == parentIds.get(parentIds.size() - 1)) {
                        displayedCategories.add(categoryPresenter.merchantCategories.get(i));
                    }
                }
            } else {
                for (int i = 0; i < categoryPresenter.categories.size(); i++) {
                    if (categoryPresenter.categories.get(i).getParent_id() == parentIds.get(parentIds.size() - 1)) {
                        displayedCategories.add(categoryPresenter.categories.get(i));
                    }
                }
            }
            lvCategory.setLayoutAnimation(AnimationUtil.createLayoutAnimation(SK_CategoryMoveToActivity.this, 1002));
            categoryAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true for every key, so no key reaches the default handling; back walks up the
        // category stack through goBack instead of closing at once.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
        }
        return true;
    }

    /**
     * Joins the names with ">" and drops the trailing one: names A and B give "A>B>", then "A>B".
     * An empty list gives an empty string.
     */
    private String getBreadcrumb() {
        StringBuilder breadcrumb = new StringBuilder();
        for (int i = 0; i < breadcrumbNames.size(); i++) {
            breadcrumb.append(breadcrumbNames.get(i));
            breadcrumb.append(">");
        }
        if (breadcrumbNames.size() > 0) {
            breadcrumb.deleteCharAt(breadcrumb.length() - 1);
        }
        return breadcrumb.toString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onReceive(String url, String content, ApiResponse response, RequestInfo request) {
        switch (url) {
            case "admin/goods/category":
            case "admin/goods/merchant/category/list":
                // Only root entries with parent_id 0 are listed, which matches the root entry the
                // stacks are seeded with.
                if (response.getStatus() == 1) {
                    displayedCategories.clear();
                    if (DeviceInfo.storeType == 1) {
                        for (int i = 0; i < categoryPresenter.merchantCategories.size(); i++) {
                            if (categoryPresenter.merchantCategories.get(i).getParent_id() == 0) {
                                displayedCategories.add(categoryPresenter.merchantCategories.get(i));
                            }
                        }
                    } else {
                        for (int i = 0; i < categoryPresenter.categories.size(); i++) {
                            if (categoryPresenter.categories.get(i).getParent_id() == 0) {
                                displayedCategories.add(categoryPresenter.categories.get(i));
                            }
                        }
                    }
                    categoryAdapter.notifyDataSetChanged();
                } else {
                    MessageToast messageToast = new MessageToast(this, response.getMessage());
                    messageToast.show();
                }
                break;
            // RESULT_OK tells the goods screen, which started this one with request code 10001,
            // that the move succeeded so it can close as well.
            case "admin/goods/move/category":
                if (response.getStatus() == 1) {
                    MessageToast messageToast = new MessageToast(this, R.string.sk_category_move_goods_success);
                    messageToast.show();
                    setResult(RESULT_OK);
                    finish();
                } else {
                    MessageToast messageToast = new MessageToast(this, response.getMessage());
                    messageToast.show();
                }
                break;
            default:
                break;
        }
    }
}
