/*
 * Sends the push device token and user type to the server's device/setDeviceToken endpoint as a
 * JSON POST and, once the server reports success, stores the token in preferences. The request is
 * built from saved values: the API base URL, and the stored device object whose client, code and
 * udid become headers. Every named cookie in the xUtils shared cookie store is copied into a
 * Cookie header. The response arrives asynchronously: the callback first prunes empty or "deleted"
 * cookies from the store, then parses the status object. A failed upload is only logged, so the
 * stored token keeps its previous value.
 */
package com.telnotix.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.telnotix.base.model.common.DEVICE;
import com.telnotix.base.model.common.StatusCode;
import com.telnotix.util.PreferenceUtil;

import java.net.HttpCookie;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.http.cookie.DbCookieStore;
import org.xutils.x;

public class DeviceTokenUploader {
    public static void uploadDeviceToken(Context context,final String device_token,String user_type) {
        // The device object is read from the "deviceInfo" preferences under key "device" and must
        // already be stored, since its getters fill the Device headers below.
        final DEVICE device = (DEVICE) PreferenceUtil.getObject(context, "deviceInfo", "device");
        JSONObject postjson = new JSONObject();
        try {
            postjson.put("device_token", device_token);
            postjson.put("user_type", user_type);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Held in a final local so the anonymous callback can save the token through it when the
        // response arrives.
        final Context context1 = context;

        // The endpoint path is appended directly to the stored base URL, so that base must end
        // with its own separator.
        String url = PreferenceUtil.getString(x.app(),"appApi","api")+"device/setDeviceToken";
        EcLog.i("===" + url + "传入===" + postjson.toString());

        RequestParams params = new RequestParams(url);
        params.setAsJsonContent(true);
        params.setBodyContent(postjson.toString());


        //请求添加cookie
        DbCookieStore cookieStore = DbCookieStore.INSTANCE;
        // Each cookie with a non-empty name becomes its own Cookie header as name=value; a value
        // that is empty or the literal "deleted" is sent as "name=" with nothing after it.
        if (cookieStore.getCookies()!=null) {
            List<HttpCookie> cookies = cookieStore.getCookies();
            for (int i = 0; i < cookies.size(); i++) {
                HttpCookie cookie = cookies.get(i);
                if (!TextUtils.isEmpty(cookie.getName())) {
                    String value="";
                    if (!TextUtils.isEmpty(cookie.getValue()) && !cookie.getValue().equals("deleted")) {
                        value= cookie.getValue();
                    }
                    params.addHeader("Cookie", cookie.getName() + "=" + value);
                    EcLog.e("===cookie传入===" + cookie.getName() + "=" + value);
                }
            }
        }


        params.addHeader("Device-client", device.getClient());
        params.addHeader("Device-code", device.getCode());
        params.addHeader("Device-udid", device.getUdid());
        // The API version header is a fixed literal, not read from configuration.
        params.addHeader("Api-version", "1.17");

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                //对于返回的cookie做处理
                DbCookieStore cookieStore = DbCookieStore.INSTANCE;
                // Cookies whose value is empty or "deleted" are removed from the shared store, but
                // only when the store holds as many URIs as cookies, because index i is then used
                // to pick the cookie's URI.
                List<HttpCookie> cookies = cookieStore.getCookies();
                for (int i = 0; i < cookies.size(); i++) {
                    HttpCookie cookie = cookies.get(i);
                    if ((TextUtils.isEmpty(cookie.getValue()) || cookie.getValue().equals("deleted"))) {
                        if (cookieStore.getURIs().size() == cookies.size()) {
                            cookieStore.remove(cookieStore.getURIs().get(i), cookie);
                        }
                    }
                }

                try {
                    JSONObject object = new JSONObject(result);
                    EcLog.i("===device/setDeviceToken返回===" + object.toString());
                    StatusCode status = StatusCode.fromJson(object.optJSONObject("status"));
                    // Only status code 1 counts as success; any other code, or a body that fails
                    // to parse, leaves the saved device_token untouched.
                    if (status.getCode() == 1) {
                        PreferenceUtil.putString(context1, "deviceInfo", "device_token", device_token);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Nothing is retried or stored on a network error; the failure is only logged.
                EcLog.e("===HttpError-setDeviceToken===" + ex.getMessage()+ex);

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFinished() {

            }
        });
    }
}
