/*
 * Lets the user walk down a category tree loaded from the server and pick one category, which is
 * returned to the caller together with its ancestors. The incoming "category" extra is the path to
 * preselect: all but its last entry seed the parallel breadcrumb lists filterNames and filterIds,
 * and the last entry supplies the starting parent level and the selected id. The order in onCreate
 * matters: binding must come before the listeners touch the top view, the intent must be read
 * before setupViews uses it, and the request goes last so onReceive can fill the list the adapter
 * already holds. Drilling down pushes onto both breadcrumb lists, going back pops them, and either
 * one rebuilds displayCategories from allCategories by parent id.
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
import com.telnotix.base.model.cityo2o.CATEGORY_DETAIL;
import com.telnotix.base.model.common.ApiResponse;
import com.telnotix.base.model.common.RequestInfo;
import com.telnotix.base.view.TelnoTixTopView;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.module.cityo2o.activity.BaseActivity;
import com.telnotix.module.cityo2o.adapter.CategoryAdapter;
import com.telnotix.shopkeeper.R;
import com.telnotix.util.AnimationUtil;
import com.telnotix.util.httputil.ResponseHandler;

import java.util.ArrayList;

public class SK_CategoryParentActivity extends BaseActivity implements ResponseHandler {

	@BindView(R.id.goodscategory_topview) TelnoTixTopView goodscategoryTopview;
	@BindView(R.id.tv_filter_name) TextView tvFilterName;
	@BindView(R.id.lv_category) ListView lvCategory;

	private CategoryApi categoryRequest;
	private ArrayList<CATEGORY> parentCategories; //页面传递过来的分类层级
	private ArrayList<CATEGORY> displayCategories = new ArrayList<>(); //当前显示的分类信息
	private ArrayList<CATEGORY> allCategories = new ArrayList<>(); //全部分类信息
	private CategoryAdapter categoryAdapter;
	/**
	 * Holds the id matched in updateSelection to mark the chosen row; it stays 0 when no path was
	 * passed in.
	 */
	private int selectedCatId; //被选中的分类
	private ArrayList<CATEGORY> selectedCategories = new ArrayList<>(); //当前已选中的分类信息
	private int parentId; //父类id
	/**
	 * Index 0 of filterNames and filterIds is always the "all" entry with id 0, and the two lists
	 * grow and shrink together so their indexes line up.
	 */
	private ArrayList<String> filterNames = new ArrayList<>(); //筛选简短名称的集合
	private ArrayList<Integer> filterIds = new ArrayList<>(); //筛选id的集合

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sk_act_category_parents);
		ButterKnife.bind(this);
		initListeners();
		loadIntentData();
		setupViews();
		requestCategories();
	}

	private void requestCategories() {
		categoryRequest = new CategoryApi(this);
		// The result arrives in onReceive; when DeviceInfo.storeType is 1 the merchant list is
		// requested, and onReceive reads merchantCategories under the same test.
		categoryRequest.addResponseListener(this);
		//根据平台类型走不同的分类接口
		if (DeviceInfo.storeType == 1){
			categoryRequest.requestMerchantCategories();
		}else {
			categoryRequest.requestCategories(session, shopApi);
		}

	}

	private void setupViews() {
		//筛选时用的
		filterNames.add(resources.getString(R.string.sk_filter_all));
		filterIds.add(0);
		if (parentCategories != null && parentCategories.size() > 0){
			// Example: for a path [A(id 3, parent 0), B(id 7, parent 3)], the breadcrumb becomes
			// [all, A] with ids [0, 3], parentId becomes 3 and selectedCatId becomes 7, so B's
			// siblings are listed and B is marked.
			for (int i = 0; i < parentCategories.size() - 1; i++) { //跳过最后一个分类的id和名字
				filterNames.add(parentCategories.get(i).getCat_name());
				filterIds.add(parentCategories.get(i).getCat_id());
			}
			parentId = parentCategories.get(parentCategories.size() - 1).getParent_id();
			selectedCatId = parentCategories.get(parentCategories.size() - 1).getCat_id();
		}

		//填充列表
		categoryAdapter = new CategoryAdapter(displayCategories, this);
		lvCategory.setAdapter(categoryAdapter);
		lvCategory.setLayoutAnimation(AnimationUtil.createLayoutAnimation(this, 1001));
		categoryAdapter.setListener(new CategoryAdapter.OnCategoryClickListener() {
			@Override
			public void onItemClick(View v, int position) {
				// The tapped row's view id decides the action: the name picks this category and
				// returns, while the right-hand area opens its children.
				CATEGORY category = categoryAdapter.getCategory(position);
				switch (v.getId()) {
					case R.id.filter_name: //点中一个子类别
						//当前被选中的类别，后面用来判断是否要勾选上和展示在label上
						selectedCatId = category.getCat_id();
						//换了被选择的类别之后要更新一下
						updateSelection();
						//通知类别已更新
						categoryAdapter.notifyDataSetChanged();
						//返回值
						Intent intent = new Intent();
						// The returned list has the ancestors in breadcrumb order followed by the
						// picked category. It uses the same "category" key and shape that
						// loadIntentData reads, so reopening with it restores the same level and
						// selection.
						CATEGORY_DETAIL detail = new CATEGORY_DETAIL();
						detail.setCategory(selectedCategories);
						intent.putExtra("category", detail);
						setResult(RESULT_OK, intent);
						finish();
						break;
					case R.id.ll_right_filter: //进入下一级分类

						//存储下一级class
						filterIds.add(category.getCat_id());
						filterNames.add(category.getCat_name());
						tvFilterName.setText(getFilterPath());
						// Only direct children of the tapped category are shown; selectedCatId is
						// left unchanged, so a row is marked only if the old selection appears at
						// this level.
						displayCategories.clear();
						for (int j = 0; j < allCategories.size(); j++) {
							if (allCategories.get(j).getParent_id() == category.getCat_id()) {
								displayCategories.add(allCategories.get(j));
							}
						}

						lvCategory.setLayoutAnimation(AnimationUtil.createLayoutAnimation(SK_CategoryParentActivity.this, 1001));
						categoryAdapter.notifyDataSetChanged();

						break;
					default:
						break;
				}
			}
		});
	}

	public void loadIntentData() {
		CATEGORY_DETAIL categoryDetail = (CATEGORY_DETAIL) getIntent().getSerializableExtra("category");
		if (categoryDetail != null) {
			parentCategories = categoryDetail.getCategory();
		}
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
		goodscategoryTopview.setTitleText(R.string.sk_category_parent);
	}

	private void goBack() {
		// At the root, where only the "all" entry remains, back closes the screen. Otherwise the
		// last level is popped and the list shows the children of the new last id, which is 0 for
		// top-level categories at the root.
		if (filterIds.size() == 1) {
			finish();
		} else {
			//移除当前等级的ID和名字
			filterNames.remove(filterNames.size() - 1);
			filterIds.remove(filterIds.size() - 1);
			tvFilterName.setText(getFilterPath());
			//更新列表的内容
			displayCategories.clear();
			for (int i = 0; i < allCategories.size(); i++) {
				if (allCategories.get(i).getParent_id() == filterIds.get(filterIds.size() - 1)) {
					displayCategories.add(allCategories.get(i));
				}
			}

			lvCategory.setLayoutAnimation(AnimationUtil.createLayoutAnimation(SK_CategoryParentActivity.this, 1002));
			categoryAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 按钮的处理事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
		}
		// Returns true for every key, so the system never handles these presses itself; back
		// reaches goBack only.
		return true;
	}

	/**
	 * 更新选中的项目和回传的名字
	 */
	private void updateSelection() {
		//从所有分类中找到被点中的分类的所有父类，这一步是因为我们在选中一个选项的时候要回传回去它的分类信息
		selectedCategories.clear();
		// Every breadcrumb id except the root 0 is looked up in allCategories, so the ancestors
		// are added before the picked category.
		for (int i = 0; i < filterIds.size(); i++) {
			for (int j=0;j<allCategories.size();j++){
				//id为0代表全部，不对应具体分类
				if (filterIds.get(i) == allCategories.get(j).getCat_id() && filterIds.get(i) != 0) {
					selectedCategories.add(allCategories.get(j));
				}
			}
		}
		//点中的分类
		for (int i=0;i<displayCategories.size();i++){
			// Every displayed row's choose flag is rewritten, so at most the matching row stays
			// marked; if no row matches, the label is left as it was.
			if (displayCategories.get(i).getCat_id() == selectedCatId) {
				selectedCategories.add(displayCategories.get(i));
				//将分类写入tvFilterName
				String text = getFilterPath() + ">" + displayCategories.get(i).getCat_name();
				tvFilterName.setText(text);
				displayCategories.get(i).setChoose(true);
			} else {
				displayCategories.get(i).setChoose(false);
			}
		}
	}

	/**
	 * 获取筛选的交互文本
	 * @return text 跟筛选有关系的文字
	 */
	private String getFilterPath() {
		// Example: ["all", "A"] gives "all>A>", and dropping the last character yields "all>A"; an
		// empty list gives "".
		StringBuilder path = new StringBuilder();
		for (int i = 0; i < filterNames.size(); i++) {
			path.append(filterNames.get(i)).append(">");
		}
		if (filterNames.size() > 0) {
			path.deleteCharAt(path.length()-1);
		}
		return path.toString();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
	}

	@Override
	public void onReceive(String url, String content, ApiResponse result, RequestInfo info) {
		switch (url) {
			case "admin/goods/category":
			case "admin/goods/merchant/category/list":
				// Both category endpoints share this handling; on success the whole cache is
				// replaced and the current level is rebuilt from parentId, which is still 0 if no
				// path was passed in.
				if (result.getSucceed() == 1) {
					displayCategories.clear();
					allCategories.clear();
					//根据平台类型取不同的分类数据
					if (DeviceInfo.storeType == 1){
						allCategories.addAll(categoryRequest.merchantCategories);
					}else {
						allCategories.addAll(categoryRequest.categories);
					}
					for (int i = 0; i < allCategories.size(); i++) {
						if (allCategories.get(i).getParent_id() == parentId) {
							displayCategories.add(allCategories.get(i));
						}
					}
					//更新选中的Label
					updateSelection();
					categoryAdapter.notifyDataSetChanged();
				} else {
					new MessageToast(this, result.getErrorDesc()).show();
				}
				break;
		}
	}

}
