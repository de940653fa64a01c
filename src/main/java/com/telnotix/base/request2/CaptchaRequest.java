/*
 * Requests an image captcha and submits a user bind of type, value and captcha code, each posted
 * to ApiConfig's base URL with the token from getSid. onResponse stores captchaBase64 or userBind
 * from a successful reply, passes the reply to onReceive, and then runs handleError on it. A
 * Handler turns each message into a call to downloadLoginBackground, reading obj as the URL and
 * what as the length. That method saves the image with xUtils and, on success, records the length
 * in the "config" preferences.
 */
package com.telnotix.base.request2;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.telnotix.base.model.common.ApiResponse;
import com.telnotix.base.model.common.RequestInfo;
import com.telnotix.base.model.street.RegistrationStatus;
import com.telnotix.base.model.street.ValueHolder;
import com.telnotix.consts.ApiConfig;
import com.telnotix.util.EcLog;
import com.telnotix.util.PreferenceUtil;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class CaptchaRequest extends BaseRequest {

    /**
     * Set only by a successful captcha reply, from the "base64" string inside data.
     */
    public String captchaBase64;
    // 用户注册信息
    public RegistrationStatus userBind;
    /**
     * Holds the same Context as the inherited context field.
     */
    private Context context2;
    public ValueHolder session = new ValueHolder();
    private ApiResponse status;
    // handler子类
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Throws ClassCastException if a message's obj is not a String.
            String url = (String) msg.obj;
            downloadLoginBackground(url, msg.what);

        }
    };

    public CaptchaRequest(Context context) {
        super(context);
        context2 = context;

        httpUtil.addListener(this);
    }

    // 请求图片验证码
    public void requestCaptcha() {

        // The dialog is shown but no cancel listener is attached here, so cancelling only hides
        // it.
        loadingDialog.show();

        RequestInfo reqInfo = new RequestInfo();
        reqInfo.setActivityName(((Activity) context2).getLocalClassName());

        JSONObject jsonObject = new JSONObject();
        PreferenceUtil.getString(context2, "deviceInfo", "device_token");
        try {
            jsonObject.put("token", getSid());
        } catch (JSONException e1) {
        }

        httpUtil.postToUrl(ApiConfig.getBaseUrl(), "captcha/image", jsonObject.toString(), reqInfo);
    }

    public void bindUser(String type, String value, String captcha_code) {

        // bindUser shows no loading dialog.
        RequestInfo reqInfo = new RequestInfo();
        reqInfo.setActivityName(((Activity) context2).getLocalClassName());

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", getSid());
            jsonObject.put("type", type);
            jsonObject.put("value", value);
            jsonObject.put("captcha_code", captcha_code);
        } catch (JSONException e) {
        }

        httpUtil.postToUrl(ApiConfig.getBaseUrl(), "user/userbind", jsonObject.toString(), reqInfo);

    }

    @Override
    public void onResponse(final String urlStr, String result, final RequestInfo requestInfo) {
        super.onResponse(urlStr, result, requestInfo);
        // super.onResponse has already dismissed the dialog; calling closeDialog again does
        // nothing because it checks isShowing.
        closeDialog();
        try {
            JSONObject jsonObject = new JSONObject(result);
            EcLog.i("===" + urlStr + "返回===" + jsonObject.toString());
            status = ApiResponse.fromJson(jsonObject.optJSONObject("status"));

            switch (urlStr) {
                // 请求验证码的请求地址
                case "captcha/image":
                    if (status.getSucceed() == 1) {
                        // getString throws JSONException when "base64" is absent, which skips
                        // onReceive through the catch below.
                        captchaBase64 = jsonObject.optJSONObject("data").getString("base64");

                    }
                    break;

                case "user/userbind":
                    if (status.getSucceed() == 1) {
                        // 成功
                        userBind = RegistrationStatus.fromJson(jsonObject.optJSONObject("data"));

                    }
                    break;
            }

            // Listeners run after captchaBase64 or userBind has been set, so they can read the new
            // value.
            onReceive(urlStr, result, status, requestInfo);

        } catch (JSONException e) {
            e.printStackTrace();
            EcLog.i("===" + urlStr + "返回qwe===" + result);
        }
        // Runs for every reply, parsed or not, so a failed reply with error code 100 clears the
        // stored session and unparseable text shows the toast.
        handleError(result);

    }

    // login_bg图片下载
    public void downloadLoginBackground(final String url, final int length) {
        RequestParams params = new RequestParams(url);
        // 是否根据头信息自动命名文件
        params.setAutoRename(true);
        params.setSaveFilePath("sdcard/android/data/com.telnotix.shopkeeper/login_bg.jpg");
        x.http().get(params, new org.xutils.common.Callback.CommonCallback<File>() {

            @Override
            public void onSuccess(File result) {
                // Stores the length passed with the message, not the size of the downloaded file.
                PreferenceUtil.putInt(context2, "config", "bitmap_bg_length", length);
                EcLog.i("===============下载logbg图片成功");
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                EcLog.i("===============下载logbg图片失败=====" + ex.getMessage());
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
                // Uses the xUtils application context because the callback may outlive the
                // activity.
                Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
