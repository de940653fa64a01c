/*
 * Parses a user object into four read-only strings. There are no setters, so a user is replaced
 * rather than edited when the stored profile changes.
 */
package com.telnotix.base.model.street;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The signed-in street user, parsed from user/info and from data.user of user/signin and
 * user/signup. It is stored in prefs "street_userInfo", key "userInfo", so it is Serializable; an
 * empty instance (no id) stands for "signed out".
 */
public class STREET_USER implements Serializable {

    /**
     * Fixed so that a user saved by serialization stays readable after compatible changes to this
     * class.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private String rank_name;
    private String avatar_img;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getRank_name() {
        return rank_name;
    }

    public String getAvatar_img() {
        return avatar_img;
    }

    /**
     * Returns null for a null object. Missing keys become "" rather than null.
     */
    public static STREET_USER fromJson(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }
        STREET_USER user = new STREET_USER();
        // optString turns a missing id into "", so an object lacking id parses to a user whose id
        // is empty rather than null.
        user.id = json.optString("id");
        user.name = json.optString("name");
        user.rank_name = json.optString("rank_name");
        user.avatar_img = json.optString("avatar_img");
        return user;
    }
}
