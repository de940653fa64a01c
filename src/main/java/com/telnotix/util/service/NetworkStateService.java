/*
 * Remembers the last known connectivity in one boolean and compares every connectivity broadcast
 * against it, so a toast appears only when the connection goes from up to down. onCreate seeds the
 * flag before registering the receiver, and onDestroy unregisters the same receiver, so the two
 * calls must stay paired.
 */
package com.telnotix.util.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.IBinder;
import android.widget.Toast;

import com.telnotix.shopkeeper.R;
import com.telnotix.util.EcLog;
import com.telnotix.util.NetworkUtil;

/**
 * Watches connectivity while the main screens run: started by SK_TelnoTixMainActivity and
 * StreetMainActivity, stopped when they exit. Each time the connection drops the user is told once
 * with a toast; nothing is bound and nothing is sent to other components.
 */
public class NetworkStateService extends Service {

    /**
     * onCreate replaces this default with the real state, so a service started while offline does
     * not toast on its first broadcast.
     */
    private boolean connected = true;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean now = NetworkUtil.isNetworkAvailable(context);
            EcLog.i("===network===" + now);
            // Only the change from connected to not connected is reported.
            if (connected && !now) {
                Toast.makeText(context, R.string.sk_main_no_network, Toast.LENGTH_SHORT).show();
            }
            // Saved after the comparison, so a reconnect re-arms the toast for the next drop.
            connected = now;
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        connected = NetworkUtil.isNetworkAvailable(this);
        registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound.
        return null;
    }
}
