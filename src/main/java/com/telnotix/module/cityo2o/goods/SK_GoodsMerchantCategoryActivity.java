/*
 * Lets a shop user pick a merchant category for a goods item by drilling down a category tree,
 * then either saves it on the goods or hands it to the basic info screen. The full category list
 * comes from a CategoryApi request started in onCreate. onReceive and each navigation step filter
 * that list by parent id into visibleCategories, which the adapter shows. filterIds and
 * filterNames form a breadcrumb stack rooted at id 0, which goBack pops and buildFilterPath
 * renders into tvFilterName.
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

public class SK_GoodsMerchantCategoryActivity extends BaseActivity implements ResponseHandler {
	@BindView(R.id.goodscategory_topview)
	TelnoTixTopView goodscategoryTopview;
	@BindView(R.id.tv_filter_name)
	TextView tvFilterName;
	@BindView(R.id.lv_category)
	ListView lvCategory;

	/**
	 * Categories already attached to the goods from the intent; initCategoryList reads them once
	 * to seed the breadcrumb and the preselection.
	 */
	private ArrayList<CATEGORY> merchantCategories;
	/**
	 * Chosen category id; 0 means nothing chosen and blocks submission in onClick.
	 */
	private int currentCategoryId;
	/**
	 * filterNames and filterIds are pushed and popped together, so index i in each describes the
	 * same level; index 0 is the root.
	 */
	private ArrayList<String> filterNames = new ArrayList<>();
	private ArrayList<Integer> filterIds = new ArrayList<>();
	/**
	 * Backing list shared with the adapter, so it is cleared and refilled in place and
	 * notifyDataSetChanged is then called.
	 */
	private ArrayList<CATEGORY> visibleCategories = new ArrayList<>();
	private int parentCategoryId;
	private CategoryAdapter categoryAdapter;
	private GoodsRequest goodsUpdater;
	private CategoryApi categoryLoader;

	private GOODSDETAIL goods;

	private int categoryId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sk_act_goods_category);
		ButterKnife.bind(this);
		initTopView();
		initCategoryList();

		goodsUpdater = new GoodsRequest(this);
		goodsUpdater.setListener(this);

		categoryLoader = new CategoryApi(this);
		categoryLoader.setListener(this);
		categoryLoader.requestMerchantCategories();
	}

	private void initCategoryList() {
		// 设置默认的分类列表
		filterNames.add(resources.getString(R.string.sk_filter_all));
		filterIds.add(0);

		// 设置当前选中的默认属性
		if (merchantCategories != null && merchantCategories.size() > 0) {
			// All entries but the last are pushed onto the breadcrumb, and the last supplies both
			// the parent whose children are listed first and the id selected at start. With
			// entries [a, b, c] the stack becomes root, a, b; the list shows children of c's
			// parent, and c is marked.
			for (int i = 0; i < merchantCategories.size() - 1; i++) {
				filterNames.add(merchantCategories.get(i).getCat_name());
				filterIds.add(merchantCategories.get(i).getCat_id());
			}
			parentCategoryId = merchantCategories.get(merchantCategories.size() - 1).getParent_id();

			currentCategoryId = merchantCategories.get(merchantCategories.size() - 1).getCat_id();
		}

		categoryAdapter = new CategoryAdapter(visibleCategories, this);
		lvCategory.setAdapter(categoryAdapter);
		lvCategory.setLayoutAnimation(AnimationUtil.createLayoutAnimation(this, 1001));
		categoryAdapter.setListener(new CategoryAdapter.OnCategoryClickListener() {
			@Override
			public void onItemClick(View v, int position) {
				// The clicked view's id picks the action: the right-hand area drills into the
				// category's children, and the name selects the category.
				CATEGORY category = categoryAdapter.getCategory(position);
				switch (v.getId()) {
					case R.id.ll_right_filter: // 右按钮，查看子类别
						filterIds.add(category.getCat_id());
						filterNames.add(category.getCat_name());
						tvFilterName.setText(buildFilterPath());
						visibleCategories.clear();
						// Children are found by a linear scan over the whole loader list, matching
						// parent_id to the clicked id; an id with no children leaves the list
						// empty.
						for (int i = 0; i < categoryLoader.merchantCategories.size(); i++) {
							if (categoryLoader.merchantCategories.get(i).getParent_id() == category.getCat_id()){
								visibleCategories.add(categoryLoader.merchantCategories.get(i));
							}
						}
						//加载动画
						lvCategory.setLayoutAnimation(AnimationUtil.createLayoutAnimation(SK_GoodsMerchantCategoryActivity.this, 1001));
						categoryAdapter.notifyDataSetChanged();
						break;
					case R.id.filter_name: // 分类名称，设置分类
						currentCategoryId = category.getCat_id();
						markSelectedCategory();
						categoryAdapter.notifyDataSetChanged();
						break;
					default:
						break;
				}
			}
		});
	}

	/**
	 * 得到界面管理的内容.
	 */
	@Override
	public void initData() {
		Intent intent = getIntent();
		goods = (GOODSDETAIL) intent.getSerializableExtra("goods");
		categoryId = intent.getIntExtra("category_id",0);
		if (goods != null) {
			merchantCategories = goods.getMerchant_category();
		}
	}

	@Override
	public void initTopView() {
		super.initTopView();
		goodscategoryTopview.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goBack();
			}
		});
		goodscategoryTopview.setTitleText(R.string.sk_goods_merchant_category);
	}

	private void goBack() {
		// A stack of one means only the root is left, so back leaves the screen. Otherwise the top
		// level is popped and the list is rebuilt from children of the new top id.
		if (filterIds.size() == 1) {
			finish();
		} else {
			filterNames.remove(filterNames.size() - 1);
			filterIds.remove(filterIds.size() - 1);
			tvFilterName.setText(buildFilterPath());
			visibleCategories.clear();
			for (int i = 0; i < categoryLoader.merchantCategories.size(); i++) {
				if (categoryLoader.merchantCategories.get(i).getParent_id() == filterIds.get(filterIds.size() - 1)) {
					visibleCategories.add(categoryLoader.merchantCategories.get(i));
				}
			}
			//加载动画
			lvCategory.setLayoutAnimation(AnimationUtil.createLayoutAnimation(this, 1002));
			categoryAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
		}
		// Returns true for every key, so no key event goes on to default handling; only back
		// triggers goBack.
		return true;
	}

	/**
	 * 设置已选分类样式.
	 */
	private void markSelectedCategory() {
		for (int i = 0; i < visibleCategories.size(); i++) {
			// Every visible row's choose flag is rewritten, marking rows whose id equals
			// currentCategoryId; the path text only changes when such a row is present.
			if (visibleCategories.get(i).getCat_id() == currentCategoryId){
				String filterName = buildFilterPath() + ">" + visibleCategories.get(i).getCat_name();
				tvFilterName.setText(filterName);
				visibleCategories.get(i).setChoose(true);
			} else {
				visibleCategories.get(i).setChoose(false);
			}
		}
	}

	private String buildFilterPath() {
		StringBuilder sb = new StringBuilder();
		// Joins names with '>' and trims the trailing separator: names [A, B] give "A>B>" and then
		// "A>B"; an empty stack yields an empty string.
		for (int i = 0; i < filterNames.size(); i++) {
			sb.append(filterNames.get(i));
			sb.append(">");
		}
		if (filterNames.size() > 0)
			sb.deleteCharAt(sb.length() - 1);
		return sb.toString();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onReceive(String url, String content, ApiResponse apiResponse, RequestInfo requestInfo) {
		switch (url) {
			case "admin/goods/merchant/category/list":
				if (apiResponse.getStatus() == 1) {
					visibleCategories.clear();
					for (int i = 0; i < categoryLoader.merchantCategories.size(); i++) {
						// On success the first level shown is the children of parentCategoryId,
						// which stays 0 unless the goods' categories set it.
						if (categoryLoader.merchantCategories.get(i).getParent_id() == parentCategoryId){
							visibleCategories.add(categoryLoader.merchantCategories.get(i));
						}
					}
					markSelectedCategory();

					categoryAdapter.notifyDataSetChanged();
				} else {
					new MessageToast(this, apiResponse.getMessage()).show();
				}
				break;
			case "admin/goods/update":
				if (apiResponse.getStatus() == 1) {
					setResult(RESULT_OK);
					finish();
				} else {
					new MessageToast(this, apiResponse.getMessage()).show();
				}
				break;
			default:
				break;
		}
	}

	@OnClick(R.id.btn_goods_basicinfo_preview)
	public void onClick() {
		// With a goods item, the chosen id is saved through an update request, and the reply in
		// onReceive closes the screen. Otherwise this screen closes and both ids are passed on as
		// strings.
		if (currentCategoryId == 0) {
			new MessageToast(this, R.string.sk_goods_category_null).show();
		} else {
			if (goods != null) {
				goodsUpdater.updateGoods(goods.getGoods_id(), goods.getName(), goods.getCategory_id(), String.valueOf(currentCategoryId),
					PriceUtil.formatPrice(goods.getShop_price()), goods.getStock(), "goods_image", "");
			}
			else {
				finish();
				Intent intent = new Intent(this, SK_GoodsBasicInfoActivity.class);
				intent.putExtra("category_id", String.valueOf(categoryId));
				intent.putExtra("merchant_category_id", String.valueOf(currentCategoryId));
				startActivity(intent);
			}
		}
	}
}
