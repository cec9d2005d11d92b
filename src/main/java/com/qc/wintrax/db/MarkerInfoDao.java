/*
 * Maps MarkerInfo entities to rows of the MARKER_INFO table and back for greenDAO's AbstractDao:
 * createTable and dropTable manage the schema, bindValues writes an entity into a prepared
 * statement, and readEntity and readKey rebuild it from a cursor. All of these rely on one column
 * order: Properties ordinals 0 to 4, the CREATE TABLE column order, bind indexes 1 to 5 (ordinal
 * plus one) and cursor offsets +0 to +4. Adding or reordering a column means changing every one of
 * them. The key column _id comes last, not first.
 */
package com.qc.wintrax.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import greendao.MarkerInfo;

/**
 * DAO for table "MARKER_INFO".
*/
public class MarkerInfoDao extends AbstractDao<MarkerInfo, Long> {

    public static final String TABLENAME = "MARKER_INFO";

    /**
     * Properties of entity MarkerInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Property arguments are ordinal, Java type, field name, primary-key flag and column name;
         * only Id passes true for the key flag.
         */
        public final static Property Marker_titleName = new Property(0, String.class, "marker_titleName", false, "MARKER_TITLE_NAME");
        public final static Property Marker_latitude = new Property(1, Double.class, "marker_latitude", false, "MARKER_LATITUDE");
        public final static Property Marker_longitude = new Property(2, Double.class, "marker_longitude", false, "MARKER_LONGITUDE");
        public final static Property Line_id = new Property(3, Long.class, "line_id", false, "LINE_ID");
        /**
         * Id has ordinal 4, which is why readKey and readEntity read the key at offset + 4.
         */
        public final static Property Id = new Property(4, Long.class, "id", true, "_id");
    };


    public MarkerInfoDao(DaoConfig config) {
        super(config);
    }
    
    public MarkerInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists the statement gains "IF NOT EXISTS ", so calling createTable on a
        // database that already has the table does nothing instead of throwing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" INTEGER PRIMARY KEY makes the column SQLite's rowid alias, so inserting a row with
        // a NULL id lets SQLite assign the key.
        db.execSQL("CREATE TABLE " + constraint + "\"MARKER_INFO\" (" + //
                "\"MARKER_TITLE_NAME\" TEXT," + // 0: marker_titleName
                "\"MARKER_LATITUDE\" REAL," + // 1: marker_latitude
                "\"MARKER_LONGITUDE\" REAL," + // 2: marker_longitude
                "\"LINE_ID\" INTEGER," + // 3: line_id
                "\"_id\" INTEGER PRIMARY KEY );"); // 4: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MARKER_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, MarkerInfo entity) {
        // The statement is reused across entities, so bindings are cleared first; a null field
        // then stays NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        String marker_titleName = entity.getMarker_titleName();
        if (marker_titleName != null) {
            // SQLite bind indexes start at 1, one above the Property ordinal, so marker_titleName
            // (ordinal 0) binds at 1.
            stmt.bindString(1, marker_titleName);
        }
 
        Double marker_latitude = entity.getMarker_latitude();
        if (marker_latitude != null) {
            stmt.bindDouble(2, marker_latitude);
        }
 
        Double marker_longitude = entity.getMarker_longitude();
        if (marker_longitude != null) {
            stmt.bindDouble(3, marker_longitude);
        }
 
        Long line_id = entity.getLine_id();
        if (line_id != null) {
            stmt.bindLong(4, line_id);
        }
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves slot 5 NULL, which lets SQLite pick the rowid; updateKeyAfterInsert
            // then copies that rowid back.
            stmt.bindLong(5, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key column gives null rather than 0, because Cursor.getLong would return 0 for
        // NULL.
        return cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4);
    }    

    /** @inheritdoc */
    @Override
    public MarkerInfo readEntity(Cursor cursor, int offset) {
        // Boxed types let NULL columns come back as null. The offset allows the cursor to hold
        // other columns before these five.
        MarkerInfo entity = new MarkerInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // marker_titleName
            cursor.isNull(offset + 1) ? null : cursor.getDouble(offset + 1), // marker_latitude
            cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2), // marker_longitude
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // line_id
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4) // id
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MarkerInfo entity, int offset) {
        // Every field is overwritten, including with null for NULL columns, so nothing from the
        // entity's earlier state survives.
        entity.setMarker_titleName(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setMarker_latitude(cursor.isNull(offset + 1) ? null : cursor.getDouble(offset + 1));
        entity.setMarker_longitude(cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2));
        entity.setLine_id(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(MarkerInfo entity, long rowId) {
        // Stores the rowid SQLite assigned as the entity's id, so later updates and deletes on
        // this entity address the right row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(MarkerInfo entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets AbstractDao run update calls for this entity type.
        return true;
    }
    
}
