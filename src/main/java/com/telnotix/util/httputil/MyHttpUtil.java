/*
 * Sends JSON posts and multipart file uploads through the xUtils HTTP client and hands each
 * response text to registered listeners. Every request is built the same way: the URL is a base
 * address plus "?url=" and a controller key, the stored cookies are flattened into one Cookie
 * header, and device headers read from preferences at construction are added. JSON posts through
 * send keep their Cancelable in a map keyed by controller key so cancelRequest can stop them,
 * while uploads are not tracked. On success, and for JSON posts also on error, onResponse passes
 * the result to the listener list in registration order. The one-line methods near the end only
 * forward to postJson, postToUrl, uploadImages or uploadFilesWithField.
 */
package com.telnotix.util.httputil;

import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.telnotix.base.model.common.DEVICE;
import com.telnotix.base.model.common.RequestInfo;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.util.EcLog;
import com.telnotix.util.PreferenceUtil;

import java.io.File;
import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.ex.HttpException;
import org.xutils.http.RequestParams;
import org.xutils.http.cookie.DbCookieStore;
import org.xutils.x;

public class MyHttpUtil implements ResponseListener {
    private DEVICE device;
    /**
     * Read once when the instance is created, so a later change to the stored value only affects
     * instances created afterwards. It is the base address for postJson, the uploadFiles,
     * uploadFilesByName and uploadFilesWithField methods, and uploadImages when str_url is empty.
     */
    private String apiUrl = PreferenceUtil.getString(x.app(), "appApi", "api");
    /**
     * Set to the shared DbCookieStore.INSTANCE right before each use, so it holds no per-instance
     * cookies of its own.
     */
    private DbCookieStore cookieStore;
    private CookieType cookieType = CookieType.TELNOTIX_TOKEN;

    {
        // Device info is loaded in an instance initializer, so it is ready before any request
        // method runs. Every request reads its client, code and udid into headers, so this object
        // has to be present.
        device = (DEVICE) PreferenceUtil.getObject(x.app(), "deviceInfo", "device");
    }

    //以Post方式提交json对象
    public void postJson(String controllerKey, final String json, final RequestInfo info) {
        // The controller key is appended as is, with no encoding; for example base X and key
        // shop/config give X?url=shop/config.
        String url = apiUrl + "?url=" + controllerKey;
        // info must not be null here, because its tag is read for this log line.
        EcLog.i("===" + info.getTag() + "===" + url + "传入===" + json);
        send(url, controllerKey, json, info);
    }

    //以Post方式提交json对象到指定地址
    public void postToUrl(String newUrl, final String controllerKey, final String json, final RequestInfo info) {
        // Same URL scheme as postJson, but on a caller-supplied base address instead of apiUrl.
        String url = newUrl + "?url=" + controllerKey;
        EcLog.i("===" + info.getTag() + "===" + url + "传入===" + json);
        send(url, controllerKey, json, info);
    }

    public void setCookieType(CookieType type){
        this.cookieType = type;
    }

    /**
     * Shared by postJson and postToUrl. The JSON string is sent as the raw request body, not as a
     * form field, and the returned Cancelable is stored under controllerKey.
     */
    private void send(String url, final String controllerKey, String json, final RequestInfo info){
        RequestParams params = new RequestParams(url);
        params.setAsJsonContent(true);
        params.setBodyContent(json);

        cookieStore = DbCookieStore.INSTANCE;
        if (cookieStore.getCookies() != null) {
            List<HttpCookie> cookies = cookieStore.getCookies();
            StringBuffer sb_cookie = new StringBuffer();
            // Every stored cookie goes into one header. Entries with an empty name are skipped,
            // and an empty value or the literal deleted is sent as an empty value. Cookies a=1,
            // b=deleted and one with no name build a=1;b=; and the trailing semicolon is then
            // dropped to give a=1;b=.
            for (int i = 0; i < cookies.size(); i++) {
                HttpCookie cookie = cookies.get(i);
                if (TextUtils.isEmpty(cookie.getName())) {

                } else {
                    String val = "";
                    if (TextUtils.isEmpty(cookie.getValue()) || cookie.getValue().equals("deleted")) {
                        val = "";
                    } else {
                        val = cookie.getValue();
                    }
                    sb_cookie.append(cookie.getName()).append("=" + val).append(";");
                }
            }
            // Guards the trim, so a store whose cookies are all skipped, or an empty store, yields
            // an empty header instead of failing on index -1.
            if (sb_cookie.length() > 0) {
                sb_cookie.deleteCharAt(sb_cookie.length() - 1);
            }
            params.setHeader("Cookie", sb_cookie.toString());
            EcLog.e("===HttpPost===" + controllerKey + "-cookie传入===" + cookies.size());
        }

        // Identifies the device to the server on every call, using the DEVICE loaded in the
        // initializer.
        params.addHeader("Device-client", device.getClient());
        params.addHeader("Device-code", device.getCode());
        params.addHeader("Device-udid", device.getUdid());
        params.addHeader("Api-version", "1.17");

        // The Cancelable is kept under controllerKey. A second post with the same key replaces the
        // earlier entry, and an entry stays in the map until cancelRequest removes it.
        requests.put(controllerKey, x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Only logs the names of the cookies now in the store; the response body is passed
                // on unchanged.
                cookieStore = DbCookieStore.INSTANCE;
                List<HttpCookie> cookies = cookieStore.getCookies();
                for (int i = 0; i < cookies.size(); i++) {
                    HttpCookie cookie = cookies.get(i);
                    EcLog.e("===HttpPost===" + controllerKey + "-cookie返回===" + cookie.getName());
                }

                // Hands the raw body to every registered listener with the caller's RequestInfo,
                // so listeners can tell requests apart by key and info.
                onResponse(controllerKey, result, info);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // HTTP status failures get a centred toast. The shop/config key gets a different
                // text from every other key.
                if (ex instanceof HttpException) { // 网络错误
                    HttpException httpEx = (HttpException) ex;
                    EcLog.e("===HttpError===" + httpEx.getCode() + httpEx.getMessage() + "--" + httpEx.getResult());

                    if (controllerKey.equals("shop/config")) {
                        MessageToast messageToast = new MessageToast(x.app(), "Api错误！");
                        messageToast.setGravity(Gravity.CENTER, 0, 0);
                        messageToast.show();
                    } else {
                        MessageToast messageToast = new MessageToast(x.app(), "网络状况不是很给力哦！");
                        messageToast.setGravity(Gravity.CENTER, 0, 0);
                        messageToast.show();

                    }

                } else { // 其他错误
                    EcLog.e("===HttpError===" + ex.getMessage() + ex);

                }
                // Listeners are called on failure as well and receive the exception message, which
                // may be null, in place of a body, so they cannot assume the content is server
                // JSON.
                onResponse(controllerKey, ex.getMessage(), info);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                // Shown when the request is cancelled; listeners are not called in this case.
                Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFinished() {
            }
        }));
    }

    /**
     * An empty or null str_url falls back to apiUrl. The JSON travels as a multipart field named
     * json next to the files, and this request is not stored in requests, so cancelRequest cannot
     * stop it.
     */
    public void uploadImages(String str_url, final String controller_name, String jsonString, String string, ArrayList<String> pathurl_list) {
        String tempUrl = TextUtils.isEmpty(str_url) ? apiUrl : str_url;
        String url = tempUrl + "?url=" + controller_name; // 有的需要自定义url的
        EcLog.i("===" + url + "传入===" + jsonString);

        RequestParams params = new RequestParams(url);
        params.addBodyParameter("json", jsonString);
        // xUtils 3.8 sends files only in a multipart body
        params.setMultipart(true);

        // One file is sent under the bare field name, while several files each get an index: field
        // avatar with two paths gives avatar[0] and avatar[1]. An empty list adds no file parts,
        // and every file is labelled image/png whatever its contents.
        if (pathurl_list.size() == 1) {
            params.addBodyParameter(string, new File(pathurl_list.get(0)), "image/png");
        } else {
            // 多文件上传，每个文件加上各自的index
            for (int i = 0; i < pathurl_list.size(); i++) {
                File testFile = new File(pathurl_list.get(i));
                params.addBodyParameter(string + "[" + i + "]", testFile, "image/png");
            }
        }

        cookieStore = DbCookieStore.INSTANCE;
        if (cookieStore.getCookies() != null) {
            List<HttpCookie> cookies = cookieStore.getCookies();
            StringBuffer sb_cookie = new StringBuffer();
            for (int i = 0; i < cookies.size(); i++) {
                HttpCookie cookie = cookies.get(i);
                if (TextUtils.isEmpty(cookie.getName())) {

                } else {
                    String val = "";
                    if (TextUtils.isEmpty(cookie.getValue()) || cookie.getValue().equals("deleted")) {
                        val = "";
                    } else {
                        val = cookie.getValue();
                    }
                    sb_cookie.append(cookie.getName()).append("=" + val).append(";");
                }
            }
            if (sb_cookie.length() > 0) {
                sb_cookie.deleteCharAt(sb_cookie.length() - 1);
            }

            params.setHeader("Cookie", sb_cookie.toString()); //校验cookie请求
            EcLog.e("===" + controller_name + "-cookie传入===" + cookies.size());
        }

        params.addHeader("Device-client", device.getClient());
        params.addHeader("Device-code", device.getCode());
        params.addHeader("Device-udid", device.getUdid());
        params.addHeader("Api-version", "1.17");

        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                cookieStore = DbCookieStore.INSTANCE;
                List<HttpCookie> cookies = cookieStore.getCookies();
                for (int i = 0; i < cookies.size(); i++) {
                    HttpCookie cookie = cookies.get(i);
                    EcLog.e("===" + controller_name + "-cookie返回===" + cookie.getName());
                }

                // No RequestInfo is passed in, so listeners receive a fresh empty one.
                onResponse(controller_name, result, new RequestInfo());
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Upload failures only log and, for HTTP errors, show a toast; listeners are not
                // called, which differs from send.
                if (ex instanceof HttpException) { // 网络错误
                    HttpException httpEx = (HttpException) ex;
                    EcLog.e("===HttpError===" + httpEx.getCode() + httpEx.getMessage() + "--" + httpEx.getResult());
                    MessageToast messageToast = new MessageToast(x.app(), "网络状况不是很给力哦！");
                    messageToast.setGravity(Gravity.CENTER, 0, 0);
                    messageToast.show();

                } else { // 其他错误
                    EcLog.e("===HttpError===" + ex.getMessage() + ex);

                }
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

    //上传多个文件，文件的key加上各自的index
    public void uploadFiles(final String controller_name, String jsonString, String string, ArrayList<String> pathurl_list) {

        String url = apiUrl + "?url=" + controller_name;
        EcLog.i("===" + url + "传入===" + jsonString);

        RequestParams params = new RequestParams(url);

        params.addBodyParameter("json", jsonString);
        params.setMultipart(true);
        // Unlike uploadImages, even a single file gets an index, so one path under field doc is
        // sent as doc[0]. An empty list sends only the json field.
        for (int i = 0; i < pathurl_list.size(); i++) {
            File testFile = new File(pathurl_list.get(i));
            params.addBodyParameter(string + "[" + i + "]", testFile, "image/png");//上传文件的对象key
        }

        cookieStore = DbCookieStore.INSTANCE;
        if (cookieStore.getCookies() != null) {
            List<HttpCookie> cookies = cookieStore.getCookies();
            StringBuffer sb_cookie = new StringBuffer();
            for (int i = 0; i < cookies.size(); i++) {
                HttpCookie cookie = cookies.get(i);
                if (TextUtils.isEmpty(cookie.getName())) {

                } else {
                    String val = "";
                    if (TextUtils.isEmpty(cookie.getValue()) || cookie.getValue().equals("deleted")) {
                        val = "";
                    } else {
                        val = cookie.getValue();
                    }
                    sb_cookie.append(cookie.getName()).append("=" + val).append(";");
                }
            }
            if (sb_cookie.length() > 0) {
                sb_cookie.deleteCharAt(sb_cookie.length() - 1);
            }

            params.setHeader("Cookie", sb_cookie.toString()); //校验cookie请求
            EcLog.e("===" + controller_name + "-cookie传入===" + cookies.size());
        }

        params.addHeader("Device-client", device.getClient());
        params.addHeader("Device-code", device.getCode());
        params.addHeader("Device-udid", device.getUdid());
        params.addHeader("Api-vesion", "1.2.0");

        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                cookieStore = DbCookieStore.INSTANCE;
                List<HttpCookie> cookies = cookieStore.getCookies();
                for (int i = 0; i < cookies.size(); i++) {
                    HttpCookie cookie = cookies.get(i);
                    EcLog.e("===" + controller_name + "-cookie返回===" + cookie.getName());
                }

                // As in uploadImages, listeners get a new empty RequestInfo, and the errors below
                // are not passed on to them.
                onResponse(controller_name, result, new RequestInfo());
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (ex instanceof HttpException) { // 网络错误
                    HttpException httpEx = (HttpException) ex;
                    EcLog.e("===HttpError===" + httpEx.getCode() + httpEx.getMessage() + "--" + httpEx.getResult());
                    MessageToast messageToast = new MessageToast(x.app(), "网络状况不是很给力哦！");
                    messageToast.setGravity(Gravity.CENTER, 0, 0);
                    messageToast.show();

                } else { // 其他错误
                    EcLog.e("===HttpError===" + ex.getMessage() + ex);

                }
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

    //上传多个文件，文件的key取自tag_list的第一项
    public void uploadFilesByName(final String controller_name, String jsonString, ArrayList<String> tag_list, ArrayList<String> pathurl_list) {

        String url = apiUrl + "?url=" + controller_name;
        EcLog.i("===" + url + "传入===" + jsonString);

        RequestParams params = new RequestParams(url);

        params.addBodyParameter("json", jsonString);
        // xUtils 3.8 sends files only in a multipart body
        params.setMultipart(true);

        if (pathurl_list.size() == 1) {
            // Only the first entry of tag_list names the files, so it needs at least one item
            // whenever pathurl_list is non-empty; later entries are ignored.
            params.addBodyParameter(tag_list.get(0), new File(pathurl_list.get(0)), "image/png");
        } else {
            // 多文件上传，每个文件加上各自的index
            for (int i = 0; i < pathurl_list.size(); i++) {
                File testFile = new File(pathurl_list.get(i));
                params.addBodyParameter(tag_list.get(0) + "[" + i + "]", testFile, "image/png");
            }
        }

        cookieStore = DbCookieStore.INSTANCE;
        if (cookieStore.getCookies() != null) {
            List<HttpCookie> cookies = cookieStore.getCookies();
            StringBuffer sb_cookie = new StringBuffer();
            for (int i = 0; i < cookies.size(); i++) {
                HttpCookie cookie = cookies.get(i);
                if (TextUtils.isEmpty(cookie.getName())) {

                } else {
                    String val = "";
                    if (TextUtils.isEmpty(cookie.getValue()) || cookie.getValue().equals("deleted")) {
                        val = "";
                    } else {
                        val = cookie.getValue();
                    }
                    sb_cookie.append(cookie.getName()).append("=" + val).append(";");
                }
            }
            if (sb_cookie.length() > 0) {
                sb_cookie.deleteCharAt(sb_cookie.length() - 1);
            }

            params.setHeader("Cookie", sb_cookie.toString()); //校验cookie请求
            EcLog.e("===" + controller_name + "-cookie传入===" + cookies.size());
        }

        params.addHeader("Device-client", device.getClient());
        params.addHeader("Device-code", device.getCode());
        params.addHeader("Device-udid", device.getUdid());
        params.addHeader("Api-version", "1.17");

        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                cookieStore = DbCookieStore.INSTANCE;
                List<HttpCookie> cookies = cookieStore.getCookies();
                for (int i = 0; i < cookies.size(); i++) {
                    HttpCookie cookie = cookies.get(i);
                    EcLog.e("===" + controller_name + "-cookie返回===" + cookie.getName());
                }

                onResponse(controller_name, result, new RequestInfo());
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (ex instanceof HttpException) { // 网络错误
                    HttpException httpEx = (HttpException) ex;
                    EcLog.e("===HttpError===" + httpEx.getCode() + httpEx.getMessage() + "--" + httpEx.getResult());
                    MessageToast messageToast = new MessageToast(x.app(), "网络状况不是很给力哦！");
                    messageToast.setGravity(Gravity.CENTER, 0, 0);
                    messageToast.show();

                } else { // 其他错误
                    EcLog.e("===HttpError===" + ex.getMessage() + ex);

                }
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

    /**
     * Builds the same request as uploadImages with an empty str_url: the base is apiUrl, a single
     * file gets the bare field name and several files get indexed names.
     */
    public void uploadFilesWithField(final String controller_name, String jsonString, String string, ArrayList<String> pathurl_list) {

        String url = apiUrl + "?url=" + controller_name;
        EcLog.i("===" + url + "传入===" + jsonString);

        RequestParams params = new RequestParams(url);

        params.addBodyParameter("json", jsonString);
        // xUtils 3.8 sends files only in a multipart body
        params.setMultipart(true);

        if (pathurl_list.size() == 1) {
            params.addBodyParameter(string, new File(pathurl_list.get(0)), "image/png");
        } else {
            // 多文件上传，每个文件加上各自的index
            for (int i = 0; i < pathurl_list.size(); i++) {
                File testFile = new File(pathurl_list.get(i));
                params.addBodyParameter(string + "[" + i + "]", testFile, "image/png");
            }
        }

        cookieStore = DbCookieStore.INSTANCE;
        if (cookieStore.getCookies() != null) {
            List<HttpCookie> cookies = cookieStore.getCookies();
            StringBuffer sb_cookie = new StringBuffer();
            for (int i = 0; i < cookies.size(); i++) {
                HttpCookie cookie = cookies.get(i);
                if (TextUtils.isEmpty(cookie.getName())) {

                } else {
                    String val = "";
                    if (TextUtils.isEmpty(cookie.getValue()) || cookie.getValue().equals("deleted")) {
                        val = "";
                    } else {
                        val = cookie.getValue();
                    }
                    sb_cookie.append(cookie.getName()).append("=" + val).append(";");
                }
            }
            if (sb_cookie.length() > 0) {
                sb_cookie.deleteCharAt(sb_cookie.length() - 1);
            }

            params.setHeader("Cookie", sb_cookie.toString()); //校验cookie请求
            EcLog.e("===" + controller_name + "-cookie传入===" + cookies.size());
        }

        params.addHeader("Device-client", device.getClient());
        params.addHeader("Device-code", device.getCode());
        params.addHeader("Device-udid", device.getUdid());
        params.addHeader("Api-version", "1.17");

        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                cookieStore = DbCookieStore.INSTANCE;
                List<HttpCookie> cookies = cookieStore.getCookies();
                for (int i = 0; i < cookies.size(); i++) {
                    HttpCookie cookie = cookies.get(i);
                    EcLog.e("===" + controller_name + "-cookie返回===" + cookie.getName());
                }

                // Listeners get a new empty RequestInfo, and failures below reach only the log and
                // a toast.
                onResponse(controller_name, result, new RequestInfo());
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (ex instanceof HttpException) { // 网络错误
                    HttpException httpEx = (HttpException) ex;
                    EcLog.e("===HttpError===" + httpEx.getCode() + httpEx.getMessage() + "--" + httpEx.getResult());
                    MessageToast messageToast = new MessageToast(x.app(), "网络状况不是很给力哦！");
                    messageToast.setGravity(Gravity.CENTER, 0, 0);
                    messageToast.show();

                } else { // 其他错误
                    EcLog.e("===HttpError===" + ex.getMessage() + ex);

                }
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

    /**
     * Receivers of every onResponse call, in the order they were added; it is protected, so
     * subclasses can reach the list directly.
     */
    protected ArrayList<ResponseListener> listeners = new ArrayList<ResponseListener>();

    public void onEvent(String message) {
    }


    /**
     * Values accepted by setCookieType.
     */
    public enum CookieType{
        TELNOTIX_TOKEN,
        TELNOTIX_ADMIN_TOKEN
    }

    /**
     * The JSON post in flight for each controller key, so a caller can cancel it.
     */
    private final Map<String, Callback.Cancelable> requests = new HashMap<String, Callback.Cancelable>();

    /**
     * Removes the stored request before cancelling it, so the key is free for the next post. An
     * unknown key, or a request started by an upload method, does nothing here.
     */
    public void cancelRequest(String controllerKey) {
        Callback.Cancelable request = requests.remove(controllerKey);
        if (request != null) {
            request.cancel();
        }
    }

    /**
     * Alias for cancelRequest.
     */
    public void cancel(String controllerKey) {
        cancelRequest(controllerKey);
    }

    // The request classes call the methods above under these names as well.
    public void postRequest(String controllerKey, String json, RequestInfo info) {
        postJson(controllerKey, json, info);
    }

    public void sendRequest(String controllerKey, String json, RequestInfo info) {
        postJson(controllerKey, json, info);
    }

    public void post(String controllerKey, String json, RequestInfo info) {
        postJson(controllerKey, json, info);
    }

    public void requestApi(String controllerKey, String json, RequestInfo info) {
        postJson(controllerKey, json, info);
    }

    /**
     * requestData, requestWithBaseUrl and postToBaseUrl forward to postToUrl with newUrl as the
     * base address.
     */
    public void requestData(String newUrl, String controllerKey, String json, RequestInfo info) {
        postToUrl(newUrl, controllerKey, json, info);
    }

    public void requestWithBaseUrl(String newUrl, String controllerKey, String json, RequestInfo info) {
        postToUrl(newUrl, controllerKey, json, info);
    }

    public void postToBaseUrl(String newUrl, String controllerKey, String json, RequestInfo info) {
        postToUrl(newUrl, controllerKey, json, info);
    }

    /**
     * This overload is chosen by its extra leading str_url argument. It forwards to uploadImages,
     * unlike the four-argument uploadFiles, which always indexes file names.
     */
    public void uploadFiles(String str_url, String controller_name, String jsonString, String string, ArrayList<String> pathurl_list) {
        uploadImages(str_url, controller_name, jsonString, string, pathurl_list);
    }

    /**
     * postWithFiles, sendRequestWithFiles, sendUploadRequest and sendFileRequest all forward to
     * uploadFilesWithField.
     */
    public void postWithFiles(String controller_name, String jsonString, String string, ArrayList<String> pathurl_list) {
        uploadFilesWithField(controller_name, jsonString, string, pathurl_list);
    }

    public void sendRequestWithFiles(String controller_name, String jsonString, String string, ArrayList<String> pathurl_list) {
        uploadFilesWithField(controller_name, jsonString, string, pathurl_list);
    }

    public void sendUploadRequest(String controller_name, String jsonString, String string, ArrayList<String> pathurl_list) {
        uploadFilesWithField(controller_name, jsonString, string, pathurl_list);
    }

    public void sendFileRequest(String controller_name, String jsonString, String string, ArrayList<String> pathurl_list) {
        uploadFilesWithField(controller_name, jsonString, string, pathurl_list);
    }

    /**
     * addResponseListener and setOnResponseListener both add rather than replace, so an earlier
     * listener keeps receiving results.
     */
    public void addResponseListener(ResponseListener listener) {
        addListener(listener);
    }

    public void setOnResponseListener(ResponseListener listener) {
        addListener(listener);
    }

    public void addListener(ResponseListener listener) {
        // The contains check uses equals, so registering the same listener twice still gives one
        // callback per response.
        if (!listeners.contains(listener))
            listeners.add(listener);
    }

    /**
     * MyHttpUtil is itself a ResponseListener: the callbacks above call this method, which passes
     * the result to each listener in turn. A listener that throws stops the rest from being
     * called.
     */
    @Override
    public void onResponse(String url, String result, RequestInfo requestInfo) {
        for (ResponseListener listener : listeners) {
            listener.onResponse(url, result, requestInfo);
        }
    }

}
