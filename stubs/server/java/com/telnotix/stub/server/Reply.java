/*
 * Stand-in for the shop's back-end API, for local runs and tests: builds the reply envelope the
 * app parses, {"status":{"succeed":1|0,"error_code":N,"error_desc":"..."},"data":...,"paginated":...}.
 */
package com.telnotix.stub.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Reply {
    /** The app signs the user out locally when it sees this code. */
    public static final int SESSION_EXPIRED = 100;
    public static final int INVALID_PARAMS = 101;
    public static final int UNKNOWN_API = 404;
    public static final int SERVER_ERROR = 500;

    private Reply() {
    }

    /** One page of a list (body pagination page/count, default 1/10) with its "more" flag. */
    static JSONObject page(ApiCall call, JSONArray rows) throws JSONException {
        JSONObject pagination = call.body.optJSONObject("pagination");
        int page = pagination == null ? 1 : Math.max(1, pagination.optInt("page", 1));
        int count = pagination == null ? 10 : Math.max(1, pagination.optInt("count", 10));
        JSONArray data = new JSONArray();
        for (int i = (page - 1) * count; i < rows.length() && i < page * count; i++) {
            data.put(rows.get(i));
        }
        JSONObject paginated = new JSONObject().put("total", rows.length()).put("count", data.length())
                .put("more", page * count < rows.length() ? 1 : 0);
        return ok(data, paginated);
    }

    public static JSONObject ok(Object data) {
        return ok(data, null);
    }

    /** Success envelope; data and paginated are left out when null. */
    public static JSONObject ok(Object data, JSONObject paginated) {
        try {
            JSONObject status = new JSONObject().put("succeed", 1);
            JSONObject reply = new JSONObject().put("status", status);
            if (data != null) {
                reply.put("data", data);
            }
            if (paginated != null) {
                reply.put("paginated", paginated);
            }
            return reply;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static JSONObject error(int code, String desc) {
        try {
            JSONObject status = new JSONObject().put("succeed", 0).put("error_code", code)
                    .put("error_desc", desc);
            return new JSONObject().put("status", status);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Thrown by handlers to answer with an error envelope (HTTP 200, succeed 0). */
    public static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        public final int code;

        public ApiError(int code, String desc) {
            super(desc);
            this.code = code;
        }
    }

    public static ApiError sessionExpired() {
        return new ApiError(SESSION_EXPIRED, "session expired");
    }

    public static ApiError invalid(String desc) {
        return new ApiError(INVALID_PARAMS, desc);
    }
}
