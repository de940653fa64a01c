/*
 * An about screen. The title joins the sk_about and app_name strings and has a back arrow that
 * closes the screen. Below it, a text shows the app name with this package's versionName and, on a
 * second line, its versionCode, read from PackageManager.
 */
package com.telnotix.module.street.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telnotix.module.cityo2o.activity.BaseActivity;
import com.telnotix.base.view.TelnoTixTopView;
import com.telnotix.shopkeeper.R;

public class APPInfoActivity extends BaseActivity{
	private TelnoTixTopView topView;
	private TextView versionText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_appinfo);
		showVersionInfo();
	}

	private void showVersionInfo() {
		// The top view is set up first, and then the version text is filled in.
		initTopView();
		versionText = (TextView) findViewById(R.id.tv_version);
		PackageInfo packageInfo = null;
		PackageManager packageManager = getPackageManager();
		try {
			// Flags 0 asks only for basic package info, which already carries versionName and
			// versionCode.
			packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// No separator comes between the app name and the version name. For example, name "Shop",
		// versionName "2.1" and versionCode 21 show "Shop2.1" with "21" on the next line.
		versionText.setText(resources.getText(R.string.app_name).toString() + packageInfo.versionName + "\n" +packageInfo.versionCode);
	}

	@Override
	public void initTopView() {
		super.initTopView();
		topView = (TelnoTixTopView) findViewById(R.id.appinfo_topview);
		String topViewtext = resources.getText(R.string.sk_about).toString() + resources.getText(R.string.app_name).toString();
		topView.setTitleText(topViewtext);
		topView.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
	}
}
