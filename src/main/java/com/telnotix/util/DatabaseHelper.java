/*
 * Creates all four tables in onCreate. The query methods take an SQLiteDatabase that the caller
 * opened, and the caller also closes it, except for clearSavedData, which closes it itself. Shop
 * rows are found by their api text, not by _id, and no unique constraint exists on api. insertShop
 * adds a row even when the address is already saved, hasApi reports whether it is, and updates and
 * deletes by api affect every matching row.
 */
package com.telnotix.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.telnotix.base.model.cityo2o.ShopAccount;
import com.telnotix.base.model.common.ModelData;

import java.util.ArrayList;

/**
 * The app's one SQLite database. Tables:
 * <ul>
 * <li>streetinfo: the shops added in the street list (StreetInfoDao), one row per API address,
 * the STREETITEM kept as JSON text in "street";</li>
 * <li>streetlauncher: shops saved for the launcher (StreetInfoDao.saveStreet with islauncher);</li>
 * <li>shop: shop accounts saved on the device (ShopAccount), keyed by API address;</li>
 * <li>push_message: received push messages (ModelData), status 0 = unread.</li>
 * </ul>
 * The shop and push methods work on the handle the caller opened and leave it open.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "telnotix.db";
    /**
     * Raising DB_VERSION makes SQLiteOpenHelper call onUpgrade the next time an older file is
     * opened.
     */
    private static final int DB_VERSION = 1;

    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // is_launcher defaults to 0 when a row is written without it.
        db.execSQL("CREATE TABLE IF NOT EXISTS streetinfo ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "api TEXT, "
                + "street_id TEXT, "
                + "is_launcher INTEGER DEFAULT 0, "
                + "street TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS streetlauncher ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "api TEXT, "
                + "name TEXT, "
                + "street TEXT)");
        // login_state 1 marks a signed-in account, as set by updateShopLogin; both flags default
        // to 0.
        db.execSQL("CREATE TABLE IF NOT EXISTS shop ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "name TEXT, "
                + "password TEXT, "
                + "api TEXT, "
                + "login_state INTEGER DEFAULT 0, "
                + "is_default INTEGER DEFAULT 0)");
        // There is one column per ModelData field written by insertPushMessage; status is 0 unless
        // the message gives another value.
        db.execSQL("CREATE TABLE IF NOT EXISTS push_message ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "msg_id TEXT, "
                + "title TEXT, "
                + "content TEXT, "
                + "custom TEXT, "
                + "after_open TEXT, "
                + "url TEXT, "
                + "activity TEXT, "
                + "open_type TEXT, "
                + "web_url TEXT, "
                + "category_id TEXT, "
                + "comment_goods_id TEXT, "
                + "goods_id TEXT, "
                + "order_id TEXT, "
                + "keyword TEXT, "
                + "status INTEGER DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only version 1 exists; onCreate uses IF NOT EXISTS, so running it again is safe.
        onCreate(db);
    }

    /** Every saved shop account, oldest first. */
    public ArrayList<ShopAccount> queryShops(SQLiteDatabase db) {
        ArrayList<ShopAccount> shops = new ArrayList<ShopAccount>();
        // _id is AUTOINCREMENT, so ORDER BY _id returns rows in insertion order. The getString and
        // getInt indexes below follow the SELECT column order.
        Cursor cursor = db.rawQuery("SELECT name, password, api, login_state, is_default FROM shop ORDER BY _id", null);
        try {
            while (cursor.moveToNext()) {
                shops.add(new ShopAccount(cursor.getString(0), cursor.getString(1), cursor.getString(2),
                        cursor.getInt(3), cursor.getInt(4)));
            }
        } finally {
            // The finally block closes the cursor even if building a ShopAccount throws.
            cursor.close();
        }
        return shops;
    }

    public long insertShop(SQLiteDatabase db, ShopAccount shop) {
        ContentValues values = new ContentValues();
        values.put("name", shop.getName());
        values.put("password", shop.getPassword());
        values.put("api", shop.getApi());
        values.put("login_state", shop.getLoginState());
        values.put("is_default", shop.getIsDefault());
        // Returns the new row id, or -1 when SQLite rejects the insert.
        return db.insert("shop", null, values);
    }

    /** True when a shop account with this API address is saved. */
    public boolean hasApi(SQLiteDatabase db, String api) {
        // api is bound as an argument, so quotes in the address need no escaping. A null api
        // cannot be bound and throws.
        Cursor cursor = db.rawQuery("SELECT _id FROM shop WHERE api=?", new String[]{api});
        try {
            // Any number of matching rows, duplicates included, gives true.
            return cursor.getCount() > 0;
        } finally {
            cursor.close();
        }
    }

    /** Same as hasApi. */
    public boolean containsShop(SQLiteDatabase db, String serverAddress) {
        return hasApi(db, serverAddress);
    }

    /** Marks the shop account with this API address as signed in. */
    public void updateShopLogin(SQLiteDatabase db, String serverAddress) {
        ContentValues values = new ContentValues();
        values.put("login_state", 1);
        // Every row with this address is set to 1, and other rows keep their state, so more than
        // one account can read as signed in.
        db.update("shop", values, "api=?", new String[]{serverAddress});
    }

    public void deleteShop(SQLiteDatabase db, String serverAddress) {
        db.delete("shop", "api=?", new String[]{serverAddress});
    }

    /**
     * Removes the shop accounts that are not signed in, leaving the signed-in ones the
     * forget-password screen then signs in again with.
     */
    public void clearShopData(SQLiteDatabase db) {
        // Because the column has INTEGER affinity, SQLite compares the bound "1" as the number 1,
        // so rows with 1 are kept. Rows whose login_state is NULL are also kept, because NULL<>1
        // is not true.
        db.delete("shop", "login_state<>?", new String[]{"1"});
    }

    /**
     * Called when the forget-password screen is left; that screen's handle is not used again,
     * so it is closed. No rows are removed.
     */
    public void clearSavedData(SQLiteDatabase db) {
        if (db != null && db.isOpen()) {
            db.close();
        }
    }

    public long insertPushMessage(SQLiteDatabase db, ModelData message) {
        ContentValues values = new ContentValues();
        values.put("msg_id", message.getMsgId());
        values.put("title", message.getTitle());
        values.put("content", message.getContent());
        values.put("custom", message.getCustom());
        values.put("after_open", message.getAfterOpen());
        values.put("url", message.getUrl());
        values.put("activity", message.getActivity());
        values.put("open_type", message.getOpenType());
        values.put("web_url", message.getWebUrl());
        values.put("category_id", message.getCategoryId());
        values.put("comment_goods_id", message.getCommentGoodsId());
        values.put("goods_id", message.getGoodsId());
        values.put("order_id", message.getOrderId());
        values.put("keyword", message.getKeyword());
        values.put("status", message.getStatus());
        // Returns the new row id, or -1 when the insert fails.
        return db.insert("push_message", null, values);
    }
}
