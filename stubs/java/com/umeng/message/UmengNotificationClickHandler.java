// Stand-in for the Umeng push SDK's UmengNotificationClickHandler: plain base actions for a
// tapped notification (start the app, an activity, or a URL). PushAgent.tap calls it, for local
// runs and tests.
package com.umeng.message;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {
    public UmengNotificationClickHandler() {}

    public void launchApp(Context context, UMessage msg) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null) start(context, launch);
    }

    public void openActivity(Context context, UMessage msg) {
        if (msg != null && msg.activity != null && !msg.activity.trim().isEmpty()) {
            start(context, new Intent().setClassName(context, msg.activity.trim()));
        }
    }

    public void openUrl(Context context, UMessage msg) {
        if (msg != null && msg.url != null && !msg.url.trim().isEmpty()) {
            start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(msg.url.trim())));
        }
    }

    public void dealWithCustomAction(Context context, UMessage msg) {}

    private static void start(Context context, Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w("UmengNotificationClick", "nothing handles " + intent, e);
        }
    }
}
