/*
 * Shows each delivery passed in the intent as a swipeable ticket page, with its delivery number as
 * text and a QR code image, under a title bar whose back arrow closes the screen. onCreate reads
 * the "deliveries" extra, then runs initTitleBar, initViewPager and applyNavigationBarStyle in
 * that order. The last of these needs the pager, adapter and page list that initViewPager creates.
 * The page list, the dot container and currentPosition are shared between page building, indicator
 * setup and the page-change listener, which moves the enabled state from one dot to the next.
 */
package com.telnotix.module.cityo2o.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.base.model.cityo2o.DELIVERY;
import com.telnotix.module.cityo2o.adapter.CirculatoryPagerAdapter;
import com.telnotix.shopkeeper.R;
import com.telnotix.util.QrCodeHelper;

import java.util.ArrayList;

public class SK_ShipmentTicketActivity extends BaseActivity {

	// 标题栏
	private ImageView backButton;
	private TextView titleText;

	// ViewPager
	private ViewPager viewPager;
	private ArrayList<View> pageViews;
	private CirculatoryPagerAdapter pagerAdapter;

	//小票界面
	private LinearLayout ticketLayout;
	private TextView codeText;
	private ImageView codeImage;

	/**
	 * Replaced in onCreate by the intent extra. The size of this list, not of pageViews, sets the
	 * dot count and the modulus used for the current dot.
	 */
	private ArrayList<DELIVERY> deliveries = new ArrayList<DELIVERY>();
	private ViewGroup pointContainer;
	/**
	 * Index of the enabled indicator dot, from 0 to deliveries.size() - 1.
	 */
	private int currentPosition = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.sk_act_shipment_ticket);

		deliveries = (ArrayList<DELIVERY>) getIntent()
				.getSerializableExtra("deliveries");

		initTitleBar();
		initViewPager();
		applyNavigationBarStyle();
	}

	private void initTitleBar() {
		titleText = (TextView) findViewById(R.id.top_view_text);
		backButton = (ImageView) findViewById(R.id.top_view_back);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleText.setText(resources.getString(R.string.sk_my_shipment_ticket));
	}


	private void initViewPager() {
		viewPager = (ViewPager) this.findViewById(R.id.viewpager);
		pointContainer = (ViewGroup) this.findViewById(R.id.viewGroup);

		pageViews = new ArrayList<View>();
		pagerAdapter = new CirculatoryPagerAdapter(pageViews);
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int i, float v, int i1) {

			}

			@Override
			public void onPageSelected(int position) {
				// Maps the pager position to a delivery index. With 3 deliveries, position 3001
				// gives 3001 % 3 = 2, so the third dot is enabled. With 2 deliveries the page list
				// holds 4 views, and position % 2 still points at the matching delivery because
				// the copies repeat in the same order.
				int current = position % deliveries.size();

				// Disables the old dot before enabling the new one, so when both are the same dot
				// it still ends up enabled.
				pointContainer.getChildAt(currentPosition).setEnabled(false);
				pointContainer.getChildAt(current).setEnabled(true);
				currentPosition = current;
			}

			@Override
			public void onPageScrollStateChanged(int i) {

			}
		});
	}


	public void applyNavigationBarStyle() {
		// 清除所有可以在循环页显示的view
		pageViews.clear();

		if (deliveries.size() > 0) {
			// 添加循环页view，只有两页时重复添加一轮
			int pageNum = deliveries.size() == 2 ? 2 : 1;
			for (int i = 0; i < pageNum; i++) {
				for (int j = 0; j < deliveries.size(); j++) {
					DELIVERY delivery = deliveries.get(j);
					// Each page gets its own inflated layout; the ticketLayout, codeText and
					// codeImage fields only keep the last one built.
					ticketLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.sk_layout_shipment_ticket, null);
					codeText = (TextView) ticketLayout.findViewById(R.id.code_string);
					codeImage = (ImageView) ticketLayout.findViewById(R.id.code_image);
					codeText.setText(delivery.getDelivery_sn());
					// Builds a 400 by 400 bitmap; when it is null, the image view keeps whatever
					// its layout gives it.
					Bitmap bitmap = QrCodeHelper.createQrCode(delivery.getPickup_qrcode_sn(),400,400,null);
					if (bitmap!=null){
						codeImage.setImageBitmap(bitmap);
					}
					pageViews.add(ticketLayout);
				}
			}
			// 更新指示标点数
			initIndicator();
		}

		pagerAdapter.views = pageViews;
		viewPager.setAdapter(pagerAdapter);

		// Starts far from index 0; with 4 views the first item is 4000.
		int item = pageViews.size() * 1000;
		viewPager.setCurrentItem(item);
		pagerAdapter.notifyDataSetChanged();
	}


	public void initIndicator() {

		pointContainer.removeAllViews();

		if (pageViews.size() != 0) {

			// A single page hides the dots but keeps their space in the layout.
			if (pageViews.size() == 1) {
				pointContainer.setVisibility(View.INVISIBLE);
			}

			// 根据循环页点数，创建相应的导航点
			for (int i = 0; i < deliveries.size(); i++) {
				View pointView = new View(this);
				LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams((int) (resources.getDimension(R.dimen.default_pointwidth)),
						(int) (resources.getDimension(R.dimen.default_pointwidth)));
				mParams.setMargins((int) (resources.getDimension(R.dimen.default_pointdistance)), 0, (int) (resources.getDimension(R.dimen.default_pointdistance)), 0); // 导航点距离
				pointView.setLayoutParams(mParams);
				pointView.setBackgroundResource(R.drawable.selector_bg_theme_point_bg);
				// Every dot starts disabled; onPageSelected enables one.
				pointView.setEnabled(false);
				pointContainer.addView(pointView);

			}
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ViewGroup view = (ViewGroup) getWindow().getDecorView();
		// Clears the whole window's view tree once the activity is destroyed.
		view.removeAllViews();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}

		// Returns true for every key, so keys other than back are consumed without any action.
		return true;
	}
}
