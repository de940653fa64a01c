package com.telnotix.util.httputil;

import com.telnotix.base.model.common.RequestInfo;

/**
 * Receives the controller key and raw result text for each completed request.
 */
public interface ResponseListener {
	void onResponse(String controller_name, String presult, RequestInfo requestInfo);
}
