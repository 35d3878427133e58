/*
 * Reads and writes rows of the history table through one shared DatabaseManager. Each method opens
 * the database and closes it in a finally block, which returns the manager's open count to its
 * previous value. Failures are printed and turned into a default result instead of being thrown.
 */
package com.jaltevio.background.eraser.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.jaltevio.background.eraser.model.HistoryItem;

import java.util.ArrayList;
import java.util.List;

public class HistoryDao {
    private static HistoryDao instance = null;
    private static DatabaseManager manager = null;

    /**
     * 获取HistoryDao类实例
     *
     * @param context
     * @return
     */
    public static HistoryDao getInstance(Context context) {
        // The first caller's context builds the helper, and contexts passed later are ignored.
        if (instance == null) {
            instance = new HistoryDao();
            manager = new DatabaseManager(new DatabaseHelper(context));
        }
        return instance;
    }

    /**
     * 关闭Cursor
     *
     * @param cursor
     */
    private void closeCursor(Cursor cursor) {
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * 插入数据，并返回插入数据的ID
     */
    public long insert(HistoryItem item) {
        long id = -1;
        try {
            ContentValues cv = new ContentValues();
            cv.put("saveTime", item.saveTime);
            cv.put("picPath", item.filePath);
            // Returns -1 when SQLite rejects the row or an exception occurs. saveTime is named as
            // the column SQLite sets to NULL if the values are empty.
            id = manager.openDatabase().insert("history", "saveTime", cv);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            manager.closeDatabase();
        }

        return id;
    }


    /**
     * 按保存时间倒序查询全部记录
     *
     * @return
     */
    public List<HistoryItem> queryAll() {
        Cursor cursor = null;
        List<HistoryItem> items = new ArrayList<HistoryItem>();
        String sql = "select * from  history order by saveTime desc;";
        try {
            cursor = manager.openDatabase().rawQuery(sql, null);
            // An exception partway through keeps the rows read so far in the returned list, and a
            // failure before the query gives an empty list.
            while (cursor.moveToNext()) {
                items.add(new HistoryItem(cursor));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursor(cursor);
            manager.closeDatabase();
        }

        return items;
    }


    /**
     * 根据ID删除
     *
     * @param id
     * @return
     */
    public boolean deleteById(int id) {
        int rows = 0;
        try {
            rows = manager.openDatabase().delete("history", "_id=?", new String[]{id + ""});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            manager.closeDatabase();
        }
        // Returns true only when exactly one row was removed.
        return rows == 1;
    }
}
