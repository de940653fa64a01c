// Stand-in for the Umeng push SDK's PushAgent: one agent per process that hands out a stable
// local device token and passes messages and notification taps to the app's handlers, for local
// runs and tests. Nothing is received from a server: tests feed messages in with deliver() and
// tap().
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import com.umeng.message.entity.UMessage;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class PushAgent {
    private static final String TAG = "PushAgent";
    private static PushAgent instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile UmengMessageHandler messageHandler;
    private volatile UmengNotificationClickHandler clickHandler;

    private PushAgent(Context context) {
        this.context = context;
    }

    /** One agent per application: a new Application (e.g. the next Robolectric test) gets a fresh one. */
    public static synchronized PushAgent getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != app) instance = new PushAgent(app);
        return instance;
    }

    public void onAppStart() {
        Log.d(TAG, "app start: " + context.getPackageName());
    }

    /** [sic] spelling kept from the callers. Only logged here: this stand-in shows no notifications. */
    public void setNotificaitonOnForeground(boolean show) {
        Log.d(TAG, "notifications on foreground: " + show);
    }

    /**
     * Answers onSuccess later on the main looper with a token that is the same for the same
     * package and ANDROID_ID.
     */
    public void register(final IUmengRegisterCallback callback) {
        if (callback == null) return;
        // This stub never calls onFailure, so every registration succeeds with the local token,
        // unlike the Umeng SDK, which reports a failed registration through onFailure.
        final String token = deviceToken();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(token);
            }
        });
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        clickHandler = handler;
    }

    /**
     * Test hook: hands a message to the registered message handler on the calling thread.
     * A message whose raw JSON has "display_type":"custom" goes to dealWithCustomMessage,
     * any other to handleMessage. Returns false when no handler is registered.
     */
    public boolean deliver(UMessage msg) {
        UmengMessageHandler handler = messageHandler;
        if (handler == null || msg == null) return false;
        String type = msg.getRaw() == null ? null : msg.getRaw().optString("display_type", null);
        if ("custom".equals(type)) {
            handler.dealWithCustomMessage(context, msg);
        } else {
            handler.handleMessage(context, msg);
        }
        return true;
    }

    /**
     * Test hook: simulates a tap on the message's notification, on the calling thread. The
     * message's after_open picks the click handler method: "go_url" openUrl, "go_activity"
     * openActivity, "go_custom" dealWithCustomAction, anything else launchApp.
     * Returns false when no click handler is registered.
     */
    public boolean tap(UMessage msg) {
        UmengNotificationClickHandler handler = clickHandler;
        if (handler == null || msg == null) return false;
        String action = msg.after_open == null ? "" : msg.after_open;
        switch (action) {
            case "go_url": handler.openUrl(context, msg); break;
            case "go_activity": handler.openActivity(context, msg); break;
            case "go_custom": handler.dealWithCustomAction(context, msg); break;
            default: handler.launchApp(context, msg);
        }
        return true;
    }

    private String deviceToken() {
        String androidId = null;
        try {
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (RuntimeException e) {
            Log.w(TAG, "no ANDROID_ID", e);
        }
        String seed = context.getPackageName() + "/" + (androidId == null ? "" : androidId);
        return UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
    }
}
