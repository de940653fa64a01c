/*
 * Carries the three device identifiers as plain mutable strings and turns them into the device
 * JSON object with the keys udid, client and code.
 */
package com.telnotix.base.model.common;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The device sent with every request: as the "device" body object and as the Device-udid,
 * Device-client and Device-code headers. DeviceUtil.init stores one under prefs "deviceInfo", key
 * "device", which is why it is Serializable.
 */
public class DEVICE implements Serializable {

    /**
     * Fixed so that a copy stored before a compatible change to this class can still be read back
     * instead of failing with a version mismatch.
     */
    private static final long serialVersionUID = 1L;

    private String udid;
    private String client;
    private String code;

    public String getUdid() {
        return udid;
    }

    /**
     * The setters do no validation and store any value, including null.
     */
    public void setUdid(String udid) {
        this.udid = udid;
    }

    public String getClient() {
        return client;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * A null field is left out, because JSONObject.put with a null value removes the key.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("udid", udid);
        json.put("client", client);
        json.put("code", code);
        return json;
    }
}
