/*
 * Searches a category list by name and lets the user edit or delete matches from swipeable rows.
 * The list starts as the "category" extra and, after each server refresh, is replaced by top-level
 * entries only. filterCategories copies substring matches into searchResults, which the adapter
 * displays, and then toggles the empty view. Editing opens SK_CategoryAddActivity under request
 * 10001, and deleting goes through a confirmation dialog to deleteCategory. A successful edit
 * result or delete response refetches the list and sets RESULT_OK so the opening screen can
 * refresh.
 */
package com.telnotix.module.cityo2o.category;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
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
import com.telnotix.module.cityo2o.adapter.CategorySearchListAdapter;
import com.telnotix.shopkeeper.R;
import com.telnotix.util.httputil.ResponseHandler;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 分类搜索页面
 */
public class SK_CategorySearchActivity extends BaseActivity implements View.OnClickListener, ResponseHandler {

	private EditText searchInput;
	/**
	 * Starts as the intent keyword and is then replaced by the whitespace-stripped text of the
	 * last search action; while non-empty, each refresh reruns the filter.
	 */
	private String keyword;

	private SwipeListView resultListView;
	private CategorySearchListAdapter searchAdapter;
	private ArrayList<CATEGORY> searchResults = new ArrayList<>();

	private CategoryApi categoryRequest;
	private ArrayList<CATEGORY> allCategories = new ArrayList<>();

	private MessageDialog deleteDialog;
	private FrameLayout emptyView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sk_act_category_search);

		keyword = getIntent().getStringExtra("keyword");
		CATEGORY_DETAIL categoryDetail = (CATEGORY_DETAIL) getIntent().getSerializableExtra("category");
		// A missing or empty list from the intent leaves allCategories as the empty list created
		// at declaration.
		if (categoryDetail != null) {
			if (categoryDetail.getCategory() != null && categoryDetail.getCategory().size() > 0) {
				allCategories = categoryDetail.getCategory();
			}
		}

		categoryRequest = new CategoryApi(this);
		categoryRequest.addResponseListener(this);
		// No request is sent here, so a prefilled keyword is only shown: nothing is searched until
		// the user presses search or a refetch response arrives.
		setupViews();
	}

	private void setupViews() {
		searchInput = (EditText) findViewById(R.id.et_search_input);

		resultListView = (SwipeListView) findViewById(R.id.search_listview);
		resultListView.setRightViewWidth((int) getResources().getDimension(R.dimen.dp_90));

		emptyView = (FrameLayout) findViewById(R.id.fl_category_null);

		searchAdapter = new CategorySearchListAdapter(searchResults, this);
		resultListView.setAdapter(searchAdapter);
		searchAdapter.setListener(new CategorySearchListAdapter.CategorySearchItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				final CATEGORY category = searchAdapter.getCategory(position);
				switch (view.getId()) {
					case R.id.ll_category_edit: //进入到类别编辑页面
						Intent intent = new Intent(SK_CategorySearchActivity.this, SK_CategoryAddActivity.class);
						intent.putExtra("category_id", category.getCat_id());
						// The request code 10001 must match the check in onActivityResult for the
						// list to be refetched after editing.
						startActivityForResult(intent, 10001);
						break;
					case R.id.ll_category_delete: //删除类别
						//删除类别的时候要显示提示框
						String title = resources.getString(R.string.sk_tip);
						String content = resources.getString(R.string.sk_category_delete_category_dialog);
						deleteDialog = new MessageDialog(SK_CategorySearchActivity.this, title, content);
						deleteDialog.show();
						deleteDialog.noLayout.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) { //不删除了
								deleteDialog.dismiss();
							}
						});
						deleteDialog.yesLayout.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) { //删除
								// The dialog captures this row's category, so confirming deletes
								// the row that was tapped even if the list changes meanwhile.
								categoryRequest.deleteCategory(category.getCat_id());
								deleteDialog.dismiss();
							}
						});
						break;
				}
				// Called after any tap on a row action, including ones the switch ignores.
				resultListView.hiddenRight(view);
			}
		});

		//返回按钮
		LinearLayout lrSearchBack = (LinearLayout) findViewById(R.id.ll_search_back);
		lrSearchBack.setOnClickListener(this);

		//取消按钮
		TextView tvSearchCancel = (TextView) findViewById(R.id.tv_search_cancel);
		tvSearchCancel.setOnClickListener(this);

		if (!TextUtils.isEmpty(keyword)) {
			searchInput.setText(keyword);
		}
		searchInput.setOnClickListener(this);
		searchInput.setFocusable(true);
		searchInput.setFocusableInTouchMode(true);
		searchInput.requestFocus();
		InputMethodManager inputManager = (InputMethodManager) searchInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.showSoftInput(searchInput, 0);

		// The keyboard is requested once now and again 300 ms later from a java.util.Timer task.
		Timer timer = new Timer();
		TimerTask task = new TimerTask() {
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) searchInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(searchInput, 0);
			}
		};
		timer.schedule(task, 300);

		//监听搜索按钮
		searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// The keyboard is hidden for every editor action, but only the search action
				// starts a search.
				hideKeyboard();
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {//搜索键
					// The regex removes all whitespace, even inside the text, so " ab c " becomes
					// "abc"; input that is only spaces becomes empty and triggers no search.
					String text = searchInput.getText().toString().replaceAll("\\s*", "");
					keyword = text;
					if (!TextUtils.isEmpty(keyword)) {
						//执行搜索的查询
						filterCategories();
					}
				}
				// Returning false leaves the editor action to the default handling as well.
				return false;
			}
		});
	}

	//根据keyword查询分类
	private void filterCategories() {
		searchResults.clear();
		for (int i = 0; i < allCategories.size(); i++) {
			// Clears have_child on every cached category before matching; these objects are also
			// shared with searchResults.
			allCategories.get(i).setHave_child(false);
			// The match is a case-sensitive substring test on the category name.
			if (allCategories.get(i).getCat_name().contains(keyword)) {
				searchResults.add(allCategories.get(i));
			}
		}
		searchAdapter.notifyDataSetChanged();

		//重新计算EmptyView的显示
		updateEmptyView();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Only a successful result from the edit screen refetches; a cancelled edit leaves the
		// list untouched.
		if (requestCode == 10001 && resultCode == RESULT_OK) { //添加或编辑完成
			//更新搜索页面列表
			if (DeviceInfo.storeType == 1){
				categoryRequest.requestMerchantCategories();
			}else {
				categoryRequest.requestCategories(session, shopApi);
			}

			//返回到分类页面让分类刷新列表
			setResult(RESULT_OK);
		}
	}

	@Override
	public void finish() {
		super.finish();
		// Overriding finish applies the exit animation to every close path: the back key, the back
		// button and cancel.
		overridePendingTransition(R.anim.animation_4, 0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ll_search_back:
				hideKeyboard();
				finish();
				break;
			case R.id.tv_search_cancel:
				hideKeyboard();
				finish();
				break;
		}
	}

	/**
	 * 键盘的隐藏
	 */
	public void hideKeyboard() {
		searchInput.clearFocus();
		InputMethodManager imm = (InputMethodManager) this.getSystemService(this.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
	}

	/**
	 * 按钮的处理事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			hideKeyboard();
			finish();
		}
		// Every key press is consumed; only back is acted on.
		return true;
	}

	@Override
	public void onReceive(String url, String content, ApiResponse result, RequestInfo info) {

		switch (url) {
			case "admin/goods/category":
			case "admin/goods/merchant/category/list":
				if (result.getSucceed() == 1) {
					// After a refresh, only top-level categories (parent_id 0) stay searchable,
					// even if the intent list contained deeper levels.
					allCategories.clear();
					if (DeviceInfo.storeType == 1){
						for(int i=0; i<categoryRequest.merchantCategories.size();i++){
							if(categoryRequest.merchantCategories.get(i).getParent_id() == 0){
								allCategories.add(categoryRequest.merchantCategories.get(i));
							}
						}
					}else {
						for(int i=0; i<categoryRequest.categories.size();i++){
							if(categoryRequest.categories.get(i).getParent_id() == 0){
								allCategories.add(categoryRequest.categories.get(i));
							}
						}
					}
					// With no keyword yet, the results and empty view stay as they were.
					if (!TextUtils.isEmpty(keyword)) {
						filterCategories();
					}
				} else {
					new MessageToast(this, result.getErrorDesc()).show();
				}

				break;
			// A successful delete refetches the list so the deleted row drops out of the next
			// filter, and it marks the result as changed.
			case "admin/goods/category/delete": //删除商品分类
				if (result.getSucceed() == 1) {
					new MessageToast(this, R.string.sk_category_delete_category_success).show();

					//更新搜索页面列表
					if (DeviceInfo.storeType == 1){
						categoryRequest.requestMerchantCategories();
					}else {
						categoryRequest.requestCategories(session, shopApi);
					}

					//置标志，以通知上一个activity数据有改变
					setResult(RESULT_OK);

				} else {
					new MessageToast(this, result.getErrorDesc()).show();
				}
				break;
		}
	}

	/**
	 * 更新emptyView的显示
	 */
	private void updateEmptyView() {
		// The empty view and the list are always set to opposite visibilities, so exactly one of
		// them shows after each search.
		if (searchResults.size() == 0) { //没有搜索结果时
			emptyView.setVisibility(View.VISIBLE);
			resultListView.setVisibility(View.GONE);
		} else {
			emptyView.setVisibility(View.GONE);
			resultListView.setVisibility(View.VISIBLE);
		}
	}

}
