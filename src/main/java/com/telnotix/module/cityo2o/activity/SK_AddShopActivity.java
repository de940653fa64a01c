package com.telnotix.module.cityo2o.activity;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.telnotix.base.model.cityo2o.ShopAccount;
import com.telnotix.util.DatabaseHelper;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.shopkeeper.R;

public class SK_AddShopActivity extends BaseActivity implements OnClickListener {

	private RelativeLayout logoLayout;
	private RelativeLayout topLayout;

	private EditText nameEdit;
	private EditText passwordEdit;
	private EditText apiEdit;
	private Button loginButton;

	private CheckBox showPasswordBox;

	private String userName;
	private String password;
	private String apiAddress;

	private LinearLayout rootLayout;

	private ImageView settingButton;
	private ImageView shopButton;
	private DatabaseHelper dbHelper;
	/**
	 * Opened once in onCreate and reused for both the duplicate lookup and the insert.
	 */
	private SQLiteDatabase database ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.sk_act_addshop);
		dbHelper = new DatabaseHelper(this);
		database = null;
		database = dbHelper.getReadableDatabase();
		// 初始化view
		initViews2();
	}
	private void initViews2() {


		logoLayout = (RelativeLayout) findViewById(R.id.rl_logo);
		topLayout = (RelativeLayout) findViewById(R.id.rl_top);
		rootLayout = (LinearLayout) findViewById(R.id.ll_root);
		loginButton = (Button) findViewById(R.id.login_login);

		nameEdit = (EditText) findViewById(R.id.login_name);
		passwordEdit = (EditText) findViewById(R.id.login_password);
		apiEdit = (EditText) findViewById(R.id.login_api);
		settingButton = (ImageView) findViewById(R.id.iv_setting);
		shopButton = (ImageView) findViewById(R.id.iv_shop);
		
		loginButton.setOnClickListener(this);
		settingButton.setOnClickListener(this);
		shopButton.setOnClickListener(this);
		float keyHeight =  resources.getDimension(R.dimen.dim30);
		
		showPasswordBox = (CheckBox) findViewById(R.id.login_show_pwd);
		showPasswordBox
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Checked shows the password as plain text; unchecked masks it again.
						if (isChecked) {
							passwordEdit
									.setTransformationMethod(HideReturnsTransformationMethod
											.getInstance());
						} else {
							passwordEdit
									.setTransformationMethod(PasswordTransformationMethod
											.getInstance());
						}
					}
				});

		// keyHeight, read from dim30, is the extra space left below the login button when the form
		// scrolls.
		adjustForKeyboard(rootLayout, loginButton, keyHeight);

	}
	/**
	 * 监听键盘显示视图滚动并隐藏顶部logo图
	 *
	 * @param rootView 根布局
	 * @param scrollToView 滚动到指定view
	 * @param keyheight 滚动时额外留出的距离
	 */
	private void adjustForKeyboard(final View rootView, final View scrollToView, final float keyheight) {
		rootView.getViewTreeObserver().addOnGlobalLayoutListener(
				new OnGlobalLayoutListener() {

					@Override
					public void onGlobalLayout() {
						Rect r = new Rect();

						rootView.getWindowVisibleDisplayFrame(r);
						int screenHeight = rootView.getRootView().getHeight();
						// Height of the root view hidden below the visible window frame, taken as
						// the keyboard's height.
						int heightDifference = screenHeight - r.bottom;

						// Gaps of 100 px or less are treated as no keyboard.
						if (heightDifference > 100) {

							// 获取焦点view的location
							int[] location = new int[2];
							scrollToView.getLocationInWindow(location);
							// 目标view底部加上额外距离后的y坐标
							int rootBottom = location[1] + scrollToView.getHeight() + (int)keyheight;
							// 计算出滚动距离
							int mRollHeight = rootBottom - r.bottom;

							// Worked example: a button at y 1500, 120 px tall, with a 60 px
							// margin, ends at 1680; with the visible frame ending at 1200, the
							// root scrolls up by 480.
							rootView.scrollTo(0, mRollHeight);

							logoLayout.setAnimation(AnimationUtils.loadAnimation(SK_AddShopActivity.this,
									R.anim.alpha_out));
							logoLayout.setVisibility(View.INVISIBLE);
							topLayout.setVisibility(View.INVISIBLE);
						} else {
							// With the keyboard gone, the scroll is reset and the logo fades back
							// in.
							rootView.scrollTo(0, 0);

							logoLayout.setVisibility(View.VISIBLE);
							logoLayout.setAnimation(AnimationUtils.loadAnimation(SK_AddShopActivity.this,
									R.anim.alpha_in));
							topLayout.setVisibility(View.VISIBLE);
						}
					}
				});

	}

	@Override
	public void onClick(View v) {
		
		String username = resources.getString(R.string.sk_username_cannot_be_empty);
		String passwordTip = resources.getString(R.string.sk_password_cannot_be_empty);
		String api = resources.getString(R.string.sk_api_cannot_be_empty);
		String apiSame = resources.getString(R.string.sk_api_cannot_be_same);
		String success = resources.getString(R.string.sk_add_success);
		String network = resources.getString(R.string.sk_check_the_network);
		
		switch (v.getId()) {
		case R.id.login_login:
			//验证
			userName = nameEdit.getText().toString();
			password = passwordEdit.getText().toString();
			apiAddress = apiEdit.getText().toString();
			// Fields are checked in the order name, password, API address, and only the first
			// empty one is reported.
			if("".equals(userName)){
				MessageToast toast = new MessageToast(SK_AddShopActivity.this, username);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}else if("".equals(password)){
				MessageToast toast = new MessageToast(SK_AddShopActivity.this, passwordTip);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}else if("".equals(apiAddress)){
				MessageToast toast = new MessageToast(SK_AddShopActivity.this, api);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}else {
				
				//为api地址添加http前缀
				apiAddress = addHttpPrefix(apiAddress);
				
				if (dbHelper.hasApi(database, apiAddress)) {
					//此api地址已存在，Toast提示
					MessageToast toast = new MessageToast(SK_AddShopActivity.this, apiSame);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				} else {
					
					ShopAccount shopAccount = new ShopAccount(userName, password, apiAddress, 0, 0);
					dbHelper.insertShop(database, shopAccount);
					
					MessageToast toast = new MessageToast(SK_AddShopActivity.this, success);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					// Closes only after a successful insert; every failed check leaves the form
					// open for correction.
					finish();
				}
				
			}
			// Runs after every save attempt, whether it failed or succeeded.
			hideSoftInput();
			
			break;

		case R.id.iv_shop:
			finish();
			break;
		default:
			break;
		}
	}

	public void hideSoftInput() {

		// The name field's window token serves for the whole window, so the keyboard is hidden
		// whichever field currently has focus.
		nameEdit.clearFocus();
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(nameEdit.getWindowToken(), 0);

	}
	private String addHttpPrefix(String api) {
		if (!api.contains("http://") && !api.contains("https://")) {
			return "http://" + api;
		}else {
			return api;
		}
	}
}
