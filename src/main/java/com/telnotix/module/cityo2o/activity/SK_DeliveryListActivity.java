/*
 * Shows a list of DELIVERY records handed over by the launching Intent, or an empty-state layout
 * when that list has no entries. onCreate sets up the title and back button, reads the list from
 * the "data" extra and then calls setupViews. setupViews picks which of the two frame layouts is
 * visible and binds a DeliveryAdapter only when there is something to show.
 */
package com.telnotix.module.cityo2o.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.telnotix.base.model.cityo2o.DELIVERY;
import com.telnotix.module.cityo2o.adapter.DeliveryAdapter;
import com.telnotix.shopkeeper.R;

import java.util.ArrayList;

public class SK_DeliveryListActivity extends BaseActivity {

	private ImageView backButton;
	private TextView titleView;

	private ListView listView;
	private DeliveryAdapter adapter;

	private FrameLayout nullLayout;
	private FrameLayout notNullLayout;

	/**
	 * The initial empty list is replaced in onCreate by whatever the Intent carries.
	 */
	private ArrayList<DELIVERY> deliveries = new ArrayList<DELIVERY>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.sk_act_action_log);

		titleView = (TextView) findViewById(R.id.top_view_text);
		titleView.setText(resources.getString(R.string.sk_my_shipment_ticket));

		backButton = (ImageView) findViewById(R.id.top_view_back);
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// The cast is unchecked, so the caller must put an ArrayList of DELIVERY under "data".
		// This has to run before setupViews, which reads its size.
		deliveries = (ArrayList<DELIVERY>) getIntent().getExtras().getSerializable("data");

		setupViews();
	}

	private void setupViews() {
		nullLayout = (FrameLayout) findViewById(R.id.fl_null);
		notNullLayout = (FrameLayout) findViewById(R.id.fl_notnull);

		listView = (ListView) findViewById(R.id.listView);

		// With zero entries the list view never gets an adapter and only nullLayout is shown.
		if (deliveries.size() > 0) {
			notNullLayout.setVisibility(View.VISIBLE);
			nullLayout.setVisibility(View.GONE);
			adapter = new DeliveryAdapter(SK_DeliveryListActivity.this, deliveries);
			listView.setAdapter(adapter);
		} else {
			nullLayout.setVisibility(View.VISIBLE);
			notNullLayout.setVisibility(View.GONE);
		}
	}
}
