/*
 * Shows a shop's product categories as a tree browsed one level at a time, with add, edit, delete
 * and search actions. CategoryApi loads the full flat list, and onReceive copies it into
 * allCategories and fills displayList with the root entries whose parent id is 0. Two parallel
 * stacks, categoryIdStack and categoryNames, record the path from the root. Drilling down pushes
 * onto them and popCategory pops, each time refilling displayList with the children of the top id
 * and redrawing the path label. A RESULT_OK from the add, edit or search screens, or any
 * successful delete, triggers a fresh load, which resets the path to the root.
 */
package com.telnotix.module.cityo2o.category;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.base.request.CategoryApi;
import com.telnotix.base.model.cityo2o.CATEGORY;
import com.telnotix.base.model.cityo2o.CATEGORY_DETAIL;
import com.telnotix.base.model.common.ApiResponse;
import com.telnotix.base.model.common.RequestInfo;
import com.telnotix.base.view.MessageDialog;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.expand.common.SwipeListView;
import com.telnotix.module.cityo2o.activity.BaseActivity;
import com.telnotix.module.cityo2o.adapter.CategoryListAdapter;
import com.telnotix.shopkeeper.R;
import com.telnotix.util.AnimationUtil;
import com.telnotix.util.httputil.ResponseHandler;

import java.util.ArrayList;

public class SK_CategoryListActivity extends BaseActivity implements View.OnClickListener, ResponseHandler {
	private LinearLayout searchLayout;
	private LinearLayout topSearchView;
	private LinearLayout searchLayoutIn;
	private View searchLayoutBg;
	private TextView filterNameView;
	private SwipeListView listView;
	private CategoryApi categoryRequest;
	private CategoryListAdapter adapter;
	private TextView titleView;
	private TextView rightTextView;
	private FrameLayout nullLayout;
	private FrameLayout notNullLayout;
	private String searchKeyword;
	private MessageDialog confirmDialog;
	private ArrayList<CATEGORY> displayList = new ArrayList<CATEGORY>();// 当前菜单级别
	private ArrayList<CATEGORY> allCategories = new ArrayList<CATEGORY>();// 所有商品分类
	/**
	 * Rebuilt by updateSelection as the categories on the current path, except the root, followed
	 * by the chosen category. It is handed to the add screen as context.
	 */
	private ArrayList<CATEGORY> selectedCategories = new ArrayList<CATEGORY>();
	private ArrayList<String> categoryNames = new ArrayList<String>();// 历史选过的分类
	/**
	 * Kept the same length as categoryNames. After each load, index 0 holds root id 0, and the
	 * last entry is the parent id whose children displayList shows.
	 */
	private ArrayList<Integer> categoryIdStack = new ArrayList<Integer>();
	/**
	 * Id of the category whose name was last tapped. Nothing here resets it, so it persists across
	 * navigation and reloads until another name is tapped.
	 */
	private int selectedCatId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sk_act_category_list);
		// Registering this activity as listener routes every API reply to onReceive.
		categoryRequest = new CategoryApi(this);
		categoryRequest.addResponseListener(this);

		searchKeyword = "";

		setupViews();
		initAdapter();

		if (DeviceInfo.storeType == 1) {
			categoryRequest.loadMerchantCategories();
		} else {
			categoryRequest.loadCategories(session,shopApi);
		}
	}

	private void setupViews() {
		titleView = (TextView) findViewById(R.id.top_view_text);
		rightTextView = (TextView) findViewById(R.id.top_right_tv);
		rightTextView.setVisibility(View.VISIBLE);
		rightTextView.setOnClickListener(this);
		ImageView back = ((ImageView) findViewById(R.id.top_view_back));
		back.setOnClickListener(this);
		searchLayout = ((LinearLayout) findViewById(R.id.ll_search));
		searchLayoutBg = findViewById(R.id.fragment_category_searchlayout_bg);
		listView = (SwipeListView) findViewById(R.id.listview);
		// Width of the hidden right-hand area that swiping a row reveals.
		listView.setRightViewWidth((int) getResources().getDimension(R.dimen.dp_90));
		filterNameView = (TextView) findViewById(R.id.tv_filter_name);
		searchLayoutIn = (LinearLayout) findViewById(R.id.fragment_category_searchlayout_in);
		topSearchView = (LinearLayout) findViewById(R.id.category_search_topview);
		nullLayout = (FrameLayout) findViewById(R.id.fl_null);
		notNullLayout = (FrameLayout) findViewById(R.id.fl_notnull);
		// This local FrameLayout shadows the LinearLayout field of the same name. Only the tap
		// target is wired here; the field is the view that gets animated.
		FrameLayout searchLayout = (FrameLayout) findViewById(R.id.fragment_category_searchlayout);
		searchLayout.setOnClickListener(this);
	}

	private void initAdapter() {
		titleView.setText(R.string.sk_category);
		rightTextView.setText(R.string.sk_category_add);

		// The adapter keeps this list instance, so displayList must be cleared and refilled in
		// place, never replaced.
		adapter = new CategoryListAdapter(displayList, this);
		listView.setAdapter(adapter);

		listView.setLayoutAnimation(AnimationUtil.createLayoutAnimation(this, 1001));

		adapter.setListener(new CategoryListAdapter.CategoryItemClickListener() {

			@Override
			public void onItemClick(View v, int p) {
				final CATEGORY category = adapter.getCategory(p);
				// Closes any row left swiped open before acting on the tap.
				listView.hiddenRight(SwipeListView.mCurrentItemView);
				switch (v.getId()) {
				case R.id.tv_category_name:
					// Tapping a name selects it without descending. updateSelection sets choose
					// flags on the CATEGORY objects that displayList shares with allCategories,
					// and the adapter then redraws them.
					selectedCatId = category.getCat_id();
					updateSelection();
					adapter.notifyDataSetChanged();
					break;
				case R.id.ll_next_category:
					// Pushes the id and name together so both stacks stay the same length, then
					// shows only the direct children of this category, which may be none.
					categoryIdStack.add(category.getCat_id());
					categoryNames.add(category.getCat_name());
					filterNameView.setText(buildCategoryPath());
					displayList.clear();
					for (int j = 0; j < allCategories.size(); j++) {
						if (allCategories.get(j).getParent_id() == category.getCat_id()) {
							displayList.add(allCategories.get(j));
						}
					}
					// Animation id 1001 is used on first show and when going down; popCategory
					// uses 1002 when going back up.
					listView.setLayoutAnimation(AnimationUtil.createLayoutAnimation(SK_CategoryListActivity.this, 1001));
					adapter.notifyDataSetChanged();
					break;
				case R.id.ll_category_edit:
					Intent intent1 = new Intent(SK_CategoryListActivity.this, SK_CategoryAddActivity.class);
					// Edit and add share request code 10001, so either one returning RESULT_OK
					// reloads the list.
					intent1.putExtra("category_id", category.getCat_id());
					startActivityForResult(intent1, 10001);

					break;
				case R.id.ll_category_delete:
					String title = resources.getString(R.string.sk_tip);
					String message = resources.getString(R.string.sk_category_delete_category_dialog);

					confirmDialog = new MessageDialog(SK_CategoryListActivity.this, title, message);
					confirmDialog.show();
					confirmDialog.noLayout.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							confirmDialog.dismiss();
						}
					});
					// The confirm handler uses the final local captured at tap time, not the row
					// position.
					confirmDialog.yesLayout.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// storeType 1 selects the merchant endpoints throughout this screen.
							// Delete, load and the empty check must all follow the same branch.
							if (DeviceInfo.storeType == 1) {
								categoryRequest.deleteMerchantCategory(category.getCat_id());
							} else {
								categoryRequest.deleteCategory(category.getCat_id());
							}
							// The delete reply arrives in onReceive, which shows a toast and
							// reloads on success.
							confirmDialog.dismiss();
						}
					});
					break;

				}

			}
		});
	}

	/**
	 * Collects the path categories, skipping root id 0, then the category matching selectedCatId,
	 * and flags only that one as chosen. For example, with the stack [0, 5] and selectedCatId 12,
	 * the result is [category 5, category 12], and the label reads the path plus ">" and category
	 * 12's name. If no category has that id, only the path categories are collected, every flag is
	 * cleared and the label is left unchanged.
	 */
	private void updateSelection() {
		selectedCategories.clear();
		for (int i = 0; i < categoryIdStack.size(); i++) {
			for (int j = 0; j < allCategories.size(); j++) {
				if (categoryIdStack.get(i) == allCategories.get(j).getCat_id() && categoryIdStack.get(i) != 0) {
					selectedCategories.add(allCategories.get(j));
				}
			}
		}
		for (int i = 0; i < allCategories.size(); i++) {
			if (allCategories.get(i).getCat_id() == selectedCatId) {
				selectedCategories.add(allCategories.get(i));
				String filterName = buildCategoryPath() + ">" + allCategories.get(i).getCat_name();
				filterNameView.setText(filterName);
				allCategories.get(i).setChoose(true);
			} else {
				allCategories.get(i).setChoose(false);
			}
		}
	}

	/**
	 * Otherwise pops both stacks and shows the children of the new top; for example, [0, 5, 9]
	 * becomes [0, 5] and displayList is refilled with the children of category 5.
	 */
	private void popCategory() {
		// At the root level (or before the list has loaded) leave the screen
		if (categoryIdStack.size() <= 1) {
			finish();
		} else {
			categoryNames.remove(categoryNames.size() - 1);
			categoryIdStack.remove(categoryIdStack.size() - 1);

			filterNameView.setText(buildCategoryPath());

			displayList.clear();
			for (int j = 0; j < allCategories.size(); j++) {
				if (allCategories.get(j).getParent_id() == categoryIdStack.get(categoryIdStack.size() - 1)) {
					displayList.add(allCategories.get(j));
				}

			}
			listView.setLayoutAnimation(AnimationUtil.createLayoutAnimation(SK_CategoryListActivity.this, 1002));
			adapter.notifyDataSetChanged();
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Both the hardware back key and the top-bar back button go through popCategory.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			popCategory();
		}

		// BACK moves up one level and only closes the screen from the root; other keys keep their
		// default handling.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	/**
	 * Joins the names with ">" and no trailing separator, so the names All, Food and Fruit give
	 * "All>Food>Fruit". An empty stack gives an empty string.
	 */
	private String buildCategoryPath() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < categoryNames.size(); i++) {
			sb.append(categoryNames.get(i));
			if (i != categoryNames.size() - 1) {
				sb.append(">");
			}
		}
		return sb.toString();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fragment_category_searchlayout:
			// Slides the search bar up by the height of the top view, narrows the background to
			// 85% width and moves the inner search box left. setFillAfter keeps these end
			// positions until onActivityResult plays them back.
			TranslateAnimation inAnimation = new TranslateAnimation(0, 0, 0, -topSearchView.getHeight());
			ScaleAnimation bgAnimation = new ScaleAnimation(1, 0.85f, 1, 1.0f);
			int width = getWindowManager().getDefaultDisplay().getWidth();
			int dim10 = (int) resources.getDimension(R.dimen.dim20);
			// The leftward shift is half the screen width, less half the inner box width and two
			// margins.
			TranslateAnimation fdAnimation = new TranslateAnimation(0, -width / 2 + dim10 * 2 + searchLayoutIn.getWidth() / 2, 0, 0);
			inAnimation.setDuration(300);
			bgAnimation.setDuration(300);
			fdAnimation.setDuration(300);
			inAnimation.setFillAfter(true);
			bgAnimation.setFillAfter(true);
			fdAnimation.setFillAfter(true);
			inAnimation.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					// The search screen opens only after the slide ends. It receives the current
					// keyword and the whole category list for the active store type.
					Intent it = new Intent(SK_CategoryListActivity.this, SK_CategorySearchActivity.class);
					it.putExtra("keyword", searchKeyword);
					CATEGORY_DETAIL category = new CATEGORY_DETAIL();
					if(DeviceInfo.storeType == 1){
						category.setCategory(categoryRequest.merchantCategories);
					}else{
						category.setCategory(categoryRequest.categories);
					}
					
					it.putExtra("category", category);
					startActivityForResult(it, 101);
					overridePendingTransition(R.anim.animation_2, R.anim.animation_1);
				}
			});
			searchLayout.startAnimation(inAnimation);
			searchLayoutBg.startAnimation(bgAnimation);
			searchLayoutIn.startAnimation(fdAnimation);
			break;
		case R.id.top_view_back:
			this.popCategory();

			break;
		case R.id.top_right_tv:
			Intent it = new Intent(this, SK_CategoryAddActivity.class);
			CATEGORY_DETAIL category = new CATEGORY_DETAIL();
			// Passes the current selection path. It stays empty until a category name has been
			// tapped.
			category.setCategory(selectedCategories);
			it.putExtra("category", category);
			startActivityForResult(it, 10001);
			break;

		}
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Returning from search always plays the header animations in reverse, whatever the result
		// code, so the bar is restored even on cancel. Only RESULT_OK reloads the list.
		if (requestCode == 101) {
			int width = getWindowManager().getDefaultDisplay().getWidth();
			int dim10 = (int) resources.getDimension(R.dimen.dim10);
			TranslateAnimation inAnimation = new TranslateAnimation(0, 0, -topSearchView.getHeight(), 0);
			ScaleAnimation bgAnimation = new ScaleAnimation(0.85f, 1, 1, 1);
			TranslateAnimation fdAnimation = new TranslateAnimation(-width / 2 + dim10 * 2 + searchLayoutIn.getWidth() / 2, 0, 0, 0);
			inAnimation.setDuration(300);
			bgAnimation.setDuration(300);
			fdAnimation.setDuration(300);
			inAnimation.setFillAfter(true);
			bgAnimation.setFillAfter(true);
			fdAnimation.setFillAfter(true);
			searchLayout.startAnimation(inAnimation);
			searchLayoutBg.startAnimation(bgAnimation);
			searchLayoutIn.startAnimation(fdAnimation);
			if (resultCode == RESULT_OK) {
				if (DeviceInfo.storeType == 1) {
					categoryRequest.loadMerchantCategories();
				} else {
					categoryRequest.loadCategories(session,shopApi);
				}
			}
		} else if (requestCode == 10001) {
			if (resultCode == RESULT_OK) {
				if (DeviceInfo.storeType == 1) {
					categoryRequest.loadMerchantCategories();
				} else {
					categoryRequest.loadCategories(session,shopApi);
				}
			}
		}
	}

	/**
	 * Chooses between the empty layout and the list layout by the size of the whole loaded list,
	 * not displayList, so an empty sub-level still shows the list layout.
	 */
	private void updateEmptyState() {
		if (DeviceInfo.storeType == 1) {
			if (categoryRequest.merchantCategories.size() == 0) {
				nullLayout.setVisibility(View.VISIBLE);
				notNullLayout.setVisibility(View.GONE);
			} else {
				nullLayout.setVisibility(View.GONE);
				notNullLayout.setVisibility(View.VISIBLE);
			}
		} else {
			if (categoryRequest.categories.size() == 0) {
				nullLayout.setVisibility(View.VISIBLE);
				notNullLayout.setVisibility(View.GONE);
			} else {
				nullLayout.setVisibility(View.GONE);
				notNullLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onReceive(String url, String content, ApiResponse result, RequestInfo requestInfo) {
		// Load replies for either store type end up here.
		if ("admin/goods/category".equals(url) || "admin/goods/merchant/category/list".equals(url)) {
			if (result.getStatus() == 1) {
				// A successful load resets navigation to the root. Both stacks then hold only the
				// root label and id 0, and displayList gets the categories with parent id 0.
				displayList.clear();
				categoryNames.clear();
				categoryIdStack.clear();
				categoryNames.add(resources.getString(R.string.sk_filter_all));
				categoryIdStack.add(0);
				filterNameView.setText(buildCategoryPath());

				allCategories.clear();

				if (DeviceInfo.storeType == 1) {
					allCategories.addAll(categoryRequest.merchantCategories);
				} else {
					allCategories.addAll(categoryRequest.categories);
				}

				for (int i = 0; i < allCategories.size(); i++) {
					if (allCategories.get(i).getParent_id() == 0) {
						displayList.add(allCategories.get(i));
					}
				}
				updateEmptyState();
				adapter.notifyDataSetChanged();
			} else {
				// On failure, the current lists and path stay as they were.
				new MessageToast(this, result.getErrorDesc()).show();
			}
		} else if ("admin/goods/category/delete".equals(url) || "admin/merchant/goods/category/delete".equals(url)) {
			// After a delete, the whole list is fetched again rather than removing the row
			// locally.
			if (result.getStatus() == 1) {
				new MessageToast(this, R.string.sk_category_delete_category_success).show();
				if (DeviceInfo.storeType == 1) {
					categoryRequest.loadMerchantCategories();
				} else {
					categoryRequest.loadCategories(session,shopApi);
				}
			} else {
				new MessageToast(this, result.getErrorDesc()).show();
			}
		}

	}
}
