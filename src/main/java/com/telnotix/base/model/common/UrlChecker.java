package com.telnotix.base.model.common;

import android.net.Uri;
import android.text.TextUtils;

import com.telnotix.util.EcLog;

/**
 * Tells whether scanned text is a link (it has a scheme such as http or an app scheme) and logs
 * the answer. It does not change the text; the scan screen parses it either way.
 */
public class UrlChecker {

    public boolean check(String text) {
        boolean isUrl = false;
        if (!TextUtils.isEmpty(text)) {
            Uri uri = Uri.parse(text.trim());
            isUrl = !TextUtils.isEmpty(uri.getScheme());
        }
        EcLog.i("===UrlChecker===" + isUrl + "===" + text);
        return isUrl;
    }
}
