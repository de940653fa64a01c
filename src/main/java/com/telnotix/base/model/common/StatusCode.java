/*
 * Keeps only the succeed flag of a status block, read with optInt, so a missing key, like a null
 * object, gives 0. For example, {"succeed":1} gives code 1.
 */
package com.telnotix.base.model.common;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A reply "status" block reduced to its success flag; the same block ApiResponse reads in full.
 * getCode() is the "succeed" value, 1 on success.
 */
public class StatusCode {

    private int code;

    public int getCode() {
        return code;
    }

    /** Never returns null: a missing block gives code 0. */
    public static StatusCode fromJson(JSONObject json) throws JSONException {
        StatusCode status = new StatusCode();
        if (json != null) {
            status.code = json.optInt("succeed");
        }
        return status;
    }
}
