/*
 * Shows a list of action log entries handed over by the caller as a JSON string extra named
 * "data". The object's "action_logs" array is turned into ACTION items, and an adapter renders
 * them, or a placeholder frame is shown when nothing could be read.
 */
package com.telnotix.module.cityo2o.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.telnotix.base.model.cityo2o.ACTION;
import com.telnotix.module.cityo2o.adapter.ActionLogAdapter;
import com.telnotix.shopkeeper.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SK_ActionLogActivity extends BaseActivity {

	private TextView titleText;
	private ImageView backButton;
	private ListView listView;
	private ActionLogAdapter adapter;
	private FrameLayout emptyLayout;
	private FrameLayout notEmptyLayout;
	private ArrayList<ACTION> actionLogs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sk_act_action_log);

		titleText = (TextView) findViewById(R.id.top_view_text);
		titleText.setText(resources.getString(R.string.sk_action_log));
		backButton = (ImageView) findViewById(R.id.top_view_back);
		backButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// Created before any parsing so initListView always gets a list, even when the extra is
		// missing, empty or not valid JSON.
		actionLogs = new ArrayList<ACTION>();
		
		String result = getIntent().getStringExtra("data");
		if (result != null && result.length() > 0) {
			try {
				JSONObject jsonObject = new JSONObject(result);
				JSONArray array = jsonObject.optJSONArray("action_logs");
				ACTION action;
				actionLogs.clear();
				if (array != null && array.length() > 0) {
					for (int i = 0; i < array.length(); i++) {
						// getJSONObject throws if an element is not an object; the catch below
						// then ends the loop, and entries added before that point stay in the
						// list.
						action = ACTION.fromJson(array.getJSONObject(i));
						actionLogs.add(action);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		initListView();
	}

	private void initListView() {

		emptyLayout = (FrameLayout) findViewById(R.id.fl_null);
		notEmptyLayout = (FrameLayout) findViewById(R.id.fl_notnull);
		// Exactly one of the two frames is visible: the list frame when at least one entry was
		// parsed, otherwise the placeholder, which covers a missing extra, a missing or empty
		// array, or a failure before the first entry.
		if (actionLogs.size() > 0) {
			notEmptyLayout.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.GONE);
		} else {
			emptyLayout.setVisibility(View.VISIBLE);
			notEmptyLayout.setVisibility(View.GONE);
		}

		listView = (ListView) findViewById(R.id.listView);
		// The adapter is given the same list instance that was filled in onCreate.
		adapter = new ActionLogAdapter(SK_ActionLogActivity.this, actionLogs);
		listView.setAdapter(adapter);
	}
}
