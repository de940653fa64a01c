/*
 * Lets a presenter or screen attach a ResponseHandler to receive a request's replies, and release,
 * refresh or cancel the requests it has started.
 */
package com.telnotix.module.cityo2o.model;

import com.telnotix.util.httputil.ResponseHandler;

/**
 * What every request offers the screen or presenter that uses it.
 */
public interface BaseModel {
    void addListener(ResponseHandler listener);

    void addResponseListener(ResponseHandler listener);

    void setPresenter(ResponseHandler listener);

    void release();

    void refresh();

    void cancelRequests();
}
