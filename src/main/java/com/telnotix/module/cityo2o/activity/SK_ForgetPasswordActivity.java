/*
 * Shows the shop accounts saved in the local database so a shopkeeper who forgot a password can
 * remove some of them or sign in again. Removing an account needs its stored password, and after
 * setup and after each removal the next button is enabled only if a listed account has login state
 * 1. Confirming the next button clears shop data through the helper, reloads the list and, if any
 * account remains, signs in with the first one. The shop id, password and server address fields
 * carry those credentials to onReceive, which records the login and opens the settings screen.
 * Leaving through either back control returns to the lock screen after clearing saved data.
 */
package com.telnotix.module.cityo2o.activity;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.telnotix.base.request.SignInRequest;
import com.telnotix.base.model.cityo2o.ShopAccount;
import com.telnotix.base.model.common.ApiResponse;
import com.telnotix.base.model.common.RequestInfo;
import com.telnotix.util.DatabaseHelper;
import com.telnotix.expand.common.MessageToast;
import com.telnotix.expand.common.MyDialog;
import com.telnotix.module.cityo2o.adapter.ShopListAdapter;
import com.telnotix.module.cityo2o.lock.SK_LockActivity;
import com.telnotix.shopkeeper.R;
import com.telnotix.util.CheckDialog;
import com.telnotix.util.httputil.ResponseHandler;

import java.util.ArrayList;

/**
 * 忘记密码
 */

public class SK_ForgetPasswordActivity extends BaseActivity implements ResponseHandler {
    private ImageView backView;
    private Button nextButton;
    private TextView titleView;

    /**
     * The helper and the single database handle opened in onCreate serve every query, delete,
     * clear and insert made by this screen.
     */
    private DatabaseHelper dbHelper;
    private SQLiteDatabase database;

    private ListView shopListView;
    private ShopListAdapter adapter;
    private MyDialog confirmDialog;

    private SignInRequest signInApi;
    /**
     * These three fields hold the credentials sent to sign-in; onReceive reads them again, so they
     * must be set before requestSignIn is called.
     */
    private String shopId;
    private String shopPassword;
    private String serverAddress;

    private CheckDialog passwordDialog;

    /**
     * The adapter is given this list, so it is always cleared and refilled in place rather than
     * replaced.
     */
    private ArrayList<ShopAccount> shops;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sk_forget_pwd);
        //获取数据库
        dbHelper = new DatabaseHelper(this);
        database = null;
        database = dbHelper.getReadableDatabase();
        shops = new ArrayList<ShopAccount>();
        // The list is filled before applyNavigationBarStyle runs, because the button-state check
        // and the adapter both read it.
        shops.addAll(dbHelper.queryShops(database));

        signInApi = new SignInRequest(this);
        // Registering this activity routes every sign-in reply to onReceive.
        signInApi.addResponseListener(this);
        applyNavigationBarStyle();

    }

    private void applyNavigationBarStyle() {
        titleView = (TextView) findViewById(R.id.top_view_text);
        titleView.setText(resources.getText(R.string.sk_shop_check));
        backView = (ImageView) findViewById(R.id.top_view_back);
        nextButton = (Button) findViewById(R.id.btn_next);
        shopListView = (ListView) findViewById(R.id.shop_list);
        // This must run after nextButton is looked up, since the method calls setEnabled on it.
        updateNextButtonState();

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //确认移除切换商户数据dialog
                String tle = resources.getString(R.string.sk_tips);
                String msg = resources.getString(R.string.sk_tips_content);
                confirmDialog = new MyDialog(SK_ForgetPasswordActivity.this, tle, msg);
                confirmDialog.showDialog();
                confirmDialog.cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDialog.dismissDialog();
                    }
                });
                confirmDialog.confirmButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //清除数据
                        dbHelper.clearShopData(database);

                        shops.clear();
                        // The list is reloaded from the database after the clear, so only rows
                        // that the clear left behind are considered.
                        shops.addAll(dbHelper.queryShops(database));
                        if (shops.size() > 0) {
                            // The loop breaks on its first pass, so it always takes index 0; with
                            // shops [A, B] the sign-in uses A's id, password and address.
                            for (int i = 0; i < shops.size(); i++) {
                                shopId = shops.get(i).getShopId();
                                shopPassword = shops.get(i).getPassword();
                                serverAddress = shops.get(i).getServerAddress();
                                break;
                            }
                            // The stored address may lack a scheme, so a prefix is added before
                            // the request is sent.
                            String requestAddress = addHttpPrefix(serverAddress);
                            signInApi.requestSignIn(shopId, shopPassword, requestAddress);
                        }
                        // The dialog closes whether or not a request was sent; with an empty list
                        // nothing is sent and the screen stays as it was.
                        confirmDialog.dismissDialog();
                    }
                });


            }
        });
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SK_ForgetPasswordActivity.this, SK_LockActivity.class);
                startActivity(intent);
                clearSavedData();
                finish();
            }
        });

        //显示切换市场列表
        if (adapter == null) {
            // The adapter is created only once, so later calls reuse the same instance bound to
            // the shared list.
            adapter = new ShopListAdapter(this, shops, 0);
        }
        adapter.setOnItemClickListener(new ShopListAdapter.OnShopClickListener() {
            @Override
            public void onItemClick(View v, final int i) {
                // The password and address are read when the row is tapped, so the later
                // comparison uses the values for position i at that moment.
                final String password = shops.get(i).getPassword();
                final String url = shops.get(i).getServerAddress();
                String retitle = resources.getString(R.string.sk_enter_password);
                String rehint = resources.getString(R.string.sk_shop_password);
                passwordDialog = new CheckDialog(SK_ForgetPasswordActivity.this, retitle, rehint);
                passwordDialog.show();

                passwordDialog.noNeedPayLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        passwordDialog.dismiss();
                    }
                });
                passwordDialog.needPayLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String input = passwordDialog.getInputText();
                        if (!TextUtils.isEmpty(input)) {
                            if (input.equals(password)) {
                                // The row is deleted by its server address, not by shop id.
                                dbHelper.deleteShop(database,url);
                                shops.clear();
                                shops.addAll(dbHelper.queryShops(database));
                                // Refilling the shared list and notifying the adapter redraws the
                                // list without the removed row.
                                adapter.notifyDataSetChanged();
                                // The removed account may have been the only one with login state
                                // 1, so the button state is checked again.
                                updateNextButtonState();
                            } else {
                                MessageToast tst = new MessageToast(SK_ForgetPasswordActivity.this, resources.getString(R.string.sk_fgcheck_fail));
                                tst.setToastGravity(Gravity.CENTER, 0, 0);
                                tst.showToast();
                            }
                            // The dialog closes after either a match or a mismatch, but stays open
                            // on empty input so the user can type again.
                            passwordDialog.dismiss();
                        } else {
                            MessageToast tst = new MessageToast(SK_ForgetPasswordActivity.this, resources.getString(R.string.sk_password_cannot_be_empty));
                            tst.setToastGravity(Gravity.CENTER, 0, 0);
                            tst.showToast();
                        }
                    }
                });

            }
        });
        shopListView.setAdapter(adapter);
    }


    /**
     * Scans for any account with login state 1; an empty list leaves the button disabled.
     */
    private void updateNextButtonState() {
        boolean canClick = false;
        for (int i = 0; i < shops.size(); i++) {
            if (shops.get(i).getLoginState() == 1) {
                canClick = true;
                break;
            }
        }
        if (canClick) {
            nextButton.setEnabled(true);
        } else {
            nextButton.setEnabled(false);
        }
    }

    private void clearSavedData() {
        // Every exit path runs this after starting the next screen, so saved data is cleared each
        // time the user leaves.
        dbHelper.clearSavedData(database);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // On top of the default back handling, the lock screen is started and saved data is
        // cleared, the same as the top back view.
        Intent intent = new Intent(SK_ForgetPasswordActivity.this, SK_LockActivity.class);
        startActivity(intent);
        clearSavedData();
        finish();
    }

    private String addHttpPrefix(String str) {
        if (!str.startsWith("http://") && !str.startsWith("https://")) {
            str = "http://" + str;
        }
        return str;
    }

    @Override
    public void onReceive(String url, String content, ApiResponse result, RequestInfo request) {
        String msg;
        String tip_login_invalid = resources.getString(R.string.sk_login_invalid);
        String tip_login_welcome = resources.getString(R.string.sk_login_welcome);
        // 商家登录
        if (url.equals("admin/user/signin")) {
            // A status of 1 counts as success; any other status shows the invalid-login toast and
            // keeps this screen open.
            if (result.getStatus() == 1) {
                msg = tip_login_welcome;
                MessageToast tst = new MessageToast(this, msg);
                tst.setToastGravity(Gravity.CENTER, 0, 0);
                tst.showToast();
                //数据库插入已登录商家数据
                if (dbHelper.containsShop(database, serverAddress)) {
                    dbHelper.updateShopLogin(database, serverAddress);
                } else {
                    ShopAccount shop = new ShopAccount(shopId, shopPassword, serverAddress, 1, 0);
                    dbHelper.insertShop(database, shop);
                }
                Intent intent = new Intent(SK_ForgetPasswordActivity.this, SK_SettingActivity.class);
                // This extra tells the settings screen that it was opened from this flow.
                intent.putExtra("fromForget",true);
                startActivity(intent);
                clearSavedData();
                finish();
                // The transition animation is set right after finish so that it applies to leaving
                // this screen.
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            } else {
                msg = tip_login_invalid;
                MessageToast tst = new MessageToast(this, msg);
                tst.setToastGravity(Gravity.CENTER, 0, 0);
                tst.showToast();
            }
        }
    }
}
