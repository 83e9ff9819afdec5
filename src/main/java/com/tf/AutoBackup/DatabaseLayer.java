/*
 * Stores the app's settings and its list of selected source paths in one SQLite file. Each static
 * method opens the database, runs its queries inside short transactions and closes it again.
 * Initialize must run first, as MainActivity.onCreate does: it creates the directory, the database
 * file, both tables and the backup folder when any of them is absent. Settings are kept as
 * Name/Value text rows in tbl_Settings and written by select-then-update-or-insert. Changes to
 * tbl_SelectedFiles call back into MainActivity to refresh its list, and adding a path also starts
 * a backup at once.
 */
package com.tf.AutoBackup;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DatabaseLayer {
	/**
	 * Shared by all methods: each call overwrites it with a fresh connection and closes that
	 * connection before returning.
	 */
	static SQLiteDatabase myDatabase;
	static String DatabaseLocation = Environment.getDataDirectory().getAbsolutePath() + "/data/com.tf.AutoBackup/databases";
	
	public static void Initialize() {
		// Opening read-write fails when the file does not exist yet. The fallback creates the
		// folder first so the new file has a place to go.
		try {
			myDatabase = SQLiteDatabase.openDatabase(DatabaseLocation + "/Database.db", null, SQLiteDatabase.OPEN_READWRITE);
		} catch (Exception ex) {
			File myFSO = new File(DatabaseLocation);
			if(!myFSO.exists()) { myFSO.mkdirs(); }
			myDatabase = SQLiteDatabase.openOrCreateDatabase(new File(DatabaseLocation + "/Database.db"), null);
		}
		
		myDatabase.beginTransaction();
		// A table exists when sqlite_master holds a row with its name, so a count of 0 means the
		// table must be created. This lets Initialize run on every start without recreating
		// anything.
		Cursor myCursor = myDatabase.rawQuery("SELECT name FROM sqlite_master WHERE name='tbl_Settings'", null);
		myDatabase.setTransactionSuccessful();
		myDatabase.endTransaction();
		
		if (myCursor.getCount() == 0) {
			myDatabase.beginTransaction();
			myDatabase.execSQL("CREATE TABLE tbl_Settings (Name TEXT PRIMARY KEY, Value TEXT)");
			myDatabase.setTransactionSuccessful();
			myDatabase.endTransaction();
		}

		myCursor.close();
		myDatabase.beginTransaction();
		myCursor = myDatabase.rawQuery("SELECT name FROM sqlite_master WHERE name='tbl_SelectedFiles'", null);
		myDatabase.setTransactionSuccessful();
		myDatabase.endTransaction();
		
		if (myCursor.getCount() == 0) {
			myDatabase.beginTransaction();
			myDatabase.execSQL("CREATE TABLE tbl_SelectedFiles (FileID INTEGER PRIMARY KEY AUTOINCREMENT, SourceFile TEXT)");
			myDatabase.setTransactionSuccessful();
			myDatabase.endTransaction();
		}

		myCursor.close();
		myDatabase.close();
		
		// The backup folder is made here too, so Perform.Backup has a target.
		new File(Perform.backupLocation).mkdirs();
	}
	
	/**
	 * Stores the flag as the text "true" or "false" under the Name 'Enabled'. It updates the row
	 * when one exists and inserts it otherwise, and the Name primary key keeps at most one such
	 * row.
	 */
	public static void setEnabled(boolean Set) {
		myDatabase = SQLiteDatabase.openDatabase(DatabaseLocation + "/Database.db", null, SQLiteDatabase.OPEN_READWRITE);
	
		myDatabase.beginTransaction();
		Cursor myCursor = myDatabase.rawQuery("SELECT Name FROM tbl_Settings WHERE Name='Enabled'", null);
		myDatabase.setTransactionSuccessful();
		myDatabase.endTransaction();
		
		if (myCursor.getCount() > 0) {
			myDatabase.beginTransaction();
			myDatabase.execSQL("UPDATE tbl_Settings SET Value='" + String.valueOf(Set) + "' WHERE Name='Enabled'");
		} else {
			myDatabase.beginTransaction();
			myDatabase.execSQL("INSERT INTO tbl_Settings (Name, Value) VALUES('Enabled', '" + String.valueOf(Set) + "')");
		}
		
		// Commits whichever of the two writes was begun in the branch above.
		myDatabase.setTransactionSuccessful();
		myDatabase.endTransaction();
		myCursor.close();
		myDatabase.close();		
	}
	
	/**
	 * Reads the stored text back through Boolean.valueOf, so only a case-insensitive "true" gives
	 * true. With no row yet the default is true, so a fresh install starts enabled.
	 */
	public static boolean getEnabled() {
		myDatabase = SQLiteDatabase.openDatabase(DatabaseLocation + "/Database.db", null, SQLiteDatabase.OPEN_READWRITE);
	
		myDatabase.beginTransaction();
		Cursor myCursor = myDatabase.rawQuery("SELECT * FROM tbl_Settings WHERE Name='Enabled'", null);
		myDatabase.setTransactionSuccessful();
		myDatabase.endTransaction();
		String Set = String.valueOf(true);
		if (myCursor.getCount() > 0) {
			myCursor.moveToFirst();
			Set = myCursor.getString(myCursor.getColumnIndex("Value"));
		}
		
		myCursor.close();
		myDatabase.close();		

		return Boolean.valueOf(Set);	
	}	

	/**
	 * Same upsert as setEnabled, for the 'Delay' row. The value is bound as a parameter and stored
	 * as given, with no check on its format.
	 */
	public static void setDelay(String delay) {
		myDatabase = SQLiteDatabase.openDatabase(DatabaseLocation + "/Database.db", null, SQLiteDatabase.OPEN_READWRITE);
	
		myDatabase.beginTransaction();
		Cursor myCursor = myDatabase.rawQuery("SELECT Name FROM tbl_Settings WHERE Name='Delay'", null);
		myDatabase.setTransactionSuccessful();
		myDatabase.endTransaction();
		
		if (myCursor.getCount() > 0) {
			myDatabase.beginTransaction();
			myDatabase.execSQL("UPDATE tbl_Settings SET Value=? WHERE Name='Delay'", new Object[] { delay });
		} else {
			myDatabase.beginTransaction();
			myDatabase.execSQL("INSERT INTO tbl_Settings (Name, Value) VALUES('Delay', ?)", new Object[] { delay });
		}
		
		myDatabase.setTransactionSuccessful();
		myDatabase.endTransaction();
		myCursor.close();
		myDatabase.close();		
	}
	
	/**
	 * Returns the stored text, or "0" when no delay has been saved.
	 */
	public static String getDelay() {
		myDatabase = SQLiteDatabase.openDatabase(DatabaseLocation + "/Database.db", null, SQLiteDatabase.OPEN_READWRITE);
	
		myDatabase.beginTransaction();
		Cursor myCursor = myDatabase.rawQuery("SELECT * FROM tbl_Settings WHERE Name='Delay'", null);
		myDatabase.setTransactionSuccessful();
		myDatabase.endTransaction();

		String delay = "0";
		if (myCursor.getCount() > 0) {
			myCursor.moveToFirst();
			delay = myCursor.getString(myCursor.getColumnIndex("Value"));
		}
		
		myCursor.close();
		myDatabase.close();		
		return delay;
	}
	
	/**
	 * Builds one File per row in the order the cursor returns them. An empty table gives an empty
	 * list, because the loop then runs zero times.
	 */
	public static List<File> getSelectedFiles() {
		myDatabase = SQLiteDatabase.openDatabase(DatabaseLocation + "/Database.db", null, SQLiteDatabase.OPEN_READWRITE);
		
		myDatabase.beginTransaction();
		Cursor myCursor = myDatabase.rawQuery("SELECT * FROM tbl_SelectedFiles", null);
		myDatabase.setTransactionSuccessful();
		myDatabase.endTransaction();
		
		List<File> SelectedFiles = new ArrayList<File>();
		myCursor.moveToFirst();
		
		for(int i = 0; i < myCursor.getCount(); i++) {
			myCursor.moveToPosition(i);
			SelectedFiles.add(new File(myCursor.getString(myCursor.getColumnIndex("SourceFile"))));
		}
		
		myCursor.close();
		myDatabase.close();
		
		return SelectedFiles;
	}
	
	/**
	 * Inserts the path only when no row already holds the exact same string, so ticking it again
	 * adds no duplicate. Afterwards it refreshes MainActivity's list and backs up every selected
	 * path, which needs MainActivity.myContext and its list view to be set up already.
	 */
	public static void addToSelectedFiles(String SourceFile) {
		myDatabase = SQLiteDatabase.openDatabase(DatabaseLocation + "/Database.db", null, SQLiteDatabase.OPEN_READWRITE);
		myDatabase.beginTransaction();
		Cursor myCursor = myDatabase.rawQuery("SELECT * FROM tbl_SelectedFiles WHERE SourceFile=?", new String[] { SourceFile });
		myDatabase.setTransactionSuccessful();
		myDatabase.endTransaction();
	
		if (myCursor.getCount() < 1) {
			myDatabase.beginTransaction();
			myDatabase.execSQL("INSERT INTO tbl_SelectedFiles (SourceFile) VALUES(?)", new Object[] { SourceFile });
			myDatabase.setTransactionSuccessful();
			myDatabase.endTransaction();
		}

		myCursor.close();		
		myDatabase.close();
		
		MainActivity.updateSelectedFiles();
		Perform.Backup(MainActivity.myContext);
	}
	
	/**
	 * Deletes every row with this exact path, and does nothing when none match, then refreshes
	 * MainActivity's list. Unlike adding, removing runs no backup.
	 */
	public static void removeFromSelectedFiles(String SourceFile) {
		myDatabase = SQLiteDatabase.openDatabase(DatabaseLocation + "/Database.db", null, SQLiteDatabase.OPEN_READWRITE);
		myDatabase.beginTransaction();
		myDatabase.execSQL("DELETE FROM tbl_SelectedFiles WHERE SourceFile=?", new Object[] { SourceFile });
		myDatabase.setTransactionSuccessful();
		myDatabase.endTransaction();
		
		myDatabase.close();
		MainActivity.updateSelectedFiles();
	}
}
