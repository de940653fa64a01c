/*
 * Callback that MyHttpUtil invokes with each request's key, response text and RequestInfo.
 */
package com.telnotix.util.httputil;

import com.telnotix.base.model.common.RequestInfo;

public interface ResponseListener {
	void onResponse(String url, String content, RequestInfo requestInfo);
}
