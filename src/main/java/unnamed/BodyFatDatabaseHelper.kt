/*
 * Upgrades an existing greenDAO-managed SQLite database to the current schema, mostly by adding
 * nullable columns to the BODY_FAT, USER_INFO, DEVICE and DEVICE_HISTORY_DATA tables. onUpgrade
 * checks the stored version against a chain of thresholds in ascending order. Each step it passes
 * either calls an add-column helper or runs a single ALTER TABLE, so an old database goes through
 * every later step in turn. Only the version-1 step rebuilds a table: USER_INFO is renamed,
 * created again through its DAO and refilled so that HEIGHT becomes REAL.
 */
package unnamed

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.dornenex.xin.db.dao.UserInfoDao
import org.greenrobot.greendao.database.Database

/**
 * 版本更新,适配新的体脂的个字段/适配新加 目标体重字段
 */
class BodyFatDatabaseHelper : DaoMaster.OpenHelper {
    /**
     * Both constructors pass their arguments unchanged to the parent and add no state of their
     * own.
     */
    constructor(context: Context?, name: String?) : super(context, name)
    constructor(context: Context?, name: String?, factory: SQLiteDatabase.CursorFactory?) : super(
        context,
        name,
        factory
    )

    /**
     * The checks are separate ifs, not else-ifs, so every step whose threshold is at or above
     * oldVersion runs, in source order; newVersion is never consulted. Example: oldVersion 7 runs
     * the muscle/fat level step, then TARGET_BODY_FAT, then CALCULATE_VERSION; oldVersion 1 or 0
     * runs all nine steps; oldVersion 10 or more runs none. A new schema step belongs at the end
     * under the next threshold, so databases at every older version still reach it.
     */
    override fun onUpgrade(db: Database, oldVersion: Int, newVersion: Int) {
        if (oldVersion <= 1) {
            addBodyFatAndDeviceColumns(db)
            // Rebuilds USER_INFO in four steps. The old table is renamed to temp_USER first, so
            // the DAO can create a fresh USER_INFO. Twenty listed columns are copied, with HEIGHT
            // passed through SQLite's CAST to REAL. Then temp_USER is dropped and TARGET_WEIGHT is
            // added. CAST keeps the leading numeric part of the text: '170.5' becomes 170.5,
            // '170cm' becomes 170.0, and text with no leading number becomes 0.0. Columns not in
            // the copy list get their column default, NULL if none is declared.
            migrateUserInfoTable(db)
        }
        // 适配新加字段 IDEAL_WEIGHT
        if (oldVersion <= 2) {
            // SQLite accepts ADD without the COLUMN keyword, and existing rows read NULL in the
            // new column, so code reading it must allow for missing values.
            db.execSQL("ALTER TABLE 'USER_INFO' ADD 'IDEAL_WEIGHT' REAL;")
        }
        //适配新加字段 DEVICE_CALCUTE_TYPE
        if (oldVersion <= 3) {
            db.execSQL("ALTER TABLE 'BODY_FAT' ADD 'DEVICE_CALCUTE_TYPE' INTEGER;")
        }
        //适配新加字段 De_CODE
        if (oldVersion <= 4) {
            // Runs for any database at version 4 or below, after the version-3 DEVICE_CALCUTE_TYPE
            // column has been added.
            addBodyFatDeCodeColumns(db)
        }
        //适配新加字段 生物电阻抗组成
        if (oldVersion <= 5) {
            addBodyCompositionColumns(db)
        }
        //适配新加字段 DEVICE_SETTING_ID
        if (oldVersion <= 6) {
            addDeviceSettingIdColumn(db)
        }
        //适配新加字段 肌肉、体脂等级 balance balance_arm balance_fat balance_fat_arm
        if (oldVersion <= 7) {
            addMuscleAndFatLevelColumns(db)
        }

        //适配新加字段 TARGET_BODY_FAT
        if (oldVersion <= 8) {
            db.execSQL("ALTER TABLE 'USER_INFO' ADD 'TARGET_BODY_FAT' REAL;")
        }

        //适配新加字段 CALCULATE_VERSION
        if (oldVersion <= 9) {
            db.execSQL("ALTER TABLE 'BODY_FAT' ADD 'CALCULATE_VERSION' TEXT;")
        }

        // 升级信息（结果未使用）
        StringBuilder().append(SQLiteOpenHelper::class.java.simpleName).append("  Upgrade from").append(oldVersion)
            .append(" to ").append(newVersion)
    }


    /**
     *   适配新加字段 De_CODE
     */
    fun addBodyFatDeCodeColumns(db: Database) {
        // Adds eleven REAL columns: one two-legs value plus the five body segments in each of the
        // Z100_KHZ and Z20_KHZ sets. None of the add helpers check whether a column exists. If one
        // runs against a table that already has its columns, SQLite rejects the first duplicate
        // and throws, so each helper must run only once per database.
        db.execSQL("ALTER TABLE 'BODY_FAT' ADD 'Z_TWO_LEGS_DE_CODE' REAL;")

        // 体脂
        db.execSQL("ALTER TABLE 'BODY_FAT' ADD 'Z100_KHZ_LEFT_ARM_DE_CODE' REAL;")
        db.execSQL("ALTER TABLE 'BODY_FAT' ADD 'Z100_KHZ_LEFT_LEG_DE_CODE' REAL;")
        db.execSQL("ALTER TABLE 'BODY_FAT' ADD 'Z100_KHZ_RIGHT_ARM_DE_CODE' REAL;")
        db.execSQL("ALTER TABLE 'BODY_FAT' ADD 'Z100_KHZ_RIGHT_LEG_DE_CODE' REAL;")
        db.execSQL("ALTER TABLE 'BODY_FAT' ADD 'Z100_KHZ_TRUNK_DE_CODE' REAL;")

        db.execSQL("ALTER TABLE 'BODY_FAT' ADD 'Z20_KHZ_LEFT_ARM_DE_CODE' REAL;")
        db.execSQL("ALTER TABLE 'BODY_FAT' ADD 'Z20_KHZ_LEFT_LEG_DE_CODE' REAL;")
        db.execSQL("ALTER TABLE 'BODY_FAT' ADD 'Z20_KHZ_RIGHT_ARM_DE_CODE' REAL;")
        db.execSQL("ALTER TABLE 'BODY_FAT' ADD 'Z20_KHZ_RIGHT_LEG_DE_CODE' REAL;")
        db.execSQL("ALTER TABLE 'BODY_FAT' ADD 'Z20_KHZ_TRUNK_DE_CODE' REAL;")

    }

    /**
     *  BodyCompositionColumns：适配新加字段 BodyComposition
     */
    fun addBodyCompositionColumns(db: Database) {
        // Adds three whole-body REAL columns, then five per-segment MUSCLE_RATE columns, all to
        // BODY_FAT.
        db.execSQL("ALTER TABLE 'BODY_FAT' ADD 'SKELETAL_MUSCLE_KG' REAL;")
        db.execSQL("ALTER TABLE 'BODY_FAT' ADD 'SMI' REAL;")
        db.execSQL("ALTER TABLE 'BODY_FAT' ADD 'WHR' REAL;")
        //动态部位协肌率 - Muscle Rate Segmental
        db.execSQL("ALTER TABLE 'BODY_FAT' ADD 'MUSCLE_RATE_LEFT_ARM' REAL;")
        db.execSQL("ALTER TABLE 'BODY_FAT' ADD 'MUSCLE_RATE_LEFT_LEG' REAL;")
        db.execSQL("ALTER TABLE 'BODY_FAT' ADD 'MUSCLE_RATE_RIGHT_ARM' REAL;")
        db.execSQL("ALTER TABLE 'BODY_FAT' ADD 'MUSCLE_RATE_RIGHT_LEG' REAL;")
        db.execSQL("ALTER TABLE 'BODY_FAT' ADD 'MUSCLE_RATE_TRUNK' REAL;")
    }

    /**
     *  DeviceSettingIdColumn：适配新加字段 DeviceSettingId  DEVICE表
     */
    fun addDeviceSettingIdColumn(db: Database) {
        // The only step that alters the DEVICE table; existing device rows read NULL here until a
        // value is written.
        db.execSQL("ALTER TABLE 'DEVICE' ADD 'DEVICE_SETTING_ID' INTEGER;")
    }

    /**
     *  MuscleAndFatLevelColumns：适配新加字段 肌肉、体脂等级
     */
    fun addMuscleAndFatLevelColumns(db: Database) {
        // Adds sixteen INTEGER columns: muscle levels for five segments, fat levels for the same
        // five, then six balance levels.
        db.execSQL("ALTER TABLE 'BODY_FAT' ADD 'RIGHT_ARM_MUSCLE_LEVEL' INTEGER;")
        db.execSQL("ALTER TABLE 'BODY_FAT' ADD 'LEFT_ARM_MUSCLE_LEVEL' INTEGER;")
        db.execSQL("ALTER TABLE 'BODY_FAT' ADD 'TRUNK_MUSCLE_LEVEL' INTEGER;")
        db.execSQL("ALTER TABLE 'BODY_FAT' ADD 'RIGHT_LEG_MUSCLE_LEVEL' INTEGER;")
        db.execSQL("ALTER TABLE 'BODY_FAT' ADD 'LEFT_LEG_MUSCLE_LEVEL' INTEGER;")

        db.execSQL("ALTER TABLE 'BODY_FAT' ADD 'RIGHT_ARM_FAT_LEVEL' INTEGER;")
        db.execSQL("ALTER TABLE 'BODY_FAT' ADD 'LEFT_ARM_FAT_LEVEL' INTEGER;")
        db.execSQL("ALTER TABLE 'BODY_FAT' ADD 'TRUNK_FAT_LEVEL' INTEGER;")
        db.execSQL("ALTER TABLE 'BODY_FAT' ADD 'RIGHT_LEG_FAT_LEVEL' INTEGER;")
        db.execSQL("ALTER TABLE 'BODY_FAT' ADD 'LEFT_LEG_FAT_LEVEL' INTEGER;")

        // balance
        db.execSQL("ALTER TABLE 'BODY_FAT' ADD 'BALANCE_ARMS_LEVEL' INTEGER;")
        db.execSQL("ALTER TABLE 'BODY_FAT' ADD 'BALANCE_LEGS_LEVEL' INTEGER;")
        db.execSQL("ALTER TABLE 'BODY_FAT' ADD 'BALANCE_ARM_LEG_LEVEL' INTEGER;")
        db.execSQL("ALTER TABLE 'BODY_FAT' ADD 'BALANCE_FAT_ARMS_LEVEL' INTEGER;")
        db.execSQL("ALTER TABLE 'BODY_FAT' ADD 'BALANCE_FAT_LEGS_LEVEL' INTEGER;")
        db.execSQL("ALTER TABLE 'BODY_FAT' ADD 'BALANCE_FAT_ARM_LEG_LEVEL' INTEGER;")
    }


    /**
     *    添加新的数据库表结构元素
     */

    fun addBodyFatAndDeviceColumns(db: Database) {
        // 体脂
        db.execSQL("ALTER TABLE 'BODY_FAT' ADD 'Z100_KHZ_LEFT_ARM_EN_CODE' INTEGER;")
        // These EN_CODE columns are INTEGER, while the matching DE_CODE columns added at version 4
        // are REAL, so readers of the two sets must not assume one type.
        db.execSQL("ALTER TABLE 'BODY_FAT' ADD 'Z100_KHZ_LEFT_LEG_EN_CODE' INTEGER;")
        db.execSQL("ALTER TABLE 'BODY_FAT' ADD 'Z100_KHZ_RIGHT_ARM_EN_CODE' INTEGER;")
        db.execSQL("ALTER TABLE 'BODY_FAT' ADD 'Z100_KHZ_RIGHT_LEG_EN_CODE' INTEGER;")
        db.execSQL("ALTER TABLE 'BODY_FAT' ADD 'Z100_KHZ_TRUNK_EN_CODE' INTEGER;")

        db.execSQL("ALTER TABLE 'BODY_FAT' ADD 'Z20_KHZ_LEFT_ARM_EN_CODE' INTEGER;")
        db.execSQL("ALTER TABLE 'BODY_FAT' ADD 'Z20_KHZ_LEFT_LEG_EN_CODE' INTEGER;")
        db.execSQL("ALTER TABLE 'BODY_FAT' ADD 'Z20_KHZ_RIGHT_ARM_EN_CODE' INTEGER;")
        db.execSQL("ALTER TABLE 'BODY_FAT' ADD 'Z20_KHZ_RIGHT_LEG_EN_CODE' INTEGER;")
        db.execSQL("ALTER TABLE 'BODY_FAT' ADD 'Z20_KHZ_TRUNK_EN_CODE' INTEGER;")
        // BODY_FAT gains 34 columns in this method: ten EN_CODE columns, then kilogram, rate and
        // code columns, ending with ERROR_TYPE.
        db.execSQL("ALTER TABLE 'BODY_FAT' ADD 'WATER_KG' REAL;")
        db.execSQL("ALTER TABLE 'BODY_FAT' ADD 'PROTEIN_KG' REAL;")
        db.execSQL("ALTER TABLE 'BODY_FAT' ADD 'BODY_FAT_SUB_CUT_KG' REAL;")
        db.execSQL("ALTER TABLE 'BODY_FAT' ADD 'CELL_MASS_KG' REAL;")
        db.execSQL("ALTER TABLE 'BODY_FAT' ADD 'D_CI' INTEGER;")
        db.execSQL("ALTER TABLE 'BODY_FAT' ADD 'MINERAL_KG' REAL;")
        db.execSQL("ALTER TABLE 'BODY_FAT' ADD 'OBESITY' REAL;")
        db.execSQL("ALTER TABLE 'BODY_FAT' ADD 'WATER_ECWKG' REAL;")

        db.execSQL("ALTER TABLE 'BODY_FAT' ADD 'WATER_ICWKG' REAL;")

        db.execSQL("ALTER TABLE 'BODY_FAT' ADD 'BODY_FAT_KG_LEFT_ARM' REAL;")
        db.execSQL("ALTER TABLE 'BODY_FAT' ADD 'BODY_FAT_KG_LEFT_LEG' REAL;")
        db.execSQL("ALTER TABLE 'BODY_FAT' ADD 'BODY_FAT_KG_RIGHT_ARM' REAL;")
        db.execSQL("ALTER TABLE 'BODY_FAT' ADD 'BODY_FAT_KG_RIGHT_LEG' REAL;")
        db.execSQL("ALTER TABLE 'BODY_FAT' ADD 'BODY_FAT_KG_TRUNK' REAL;")

        db.execSQL("ALTER TABLE 'BODY_FAT' ADD 'BODY_FAT_RATE_LEFT_ARM' REAL;")
        db.execSQL("ALTER TABLE 'BODY_FAT' ADD 'BODY_FAT_RATE_LEFT_LEG' REAL;")
        db.execSQL("ALTER TABLE 'BODY_FAT' ADD 'BODY_FAT_RATE_RIGHT_ARM' REAL;")
        db.execSQL("ALTER TABLE 'BODY_FAT' ADD 'BODY_FAT_RATE_RIGHT_LEG' REAL;")
        db.execSQL("ALTER TABLE 'BODY_FAT' ADD 'BODY_FAT_RATE_TRUNK' REAL;")


        db.execSQL("ALTER TABLE 'BODY_FAT' ADD 'MUSCLE_KG_LEFT_ARM' REAL;")
        db.execSQL("ALTER TABLE 'BODY_FAT' ADD 'MUSCLE_KG_LEFT_LEG' REAL;")
        db.execSQL("ALTER TABLE 'BODY_FAT' ADD 'MUSCLE_KG_RIGHT_ARM' REAL;")
        db.execSQL("ALTER TABLE 'BODY_FAT' ADD 'MUSCLE_KG_RIGHT_LEG' REAL;")
        db.execSQL("ALTER TABLE 'BODY_FAT' ADD 'ERROR_TYPE' INTEGER;")


        // Device History Data 表
        db.execSQL("ALTER TABLE 'DEVICE_HISTORY_DATA' ADD 'Z100_KHZ_LEFT_ARM_EN_CODE' INTEGER;")
        // DEVICE_HISTORY_DATA receives the same ten EN_CODE names and INTEGER type as BODY_FAT, so
        // the two tables share these columns.
        db.execSQL("ALTER TABLE 'DEVICE_HISTORY_DATA' ADD 'Z100_KHZ_LEFT_LEG_EN_CODE' INTEGER;")
        db.execSQL("ALTER TABLE 'DEVICE_HISTORY_DATA' ADD 'Z100_KHZ_RIGHT_ARM_EN_CODE' INTEGER;")
        db.execSQL("ALTER TABLE 'DEVICE_HISTORY_DATA' ADD 'Z100_KHZ_RIGHT_LEG_EN_CODE' INTEGER;")
        db.execSQL("ALTER TABLE 'DEVICE_HISTORY_DATA' ADD 'Z100_KHZ_TRUNK_EN_CODE' INTEGER;")

        db.execSQL("ALTER TABLE 'DEVICE_HISTORY_DATA' ADD 'Z20_KHZ_LEFT_ARM_EN_CODE' INTEGER;")
        db.execSQL("ALTER TABLE 'DEVICE_HISTORY_DATA' ADD 'Z20_KHZ_LEFT_LEG_EN_CODE' INTEGER;")
        db.execSQL("ALTER TABLE 'DEVICE_HISTORY_DATA' ADD 'Z20_KHZ_RIGHT_ARM_EN_CODE' INTEGER;")
        db.execSQL("ALTER TABLE 'DEVICE_HISTORY_DATA' ADD 'Z20_KHZ_RIGHT_LEG_EN_CODE' INTEGER;")
        db.execSQL("ALTER TABLE 'DEVICE_HISTORY_DATA' ADD 'Z20_KHZ_TRUNK_EN_CODE' INTEGER;")
    }

    /**
     * 用户表 HEIGHT 由 String 类型转成 REAL 类型
     */
    fun migrateUserInfoTable(db: Database) {
        // 重命名旧表
        db.execSQL("ALTER TABLE \"USER_INFO\" RENAME TO \"temp_USER\";")

        // 创建新表
        UserInfoDao.createTable(db, false)

        // 复制数据，同时将 `HEIGHT` 从 String 转换为 REAL
        db.execSQL(
            "INSERT INTO \"USER_INFO\" " +
                    "(_id, UID, EMAIL, ACCOUNT_ID,IDD,PHONE_NUM,USER_NAME,SEX,HEIGHT,CURRENT_HEIGHT,BIRTHDAY_TIME,USER_TYPE,USER_HEAD_IMAGE," +
                    "CREATE_TIME,DEVICE_HEADER_INDEX,FLAG,APP_TYPE,PASSWORD,DOING,IS_DELETE) " +
                    "SELECT _id, UID, EMAIL,ACCOUNT_ID,IDD,PHONE_NUM,USER_NAME,SEX,CAST(HEIGHT AS REAL), CURRENT_HEIGHT,BIRTHDAY_TIME,USER_TYPE,USER_HEAD_IMAGE," +
                    "CREATE_TIME,DEVICE_HEADER_INDEX,FLAG,APP_TYPE,PASSWORD,DOING,IS_DELETE " +
                    "FROM \"temp_USER\";"
        )

        // 删除临时表
        db.execSQL("DROP TABLE \"temp_USER\";")
        /**目标体重**/
        db.execSQL("ALTER TABLE \"USER_INFO\" ADD COLUMN \"TARGET_WEIGHT\" REAL;")
    }


    /**
     * Adds nothing to the parent's creation logic, and none of the upgrade helpers run here, so a
     * new database gets only what the parent creates.
     */
    override fun onCreate(db: Database) {
        super.onCreate(db)

    }
}
