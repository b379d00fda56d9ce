/*
 * Buffers click events in the event table, reads them back in one batch for upload, and deletes
 * that batch once the server accepts it. The observer calls add for each click, prepareSendData
 * before an upload, and deleteAll with that same list on success. Because the ids are captured at
 * read time, rows added during the upload survive the delete.
 */
package com.velvonex.base.statistics.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.velvonex.base.utils.Log;

import java.util.ArrayList;
import java.util.List;

public class EventDao {

    private DBHelper mDBHelper;
    private static EventDao mInstance;

    private EventDao(Context context) {
        mDBHelper = new DBHelper(context);
    }

    /**
     * Creates one shared instance on first use. The Context from that first call is the one kept,
     * and later arguments are ignored.
     */
    public static EventDao getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new EventDao(context);
        }
        return mInstance;
    }

    public void add(EventBean eventBean) {
        SQLiteDatabase db = mDBHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("event_tag", eventBean.getEventTag());
        values.put("click_time", eventBean.getClickTime());
        long status = db.insert(DBHelper.EVENT_TABLE, null, values);
        if (status == -1) {
            Log.d("EventDao add data error");
        } else {
            Log.d("EventDao add data success");
        }
        values.clear();
        // Closes the connection after each insert; the next call reopens it through the helper.
        db.close();
    }

    /**
     * Clears the buffered rows up to the last of those sent; rows added after that read stay.
     */
    public void deleteAll(List<EventBean> sent) {
        // Takes the largest id in the batch. For ids 3, 5 and 4 the delete removes every row with
        // id up to 5. An empty list leaves lastId at 0, and since ids start at 1 nothing is
        // deleted.
        long lastId = 0;
        for (EventBean eventBean : sent) {
            lastId = Math.max(lastId, eventBean.id);
        }
        SQLiteDatabase db = mDBHelper.getWritableDatabase();
        db.delete(DBHelper.EVENT_TABLE, "id <= ?", new String[]{String.valueOf(lastId)});
    }

    public List<EventBean> prepareSendData() {
        List<EventBean> lists = new ArrayList<>();
        SQLiteDatabase db = mDBHelper.getReadableDatabase();
        // Reads every row, with no ordering or limit. The getString and getLong calls below use
        // positions 0, 1 and 2 in this projection order, so reordering these columns means
        // reordering those calls.
        Cursor cursor = db.query(DBHelper.EVENT_TABLE, new String[] { "click_time","event_tag","id" }, null, null, null, null, null);
        while (cursor.moveToNext()) {
            EventBean eventBean = new EventBean();
            eventBean.setClickTime(cursor.getString(0));
            eventBean.setEventTag(cursor.getString(1));
            eventBean.id = cursor.getLong(2);
            lists.add(eventBean);
        }
        cursor.close();
        return lists;
    }
}
