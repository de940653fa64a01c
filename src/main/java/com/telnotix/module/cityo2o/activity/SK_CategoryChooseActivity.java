/*
 * Lets the user tick categories in a letter-indexed list, narrow the list by keyword and pass the
 * ticked ones on for confirmation. onCreate sets up the views and the adapter, then asks
 * CategoryApi for the categories. onReceive, on status 1 for the category URL, shows either the
 * empty layout or the list, and refreshCategories merges the loaded list into categories while
 * keeping earlier ticks by cat_id. The adapter is built on categories, and whenever that list is
 * refilled, buildSectionIndex and notifyDataSetChanged follow. chooseCount tracks the ticks and
 * drives the counter text and the add button; the letter overlay is a separate window that
 * initOverlay adds and finish removes.
 */
package com.telnotix.module.cityo2o.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telnotix.base.model.cityo2o.CATEGORY;
import com.telnotix.base.model.common.ApiResponse;
import com.telnotix.base.model.common.RequestInfo;
import com.telnotix.base.request.CategoryApi;
import com.telnotix.base.view.MyLetterListView;
import com.telnotix.expand.common.MyDialog;
import com.telnotix.module.cityo2o.adapter.CategoryLetterAdapter;
import com.telnotix.shopkeeper.R;
import com.telnotix.util.EcLog;
import com.telnotix.util.httputil.ResponseHandler;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Category picker with a letter index and keyword filter; selections go to
 * SK_SelectedCategoryActivity (request 101), and a confirmed result there is passed back to the
 * caller with result code 100.
 */
public class SK_CategoryChooseActivity extends BaseActivity implements OnClickListener,ResponseHandler {
	private ListView categoryList;
	private CategoryLetterAdapter adapter;
	private MyLetterListView letterListView;
	/**
	 * Hides the letter overlay; it is posted on handler3 after a letter touch, and any earlier
	 * post is removed first so only the latest touch sets the delay.
	 */
	private HideOverlayTask hideOverlayTask;
	private Handler handler3;
	private TextView overlayText;
	/**
	 * Set in initOverlay just before overlayText is added to it; finish uses the non-null value to
	 * know the overlay view has to be removed.
	 */
	private WindowManager windowManager;
	private CategoryApi categoryLoader;
	private FrameLayout notNullLayout,nullLayout;
	private ImageView checkIcon;
	/**
	 * The entries the adapter shows, and where the tick flags live; refilled from
	 * categoryLoader.categories or narrowed by keyword.
	 */
	private ArrayList<CATEGORY> categories = new ArrayList<CATEGORY>();
	/**
	 * Snapshot of categories taken by refreshCategories so ticks can be carried over to a freshly
	 * loaded list.
	 */
	private ArrayList<CATEGORY> previousCategories = new ArrayList<CATEGORY>();
	private TextView chooseNumText;
	/**
	 * Kept by hand at each toggle, reload and confirmation result rather than recounted from
	 * categories; a value above zero enables addButton.
	 */
	private long chooseCount;
	private Button addButton;

	//顶部标题
	private ImageView backButton;
	private TextView titleText;
	/**
	 * Set once SK_SelectedCategoryActivity returns result 99; after that, going back asks for
	 * confirmation before leaving.
	 */
	private boolean selectionChanged;

	//搜索
	private LinearLayout searchLayout, searchLayout_in, search_topview;
	private View searchLayout_bg;
	private FrameLayout searchlay;
	private TextView searchText;
	private String keyword;
	private MyDialog dialog;
	private View searchBottom;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sk_act_category_choose);

		keyword = "";
		if (categoryLoader == null) {
			categoryLoader = new CategoryApi(this);
			// Registers this activity so onReceive gets the category reply.
			categoryLoader.addResponseListener(this);
		}
		// The views and the adapter must exist before the request, because onReceive goes on to
		// touch nullLayout, notNullLayout and adapter.
		applyNavigationBarStyle();
		categoryLoader.requestCategories(session, shopApi);
	}
	
	/**
	 * 设置自定义顶部
	 */
	private void applyNavigationBarStyle() {
		// handler3, hideOverlayTask and the overlay are created before the letter listener is
		// attached, since that listener uses all three.
		handler3 = new Handler();
		hideOverlayTask = new HideOverlayTask();
		initOverlay();
		titleText = (TextView) findViewById(R.id.top_view_text);
		titleText.setText(resources.getText(R.string.sk_select_category_list));
		backButton = (ImageView) findViewById(R.id.top_view_back);
		backButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The back arrow follows the same rule as the back key: it confirms only after a
				// result of 99 from the selected-category screen.
				if(selectionChanged){
					showBackConfirmDialog();
				}else{
					finish();
				}	
			}
		});
		nullLayout = (FrameLayout) findViewById(R.id.fl_null);
		notNullLayout = (FrameLayout) findViewById(R.id.fl_notnull);
		categoryList = (ListView) findViewById(R.id.lv_category_choose);
		letterListView = (MyLetterListView) findViewById(R.id.mmlv_category);
		letterListView.setOnTouchingLetterChangedListener(new LetterChangedListener());
		checkIcon = (ImageView) findViewById(R.id.iv_category_check);
		chooseNumText = (TextView) findViewById(R.id.tv_choose_num);
		addButton = (Button) findViewById(R.id.btn_add_choice);
		addButton.setOnClickListener(this);
		//搜索
		searchLayout = (LinearLayout) findViewById(R.id.ll_search);
		searchLayout_bg = (View) findViewById(R.id.fragment_category_searchlayout_bg);
		searchText = (TextView) findViewById(R.id.tv_category_search);
		searchLayout_in = (LinearLayout) findViewById(R.id.fragment_category_searchlayout_in);
		search_topview = (LinearLayout) findViewById(R.id.category_search_topview);
		searchBottom = (View) findViewById(R.id.search_bottom);
		searchlay = (FrameLayout) findViewById(R.id.fragment_category_searchlayout);
		searchlay.setOnClickListener(this);
		adapter = new CategoryLetterAdapter(SK_CategoryChooseActivity.this, categories);
		categoryList.setAdapter(adapter);
		categoryList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Clicking toggles the entry's flag and moves chooseCount by one; for example,
				// ticking two entries and unticking one leaves a count of 1.
				if (adapter.categories.get(position).isChoose()) {
					adapter.categories.get(position).setChoose(false);
					chooseCount--;
				} else {
					adapter.categories.get(position).setChoose(true);
					chooseCount++;
				}
				updateChooseState();
				adapter.notifyDataSetChanged();
			}
		});
	}

	private void updateChooseState() {
		chooseNumText.setText("已选中" + chooseCount + "分类");
		// With no ticks the add button is disabled, so the confirmation screen is only opened with
		// at least one category.
		if (chooseCount > 0) {
			checkIcon.setImageResource(R.drawable.sk_goods_cb_checked);
			addButton.setEnabled(true);
		} else {
			checkIcon.setImageResource(R.drawable.sk_goods_cb_unchecked);
			addButton.setEnabled(false);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onReceive(String url, String content, ApiResponse response, RequestInfo request) {
		// Only the category URL with status 1 is acted on; any other status leaves the screen
		// unchanged.
		if (url.equals("admin/goods/category")) {
			if (1 == response.getStatus()) {
				updateEmptyState();
			}
		}
	}

	/**
	 * Replaces the list with the loaded one and carries ticks over by cat_id. For example, if ids
	 * 3 and 7 were ticked and the new list holds 3 but not 7, only 3 stays ticked and chooseCount
	 * becomes 1.
	 */
	private void refreshCategories() {
		previousCategories.clear();
		previousCategories.addAll(categories);
		categories.clear();
		categories.addAll(categoryLoader.categories);
		// The section index is rebuilt from the new contents before the list is redrawn, so the
		// letter jumps point at current positions.
		adapter.buildSectionIndex();
		// The count is rebuilt from zero by counting only the ticks that found a match in the new
		// list.
		chooseCount = 0;
		for (int i = 0; i < previousCategories.size(); i++) {
			if (previousCategories.get(i).isChoose()) {
				for (int j = 0; j < categories.size(); j++) {
					if (categories.get(j).getCat_id() == previousCategories.get(i).getCat_id()) {
						categories.get(j).setChoose(previousCategories.get(i).isChoose());
						if (categories.get(j).isChoose()) {
							chooseCount++;
						}
					}
				}
			}
		}
		adapter.notifyDataSetChanged();
		updateChooseState();
	}

	private void updateEmptyState() {
		// On an empty result refreshCategories is skipped, so categories keeps whatever it held
		// before.
		if (categoryLoader.categories.size() == 0) {
			nullLayout.setVisibility(View.VISIBLE);
			notNullLayout.setVisibility(View.GONE);
		} else {
			nullLayout.setVisibility(View.GONE);
			notNullLayout.setVisibility(View.VISIBLE);
			refreshCategories();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Builds {"category":[...]} from the ticked entries' toJson and sends it as a string extra
		// to the confirmation screen.
		case R.id.btn_add_choice:
			if (categories.size() > 0) {
				JSONObject json = new JSONObject();
				try {
					JSONArray jsonArray = new JSONArray();
					for (int i = 0; i < categories.size(); i++) {
						CATEGORY tempData = categories.get(i);
						if (tempData.isChoose()) {
							jsonArray.put(tempData.toJson());
						}
					}
					json.put("category", jsonArray);
				} catch (JSONException e) {
				}
				Intent intent = new Intent(SK_CategoryChooseActivity.this, SK_SelectedCategoryActivity.class);
				intent.putExtra("category", json.toString());
				startActivityForResult(intent, 101);
			}
			break;
		// Plays the search transition: the title slides up by its own height, the background
		// shrinks to 85% of its width, and the text slides left by -width/2 + 2*dim20 + inner
		// width/2. For example, a 1080 px screen, 20 px for dim20 and a 200 px inner layout give
		// -540 + 40 + 100 = -400 px.
		case R.id.fragment_category_searchlayout:// 点击搜索框
			searchBottom.setVisibility(View.GONE);
			TranslateAnimation mTitleAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f, -search_topview.getHeight());
			ScaleAnimation mBgAnimation = new ScaleAnimation(1.0f, 0.85f, 1.0f, 1.0f);
			int width = getWindowManager().getDefaultDisplay().getWidth();
			int deviation = (int) getResources().getDimension(R.dimen.dim20);
			TranslateAnimation mTextAnimation = new TranslateAnimation(0.0f, -width/2 + deviation *2 + searchLayout_in.getWidth()/2 ,0.0f, 0.0f);
			//动画时间
			mTitleAnimation.setDuration(300);
			mBgAnimation.setDuration(300);
			mTextAnimation.setDuration(300);

			// Fill-after holds the views at their end positions until onActivityResult plays the
			// reverse animation.
			mTitleAnimation.setFillAfter(true);
			mBgAnimation.setFillAfter(true);
			mTextAnimation.setFillAfter(true);
			//动画监听
			mTitleAnimation.setAnimationListener(new AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}
				@Override
				public void onAnimationRepeat(Animation animation) {
				}
				@Override
				public void onAnimationEnd(Animation animation) {
					Intent intent = new Intent(SK_CategoryChooseActivity.this, SK_SearchActivity.class);
					intent.putExtra("type","category");
					keyword = searchText.getText().toString();
					intent.putExtra("KEYWORDS",keyword);
					startActivityForResult(intent,100);
					overridePendingTransition(R.anim.animation_2,R.anim.animation_1);
				}
			});
			//开始动画
			searchLayout.startAnimation(mTitleAnimation);
			searchLayout_bg.startAnimation(mBgAnimation);
			searchLayout_in.startAnimation(mTextAnimation);
			break;
		default:
			break;
		}

	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any return from the search screen plays the animation backwards and shows searchBottom
		// again, whatever the result code.
		if(requestCode == 100){
			//finish动画
			int width = getWindowManager().getDefaultDisplay().getWidth();
			int deviation = (int) getResources().getDimension(R.dimen.dim10);
			TranslateAnimation mTitleAnimation = new TranslateAnimation(0.0f, 0.0f, -search_topview.getHeight(), 0.0f);
			ScaleAnimation mBgAnimation = new ScaleAnimation(0.85f, 1.0f, 1.0f, 1.0f);
			TranslateAnimation mTextAnimation = new TranslateAnimation(-width/2  + deviation *2 + searchLayout_in.getWidth()/2,0.0f, 0.0f, 0.0f);
			//动画时间
			mTitleAnimation.setDuration(300);
			mBgAnimation.setDuration(300);
			mTextAnimation.setDuration(300);

			mTitleAnimation.setFillAfter(true);
			mBgAnimation.setFillAfter(true);
			mTextAnimation.setFillAfter(true);
			//开始动画
			searchLayout.startAnimation(mTitleAnimation);
			searchLayout_bg.startAnimation(mBgAnimation);
			searchLayout_in.startAnimation(mTextAnimation);
			searchBottom.setVisibility(View.VISIBLE);
			if(resultCode == 100){
				String strword = data.getStringExtra("KEYWORDS");
				keyword = strword;
				// A non-empty keyword rebuilds the list from the full loaded list and keeps the
				// names containing it as a case-sensitive substring; for example, "Tea" keeps
				// "Green Tea" but not "tea set". Ticks survive because the same CATEGORY objects
				// are kept.
				if(!TextUtils.isEmpty(keyword)){
					searchText.setText(keyword);
					categories.clear();
					if (categoryLoader != null) {
						categories.addAll(categoryLoader.categories);
					}
					ArrayList<CATEGORY> mtem = new ArrayList<CATEGORY>();
					for (int i = 0; i < categories.size(); i++) {
						if (categories.get(i).getCat_name().contains(keyword)) {
							mtem.add(categories.get(i));
						}
					}
					categories.clear();
					categories.addAll(mtem);
					adapter.buildSectionIndex();
					adapter.notifyDataSetChanged();
				}else{
					if (categoryLoader != null) {
						searchText.setText("");
						categories.clear();
						categories.addAll(categoryLoader.categories);
						adapter.buildSectionIndex();
						adapter.notifyDataSetChanged();	
					}
				}
			}
		}else if (requestCode == 101 && resultCode == 100) {
			if(data != null){
			String category = data.getStringExtra("category");
			int catetorynum = data.getIntExtra("categorynum",0);
			Intent intent = new Intent();
			intent.putExtra("category", category); 
			intent.putExtra("categorynum",catetorynum);
			setResult(100, intent);
			finish();
		}
		} else if (requestCode == 101 && resultCode == 99) {
			selectionChanged = true;
			if(data != null){
			@SuppressWarnings("unchecked")
			ArrayList<CATEGORY> tempCategories = (ArrayList<CATEGORY>) data.getSerializableExtra("category");
			for (int i = 0; i < categories.size(); i++) {
				CATEGORY tempData = categories.get(i);
				categories.get(i).setChoose(false);
				for (int j = 0; j < tempCategories.size(); j++) {
					if (tempData.getCat_id() == (tempCategories.get(j).getCat_id())) {
						EcLog.d("===tempData.getCat_id()===" + tempData.getCat_id());
						categories.get(i).setChoose(true);
					}
					EcLog.d("===categories.get(i).isChoose()===" + categories.get(i).isChoose());
				}
			}
			adapter.buildSectionIndex();
			adapter.notifyDataSetChanged();
			chooseCount = tempCategories.size();
			updateChooseState();
		}
		}
	}

	private class HideOverlayTask implements Runnable {

		@Override
		public void run() {
			overlayText.setVisibility(View.GONE);
		}
	}

	private class LetterChangedListener implements MyLetterListView.OnTouchingLetterChangedListener {

		@Override
		public void onTouchingLetterChanged(final String s) {
			// sectionIndex maps a letter to its first list position; letters with no entry are
			// ignored.
			if (adapter.sectionIndex.get(s) != null) {
				int position = adapter.sectionIndex.get(s);
				categoryList.setSelection(position);
				overlayText.setText(adapter.sectionTitles[position]);
				overlayText.setVisibility(View.VISIBLE);
				// Each new letter restarts the 1500 ms timer, so the overlay stays visible while
				// the finger keeps moving.
				handler3.removeCallbacks(hideOverlayTask);
				handler3.postDelayed(hideOverlayTask, 1500);
			}
		}
	}

	/**
	 * 初始化字母提示浮层
	 */
	private void initOverlay() {
		LayoutInflater inflater = LayoutInflater.from(this);
		overlayText = (TextView) inflater.inflate(R.layout.sk_choose_overlay, null);
		overlayText.setVisibility(View.INVISIBLE);
		WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
		windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
		windowManager.addView(overlayText, layoutParams);
	}

	@Override
	public void finish() {
		if (windowManager != null) {
			windowManager.removeView(overlayText);
		}
		super.finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes back here; every other key goes to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(selectionChanged){
				showBackConfirmDialog();
			}else{
				finish();
			}	
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * 显示返回确认提示框
	 */
	private void showBackConfirmDialog(){
		dialog = new MyDialog(SK_CategoryChooseActivity.this,resources.getString(R.string.sk_tip),resources.getString(R.string.sk_tips_content_back));
		dialog.showDialog();
		dialog.negativeButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismissDialog();
			}
		});
		dialog.positiveButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismissDialog();
				finish();
			}
		});
	}
}
