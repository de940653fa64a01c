/*
 * init builds the DEVICE from getDeviceId and the two constants and saves it through
 * PreferenceUtil; the other methods read system values directly. getDeviceId prefers the Android
 * ID and otherwise keeps its own random id in the "deviceInfo" prefs, so that id lasts as long as
 * the app's data does.
 */
package com.telnotix.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.telnotix.base.model.common.DEVICE;

import java.util.UUID;

/**
 * Identifies this device for the API. init() stores the DEVICE (udid, client "android", code
 * "2001") under prefs "deviceInfo", key "device", where the request classes and MyHttpUtil read
 * it for the device body object and the Device-* headers; the splash screens call it first.
 */
public class DeviceUtil {

    public static final String CLIENT = "android";
    /**
     * Every DEVICE is sent with these as its client and code, and getDeviceType also returns
     * CLIENT.
     */
    public static final String CODE = "2001";

    private static final String PREFS = "deviceInfo";

    public static void init(Context context) {
        DEVICE device = new DEVICE();
        device.setUdid(getDeviceId(context));
        device.setClient(CLIENT);
        device.setCode(CODE);
        PreferenceUtil.putObject(context, PREFS, "device", device);
    }

    /**
     * The Android ID. Where there is none, a random id is made once and kept in the same prefs
     * file, so the value stays the same across launches.
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String saved = prefs.getString("udid", "");
        if (TextUtils.isEmpty(saved)) {
            // This is a random UUID with its dashes removed, which leaves 32 hex characters.
            // commit writes synchronously, so the id is stored before it is returned, and later
            // calls read back the same value.
            saved = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("udid", saved).commit();
        }
        return saved;
    }

    /** Same as getDeviceId. */
    public static String getUdid(Context context) {
        return getDeviceId(context);
    }

    /** The model name, e.g. "Pixel 7". */
    public static String getDeviceName() {
        return Build.MODEL;
    }

    /** e.g. "Android 14". */
    public static String getDeviceOs() {
        return "Android " + Build.VERSION.RELEASE;
    }

    public static String getDeviceType() {
        return CLIENT;
    }
}
