/*
 * Opens the app's SQLite database and creates the history table from HistoryItem's SQL the first
 * time the database file is made.
 */
package com.jaltevio.background.eraser.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jaltevio.background.eraser.model.HistoryItem;

public class DatabaseHelper extends SQLiteOpenHelper {
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "photoEraser";

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase database) {
        database.execSQL(HistoryItem.createTableSql());
    }

    /**
     * Nothing happens on upgrade, so raising DATABASE_VERSION leaves existing tables unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
