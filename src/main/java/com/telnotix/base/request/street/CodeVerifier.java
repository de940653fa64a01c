/*
 * Builds the code check on StatusRequest.post; the reply reaches listeners under the path with its
 * parsed status.
 */
package com.telnotix.base.request.street;

import android.content.Context;

import com.telnotix.base.request2.StatusRequest;

/**
 * Checks the SMS code sent to a mobile number before a street sign-up (validate/bind).
 * Listeners get the reply under "validate/bind" with the parsed status; no data is kept.
 */
public class CodeVerifier extends StatusRequest {

    public CodeVerifier(Context context) {
        super(context);
    }

    /** Checks the code the user typed for the given mobile number. */
    public void verify(String mobile, String code) {
        // type is always "mobile" here, so value carries the number; true shows the loading
        // dialog, and cancelling that dialog also cancels the post.
        post("validate/bind", true, "type", "mobile", "value", mobile, "code", code);
    }
}
