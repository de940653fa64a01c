/*
 * First-time gesture lock screen that only sets the page title and sends the user on. The back
 * arrow closes it. The set button opens SK_SetLockActivity and finishes this screen with a slide
 * animation.
 */
package com.telnotix.module.cityo2o.lock;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.module.cityo2o.activity.BaseActivity;
import com.telnotix.shopkeeper.R;

public class SK_LockFStartActivity extends BaseActivity {

	private ImageView backView;
	private TextView titleView;
	private Button lockButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sk_first_set_lock);
		applyNavigationBarStyle();
	}
	private void applyNavigationBarStyle() {
		titleView = (TextView) findViewById(R.id.top_view_text);
		lockButton = (Button) findViewById(R.id.btn_set_lock);

		titleView.setText(resources.getText(R.string.sk_set_gestruelock));

		backView = (ImageView) findViewById(R.id.top_view_back);

		backView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		lockButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SK_LockFStartActivity.this, SK_SetLockActivity.class);
				startActivity(intent);
				// Because this screen is finished, leaving the pattern setup does not come back to
				// this introduction.
				finish();
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);

			}
		});

	}

}
