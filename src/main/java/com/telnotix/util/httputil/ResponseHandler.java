/*
 * Callback contract receiving a request's URL, raw content, an ApiResponse object and its
 * RequestInfo.
 */
package com.telnotix.util.httputil;

import com.telnotix.base.model.common.ApiResponse;
import com.telnotix.base.model.common.RequestInfo;

public interface ResponseHandler {
	 public abstract void onReceive(String url, String content, ApiResponse response,RequestInfo requestInfo);
}
