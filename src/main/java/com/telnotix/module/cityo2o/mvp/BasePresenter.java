/*
 * Joins a screen to its model: the constructor stores the context and screen and then calls
 * initModel, where a subclass creates its model. Because the presenter is itself a
 * ResponseHandler, replies delivered to onReceive are passed on to onResponse, which subclasses
 * override. destroy and refresh do nothing unless a subclass overrides them.
 */
package com.telnotix.module.cityo2o.mvp;

import android.content.Context;

import com.telnotix.base.model.common.ApiResponse;
import com.telnotix.base.model.common.RequestInfo;
import com.telnotix.util.httputil.ResponseHandler;

/**
 * Base of the presenters: holds the screen, makes the model and receives its replies.
 */
public abstract class BasePresenter<V> implements ResponseHandler {

    protected Context context;
    protected V view;
    /**
     * view and mView always hold the same screen object, so subclasses may read either one.
     */
    protected V mView;

    public BasePresenter(Context context, V view) {
        this.context = context;
        this.view = view;
        this.mView = view;
        // initModel is called last here, so it runs before any subclass field initialisers or
        // constructor body. It may rely only on context, view and mView.
        initModel(context);
    }

    public abstract void initModel(Context context);

    @Override
    public void onReceive(String url, String content, ApiResponse response, RequestInfo info) {
        // Every reply goes through this single hook, so a subclass only needs to override
        // onResponse.
        onResponse(url, content, response, info);
    }

    public void onResponse(String url, String content, ApiResponse response, RequestInfo info) {
    }

    public void destroy() {
    }

    public void refresh() {
    }
}
