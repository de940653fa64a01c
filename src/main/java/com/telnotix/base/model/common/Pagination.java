/*
 * Builds the paging part of a list request. The defaults, page 1 and count 10, mean a fresh
 * instance asks for the first ten items and serializes as {"page":1,"count":10}.
 */
package com.telnotix.base.model.common;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The "pagination" block of a list request: which page to fetch and how many items per page.
 * setPageSize and setCount set the same value.
 */
public class Pagination {

    private int page = 1;
    private int count = 10;

    /**
     * There is no range check, so the value is sent as is.
     */
    public void setPage(int page) {
        this.page = page;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /** Same field as setCount. */
    public void setPageSize(int pageSize) {
        this.count = pageSize;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("page", page);
        json.put("count", count);
        return json;
    }
}
