/*
 * Reads the paging flag once in fromJson, accepting either a boolean or a number, and stores it as
 * the single int that all the getters return.
 */
package com.telnotix.base.model.common;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The "paginated" block of a list reply, of which callers only use "more" (1 = another page
 * exists, 0 = last page). They read it under several names; all of them return the same field.
 */
public class PageInfo {

    private int more;

    public int getMore() {
        return more;
    }

    /** Same flag as getMore. */
    public int getHasMore() {
        return more;
    }

    /** Same flag as getMore. */
    public int getPages() {
        return more;
    }

    /** Same flag as getMore. */
    public int getTotalPages() {
        return more;
    }

    /** Same flag as getMore. */
    public int getPageCount() {
        return more;
    }

    /**
     * Never returns null: a missing block gives an empty page with more = 0, so load-more is
     * turned off rather than the caller failing on a null.
     */
    public static PageInfo fromJson(JSONObject json) throws JSONException {
        PageInfo info = new PageInfo();
        if (json == null) {
            return info;
        }
        // Some replies send the flag as a JSON boolean.
        Object more = json.opt("more");
        // Without the Boolean test, optInt would read true as 0 and hide the next page. So
        // {"more":true} gives 1, {"more":false} gives 0, {"more":1} gives 1 and a missing key
        // gives 0.
        info.more = more instanceof Boolean ? (((Boolean) more) ? 1 : 0) : json.optInt("more");
        return info;
    }
}
