// Stand-in for the Umeng push SDK's UTrack: logs message clicks once per msg_id instead of
// reporting them, for local runs and tests.
package com.umeng.message;

import android.content.Context;
import android.util.Log;

import com.umeng.message.entity.UMessage;

import java.util.HashSet;
import java.util.Set;

public final class UTrack {
    private static UTrack instance;
    private final Set<String> clicked = new HashSet<>();

    private UTrack() {}

    public static synchronized UTrack getInstance(Context context) {
        if (instance == null) instance = new UTrack();
        return instance;
    }

    public synchronized void trackMsgClick(UMessage msg) {
        if (msg == null) return;
        if (msg.msg_id == null || clicked.add(msg.msg_id)) {
            Log.d("UTrack", "click on message " + msg.msg_id);
        }
    }
}
