/*
 * Shows one image full screen in a swipeable gallery, using the URL from the "img" extra. The URL
 * is wrapped in a one-element list because the pager adapter takes a list, so the pager has
 * exactly one page. A tap on the root layout or the back key closes the screen with the scale
 * animations.
 */
package com.telnotix.module.cityo2o.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.telnotix.shopkeeper.R;

import java.util.ArrayList;
import java.util.List;

import ru.truba.touchgallery.GalleryWidget.GalleryViewPager;
import ru.truba.touchgallery.GalleryWidget.UrlPagerAdapter;

public class SK_BigPicActivity extends BaseActivity{
	private GalleryViewPager galleryPager;
	UrlPagerAdapter pagerAdapter;
	List<String> imageUrls;
	private LinearLayout rootview;
	
	private String imgurl;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.full_screen_view_pager);
		Intent intent = getIntent();
		imgurl = intent.getStringExtra("img");
		initview();
	}

	private void initview() {
		// The window is stretched to match the whole screen in both directions.
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		galleryPager = (GalleryViewPager) findViewById(R.id.fullscreen_viewpager);
		rootview = (LinearLayout)findViewById(R.id.full_layout);
		// Any tap on the root layout that the gallery does not consume closes the viewer.
		rootview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		imageUrls = new ArrayList<String>();
		// A single entry, so the gallery has exactly one page.
		imageUrls.add(imgurl);

		pagerAdapter = new UrlPagerAdapter(this, imageUrls);
		galleryPager.setAdapter(pagerAdapter);
		
	}
	@Override
	public void finish() {
		super.finish();
		// Set after super.finish so closing plays the scale animation pair instead of the default
		// one.
		overridePendingTransition(R.anim.my_scale_action, R.anim.my_scale_finish);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back runs the overridden finish, which already sets the scale animations; the method
		// returns true for every key, so all keys are consumed.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			this.finish();
    		this.overridePendingTransition(R.anim.my_scale_action, R.anim.my_scale_finish);
		}
		return true;
	}
}
