/*
 * Lists the saved shop accounts from the local database and lets the user delete one, add one, or
 * switch to one. Switching stores the shop's API address and signs in with its saved credentials.
 * Only on a successful sign-in reply is the account's login recorded and the main screen reopened.
 * Failures stay on this screen as a centred toast.
 */
package com.telnotix.module.cityo2o.activity;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;

import com.telnotix.base.model.cityo2o.ShopAccount;
import com.telnotix.base.model.common.ApiResponse;
import com.telnotix.base.model.common.RequestInfo;
import com.telnotix.base.request.SignInRequest;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.module.cityo2o.adapter.ShopListAdapter;
import com.telnotix.shopkeeper.R;
import com.telnotix.util.DatabaseHelper;
import com.telnotix.util.PreferenceUtil;
import com.telnotix.util.httputil.ResponseHandler;

import java.util.ArrayList;

/**
 * Switches to another saved shop account (the DatabaseHelper shop table): a tap signs in to that
 * shop's API with its saved name and password and reopens the main screen; delete removes the
 * account; "add" opens SK_AddShopActivity.
 */
public class SK_ShopChangeActivity extends BaseActivity implements ResponseHandler {
    /**
     * The same list the adapter shows. reload refills it in place so the adapter's reference stays
     * valid.
     */
    private final ArrayList<ShopAccount> shops = new ArrayList<ShopAccount>();
    private DatabaseHelper dbHelper;
    /**
     * One writable handle, opened in onCreate and used for every query, delete and login update
     * here.
     */
    private SQLiteDatabase database;
    private ShopListAdapter adapter;
    /**
     * Remembered between the sign-in call and its reply, so onReceive knows whose login to record.
     */
    private ShopAccount chosen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sk_shop_change);
        dbHelper = new DatabaseHelper(this);
        database = dbHelper.getWritableDatabase();
        // Passes 80dp in pixels; at density 2.0 that is 160.
        adapter = new ShopListAdapter(this, shops, (int) (80 * resources.getDisplayMetrics().density));
        ((ListView) findViewById(R.id.lv_shops)).setAdapter(adapter);
        adapter.setOnItemClickListener(new ShopListAdapter.OnShopClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                ShopAccount shop = shops.get(position);
                // The row reports which child was tapped: the delete area removes the account, the
                // left part switches to it, and other views do nothing.
                if (v.getId() == R.id.ll_delete) {
                    // Accounts are keyed by API address, so the delete removes the account with
                    // this address.
                    dbHelper.deleteShop(database, shop.getApi());
                    reload();
                } else if (v.getId() == R.id.shop_item_left) {
                    switchTo(shop);
                }
            }
        });
        findViewById(R.id.tv_add_shop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SK_ShopChangeActivity.this, SK_AddShopActivity.class));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume makes an account added in SK_AddShopActivity appear on return.
        reload();
    }

    private void reload() {
        shops.clear();
        shops.addAll(dbHelper.queryShops(database));
        adapter.notifyDataSetChanged();
    }

    /** The requests read the shop's API address when created, so it is stored first. */
    private void switchTo(ShopAccount shop) {
        chosen = shop;
        PreferenceUtil.putString(this, "appApi", "api", shop.getApi());
        SignInRequest signIn = new SignInRequest(this);
        signIn.addResponseListener(this);
        // Signs in with the stored name and password against that same address.
        signIn.requestSignIn(shop.getName(), shop.getPassword(), shop.getApi());
    }

    @Override
    public void onReceive(String url, String content, ApiResponse status, RequestInfo info) {
        // Any failed reply only shows its error, so the user stays here and can pick again.
        if (status.getSucceed() != 1) {
            MessageToast toast = new MessageToast(this, status.getErrorDesc());
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else if (url.equals("admin/user/signin")) {
            dbHelper.updateShopLogin(database, chosen.getApi());
            Intent intent = new Intent().setClassName(this, SK_LoginActivity.MAIN);
            // Tells the main screen it was opened by a shop switch; CLEAR_TOP drops the screens
            // above it.
            intent.putExtra("fromchange", true);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }
}
