/*
 * Reads bookkeeping entries from the SQLite file note.db. The helper creates table entry when the
 * database is first made. queryEntryByMonth turns a year and month into a millisecond range and
 * returns that month's rows, oldest first, as Entry objects. close() releases the helper's
 * connection.
 */
package com.velrevik.jiufang.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.velrevik.jiufang.database.table.Entry;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 记账数据库：表 entry（id, money, time 毫秒）
 */
public class DatabaseManager {

    private final SQLiteOpenHelper helper;

    public DatabaseManager(Context context) {
        helper = new SQLiteOpenHelper(context, "note.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE entry (id INTEGER PRIMARY KEY AUTOINCREMENT, money REAL, time INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /**
     * 某月的记账，month 从 0 开始（同 Calendar）
     */
    public List<Entry> queryEntryByMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // clear() resets every field, including the time of day, so the start is midnight of day 1
        // in the default time zone.
        calendar.clear();
        calendar.set(year, month, 1);
        long start = calendar.getTimeInMillis();
        // The month addition rolls the year: month 11 (December) ends at January 1 of the next
        // year.
        calendar.add(Calendar.MONTH, 1);
        long end = calendar.getTimeInMillis();

        List<Entry> entries = new ArrayList<>();
        Cursor cursor = helper.getReadableDatabase().rawQuery(
                "SELECT id, money, time FROM entry WHERE time >= ? AND time < ? ORDER BY time",
                new String[]{"" + start, "" + end});
        // A month with no rows gives an empty list, not null.
        while (cursor.moveToNext()) {
            entries.add(new Entry(cursor.getLong(0), cursor.getDouble(1), cursor.getLong(2)));
        }
        cursor.close();
        return entries;
    }

    public void close() {
        helper.close();
    }
}
