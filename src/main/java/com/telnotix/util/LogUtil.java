/*
 * Passes each message unchanged to the matching EcLog level.
 */
package com.telnotix.util;

/**
 * EcLog under the names some screens call: info = EcLog.i, debug = EcLog.d.
 */
public class LogUtil {

    public static void info(String msg) {
        EcLog.i(msg);
    }

    public static void debug(String msg) {
        EcLog.d(msg);
    }
}
