/*
 * Maps DeviceHistoryData objects to and from rows of the DEVICE_HISTORY_DATA SQLite table through
 * the greenDAO AbstractDao contract. The Properties list, the CREATE TABLE column list, the bind
 * positions and the cursor offsets all share one column order. A property with ordinal n is bound
 * at statement position n + 1 and read from cursor column offset + n. Writes go through bindValues
 * and, for new rows, updateKeyAfterInsert; reads go through readKey and the two readEntity
 * overloads. The id and String fields are null-checked on both paths, while the primitive fields
 * are always written and read directly.
 */
package com.dornenex.xin.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dornenex.xin.db.bean.DeviceHistoryData;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import unnamed.DaoSession;

/**
 * Keyed by the Long _id column; an entity whose id is null gets its key from SQLite on insert,
 * because bindValues leaves position 1 unbound in that case.
 */
public class DeviceHistoryDataDao extends AbstractDao<DeviceHistoryData, Long> {

    public static final String TABLENAME = "DEVICE_HISTORY_DATA";

    /**
     * Each Property holds its ordinal, Java type, field name, primary-key flag and column name.
     * The ordinal must equal the column's position in createTable and the index used in bindValues
     * and readEntity, so adding or reordering a property means changing all of them together.
     */
    public static class Properties {
        /**
         * The only primary-key property; its column is named _id rather than ID, matching the
         * "_id" column in createTable.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property AccountId = new Property(1, String.class, "accountId", false, "ACCOUNT_ID");
        public final static Property Uid = new Property(2, String.class, "uid", false, "UID");
        public final static Property DeviceMac = new Property(3, String.class, "deviceMac", false, "DEVICE_MAC");
        public final static Property Charge = new Property(4, String.class, "charge", false, "CHARGE");
        /**
         * Primitive-typed properties such as this double have NOT NULL columns and are bound
         * unconditionally, whereas the String and Long properties are nullable.
         */
        public final static Property Weight = new Property(5, double.class, "weight", false, "WEIGHT");
        public final static Property HeartRate = new Property(6, int.class, "heartRate", false, "HEART_RATE");
        public final static Property Timestamp = new Property(7, long.class, "timestamp", false, "TIMESTAMP");
        public final static Property TimeYYMMDD = new Property(8, String.class, "timeYYMMDD", false, "TIME_YYMMDD");
        public final static Property Impedance = new Property(9, long.class, "impedance", false, "IMPEDANCE");
        public final static Property Z100KhzLeftArmEnCode = new Property(10, long.class, "z100KhzLeftArmEnCode", false, "Z100_KHZ_LEFT_ARM_EN_CODE");
        public final static Property Z100KhzLeftLegEnCode = new Property(11, long.class, "z100KhzLeftLegEnCode", false, "Z100_KHZ_LEFT_LEG_EN_CODE");
        public final static Property Z100KhzRightArmEnCode = new Property(12, long.class, "z100KhzRightArmEnCode", false, "Z100_KHZ_RIGHT_ARM_EN_CODE");
        public final static Property Z100KhzRightLegEnCode = new Property(13, long.class, "z100KhzRightLegEnCode", false, "Z100_KHZ_RIGHT_LEG_EN_CODE");
        public final static Property Z100KhzTrunkEnCode = new Property(14, long.class, "z100KhzTrunkEnCode", false, "Z100_KHZ_TRUNK_EN_CODE");
        public final static Property Z20KhzLeftArmEnCode = new Property(15, long.class, "z20KhzLeftArmEnCode", false, "Z20_KHZ_LEFT_ARM_EN_CODE");
        public final static Property Z20KhzLeftLegEnCode = new Property(16, long.class, "z20KhzLeftLegEnCode", false, "Z20_KHZ_LEFT_LEG_EN_CODE");
        public final static Property Z20KhzRightArmEnCode = new Property(17, long.class, "z20KhzRightArmEnCode", false, "Z20_KHZ_RIGHT_ARM_EN_CODE");
        public final static Property Z20KhzRightLegEnCode = new Property(18, long.class, "z20KhzRightLegEnCode", false, "Z20_KHZ_RIGHT_LEG_EN_CODE");
        public final static Property Z20KhzTrunkEnCode = new Property(19, long.class, "z20KhzTrunkEnCode", false, "Z20_KHZ_TRUNK_EN_CODE");
        /**
         * Declared UNIQUE in createTable, so inserting a second row with the same non-null infoId
         * fails with a constraint error; SQLite still lets several rows share a NULL infoId.
         */
        public final static Property InfoId = new Property(20, String.class, "infoId", false, "INFO_ID");
        public final static Property ScaleType = new Property(21, int.class, "scaleType", false, "SCALE_TYPE");
        public final static Property SourceType = new Property(22, int.class, "sourceType", false, "SOURCE_TYPE");
        public final static Property Sn = new Property(23, String.class, "sn", false, "SN");
    }


    public DeviceHistoryDataDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the owning session to AbstractDao together with the table configuration.
     */
    public DeviceHistoryDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running schema creation against a database that already has this
        // table is a no-op instead of an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every primitive-backed column is NOT NULL while the String columns allow NULL;
        // AUTOINCREMENT on _id keeps SQLite from reusing the ids of deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"DEVICE_HISTORY_DATA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ACCOUNT_ID\" TEXT," + // 1: accountId
                "\"UID\" TEXT," + // 2: uid
                "\"DEVICE_MAC\" TEXT," + // 3: deviceMac
                "\"CHARGE\" TEXT," + // 4: charge
                "\"WEIGHT\" REAL NOT NULL ," + // 5: weight
                "\"HEART_RATE\" INTEGER NOT NULL ," + // 6: heartRate
                "\"TIMESTAMP\" INTEGER NOT NULL ," + // 7: timestamp
                "\"TIME_YYMMDD\" TEXT," + // 8: timeYYMMDD
                "\"IMPEDANCE\" INTEGER NOT NULL ," + // 9: impedance
                "\"Z100_KHZ_LEFT_ARM_EN_CODE\" INTEGER NOT NULL ," + // 10: z100KhzLeftArmEnCode
                "\"Z100_KHZ_LEFT_LEG_EN_CODE\" INTEGER NOT NULL ," + // 11: z100KhzLeftLegEnCode
                "\"Z100_KHZ_RIGHT_ARM_EN_CODE\" INTEGER NOT NULL ," + // 12: z100KhzRightArmEnCode
                "\"Z100_KHZ_RIGHT_LEG_EN_CODE\" INTEGER NOT NULL ," + // 13: z100KhzRightLegEnCode
                "\"Z100_KHZ_TRUNK_EN_CODE\" INTEGER NOT NULL ," + // 14: z100KhzTrunkEnCode
                "\"Z20_KHZ_LEFT_ARM_EN_CODE\" INTEGER NOT NULL ," + // 15: z20KhzLeftArmEnCode
                "\"Z20_KHZ_LEFT_LEG_EN_CODE\" INTEGER NOT NULL ," + // 16: z20KhzLeftLegEnCode
                "\"Z20_KHZ_RIGHT_ARM_EN_CODE\" INTEGER NOT NULL ," + // 17: z20KhzRightArmEnCode
                "\"Z20_KHZ_RIGHT_LEG_EN_CODE\" INTEGER NOT NULL ," + // 18: z20KhzRightLegEnCode
                "\"Z20_KHZ_TRUNK_EN_CODE\" INTEGER NOT NULL ," + // 19: z20KhzTrunkEnCode
                "\"INFO_ID\" TEXT UNIQUE ," + // 20: infoId
                "\"SCALE_TYPE\" INTEGER NOT NULL ," + // 21: scaleType
                "\"SOURCE_TYPE\" INTEGER NOT NULL ," + // 22: sourceType
                "\"SN\" TEXT);"); // 23: sn
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping the table removes all stored history rows; ifExists avoids an error when the
        // table was never created.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEVICE_HISTORY_DATA\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(SQLiteStatement stmt, DeviceHistoryData entity) {
        // The statement is reused between entities, so clearing comes first: without it a null
        // field here would keep the previous entity's value instead of being written as NULL.
        stmt.clearBindings();
 
        // A null id leaves position 1 unbound, so the insert writes NULL into the INTEGER PRIMARY
        // KEY and SQLite picks the next rowid; a non-null id is written as given.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String accountId = entity.getAccountId();
        if (accountId != null) {
            stmt.bindString(2, accountId);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(3, uid);
        }
 
        String deviceMac = entity.getDeviceMac();
        if (deviceMac != null) {
            stmt.bindString(4, deviceMac);
        }
 
        String charge = entity.getCharge();
        if (charge != null) {
            stmt.bindString(5, charge);
        }
        // Primitive getters cannot return null, so weight and the other numeric fields are bound
        // every time; position 6 is ordinal 5 plus one because SQLite bind positions start at 1.
        stmt.bindDouble(6, entity.getWeight());
        // The int heart rate widens to long for bindLong; readEntity restores it with getInt.
        stmt.bindLong(7, entity.getHeartRate());
        stmt.bindLong(8, entity.getTimestamp());
 
        String timeYYMMDD = entity.getTimeYYMMDD();
        if (timeYYMMDD != null) {
            stmt.bindString(9, timeYYMMDD);
        }
        // Impedance and the ten segment values at positions 11 to 20 are all Java longs stored in
        // INTEGER columns.
        stmt.bindLong(10, entity.getImpedance());
        stmt.bindLong(11, entity.getZ100KhzLeftArmEnCode());
        stmt.bindLong(12, entity.getZ100KhzLeftLegEnCode());
        stmt.bindLong(13, entity.getZ100KhzRightArmEnCode());
        stmt.bindLong(14, entity.getZ100KhzRightLegEnCode());
        stmt.bindLong(15, entity.getZ100KhzTrunkEnCode());
        stmt.bindLong(16, entity.getZ20KhzLeftArmEnCode());
        stmt.bindLong(17, entity.getZ20KhzLeftLegEnCode());
        stmt.bindLong(18, entity.getZ20KhzRightArmEnCode());
        stmt.bindLong(19, entity.getZ20KhzRightLegEnCode());
        stmt.bindLong(20, entity.getZ20KhzTrunkEnCode());
 
        // A null infoId is left unbound and so stored as NULL, which the UNIQUE column allows for
        // any number of rows.
        String infoId = entity.getInfoId();
        if (infoId != null) {
            stmt.bindString(21, infoId);
        }
        stmt.bindLong(22, entity.getScaleType());
        stmt.bindLong(23, entity.getSourceType());
 
        // Position 24 is the final column, ordinal 23 in Properties.
        String sn = entity.getSn();
        if (sn != null) {
            stmt.bindString(24, sn);
        }
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(DatabaseStatement stmt, DeviceHistoryData entity) {
        // Same binding sequence as the SQLiteStatement overload, applied to greenDAO's
        // DatabaseStatement wrapper; the two must stay identical or rows written through one path
        // would differ from rows written through the other.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String accountId = entity.getAccountId();
        if (accountId != null) {
            stmt.bindString(2, accountId);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(3, uid);
        }
 
        String deviceMac = entity.getDeviceMac();
        if (deviceMac != null) {
            stmt.bindString(4, deviceMac);
        }
 
        String charge = entity.getCharge();
        if (charge != null) {
            stmt.bindString(5, charge);
        }
        stmt.bindDouble(6, entity.getWeight());
        stmt.bindLong(7, entity.getHeartRate());
        stmt.bindLong(8, entity.getTimestamp());
 
        String timeYYMMDD = entity.getTimeYYMMDD();
        if (timeYYMMDD != null) {
            stmt.bindString(9, timeYYMMDD);
        }
        stmt.bindLong(10, entity.getImpedance());
        stmt.bindLong(11, entity.getZ100KhzLeftArmEnCode());
        stmt.bindLong(12, entity.getZ100KhzLeftLegEnCode());
        stmt.bindLong(13, entity.getZ100KhzRightArmEnCode());
        stmt.bindLong(14, entity.getZ100KhzRightLegEnCode());
        stmt.bindLong(15, entity.getZ100KhzTrunkEnCode());
        stmt.bindLong(16, entity.getZ20KhzLeftArmEnCode());
        stmt.bindLong(17, entity.getZ20KhzLeftLegEnCode());
        stmt.bindLong(18, entity.getZ20KhzRightArmEnCode());
        stmt.bindLong(19, entity.getZ20KhzRightLegEnCode());
        stmt.bindLong(20, entity.getZ20KhzTrunkEnCode());
 
        String infoId = entity.getInfoId();
        if (infoId != null) {
            stmt.bindString(21, infoId);
        }
        stmt.bindLong(22, entity.getScaleType());
        stmt.bindLong(23, entity.getSourceType());
 
        String sn = entity.getSn();
        if (sn != null) {
            stmt.bindString(24, sn);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column; offset is the index of this entity's first column in the
        // cursor, which is nonzero when the query places other columns before it.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DeviceHistoryData readEntity(Cursor cursor, int offset) {
        // Builds a new entity through the all-arguments constructor, whose parameter order must
        // follow the column order; with offset 3, for example, weight (ordinal 5) is read from
        // cursor column 8. The id and String columns go through isNull so that a SQL NULL becomes
        // a Java null.
        DeviceHistoryData entity = new DeviceHistoryData( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // accountId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // uid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // deviceMac
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // charge
            cursor.getDouble(offset + 5), // weight
            cursor.getInt(offset + 6), // heartRate
            cursor.getLong(offset + 7), // timestamp
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // timeYYMMDD
            cursor.getLong(offset + 9), // impedance
            cursor.getLong(offset + 10), // z100KhzLeftArmEnCode
            cursor.getLong(offset + 11), // z100KhzLeftLegEnCode
            cursor.getLong(offset + 12), // z100KhzRightArmEnCode
            cursor.getLong(offset + 13), // z100KhzRightLegEnCode
            cursor.getLong(offset + 14), // z100KhzTrunkEnCode
            cursor.getLong(offset + 15), // z20KhzLeftArmEnCode
            cursor.getLong(offset + 16), // z20KhzLeftLegEnCode
            cursor.getLong(offset + 17), // z20KhzRightArmEnCode
            cursor.getLong(offset + 18), // z20KhzRightLegEnCode
            cursor.getLong(offset + 19), // z20KhzTrunkEnCode
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // infoId
            cursor.getInt(offset + 21), // scaleType
            cursor.getInt(offset + 22), // sourceType
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23) // sn
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DeviceHistoryData entity, int offset) {
        // Refills an existing entity in place, using the same offsets as the constructing
        // overload; every field is overwritten, so nothing from the entity's earlier state
        // survives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAccountId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDeviceMac(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCharge(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setWeight(cursor.getDouble(offset + 5));
        entity.setHeartRate(cursor.getInt(offset + 6));
        entity.setTimestamp(cursor.getLong(offset + 7));
        entity.setTimeYYMMDD(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setImpedance(cursor.getLong(offset + 9));
        entity.setZ100KhzLeftArmEnCode(cursor.getLong(offset + 10));
        entity.setZ100KhzLeftLegEnCode(cursor.getLong(offset + 11));
        entity.setZ100KhzRightArmEnCode(cursor.getLong(offset + 12));
        entity.setZ100KhzRightLegEnCode(cursor.getLong(offset + 13));
        entity.setZ100KhzTrunkEnCode(cursor.getLong(offset + 14));
        entity.setZ20KhzLeftArmEnCode(cursor.getLong(offset + 15));
        entity.setZ20KhzLeftLegEnCode(cursor.getLong(offset + 16));
        entity.setZ20KhzRightArmEnCode(cursor.getLong(offset + 17));
        entity.setZ20KhzRightLegEnCode(cursor.getLong(offset + 18));
        entity.setZ20KhzTrunkEnCode(cursor.getLong(offset + 19));
        entity.setInfoId(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setScaleType(cursor.getInt(offset + 21));
        entity.setSourceType(cursor.getInt(offset + 22));
        entity.setSn(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(DeviceHistoryData entity, long rowId) {
        // Receives the rowid SQLite chose for the inserted row, so the entity now carries the key
        // that getKey and hasKey report.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DeviceHistoryData entity) {
        // Returns null both for a null entity and for one that has not been inserted yet.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(DeviceHistoryData entity) {
        // Unlike getKey, this dereferences entity directly, so callers must pass a non-null
        // entity.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    public final boolean isEntityUpdateable() {
        // Reports that stored entities may be changed and written back through update calls.
        return true;
    }
    
}
