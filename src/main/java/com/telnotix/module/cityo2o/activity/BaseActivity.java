/*
 * Base screen that the app's activities extend. onCreate reads the signed-in uid, sid and shop API
 * value from the "sk_userInfo" preferences into public fields and a UserSession, creates a Handler
 * that sends messages to handleMessage, and registers the screen with LifecycleTracker and for the
 * exit broadcast; it then calls the initData and initViews hooks. onStart and onStop report
 * visibility to LifecycleTracker, onResume and onPause report to MobclickAgent analytics, and
 * onDestroy undoes the receiver and tracker registrations made in onCreate. Starting another
 * screen slides it in from the right and finishing slides out to the left, while the BaseListView
 * message calls all end in one MessageToast.
 */
package com.telnotix.module.cityo2o.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.telnotix.base.FinishAllReceiver;
import com.telnotix.base.model.cityo2o.UserSession;
import com.telnotix.module.cityo2o.view.BaseListView;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.base.request.LifecycleTracker;
import com.telnotix.shopkeeper.TelnoTixApplication;
import com.telnotix.shopkeeper.R;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("NewApi") public class BaseActivity extends Activity  implements Handler.Callback,BaseListView {
	public Handler handler;
	public Resources resources;
	public TelnoTixApplication app;
	public SharedPreferences prefs;
	/**
	 * Read once in onCreate, with a missing key giving an empty string rather than null, so
	 * preference changes made later do not reach a screen that is already open.
	 */
	public String uid, sid,shopApi;
	public UserSession session;
	public Context context;
	// Hands on this screen itself: hosts may pass their base context to a receiver.
	private final FinishAllReceiver finishAllReceiver = new FinishAllReceiver() {
		@Override
		public void onReceive(Context receiverContext, Intent intent) {
			super.onReceive(BaseActivity.this, intent);
		}
	};

	/**
	 * Starts true and becomes false at the first onPause; nothing in this class sets it back, so
	 * isActive tells whether the screen has not yet been paused.
	 */
	boolean active = true;

	/**
	 * The shop's goods modes, read by screens as DeviceInfo.storeType / goodsAddMode: 1 = the shop
	 * files goods under its own (merchant) categories, 0 = under the platform's. Nothing in the app
	 * sets them, so they stay 0.
	 */
	public static class DeviceInfo {
		public static int storeType;
		public static int goodsAddMode;
	}

	public boolean isActive() {
		return active;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before any layout is set; on API levels below 28 it does nothing.
		applyNavigationBarStyle();
		// Every screen closes on the exit broadcast of the main screens.
		registerReceiver(finishAllReceiver, new IntentFilter("com.telnotix.cityo2o.finshAllActivity"));
		context = this;
		// Messages posted to this handler reach handleMessage first, so subclasses receive them by
		// overriding that method.
		handler = new Handler(this);
		resources = getResources();
		app = (TelnoTixApplication) getApplication();
		prefs = this.getSharedPreferences("sk_userInfo", Context.MODE_PRIVATE);
		uid=prefs.getString("uid", "");
		sid=prefs.getString("sid", "");
		shopApi=prefs.getString("shopapi", "");
		session = new UserSession();
		session.setUid(uid);
		session.setSid(sid);
		//注册ActivityLifecycleCallbacks来监听APP切换到后台还是前台
		LifecycleTracker.addActivity(this);
		// Called last, so subclasses overriding initData or initViews can already use handler,
		// prefs and session.
		initData();
		initViews();
	}

	/**
	 * API 28及以上设置底部导航栏样式
	 */
	private void applyNavigationBarStyle() {
		if (android.os.Build.VERSION.SDK_INT >= 28) {
			// Dark navigation icons suit the white bar set below; this call replaces the decor
			// view's other system UI flags with this one flag.
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
			getWindow().setNavigationBarColor(Color.parseColor("#ffffff"));
			getWindow().setNavigationBarDividerColor(Color.parseColor("#dddddd"));
		}
	}
	
	public void initViews(){
		
	}

	/** Hook for reading the intent, run in onCreate just before initViews. */
	public void initData() {
	}

	/**
	 * Hooks that subclasses call themselves once their layout is set.
	 */
	public void initTopView() {
	}

	public void initView() {
	}

	public void setupTopView() {
	}

	/**
	 * The EditText must be attached to a window, because its window token tells the input method
	 * which keyboard to close.
	 */
	public void hideKeyboard(EditText editText) {
		InputMethodManager inputManager = (InputMethodManager) editText.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}
	
	public void showKeyboard(final EditText editText)  
    {  
        // 设置可获得焦点  
        editText.setFocusable(true);  
        editText.setFocusableInTouchMode(true);  
        // 请求获得焦点  
        editText.requestFocus();  
        // 调用系统输入法  
        InputMethodManager inputManager = (InputMethodManager)editText.getContext()  
 .getSystemService(Context.INPUT_METHOD_SERVICE);  
        inputManager.showSoftInput(editText, 0);  
        // A second request 400 ms later, from a Timer task, repeats the first one; the task runs
        // only once.
        Timer timer = new Timer();  
        timer.schedule(new TimerTask()  
        {  
            @Override  
            public void run()  
            {  
                InputMethodManager inputManager = (InputMethodManager)editText.getContext()  
     .getSystemService(Context.INPUT_METHOD_SERVICE);  
                inputManager.showSoftInput(editText, 0);  
            }  
        }, 400);  
  
    }

	/**
	 * 初始化监听器
	 */
	public void initListeners(){

	}

	@Override
	protected void onStart() {
		super.onStart();
		// Paired with onStop, so LifecycleTracker holds a screen as visible only between onStart
		// and onStop.
		LifecycleTracker.addVisibleActivity(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		LifecycleTracker.removeVisibleActivity(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (active) {
			active = false;
		}
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// Undoes the registration made in onCreate; unregistering a receiver that was never
		// registered throws IllegalArgumentException.
		unregisterReceiver(finishAllReceiver);
		super.onDestroy();
		//取消注册
		LifecycleTracker.removeActivity(this);
	}
	
	@Override
	public boolean handleMessage(Message m) {
		// Returning false leaves the message unhandled here, so the Handler's own handleMessage
		// runs after it.
		return false;
	}
	
	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		// Every start from any subclass slides in from the right; the transition is set right
		// after the start call so that it applies to that start.
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	
	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	@Override
	public void finish() {
		super.finish();
		// Finishing slides out to the left, the reverse of startActivity; a subclass that
		// overrides finish and calls super can set its own pair afterwards.
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	/**
	 * Finishes without the slide transition when noAnimation is true.
	 */
	public void finish(boolean noAnimation) {
		if (noAnimation) {
			// super.finish() is Activity.finish, so true skips both this class's transition and
			// any subclass override of finish().
			super.finish();
		} else {
			finish();
		}
	}

	/**
	 * Same as finish(noAnimation), under another name.
	 */
	public void finishActivity(boolean noAnimation) {
		finish(noAnimation);
	}

	public void onContextReady(Context context) {
		
	}

	@Override
	public void showMessage2(String message) {
		// Each call builds a new MessageToast on this screen, so messages do not share one toast.
		MessageToast toast = new MessageToast(this, message);
		toast.show();
	}

	// Presenters show their messages under these names as well.
	@Override
	public void showToast(String message) {
		showMessage2(message);
	}

	@Override
	public void showMessage(String message) {
		showMessage2(message);
	}

	
}
