/*
 * Shows the shop's promotions in a pull-to-refresh list split into three status tabs, and opens
 * screens to add, edit or search them. onCreate builds the navigation bar, list, tabs and search
 * box. Choosing a tab records currentType, sets the adapter's display mode and asks the
 * PromotionRequest to reload with the matching status string. The loader fills its goodsList,
 * which the adapter reads directly, and reports back through onReceive. onReceive switches between
 * the list and the empty view and turns load-more on or off from the pagination flag. Result code
 * 100 from the edit screen (request 101) reloads the list, and from search (request 102) it plays
 * the search bar animation in reverse.
 */
package com.telnotix.module.cityo2o.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnotix.base.model.common.ApiResponse;
import com.telnotix.base.model.common.RequestInfo;
import com.telnotix.base.request.PromotionRequest;
import com.telnotix.base.view.XListView;
import com.telnotix.module.cityo2o.adapter.PromotionListAdapter;
import com.telnotix.shopkeeper.R;
import com.telnotix.util.httputil.ResponseHandler;

/**
 * 优惠活动列表
 */

public class SK_PromotionListActivity extends BaseActivity implements XListView.XListViewListener, ResponseHandler {

	private TextView titleText,rightText;//标题title和右按钮
	private ImageView backButton;//返回按钮

	private PromotionListAdapter adapter;
	private RelativeLayout nullView;//空列表时展示布局
	private XListView listView;//优惠活动列表

	/**
	 * Indexed by currentType, so the order must match the tab indexes 0, 1 and 2 that are passed
	 * to selectTab.
	 */
	private String[] statusTypes = {"coming", "going", "finished"};  // 3种优惠活动的状态
	/**
	 * initTabs overwrites this with selectTab(1) during onCreate, so the list first loads the
	 * "going" promotions; item clicks also read it to choose the TYPE extra.
	 */
	private int currentType = 0;//当前的优惠活动状态   0为未开始,

	private RelativeLayout tabComing,tabGoing,tabFinished;//未开始，正在进行，已结束 Tab
	private TextView tabComingText,tabGoingText,tabFinishedText;//未开始，正在进行，已结束 text
	private View tabComingLine,tabGoingLine,tabFinishedLine;//未开始，正在进行，已结束底部线条

	private int selectedColor;//被选中的tab颜色
	private int normalColor;//未被选中tab默认颜色

	/**
	 * Not assigned anywhere in this class; it is passed as it is to every load and to the search
	 * screen.
	 */
	private String searchKeywords;//搜索的keywords

	/**
	 * The adapter is built on this loader's goodsList, so the adapter shows whatever the loader
	 * has fetched once notifyDataSetChanged runs.
	 */
	private PromotionRequest loader;//优惠活动请求实例

	private LinearLayout searchLayout;//搜索框
	private View searchLayoutBg;//搜索框背景
	private FrameLayout searchClickArea;//点击进入搜索区域
	private TextView searchText;//搜索框字体
	private LinearLayout searchLayoutIn;//搜索框的内部布局
	private LinearLayout searchTopView;//搜索界面的Title区域


	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.sk_act_promotion);


		//设置导航条布局
		applyNavigationBarStyle();
	}


	/**
	 * 设置导航条布局
	 */
	private void applyNavigationBarStyle() {

		//导航条标题
		titleText = (TextView) findViewById(R.id.top_view_text);
		titleText.setText(resources.getString(R.string.sk_magic_promotion));

		//导航条右Button
		rightText = (TextView) findViewById(R.id.top_right_tv);
		rightText.setText(resources.getString(R.string.sk_discount_add));
		rightText.setVisibility(View.VISIBLE);
		//  添加优惠活动事件
		rightText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SK_PromotionListActivity.this,SK_AddPromotionActivity.class);
				// TYPE is 0 here, while item clicks send 1 or 2 together with a goods_id; a result
				// code of 100 for request 101 reloads the current tab in onActivityResult.
				intent.putExtra("TYPE",0);
				startActivityForResult(intent, 101);
			}
		});

		//导航条返回Button
		backButton = (ImageView) findViewById(R.id.top_view_back);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		nullView = (RelativeLayout) findViewById(R.id.rl_promotion_null);// 优惠活动列表为空
		listView = (XListView)findViewById(R.id.xlv_promotion);// 优惠活动列表
		listView.setPullRefreshEnable(true);// 允许下拉刷新
		listView.setPullLoadEnable(false);// 不允许上拉刷新
		// This activity receives onRefresh and onLoadMore; the id 0 comes back to those callbacks,
		// which ignore it.
		listView.setXListViewListener(this, 0);
		listView.setRefreshTime();// 刷新时间
		// Must exist before the adapter, which reads loader.goodsList, and before initTabs, whose
		// selectTab calls loader.loadList.
		loader = new PromotionRequest(this);// 优惠活动请求
		loader.addResponseHandler(this);// 对请求回调接口赋值
		if(adapter == null)
		{
			adapter = new PromotionListAdapter(this, loader.goodsList, 0);// 优惠活动列表适配器
		}
		listView.setAdapter(adapter);
		// listView内容条被点击
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(SK_PromotionListActivity.this, SK_AddPromotionActivity.class);
				// Promotions in the finished tab (index 2) open with TYPE 2; promotions in the
				// coming and going tabs open with TYPE 1.
				if (currentType == 2) {
					intent.putExtra("TYPE", 2);
				} else {
					intent.putExtra("TYPE", 1);
				}

				// Shifts the reported position down by one before indexing goodsList: position 3
				// reads goodsList.get(2), and position 0 is left as 0.
				if (position > 0) {
					position--;
				}
				intent.putExtra("goods_id", loader.goodsList.get(position).getId());
				startActivityForResult(intent, 101);
			}
		});

		//初始化Tab布局
		selectedColor = resources.getColor(R.color.sk_my_red);// 当前显示颜色
		normalColor = resources.getColor(R.color.text_login_color);// 默认颜色
		// initTabs calls selectTab, which uses both colours, the adapter and the loader, so it has
		// to run after all of them are set.
		initTabs();

		searchLayout = (LinearLayout) findViewById(R.id.ll_search);
		searchLayoutBg = findViewById(R.id.fragment_promotion_searchlayout_bg);
		searchText = (TextView) findViewById(R.id.tv_promotion_search);
		searchLayoutIn = (LinearLayout) findViewById(R.id.fragment_promotion_searchlayout_in);
		searchTopView = (LinearLayout) findViewById(R.id.promotion_search_topview);
		searchClickArea = (FrameLayout) findViewById(R.id.fragment_promotion_searchlayout);
		//点击进入搜索
		searchClickArea.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Slides the whole search bar up by the height of the search title area.
				TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, -searchTopView.getHeight());
				//按照屏幕适配搜索框内容向左平移的距离
				ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0.85f, 1, 1);
				// Offset example: a width of 1080, padding of 40 and an inner row 400 wide give
				// -540 + 80 + 200 = -260, so the inner row moves 260 px to the left.
				int width = getWindowManager().getDefaultDisplay().getWidth();
				int padding = (int) getResources().getDimension(R.dimen.dim20);
				TranslateAnimation translateAnimation1 = new TranslateAnimation(0, -width/2+(padding*2)+searchLayoutIn.getWidth()/2, 0, 0);
				translateAnimation.setDuration(300);
				scaleAnimation.setDuration(300);
				translateAnimation1.setDuration(300);
				translateAnimation.setFillAfter(true);
				scaleAnimation.setFillAfter(true);
				translateAnimation1.setFillAfter(true);
				// Only the vertical slide has a listener; the search screen opens when that 300 ms
				// animation ends, and onActivityResult plays the reverse when the result code is
				// 100.
				translateAnimation.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {}

					@Override
					public void onAnimationRepeat(Animation animation) {}

					@Override
					public void onAnimationEnd(Animation animation) {
						Intent intent = new Intent(SK_PromotionListActivity.this, SK_SearchActivity.class);
						intent.putExtra("type", "promotion");
						intent.putExtra("KEYWORDS",searchKeywords);
						startActivityForResult(intent, 102);
						overridePendingTransition(R.anim.animation_2, R.anim.animation_1);
					}

				});
				// All three animations start together with the same duration; fillAfter keeps
				// their end positions on screen until the reverse animations replace them.
				searchLayout.startAnimation(translateAnimation);
				searchLayoutBg.startAnimation(scaleAnimation);
				searchLayoutIn.startAnimation(translateAnimation1);
			}
		});

	}


	/**
	 * 初始化Tab
	 */
	private void initTabs() {

		tabComing = (RelativeLayout) findViewById(R.id.rl_1);
		tabGoing = (RelativeLayout) findViewById(R.id.rl_2);
		tabFinished = (RelativeLayout) findViewById(R.id.rl_3);

		tabComingText = (TextView) findViewById(R.id.tv_1);
		tabGoingText = (TextView) findViewById(R.id.tv_2);
		tabFinishedText = (TextView) findViewById(R.id.tv_3);

		tabComingLine = findViewById(R.id.line_1);
		tabGoingLine = findViewById(R.id.line_2);
		tabFinishedLine = findViewById(R.id.line_3);

		tabComing.setOnClickListener(new View.OnClickListener() {//未开始
			@Override
			public void onClick(View v) {
				selectTab(0);
			}
		});

		tabGoing.setOnClickListener(new View.OnClickListener() {//正在进行
			@Override
			public void onClick(View v) {
				selectTab(1);
			}
		});

		tabFinished.setOnClickListener(new View.OnClickListener() {//已结束
			@Override
			public void onClick(View v) {
				selectTab(2);
			}
		});

		//默认显示正在进行的
		selectTab(1);
	}

	/**
	 * 选中tab
	 * @param index tab序号
     */
	private void selectTab(int index) {
		//切换不同的tab状态颜色以及底部线条的显示
		switch (index) {
			// Each case colours one tab's text as selected and shows only that tab's underline.
			case 0:
				tabComingText.setTextColor(selectedColor);
				tabGoingText.setTextColor(normalColor);
				tabFinishedText.setTextColor(normalColor);

				tabComingLine.setVisibility(View.VISIBLE);
				tabGoingLine.setVisibility(View.INVISIBLE);
				tabFinishedLine.setVisibility(View.INVISIBLE);
				break;

			case 1:
				tabGoingText.setTextColor(selectedColor);
				tabComingText.setTextColor(normalColor);
				tabFinishedText.setTextColor(normalColor);

				tabGoingLine.setVisibility(View.VISIBLE);
				tabComingLine.setVisibility(View.INVISIBLE);
				tabFinishedLine.setVisibility(View.INVISIBLE);
				break;

			case 2:
				tabFinishedText.setTextColor(selectedColor);
				tabGoingText.setTextColor(normalColor);
				tabComingText.setTextColor(normalColor);

				tabFinishedLine.setVisibility(View.VISIBLE);
				tabGoingLine.setVisibility(View.INVISIBLE);
				tabComingLine.setVisibility(View.INVISIBLE);
				break;

			// Any other index gets the same styling as case 0.
			default:
				tabComingText.setTextColor(selectedColor);
				tabGoingText.setTextColor(normalColor);
				tabFinishedText.setTextColor(normalColor);

				tabComingLine.setVisibility(View.VISIBLE);
				tabGoingLine.setVisibility(View.INVISIBLE);
				tabFinishedLine.setVisibility(View.INVISIBLE);
				break;
		}

		// currentType is set before loadList so that the status string matches the tab just
		// styled.
		currentType = index;
		adapter.setDisplayMode(index);

		// The last argument is true for tab changes and for returns from the edit screen, and
		// false for pull-to-refresh.
		loader.loadList(statusTypes[currentType], searchKeywords, shopApi, true);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reload after the add/edit screen (request 101) returns result 100; the search screen
		// (request 102) with the same result code instead reverses the search bar animation.
		if (requestCode == 101 && resultCode == 100) {
			loader.loadList(statusTypes[currentType], searchKeywords, shopApi, true);
		}else if(resultCode==100&&requestCode == 102){
			int width = getWindowManager().getDefaultDisplay().getWidth();
			int padding = (int) getResources().getDimension(R.dimen.dim10);
			// Reverses the opening animations: the bar slides back down, the background scales
			// from 85% back to full width, and the inner row slides from its left offset back to
			// 0.
			TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, -searchTopView.getHeight(), 0);
			ScaleAnimation scaleAnimation = new ScaleAnimation(0.85f, 1, 1, 1);
			TranslateAnimation translateAnimation1 = new TranslateAnimation(-width/2+(padding*2)+searchLayoutIn.getWidth()/2, 0, 0, 0);
			translateAnimation.setDuration(300);
			scaleAnimation.setDuration(300);
			translateAnimation1.setDuration(300);
			translateAnimation.setFillAfter(true);
			scaleAnimation.setFillAfter(true);
			translateAnimation1.setFillAfter(true);
			searchLayout.startAnimation(translateAnimation);
			searchLayoutBg.startAnimation(scaleAnimation);
			searchLayoutIn.startAnimation(translateAnimation1);
		}
	}


	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	//优惠活动请求结果回调
	@Override
	public void onReceive(String url, String content, ApiResponse response, RequestInfo request) {
		// Only successful list responses touch the view; failed responses leave the list and empty
		// view as they are.
		if (url == "admin/promotion/list" && response.getSucceed()==1) {
			if (loader.goodsList.size() > 0) {//当数据大于0，则展示
				listView.setVisibility(View.VISIBLE);
				nullView.setVisibility(View.GONE);
			} else {//否则展示空布局
				listView.setVisibility(View.GONE);
				nullView.setVisibility(View.VISIBLE);
			}
			adapter.notifyDataSetChanged();//通知适配器改变
			// A more flag of 1 enables pull-up loading so onLoadMore can fetch the next page; any
			// other value disables it.
			if (loader.paginated.getMore()==1) {
				listView.setPullLoadEnable(true);
			} else {
				listView.setPullLoadEnable(false);
			}
		}
	}

	/**
	 * Pull-to-refresh reloads the current tab with the same status and keywords as a tab change.
	 */
	@Override
	public void onRefresh(int id) {//加载数据
		loader.loadList(statusTypes[currentType], searchKeywords, shopApi, false);
	}

	/**
	 * Pull-up asks the loader for the next page of the current tab.
	 */
	@Override
	public void onLoadMore(int id) {//加载更多数据
		loader.loadMoreList(statusTypes[currentType], searchKeywords, shopApi);
	}
}
