package com.qc.wintrax.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of the greenDAO schema: the LINE_NAME, MAP_INFO, MARKER_INFO and MAP_ADDRESS tables.
 */
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    /** Creates the tables of all DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        LineNameDao.createTable(db, ifNotExists);
        MapInfoDao.createTable(db, ifNotExists);
        MarkerInfoDao.createTable(db, ifNotExists);
        MapAddressDao.createTable(db, ifNotExists);
    }

    /** Drops the tables of all DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        LineNameDao.dropTable(db, ifExists);
        MapInfoDao.dropTable(db, ifExists);
        MarkerInfoDao.dropTable(db, ifExists);
        MapAddressDao.dropTable(db, ifExists);
    }

    /**
     * Opens the database at SCHEMA_VERSION and creates all tables in a new one; subclasses say
     * what an upgrade does.
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            createAllTables(db, false);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(LineNameDao.class);
        registerDaoClass(MapInfoDao.class);
        registerDaoClass(MarkerInfoDao.class);
        registerDaoClass(MapAddressDao.class);
    }

    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
}
