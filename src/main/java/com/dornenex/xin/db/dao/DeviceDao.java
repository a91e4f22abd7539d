/*
 * Maps Device objects to rows of the SQLite table DEVICE through greenDAO's AbstractDao, keyed by
 * the Long column _id. Each entry in Properties has an ordinal, which is both the field's column
 * position in a cursor row and, plus one, its parameter index in bound statements. createTable,
 * both bindValues overloads and both readEntity methods must therefore keep the same 31-column
 * order. Writes go from entity to bound statement, reads go from cursor row to a new or reused
 * entity, and after an insert the generated row id is copied back into the entity.
 */
package com.dornenex.xin.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dornenex.xin.db.bean.Device;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import unnamed.DaoSession;

/**
 * DAO for table "DEVICE".
 */
public class DeviceDao extends AbstractDao<Device, Long> {

    /**
     * The same name appears quoted inside the SQL of createTable and dropTable, so renaming the
     * table means changing all three places.
     */
    public static final String TABLENAME = "DEVICE";

    /**
     * Properties of entity Device.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 marks the primary key (the true flag) and maps to column "_id"; it is a Long
         * so that null can mean the entity has not been stored yet.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uid = new Property(1, String.class, "uid", false, "UID");
        /**
         * Backed by a UNIQUE column in createTable, so two stored devices cannot share the same
         * non-null MAC string.
         */
        public final static Property DeviceMac = new Property(2, String.class, "deviceMac", false, "DEVICE_MAC");
        public final static Property DeviceName = new Property(3, String.class, "deviceName", false, "DEVICE_NAME");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        /**
         * Fields declared with int.class become INTEGER NOT NULL columns and are bound and read
         * without null checks, unlike the String and Long fields.
         */
        public final static Property DevicePower = new Property(5, int.class, "devicePower", false, "DEVICE_POWER");
        public final static Property FirmwareRevision = new Property(6, String.class, "firmwareRevision", false, "FIRMWARE_REVISION");
        public final static Property HardwareRevision = new Property(7, String.class, "hardwareRevision", false, "HARDWARE_REVISION");
        public final static Property ManufacturerName = new Property(8, String.class, "manufacturerName", false, "MANUFACTURER_NAME");
        public final static Property SoftwareRevision = new Property(9, String.class, "softwareRevision", false, "SOFTWARE_REVISION");
        public final static Property SerialNumber = new Property(10, String.class, "serialNumber", false, "SERIAL_NUMBER");
        public final static Property ModelNumber = new Property(11, String.class, "modelNumber", false, "MODEL_NUMBER");
        public final static Property DeviceType = new Property(12, int.class, "deviceType", false, "DEVICE_TYPE");
        public final static Property DeviceProtocolType = new Property(13, int.class, "deviceProtocolType", false, "DEVICE_PROTOCOL_TYPE");
        public final static Property DeviceCalcuteType = new Property(14, int.class, "deviceCalcuteType", false, "DEVICE_CALCUTE_TYPE");
        public final static Property DeviceAccuracyType = new Property(15, int.class, "deviceAccuracyType", false, "DEVICE_ACCURACY_TYPE");
        public final static Property DevicePowerType = new Property(16, int.class, "devicePowerType", false, "DEVICE_POWER_TYPE");
        public final static Property DeviceConnectType = new Property(17, int.class, "deviceConnectType", false, "DEVICE_CONNECT_TYPE");
        public final static Property DeviceFuncType = new Property(18, int.class, "deviceFuncType", false, "DEVICE_FUNC_TYPE");
        public final static Property DeviceUnitType = new Property(19, int.class, "deviceUnitType", false, "DEVICE_UNIT_TYPE");
        public final static Property DeviceMtu = new Property(20, int.class, "deviceMtu", false, "DEVICE_MTU");
        public final static Property DeviceColor = new Property(21, String.class, "deviceColor", false, "DEVICE_COLOR");
        public final static Property DeviceLogo = new Property(22, String.class, "deviceLogo", false, "DEVICE_LOGO");
        public final static Property Ssid = new Property(23, String.class, "ssid", false, "SSID");
        public final static Property Sn = new Property(24, String.class, "sn", false, "SN");
        public final static Property AccountId = new Property(25, String.class, "accountId", false, "ACCOUNT_ID");
        public final static Property Status = new Property(26, int.class, "status", false, "STATUS");
        public final static Property IsOwner = new Property(27, int.class, "isOwner", false, "IS_OWNER");
        public final static Property DeviceId = new Property(28, int.class, "deviceId", false, "DEVICE_ID");
        public final static Property DeviceSettingId = new Property(29, int.class, "deviceSettingId", false, "DEVICE_SETTING_ID");
        /**
         * Flag is the last ordinal (30). A new property needs ordinal 31, a column appended at the
         * end of createTable, bind index 32 in both bindValues overloads and cursor offset + 31 in
         * both readEntity methods.
         */
        public final static Property Flag = new Property(30, int.class, "flag", false, "FLAG");
    }


    /**
     * Builds the DAO from table metadata alone, without a DaoSession.
     */
    public DeviceDao(DaoConfig config) {
        super(config);
    }

    /**
     * Same as the single-argument constructor, but also hands the DaoSession to AbstractDao.
     */
    public DeviceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement is a no-op on a database that already has the
        // table; with false, SQLite raises an error if the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here must match the Properties ordinals. "_id" is INTEGER PRIMARY KEY
        // AUTOINCREMENT, so when it is inserted as NULL SQLite assigns a new id that is larger
        // than any used before. DEVICE_MAC is UNIQUE, which rejects a second row with the same
        // MAC; SQLite still allows several rows whose MAC is NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"DEVICE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"UID\" TEXT," + // 1: uid
                "\"DEVICE_MAC\" TEXT UNIQUE ," + // 2: deviceMac
                "\"DEVICE_NAME\" TEXT," + // 3: deviceName
                "\"NAME\" TEXT," + // 4: name
                "\"DEVICE_POWER\" INTEGER NOT NULL ," + // 5: devicePower
                "\"FIRMWARE_REVISION\" TEXT," + // 6: firmwareRevision
                "\"HARDWARE_REVISION\" TEXT," + // 7: hardwareRevision
                "\"MANUFACTURER_NAME\" TEXT," + // 8: manufacturerName
                "\"SOFTWARE_REVISION\" TEXT," + // 9: softwareRevision
                "\"SERIAL_NUMBER\" TEXT," + // 10: serialNumber
                "\"MODEL_NUMBER\" TEXT," + // 11: modelNumber
                "\"DEVICE_TYPE\" INTEGER NOT NULL ," + // 12: deviceType
                "\"DEVICE_PROTOCOL_TYPE\" INTEGER NOT NULL ," + // 13: deviceProtocolType
                "\"DEVICE_CALCUTE_TYPE\" INTEGER NOT NULL ," + // 14: deviceCalcuteType
                "\"DEVICE_ACCURACY_TYPE\" INTEGER NOT NULL ," + // 15: deviceAccuracyType
                "\"DEVICE_POWER_TYPE\" INTEGER NOT NULL ," + // 16: devicePowerType
                "\"DEVICE_CONNECT_TYPE\" INTEGER NOT NULL ," + // 17: deviceConnectType
                "\"DEVICE_FUNC_TYPE\" INTEGER NOT NULL ," + // 18: deviceFuncType
                "\"DEVICE_UNIT_TYPE\" INTEGER NOT NULL ," + // 19: deviceUnitType
                "\"DEVICE_MTU\" INTEGER NOT NULL ," + // 20: deviceMtu
                "\"DEVICE_COLOR\" TEXT," + // 21: deviceColor
                "\"DEVICE_LOGO\" TEXT," + // 22: deviceLogo
                "\"SSID\" TEXT," + // 23: ssid
                "\"SN\" TEXT," + // 24: sn
                "\"ACCOUNT_ID\" TEXT," + // 25: accountId
                "\"STATUS\" INTEGER NOT NULL ," + // 26: status
                "\"IS_OWNER\" INTEGER NOT NULL ," + // 27: isOwner
                "\"DEVICE_ID\" INTEGER NOT NULL ," + // 28: deviceId
                "\"DEVICE_SETTING_ID\" INTEGER NOT NULL ," + // 29: deviceSettingId
                "\"FLAG\" INTEGER NOT NULL );"); // 30: flag
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists adds "IF EXISTS " so that dropping a missing table does not raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEVICE\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, Device entity) {
        // Statements are reused between entities, and null fields below are skipped rather than
        // bound. Clearing first turns every skipped slot into NULL; without it, the slot would
        // keep the previous entity's value.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 unbound (NULL), so on insert SQLite generates the _id
        // itself.
        Long id = entity.getId();
        if (id != null) {
            // Bind indices are 1-based, so each is the property ordinal plus one; for example Id
            // (ordinal 0) binds at 1 and Flag (ordinal 30) binds at 31.
            stmt.bindLong(1, id);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }
 
        String deviceMac = entity.getDeviceMac();
        if (deviceMac != null) {
            stmt.bindString(3, deviceMac);
        }
 
        String deviceName = entity.getDeviceName();
        if (deviceName != null) {
            stmt.bindString(4, deviceName);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
        // Primitive int fields are always bound, so these NOT NULL columns never receive NULL from
        // this method.
        stmt.bindLong(6, entity.getDevicePower());
 
        String firmwareRevision = entity.getFirmwareRevision();
        if (firmwareRevision != null) {
            stmt.bindString(7, firmwareRevision);
        }
 
        String hardwareRevision = entity.getHardwareRevision();
        if (hardwareRevision != null) {
            stmt.bindString(8, hardwareRevision);
        }
 
        String manufacturerName = entity.getManufacturerName();
        if (manufacturerName != null) {
            stmt.bindString(9, manufacturerName);
        }
 
        String softwareRevision = entity.getSoftwareRevision();
        if (softwareRevision != null) {
            stmt.bindString(10, softwareRevision);
        }
 
        String serialNumber = entity.getSerialNumber();
        if (serialNumber != null) {
            stmt.bindString(11, serialNumber);
        }
 
        String modelNumber = entity.getModelNumber();
        if (modelNumber != null) {
            stmt.bindString(12, modelNumber);
        }
        // Indices 13 to 21 cover ordinals 12 to 20, from deviceType through deviceMtu, in the same
        // order as createTable.
        stmt.bindLong(13, entity.getDeviceType());
        stmt.bindLong(14, entity.getDeviceProtocolType());
        stmt.bindLong(15, entity.getDeviceCalcuteType());
        stmt.bindLong(16, entity.getDeviceAccuracyType());
        stmt.bindLong(17, entity.getDevicePowerType());
        stmt.bindLong(18, entity.getDeviceConnectType());
        stmt.bindLong(19, entity.getDeviceFuncType());
        stmt.bindLong(20, entity.getDeviceUnitType());
        stmt.bindLong(21, entity.getDeviceMtu());
 
        // The text columns resume here at index 22 (ordinal 21) and follow the same skip-if-null
        // rule as the earlier strings.
        String deviceColor = entity.getDeviceColor();
        if (deviceColor != null) {
            stmt.bindString(22, deviceColor);
        }
 
        String deviceLogo = entity.getDeviceLogo();
        if (deviceLogo != null) {
            stmt.bindString(23, deviceLogo);
        }
 
        String ssid = entity.getSsid();
        if (ssid != null) {
            stmt.bindString(24, ssid);
        }
 
        String sn = entity.getSn();
        if (sn != null) {
            stmt.bindString(25, sn);
        }
 
        String accountId = entity.getAccountId();
        if (accountId != null) {
            stmt.bindString(26, accountId);
        }
        // The final five int fields occupy indices 27 to 31, matching ordinals 26 to 30.
        stmt.bindLong(27, entity.getStatus());
        stmt.bindLong(28, entity.getIsOwner());
        stmt.bindLong(29, entity.getDeviceId());
        stmt.bindLong(30, entity.getDeviceSettingId());
        stmt.bindLong(31, entity.getFlag());
    }

    /**
     * Does the same binding as the DatabaseStatement overload, but on Android's SQLiteStatement.
     * Any change to columns or indices must be made in both overloads.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, Device entity) {
        // Clearing is required for the same reason as in the other overload: skipped null fields
        // must end up NULL and not stale.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }
 
        String deviceMac = entity.getDeviceMac();
        if (deviceMac != null) {
            stmt.bindString(3, deviceMac);
        }
 
        String deviceName = entity.getDeviceName();
        if (deviceName != null) {
            stmt.bindString(4, deviceName);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
        // Same index rule as the other overload: ordinal 5 plus one gives 6.
        stmt.bindLong(6, entity.getDevicePower());
 
        String firmwareRevision = entity.getFirmwareRevision();
        if (firmwareRevision != null) {
            stmt.bindString(7, firmwareRevision);
        }
 
        String hardwareRevision = entity.getHardwareRevision();
        if (hardwareRevision != null) {
            stmt.bindString(8, hardwareRevision);
        }
 
        String manufacturerName = entity.getManufacturerName();
        if (manufacturerName != null) {
            stmt.bindString(9, manufacturerName);
        }
 
        String softwareRevision = entity.getSoftwareRevision();
        if (softwareRevision != null) {
            stmt.bindString(10, softwareRevision);
        }
 
        String serialNumber = entity.getSerialNumber();
        if (serialNumber != null) {
            stmt.bindString(11, serialNumber);
        }
 
        String modelNumber = entity.getModelNumber();
        if (modelNumber != null) {
            stmt.bindString(12, modelNumber);
        }
        // Same mapping of indices 13 to 21 to the int fields as in the DatabaseStatement overload.
        stmt.bindLong(13, entity.getDeviceType());
        stmt.bindLong(14, entity.getDeviceProtocolType());
        stmt.bindLong(15, entity.getDeviceCalcuteType());
        stmt.bindLong(16, entity.getDeviceAccuracyType());
        stmt.bindLong(17, entity.getDevicePowerType());
        stmt.bindLong(18, entity.getDeviceConnectType());
        stmt.bindLong(19, entity.getDeviceFuncType());
        stmt.bindLong(20, entity.getDeviceUnitType());
        stmt.bindLong(21, entity.getDeviceMtu());
 
        String deviceColor = entity.getDeviceColor();
        if (deviceColor != null) {
            stmt.bindString(22, deviceColor);
        }
 
        String deviceLogo = entity.getDeviceLogo();
        if (deviceLogo != null) {
            stmt.bindString(23, deviceLogo);
        }
 
        String ssid = entity.getSsid();
        if (ssid != null) {
            stmt.bindString(24, ssid);
        }
 
        String sn = entity.getSn();
        if (sn != null) {
            stmt.bindString(25, sn);
        }
 
        String accountId = entity.getAccountId();
        if (accountId != null) {
            stmt.bindString(26, accountId);
        }
        // Indices 27 to 31 hold the trailing int fields, exactly as in the other overload.
        stmt.bindLong(27, entity.getStatus());
        stmt.bindLong(28, entity.getIsOwner());
        stmt.bindLong(29, entity.getDeviceId());
        stmt.bindLong(30, entity.getDeviceSettingId());
        stmt.bindLong(31, entity.getFlag());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at the entity's starting offset and returns null when that
        // column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Device readEntity(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns begin, so the same code works
        // when they sit after other columns in a row. For example, with offset 2, uid is read from
        // column 3 and flag from column 32. Arguments are passed in ordinal order, which must
        // match the parameter order of Device's all-fields constructor.
        Device entity = new Device( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // deviceMac
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // deviceName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
            cursor.getInt(offset + 5), // devicePower
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // firmwareRevision
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // hardwareRevision
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // manufacturerName
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // softwareRevision
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // serialNumber
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // modelNumber
            cursor.getInt(offset + 12), // deviceType
            cursor.getInt(offset + 13), // deviceProtocolType
            cursor.getInt(offset + 14), // deviceCalcuteType
            cursor.getInt(offset + 15), // deviceAccuracyType
            cursor.getInt(offset + 16), // devicePowerType
            cursor.getInt(offset + 17), // deviceConnectType
            cursor.getInt(offset + 18), // deviceFuncType
            cursor.getInt(offset + 19), // deviceUnitType
            cursor.getInt(offset + 20), // deviceMtu
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // deviceColor
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // deviceLogo
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // ssid
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // sn
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // accountId
            cursor.getInt(offset + 26), // status
            cursor.getInt(offset + 27), // isOwner
            cursor.getInt(offset + 28), // deviceId
            cursor.getInt(offset + 29), // deviceSettingId
            cursor.getInt(offset + 30) // flag
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Device entity, int offset) {
        // Fills an existing entity instead of creating a new one. Every field, including the id,
        // is overwritten, so no value from the entity's previous state survives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDeviceMac(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDeviceName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDevicePower(cursor.getInt(offset + 5));
        entity.setFirmwareRevision(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setHardwareRevision(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setManufacturerName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSoftwareRevision(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setSerialNumber(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setModelNumber(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        // The int setters take getInt directly, mirroring the constructor-based readEntity, and
        // rely on the NOT NULL columns.
        entity.setDeviceType(cursor.getInt(offset + 12));
        entity.setDeviceProtocolType(cursor.getInt(offset + 13));
        entity.setDeviceCalcuteType(cursor.getInt(offset + 14));
        entity.setDeviceAccuracyType(cursor.getInt(offset + 15));
        entity.setDevicePowerType(cursor.getInt(offset + 16));
        entity.setDeviceConnectType(cursor.getInt(offset + 17));
        entity.setDeviceFuncType(cursor.getInt(offset + 18));
        entity.setDeviceUnitType(cursor.getInt(offset + 19));
        entity.setDeviceMtu(cursor.getInt(offset + 20));
        entity.setDeviceColor(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setDeviceLogo(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setSsid(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setSn(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        // The last text column, ordinal 25; after this only int columns remain, up to ordinal 30.
        entity.setAccountId(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setStatus(cursor.getInt(offset + 26));
        entity.setIsOwner(cursor.getInt(offset + 27));
        entity.setDeviceId(cursor.getInt(offset + 28));
        entity.setDeviceSettingId(cursor.getInt(offset + 29));
        // Flag at offset + 30 is the last column; both readers must end at the same offset.
        entity.setFlag(cursor.getInt(offset + 30));
     }
    
    @Override
    public final Long updateKeyAfterInsert(Device entity, long rowId) {
        // Because _id is INTEGER PRIMARY KEY, it is the SQLite rowid, so the rowId from the insert
        // is the new key. Storing it in the entity lets later updates and deletes find the row,
        // and makes hasKey return true.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Device entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Device entity) {
        // Dereferences entity, so callers must pass a non-null Device. A null id means the entity
        // has not been inserted or given a key.
        return entity.getId() != null;
    }

    @Override    
    public final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao issue UPDATE statements for Device rows, using
        // bindValues together with the key.
        return true;
    }
    
}
