/*
 * Wraps the total block as a field-less marker: fromJson returns null for a null object and
 * otherwise a new empty Total, reading no keys.
 */
package com.telnotix.base.model.cityo2o;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The "total" block of a seller's goods group (NEWGOODITEM); nothing reads its fields yet.
 */
public class Total implements Serializable {

    public static Total fromJson(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }
        return new Total();
    }
}
