/*
 * Checks for and runs fingerprint authentication through the support library's
 * FingerprintManagerCompat, using the xUtils application context. All state is static. The manager
 * and keyguard service are fetched at class load and again by the check methods. authenticate
 * stores a new CancellationSignal so that cancelAuthenticate can stop the request in progress, and
 * results reach the caller only through the FingerprintCallback passed in.
 */
package com.telnotix.util;

import android.app.KeyguardManager;
import android.content.Context;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;
import android.support.v4.os.CancellationSignal;

import org.xutils.x;

public class FingerprintHelper {
    /**
     * Shared by all callers and reassigned by the check methods as well as by the static
     * initializer.
     */
    public static FingerprintManagerCompat fingerprintManager;
    public static CancellationSignal cancellationSignal;
    public static KeyguardManager keyguardManager;

    static {
        fingerprintManager = FingerprintManagerCompat.from(x.app());
        keyguardManager = (KeyguardManager) x.app().getSystemService(Context.KEYGUARD_SERVICE);
    }

    public static boolean isFingerprintAvailable() {
        // Refreshes the shared manager, then reports only whether fingerprint hardware exists, not
        // whether any finger is enrolled.
        fingerprintManager = FingerprintManagerCompat.from(x.app());
        return fingerprintManager.isHardwareDetected();
    }

    public static boolean canUseFingerprint() {
        fingerprintManager = FingerprintManagerCompat.from(x.app());
        keyguardManager = (KeyguardManager) x.app().getSystemService(Context.KEYGUARD_SERVICE);
        // True only when the device has a secure lock screen and at least one enrolled
        // fingerprint.
        return keyguardManager.isKeyguardSecure() && fingerprintManager.hasEnrolledFingerprints();
    }

    /**
     * Calls onAuthenticationStart first, then starts the system request with no crypto object, no
     * flags and no handler. Each result is forwarded to the callback, and the forwarding is
     * skipped when the callback is null.
     */
    public static void authenticate(final FingerprintCallback callback) {
        if(callback != null) {
            callback.onAuthenticationStart();
        }
        // Each call replaces the stored signal, so cancelAuthenticate reaches only the most recent
        // request.
        cancellationSignal = new CancellationSignal();
        fingerprintManager.authenticate(null, 0, cancellationSignal,
                new FingerprintManagerCompat.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationError(int errMsgId, CharSequence errString) {
                        if(callback != null) {
                            callback.onAuthenticationError(errMsgId, errString);
                        }
                    }

                    @Override
                    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
                        if(callback != null) {
                            callback.onAuthenticationHelp(helpMsgId, helpString);
                        }
                    }

                    @Override
                    public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
                        if(callback != null) {
                            callback.onAuthenticationSucceeded(result);
                        }
                    }

                    @Override
                    public void onAuthenticationFailed() {
                        if(callback != null) {
                            callback.onAuthenticationFailed();
                        }
                    }
                }, null);
    }

    /** The lock screen's names for isFingerprintAvailable, canUseFingerprint and cancelAuthenticate. */
    public static boolean isHardwareSupported() {
        return isFingerprintAvailable();
    }

    /**
     * Despite its name, this also requires a secure lock screen, because it delegates to
     * canUseFingerprint.
     */
    public static boolean hasEnrolledFingerprints() {
        return canUseFingerprint();
    }

    public static void cancelAuthentication() {
        cancelAuthenticate();
    }

    public static void cancelAuthenticate() {
        // Calling this before any authenticate does nothing, since no signal exists yet.
        if(cancellationSignal != null) {
            cancellationSignal.cancel();
        }
    }

    /**
     * onAuthenticationStart fires synchronously before the system request is made; the other methods mirror the
     * system callbacks.
     */
    public interface FingerprintCallback {
        void onAuthenticationStart();
        void onAuthenticationError(int errMsgId, CharSequence errString);
        void onAuthenticationFailed();
        void onAuthenticationHelp(int helpMsgId, CharSequence helpString);
        void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result);
    }
}
