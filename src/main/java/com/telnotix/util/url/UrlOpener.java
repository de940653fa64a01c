/*
 * A lazily created singleton holds a map from open_type to an action. open finds the scheme inside
 * the given text, parses the link once to read open_type and dispatches to the matching action,
 * which parses the link again for its own values. parse and decode keep no state, so the only
 * shared data is the actions map, filled once in the constructor.
 */
package com.telnotix.util.url;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.telnotix.module.street.activity.WebViewActivity;
import com.telnotix.util.EcLog;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Opens app links of the form "ecjiaopen://app?open_type=...&name=value". The link is split with
 * TelnotixUrlParser and handed to the action registered for its open_type; a link without a
 * known open_type is ignored.
 */
public class UrlOpener {

    /**
     * Located with indexOf, so the link may sit anywhere inside a longer text.
     */
    private static final String SCHEME = "ecjiaopen://app?";

    private static UrlOpener instance;

    /** Actions by open_type. Each gets the whole link and reads the values it needs. */
    private final Map<String, ActionListener> actions = new HashMap<String, ActionListener>();

    /**
     * The only action is registered here; another open_type needs another put in this constructor.
     */
    private UrlOpener() {
        // open_type=webview&url=<encoded address>[&title=<encoded title>]: shows the address in
        // the in-app browser. Only http and https addresses are opened.
        actions.put("webview", new ActionListener() {
            @Override
            public void onAction(Context context, String link) {
                Map<String, String> params = parse(link);
                String url = params.get("url");
                if (url == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
                    EcLog.i("===UrlOpener=== no web address in " + link);
                    return;
                }
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url", url);
                // title is set only when the link carries one, so otherwise WebViewActivity
                // receives no title extra.
                if (params.containsKey("title")) {
                    intent.putExtra("title", params.get("title"));
                }
                // Starting an activity from a context that is not an Activity, such as a service
                // or the application, needs FLAG_ACTIVITY_NEW_TASK or startActivity throws.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
        });
    }

    /**
     * synchronized so that two first calls at once still build a single instance and a single
     * actions map.
     */
    public static synchronized UrlOpener getInstance() {
        if (instance == null) {
            instance = new UrlOpener();
        }
        return instance;
    }

    /**
     * Runs the action for the link's open_type. Text before "ecjiaopen://app?" is skipped; a null
     * context or link, a link without open_type, or an open_type with no action does nothing.
     */
    public void open(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        int start = url.indexOf(SCHEME);
        if (start < 0) {
            return;
        }
        String link = url.substring(start);
        String openType = parse(link).get("open_type");
        // A missing open_type and an unregistered one both end at the log line below.
        ActionListener action = openType == null ? null : actions.get(openType);
        if (action == null) {
            EcLog.i("===UrlOpener=== open_type not handled: " + openType);
            return;
        }
        action.onAction(context, link);
    }

    /**
     * The link's name=value pairs with URL-decoded values; empty when the link cannot be read.
     * A later pair with the same name wins.
     */
    private static Map<String, String> parse(String link) {
        Map<String, String> params = new HashMap<String, String>();
        ArrayList<String[]> pairs = null;
        try {
            // An exception from the parser is printed and leaves pairs null, which gives the empty
            // map.
            pairs = TelnotixUrlParser.parseTelnotixUrl(link);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (pairs == null) {
            return params;
        }
        for (String[] pair : pairs) {
            params.put(pair[0], decode(pair[1]));
        }
        return params;
    }

    private static String decode(String value) {
        try {
            // URLDecoder also turns + into a space. UTF-8 is always available in Java, so the
            // first catch exists only because the checked exception must be handled.
            return URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        } catch (IllegalArgumentException e) {
            // a stray "%" in the value; keep it as sent
            return value;
        }
    }
}
