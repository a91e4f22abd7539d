/*
 * Converts UserInfo beans to and from rows of the USER_INFO table for greenDAO's AbstractDao,
 * which drives these calls. Properties gives each field its column and ordinal, and createTable
 * declares the columns in the same order. bindValues writes a bean into a statement at ordinal +
 * 1, and readEntity rebuilds one from a cursor at offset + ordinal. The three orders must stay in
 * step, because a column added in one place but not the others shifts every later value. The key
 * is the bean's id, which updateKeyAfterInsert copies back from SQLite after an insert.
 */
package com.dornenex.xin.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dornenex.xin.db.bean.UserInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import unnamed.DaoSession;

/**
 * Maps UserInfo to the USER_INFO table with a Long key stored in "_id". UID is UNIQUE, so insertOrReplace
 * of a user whose uid is stored already replaces that row.
 */
public class UserInfoDao extends AbstractDao<UserInfo, Long> {

    /**
     * The table name is also quoted literally in createTable and dropTable, so a rename must
     * change all three.
     */
    public static final String TABLENAME = "USER_INFO";

    /**
     * Each Property's ordinal is its cursor index relative to offset, and id is the only primary
     * key, mapped to _id. These objects name the columns in greenDAO queries.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uid = new Property(1, String.class, "uid", false, "UID");
        public final static Property Email = new Property(2, String.class, "email", false, "EMAIL");
        public final static Property AccountId = new Property(3, String.class, "accountId", false, "ACCOUNT_ID");
        public final static Property Idd = new Property(4, String.class, "idd", false, "IDD");
        public final static Property PhoneNum = new Property(5, String.class, "phoneNum", false, "PHONE_NUM");
        public final static Property UserName = new Property(6, String.class, "userName", false, "USER_NAME");
        public final static Property Sex = new Property(7, int.class, "sex", false, "SEX");
        public final static Property Height = new Property(8, float.class, "height", false, "HEIGHT");
        public final static Property CurrentHeight = new Property(9, String.class, "currentHeight", false, "CURRENT_HEIGHT");
        public final static Property BirthdayTime = new Property(10, long.class, "birthdayTime", false, "BIRTHDAY_TIME");
        public final static Property UserType = new Property(11, int.class, "userType", false, "USER_TYPE");
        public final static Property UserHeadImage = new Property(12, String.class, "userHeadImage", false, "USER_HEAD_IMAGE");
        public final static Property CreateTime = new Property(13, String.class, "createTime", false, "CREATE_TIME");
        public final static Property DeviceHeaderIndex = new Property(14, int.class, "deviceHeaderIndex", false, "DEVICE_HEADER_INDEX");
        public final static Property Flag = new Property(15, int.class, "flag", false, "FLAG");
        public final static Property AppType = new Property(16, String.class, "appType", false, "APP_TYPE");
        public final static Property Password = new Property(17, String.class, "password", false, "PASSWORD");
        public final static Property Doing = new Property(18, int.class, "doing", false, "DOING");
        public final static Property IsDelete = new Property(19, int.class, "isDelete", false, "IS_DELETE");
        public final static Property TargetWeight = new Property(20, double.class, "targetWeight", false, "TARGET_WEIGHT");
        public final static Property IdealWeight = new Property(21, double.class, "idealWeight", false, "IDEAL_WEIGHT");
        public final static Property TargetBodyFat = new Property(22, double.class, "targetBodyFat", false, "TARGET_BODY_FAT");
    }


    public UserInfoDao(DaoConfig config) {
        super(config);
    }

    /**
     * Passes the session on to AbstractDao along with the config.
     */
    public UserInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the call succeeds on a database that already has the table; with
        // false, CREATE fails if the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Id and String fields map to nullable columns, and primitive fields map to NOT NULL
        // INTEGER or REAL, which matches the isNull checks in readEntity. AUTOINCREMENT keeps
        // SQLite from reusing the ids of deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"UID\" TEXT UNIQUE ," + // 1: uid
                "\"EMAIL\" TEXT," + // 2: email
                "\"ACCOUNT_ID\" TEXT," + // 3: accountId
                "\"IDD\" TEXT," + // 4: idd
                "\"PHONE_NUM\" TEXT," + // 5: phoneNum
                "\"USER_NAME\" TEXT," + // 6: userName
                "\"SEX\" INTEGER NOT NULL ," + // 7: sex
                "\"HEIGHT\" REAL NOT NULL ," + // 8: height
                "\"CURRENT_HEIGHT\" TEXT," + // 9: currentHeight
                "\"BIRTHDAY_TIME\" INTEGER NOT NULL ," + // 10: birthdayTime
                "\"USER_TYPE\" INTEGER NOT NULL ," + // 11: userType
                "\"USER_HEAD_IMAGE\" TEXT," + // 12: userHeadImage
                "\"CREATE_TIME\" TEXT," + // 13: createTime
                "\"DEVICE_HEADER_INDEX\" INTEGER NOT NULL ," + // 14: deviceHeaderIndex
                "\"FLAG\" INTEGER NOT NULL ," + // 15: flag
                "\"APP_TYPE\" TEXT," + // 16: appType
                "\"PASSWORD\" TEXT," + // 17: password
                "\"DOING\" INTEGER NOT NULL ," + // 18: doing
                "\"IS_DELETE\" INTEGER NOT NULL ," + // 19: isDelete
                "\"TARGET_WEIGHT\" REAL NOT NULL ," + // 20: targetWeight
                "\"IDEAL_WEIGHT\" REAL NOT NULL ," + // 21: idealWeight
                "\"TARGET_BODY_FAT\" REAL NOT NULL);"); // 22: targetBodyFat
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL fail; with true, nothing
        // happens.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_INFO\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, UserInfo entity) {
        // Null fields below are skipped rather than bound, so clearing first is what leaves them
        // NULL. Without it, a reused statement would keep the previous bean's value in that slot.
        stmt.clearBindings();

        // Bind indices are 1-based, one above the Property ordinal: id goes to 1 and targetBodyFat
        // (ordinal 22) to 23. A null id leaves _id NULL, so SQLite assigns a row id on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }

        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(3, email);
        }

        String accountId = entity.getAccountId();
        if (accountId != null) {
            stmt.bindString(4, accountId);
        }

        String idd = entity.getIdd();
        if (idd != null) {
            stmt.bindString(5, idd);
        }

        String phoneNum = entity.getPhoneNum();
        if (phoneNum != null) {
            stmt.bindString(6, phoneNum);
        }

        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(7, userName);
        }
        // Primitive fields are bound unconditionally, so an unset int is stored as 0, never NULL,
        // which satisfies the NOT NULL columns.
        stmt.bindLong(8, entity.getSex());
        // The float height widens to double for the REAL column; 168.5f is bound as 168.5.
        stmt.bindDouble(9, entity.getHeight());

        String currentHeight = entity.getCurrentHeight();
        if (currentHeight != null) {
            stmt.bindString(10, currentHeight);
        }
        // birthdayTime keeps its full 64-bit millisecond value in the INTEGER column.
        stmt.bindLong(11, entity.getBirthdayTime());
        stmt.bindLong(12, entity.getUserType());

        String userHeadImage = entity.getUserHeadImage();
        if (userHeadImage != null) {
            stmt.bindString(13, userHeadImage);
        }

        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(14, createTime);
        }
        stmt.bindLong(15, entity.getDeviceHeaderIndex());
        stmt.bindLong(16, entity.getFlag());

        String appType = entity.getAppType();
        if (appType != null) {
            stmt.bindString(17, appType);
        }

        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(18, password);
        }
        stmt.bindLong(19, entity.getDoing());
        stmt.bindLong(20, entity.getIsDelete());
        stmt.bindDouble(21, entity.getTargetWeight());
        stmt.bindDouble(22, entity.getIdealWeight());
        stmt.bindDouble(23, entity.getTargetBodyFat());
    }

    /**
     * Makes the same bindings as the SQLiteStatement overload through greenDAO's Database
     * statement type, so the two must be changed together.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, UserInfo entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }

        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(3, email);
        }

        String accountId = entity.getAccountId();
        if (accountId != null) {
            stmt.bindString(4, accountId);
        }

        String idd = entity.getIdd();
        if (idd != null) {
            stmt.bindString(5, idd);
        }

        String phoneNum = entity.getPhoneNum();
        if (phoneNum != null) {
            stmt.bindString(6, phoneNum);
        }

        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(7, userName);
        }
        stmt.bindLong(8, entity.getSex());
        stmt.bindDouble(9, entity.getHeight());

        String currentHeight = entity.getCurrentHeight();
        if (currentHeight != null) {
            stmt.bindString(10, currentHeight);
        }
        stmt.bindLong(11, entity.getBirthdayTime());
        stmt.bindLong(12, entity.getUserType());

        String userHeadImage = entity.getUserHeadImage();
        if (userHeadImage != null) {
            stmt.bindString(13, userHeadImage);
        }

        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(14, createTime);
        }
        stmt.bindLong(15, entity.getDeviceHeaderIndex());
        stmt.bindLong(16, entity.getFlag());

        String appType = entity.getAppType();
        if (appType != null) {
            stmt.bindString(17, appType);
        }

        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(18, password);
        }
        stmt.bindLong(19, entity.getDoing());
        stmt.bindLong(20, entity.getIsDelete());
        stmt.bindDouble(21, entity.getTargetWeight());
        stmt.bindDouble(22, entity.getIdealWeight());
        stmt.bindDouble(23, entity.getTargetBodyFat());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, so with offset 0 the key
        // is column 0. A NULL _id gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UserInfo readEntity(Cursor cursor, int offset) {
        // Reads columns offset + 0 through offset + 22 in Property order. String and id columns
        // are checked with isNull, so NULL becomes null, while primitive columns are read directly
        // because they are NOT NULL. For example, offset 5 reads uid from column 6 and sex from
        // column 12.
        UserInfo entity = new UserInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // email
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // accountId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // idd
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // phoneNum
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // userName
            cursor.getInt(offset + 7), // sex
            cursor.getFloat(offset + 8), // height
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // currentHeight
            cursor.getLong(offset + 10), // birthdayTime
            cursor.getInt(offset + 11), // userType
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // userHeadImage
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // createTime
            cursor.getInt(offset + 14), // deviceHeaderIndex
            cursor.getInt(offset + 15), // flag
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // appType
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // password
            cursor.getInt(offset + 18), // doing
            cursor.getInt(offset + 19), // isDelete
            cursor.getDouble(offset + 20), // targetWeight
            cursor.getDouble(offset + 21), // idealWeight
            cursor.getDouble(offset + 22) // targetBodyFat
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserInfo entity, int offset) {
        // Overwrites every stored field of an existing bean in place, using the same columns as
        // the constructor form, and leaves viewType as it was.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setEmail(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAccountId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIdd(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPhoneNum(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUserName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSex(cursor.getInt(offset + 7));
        entity.setHeight(cursor.getFloat(offset + 8));
        entity.setCurrentHeight(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setBirthdayTime(cursor.getLong(offset + 10));
        entity.setUserType(cursor.getInt(offset + 11));
        entity.setUserHeadImage(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setCreateTime(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setDeviceHeaderIndex(cursor.getInt(offset + 14));
        entity.setFlag(cursor.getInt(offset + 15));
        entity.setAppType(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setPassword(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setDoing(cursor.getInt(offset + 18));
        entity.setIsDelete(cursor.getInt(offset + 19));
        entity.setTargetWeight(cursor.getDouble(offset + 20));
        entity.setIdealWeight(cursor.getDouble(offset + 21));
        entity.setTargetBodyFat(cursor.getDouble(offset + 22));
    }

    @Override
    public final Long updateKeyAfterInsert(UserInfo entity, long rowId) {
        // rowId is the id SQLite gave the inserted row. For example, if the largest id ever used
        // was 9, inserting a bean with a null id yields 10, and the bean's id becomes 10.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserInfo entity) {
        // A null bean gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserInfo entity) {
        // True once id is set, either by insert or by reading the row; a bean built with the
        // no-arg constructor has no key.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Reports UserInfo as updateable to AbstractDao; the bean has a setter for every mapped
        // field, including the key set after insert.
        return true;
    }

}
