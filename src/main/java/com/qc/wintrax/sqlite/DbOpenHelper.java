/*
 * Wraps one SQLite database opened for writing and offers read, insert, update and delete helpers
 * over four tables: db_ip_main (rows mapped to MainBean), org_map_data_xx (PointBean),
 * org_map_data_info_xx (SupportBean) and org_map_data_vr_xx (RealBean). Each reader runs a raw
 * SELECT, walks the Cursor and copies columns by name into a new bean through its setters. Each
 * writer copies the bean's getters into ContentValues keyed by the same column names. Inserts
 * first call the matching isExist method, which looks up the bean's id, so rows whose id is
 * already stored are skipped. Callers can share one instance through getDbOpenHelper, which
 * creates it on first use and keeps it in a static field.
 */
package com.qc.wintrax.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.qc.wintrax.bean.MainBean;
import com.qc.wintrax.bean.PointBean;
import com.qc.wintrax.bean.RealBean;
import com.qc.wintrax.bean.SupportBean;

import java.util.ArrayList;
import java.util.List;

public class DbOpenHelper {
	/**
	 * Opened once in the constructor and used by every method. The list and bean readers and
	 * getIdCurrentFromPointBean test it for null, while the exist checks, inserts, updates,
	 * deletes and getMainCount use it directly.
	 */
	private SQLiteDatabase db;
	private SqliteDbHelper helper;
	/**
	 * Shared instance handed out by getDbOpenHelper; it is built from the Context of the first
	 * call only.
	 */
	private static DbOpenHelper DbMananger = null;

	/**
	 * Opens the database at construction time, so any open failure surfaces here rather than at
	 * the first query. Each direct construction makes its own SqliteDbHelper, separate from the
	 * shared instance.
	 */
	public DbOpenHelper(Context context) {
		helper = new SqliteDbHelper(context);
		db = helper.getWritableDatabase();
	}

	/**
	 * Lazy creation: the first call builds the instance, and later calls return it and do not use
	 * their Context argument.
	 */
	public static DbOpenHelper getDbOpenHelper(Context context) {
		if (DbMananger == null) {
			DbMananger = new DbOpenHelper(context);
		}
		return DbMananger;
	}

	public boolean insertMain() {

		return false;
	}

	public boolean insertPoint() {

		return false;
	}

	public boolean insertSupport() {

		return false;
	}

	public boolean insertReal() {

		return false;
	}

	/**
	 * 获取全部MainBean
	 * 
	 * @return
	 */
	public List<MainBean> getListFromMain() {
		// Stays null when db is null or the table has no rows, so callers must check for null. The
		// point, support and real readers instead return an empty list.
		List<MainBean> list = null;
		MainBean beans;
		if (db != null) {
			Cursor c = db.rawQuery("SELECT * FROM db_ip_main", null);

			if (c.getCount() > 0) {
				list = new ArrayList<MainBean>();
				// The cursor starts before the first row, so moveToNext both advances and ends the
				// loop after the last row, giving one bean per row in cursor order.
				while (c.moveToNext()) {
					beans = new MainBean();
					// Columns are looked up by name on every row. A name missing from the table
					// gives index -1 from getColumnIndex, and reading that index throws.
					beans.setContest_all_img_path(c.getString(c
							.getColumnIndex("contest_all_img_path")));
					beans.setContest_all_introduce(c.getString(c
							.getColumnIndex("contest_all_introduce")));
					beans.setContest_date(c.getString(c
							.getColumnIndex("contest_date")));
					beans.setContest_id(c.getInt(c.getColumnIndex("contest_id")));
					beans.setContest_org_name(c.getString(c
							.getColumnIndex("contest_org_name")));
					beans.setContest_thum_img_path(c.getString(c
							.getColumnIndex("contest_thum_img_path")));
					beans.setOrg_user_id(c.getInt(c.getColumnIndex("org_user_id")));
					beans.setOrg_user_name(c.getString(c
							.getColumnIndex("org_user_name")));
					beans.setContest_date_str(c.getString(c
							.getColumnIndex("contest_date_str")));
					beans.setData_file_name(c.getString(c
							.getColumnIndex("data_file_name")));
					beans.setContest_name(c.getString(c
							.getColumnIndex("contest_name")));
					beans.setID(c.getInt(c.getColumnIndex("ID")));
					list.add(beans);
				}

			}
			// Logs the row count at error level whenever db is open, including when the count is
			// zero.
			Log.e("zbb10299", c.getCount() + "");

		}
		return list;
	}

	/**
	 * 获取全部路线名称
	 * @return
	 */
	public List<String> getListAllNameFromMain() {
		// Returns one data_file_name per row, or null when there are no rows. A stored value may
		// join several names with ';' (see isExistFileNameFromMain), and it is returned unsplit.
		List<String> list = null;
		String str;
		if (db != null) {
			Cursor c = db.rawQuery("SELECT * FROM db_ip_main", null);

			if (c.getCount() > 0) {
				list = new ArrayList<String>();
				while (c.moveToNext()) {
					str	= c.getString(c.getColumnIndex("data_file_name"));
					list.add(str);
				}

			}
			Log.e("zbb10299", c.getCount() + "");

		}
		return list;
	}
	
	/**
	 * 根据ID查询指定的MainBean
	 * 
	 * @param id
	 * @return
	 */
	public MainBean getBeanFromMain(int id) {
		// A bean is created before the query, so a missing id still returns a non-null bean whose
		// fields are whatever MainBean starts with. Callers cannot test for absence by null.
		MainBean beans = new MainBean();

		if (db != null) {
			// The int id is turned into a string for the bound argument, so id 7 is passed as "7".
			Cursor c = db.rawQuery("select * from db_ip_main where ID=?",
					new String[] { "" + id });

			if (c.getCount() > 0) {
				// Only the first matching row is read, even if more than one row has this ID.
				c.moveToNext();
				beans.setContest_all_img_path(c.getString(c
						.getColumnIndex("contest_all_img_path")));
				beans.setContest_all_introduce(c.getString(c
						.getColumnIndex("contest_all_introduce")));
				beans.setContest_date(c.getString(c
						.getColumnIndex("contest_date")));
				beans.setContest_id(c.getInt(c.getColumnIndex("contest_id")));
				beans.setContest_org_name(c.getString(c
						.getColumnIndex("contest_org_name")));
				beans.setContest_thum_img_path(c.getString(c
						.getColumnIndex("contest_thum_img_path")));
				beans.setOrg_user_id(c.getInt(c.getColumnIndex("org_user_id")));
				beans.setOrg_user_name(c.getString(c
						.getColumnIndex("org_user_name")));
				beans.setContest_date_str(c.getString(c
						.getColumnIndex("contest_date_str")));
				beans.setData_file_name(c.getString(c
						.getColumnIndex("data_file_name")));
				beans.setContest_name(c.getString(c
						.getColumnIndex("contest_name")));
				beans.setID(c.getInt(c.getColumnIndex("ID")));

			}
			Log.e("zbb10299", c.getCount() + "");

		}
		return beans;
	}
	
	/**
	 * 根据文件名查询指定的MainBean
	 * 
	 * @param name
	 * @return
	 */
	public MainBean getBeanFromMain(String name) {
		// Matches data_file_name against the whole stored string. A row holding "a;b" matches
		// "a;b" but not "a", unlike isExistFileNameFromMain. A missing name returns an empty,
		// non-null bean.
		MainBean beans = new MainBean();

		if (db != null) {
			Cursor c = db.rawQuery("select * from db_ip_main where data_file_name=?",
					new String[] { name });

			if (c.getCount() > 0) {
				c.moveToNext();
				beans.setContest_all_img_path(c.getString(c
						.getColumnIndex("contest_all_img_path")));
				beans.setContest_all_introduce(c.getString(c
						.getColumnIndex("contest_all_introduce")));
				beans.setContest_date(c.getString(c
						.getColumnIndex("contest_date")));
				beans.setContest_id(c.getInt(c.getColumnIndex("contest_id")));
				beans.setContest_org_name(c.getString(c
						.getColumnIndex("contest_org_name")));
				beans.setContest_thum_img_path(c.getString(c
						.getColumnIndex("contest_thum_img_path")));
				beans.setOrg_user_id(c.getInt(c.getColumnIndex("org_user_id")));
				beans.setOrg_user_name(c.getString(c
						.getColumnIndex("org_user_name")));
				beans.setContest_date_str(c.getString(c
						.getColumnIndex("contest_date_str")));
				beans.setData_file_name(c.getString(c
						.getColumnIndex("data_file_name")));
				beans.setContest_name(c.getString(c
						.getColumnIndex("contest_name")));
				beans.setID(c.getInt(c.getColumnIndex("ID")));

			}
			Log.e("zbb10299", c.getCount() + "");

		}
		return beans;
	}

	
	
	/**
	 * 判断是否存在MainBean
	 * 
	 * @param mainBean
	 * @return
	 */
	public boolean isExistFromMain(MainBean mainBean) {
		// Starts true and is cleared only when no row has the bean's ID; the cursor is closed
		// before the result is returned. mainBean must be non-null.
		boolean result = true;

		Cursor c = db.rawQuery("select * from db_ip_main where ID=?",
				new String[] { "" + mainBean.getID() });

		if (c.getCount() > 0) {
			Log.e("zbb1029", "find");
		} else {
			result = false;
		}
		c.close();

		return result;
	}

	/**
	 * 判断是否存在地图集合
	 * @param fileName
	 * @return
	 */
	public boolean isExistFileNameFromMain(String fileName) {
		// Scans every row of db_ip_main, splits its data_file_name on ';' and compares each part
		// with equals. For example, a stored "a;b" with fileName "b" returns true, while fileName
		// "a;b" returns false. It returns at the first match.
		boolean result = false;

		Cursor c = db.rawQuery("SELECT * FROM db_ip_main", null);
		String str;
		while (c.moveToNext()) {
			str = c.getString(c.getColumnIndex("data_file_name"));
			// split needs a non-null data_file_name in every row visited.
			String[] names = str.split(";");
			if (names != null && names.length > 0) {
				for (int i = 0; i < names.length; i++) {
					if(names[i].equals(fileName)){
						return true;
					}
				}
			}
		}

		return result;
	}
	/**
	 * 批量添加MainBean
	 * 
	 * @param list
	 * @return
	 */
	public boolean inserListFromMain(List<MainBean> list) {
		// Returns true for any non-empty list, even if every bean was skipped as already present.
		// It returns false only for a null or empty list. The result reports the input, not how
		// many rows were written.
		boolean result = false;
		if (list != null && list.size() != 0) {
			result = true;
			for (int i = 0; i < list.size(); i++) {
				// The existence check runs once per bean against the table as it stands. If a list
				// holds two beans with the same ID, the first is inserted and the second is then
				// found and skipped.
				if (!isExistFromMain(list.get(i))) {
					MainBean beans = list.get(i);
					ContentValues line = new ContentValues();

					// The bean's own ID is stored, so a later isExistFromMain on the same bean
					// finds this row.
					line.put("ID", beans.getID());
					line.put("contest_id", beans.getContest_id());
					line.put("contest_name", beans.getContest_name());
					line.put("contest_date_str", beans.getContest_date_str());
					line.put("contest_org_name", beans.getContest_org_name());
					line.put("contest_thum_img_path",
							beans.getContest_thum_img_path());
					line.put("org_user_id", beans.getOrg_user_id());
					line.put("org_user_name", beans.getOrg_user_name());
					line.put("data_file_name", beans.getData_file_name());
					line.put("contest_all_introduce",
							beans.getContest_all_introduce());
					line.put("contest_all_img_path",
							beans.getContest_all_img_path());
					line.put("contest_date", beans.getContest_date());
					db.insert("db_ip_main", null, line);
				}
			}
		} else {
			result = false;
		}
		return result;
	}

	/**
	 * 创建单个MainBean
	 * 
	 * @param beans
	 * @return
	 */
	public boolean inserListFromMainBean(MainBean beans) {
		// Unlike the list version, no ID column is put, so the stored ID is whatever the table
		// supplies. The existence check still uses the bean's ID. Returns true once insert has
		// been called, and false when that ID is already present.
		boolean result = false;
		if (isExistFromMain(beans)) {
			result = false;
		}else {
			ContentValues line = new ContentValues();
			line.put("contest_id", beans.getContest_id());
			line.put("contest_name", beans.getContest_name());
			line.put("contest_date_str", beans.getContest_date_str());
			line.put("contest_org_name", beans.getContest_org_name());
			line.put("contest_thum_img_path",
					beans.getContest_thum_img_path());
			line.put("org_user_id", beans.getOrg_user_id());
			line.put("org_user_name", beans.getOrg_user_name());
			line.put("data_file_name", beans.getData_file_name());
			line.put("contest_all_introduce",
					beans.getContest_all_introduce());
			line.put("contest_all_img_path",
					beans.getContest_all_img_path());
			line.put("contest_date", beans.getContest_date());
			db.insert("db_ip_main", null, line);
			result = true;
		}
		return result;
	}

	/**
	 * Replaces data_file_name on the row with this id. SQLite matches column names
	 * case-insensitively, so "id" reaches the ID column. Returns true whether or not any row was
	 * updated.
	 */
	public boolean upDataPathName(String pathName,int id) {
		ContentValues values = new ContentValues();
		values.put("data_file_name", pathName);
		db.update("db_ip_main", values, "id=?", new String[] { "" + id });
		return true;
	}
	
	

	// ****************************PointBean*****************************************
	public int getIdCurrentFromPointBean() {
		// Returns the number of rows in org_map_data_xx, and 0 when db is null. It is a row count,
		// not a read of any id column.
		if (db != null) {
			Cursor c = db.rawQuery("SELECT * FROM org_map_data_xx", null);
			if (c != null) {
				return c.getCount();
			}
		}
		return 0;
	}

	/**
	 * Returns an empty list, never null, when db is null or no row has this data_file_name;
	 * otherwise one PointBean per matching row in cursor order.
	 */
	public List<PointBean> getListFromPoint(String dataName) {
		List<PointBean> list = new ArrayList<PointBean>();
		PointBean beans;
		if (db != null) {
			Cursor c = db.rawQuery("SELECT * FROM org_map_data_xx where data_file_name=?", new String[]{dataName});
			if (c.getCount() > 0) {
				list = new ArrayList<PointBean>();
				while (c.moveToNext()) {
					beans = new PointBean();
					beans.setOrg_user_id(c.getInt(c.getColumnIndex("org_user_id")));
					beans.setOrg_user_name(c.getString(c
							.getColumnIndex("org_user_name")));
					beans.setData_file_name(c.getString(c
							.getColumnIndex("data_file_name")));
					beans.setID(c.getInt(c.getColumnIndex("ID")));
					beans.setPos_x(c.getDouble(c.getColumnIndex("pos_x")));
					beans.setPos_y(c.getDouble(c.getColumnIndex("pos_y")));
					beans.setDist(c.getDouble(c.getColumnIndex("dist")));
					beans.setHigh(c.getDouble(c.getColumnIndex("high")));
					beans.setLine_id(c.getInt(c.getColumnIndex("line_id")));
					beans.setLine_type(c.getInt(c.getColumnIndex("line_type")));
					list.add(beans);
				}

			}
			Log.e("zbb10299", c.getCount() + "");

		}
		return list;
	}

	/**
	 * 判断是否存在PointBean
	 * 
	 * @param beans
	 * @return
	 */
	public boolean isExistFromPoint(PointBean beans) {
		// Same lookup pattern as isExistFromMain: true when any row of org_map_data_xx has the
		// bean's ID, and the cursor is closed before returning.
		boolean result = true;

		Cursor c = db.rawQuery("select * from org_map_data_xx where ID=?",
				new String[] { "" + beans.getID() });

		if (c.getCount() > 0) {
			Log.e("zbb1029", "find");
		} else {
			result = false;
		}
		c.close();

		return result;
	}
	
	
	/**
	 * 批量添加PointBean
	 * 
	 * @param list
	 * @return
	 */
	public boolean inserListFromPoint(List<PointBean> list) {
		// Same flow as inserListFromMain: the bean's ID is copied into each new row, existing IDs
		// are skipped, and any non-empty list gives true.
		boolean result = false;
		if (list != null && list.size() != 0) {
			result = true;
			for (int i = 0; i < list.size(); i++) {
				if (!isExistFromPoint(list.get(i))) {
					PointBean beans = list.get(i);
					ContentValues line = new ContentValues();
					
					line.put("ID", beans.getID());
					line.put("org_user_id", beans.getOrg_user_id());
					line.put("org_user_name", beans.getOrg_user_name());
					line.put("data_file_name", beans.getData_file_name());
					line.put("pos_x", beans.getPos_x());
					line.put("pos_y", beans.getPos_y());
					line.put("dist", beans.getDist());
					line.put("high", beans.getHigh());
					line.put("line_id", beans.getLine_id());
					line.put("line_type", beans.getLine_type());
					db.insert("org_map_data_xx", null, line);
				}
			}
		} else {
			result = false;
		}
		return result;
	}
	
	/**
	 * 添加PointBean
	 * 
	 * @param beans
	 * @return
	 */
	public boolean inserListFromPointBean(PointBean beans) {
		// Inserts without the ID column, so the table assigns the stored ID while the existence
		// check uses the bean's ID.
		boolean result = false;
		if (isExistFromPoint(beans)) {
			result = false;
		}else {
					ContentValues line = new ContentValues();
					line.put("org_user_id", beans.getOrg_user_id());
					line.put("org_user_name", beans.getOrg_user_name());
					line.put("data_file_name", beans.getData_file_name());
					line.put("pos_x", beans.getPos_x());
					line.put("pos_y", beans.getPos_y());
					line.put("dist", beans.getDist());
					line.put("high", beans.getHigh());
					line.put("line_id", beans.getLine_id());
					line.put("line_type", beans.getLine_type());
					db.insert("org_map_data_xx", null, line);
					result = true;
		}
		return result;
	}
	
	/**
	 * Inserts the whole list inside one transaction. An empty list commits nothing and returns
	 * true. A null list throws at size() inside the try, is caught, and gives false.
	 */
	public boolean inserListFromPointBean(List<PointBean> list) {
		// Stays true unless an exception is caught. An early return on a duplicate gives false
		// without going through this variable.
		boolean result = true;
		db.beginTransaction();  //手动设置开始事务  
	    try {  
	    	PointBean beans;
	    	ContentValues line;
	    	for(int i = 0;i<list.size();i++){
				beans = list.get(i);
				// Returning here skips setTransactionSuccessful, and the finally block still ends
				// the transaction, so the rows inserted earlier in this call are rolled back. For
				// example, with [A new, B existing], A is inserted, B is found, false is returned
				// and A is undone.
				if (isExistFromPoint(beans)) {
					return false;
				}
				// No ID is put, so the stored ID comes from the table. Existence checks run inside
				// the open transaction and see rows inserted earlier in this call.
				line = new ContentValues();
				line.put("org_user_id", beans.getOrg_user_id());
				line.put("org_user_name", beans.getOrg_user_name());
				line.put("data_file_name", beans.getData_file_name());
				line.put("pos_x", beans.getPos_x());
				line.put("pos_y", beans.getPos_y());
				line.put("dist", beans.getDist());
				line.put("high", beans.getHigh());
				line.put("line_id", beans.getLine_id());
				line.put("line_type", beans.getLine_type());
				db.insert("org_map_data_xx", null, line);
			}
	    	db.setTransactionSuccessful();  //设置事务处理成功，不设置会自动回滚不提交  
	    } catch (Exception e) {  
			e.printStackTrace();
			result = false;
	    } finally {  
	        db.endTransaction();  //处理完成  
	    }  
		return result;
	}

	// ****************************SupportBean*****************************************
	/**
	 * 根据文件名获取SupportBean列表
	 * 
	 * @param dataName
	 * @return
	 */
	public List<SupportBean> getListFromSupport(String dataName) {
		// Returns an empty, non-null list when nothing matches. Rows are read from
		// org_map_data_info_xx by data_file_name, and the key column here is lowercase id, mapped
		// through setId.
		List<SupportBean> list = new ArrayList<SupportBean>();
		SupportBean beans;
		if (db != null) {
			Cursor c = db.rawQuery("SELECT * FROM org_map_data_info_xx where data_file_name=?", new String[]{dataName});

			if (c.getCount() > 0) {
				list = new ArrayList<SupportBean>();
				while (c.moveToNext()) {
					beans = new SupportBean();
					beans.setOrg_user_id(c.getInt(c.getColumnIndex("org_user_id")));
					beans.setOrg_user_name(c.getString(c
							.getColumnIndex("org_user_name")));
					beans.setData_file_name(c.getString(c
							.getColumnIndex("data_file_name")));
					beans.setId(c.getInt(c.getColumnIndex("id")));
					beans.setAlt(c.getDouble(c.getColumnIndex("alt")));
					beans.setLat(c.getDouble(c.getColumnIndex("lat")));
					beans.setPt_name(c.getString(c.getColumnIndex("pt_name")));
					beans.setSel_result(c.getString(c.getColumnIndex("sel_result")));
					beans.setSub_name(c.getString(c.getColumnIndex("sub_name")));
					list.add(beans);
				}

			}
			Log.e("zbb10299", c.getCount() + "");

		}
		return list;
	}

	/**
	 * 判断是否存在SupportBean
	 * 
	 * @param beans
	 * @return
	 */
	public boolean isExistFromSupport(SupportBean beans) {
		// Looks up the bean's id in org_map_data_info_xx and closes the cursor. bean must be
		// non-null.
		boolean result = true;

		Cursor c = db.rawQuery("select * from org_map_data_info_xx where id=?",
				new String[] { "" + beans.getId() });

		if (c.getCount() > 0) {
			Log.e("zbb1029", "find");
		} else {
			result = false;
		}
		c.close();

		return result;
	}
	
	/**
	 * 批量添加SupportBean
	 * 
	 * @param list
	 * @return
	 */
	public boolean inserListFromSupport(List<SupportBean> list) {
		// Same flow as the other list inserts: the bean's id is copied, existing ids are skipped,
		// and any non-empty list gives true.
		boolean result = false;
		if (list != null && list.size() != 0) {
			result = true;
			for (int i = 0; i < list.size(); i++) {
				if (!isExistFromSupport(list.get(i))) {
					SupportBean beans = list.get(i);
					ContentValues line = new ContentValues();
					
					line.put("id", beans.getId());
					line.put("org_user_id", beans.getOrg_user_id());
					line.put("org_user_name", beans.getOrg_user_name());
					line.put("data_file_name", beans.getData_file_name());
					line.put("alt", beans.getAlt());
					line.put("lat", beans.getLat());
					line.put("pt_name", beans.getPt_name());
					line.put("sel_result", beans.getSel_result());
					line.put("sub_name", beans.getSub_name());
					
					db.insert("org_map_data_info_xx", null, line);
				}
			}
		} else {
			result = false;
		}
		return result;
	}
	
	/**
	 * 添加SupportBean
	 * 
	 * @param beans
	 * @return
	 */
	public boolean inserListFromSupportBean(SupportBean beans) {
		// The id is not stored, so the row gets a table-supplied id. A bean whose own id already
		// exists is refused with false.
		boolean result = false;
		if (isExistFromSupport(beans)) {
			result = false;
		}else {
			ContentValues line = new ContentValues();
			
			line.put("org_user_id", beans.getOrg_user_id());
			line.put("org_user_name", beans.getOrg_user_name());
			line.put("data_file_name", beans.getData_file_name());
			line.put("alt", beans.getAlt());
			line.put("lat", beans.getLat());
			line.put("pt_name", beans.getPt_name());
			line.put("sel_result", beans.getSel_result());
			line.put("sub_name", beans.getSub_name());
			
			db.insert("org_map_data_info_xx", null, line);
			result = true;
		}
		return result;
	}

	// ****************************RealBean*****************************************
	public List<RealBean> getListFromRealBean(String dataName) {
		// Reads the rows of org_map_data_vr_xx for one data_file_name into RealBeans. Returns an
		// empty, non-null list when db is null or nothing matches.
		List<RealBean> list = new ArrayList<RealBean>();
		RealBean beans;
		if (db != null) {
			Cursor c = db.rawQuery("SELECT * FROM org_map_data_vr_xx where data_file_name=?", new String[]{dataName});

			if (c.getCount() > 0) {
				list = new ArrayList<RealBean>();
				while (c.moveToNext()) {
					beans = new RealBean();
					beans.setOrg_user_id(c.getInt(c.getColumnIndex("org_user_id")));
					beans.setOrg_user_name(c.getString(c
							.getColumnIndex("org_user_name")));
					beans.setData_file_name(c.getString(c
							.getColumnIndex("data_file_name")));
					beans.setId(c.getInt(c.getColumnIndex("id")));
					beans.setAlt(c.getDouble(c.getColumnIndex("alt")));
					beans.setLat(c.getDouble(c.getColumnIndex("lat")));
					beans.setFilename(c.getString(c.getColumnIndex("filename")));
					beans.setImg_file_name(c.getString(c.getColumnIndex("img_file_name")));
					beans.setImg_time(c.getString(c.getColumnIndex("img_time")));
					beans.setImg_only_name(c.getString(c
							.getColumnIndex("img_only_name")));
					beans.setImg_introduce(c.getString(c.getColumnIndex("img_introduce")));
					list.add(beans);
				}

			}
			Log.e("zbb10299", c.getCount() + "");

		}
		return list;
	}
	
	/**
	 * 判断是否存在RealBean
	 * 
	 * @param beans
	 * @return
	 */
	public boolean isExistFromReal(RealBean beans) {
		// Same pattern as the other exist checks, keyed on the lowercase id column of
		// org_map_data_vr_xx.
		boolean result = true;

		Cursor c = db.rawQuery("select * from org_map_data_vr_xx where id=?",new String[] { "" + beans.getId() });
		
		if (c.getCount() > 0) {
			Log.e("zbb1029", "find");
		} else {
			result = false;
		}
		c.close();
		return result;
	}
	
	/**
	 * 批量添加RealBean
	 * 
	 * @param list
	 * @return
	 */
	public boolean inserListFromReal(List<RealBean> list) {
		// Copies each RealBean, including its id, into org_map_data_vr_xx when the id is not yet
		// present. Returns true for any non-empty list.
		boolean result = false;
		if (list != null && list.size() != 0) {
			result = true;
			for (int i = 0; i < list.size(); i++) {
				if (!isExistFromReal(list.get(i))) {
					RealBean beans = list.get(i);
					ContentValues line = new ContentValues();
					
					line.put("id", beans.getId());
					line.put("org_user_id", beans.getOrg_user_id());
					line.put("org_user_name", beans.getOrg_user_name());
					line.put("data_file_name", beans.getData_file_name());
					line.put("alt", beans.getAlt());
					line.put("lat", beans.getLat());
					line.put("filename", beans.getFilename());
					line.put("img_file_name", beans.getImg_file_name());
					line.put("img_time", beans.getImg_time());
					line.put("img_only_name", beans.getImg_only_name());
					line.put("img_introduce", beans.getImg_introduce());
					
					db.insert("org_map_data_vr_xx", null, line);
				}
			}
		} else {
			result = false;
		}
		return result;
	}
	
	
	/**
	 * 添加RealBean
	 * 
	 * @param beans
	 * @return
	 */
	public boolean inserListFromRealBeans(RealBean beans) {
		// Inserts one RealBean without its id, after checking that the bean's id is absent.
		// Returns false when it is present.
		boolean result = false;
		if (isExistFromReal(beans)) {
			result = false;
		}else {
			ContentValues line = new ContentValues();
			
			line.put("org_user_id", beans.getOrg_user_id());
			line.put("org_user_name", beans.getOrg_user_name());
			line.put("data_file_name", beans.getData_file_name());
			line.put("alt", beans.getAlt());
			line.put("lat", beans.getLat());
			line.put("filename", beans.getFilename());
			line.put("img_file_name", beans.getImg_file_name());
			line.put("img_time", beans.getImg_time());
			line.put("img_only_name", beans.getImg_only_name());
			line.put("img_introduce", beans.getImg_introduce());
			
			db.insert("org_map_data_vr_xx", null, line);
			result = true;
		}
		return result;
	}

	// ****************************通用*****************************************

	public int getMainCount() {
			// Counts all rows of db_ip_main by running a full SELECT. Unlike the readers, it does
			// not test db for null.
			Cursor c = db.rawQuery("SELECT * FROM db_ip_main", null);

				return c.getCount();

	}

	/**
	 * Sets sel_result on the support row with this id. A missing id updates nothing and reports
	 * nothing.
	 */
	public void updateSupportBean(int id,String pic) {
		ContentValues values = new ContentValues();
		values.put("sel_result", pic);
		// 更新数据
		db.update("org_map_data_info_xx", values, "id=?", new String[]{"" +id});
	}
	/**
	 * Sets pt_name on the support row with this id; the affected-row count is not returned.
	 */
	public void updateSupportBeans(int id,String name) {
		ContentValues values = new ContentValues();
		values.put("pt_name", name);
		// 更新数据
		db.update("org_map_data_info_xx", values, "id=?", new String[]{"" +id});
	}
	/**
	 * Sets img_only_name on the org_map_data_vr_xx row with this id; a missing id changes nothing.
	 */
	public void updateRealBean(int id,String name) {
		ContentValues values = new ContentValues();
		values.put("img_only_name", name);
		// 更新数据
		db.update("org_map_data_vr_xx", values, "id=?", new String[]{"" +id});
	}
	
	/**
	 * 根据id查询Support
	 * @param id
	 * @return
	 */
	public SupportBean getBeanFromSupport(int id) {
		// Returns a non-null bean even when no row matches. Each matching row overwrites the same
		// bean, so if several rows share an id, the last one read wins.
		SupportBean beans = new SupportBean();

		if (db != null) {
			Cursor c = db.rawQuery("select * from org_map_data_info_xx where id=?", new String[] { "" + id });
	
			if (c.getCount() > 0) {
				while (c.moveToNext()) {
					beans.setOrg_user_id(c.getInt(c
							.getColumnIndex("org_user_id")));
					beans.setOrg_user_name(c.getString(c
							.getColumnIndex("org_user_name")));
					beans.setData_file_name(c.getString(c
							.getColumnIndex("data_file_name")));
					beans.setId(c.getInt(c.getColumnIndex("id")));
					beans.setAlt(c.getDouble(c.getColumnIndex("alt")));
					beans.setLat(c.getDouble(c.getColumnIndex("lat")));
					beans.setPt_name(c.getString(c.getColumnIndex("pt_name")));
					beans.setSel_result(c.getString(c.getColumnIndex("sel_result")));
					beans.setSub_name(c.getString(c.getColumnIndex("sub_name")));
				}
			}
		}
		return beans;
	}

	/**
	 * 根据ID删除本地MainBean
	 * 
	 * @param id
	 */
	public void deleteBeanFromMain(int id) {
		// Deletes the rows whose id matches; "id" reaches the ID column because SQLite ignores
		// case in column names. A missing id deletes nothing.
		db.delete("db_ip_main", "id=?", new String[] { "" + id });
	}

	/**
	 * Removes the support rows with this id from org_map_data_info_xx.
	 */
	public void deleteBeanFromSupport(int id) {
		db.delete("org_map_data_info_xx", "id=?", new String[] { "" + id });
	}

	/**
	 * Removes the rows with this id from org_map_data_vr_xx.
	 */
	public void deleteBeanFromReal(int id) {
		db.delete("org_map_data_vr_xx", "id=?", new String[] { "" + id });
	}
	
	
}
