/*
 * Registers a user from name, password, email, mobile, invite code and extra fields, posting them
 * with device info and the token from getSid behind a cancellable loading dialog. A successful
 * signup reply is handled like a sign-in: the user goes to the application and preferences, and
 * the session's uid and sid are saved. A "user/userbind" reply has its status rewritten so that
 * succeed shows the registration state, and listeners then get that status through onReceive.
 */
package com.telnotix.base.request2;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.telnotix.base.model.cityo2o.UserSession;
import com.telnotix.base.model.common.ApiResponse;
import com.telnotix.base.model.common.RequestInfo;
import com.telnotix.base.model.street.STREET_USER;
import com.telnotix.consts.ApiConfig;
import com.telnotix.util.EcLog;
import com.telnotix.util.PreferenceUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SignupRequest extends BaseRequest { // BaseRequest实现了ResponseHandler和ResponseListener接口

	private Context context2;
	private STREET_USER user;
	/**
	 * Set in signUp before posting so the cancel listener reports the same path.
	 */
	private String apiPath;

	/**
	 * Public so callers can read the status after onResponse, including any value rewritten below.
	 */
	public ApiResponse status;

	public SignupRequest(Context context) {
		super(context);
		context2 = context;

		httpUtil.addListener(this); // 添加接口如果之前添加过，先判断是否已经存在，没有的话再添加
	}

	public void signUp(String name, String password, String email, JSONArray field, String mobile, String inviteCode) {
		loadingDialog.show();

		apiPath = "user/signup";

		RequestInfo reqInfo = new RequestInfo();
		reqInfo.setActivityName(((Activity) context).getLocalClassName());

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("device", device.toJson());
			jsonObject.put("token", getSid());
			jsonObject.put("name", name);
			jsonObject.put("password", password);
			jsonObject.put("email", email);
			jsonObject.put("mobile", mobile);
			jsonObject.put("invite_code", inviteCode);
			// The field array is sent as its JSON text, a string value, not as a nested array.
			jsonObject.put("field", field.toString());
		} catch (JSONException e) {
		}

		httpUtil.postToUrl(ApiConfig.getBaseUrl(), apiPath, jsonObject.toString(), reqInfo);

		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				closeDialog();
				httpUtil.onEvent(apiPath);
			}
		});
	}

	@Override
	public void onResponse(final String urlStr, String result, final RequestInfo requestInfo) {
		super.onResponse(urlStr, result, requestInfo); // 调用父类对应的方法，在父类中处理一些共同的业务，在这里依赖
														// HttpUtil中已完成的异步请求去实现自己所需要的方法
		try {
			JSONObject jsonObject = new JSONObject(result);
			EcLog.i("===" + urlStr + "返回===" + jsonObject.toString());

			// 拿到status
			status = ApiResponse.fromJson(jsonObject.optJSONObject("status"));

			// equals compares text, so this branch runs whenever urlStr has the same text
			// as the literal, whatever String object it is.
			if ("user/signup".equals(urlStr)) {
				// 判断是否请求成功
				if (status.getSucceed() == 1) {
					// 成功

					jsonObject = jsonObject.optJSONObject("data");
					UserSession userSession = UserSession.fromJson(jsonObject.optJSONObject("session"));
					user = STREET_USER.fromJson(jsonObject.optJSONObject("user"));

					app.setStreetUser(user);

					PreferenceUtil.putObject(context, "street_userInfo", "userInfo", user);
					// context2 is the same object as context, so these writes use the same
					// preferences as the one above.
					PreferenceUtil.putString(context2, "street_userInfo", "uid", userSession.getUid());
					PreferenceUtil.putString(context2, "street_userInfo", "sid", userSession.getSid());
					PreferenceUtil.putString(context2, "street_userInfo", "local_uid", userSession.getUid());
				}
			}
			else if ("user/userbind".equals(urlStr)) {
				// 判断是否请求成功
				if (status.getSucceed() == 1) {
					// 成功

					jsonObject = jsonObject.optJSONObject("data");
					// With no data object, an error is logged and succeed stays 1.
					if (jsonObject == null) {
						EcLog.e("注册信息返回值错误");
					} else {
						// Maps the reply to a three-way code: {"registered":1} gives 1, any other
						// number gives 0, and a failed status gives 2; a missing or non-numeric
						// "registered" throws and goes to the catch.
						if (jsonObject.getInt("registered") == 1) {
							status.setSucceed(1);
						} else {
							status.setSucceed(0);
						}
					}

				} else {
					// 失败
					status.setSucceed(2);
				}
			}

			closeDialog();

			// Listeners get the possibly rewritten status together with the original result text.
			onReceive(urlStr, result, status, requestInfo);

		} catch (JSONException e) {
			e.printStackTrace();
			EcLog.i("===" + urlStr + "返回===" + result);
			handleError(result);
		}

	}
}
