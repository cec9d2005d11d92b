/*
 * Creates the local SQLite database named by DATABASE_MAIN, with four tables, the first time a
 * helper opens it. Every table has an autoincrement integer key plus org_user_id, org_user_name
 * and data_file_name columns, so rows in different tables can be grouped by user and data file.
 */
package com.qc.wintrax.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SqliteDbHelper extends SQLiteOpenHelper {
	public static final String DATABASE_MAIN = "db_point";// 设置数据库
	public static final String TABLE_MAIN = "db_ip_main";// 信息主表
	public static final String TABLE_POINT = "org_map_data_xx";// 坐标点表
	public static final String TABLE_SUPPORT = "org_map_data_info_xx";// 默认本地化信息记录表
	public static final String TABLE_REAL = "org_map_data_vr_xx";// 实景数据表
	
	/**
	 * SQLiteOpenHelper calls onCreate only when the database file does not exist yet, so edits to
	 * the CREATE statements below reach existing installs only through a change to this version.
	 */
	private static final int DATABASE_VERSION = 1; //创建数据库时，数据库的版本号

	public SqliteDbHelper(Context context) {
		super(context, DATABASE_MAIN, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// SQLite accepts VARCHAR and DOUBLE through type affinity, storing them as text and real
		// values. SQLiteOpenHelper runs onCreate inside a transaction, so if one statement fails,
		// none of the tables are kept.
		String str_create_img_main = "CREATE TABLE " + TABLE_MAIN + "(ID INTEGER PRIMARY KEY AUTOINCREMENT,contest_id INTEGER,contest_name VARCHAR,contest_date_str VARCHAR,contest_org_name VARCHAR,contest_thum_img_path VARCHAR,org_user_id INTEGER,org_user_name VARCHAR,data_file_name VARCHAR,contest_all_introduce VARCHAR,contest_all_img_path VARCHAR,contest_date VARCHAR)";
		db.execSQL(str_create_img_main);

		String str_create_img_point = "CREATE TABLE " + TABLE_POINT + "(ID INTEGER PRIMARY KEY AUTOINCREMENT,org_user_id INTEGER,org_user_name VARCHAR,data_file_name VARCHAR,pos_x DOUBLE,pos_y DOUBLE,dist DOUBLE,high DOUBLE,line_id INTEGER,line_type INTEGER)";
		db.execSQL(str_create_img_point);

		String str_create_img_support = "CREATE TABLE " + TABLE_SUPPORT + "(id INTEGER PRIMARY KEY AUTOINCREMENT,org_user_id INTEGER,org_user_name VARCHAR,data_file_name VARCHAR,alt DOUBLE,lat DOUBLE,pt_name VARCHAR,sel_result VARCHAR,sub_name VARCHAR)";
		db.execSQL(str_create_img_support);

		String str_create_img_real = "CREATE TABLE " + TABLE_REAL + "(id INTEGER PRIMARY KEY AUTOINCREMENT,org_user_id INTEGER,org_user_name VARCHAR,data_file_name VARCHAR,alt DOUBLE,lat DOUBLE,filename VARCHAR,img_file_name VARCHAR,img_time VARCHAR,img_only_name VARCHAR,img_introduce VARCHAR)";
		db.execSQL(str_create_img_real);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
}
