/*
 * Wraps a SQLite table named token. onCreate builds the table the first time the database file is
 * opened. insert adds a row from four bound text values, delete removes rows by name, and query
 * returns a cursor over every row, which the caller must close.
 */
package com.qc.wintrax.me;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBhelper extends SQLiteOpenHelper {
	
	public DBhelper(Context context, String name,  SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
		// The field initializer has already opened the database before this line runs, so for a
		// new file onCreate has finished before the constructor returns.
		db = getReadableDatabase();
	}
	public SQLiteDatabase db = this.getWritableDatabase();

	@Override
	public void onCreate(SQLiteDatabase db) {
		String sql=" create table token ( _id integer primary key autoincrement , guiji varchar(20) ,   fuzhu varchar(20) , shijing varchar(20) ) ";
		db.execSQL(sql);
		// insert and delete also name these columns
		db.execSQL(" alter table token add fabuzhe varchar(20) ");
		// shijing exists only in the create statement, so rows added by insert leave it null.
		db.execSQL(" alter table token add name varchar(20) ");
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
		
	}
	
	public void insert( String guiji  , String name  , String fuzhu , String fabuzhe ){
		 
		String sql=" insert into token "+
		 " ( guiji  , name , fuzhu , fabuzhe ) "+
		 " values ( ? , ? , ? , ? ) " ;
		 db.execSQL(sql, new Object[]{guiji, name, fuzhu, fabuzhe});
	}
	
	public void delete( String name ){
		// SQLite's IS compares like =, but it also matches rows whose name is null when null is
		// passed.
		String sql=" delete from token where name is ? " ;
		db.execSQL(sql, new Object[]{name});
	}
	
	public Cursor query(){
		String sql=" select * from token ";
		return db.rawQuery(sql, null);
	}
}
