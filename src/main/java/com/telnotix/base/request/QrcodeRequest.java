/*
 * Sends the QR code validate and bind calls for a user session and relays their results. Both
 * methods show the loading dialog and post a body with the device info, the given session's JSON
 * and the code; bind also adds a type. A cancel on the dialog aborts the matching path. onResponse
 * keeps no data beyond the parsed status. It closes the dialog and hands the raw content and
 * status to the listeners, or passes unparsable content to handleErrorResponse.
 */
package com.telnotix.base.request;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.telnotix.base.model.cityo2o.UserSession;
import com.telnotix.base.model.common.ApiResponse;
import com.telnotix.base.model.common.RequestInfo;
import com.telnotix.util.EcLog;

import org.json.JSONException;
import org.json.JSONObject;

public class QrcodeRequest extends BaseRequest {

	private  ApiResponse status;
	public QrcodeRequest(Context context) {
		super(context);
		// Registers this object with httpUtil so that responses reach onResponse below.
		httpUtil.addResponseListener(this);
	}
    /**
     * 验证绑定二维码
     * @param session
     * @param code
     * @param url
     */
    public void validateQrcode(UserSession session,String code,String url){
    	RequestInfo requestInfo = new RequestInfo();
		requestInfo.setActivityName(((Activity) context).getLocalClassName());
		loadingDialog.show();
		JSONObject jsonobject = new JSONObject();
		try {
			jsonobject.put("device", device.toJson());
			// The session is passed in rather than read from UserSession.getInstance(), and a null
			// session throws NullPointerException at toJson.
			jsonobject.put("session", session.toJson());
			jsonobject.put("code", code);
		} catch (JSONException e) {
		}
		httpUtil.post("mobile/qrcode/validate", jsonobject.toString(),
				requestInfo);
		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

					@Override
					public void onCancel(DialogInterface dialog) {
						closeDialog();
						httpUtil.cancelRequest("mobile/qrcode/validate");
					}
				});
    }
    /**
     * 绑定二维码
     * @param session
     * @param code
     * @param type
     * @param url
     */
    public void bindQrcode(UserSession session,String code,String type,String url){
    	RequestInfo requestInfo = new RequestInfo();
		requestInfo.setActivityName(((Activity) context).getLocalClassName());
		loadingDialog.show();
		JSONObject jsonobject = new JSONObject();
		try {
			jsonobject.put("device", device.toJson());
			jsonobject.put("session", session.toJson());
			jsonobject.put("code", code);
			jsonobject.put("type", type);
		} catch (JSONException e) {
		}
		httpUtil.post("mobile/qrcode/bind", jsonobject.toString(),
				requestInfo);
		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

					@Override
					public void onCancel(DialogInterface dialog) {
						closeDialog();
						httpUtil.cancelRequest("mobile/qrcode/bind");
					}
				});
    }
	@Override
	public void onResponse(String url, String content, RequestInfo info) {
		super.onResponse(url, content, info);
		try {
			JSONObject json = new JSONObject(content);
			EcLog.i("===" + url + "返回===" + json.toString());
			// Both paths are handled alike; callers tell validate from bind by the url passed on
			// to notifyResponse.
			status = ApiResponse.fromJson(json.optJSONObject("status"));
			closeDialog();
			notifyResponse(url, content, status, info);// 调用监听
		} catch (JSONException e) {
			e.printStackTrace();
			EcLog.i("===" + url + "返回===" + content);
			handleErrorResponse(content);// 错误接管函数
		}
	}

}
