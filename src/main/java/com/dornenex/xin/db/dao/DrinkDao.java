/*
 * Maps Drink objects to rows of the DRINK SQLite table for greenDAO, following the same pattern as
 * the device history DAO. One shared column order links Properties ordinals, createTable columns,
 * bind positions (ordinal + 1) and cursor columns (offset + ordinal). The id and String fields are
 * null-checked when written and read, while cupNum, updateTime and flag are primitives kept in NOT
 * NULL columns. New rows get their id from SQLite and receive it back through
 * updateKeyAfterInsert.
 */
package com.dornenex.xin.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dornenex.xin.db.bean.Drink;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import unnamed.DaoSession;

public class DrinkDao extends AbstractDao<Drink, Long> {

    public static final String TABLENAME = "DRINK";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Declared UNIQUE, so inserting a second row with the same non-null drinkId fails, while
         * rows with a null drinkId do not conflict.
         */
        public final static Property DrinkId = new Property(1, String.class, "drinkId", false, "DRINK_ID");
        public final static Property Uid = new Property(2, String.class, "uid", false, "UID");
        public final static Property CupNum = new Property(3, int.class, "cupNum", false, "CUP_NUM");
        public final static Property DrinkTime = new Property(4, String.class, "drinkTime", false, "DRINK_TIME");
        public final static Property UpdateTime = new Property(5, long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property Flag = new Property(6, int.class, "flag", false, "FLAG");
    }


    public DrinkDao(DaoConfig config) {
        super(config);
    }
    
    public DrinkDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, a repeated call is a no-op rather than an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT on _id keeps SQLite from reusing the ids of deleted rows; the three
        // primitive fields map to NOT NULL INTEGER columns.
        db.execSQL("CREATE TABLE " + constraint + "\"DRINK\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DRINK_ID\" TEXT UNIQUE ," + // 1: drinkId
                "\"UID\" TEXT," + // 2: uid
                "\"CUP_NUM\" INTEGER NOT NULL ," + // 3: cupNum
                "\"DRINK_TIME\" TEXT," + // 4: drinkTime
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + // 5: updateTime
                "\"FLAG\" INTEGER NOT NULL );"); // 6: flag
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DRINK\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(SQLiteStatement stmt, Drink entity) {
        // Clearing first matters because the statement is reused: a null drinkId, uid or drinkTime
        // is then stored as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        // Leaving position 1 unbound for a null id lets SQLite assign the key on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String drinkId = entity.getDrinkId();
        if (drinkId != null) {
            stmt.bindString(2, drinkId);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(3, uid);
        }
        // cupNum is a primitive int, so it is always bound, widened to long, at position 4
        // (ordinal 3 plus one).
        stmt.bindLong(4, entity.getCupNum());
 
        String drinkTime = entity.getDrinkTime();
        if (drinkTime != null) {
            stmt.bindString(5, drinkTime);
        }
        stmt.bindLong(6, entity.getUpdateTime());
        stmt.bindLong(7, entity.getFlag());
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(DatabaseStatement stmt, Drink entity) {
        // Must match the SQLiteStatement overload position for position, since rows may be written
        // through either statement type.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String drinkId = entity.getDrinkId();
        if (drinkId != null) {
            stmt.bindString(2, drinkId);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(3, uid);
        }
        stmt.bindLong(4, entity.getCupNum());
 
        String drinkTime = entity.getDrinkTime();
        if (drinkTime != null) {
            stmt.bindString(5, drinkTime);
        }
        stmt.bindLong(6, entity.getUpdateTime());
        stmt.bindLong(7, entity.getFlag());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns only the key; offset skips any columns the query places before this entity's.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Drink readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order; with offset 2, for instance, drinkTime
        // (ordinal 4) comes from cursor column 6.
        Drink entity = new Drink( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // drinkId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // uid
            cursor.getInt(offset + 3), // cupNum
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // drinkTime
            cursor.getLong(offset + 5), // updateTime
            cursor.getInt(offset + 6) // flag
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Drink entity, int offset) {
        // Overwrites every field of the given entity from the row, using the same offsets as the
        // constructing readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDrinkId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCupNum(cursor.getInt(offset + 3));
        entity.setDrinkTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUpdateTime(cursor.getLong(offset + 5));
        entity.setFlag(cursor.getInt(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(Drink entity, long rowId) {
        // Stores the SQLite-assigned rowid in the entity so that getKey returns it from now on.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Drink entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Drink entity) {
        // Expects a non-null entity, unlike getKey, which returns null when given one.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
