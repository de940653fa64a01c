/*
 * Sends the shop-admin merchant calls and turns their replies into public fields. The calls load
 * and update the shop profile, refresh its QR code, take the shop on or off line with an SMS code,
 * request that code, and list regions. Each sender builds a JSON body with the device and token,
 * tags a RequestInfo with the calling Activity's name, and hands both to httpUtil. Replies come
 * back to onResponse, which the constructor registers as the listener. onResponse sets shopInfo,
 * privilege or a region list according to the endpoint, then closes the dialog and notifies
 * listeners, so callers should read the fields after that notification.
 */
package com.telnotix.base.request;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.telnotix.base.model.cityo2o.REGIONS;
import com.telnotix.base.model.cityo2o.SHOPINFO;
import com.telnotix.base.model.cityo2o.TRADE_TIME;
import com.telnotix.base.model.cityo2o.UserSession;
import com.telnotix.base.model.common.ApiResponse;
import com.telnotix.base.model.common.RequestInfo;
import com.telnotix.util.EcLog;
import com.telnotix.util.PreferenceUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商家相关请求
 * 
 */
public class MerchantRequest extends BaseRequest {

	/**
	 * Replaced by a new object on each successful info reply rather than updated in place.
	 */
	public SHOPINFO shopInfo = new SHOPINFO();

	public ArrayList<REGIONS> allRegions = new ArrayList<REGIONS>();
	/**
	 * Region replies are filed by the request's type: 1 into provinces, 2 into cities, 3 into
	 * districts, and anything else into towns.
	 */
	public ArrayList<REGIONS> provinces = new ArrayList<REGIONS>();
	public ArrayList<REGIONS> cities = new ArrayList<REGIONS>();
	public ArrayList<REGIONS> districts = new ArrayList<REGIONS>();
	public ArrayList<REGIONS> towns = new ArrayList<REGIONS>();

	/**
	 * Read from the top level of an info reply, not from its data object.
	 */
	public int privilege;

	public MerchantRequest(Context context) {
		super(context);
		// Opens the same sk_userInfo preferences file that onResponse writes the region lists
		// into.
		userPrefs = context.getSharedPreferences("sk_userInfo",
				Context.MODE_PRIVATE);
		// Routes every reply from httpUtil back to this object's onResponse.
		httpUtil.setOnResponseListener(this);
	}

	// 商家信息(刷新商家信息)
	public void loadMerchantInfo(UserSession user, String sid) {
		RequestInfo info = new RequestInfo();
		// The cast requires context to be an Activity; any other Context throws ClassCastException
		// here.
		info.setClassName(((Activity) context).getLocalClassName());
		loadingDialog.show();

		JSONObject parameter = new JSONObject();
		try {
			// If a put throws, the empty catch skips the remaining keys, and the request is still
			// sent with the keys added so far.
			parameter.put("device", device.toJson());
			parameter.put("session", user.toJson());
			parameter.put("token", this.sid);
		} catch (JSONException e) {
		}

		httpUtil.sendRequest("admin/merchant/info",
				parameter.toString(), info);

		// The listener is attached after sending. Cancelling the dialog closes it and cancels the
		// request by the same endpoint string it was sent under.
		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				closeDialog();
				httpUtil
						.cancelRequest("admin/merchant/info");
			}
		});
	}

	// 商家信息(更新商家信息)
	public void updateMerchant(UserSession user, int sellerId, String telephone,
			int mobile, int area, String address,
			String description, String notice, TRADE_TIME tradeTime, int field,
			String imageName, String imagePath) {
		RequestInfo info = new RequestInfo();
		info.setClassName(((Activity) context).getLocalClassName());
		loadingDialog.show();

		JSONObject parameter = new JSONObject();
		try {
			parameter.put("device", device.toJson());
			parameter.put("session", user.toJson());
			parameter.put("token", user.sid);
			parameter.put("seller_telephone", telephone);
			parameter.put("seller_address", address);
			parameter.put("seller_description", description);
			parameter.put("seller_notice", notice);
			// The shop's category id, and the province and city ids of its region, when chosen.
			if (sellerId != 0) {
				parameter.put("seller_category", sellerId);
			}
			// Zero means no region was chosen. The city id in area is only sent together with a
			// non-zero province id, so mobile 0 with area 12 sends neither.
			if (mobile != 0) {
				parameter.put("seller_province", mobile);
				parameter.put("seller_city", area);
			}

			// tradeTime must not be null. Both start and end must be non-empty, so a start of
			// 09:00 with an empty end leaves trade_time out entirely.
			if(!TextUtils.isEmpty(tradeTime.getStart()) && !TextUtils.isEmpty(tradeTime.getEnd())){
				parameter.put("trade_time", tradeTime.toJson());
			}
		} catch (JSONException e) {
		}

		// Without an image path the body goes as a plain request. With one, that single path is
		// wrapped in a list and uploaded together with imageName.
		if (TextUtils.isEmpty(imagePath)) {
			httpUtil.sendRequest("admin/merchant/update",
					parameter.toString(), info);
		} else {
			ArrayList<String> images = new ArrayList<String>();
			images.add(imagePath);

			httpUtil.sendRequestWithFiles("admin/merchant/update",
					parameter.toString(), imageName, images);
		}

		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				closeDialog();
				httpUtil.cancelRequest("admin/merchant/update");
			}
		});
	}
	
	// 刷新二维码
	public void refreshQrcode() {
		RequestInfo info = new RequestInfo();
		info.setClassName(((Activity) context).getLocalClassName());
		loadingDialog.show();

		JSONObject parameter = new JSONObject();
		try {
			parameter.put("device", device.toJson());
			// Only the device and token are sent here, with no session object, unlike the info and
			// update calls.
			parameter.put("token", sid);
		} catch (JSONException e) {
		}

		httpUtil.sendRequest("admin/merchant/refreshQrcode",
				parameter.toString(), info);

		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				closeDialog();
				httpUtil.cancelRequest("admin/merchant/refreshQrcode");
			}
		});
	}

	// 上线店铺
	public void goOnline(String captcha){
		RequestInfo info = new RequestInfo();
		info.setClassName(((Activity) context).getLocalClassName());
		loadingDialog.show();

		JSONObject parameter = new JSONObject();
		try {
			parameter.put("device", device.toJson());
			parameter.put("token", sid);
			// The code goes under smscode; requestBossSms is the call in this class that asks the
			// server to send such a code.
			parameter.put("smscode", captcha);
		} catch (JSONException e) {
		}

		httpUtil.sendRequest("admin/shopkeeper/merchant/online",
				parameter.toString(), info);

		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				closeDialog();
				httpUtil.cancelRequest(
						"admin/shopkeeper/merchant/online");
			}
		});
	}

	// 下线店铺
	public void goOffline(String captcha){
		RequestInfo info = new RequestInfo();
		info.setClassName(((Activity) context).getLocalClassName());
		loadingDialog.show();

		JSONObject parameter = new JSONObject();
		try {
			parameter.put("device", device.toJson());
			parameter.put("token", sid);
			parameter.put("smscode", captcha);
		} catch (JSONException e) {
		}

		// Same body as goOnline; only the endpoint differs.
		httpUtil.sendRequest("admin/shopkeeper/merchant/offline",
				parameter.toString(), info);

		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				closeDialog();
				httpUtil.cancelRequest(
						"admin/shopkeeper/merchant/offline");
			}
		});
	}

	//发送验证码
	public void requestBossSms() {
		RequestInfo info = new RequestInfo();
		info.setClassName(((Activity) context).getLocalClassName());
		loadingDialog.show();
		
		JSONObject parameter = new JSONObject();
		try {
			parameter.put("device", device.toJson());
			parameter.put("token", sid);
		} catch (JSONException e) {
		}
		
		httpUtil.sendRequest("admin/shopkeeper/shop/boss/sms", parameter.toString(), info);
		
		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {
				closeDialog();
				httpUtil.cancelRequest("admin/shopkeeper/shop/boss/sms");
			}
		});
	}

	// 获取全国地区列表
	public void loadRegions(String regionId, int type) {
		// Unlike the other senders, this one shows no loading dialog and attaches no cancel
		// listener.
		RequestInfo info = new RequestInfo();
		info.setClassName(((Activity) context).getLocalClassName());
		// Only types 1, 2 and 3 are recorded on info and sent. For example, loadRegions("5", 2)
		// sends parent_id "5" and type "2", and its reply fills cities. Any other type is sent
		// without a type key.
		if (type == 1 || type == 2 || type == 3)
			info.setType(type);

		JSONObject parameter = new JSONObject();
		try {
			parameter.put("device", device.toJson());
			// An empty regionId sends no parent_id.
			if (!TextUtils.isEmpty(regionId))
				parameter.put("parent_id", regionId);
			if (type == 1 || type == 2 || type == 3)
				parameter.put("type", "" + type);
		} catch (JSONException e) {
		}

		httpUtil.sendRequest("shop/region",
				parameter.toString(), info);
	}

	@Override
	public void onResponse(String url, String response, RequestInfo info) {
		// The base class sees the reply first. A body that is not valid JSON throws on the next
		// line and goes to the catch at the end.
		super.onResponse(url, response, info);

		try {
			JSONObject object = new JSONObject(response);
			EcLog.i("===" + url + "返回===" + object.toString());

			ApiResponse status = ApiResponse.fromJson(object.optJSONObject("status"));

			// A switch on a String compares with equals, so each case matches the endpoint text.
			switch (url) {
			case "admin/merchant/info":// 商家信息
				if (status.getSucceed() == 1) {
					shopInfo = SHOPINFO.fromJson(object
							.optJSONObject("data"));
				}
				// privilege is read whether or not the call succeeded. If the key is missing,
				// the previous value is kept.
				privilege = object.optInt("privilege", privilege);
				break;
			case "admin/merchant/update":// 更新商家信息
				break;
			case "admin/merchant/refreshQrcode":
				break;
			case "shop/region":// 获取全国地区列表
				if (status.getSucceed() == 1) {
					// The regions array may be absent; the null checks below then leave the
					// cleared list empty.
					JSONArray regions = object.optJSONObject("data")
							.optJSONArray("regions");
					switch (info.getType()) {
					case 1:
						// Clearing happens before the null check, so a missing or empty array
						// still wipes the previous provinces, and the empty list is then saved
						// under list_province.
						provinces.clear();
						if (regions != null && regions.length() > 0) {
							for (int i = 0; i < regions.length(); i++) {
								// A non-object entry throws JSONException. That skips closeDialog
								// and notifyResponse, goes to handleErrorResponse, and leaves the
								// list partly filled.
								JSONObject object2 = regions.getJSONObject(i);
								REGIONS item = REGIONS.fromJson(object2);
								provinces.add(item);
							}
						}

						// Saved to the sk_userInfo file opened in the constructor. Cities and
						// districts are saved the same way; towns are kept only in memory.
						PreferenceUtil.putObject(context, "sk_userInfo",
								"list_province", provinces);
						break;
					case 2:
						cities.clear();
						if (regions != null && regions.length() > 0) {
							for (int i = 0; i < regions.length(); i++) {
								JSONObject object2 = regions.getJSONObject(i);
								REGIONS item = REGIONS.fromJson(object2);
								cities.add(item);
							}
						}

						PreferenceUtil.putObject(context, "sk_userInfo", "list_city", cities);
						break;
					case 3:
						districts.clear();
						if (regions != null && regions.length() > 0) {
							for (int i = 0; i < regions.length(); i++) {
								JSONObject object2 = regions.getJSONObject(i);
								REGIONS item = REGIONS.fromJson(object2);
								districts.add(item);
							}
						}

						PreferenceUtil.putObject(context, "sk_userInfo", "list_district", districts);
						break;
					default:
						towns.clear();
						if (regions != null && regions.length() > 0) {
							for (int i = 0; i < regions.length(); i++) {
								JSONObject object2 = regions.getJSONObject(i);
								REGIONS item = REGIONS.fromJson(object2);
								towns.add(item);
							}
						}
						break;
					}
				}
				break;
			case "admin/shopkeeper/merchant/online":
				break;
			case "admin/shopkeeper/merchant/offline":
				break;
			case "admin/shopkeeper/shop/boss/sms":
				break;
			default:
				break;
			}

			// Runs only after the fields above are set, so listeners see the new data. It also
			// runs for endpoints that have no work of their own.
			closeDialog();
			notifyResponse(url, response, status, info);
		} catch (JSONException e) {
			e.printStackTrace();
			EcLog.i("===" + url + "返回===" + response);
			// On a parse failure the dialog is not closed here and no notifyResponse is sent;
			// handleErrorResponse receives the raw text.
			handleErrorResponse(response);
		}
	}
}
