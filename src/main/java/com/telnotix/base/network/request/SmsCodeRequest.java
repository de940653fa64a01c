/*
 * Builds the SMS-code request on top of StatusRequest.post, which adds the device and the token
 * and hands the reply to listeners with its parsed status.
 */
package com.telnotix.base.network.request;

import android.content.Context;

import com.telnotix.base.request2.StatusRequest;

/**
 * Asks the server to send an SMS code to a mobile (shop/captcha/sms), e.g. for the signed-in
 * street user's password change. Listeners get the reply under that path with the parsed status.
 */
public class SmsCodeRequest extends StatusRequest {

    public SmsCodeRequest(Context context) {
        super(context);
    }

    /** type names what the code is for, e.g. "user_modify_password". */
    public void sendSmsCode(String type, String mobile) {
        // false means no loading dialog is shown, so nothing here lets the user cancel the post.
        post("shop/captcha/sms", false, "type", type, "mobile", mobile);
    }
}
