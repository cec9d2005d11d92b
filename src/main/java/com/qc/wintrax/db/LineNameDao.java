/*
 * Maps LineName entities to the LINE_NAME table for greenDAO. createTable and dropTable manage the
 * schema, bindValues copies an entity into an insert or update statement, and readKey and
 * readEntity turn a cursor row back into a key or an entity. Column positions are shared by the
 * Properties ordinals, the CREATE TABLE order, the bind indexes and the cursor offsets, so any
 * column change must be made in all four places together.
 */
package com.qc.wintrax.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import greendao.LineName;

public class LineNameDao extends AbstractDao<LineName, Long> {

    public static final String TABLENAME = "LINE_NAME";

    public static class Properties {
        public final static Property Map_title = new Property(0, String.class, "map_title", false, "MAP_TITLE");
        public final static Property Map_distance = new Property(1, String.class, "map_distance", false, "MAP_DISTANCE");
        public final static Property Map_totalTime = new Property(2, String.class, "map_totalTime", false, "MAP_TOTAL_TIME");
        /**
         * The key is the last column, at ordinal 3. That is why readKey and readEntity read it at
         * offset + 3 and bindValues binds it at index 4, since statement indexes start at 1.
         */
        public final static Property Id = new Property(3, Long.class, "id", true, "_id");
    }


    public LineNameDao(DaoConfig config) {
        super(config);
    }
    
    public LineNameDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is declared INTEGER PRIMARY KEY, so SQLite uses it as the row id and assigns one
        // when an insert leaves it NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"LINE_NAME\" (" +
                "\"MAP_TITLE\" TEXT," +
                "\"MAP_DISTANCE\" TEXT," +
                "\"MAP_TOTAL_TIME\" TEXT," +
                "\"_id\" INTEGER PRIMARY KEY );");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LINE_NAME\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, LineName entity) {
        // Clearing first matters because the statement may be reused. A field that is null on this
        // entity is skipped below, and it must stay NULL rather than keep the previous entity's
        // value.
        stmt.clearBindings();
 
        String map_title = entity.getMap_title();
        if (map_title != null) {
            stmt.bindString(1, map_title);
        }
 
        String map_distance = entity.getMap_distance();
        if (map_distance != null) {
            stmt.bindString(2, map_distance);
        }
 
        String map_totalTime = entity.getMap_totalTime();
        if (map_totalTime != null) {
            stmt.bindString(3, map_totalTime);
        }
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(4, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3);
    }    
    
    @Override
    public LineName readEntity(Cursor cursor, int offset) {
        LineName entity = new LineName(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3)
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, LineName entity, int offset) {
        // Fills an existing entity in place rather than creating one, setting each field from the
        // same offsets that the constructor-based readEntity above uses.
        entity.setMap_title(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setMap_distance(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMap_totalTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
     }
    
    @Override
    protected Long updateKeyAfterInsert(LineName entity, long rowId) {
        // Copies the row id the database assigned into the entity, so a later update or delete can
        // find the entity by its key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(LineName entity) {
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
