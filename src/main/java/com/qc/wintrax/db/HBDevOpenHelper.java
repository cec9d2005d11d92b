package com.qc.wintrax.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;

/**
 * The app's open helper for the "HB_db" database. An upgrade keeps the recorded rows and only
 * creates the tables that are missing.
 */
public class HBDevOpenHelper extends DaoMaster.OpenHelper {

    public HBDevOpenHelper(Context context, String name, CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        DaoMaster.createAllTables(db, true);
    }
}
