/*
 * Lazily creates one shared DbManager around a DatabaseHelper and passes push messages to that
 * helper to be stored.
 */
package com.telnotix.consts;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.telnotix.base.model.common.ModelData;
import com.telnotix.util.DatabaseHelper;

public class DbManager {
    private static DbManager instance = null;
    public SQLiteDatabase database = null;
    DatabaseHelper dbHelper = null;

    private DbManager(Context context) {
        dbHelper = new DatabaseHelper(context);
    }

    /**
     * Only the first call's context builds the helper; contexts passed on later calls are ignored.
     */
    public static DbManager getInstance(Context context){
        if (instance == null){
            instance = new DbManager(context);
        }
        return instance;
    }

    /** Saves a received push message (status 0 = unread) in the push_message table. */
    public void insertPushMessage(ModelData message) {
        // Reassigns the public database field on every insert, so it holds the last handle opened
        // here.
        database = dbHelper.getWritableDatabase();
        dbHelper.insertPushMessage(database, message);
    }
}
