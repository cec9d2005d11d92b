/*
 * Maps MapAddress entities to the MAP_ADDRESS table for greenDAO. DaoMaster calls createTable and
 * dropTable, and the AbstractDao base calls bindValues to write a row and readEntity or readKey to
 * read one. The column order is fixed by the Properties ordinals: address, latitude, longitude,
 * and then the _id key last. The bind indexes 1 to 4 and the cursor offsets 0 to 3 must follow
 * that same order.
 */
package com.qc.wintrax.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import greendao.MapAddress;

public class MapAddressDao extends AbstractDao<MapAddress, Long> {

    public static final String TABLENAME = "MAP_ADDRESS";

    public static class Properties {
        public final static Property Map_address = new Property(0, String.class, "map_address", false, "MAP_ADDRESS");
        public final static Property Map_latitude = new Property(1, Double.class, "map_latitude", false, "MAP_LATITUDE");
        public final static Property Map_longitude = new Property(2, Double.class, "map_longitude", false, "MAP_LONGITUDE");
        /**
         * Id is the primary key, but it sits at ordinal 3, which is why every key read uses offset
         * + 3.
         */
        public final static Property Id = new Property(3, Long.class, "id", true, "_id");
    }


    public MapAddressDao(DaoConfig config) {
        super(config);
    }

    public MapAddressDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists, as HBDevOpenHelper's upgrade passes it, an existing table and its rows
        // are left as they are.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // An INTEGER PRIMARY KEY column is SQLite's rowid alias, so an insert with no id gets the
        // new rowid as its key.
        db.execSQL("CREATE TABLE " + constraint + "\"MAP_ADDRESS\" (" +
                "\"MAP_ADDRESS\" TEXT," +
                "\"MAP_LATITUDE\" REAL," +
                "\"MAP_LONGITUDE\" REAL," +
                "\"_id\" INTEGER PRIMARY KEY );");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MAP_ADDRESS\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, MapAddress entity) {
        // The statement is reused, so bindings are cleared first. A null field is then left
        // unbound and stored as NULL, not as the previous entity's value.
        stmt.clearBindings();

        String map_address = entity.getMap_address();
        if (map_address != null) {
            stmt.bindString(1, map_address);
        }

        Double map_latitude = entity.getMap_latitude();
        if (map_latitude != null) {
            stmt.bindDouble(2, map_latitude);
        }

        Double map_longitude = entity.getMap_longitude();
        if (map_longitude != null) {
            stmt.bindDouble(3, map_longitude);
        }

        Long id = entity.getId();
        if (id != null) {
            // A null id stays unbound, so SQLite picks the key, and updateKeyAfterInsert copies it
            // back into the entity.
            stmt.bindLong(4, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets the row start partway through the cursor's columns; the key is the
        // fourth column after it.
        return cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3);
    }

    @Override
    public MapAddress readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull, so a NULL latitude or longitude becomes a null
        // Double rather than 0.0.
        MapAddress entity = new MapAddress(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getDouble(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3)
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MapAddress entity, int offset) {
        // Same reads as above, written into an entity the caller passes in instead of a new one.
        entity.setMap_address(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setMap_latitude(cursor.isNull(offset + 1) ? null : cursor.getDouble(offset + 1));
        entity.setMap_longitude(cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2));
        entity.setId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
    }

    @Override
    protected Long updateKeyAfterInsert(MapAddress entity, long rowId) {
        // rowId is what SQLite returned for the insert; since _id is the rowid alias, it is also
        // the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MapAddress entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // True lets greenDAO update rows of this table in place by their key.
        return true;
    }
}
