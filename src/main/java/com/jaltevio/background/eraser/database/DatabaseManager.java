package com.jaltevio.background.eraser.database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Reference-counted access to one shared database. The first open opens it, and the last close
 * closes it.
 */
public class DatabaseManager {
    private static SQLiteOpenHelper helper;

    private SQLiteDatabase db;
    private AtomicInteger openCount = new AtomicInteger();

    /**
     * 构造函数
     *
     * @param helper helper
     */
    public DatabaseManager(SQLiteOpenHelper helper) {
        // The helper is static, so each new manager replaces the helper used by every instance.
        DatabaseManager.helper = helper;
    }

    /**
     * 打开数据库
     *
     * @return database
     */
    public synchronized SQLiteDatabase openDatabase() {
        // Every openDatabase must be matched by exactly one closeDatabase, or the database stays
        // open or closes under another user.
        if (openCount.incrementAndGet() == 1) {
            // Opening new database
            db = helper.getWritableDatabase();
        }
        return db;
    }

    /**
     * 关闭数据库
     */
    public synchronized
    void closeDatabase() {
        // Closes only when the count returns to zero and an open succeeded.
        if (openCount.decrementAndGet() == 0 && db != null) {
            // Closing database
            db.close();
        }
    }
}
