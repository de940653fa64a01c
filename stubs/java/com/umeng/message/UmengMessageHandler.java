// Stand-in for the Umeng push SDK's UmengMessageHandler: the base handler only logs; apps
// subclass it. PushAgent.deliver calls it, for local runs and tests.
package com.umeng.message;

import android.content.Context;
import android.util.Log;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {
    public UmengMessageHandler() {}

    /** A notification message arrived. The base class just logs it. */
    public void handleMessage(Context context, UMessage msg) {
        Log.d("UmengMessageHandler", "message " + (msg == null ? null : msg.msg_id) + ": " + (msg == null ? null : msg.title));
    }

    /** A custom (display_type "custom") message arrived. The base class ignores it. */
    public void dealWithCustomMessage(Context context, UMessage msg) {}
}
