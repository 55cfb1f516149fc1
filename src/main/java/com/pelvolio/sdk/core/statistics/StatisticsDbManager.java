/*
 * Keeps statistics events waiting to be sent in the SQLite table statistic_list. Each event is
 * saved as its type plus its JSON text. getEvents turns rows back into events through EventParser,
 * and deleteEvents removes a row by id. One instance holds the writable database for the process,
 * and its public methods are synchronized on that instance, so writes, reads and deletes never
 * overlap.
 */
package com.pelvolio.sdk.core.statistics;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONException;
import com.pelvolio.sdk.core.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 操作事件数据库的类
 */
public class StatisticsDbManager {
    private SQLiteDatabase mDatabase;
    private Context mContext;

    private static StatisticsDbManager sStatisticsDbManager;

    public static StatisticsDbManager getInstance(Context context) {
        if (sStatisticsDbManager == null) {
            synchronized (StatisticsDbManager.class) {
                if (sStatisticsDbManager == null) {
                    // An Activity is replaced by its application context, so the shared instance
                    // does not hold on to the Activity. Only the first context passed is ever
                    // used.
                    sStatisticsDbManager = new StatisticsDbManager(context instanceof Activity ?
                            context.getApplicationContext() : context);
                }
            }
        }
        return sStatisticsDbManager;
    }

    private StatisticsDbManager(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("illegal context argument");
        }
        mContext = context;
        DBOpenHelper dbOpenHelper = new DBOpenHelper(context);
        // Opened once and kept for the life of the singleton.
        mDatabase = dbOpenHelper.getWritableDatabase();
    }


    public synchronized void addEvent(Event event) {
        if (event == null) {
            return;
        }

        ContentValues cv = new ContentValues();
        cv.put("type", event.getType());

        // Stays empty if serialization fails; an empty value means no row is written.
        String eventString = "";
        try {
            eventString = event.toJson().toString();
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        if (TextUtils.isEmpty(eventString)) {
            return;
        }
        cv.put("value", eventString);
        try {
            // Insert failures are printed and swallowed, so callers get no sign that the event was
            // lost.
            mDatabase.insert("statistic_list", null, cv);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * The list must not be null; addEvent skips null elements.
     */
    public synchronized void addEvents(List<Event> eventBases) {
        for (Event event : eventBases) {
            addEvent(event);
        }
    }

    public synchronized ArrayList<Event> getEvents() {
        Cursor cursor = null;
        try {
            //select数据库
            String sql = StringUtil.join("SELECT * FROM ", "statistic_list");
            cursor = mDatabase.rawQuery(sql, null);

            // 把数据取出来
            if (cursor != null) {
                ArrayList<Event> eventData = new ArrayList<>();
                while (cursor.moveToNext()) {
                    // Reads column 0 as the id, 1 as the type and 2 as the JSON, so the table's
                    // column order must match. Rows that EventParser cannot turn into an event are
                    // skipped, not deleted.
                    Event event = EventParser.parse(mContext, cursor.getLong(0), cursor.getInt(1),
                            cursor.getString(2));
                    if (event != null) {
                        eventData.add(event);
                    }
                }
                return eventData;
            } else {
                return null;
            }

        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            closeCursor(cursor);
        }
        // An empty table gives an empty list, while a failed query gives null, so callers must
        // handle both.
        return null;
    }

    /**
     * Deletes only the single row whose _id equals startId; errors are printed and ignored.
     */
    public synchronized void deleteEvents(long startId) {
        String grabSql = StringUtil.join("DELETE FROM ", "statistic_list",
                " WHERE ", "_id", "=", startId);
        try {
            mDatabase.execSQL(grabSql);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void closeCursor(Cursor cursor) {
        try {
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
