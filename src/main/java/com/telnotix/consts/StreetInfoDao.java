/*
 * Stores STREETITEM records in SQLite. Each streetinfo row is keyed by its api column and holds
 * the whole item serialized as JSON in the street column; launcher entries go to a separate
 * streetlauncher table. Every method is synchronized on the DAO instance and opens its own handle
 * through this instance's DatabaseHelper. The update methods share one pattern: they read the
 * stored JSON for the same api, copy a method-specific set of fields from it onto the caller's
 * item, and write the merged JSON back. That set decides which fields the caller can change and
 * which keep their stored values.
 */
package com.telnotix.consts;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telnotix.base.model.street.STREETITEM;
import com.telnotix.util.DatabaseHelper;
import com.telnotix.util.DateUtils;
import com.telnotix.util.EcLog;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class StreetInfoDao {
    /**
     * Shared static handle. The methods here do not use it; each opens its own local handle.
     */
    public static SQLiteDatabase database = null;
    /**
     * One helper per DAO. Because the methods lock the instance, calls made through two different
     * StreetInfoDao objects are not serialized against each other.
     */
    DatabaseHelper dbHelper = null;

    public StreetInfoDao(Context ctx) {
        dbHelper = new DatabaseHelper(ctx);
    }

    /**
     * Inserts without checking for an existing row with the same api; hasStreet is the method that
     * reports whether one exists. The launcher branch writes api, store name and JSON to
     * streetlauncher. The other branch writes is_launcher 0, api, street_id and JSON to
     * streetinfo.
     */
    public synchronized void saveStreet(STREETITEM street,boolean islauncher) {
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        ContentValues values = new ContentValues();

        if(islauncher){
            values.put("api", street.getApi_url());
            values.put("name", street.getStore_name());
            // If toJson throws, the row is still inserted, but without the street column.
            try {
                values.put("street", street.toJson().toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            database.insert("streetlauncher", null, values);

        }else{
            values.put("is_launcher", 0);
            values.put("api", street.getApi_url());
            values.put("street_id", street.getStreet_id());
            try {
                values.put("street", street.toJson().toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            database.insert("streetinfo", null, values);
        }

        // Closes this method's handle.
        database.close();
    }

    /**
     * Takes store name, logo, type and api from the caller's item. Everything copied below keeps
     * its stored value, including account, password, token, lock_pattern, open, set, protect and
     * the fingerprint flag.
     */
    public synchronized void refreshStreet(STREETITEM street){
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        // Stays a fresh STREETITEM when no row has this api; the copies below then take its
        // defaults, and the final update finds no row to change.
        STREETITEM streetitem = new STREETITEM();

        Cursor cursor = database.rawQuery("select * from streetinfo where api=?", new String[]{street.getApi_url()});
        if (cursor.moveToFirst()) {
            try {
                // Only the first matching row is read. If several rows share this api, the update
                // below still overwrites all of them with the merged JSON.
                streetitem = STREETITEM.fromJson(new JSONObject(cursor.getString(cursor.getColumnIndex("street"))));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        ContentValues values = new ContentValues();
        // Every update method except recordOpen resets is_launcher to 0 along with the JSON.
        values.put("is_launcher", 0);
        try {
            street.setCollect(streetitem.isCollect());
            street.setOpen_time(streetitem.getOpen_time());
            street.setOpen_times(streetitem.getOpen_times());
            street.setStreet_id(streetitem.getStreet_id());
            street.setSite_url(streetitem.getSite_url());
            street.setOpen(streetitem.isOpen());
            street.setSet(streetitem.isSet());
            street.setLock_pattern(streetitem.getLock_pattern());

            street.setProtect(streetitem.isProtect());
            street.setAccount(streetitem.getAccount());
            street.setPassword(streetitem.getPassword());
            street.setToken(streetitem.getToken());
            street.setFingerPrintOpen(streetitem.isFingerPrintOpen());

            // If toJson throws, values holds only is_launcher, so the update changes that column
            // alone and leaves the stored JSON as it was.
            values.put("street", street.toJson().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String whereClause="api=?" ;
        String[] whereArgs={street.getApi_url()};
        database.update("streetinfo", values, whereClause, whereArgs);

        database.close();
    }

    /**
     * Keeps the stored store name, logo, type, token and fingerprint flag. It takes open, set,
     * lock_pattern, protect, account and password from the caller, which refreshStreet keeps from
     * the stored row instead.
     */
    public synchronized void updateStreetBasic(STREETITEM street){
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        STREETITEM streetitem = new STREETITEM();

        Cursor cursor = database.rawQuery("select * from streetinfo where api=?", new String[]{street.getApi_url()});
        if (cursor.moveToFirst()) {
            try {
                streetitem = STREETITEM.fromJson(new JSONObject(cursor.getString(cursor.getColumnIndex("street"))));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        ContentValues values = new ContentValues();
        values.put("is_launcher", 0);
        try {
            street.setCollect(streetitem.isCollect());
            street.setOpen_time(streetitem.getOpen_time());
            street.setOpen_times(streetitem.getOpen_times());
            street.setStore_name(streetitem.getStore_name());
            street.setStore_logo(streetitem.getStore_logo());
            street.setStore_type(streetitem.getStore_type());
            street.setStreet_id(streetitem.getStreet_id());
            street.setSite_url(streetitem.getSite_url());

            street.setToken(streetitem.getToken());
            street.setFingerPrintOpen(streetitem.isFingerPrintOpen());

            values.put("street", street.toJson().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String whereClause="api=?" ;
        String[] whereArgs={street.getApi_url()};
        database.update("streetinfo", values, whereClause, whereArgs);

        database.close();
    }

    /**
     * Keeps the stored store fields, token, open, set and lock_pattern. It takes protect, account,
     * password and the fingerprint flag from the caller.
     */
    public synchronized void updateStreetSettings(STREETITEM street){
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        STREETITEM streetitem = new STREETITEM();

        Cursor cursor = database.rawQuery("select * from streetinfo where api=?", new String[]{street.getApi_url()});
        if (cursor.moveToFirst()) {
            try {
                streetitem = STREETITEM.fromJson(new JSONObject(cursor.getString(cursor.getColumnIndex("street"))));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        ContentValues values = new ContentValues();
        values.put("is_launcher", 0);
        try {
            street.setCollect(streetitem.isCollect());
            street.setOpen_time(streetitem.getOpen_time());
            street.setOpen_times(streetitem.getOpen_times());
            street.setStore_name(streetitem.getStore_name());
            street.setStore_logo(streetitem.getStore_logo());
            street.setStore_type(streetitem.getStore_type());
            street.setStreet_id(streetitem.getStreet_id());
            street.setSite_url(streetitem.getSite_url());

            street.setToken(streetitem.getToken());

            street.setOpen(streetitem.isOpen());
            street.setSet(streetitem.isSet());
            street.setLock_pattern(streetitem.getLock_pattern());

            values.put("street", street.toJson().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String whereClause="api=?" ;
        String[] whereArgs={street.getApi_url()};
        database.update("streetinfo", values, whereClause, whereArgs);

        database.close();
    }

    /**
     * Keeps nearly every stored value, including lock_pattern, open, set, protect and the
     * fingerprint flag. Only token, account, password and any field not copied here come from the
     * caller.
     */
    public synchronized void updateStreetFull(STREETITEM street){
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        STREETITEM streetitem = new STREETITEM();

        Cursor cursor = database.rawQuery("select * from streetinfo where api=?", new String[]{street.getApi_url()});
        if (cursor.moveToFirst()) {
            try {
                streetitem = STREETITEM.fromJson(new JSONObject(cursor.getString(cursor.getColumnIndex("street"))));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        ContentValues values = new ContentValues();
        values.put("is_launcher", 0);
        try {
            street.setCollect(streetitem.isCollect());
            street.setOpen_time(streetitem.getOpen_time());
            street.setOpen_times(streetitem.getOpen_times());
            street.setStore_name(streetitem.getStore_name());
            street.setStore_type(streetitem.getStore_type());
            street.setStore_logo(streetitem.getStore_logo());
            street.setStreet_id(streetitem.getStreet_id());
            street.setSite_url(streetitem.getSite_url());
            // The caller's api is overwritten before whereArgs is built below. When a row was
            // found the two values are equal; when none was found, the where clause uses whatever
            // api a new STREETITEM holds.
            street.setApi_url(streetitem.getApi_url());

            street.setLock_pattern(streetitem.getLock_pattern());

            street.setOpen(streetitem.isOpen());
            street.setSet(streetitem.isSet());
            street.setProtect(streetitem.isProtect());

            street.setFingerPrintOpen(streetitem.isFingerPrintOpen());
            values.put("street", street.toJson().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String whereClause="api=?" ;
        String[] whereArgs={street.getApi_url()};
        database.update("streetinfo", values, whereClause, whereArgs);

        database.close();
    }


    /**
     * Keeps only the stored store fields, street_id, site_url, collect flag and open statistics.
     * Token, lock_pattern, open, set, protect, account, password and the fingerprint flag all come
     * from the caller.
     */
    public synchronized void updateStreetInfo(STREETITEM street){
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        STREETITEM streetitem = new STREETITEM();

        Cursor cursor = database.rawQuery("select * from streetinfo where api=?", new String[]{street.getApi_url()});
        if (cursor.moveToFirst()) {
            try {
                streetitem = STREETITEM.fromJson(new JSONObject(cursor.getString(cursor.getColumnIndex("street"))));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        ContentValues values = new ContentValues();
        values.put("is_launcher", 0);
        try {
            street.setCollect(streetitem.isCollect());
            street.setOpen_time(streetitem.getOpen_time());
            street.setOpen_times(streetitem.getOpen_times());
            street.setStore_name(streetitem.getStore_name());
            street.setStore_type(streetitem.getStore_type());
            street.setStore_logo(streetitem.getStore_logo());
            street.setStreet_id(streetitem.getStreet_id());
            street.setSite_url(streetitem.getSite_url());
            values.put("street", street.toJson().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String whereClause="api=?" ;
        String[] whereArgs={street.getApi_url()};
        database.update("streetinfo", values, whereClause, whereArgs);

        database.close();
    }

    /**
     * Returns true when at least one streetinfo row has the item's api, so duplicate rows also
     * give true. Launcher rows in streetlauncher are not consulted.
     */
    public synchronized boolean hasStreet(STREETITEM street) {

        SQLiteDatabase database = dbHelper.getReadableDatabase();
        Cursor cursor = database.rawQuery("select * from streetinfo where api=?", new String[]{street.getApi_url()});

        if (cursor.getCount() >= 1) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Records one opening of the item stored under this api. It does not touch is_launcher. When
     * no row matches, only a fresh in-memory item is changed and nothing is written.
     */
    public synchronized void recordOpen(String api) {

        SQLiteDatabase database = dbHelper.getReadableDatabase();
        STREETITEM street = new STREETITEM();

        Cursor cursor = database.rawQuery("select * from streetinfo where api=?", new String[]{api});
        if (cursor.moveToFirst()) {
            try {
                street = STREETITEM.fromJson(new JSONObject(cursor.getString(cursor.getColumnIndex("street"))));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        ContentValues values = new ContentValues();
        try {
            // The timestamp text comes from DateUtils.formatDate, so its format is whatever that
            // helper produces.
            street.setOpen_time(DateUtils.formatDate(new Date()));
            // Adds one to the stored count, so a count of 4 is saved as 5.
            street.setOpen_times(street.getOpen_times()+1);
            values.put("street", street.toJson().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String whereClause="api=?" ;
        String[] whereArgs={api};
        database.update("streetinfo", values, whereClause, whereArgs);

        database.close();
    }

    /**
     * Reads every streetinfo row in cursor order. An empty table gives an empty list, not null.
     */
    public synchronized ArrayList<STREETITEM> getAllStreets() {
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        ArrayList<STREETITEM> list = new ArrayList<STREETITEM>();


        // Declared outside the loop, so a row whose JSON fails to parse adds the previous row's
        // item again, or this empty item on the first row. The list therefore always has exactly
        // one entry per row.
        STREETITEM street = new STREETITEM();
        Cursor cursor = database.rawQuery("select * from streetinfo", null);

        int count = cursor.getCount();
        if (cursor.moveToFirst()) {
            for (int i = 0; i < count; i++) {
                try {
                    street = STREETITEM.fromJson(new JSONObject(cursor.getString(cursor.getColumnIndex("street"))));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Advances before the add. The item is already parsed, so list order still follows
                // cursor order.
                cursor.moveToNext();

                list.add(street);
            }
        }
        return list;
    }


    /**
     * Returns the first row for this api. When no row matches or the JSON fails to parse, it
     * returns a new STREETITEM, never null, so callers must detect absence from the item's
     * contents.
     */
    public synchronized STREETITEM getStreet(String api_url) {
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        STREETITEM street = new STREETITEM();

        Cursor cursor = database.rawQuery("select * from streetinfo where api=?",new String[]{api_url});
        if (cursor.moveToFirst()) {
            try {
                street = STREETITEM.fromJson(new JSONObject(cursor.getString(cursor.getColumnIndex("street"))));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return street;
    }

    /**
     * Removes every streetinfo row with this api, which is passed as a bound argument rather than
     * spliced into the SQL. Rows in streetlauncher are left unchanged.
     */
    public synchronized void deleteStreet(String api_url){
        SQLiteDatabase database = dbHelper.getReadableDatabase();

        database.execSQL("delete from streetinfo where api=?", new Object[]{api_url});
        EcLog.i("删除一条记录");
        database.close();
    }
}
