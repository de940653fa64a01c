/*
 * Application object that, on start, sets up shared preferences, xUtils, Umeng analytics and push,
 * and Universal Image Loader. Each push message is copied into a ModelData, stored in the
 * database, and added to the msgnum counter in preferences, and an EventBus event announces it.
 * While the app is in the foreground, the message is also shown as a system-alert dialog through
 * messageHandler. Notification taps and the dialog's open button go through launchAppFromPush,
 * which chooses a target screen from the open_type extra. The foreground and top-activity checks
 * query ActivityManager, using packageName and activityManager set in onCreate.
 */
package com.telnotix.shopkeeper;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.multidex.MultiDexApplication;
import android.view.View;
import android.view.WindowManager;

import com.telnotix.base.model.common.ModelData;
import com.telnotix.base.model.street.STREET_USER;
import com.telnotix.base.model.street.ValueHolder;
import com.telnotix.base.request.ShopConfigApi;
import com.telnotix.consts.DbManager;
import com.telnotix.expand.common.MyDialog;
import com.telnotix.module.street.activity.WebViewActivity;
import com.telnotix.util.EcLog;
import com.telnotix.util.PreferenceUtil;
import com.telnotix.util.event.ExtendedResult;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.x;

public class TelnoTixApplication extends MultiDexApplication {
	public ActivityManager activityManager;
	public ModelData pushMessage;
	
	private STREET_USER streetUser = new STREET_USER();
	private ValueHolder streetConfig = new ValueHolder();


	public String pushTag = "";
	public int pushStyle = 1;

	// 清单文件的包名
	public String packageName;
	/**
	 * The "sk_userInfo" preferences hold uid, sid and the msgnum counter. One editor is created in
	 * onCreate and reused for each write.
	 */
	private SharedPreferences preferences;
	private SharedPreferences.Editor preferencesEditor;
	public boolean debugMode = false;
	public boolean pushEnabled = true;
	private UMessage pendingMessage;// 推送消息对象
	public Handler messageHandler;// 消息处理Handler对象
	private String uid;
	private String sid;
	private int messageCount;
	private int screenWidth;

	private boolean inForeground;
	public void setForeground(boolean inForeground) {
		this.inForeground = inForeground;
	}
	@Override
	public void onCreate() {
		super.onCreate();
		// Serves as the process name in the foreground check and as the package for the fallback
		// launch intent. It is set before push setup so both can rely on it.
		packageName = getPackageName();
		activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		preferences = getSharedPreferences("sk_userInfo", Context.MODE_PRIVATE);
		preferencesEditor = preferences.edit();
		screenWidth = getApplicationContext().getResources().getDisplayMetrics().widthPixels;


		// XUtils.jar框架初始化
		x.Ext.init(this);

		// 开启DEBUG模式
		UMConfigure.setLogEnabled(true);
		// Runs before initPush2, so the push agent starts after the SDK is configured.
		UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_APP_KEY");
		initPush2();
		initImageLoader();
	}

	public STREET_USER getStreetUser() {
		// Loads the user object saved under the "street_userInfo" file and "userInfo" key and
		// casts it to STREET_USER.
		STREET_USER streetUser = (STREET_USER) PreferenceUtil.getObject(this, "street_userInfo", "userInfo");
		return streetUser;
	}

	public void setStreetUser(STREET_USER streetUser) {
		this.streetUser = streetUser;
	}

	private void initImageLoader() {
		//自定义配置
		DisplayImageOptions options = new DisplayImageOptions.Builder().showStubImage(R.drawable.default_image).showImageForEmptyUri(R.drawable.default_image).showImageOnFail(R.drawable.default_image).showImageOnLoading(R.drawable.default_image).cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565).build();

		// The weak-reference memory cache is capped at 3 × 1,048,576 = 3,145,728 bytes, keeps one
		// size per image, and sizes memory-cached images to 300×300. Disk files are named by MD5
		// of the URI, and LIFO order loads the newest requests first.
		ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(this).defaultDisplayImageOptions(options).threadPriority(3).memoryCache(new WeakMemoryCache()).memoryCacheSize(3 * 1048576).denyCacheImageMultipleSizesInMemory().memoryCacheExtraOptions(300, 300)             //保存图片的缓存的大小
				.discCacheFileNameGenerator(new Md5FileNameGenerator()).       //使用MD5为硬盘图片命名
				tasksProcessingOrder(QueueProcessingType.LIFO).build();
		ImageLoader.getInstance().init(configuration);

	}

	private void initPush2() {
		// 友盟消息推送
		EcLog.i("===initPush()===");
		final PushAgent mPushAgent = PushAgent.getInstance(this);

		mPushAgent.onAppStart();
		try {
			// Wrapped so that an exception here does not stop the registration below.
			mPushAgent.setNotificaitonOnForeground(false);
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		mPushAgent.register(new IUmengRegisterCallback() {

			@Override
			public void onSuccess(String deviceToken) {
				// Passes the device token to the server config API once registration succeeds.
				ShopConfigApi shopConfigApi=new ShopConfigApi(getApplicationContext());
				shopConfigApi.setDeviceToken(deviceToken);
				EcLog.i("===umeng-deviceToken===" + deviceToken);
			}

			@Override
			public void onFailure(String s, String s1) {
				EcLog.e("===umeng-deviceToken===" + s + s1);
			}
		});

		// 创建自定义消息Handler，通过handler.what区分消息的即时通讯协议
		messageHandler = new Handler() {
			@Override
			public void handleMessage(android.os.Message message) {
				// 取得自定义消息对象
				try {
					pendingMessage = new UMessage(new JSONObject(message.obj.toString()));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (message.what == 1) {//即时通讯协议
					// 如果是即时通讯协议消息，则弹窗提醒处理
					showOpenDialog(pendingMessage);
				} else if (message.what == 0) {// 普通通知消息
					showNotifyDialog(pendingMessage);
				}
			}
		};

		// 设置自定义消息处理句柄
		mPushAgent.setMessageHandler(new UmengMessageHandler() {
			@Override
			public void handleMessage(Context context, UMessage uMessage) {
				super.handleMessage(context, uMessage);

				// Copies the message fields. The open_type extra then selects which single id
				// extra is also copied.
				pushMessage = new ModelData();
				pushMessage.setTitle(uMessage.title);
				pushMessage.setContent(uMessage.text);
				pushMessage.setCustom(uMessage.custom);
				pushMessage.setMsgId(uMessage.msg_id);
				pushMessage.setAfterOpen(uMessage.after_open);
				pushMessage.setUrl(uMessage.url);
				pushMessage.setActivity(uMessage.activity);
				if (uMessage.extra != null) {
					pushMessage.setOpenType(uMessage.extra.get("open_type"));
					if ("webview".equals(pushMessage.getOpenType())) {//跳转链接
						pushMessage.setWebUrl(uMessage.extra.get("url"));
					} else if ("goods_list".equals(pushMessage.getOpenType())) {//跳转商品分类列表
						pushMessage.setCategoryId(uMessage.extra.get("category_id"));
					} else if ("goods_comment".equals(pushMessage.getOpenType())) {//跳转商品评论
						pushMessage.setCommentGoodsId(uMessage.extra.get("goods_id"));
					} else if ("goods_detail".equals(pushMessage.getOpenType())) {//跳转商品详情
						pushMessage.setGoodsId(uMessage.extra.get("goods_id"));
					} else if ("orders_detail".equals(pushMessage.getOpenType())) {//跳转订单详情
						pushMessage.setOrderId(uMessage.extra.get("order_id"));
					} else if ("keyword".equals(pushMessage.getOpenType())) {//搜索关键字
						pushMessage.setKeyword(uMessage.extra.get("keyword"));
					}
				}
				// The row is saved with status 0 before it is inserted.
				pushMessage.setStatus(0);
				DbManager manager = DbManager.getInstance(context);
				manager.insertPushMessage(pushMessage);
				EcLog.i("插入数据库完毕");
				uid = preferences.getString("uid", "");
				sid = preferences.getString("sid", "");
				// Reads the counter, adds one and commits it synchronously, so a stored 4 becomes
				// 5. MSGNUM then tells subscribers to refresh the count.
				messageCount = preferences.getInt("msgnum", 0);
				messageCount++;
				preferencesEditor.putInt("msgnum", messageCount);
				preferencesEditor.commit();
				EventBus.getDefault().post(new ExtendedResult("MSGNUM"));
				// 程序前台的操作
				if (isAppInForeground()) {
					// When the push list screen is on top, its ComponentInfo string matches. The
					// model is then posted as ExtendedResult(true, 10) so that screen can receive
					// the new message.
					if ("ComponentInfo{com.telnotix.shopkeeper/com.telnotix.shopkeeper.SK_PushActivity}".equals(getTopActivityName(getApplicationContext()))) {
						ExtendedResult result = new ExtendedResult(true, 10);
						result.setModel(pushMessage);
						EventBus.getDefault().post(result);
					}
					// Messages with extras get the open/ignore dialog, and the rest get the
					// confirm-only dialog.
					if (uMessage.extra != null) {
						android.os.Message msg = new android.os.Message();
						msg.obj = uMessage.getRaw().toString();
						msg.what = 1;
						messageHandler.sendMessage(msg);
					} else {
						android.os.Message msg = new android.os.Message();
						msg.obj = uMessage.getRaw().toString();
						msg.what = 0;
						messageHandler.sendMessage(msg);
					}
					super.handleMessage(context, uMessage);
				}
			}

			@Override
			public void dealWithCustomMessage(final Context context, final UMessage msg) {
				// Posted to the main looper, where the click is recorded through UTrack.
				new Handler(getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						EcLog.e("===dealWithCustomMessage===");
						UTrack.getInstance(getApplicationContext()).trackMsgClick(msg);

					}
				});

			}
		});

		mPushAgent.setNotificationClickHandler(new UmengNotificationClickHandler() {
			// openUrl and dealWithCustomAction are left empty, so those taps do nothing.
			// openActivity falls back to the default handling.
			@Override
			public void openUrl(Context context, UMessage umessage) {
			}

			@Override
			public void openActivity(Context context, UMessage umessage) {
				super.openActivity(context, umessage);

			}

			@Override
			public void launchApp(Context context, UMessage msg) {
				launchAppFromPush(context, msg);
			}

			@SuppressLint("NewApi")
            @Override
			public void dealWithCustomAction(Context context, UMessage msg) {
			}
		});
	}


	void showOpenDialog(final UMessage message) {
		final MyDialog dialog = new MyDialog(getApplicationContext(), message.title, message.text);
		dialog.singleButtonLayout.setVisibility(View.GONE);
		dialog.doubleButtonLayout.setVisibility(View.VISIBLE);
		dialog.positiveText.setText("打开");
		dialog.negativeText.setText("忽略");

		dialog.positiveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EventBus.getDefault().post(new ExtendedResult("REFRESHPUSH"));
				dialog.dismiss();
				launchAppFromPush(TelnoTixApplication.this, message);
			}
		});
		dialog.negativeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		// TYPE_SYSTEM_ALERT lets a dialog built on the application context appear above other
		// windows; Android requires the overlay permission for this window type.
		dialog.dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		dialog.show();
	}

	void showNotifyDialog(final UMessage message){
		final MyDialog dialog = new MyDialog(getApplicationContext(), message.title, message.text);
		dialog.singleButtonLayout.setVisibility(View.VISIBLE);
		dialog.singleButtonText.setText("确定");
		dialog.doubleButtonLayout.setVisibility(View.GONE);
		dialog.singleButtonLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Confirming posts REFRESHPUSH, the same refresh event the open button sends, then
				// closes the dialog.
				EventBus.getDefault().post(new ExtendedResult("REFRESHPUSH"));
				dialog.dismiss();
			}
		});
		dialog.dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		dialog.show();

	}

	/** Opens the screen the message points to (its open_type and ids), else the app's start. */
	private void launchAppFromPush(Context context, UMessage msg) {
		// With no extras, openType is null and the app's launch intent is used. Types not listed
		// below, such as keyword, also fall back to that launch intent.
		String openType = msg.extra == null ? null : msg.extra.get("open_type");
		Intent intent;
		if ("webview".equals(openType)) {
			intent = new Intent(context, WebViewActivity.class).putExtra("url", msg.extra.get("url"));
		} else if ("orders_detail".equals(openType)) {
			intent = new Intent().setClassName(context, "com.telnotix.module.cityo2o.order.detail.SK_OrderDetailActivity").putExtra("order_id", msg.extra.get("order_id"));
		} else if ("goods_detail".equals(openType)) {
			intent = new Intent().setClassName(context, "com.telnotix.module.cityo2o.goods.SK_GoodsPreviewActivity").putExtra("goods_id", msg.extra.get("goods_id"));
		} else if ("goods_list".equals(openType)) {
			intent = new Intent().setClassName(context, "com.telnotix.module.cityo2o.activity.SK_TelnoTixMainActivity").putExtra("msgfrom", openType);
		} else {
			intent = getPackageManager().getLaunchIntentForPackage(packageName);
		}
		// Required because context may be the Application rather than an activity, and starting an
		// activity from a non-activity context needs a new task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public boolean isAppInForeground() {
		// The app counts as foreground when its main process has foreground importance.
		List<ActivityManager.RunningAppProcessInfo> processInfos = activityManager.getRunningAppProcesses();
		if (processInfos != null) {
			for (ActivityManager.RunningAppProcessInfo processInfo : processInfos) {
				if (packageName.equals(processInfo.processName)
						&& processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
					EcLog.i("在前台1");
					return true;
				}
			}
		}
		EcLog.i("在后台1");
		return false;

	}

	public String getTopActivityName(Context context) {
		String topActivityClassName = null;
		ActivityManager activityManager = (ActivityManager) (context.getSystemService(android.content.Context.ACTIVITY_SERVICE));
		// Asks for at most one task. Its top activity's ComponentName string takes the
		// "ComponentInfo{package/class}" form that handleMessage compares against. The method
		// returns null when no list comes back.
		List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
		if (runningTaskInfos != null) {
			EcLog.i("(runningTaskInfos.get(0).topActivity).toString()================" + runningTaskInfos.get(0).topActivity.toString());
			ComponentName topActivity = runningTaskInfos.get(0).topActivity;
			topActivityClassName = topActivity.toString();
		}
		return topActivityClassName;
	}

}
