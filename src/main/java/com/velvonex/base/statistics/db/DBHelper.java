/*
 * Opens the SDK's SQLite file and creates its one table, event, which buffers click tags with
 * their times until they are uploaded.
 */
package com.velvonex.base.statistics.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.velvonex.base.utils.Log;

public class DBHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "jh_oversea_sdk_db";
    public static final String EVENT_TABLE = "event";
    private static final int VERSION = 1;

    public DBHelper(Context context) {
        super(context, DB_NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.d("DbHelper onCreate");
        // AUTOINCREMENT stops SQLite from reusing an id, so each new row gets a larger id than any
        // row before it. EventDao.deleteAll relies on this to delete a batch by id range.
        String createTableSql = "create table if not exists " + EVENT_TABLE
                + " (id INTEGER PRIMARY KEY AUTOINCREMENT, click_time varchar(128), event_tag varchar(128)" + ");";
        db.execSQL(createTableSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.d("DbHelper onUpgrade " + oldVersion + " to " + newVersion);
        // With VERSION at 1 this only logs. A raised version changes no schema, so the table keeps
        // the columns that onCreate made.
        if (oldVersion == newVersion) {
            Log.e("the database is already update");
        }
    }
}
