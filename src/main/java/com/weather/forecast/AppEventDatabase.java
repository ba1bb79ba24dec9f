/*
 * Stores app events in one SQLite table, app_event, inside app_event.db at schema version 2,
 * through one lazily created shared helper. The insert, query and delete methods each open the
 * writable database on first use and cache it in the database field, so callers need no separate
 * open step. Each row has an autoincrement _id, a name and a create_time. queryEvents copies _id
 * into the event's start time, and deleteEvent uses that start time as the row key. Errors are
 * printed and swallowed, so callers get a partial or empty list, or nothing happens.
 */
package com.weather.forecast;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class AppEventDatabase extends SQLiteOpenHelper {
    public static AppEventDatabase instance;

    public AppEventDatabase() {
        // Raising the version number makes onUpgrade run, and onUpgrade discards every stored
        // event.
        super(NewWeatherApp.getContext(), "app_event" + ".db", null, 2);
    }

    /**
     * The helper is built on the first call, and the check is repeated under the class lock so two
     * threads racing on that first call do not both construct it.
     */
    public static AppEventDatabase getInstance() {
        if (instance == null) {
            synchronized (AppEventDatabase.class) {
                if (instance == null) {
                    instance = new AppEventDatabase();
                }
            }
        }
        return instance;
    }

    /**
     * This handle is opened lazily by each accessor and is reused for the helper's lifetime.
     */
    public SQLiteDatabase database;

    /** Returns up to 200 stored events, newest first. */
    public List<ActivityEvent> queryEvents() {
        List<ActivityEvent> eventList = new ArrayList<>();
        Cursor cursor = null;
        try {
            if (database == null) {
                database = getWritableDatabase();
            }
            // Rows come newest first and are capped at 200: with ids 1 to 350 present, ids 350
            // down to 151 are returned.
            cursor = database.rawQuery("SELECT * FROM " + "app_event" + "  ORDER BY _id DESC LIMIT 200", null);
            while (cursor.moveToNext()) {
                // The row id becomes the event's start time, and deleteEvent depends on this to
                // find the row again.
                long startTime = cursor.getLong(cursor.getColumnIndex("_id"));
                String name = cursor.getString(cursor.getColumnIndex("event_name"));
                long createTime = cursor.getLong(cursor.getColumnIndex("create_time"));
                ActivityEvent event = new ActivityEvent(name, createTime);
                event.setStartTime(startTime);
                eventList.add(event);
            }
        } catch (Exception e) {
            // Any failure, including failure to open the database, returns the events read so far.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {

                }
            }
        }
        return eventList;
    }


    public void deleteEvent(ActivityEvent event) {
        try {
            if (database == null) {
                database = getWritableDatabase();
            }
            // Only the start time identifies the row, so an id that matches no row deletes
            // nothing.
            String[] targetColumn = new String[]{String.valueOf(event.getStartTime())};
            database.delete("app_event", "_id=?", targetColumn);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Each event is deleted in its own statement with no transaction, and a failing delete is
     * caught inside deleteEvent so the loop keeps going.
     */
    public void deleteEvents(List<ActivityEvent> events) {
        try {
            if (database == null) {
                database = getWritableDatabase();
            }
            for (ActivityEvent item : events) {
                deleteEvent(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // AUTOINCREMENT keeps ids rising, which gives the newest-first order of queryEvents.
        String createSql = "CREATE TABLE IF NOT EXISTS " + "app_event"
                + " (`_id` INTEGER PRIMARY KEY AUTOINCREMENT,  `event_name` TEXT, `create_time` INTEGER)";
        sqLiteDatabase.execSQL(createSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // An upgrade drops all rows instead of migrating them.
        String sql = "DROP TABLE IF EXISTS " + "app_event";
        database.execSQL(sql);
        onCreate(database);
    }

    public void insertEvent(ActivityEvent event) {
        try {
            if (database == null) {
                database = getWritableDatabase();
            }
            ContentValues values = new ContentValues();
            values.put("event_name", event.getName());
            // The create_time column takes the event's duration, which queryEvents later passes
            // back as the constructor's second argument.
            values.put("create_time", event.getDuration());
            database.insert("app_event", null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
