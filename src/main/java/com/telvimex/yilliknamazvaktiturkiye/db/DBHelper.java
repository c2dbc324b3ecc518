package com.telvimex.yilliknamazvaktiturkiye.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The app's one helper for the database that ships in assets (namazvakti.db, built from
 * src/main/sql). createDataBase copies it to the app's database path on first use.
 */
public class DBHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "namazvakti.db";
	private static DBHelper instance;

	private final Context context;

	private DBHelper(Context context) {
		super(context, DB_NAME, null, 1);
		this.context = context;
	}

	/** One helper for the application (a new application, as in each test run, gets its own). */
	public static synchronized DBHelper getHelper(Context context) {
		if (instance == null || instance.context != context.getApplicationContext())
			instance = new DBHelper(context.getApplicationContext());
		return instance;
	}

	/**
	 * Copies the shipped database unless the app already has one, so the user's rows (zikir,
	 * bookmarks) stay.
	 */
	public void createDataBase() throws IOException {
		File dbFile = context.getDatabasePath(DB_NAME);
		if (dbFile.exists())
			return;
		dbFile.getParentFile().mkdirs();
		try (InputStream in = context.getAssets().open(DB_NAME);
			 OutputStream out = new FileOutputStream(dbFile)) {
			byte[] buffer = new byte[8192];
			int length;
			while ((length = in.read(buffer)) > 0)
				out.write(buffer, 0, length);
		}
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
