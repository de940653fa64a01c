/*
 * Keeps the parent chain as a list ordered from the top level down and sends the last entry's id
 * as the parent, or 0 when the list is empty. When editing, the detail is fetched on open and its
 * reply fills the form, replacing any preset chain. The same fetch runs again after goods are
 * moved. Every request goes to the merchant or the plain endpoint by DeviceInfo.storeType, and the
 * single onReceive routes the replies by URL. A successful save sets RESULT_OK and closes the
 * screen.
 */
package com.telnotix.module.cityo2o.category;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.base.model.cityo2o.CATEGORY;
import com.telnotix.base.model.cityo2o.CATEGORY_DETAIL;
import com.telnotix.base.model.common.ApiResponse;
import com.telnotix.base.model.common.RequestInfo;
import com.telnotix.base.request.CategoryApi;
import com.telnotix.base.view.TelnoTixTopView;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.module.cityo2o.activity.BaseActivity;
import com.telnotix.shopkeeper.R;
import com.telnotix.util.httputil.ResponseHandler;

import java.util.ArrayList;

/**
 * Adds a category (extra "category": the preset parent path) or edits one (extra "category_id"):
 * its name, its parent (picked in SK_CategoryParentActivity) or the top level, and whether it is
 * shown. An edited category's goods can be moved to another category from here.
 */
public class SK_CategoryAddActivity extends BaseActivity implements View.OnClickListener, ResponseHandler {
	private TelnoTixTopView topView;
	private EditText nameInput;
	private TextView parentText;
	private CheckBox topBox;
	private CheckBox showBox;
	private LinearLayout goodsLayout;
	private TextView goodsCountText;
	private CategoryApi categoryRequest;
	/**
	 * 0 means adding; any other value is the id of the category being edited.
	 */
	private int categoryId;
	private ArrayList<CATEGORY> parents = new ArrayList<CATEGORY>();// 从顶级到父分类

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sk_act_category_add);
		categoryRequest = new CategoryApi(this);
		// Registered before the detail request below, so that reply reaches onReceive.
		categoryRequest.addResponseListener(this);

		categoryId = getIntent().getIntExtra("category_id", 0);
		// The preset only seeds the parent chain; when editing, the detail reply replaces it.
		CATEGORY_DETAIL preset = (CATEGORY_DETAIL) getIntent().getSerializableExtra("category");
		if (preset != null && preset.getCategory() != null) {
			parents.addAll(preset.getCategory());
		}
		// setupViews reads both categoryId and parents, so it runs after both are set.
		setupViews();

		if (categoryId != 0) {
			// storeType 1 selects the merchant endpoints, here and in every other request of this
			// screen.
			if (DeviceInfo.storeType == 1) {
				categoryRequest.getMerchantCategoryDetail(categoryId);
			} else {
				categoryRequest.getCategoryDetail(categoryId);
			}
		}
	}

	private void setupViews() {
		topView = (TelnoTixTopView) findViewById(R.id.category_add_topview);
		nameInput = (EditText) findViewById(R.id.et_category_name);
		parentText = (TextView) findViewById(R.id.tv_category_parent);
		topBox = (CheckBox) findViewById(R.id.cb_category_top);
		showBox = (CheckBox) findViewById(R.id.cb_category_show);
		goodsLayout = (LinearLayout) findViewById(R.id.ll_category_goods);
		goodsCountText = (TextView) findViewById(R.id.tv_category_goods_count);

		topView.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		topView.setTitleText(categoryId == 0 ? R.string.sk_category_add_title : R.string.sk_category_edit_title);
		topView.setRightType(11);
		topView.setRightText(R.string.sk_save, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				save();
			}
		});

		findViewById(R.id.ll_category_parent).setOnClickListener(this);
		goodsLayout.setOnClickListener(this);
		// Goods can be moved only out of an existing category, so this row is hidden while adding.
		goodsLayout.setVisibility(categoryId == 0 ? View.GONE : View.VISIBLE);
		showBox.setChecked(true);
		// The top box follows the chain: it is checked exactly when there is no parent.
		topBox.setChecked(parents.size() == 0);
		showParent();
	}

	/** The parent path, e.g. "Fruit>Citrus". */
	private void showParent() {
		// For the chain [A, B] the loop appends A, then ">" and B; an empty chain leaves the text
		// empty.
		StringBuilder path = new StringBuilder();
		for (int i = 0; i < parents.size(); i++) {
			if (i > 0) {
				path.append(">");
			}
			path.append(parents.get(i).getCat_name());
		}
		parentText.setText(path.toString());
	}

	private void save() {
		// A name of only whitespace counts as empty and stops the save before any request is sent.
		String name = nameInput.getText().toString().trim();
		if (name.length() == 0) {
			new MessageToast(this, R.string.sk_category_name_empty).show();
			return;
		}
		// The chain runs from the top down, so the direct parent is its last entry. For example,
		// [Fruit(3), Citrus(7)] gives parentId 7, and an empty chain gives 0.
		int parentId = parents.size() == 0 ? 0 : parents.get(parents.size() - 1).getCat_id();
		int isShow = showBox.isChecked() ? 1 : 0;
		// The top box is sent as read, as its own flag beside parentId.
		boolean addToTop = topBox.isChecked();
		if (categoryId == 0) {
			if (DeviceInfo.storeType == 1) {
				// The two trailing arguments are always null from this screen.
				categoryRequest.addMerchantCategory(name, parentId, isShow, addToTop, null, null);
			} else {
				categoryRequest.addCategory(name, parentId, isShow, addToTop, null, null);
			}
		} else {
			if (DeviceInfo.storeType == 1) {
				categoryRequest.updateMerchantCategory(categoryId, name, parentId, isShow, addToTop, null, null);
			} else {
				categoryRequest.updateCategory(categoryId, name, parentId, isShow, addToTop, null, null);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_category_parent:
			Intent it = new Intent(this, SK_CategoryParentActivity.class);
			CATEGORY_DETAIL category = new CATEGORY_DETAIL();
			// The current chain goes to the picker; request code 10001 marks its reply.
			category.setCategory(parents);
			it.putExtra("category", category);
			startActivityForResult(it, 10001);
			break;
		case R.id.ll_category_goods:
			Intent intent = new Intent(this, SK_CategoryMoveGoodsActivity.class);
			intent.putExtra("category_id", categoryId);
			// The name as typed, which may not be saved yet, is passed to the move screen.
			intent.putExtra("category_name", nameInput.getText().toString());
			startActivityForResult(intent, 10002);
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 10001 && resultCode == RESULT_OK) {
			CATEGORY_DETAIL category = (CATEGORY_DETAIL) data.getSerializableExtra("category");
			// The chain is copied into a new list rather than keeping the returned object's list.
			parents = new ArrayList<CATEGORY>(category.getCategory());
			// Picking a chain derives the top box again, overriding a manual tick.
			topBox.setChecked(parents.size() == 0);
			showParent();
		} else if (requestCode == 10002 && resultCode == RESULT_OK) {
			// Goods were moved out: the count shown is read again.
			if (DeviceInfo.storeType == 1) {
				categoryRequest.getMerchantCategoryDetail(categoryId);
			} else {
				categoryRequest.getCategoryDetail(categoryId);
			}
		}
	}

	@Override
	public void onReceive(String url, String content, ApiResponse result, RequestInfo info) {
		// Each group of cases pairs the plain endpoint with the merchant endpoint of the same
		// action.
		switch (url) {
		case "admin/goods/category/detail":
		case "admin/merchant/goods/category/detail":
			if (result.getSucceed() == 1) {
				// The parsed detail is read from categoryRequest.categoryDetail, not from result.
				CATEGORY_DETAIL detail = categoryRequest.categoryDetail;
				nameInput.setText(detail.getCategory_name());
				showBox.setChecked(detail.getIs_show() == 1);
				// The server's chain replaces whatever the intent preset, and the top box follows
				// it.
				parents = new ArrayList<CATEGORY>(detail.getCategory());
				topBox.setChecked(parents.size() == 0);
				showParent();
				goodsCountText.setText(detail.getGoods_count());
			} else {
				new MessageToast(this, result.getErrorDesc()).show();
			}
			break;
		case "admin/goods/category/add":
		case "admin/merchant/goods/category/add":
		case "admin/goods/category/update":
		case "admin/merchant/goods/category/update":
			if (result.getSucceed() == 1) {
				new MessageToast(this, R.string.sk_category_save_success).show();
				// RESULT_OK is set only after a successful add or update.
				setResult(RESULT_OK);
				finish();
			} else {
				// On failure the screen stays open with its input intact, so the save can be tried
				// again.
				new MessageToast(this, result.getErrorDesc()).show();
			}
			break;
		}
	}
}
