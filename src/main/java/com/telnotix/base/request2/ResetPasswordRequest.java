/*
 * Three independent calls that each post through StatusRequest.post, adding the device and the
 * token. Nothing in this class makes callers follow the steps in order, and nothing carries state
 * from one step to the next. Callers pass the same type and value pair to every step, and each
 * step adds its own field.
 */
package com.telnotix.base.request2;

import android.content.Context;

/**
 * The street "forgot password" steps: send the SMS code (user/forget_password, after the image
 * captcha), check the SMS code (validate/forget_password), then set the new password
 * (user/reset_password). Listeners get each reply under its path with the parsed status; no data
 * is kept.
 */
public class ResetPasswordRequest extends StatusRequest {

    public ResetPasswordRequest(Context context) {
        super(context);
    }

    /**
     * Sends the SMS code to value (a mobile number for type "mobile"), checked against the image
     * captcha the user typed.
     */
    public void sendForgetPasswordCode(String type, String value, String captchaCode) {
        // true shows the loading dialog; cancelling it cancels only this post, which is matched by
        // the path.
        post("user/forget_password", true, "type", type, "value", value, "captcha_code", captchaCode);
    }

    /** Checks the SMS code the user entered. */
    public void validateForgetPassword(String type, String value, String code) {
        // The reply's status alone tells listeners whether the code matched; nothing here marks
        // the value as checked.
        post("validate/forget_password", true, "type", type, "value", value, "code", code);
    }

    /**
     * Sets the new password. The reset screen shows its own loading dialog, so none is shown
     * here.
     */
    public void resetPassword(String type, String value, String password) {
        post("user/reset_password", false, "type", type, "value", value, "password", password);
    }
}
