/*
 * Parses the status block with optInt and optString, so missing keys give 0 and "". The results
 * are exposed through getters, with one setter for the flag.
 */
package com.telnotix.base.model.common;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The "status" block of every reply: succeed (1 = success), error_code and error_desc. The success
 * flag and the error text are read under several names by different callers; the aliases all read
 * the same field, so a flag rewritten with setSucceed is what every getter returns.
 */
public class ApiResponse {

    /**
     * Stays 0 until parsed, so a default instance reads as not succeeded.
     */
    private int succeed;
    private int errorCode;
    private String errorDesc;

    public int getSucceed() {
        return succeed;
    }

    public void setSucceed(int succeed) {
        this.succeed = succeed;
    }

    /** Same flag as getSucceed. */
    public int getStatus() {
        return succeed;
    }

    /** Same flag as getSucceed. */
    public int getCode() {
        return succeed;
    }

    /** Same flag as getSucceed. */
    public int getStatusCode() {
        return succeed;
    }

    /** 100 means the session has expired. */
    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    /** Same text as getErrorDesc. */
    public String getErrorMessage() {
        return errorDesc;
    }

    /** Same text as getErrorDesc. */
    public String getMessage() {
        return errorDesc;
    }

    /**
     * Unlike the other models this never returns null: callers dereference the result at once, so
     * a missing block gives succeed 0, error code 0 and an empty error text.
     */
    public static ApiResponse fromJson(JSONObject json) throws JSONException {
        ApiResponse response = new ApiResponse();
        if (json == null) {
            // Set explicitly because the field would otherwise stay null, while the parsed path
            // gets "" from optString. Either way callers get a non-null text.
            response.errorDesc = "";
            return response;
        }
        // For example, {"succeed":0,"error_code":100,"error_desc":"x"} gives flag 0, code 100 and
        // text "x", while {"succeed":1} gives flag 1, code 0 and text "".
        response.succeed = json.optInt("succeed");
        response.errorCode = json.optInt("error_code");
        response.errorDesc = json.optString("error_desc");
        return response;
    }

    /** Same as fromJson. */
    public static ApiResponse parse(JSONObject json) throws JSONException {
        return fromJson(json);
    }
}
