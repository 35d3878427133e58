package com.jaltevio.background.eraser.model;

import android.database.Cursor;

import java.io.File;

/**
 * Represents the base data object which is saved edited images.
 * 
 * 
 */
public class HistoryItem implements Validatable {

	/**
	 * Reads the record from the current row of the cursor.
	 */
	public HistoryItem(Cursor cursor) {
		// A failure, such as a missing column, leaves the fields after it at 0 or null, so
		// filePath may be null.
		try {
			recordId = cursor.getInt(cursor.getColumnIndex(COLUMN_ID));
			saveTime = cursor.getInt(cursor
					.getColumnIndex(COLUMN_SAVE_TIME));
			filePath = cursor.getString(cursor
					.getColumnIndex(COLUMN_PIC_PATH));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public HistoryItem() {
		filePath = "";
		// Seconds since the epoch, cut to int to match the INTEGER saveTime column.
		saveTime = (int) (System.currentTimeMillis() / 1000);
	}

	/**
	 * The name of the history table.
	 */
	public static final String TABLE_NAME = "history";

	/**
	 * The column of the record id.
	 */
	public static final String COLUMN_ID = "_id";

	/**
	 * The column of the save time.
	 */
	public static final String COLUMN_SAVE_TIME = "saveTime";

	/**
	 * The column of the picture path.
	 */
	public static final String COLUMN_PIC_PATH = "picPath";

	/**
	 * The create table SQL statement for history table.
	 */
	public static String createTableSql() {
		// @formatter:off
		return "create table if not exists history("
				+ "_id INTEGER primary key AUTOINCREMENT ,"
				+ "saveTime INTEGER," 
				+ "picPath VARCHAR2" 
				+ ");"
				;
		// @formatter:on
	}

	/**
	 * The row id of this record in database.
	 */
	public int recordId;

	/**
	 * The save time of this image
	 */
	public int saveTime;

	/**
	 * The file path of this image.
	 */
	public String filePath;

	/**
	 * Check if the file exists
	 */
	public boolean fileExists() {
		try {
			// A null filePath makes new File throw NullPointerException, which is caught below and
			// gives false.
			return new File(filePath).exists();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	public boolean isValid() {
		// Always true, even when the file is gone; use fileExists to check the file.
		return true;
	}
}
