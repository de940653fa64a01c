/*
 * Sends the shop-admin user calls: updating the profile with an optional avatar upload, requesting
 * SMS or mail captchas, and binding an email or mobile number with a captcha. Each sender builds a
 * JSON body and hands it to httpUtil with a RequestInfo carrying the calling Activity's name.
 * Replies come to onResponse, which stores the returned user in userInfo after a successful
 * user-info or update call, then closes the dialog and notifies listeners.
 */
package com.telnotix.base.request;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.telnotix.base.model.cityo2o.CashierUser;
import com.telnotix.base.model.common.ApiResponse;
import com.telnotix.base.model.common.RequestInfo;
import com.telnotix.util.EcLog;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class UserRequest extends BaseRequest {
	
	/**
	 * Null until a successful user-info or update reply, and replaced with a new object each time
	 * after that.
	 */
	public CashierUser userInfo;
	private ApiResponse status;
	
	public UserRequest(Context context) {
		super(context);
		httpUtil.setOnResponseListener(this);
	}
	
	// 更新个人信息
	public void updateUser(String nickname, String oldPassword, String newPassword, String adminImage, String imageUrl) {
		RequestInfo info = new RequestInfo();
		info.setClassName(((Activity) context).getLocalClassName());
		loadingDialog.show();

		JSONObject parameter = new JSONObject();
		try {
			parameter.put("device", device.toJson());
			parameter.put("token", sid);
			
			// Only non-empty fields are sent, so updateUser("", "", "", ...) sends just the device
			// and token.
			if (!TextUtils.isEmpty(nickname))
				parameter.put("nickname", nickname);
			if (!TextUtils.isEmpty(oldPassword))
				parameter.put("old_password", oldPassword);
			if (!TextUtils.isEmpty(newPassword))
				parameter.put("new_password", newPassword);
		} catch (JSONException e) {
		}

		// An empty imageUrl sends a plain request; otherwise that single path is uploaded as a
		// file together with adminImage.
		if (TextUtils.isEmpty(imageUrl)) {
			httpUtil.sendRequest("admin/user/update",
					parameter.toString(), info);
		} else {
			ArrayList<String> images = new ArrayList<String>();
			images.add(imageUrl);

			httpUtil.sendRequestWithFiles("admin/user/update",
					parameter.toString(), adminImage, images);
		}

		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				closeDialog();
				httpUtil.cancelRequest("admin/user/update");
			}
		});
	}
	
	//短信验证码
	public void sendSmsCaptcha(String captcha_type, String str) {
		// This call, sendMailCaptcha and bindAccount show no dialog and attach no cancel listener.
		RequestInfo info = new RequestInfo();
		info.setClassName(((Activity) context).getLocalClassName());
		
		JSONObject parameter = new JSONObject();
		try {
			parameter.put("token", sid);
			parameter.put("type", captcha_type);
			// captcha_type must not be null. It decides the key for str: staff_modify_mail puts it
			// under mail, staff_modify_mobile under mobile, and any other type sends only token
			// and type.
			if(captcha_type.equals("staff_modify_mail")){
				parameter.put("mail", str);
			}else if(captcha_type.equals("staff_modify_mobile")){
				parameter.put("mobile", str);
			}
		} catch (JSONException e) {
		}
		
		httpUtil.sendRequest("admin/shop/captcha/sms", parameter.toString(), info);
	}
	
	//邮箱验证码
	public void sendMailCaptcha(String captcha_type, String str) {
		RequestInfo info = new RequestInfo();
		info.setClassName(((Activity) context).getLocalClassName());
		
		JSONObject parameter = new JSONObject();
		try {
			parameter.put("token", sid);
			parameter.put("type", captcha_type);
			// Only staff_modify_mail puts str, under mail; for any other type only token and type
			// are sent.
			if(captcha_type.equals("staff_modify_mail")){
				parameter.put("mail", str);
			}else if(captcha_type.equals("staff_modify_mail")){
				parameter.put("mobile", str);
			}
		} catch (JSONException e) {
		}
		
		httpUtil.sendRequest("admin/shop/captcha/mail", parameter.toString(), info);
	}
	
	//绑定邮箱、绑定手机号
	public void bindAccount(String captcha_type, String account, String captcha) {
		RequestInfo info = new RequestInfo();
		info.setClassName(((Activity) context).getLocalClassName());
		
		JSONObject parameter = new JSONObject();
		try {
			// Maps the captcha type to the server's bind type, email or mobile; any other type
			// sends no type key. This body carries no token or device.
			if(captcha_type.equals("staff_modify_mail")){
				parameter.put("type", "email");
			}else if(captcha_type.equals("staff_modify_mobile")){
				parameter.put("type", "mobile");
			}
			parameter.put("value", account);
			parameter.put("code", captcha);
		} catch (JSONException e) {
		}
		
		httpUtil.sendRequest("admin/user/bind", parameter.toString(), info);
	}
	
	@Override
	public void onResponse(String url, String response, RequestInfo info) {
		super.onResponse(url, response, info);
		
		try {
			JSONObject object;
			object = new JSONObject(response);

			EcLog.i("===" + url + "返回===" + object.toString());

			status = ApiResponse.fromJson(object.optJSONObject("status"));
			// Successful userinfo and update replies both replace userInfo from data. Signout,
			// captcha and bind replies change no field.
			if (url == "admin/user/userinfo") {// 获取用户信息
				if (status.getSucceed() == 1) {
					userInfo = CashierUser.fromJson(object.optJSONObject("data"));
				}
			} else if (url == "admin/user/signout") {// 退出登录
			} else if (url == "admin/user/update") {// 更新用户信息
				if (status.getSucceed() == 1) {
					userInfo = CashierUser.fromJson(object.optJSONObject("data"));
				}
			} else if (url == "admin/user/update") {// 更新用户信息
				if (status.getSucceed() == 1) {
					userInfo = CashierUser.fromJson(object.optJSONObject("data"));
				}
			} else if (url == "admin/shop/captcha/sms") {// 短信验证码
				if (status.getSucceed() == 1) {
					object.optJSONObject("data");
				}
			} else if (url == "admin/shop/captcha/mail") {// 邮箱验证码
				if (status.getSucceed() == 1) {
					object.optJSONObject("data");
				}
			} else if (url == "admin/user/bind") {// 绑定邮箱、手机号
				if (status.getSucceed() == 1) {
					object.optJSONObject("data");
				}
			} 
			
			// Closes the dialog even after calls that never showed it, then notifies listeners
			// with the stored status.
			closeDialog();
			notifyResponse(url, response, status, info);
		} catch (JSONException e) {
			e.printStackTrace();
			EcLog.i("===" + url + "返回===" + response);
			handleErrorResponse(response);
		}
	}
}
