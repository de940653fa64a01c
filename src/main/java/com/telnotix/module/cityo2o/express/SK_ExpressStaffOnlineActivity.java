/*
 * Lists the online express staff for one order, whose id comes from the "express_id" intent extra,
 * and dispatches the order to the chosen person. onCreate binds the views, registers this activity
 * on an ExpressStaffRequest, and starts the first load. Responses come back through onReceive,
 * keyed by request path: the staff list feeds the ExpressSelector whose items list was handed to
 * the adapter, and an assign result closes the screen. Tapping the search bar animates the header
 * away and opens SK_ExpressOnlineSearchActivity with request code 101. onActivityResult plays the
 * reverse animation and passes RESULT_OK back to this screen's caller.
 */
package com.telnotix.module.cityo2o.express;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnotix.module.cityo2o.activity.BaseActivity;
import com.telnotix.base.request.ExpressStaffRequest;
import com.telnotix.base.model.common.ApiResponse;
import com.telnotix.base.model.common.RequestInfo;
import com.telnotix.base.view.XListView;
import com.telnotix.base.view.MessageDialog;
import com.telnotix.base.view.TelnoTixTopView;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.module.cityo2o.express.helper.ExpressSelector;
import com.telnotix.module.cityo2o.express.adapter.ExpressStaffOnlineAdapter;
import com.telnotix.module.cityo2o.express.model.ExpressOnlineStaff;
import com.telnotix.shopkeeper.R;
import com.telnotix.util.httputil.ResponseHandler;

public class SK_ExpressStaffOnlineActivity extends BaseActivity implements XListView.XListViewListener, ResponseHandler {
	@BindView(R.id.fragment_express_searchlayout_bg)
	View fragmentExpressSearchlayoutBg;
	@BindView(R.id.fragment_express_searchlayout_in)
	LinearLayout fragmentExpressSearchlayoutIn;
	@BindView(R.id.fl_null)
	FrameLayout flNull;
	@BindView(R.id.listview)
	XListView listview;
	@BindView(R.id.fl_notnull)
	FrameLayout flNotnull;
	@BindView(R.id.ll_search)
	LinearLayout llSearch;
	@BindView(R.id.topview_express)
	TelnoTixTopView topviewExpress;
	private ExpressStaffRequest staffRequest;
	private ExpressStaffOnlineAdapter adapter;
	private ExpressSelector staffSelection;
	private MessageDialog dispatchDialog;
	private String expressId;
	/**
	 * Never reassigned in this class, so every load started from this screen sends the same
	 * keyword.
	 */
	private String searchKeyword="";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sk_act_express_staff_online);
		ButterKnife.bind(this);

		// Passed unchanged to every load, to the assign call and to the search screen.
		expressId = getIntent().getStringExtra("express_id");

		staffRequest = new ExpressStaffRequest(this);
		// Registered before the first load, so its response is delivered to onReceive.
		staffRequest.addResponseListener(this);
		
		// Must exist before setupViews, because initListView hands staffSelection.items to the
		// adapter.
		staffSelection = new ExpressSelector();

		setupViews();

		// The first load passes true; a pull-to-refresh passes false.
		staffRequest.loadOnlineStaff(expressId, searchKeyword, true);
		
	}

	private void setupViews() {
		topviewExpress.setTitleText(R.string.sk_dispatch_express);
		topviewExpress.setLeftBackImage(R.drawable.sk_header_back_arrow, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		initListView();
		// Load-more stays off until a staff response reports that more pages exist.
		listview.setPullLoadEnable(false);
		listview.setPullRefreshEnable(true);
		listview.setXListViewListener(this,0);
		listview.setRefreshTime();
		
	}
	
	private void initListView(){
		adapter = new ExpressStaffOnlineAdapter(this, staffSelection.items);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// 列表带有下拉刷新头，位置需减一
				if(!adapter.getOnlineStaff(position - 1).isSelected()){
					staffSelection.selectItem(adapter.getOnlineStaff(position - 1));
					adapter.notifyDataSetChanged();
				}
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
	}


	@Override
	public void onRefresh(int length) {
		staffRequest.loadOnlineStaff(expressId, searchKeyword, false);
	}

	@Override
	public void onLoadMore(int length) {
		staffRequest.loadMoreOnlineStaff(expressId, searchKeyword);
	}
	
    private void updateEmptyView() {
    	// Decides from the request's list, not from the adapter. An empty list shows flNull;
    	// otherwise flNull is hidden and flNotnull shown.
    	if(staffRequest.onlineStaffList.size() == 0){
    		flNull.setVisibility(View.VISIBLE);
    	}else{
    		flNull.setVisibility(View.GONE);
    		flNotnull.setVisibility(View.VISIBLE);
    	}
	}

	@Override
	public void onReceive(String url, String content, ApiResponse result, RequestInfo info) {
		switch(url){
		// Keys on the request path; any other url is ignored.
		case "admin/express/staff/online":
			// A succeed value of 1 means success. Any other value only stops both loading
			// indicators and shows the server's error text.
			if(result.getSucceed() == 1){
				staffSelection.setItems(staffRequest.onlineStaffList);
				listview.stopRefresh();
				listview.stopLoadMore();
				listview.setRefreshTime();
        		// A more value of 0 turns pull-to-load off; any other value turns it on.
        		if(staffRequest.pageInfo.getMore() == 0){
        			listview.setPullLoadEnable(false);
        		}else{
        			listview.setPullLoadEnable(true);
        		}
				adapter.notifyDataSetChanged();
				
				updateEmptyView();
			}else{
				listview.stopRefresh();
				listview.stopLoadMore();
				new MessageToast(this, result.getErrorDesc()).show();
			}
			break;
		// On success this screen closes with RESULT_OK so that its caller can react to the
		// dispatch.
		case "admin/express/assignOrder":
			if(result.getSucceed() == 1){
				new MessageToast(this, R.string.sk_dispatch_express_succeed).show();
				setResult(Activity.RESULT_OK);
				finish();
			}else{
				new MessageToast(this, result.getErrorDesc()).show();
			}
			break;
		default:
			break;
		}
	}

	@Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 101 is the request code used when the search screen is opened from onClick.
        if(requestCode == 101){
        	Point animationVector = new Point();
            // 获取屏幕尺寸
            Display defaultDisplay = getWindowManager().getDefaultDisplay();
            defaultDisplay.getSize(animationVector);
            int height = (int) resources.getDimension(R.dimen.dim10);
            TranslateAnimation translateanimation1 = new TranslateAnimation(0, 0, -topviewExpress.getHeight(), 0);
            // Scales only in x, from 85% back to full width, around the default pivot at the
            // view's left edge.
            ScaleAnimation scaleanimation = new ScaleAnimation(0.85f, 1f, 1f, 1f);
            // Starts the search box at the offset the collapse animation left it at and slides it
            // back to 0. For example, with a 1080 px wide screen, a 20 px dimension and a 400 px
            // wide box, it starts at -540 + 40 + 200 = -300.
            TranslateAnimation translateanimation2 = new TranslateAnimation((-animationVector.x / 2) + height * 2 + fragmentExpressSearchlayoutIn.getWidth() / 2,
                    0, 0, 0);
            translateanimation1.setDuration(300);
            scaleanimation.setDuration(300);
            translateanimation2.setDuration(300);
            // fillAfter keeps each view at its end state once the 300 ms animation finishes.
            translateanimation1.setFillAfter(true);
            scaleanimation.setFillAfter(true);
            translateanimation2.setFillAfter(true);
            llSearch.startAnimation(translateanimation1);
            fragmentExpressSearchlayoutBg.startAnimation(scaleanimation);
            fragmentExpressSearchlayoutIn.startAnimation(translateanimation2);
            // The restore animation runs whatever the result. Only RESULT_OK also closes this
            // screen and passes the result on.
            if(resultCode == Activity.RESULT_OK){
            	setResult(Activity.RESULT_OK);
            	finish();
            }
        }
    }

	@OnClick({ R.id.fragment_express_searchlayout, R.id.btn_dispatch_express})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fragment_express_searchlayout:
			// Slides the search container up by the top view's current height, which hides it
			// behind the header.
			TranslateAnimation translateanimation = new TranslateAnimation(0, 0, 0, -topviewExpress.getHeight());
			ScaleAnimation scaleanimation = new ScaleAnimation(1f, 0.85f, 1f, 1f);
			Point animationVector = new Point();
			// 获取屏幕尺寸
			Display defaultDisplay = getWindowManager().getDefaultDisplay();
			defaultDisplay.getSize(animationVector);
			int height = (int) resources.getDimension(R.dimen.dim20);
			TranslateAnimation translateanimation2 = new TranslateAnimation(0,
			        (-animationVector.x / 2) + height * 2 + fragmentExpressSearchlayoutIn.getWidth() / 2, 0, 0);
			translateanimation.setDuration(300);
			scaleanimation.setDuration(300);
			translateanimation2.setDuration(300);
			translateanimation.setFillAfter(true);
			scaleanimation.setFillAfter(true);
			translateanimation2.setFillAfter(true);
			// The search screen is launched only when the slide-up ends, so its enter transition
			// starts from the collapsed header.
			translateanimation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					Intent intent = new Intent(SK_ExpressStaffOnlineActivity.this, SK_ExpressOnlineSearchActivity.class);
					intent.putExtra("express_id", expressId);
					startActivityForResult(intent, 101);
					overridePendingTransition(R.anim.animation_2, R.anim.animation_1);
				}
			});
			llSearch.startAnimation(translateanimation);
			fragmentExpressSearchlayoutBg.startAnimation(scaleanimation);
			fragmentExpressSearchlayoutIn.startAnimation(translateanimation2);
			break;
		case R.id.btn_dispatch_express:
			// Null when no row has been picked; in that case a toast is shown instead of the
			// dialog.
			final ExpressOnlineStaff staff = staffSelection.getSelected();
			if(staff != null){
				// Puts the staff member's name in place of the #replace# placeholder in the
				// confirmation text.
				String message = resources.getString(R.string.sk_dispatch_to_express)
						.replace("#replace#", staff.getName());
				dispatchDialog = new MessageDialog(this, resources.getString(R.string.sk_tip), message);
				dispatchDialog.yesButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// staff was captured when the dialog was built, so the order goes to that
						// person even if the selection changes while the dialog is open.
						staffRequest.assignOrder(expressId, staff.getId());
						dispatchDialog.dismiss();
					}
				});
				dispatchDialog.noButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dispatchDialog.dismiss();
					}
				});
				dispatchDialog.show();
			}else{
				new MessageToast(this, R.string.sk_dispatch_express_null).show();
			}
			break;
		default:
			break;
		}
	}
	
}
