/*
 * Stores each saved signing as a row of one SQLite table, drabenia, holding three JPEG file paths
 * and a note. openDataBase must run first, since every query, update, insert and delete goes
 * through the db field it fills; callers close each returned Cursor and then the helper.
 */
package com.drabenia;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class Databasehelper extends SQLiteOpenHelper {

	SQLiteDatabase db;

	public Databasehelper(Context context) {
		super(context, "drabenia.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE drabenia (id INTEGER PRIMARY KEY AUTOINCREMENT, photo TEXT, autograph TEXT, drabenia TEXT, note TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void openDataBase() {
		db = getWritableDatabase();
	}

	public Cursor getAllListItems() {
		return db.rawQuery("SELECT * FROM drabenia ORDER BY id", null);
	}

	public Cursor getItemData(long id) {
		return db.rawQuery("SELECT * FROM drabenia WHERE id = ?", new String[] { String.valueOf(id) });
	}

	public String getNote(long id) {
		Cursor c = getItemData(id);
		// An unknown id gives an empty cursor, so the note comes back as "".
		String note = c.moveToFirst() ? c.getString(c.getColumnIndex("note")) : "";
		c.close();
		return note;
	}

	public void insertNote(String note, long id) {
		ContentValues values = new ContentValues();
		values.put("note", note);
		// Changes only an existing row; an id with no row changes nothing and adds nothing.
		db.update("drabenia", values, "id = ?", new String[] { String.valueOf(id) });
	}

	public long insertDrabeNia(String photo, String autograph, String drabenia) {
		ContentValues values = new ContentValues();
		values.put("photo", photo);
		values.put("autograph", autograph);
		values.put("drabenia", drabenia);
		values.put("note", "");
		// Returns the new row's id, or -1 if the insert fails.
		return db.insert("drabenia", null, values);
	}

	public void removeDrabeNia(long id) {
		db.delete("drabenia", "id = ?", new String[] { String.valueOf(id) });
	}
}
