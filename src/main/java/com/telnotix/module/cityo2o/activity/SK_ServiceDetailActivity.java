/*
 * Shows the details of one staff member, taken from the currentService field of the ServiceModel
 * singleton; that field must be set before this screen opens. applyNavigationBarStyle reads the
 * record once, sets up the back button, and fills the avatar, name, role, email and login time. It
 * also shows the time elapsed since that login.
 */
package com.telnotix.module.cityo2o.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.base.api.model.ServiceModel;
import com.telnotix.base.model.cityo2o.Service;
import com.telnotix.shopkeeper.R;
import com.telnotix.util.AvatarImageLoader;
import com.telnotix.util.DateUtils;

/**
 *显示单个员工的详细信息
 */
public class SK_ServiceDetailActivity extends BaseActivity {
	
	private TextView titleText;
	private ImageView backView;
	
	private ImageView serviceImage;
	private TextView serviceName;
	private TextView serviceRole;
	private TextView emailNum;
	private TextView loginTime;
	private TextView keepTime;
	private Service serviceInfo;
	
	private AvatarImageLoader imageLoader;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sk_act_service_detail);

		applyNavigationBarStyle();
		
	}

	private void applyNavigationBarStyle(){
		// Read only here, so the views show the record as it was when the screen was created; a
		// null value makes the first getter call below throw a NullPointerException.
		serviceInfo = ServiceModel.getInstance().currentService;	
		
		imageLoader = AvatarImageLoader.getInstance(this);
		
		titleText = (TextView) findViewById(R.id.top_view_text);
		titleText.setText((resources.getString(R.string.sk_user_detail)));
		backView = (ImageView) findViewById(R.id.top_view_back);
		backView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		serviceImage = (ImageView) findViewById(R.id.service_img);
		serviceName = (TextView) findViewById(R.id.service_name);
		serviceRole = (TextView) findViewById(R.id.service_role);
		emailNum = (TextView) findViewById(R.id.email_num);
		loginTime = (TextView) findViewById(R.id.logined_time);
		keepTime = (TextView) findViewById(R.id.keep_time);
		
		// The avatar is loaded through the shared AvatarImageLoader instance obtained above.
		imageLoader.displayAvatar(serviceImage, serviceInfo.getAvatar());
		serviceName.setText(serviceInfo.getName());
		serviceRole.setText(serviceInfo.getRole());
		// This branch sets the final role text: an empty role or the literal text "null" shows the
		// placeholder string instead.
		if(TextUtils.isEmpty(serviceInfo.getRole()) || "null".equals(serviceInfo.getRole())){
			serviceRole.setText((resources.getString(R.string.sk_is_null)));
		}else{
			serviceRole.setText(serviceInfo.getRole());
		}
		emailNum.setText(serviceInfo.getEmail());
		loginTime.setText(serviceInfo.getLoginTime());
		// DateUtils.getTimeSince works out the elapsed time from the same login-time string shown
		// on the line above.
		keepTime.setText(DateUtils.getTimeSince(serviceInfo.getLoginTime()));
	}
	
	
		
	
}
