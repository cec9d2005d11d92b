/*
 * Maps MapInfo entities to the MAP_INFO table for greenDAO, with the same structure as
 * LineNameDao. The static methods manage the schema, bindValues writes an entity into a statement,
 * and readKey and readEntity read a cursor row back. Seven columns are used with the key last, and
 * their positions must agree across Properties, createTable, bindValues and both readEntity
 * methods.
 */
package com.qc.wintrax.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import greendao.MapInfo;

public class MapInfoDao extends AbstractDao<MapInfo, Long> {

    public static final String TABLENAME = "MAP_INFO";

    public static class Properties {
        public final static Property Map_title = new Property(0, String.class, "map_title", false, "MAP_TITLE");
        public final static Property Map_latitude = new Property(1, Double.class, "map_latitude", false, "MAP_LATITUDE");
        public final static Property Map_longitude = new Property(2, Double.class, "map_longitude", false, "MAP_LONGITUDE");
        public final static Property Map_imgUrl = new Property(3, String.class, "map_imgUrl", false, "MAP_IMG_URL");
        /**
         * Line_id sits between the image URL and the altitude, so altitude is ordinal 5 and the
         * key is ordinal 6. Code that reads this table by position must follow this order, not the
         * grouping of the coordinate fields.
         */
        public final static Property Line_id = new Property(4, Long.class, "line_id", false, "LINE_ID");
        public final static Property Map_altitude = new Property(5, Double.class, "map_altitude", false, "MAP_ALTITUDE");
        public final static Property Id = new Property(6, Long.class, "id", true, "_id");
    }


    public MapInfoDao(DaoConfig config) {
        super(config);
    }
    
    public MapInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // LINE_ID is a plain INTEGER column with no foreign key declared, so the database itself
        // does not check that its value matches a row in any other table.
        db.execSQL("CREATE TABLE " + constraint + "\"MAP_INFO\" (" +
                "\"MAP_TITLE\" TEXT," +
                "\"MAP_LATITUDE\" REAL," +
                "\"MAP_LONGITUDE\" REAL," +
                "\"MAP_IMG_URL\" TEXT," +
                "\"LINE_ID\" INTEGER," +
                "\"MAP_ALTITUDE\" REAL," +
                "\"_id\" INTEGER PRIMARY KEY );");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MAP_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, MapInfo entity) {
        // The statement can be reused across entities, so the bindings are cleared before any
        // index is set. Without this, a null latitude would keep the previous entity's value
        // instead of becoming NULL.
        stmt.clearBindings();
 
        String map_title = entity.getMap_title();
        if (map_title != null) {
            stmt.bindString(1, map_title);
        }
 
        // The numeric fields are boxed Double and Long, so a missing value stays null and is
        // stored as NULL rather than written as 0.
        Double map_latitude = entity.getMap_latitude();
        if (map_latitude != null) {
            stmt.bindDouble(2, map_latitude);
        }
 
        Double map_longitude = entity.getMap_longitude();
        if (map_longitude != null) {
            stmt.bindDouble(3, map_longitude);
        }
 
        String map_imgUrl = entity.getMap_imgUrl();
        if (map_imgUrl != null) {
            stmt.bindString(4, map_imgUrl);
        }
 
        Long line_id = entity.getLine_id();
        if (line_id != null) {
            stmt.bindLong(5, line_id);
        }
 
        Double map_altitude = entity.getMap_altitude();
        if (map_altitude != null) {
            stmt.bindDouble(6, map_altitude);
        }
 
        Long id = entity.getId();
        if (id != null) {
            // Index 7 is ordinal 6 plus one, because statement indexes start at 1 while cursor
            // offsets start at 0.
            stmt.bindLong(7, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // With offset 0 the key is read from column 6. A non-zero offset shifts every read by the
        // same amount, for rows where these columns do not start at index 0.
        return cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6);
    }    
    
    @Override
    public MapInfo readEntity(Cursor cursor, int offset) {
        MapInfo entity = new MapInfo(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getDouble(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4),
            cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5),
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6)
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, MapInfo entity, int offset) {
        entity.setMap_title(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setMap_latitude(cursor.isNull(offset + 1) ? null : cursor.getDouble(offset + 1));
        entity.setMap_longitude(cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2));
        entity.setMap_imgUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLine_id(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setMap_altitude(cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5));
        entity.setId(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
     }
    
    @Override
    protected Long updateKeyAfterInsert(MapInfo entity, long rowId) {
        // After an insert, the row id that SQLite chose is written into the entity and returned,
        // so an entity inserted with a null id comes back holding its assigned key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(MapInfo entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
