/*
 * Drives merchant verification: reading account info, validating a merchant account value,
 * uploading identity documents, fetching an image captcha and checking an SMS code. Request
 * methods show the loading dialog, record their path in currentUrl, post JSON carrying a token and
 * the serialized device, and install a cancel listener that reports currentUrl to
 * httpUtil.onEvent. Replies reach onResponse, which fills public fields such as accountInfo and
 * captchaBase64 before closing the dialog and notifying listeners. Listeners can therefore read
 * those fields when onReceive reaches them. pendingItems, selectedIndex, merchantProcessInfo and
 * settleInInfo are exposed for callers and are not touched in this class.
 */
package com.telnotix.base.request;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.telnotix.base.model.cityo2o.ACCOUNT_INFO;
import com.telnotix.base.model.cityo2o.MERCHANT_PROCESS_INFO;
import com.telnotix.base.model.cityo2o.SETTLE_IN_INFO;
import com.telnotix.base.model.common.ApiResponse;
import com.telnotix.base.model.common.RequestInfo;
import com.telnotix.util.EcLog;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MerchantValidateRequest extends BaseRequest {

    public ArrayList<Object> pendingItems = new ArrayList<Object>();
    public int selectedIndex = 0;
    public MERCHANT_PROCESS_INFO merchantProcessInfo = new MERCHANT_PROCESS_INFO();
    public ACCOUNT_INFO accountInfo;
    public SETTLE_IN_INFO settleInInfo = new SETTLE_IN_INFO();
    public String captchaBase64;
    /**
     * Shared by every request method. The cancel listeners read it when the dialog is cancelled,
     * not when the request was sent, so after a newer call they report the newer path.
     */
    private String currentUrl;
    private ApiResponse status;

    public MerchantValidateRequest(Context context) {
        super(context);
        httpUtil.addListener(this);
    }

    /**
     * The token comes from the caller rather than from the stored sid.
     */
    public void requestAccountInfo(String token){
        loadingDialog.show();
        currentUrl = "admin/merchant/account/info";
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.setActivityName(((Activity) context).getLocalClassName());
        JSONObject json = new JSONObject();
        try {
            json.put("token", token);
            // The catch blocks below are empty. A put that fails leaves its key out and the
            // request is still sent.
            json.put("device", device.toJson());
        } catch (JSONException e) {
        }
        httpUtil.postJson(currentUrl, json.toString(), requestInfo);
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                closeDialog();
                httpUtil.onEvent(currentUrl);
            }
        });
    }

    /**
     * accountType and account go out as "type" and "value", and the validateCode argument is sent
     * as "validate_type".
     */
    public void validateMerchant(String accountType, String account, String validateCode, String token){
        loadingDialog.show();
        currentUrl = "admin/merchant/validate";
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.setActivityName(((Activity) context).getLocalClassName());
        JSONObject json = new JSONObject();
        try {
            json.put("token", token);
            json.put("device", device.toJson());
            json.put("type", accountType);
            json.put("value", account);
            json.put("validate_type", validateCode);
        } catch (JSONException e) {
        }
        httpUtil.postJson(currentUrl, json.toString(), requestInfo);
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                closeDialog();
                httpUtil.onEvent(currentUrl);
            }
        });
    }

    /**
     * Sends the account fields as JSON plus up to four images. fileNames and filePaths grow
     * together, so the same index pairs a form field with its file. Only non-empty paths are
     * added. For example, validate type 1 with front and back pictures gives names
     * [identity_pic_front, identity_pic_back]. No RequestInfo is built for this call.
     */
    public void validateAccount(ACCOUNT_INFO account, String token){
        loadingDialog.show();
        currentUrl = "admin/merchant/account/validate";
        JSONObject json = new JSONObject();
        ArrayList<String> fileNames = new ArrayList<String>();
        ArrayList<String> filePaths = new ArrayList<String>();
        try {
            json.put("token", token);
            json.put("device", device.toJson());
            json.put("validate_type", account.getValidate_type());
            json.put("responsible_person", account.getResponsible_person());
            json.put("identity_type", account.getIdentity_type());
            json.put("identity_number", account.getIdentity_number());
            // The company name and business licence picture are only sent when validate type is 2.
            if (account.getValidate_type() == 2){
                json.put("company_name", account.getCompany_name());
            }
            json.put("validate_code", account.getValidate_code());
            if (!TextUtils.isEmpty(account.getIdentity_pic())){
                fileNames.add("identity_pic");
                filePaths.add(account.getIdentity_pic());
            }
            if (!TextUtils.isEmpty(account.getIdentity_pic_front())){
                fileNames.add("identity_pic_front");
                filePaths.add(account.getIdentity_pic_front());
            }
            if (!TextUtils.isEmpty(account.getIdentity_pic_back())){
                fileNames.add("identity_pic_back");
                filePaths.add(account.getIdentity_pic_back());
            }
            if (account.getValidate_type() == 2 && !TextUtils.isEmpty(account.getBusiness_licence_pic())){
                fileNames.add("business_licence_pic");
                filePaths.add(account.getBusiness_licence_pic());
            }
        } catch (JSONException e) {

        }
        // Depends on the two lists having equal length and matching order.
        httpUtil.uploadFilesByName(currentUrl, json.toString(), fileNames, filePaths);
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                closeDialog();
                httpUtil.onEvent(currentUrl);
            }
        });
    }

    /**
     * Reads the sid fresh through getSessionId. Unlike the other methods it sets neither
     * currentUrl nor a cancel listener, so both keep whatever the previous call left.
     */
    public void requestCaptcha(){
        loadingDialog.show();
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.setActivityName(((Activity)context).getLocalClassName());
        JSONObject json = new JSONObject();
        try {
            json.put("token", getSessionId());
        } catch (JSONException e) {
        }

        httpUtil.postJson("captcha/image", json.toString(), requestInfo);
    }

    public void checkSmsCode(String account, String code){
        loadingDialog.show();
        currentUrl = "admin/shop/captcha/sms/checkcode";

        RequestInfo requestInfo = new RequestInfo();
        requestInfo.setActivityName(((Activity)context).getLocalClassName());

        JSONObject json = new JSONObject();
        try {
            // checkSmsCode also uses the current stored sid rather than a caller token. The
            // account argument is sent as "mobile".
            json.put("token", getSessionId());
            json.put("device", device.toJson());
            json.put("mobile", account);
            json.put("captcha", code);
        } catch (JSONException e) {

        }

        httpUtil.postJson(currentUrl, json.toString(), requestInfo);

        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                closeDialog();
                httpUtil.onEvent(currentUrl);
            }
        });
    }

    @Override
    public void onResponse(String url, String content, RequestInfo info) {
        super.onResponse(url, content, info);
        try {
            JSONObject json = new JSONObject(content);
            EcLog.i("===" + url + "返回===" + json.toString());
            // Parsed with ApiResponse.parse, while the other request classes use fromJson.
            status = ApiResponse.parse(json.optJSONObject("status"));
            if (url == "admin/merchant/account/info"){
                // accountInfo is only replaced on success; a failed reply leaves the previous
                // value in place.
                if (status.getSucceed() == 1){
                    JSONObject accountjson = json.optJSONObject("data");
                    accountInfo = ACCOUNT_INFO.fromJson(accountjson);
                }
            }else if (url == "admin/merchant/validate"){

            }else if (url == "admin/merchant/account/validate"){

            }else if (url == "captcha/image"){

                // 验证码 base64
                if (status.getSucceed() == 1) {
                    JSONObject dataObject = json.optJSONObject("data");
                    // getString throws JSONException when "base64" is missing. That jumps to the
                    // catch below, leaving captchaBase64 unchanged and skipping the dialog close
                    // and notification.
                    captchaBase64 = dataObject.getString("base64");
                }
            }
            // Fields are filled before this point, so listeners called from onReceive already see
            // the new accountInfo or captcha.
            closeDialog();
            onReceive(url, content, status, info);
        } catch (JSONException e) {
            e.printStackTrace();
            handleErrorResponse(content);
            EcLog.i("===" + url + "返回===" + content);
        }
    }
}
