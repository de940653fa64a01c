/*
 * Full-screen picture viewer. The caller passes a list of picture URLs in "pictures", a picture
 * count in "size" and a starting "position", and the screen shows the pictures in a swipeable
 * GalleryViewPager with a row of dot indicators. UrlPagerAdapter supplies the pages from the URL
 * list, initPoints builds one dot per counted picture, and the page-change listener keeps exactly
 * one dot marked as selected. Tapping the outer layout or pressing back closes the screen with a
 * scale transition instead of BaseActivity's slide.
 */
package com.telnotix.module.cityo2o.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;


import com.telnotix.shopkeeper.R;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

import ru.truba.touchgallery.GalleryWidget.GalleryViewPager;
import ru.truba.touchgallery.GalleryWidget.UrlPagerAdapter;

public class FullScreenPictureActivity extends BaseActivity {
	private GalleryViewPager viewPager;
	UrlPagerAdapter pagerAdapter;
	List<String> pictures = new ArrayList<>();
	int pictureCount;
	ViewGroup pointContainer;
	TextView pointView;
	TextView[] pointViews;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Runs BaseActivity's setup first, including its initData and initViews hooks, which this
		// screen leaves empty.
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去标题栏
		setContentView(R.layout.full_screen_view_pager);
		PushAgent.getInstance(this).onAppStart();
		Intent intent = getIntent();
		int position = intent.getIntExtra("position", 0);
		pictures = intent.getStringArrayListExtra("pictures");
		// Sets both the number of dots and the modulus for the start page; the value is used as
		// given and is not compared with the size of the pictures list.
		pictureCount = intent.getIntExtra("size", 0);
		getWindow().setLayout(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.FILL_PARENT);

		viewPager = findViewById(R.id.fullscreen_viewpager);
		pointContainer = findViewById(R.id.full_viewGroup);
		LinearLayout fullLayout = findViewById(R.id.full_layout);
		fullLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();

			}
		});
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageSelected(int arg0) {
				for (int i = 0; i < pointViews.length; i++) {
					// Marks the dot for the selected page and every other dot as unselected;
					// pointViews must already hold a dot at index arg0.
					pointViews[arg0].setBackgroundResource(R.drawable.view_selectde);
					if (arg0 != i)
					{
						pointViews[i].setBackgroundResource(R.drawable.view_unselected);
					}
				}
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});

		// The adapter and dots are built before setCurrentItem because moving to a new page fires
		// onPageSelected, which reads pointViews.
		initAdapter();
		// The start index wraps around the count, so position 7 with size 5 opens page 2; size
		// must be above zero here because it is the divisor.
		viewPager.setCurrentItem(position % pictureCount);
	}

	@Override
	public void finish() {
		super.finish();
		// Runs after BaseActivity.finish has set the slide, so this scale pair is the one set
		// last.
		overridePendingTransition(R.anim.my_scale_action, R.anim.my_scale_finish);
	}

	public void initAdapter() {
		pagerAdapter = new UrlPagerAdapter(this, pictures);
		viewPager.setAdapter(pagerAdapter);
		initPoints();
	}

	public void initPoints() {
		Resources resources = getResources();

		// Clearing first lets initPoints run again without duplicating dots.
		pointContainer.removeAllViews();
		pointViews = new TextView[pictureCount];
		for (int i = 0; i < pictureCount; i++) {
			pointView = new TextView(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					(int) resources.getDimension(R.dimen.default_pointwidth),
					(int) resources.getDimension(R.dimen.default_pointwidth));
			params.setMargins((int) resources.getDimension(R.dimen.default_pointdistance), 0,
					(int) resources.getDimension(R.dimen.default_pointdistance), 0);
			pointView.setLayoutParams(params);
			pointViews[i] = pointView;
			// Dot 0 starts selected; when the pager moves to another start page, onPageSelected
			// marks the dots again.
			if (i == 0) {
				pointViews[i].setBackgroundResource(R.drawable.view_selectde);
			} else {
				pointViews[i].setBackgroundResource(R.drawable.view_unselected);
			}
			// 向pointContainer中装入指示点控件
			pointContainer.addView(pointViews[i]);
		}
		pointContainer.invalidate();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) { //按下返回键
			finish();
			overridePendingTransition(R.anim.my_scale_action, R.anim.my_scale_finish);
		}
		// Returns true for every key, so no key reaches the default handling; only back has an
		// effect.
		return true;
	}
}
