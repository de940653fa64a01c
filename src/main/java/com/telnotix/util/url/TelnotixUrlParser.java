/*
 * Parses URLs that start with the app's fixed open-scheme prefix into key/value pairs, splitting
 * pairs on & and keys from values on =.
 */
package com.telnotix.util.url;

import java.util.ArrayList;

/**
 * 解析将ecjiaopen:// 开头的URL字符串
 *
 */
public class TelnotixUrlParser {

    public static ArrayList<String[]> parseTelnotixUrl(String params) throws Exception
    {
        return QueryParser.parseQuery(params,"ecjiaopen://app?","&","=");
    }

}
