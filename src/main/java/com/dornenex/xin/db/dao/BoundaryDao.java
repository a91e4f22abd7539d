/*
 * Maps Boundary entities to and from rows of the BOUNDARY table through greenDAO's AbstractDao,
 * keyed by a Long id. The Properties class fixes each field's ordinal and column name. createTable
 * lays the columns out in that same order, both bindValues overloads write fields into statement
 * slots at ordinal plus one, and both readEntity overloads read cursor columns at offset plus
 * ordinal. After an insert, updateKeyAfterInsert copies the new row id into the entity, so getKey
 * and hasKey then report it. Adding or moving a field means changing the ordinals, the CREATE
 * statement, both binders and both readers together.
 */
package com.dornenex.xin.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dornenex.xin.db.bean.Boundary;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import unnamed.DaoSession;

/**
 * DAO for table "BOUNDARY".
*/
public class BoundaryDao extends AbstractDao<Boundary, Long> {

    /**
     * The same table name is hardcoded in quotes in createTable and dropTable, so changing it here
     * alone would not rename the table.
     */
    public static final String TABLENAME = "BOUNDARY";

    /**
     * Properties of entity Boundary.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the only property flagged as primary key, and it maps to "_id" rather than an
         * upper-case name; its ordinal 0 is the cursor offset that readKey uses.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Properties of primitive int and double type map to NOT NULL columns, so the readers take
         * them with no null check, while the String properties map to nullable columns.
         */
        public final static Property Flag = new Property(1, int.class, "flag", false, "FLAG");
        /**
         * INFO_ID is declared UNIQUE in createTable, so inserting a second row with the same
         * non-null infoId fails; SQLite still accepts several rows whose INFO_ID is NULL.
         */
        public final static Property InfoId = new Property(2, String.class, "infoId", false, "INFO_ID");
        public final static Property Uid = new Property(3, String.class, "uid", false, "UID");
        public final static Property Type = new Property(4, int.class, "type", false, "TYPE");
        public final static Property Neck = new Property(5, double.class, "neck", false, "NECK");
        public final static Property Shoulder = new Property(6, double.class, "shoulder", false, "SHOULDER");
        public final static Property Bust = new Property(7, double.class, "bust", false, "BUST");
        public final static Property ArmLeft = new Property(8, double.class, "armLeft", false, "ARM_LEFT");
        public final static Property ArmRight = new Property(9, double.class, "armRight", false, "ARM_RIGHT");
        public final static Property Waist = new Property(10, double.class, "waist", false, "WAIST");
        public final static Property Hipline = new Property(11, double.class, "hipline", false, "HIPLINE");
        public final static Property ThighLeft = new Property(12, double.class, "thighLeft", false, "THIGH_LEFT");
        public final static Property ThighRight = new Property(13, double.class, "thighRight", false, "THIGH_RIGHT");
        public final static Property ShankLeft = new Property(14, double.class, "shankLeft", false, "SHANK_LEFT");
        public final static Property ShankRight = new Property(15, double.class, "shankRight", false, "SHANK_RIGHT");
        /**
         * Ordinal 16 is the last one, so the readers use 17 columns, from offset through offset +
         * 16.
         */
        public final static Property Timestamp = new Property(16, String.class, "timestamp", false, "TIMESTAMP");
    }


    public BoundaryDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session variant passes the owning DaoSession on to the base class, along with the
     * config.
     */
    public BoundaryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing when the table already exists; with
        // false, a second call fails because the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here must match the Properties ordinals, because bindValues and
        // readEntity address columns by position. AUTOINCREMENT means SQLite never reuses the id
        // of a deleted row.
        db.execSQL("CREATE TABLE " + constraint + "\"BOUNDARY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"FLAG\" INTEGER NOT NULL ," + // 1: flag
                "\"INFO_ID\" TEXT UNIQUE ," + // 2: infoId
                "\"UID\" TEXT," + // 3: uid
                "\"TYPE\" INTEGER NOT NULL ," + // 4: type
                "\"NECK\" REAL NOT NULL ," + // 5: neck
                "\"SHOULDER\" REAL NOT NULL ," + // 6: shoulder
                "\"BUST\" REAL NOT NULL ," + // 7: bust
                "\"ARM_LEFT\" REAL NOT NULL ," + // 8: armLeft
                "\"ARM_RIGHT\" REAL NOT NULL ," + // 9: armRight
                "\"WAIST\" REAL NOT NULL ," + // 10: waist
                "\"HIPLINE\" REAL NOT NULL ," + // 11: hipline
                "\"THIGH_LEFT\" REAL NOT NULL ," + // 12: thighLeft
                "\"THIGH_RIGHT\" REAL NOT NULL ," + // 13: thighRight
                "\"SHANK_LEFT\" REAL NOT NULL ," + // 14: shankLeft
                "\"SHANK_RIGHT\" REAL NOT NULL ," + // 15: shankRight
                "\"TIMESTAMP\" TEXT);"); // 16: timestamp
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, the statement fails when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BOUNDARY\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, Boundary entity) {
        // Every slot is reset to NULL first because the statement is reused across entities;
        // without this, a null field would keep the previous entity's bound value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves slot 1 NULL, so on insert SQLite assigns the id itself: if the largest
        // id ever used is 4, the new row gets 5.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Slots are one-based, so a property with ordinal n binds at slot n + 1: Flag (ordinal 1)
        // goes to slot 2, and ShankRight (ordinal 15) goes to slot 16.
        stmt.bindLong(2, entity.getFlag());
 
        String infoId = entity.getInfoId();
        if (infoId != null) {
            stmt.bindString(3, infoId);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(4, uid);
        }
        // Primitive fields are bound every time, so a measurement left unset is stored as 0.0,
        // never as NULL.
        stmt.bindLong(5, entity.getType());
        stmt.bindDouble(6, entity.getNeck());
        stmt.bindDouble(7, entity.getShoulder());
        stmt.bindDouble(8, entity.getBust());
        stmt.bindDouble(9, entity.getArmLeft());
        stmt.bindDouble(10, entity.getArmRight());
        stmt.bindDouble(11, entity.getWaist());
        stmt.bindDouble(12, entity.getHipline());
        stmt.bindDouble(13, entity.getThighLeft());
        stmt.bindDouble(14, entity.getThighRight());
        stmt.bindDouble(15, entity.getShankLeft());
        stmt.bindDouble(16, entity.getShankRight());
 
        // A null timestamp is skipped and stays NULL because of the earlier clearBindings.
        String timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.bindString(17, timestamp);
        }
    }

    /**
     * This overload repeats the DatabaseStatement binding for Android's raw SQLiteStatement, and
     * its slot numbers must stay in step with the other overload.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, Boundary entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getFlag());
 
        String infoId = entity.getInfoId();
        if (infoId != null) {
            stmt.bindString(3, infoId);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(4, uid);
        }
        stmt.bindLong(5, entity.getType());
        stmt.bindDouble(6, entity.getNeck());
        stmt.bindDouble(7, entity.getShoulder());
        stmt.bindDouble(8, entity.getBust());
        stmt.bindDouble(9, entity.getArmLeft());
        stmt.bindDouble(10, entity.getArmRight());
        stmt.bindDouble(11, entity.getWaist());
        stmt.bindDouble(12, entity.getHipline());
        stmt.bindDouble(13, entity.getThighLeft());
        stmt.bindDouble(14, entity.getThighRight());
        stmt.bindDouble(15, entity.getShankLeft());
        stmt.bindDouble(16, entity.getShankRight());
 
        String timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.bindString(17, timestamp);
        }
    }

    /**
     * offset is the cursor index of this entity's first column, so the key is read at offset + 0;
     * a NULL column yields a null key instead of 0.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Boundary readEntity(Cursor cursor, int offset) {
        // The arguments must follow the parameter order of Boundary's all-field constructor. For
        // example, with offset 3, waist (ordinal 10) is read from column 13.
        Boundary entity = new Boundary(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // flag
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // infoId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // uid
            cursor.getInt(offset + 4), // type
            cursor.getDouble(offset + 5), // neck
            cursor.getDouble(offset + 6), // shoulder
            cursor.getDouble(offset + 7), // bust
            cursor.getDouble(offset + 8), // armLeft
            cursor.getDouble(offset + 9), // armRight
            cursor.getDouble(offset + 10), // waist
            cursor.getDouble(offset + 11), // hipline
            cursor.getDouble(offset + 12), // thighLeft
            cursor.getDouble(offset + 13), // thighRight
            cursor.getDouble(offset + 14), // shankLeft
            cursor.getDouble(offset + 15), // shankRight
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16) // timestamp
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Boundary entity, int offset) {
        // This overload fills an existing entity in place instead of allocating a new one, setting
        // all 17 fields from the same columns the constructor path reads.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFlag(cursor.getInt(offset + 1));
        entity.setInfoId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setType(cursor.getInt(offset + 4));
        entity.setNeck(cursor.getDouble(offset + 5));
        entity.setShoulder(cursor.getDouble(offset + 6));
        entity.setBust(cursor.getDouble(offset + 7));
        entity.setArmLeft(cursor.getDouble(offset + 8));
        entity.setArmRight(cursor.getDouble(offset + 9));
        entity.setWaist(cursor.getDouble(offset + 10));
        entity.setHipline(cursor.getDouble(offset + 11));
        entity.setThighLeft(cursor.getDouble(offset + 12));
        entity.setThighRight(cursor.getDouble(offset + 13));
        entity.setShankLeft(cursor.getDouble(offset + 14));
        entity.setShankRight(cursor.getDouble(offset + 15));
        entity.setTimestamp(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
     }
    
    @Override
    public final Long updateKeyAfterInsert(Boundary entity, long rowId) {
        // rowId is the id SQLite gave the inserted row. Storing it makes the entity keyed, so
        // later update or delete calls can find its row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Boundary entity) {
        // A null entity yields a null key here rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Boundary entity) {
        // Unlike getKey, this method dereferences the entity, so the entity passed in must not be
        // null.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Returning true tells the base class that Boundary rows may be changed through update
        // calls.
        return true;
    }
    
}
