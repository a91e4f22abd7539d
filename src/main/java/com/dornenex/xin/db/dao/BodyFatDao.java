/*
 * Maps BodyFat measurement records to and from a SQLite table named BODY_FAT through greenDAO's
 * AbstractDao, keyed by a nullable Long id. The nested Properties class numbers the 113 columns
 * from 0 to 112, and the rest of the class follows that ordinal. createTable declares the columns
 * in the same order. Both bindValues overloads write field k into statement parameter k+1. Both
 * readEntity overloads read field k from cursor column offset+k. updateKeyAfterInsert takes the
 * row id produced by an insert and stores it back on the entity. Adding, removing or reordering a
 * column means changing Properties, createTable, both binders and both readers together.
 */
package com.dornenex.xin.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dornenex.xin.db.bean.BodyFat;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import unnamed.DaoSession;

/**
 * DAO for table "BODY_FAT".
 */
public class BodyFatDao extends AbstractDao<BodyFat, Long> {

    /**
     * The table name; the CREATE and DROP statements below spell "BODY_FAT" out literally instead
     * of using this constant, so a rename has to touch those strings as well.
     */
    public static final String TABLENAME = "BODY_FAT";

    /**
     * Properties of entity BodyFat.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the only property whose primary-key flag (the fourth argument) is true. Its
         * column is "_id", not "ID", so queries built from this Property use "_id". It is typed
         * Long rather than long so it can be null before the first insert, which both bindValues
         * overloads and hasKey rely on.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Each Property pairs an ordinal, a Java type, a field name and a SQL column name. The
         * ordinal must equal the column's position in createTable and in both readEntity
         * overloads, and must be one less than its bind index; for example, ordinal 1 here is
         * written to parameter 2.
         */
        public final static Property Uid = new Property(1, String.class, "uid", false, "UID");
        /**
         * INFO_ID is the one column declared UNIQUE in createTable, so two rows cannot share the
         * same non-null infoId. SQLite treats NULLs as distinct under UNIQUE, so any number of
         * rows may leave it null.
         */
        public final static Property InfoId = new Property(2, String.class, "infoId", false, "INFO_ID");
        /**
         * Int-typed properties such as this one map to INTEGER NOT NULL columns. They are written
         * with bindLong, widening int to long, and read back with getInt.
         */
        public final static Property Sex = new Property(3, int.class, "sex", false, "SEX");
        public final static Property Height = new Property(4, int.class, "height", false, "HEIGHT");
        public final static Property Age = new Property(5, int.class, "age", false, "AGE");
        public final static Property AccuracyType = new Property(6, int.class, "accuracyType", false, "ACCURACY_TYPE");
        public final static Property Impedance = new Property(7, int.class, "impedance", false, "IMPEDANCE");
        /**
         * Apart from the key, timestamp is the only long-typed property outside the EnCode group.
         * It is bound and read as long with no narrowing, so the full 64-bit value round-trips.
         */
        public final static Property Timestamp = new Property(8, long.class, "timestamp", false, "TIMESTAMP");
        /**
         * Nullable TEXT column; this class does no date parsing, so whatever string the entity
         * holds is written and read back unchanged.
         */
        public final static Property TimeYYMMDD = new Property(9, String.class, "timeYYMMDD", false, "TIME_YYMMDD");
        public final static Property StandTime = new Property(10, int.class, "standTime", false, "STAND_TIME");
        public final static Property DataType = new Property(11, int.class, "dataType", false, "DATA_TYPE");
        public final static Property Flag = new Property(12, int.class, "flag", false, "FLAG");
        /**
         * Nullable TEXT column; the DAO treats its content as an opaque string.
         */
        public final static Property DataKeyMap = new Property(13, String.class, "dataKeyMap", false, "DATA_KEY_MAP");
        /**
         * Double-typed properties such as this one map to REAL NOT NULL columns, bound with
         * bindDouble and read with getDouble, so they round-trip without loss.
         */
        public final static Property WeightKg = new Property(14, double.class, "weightKg", false, "WEIGHT_KG");
        public final static Property Bmi = new Property(15, double.class, "bmi", false, "BMI");
        public final static Property Fat = new Property(16, double.class, "fat", false, "FAT");
        public final static Property BodyFatKg = new Property(17, double.class, "bodyFatKg", false, "BODY_FAT_KG");
        public final static Property MuscleKg = new Property(18, double.class, "muscleKg", false, "MUSCLE_KG");
        public final static Property MusclePercentage = new Property(19, double.class, "musclePercentage", false, "MUSCLE_PERCENTAGE");
        public final static Property VisceralFat = new Property(20, double.class, "visceralFat", false, "VISCERAL_FAT");
        /**
         * Bmr sits among double properties but is int-typed. It is bound with bindLong and read
         * with getInt, so a fractional value cannot be stored in it.
         */
        public final static Property Bmr = new Property(21, int.class, "bmr", false, "BMR");
        public final static Property WaterPercentage = new Property(22, double.class, "waterPercentage", false, "WATER_PERCENTAGE");
        public final static Property BoneKg = new Property(23, double.class, "boneKg", false, "BONE_KG");
        public final static Property BonePercentage = new Property(24, double.class, "bonePercentage", false, "BONE_PERCENTAGE");
        public final static Property ProteinPercentage = new Property(25, double.class, "proteinPercentage", false, "PROTEIN_PERCENTAGE");
        public final static Property LoseFatWeightKg = new Property(26, double.class, "loseFatWeightKg", false, "LOSE_FAT_WEIGHT_KG");
        public final static Property BodyStandardWeightKg = new Property(27, double.class, "bodyStandardWeightKg", false, "BODY_STANDARD_WEIGHT_KG");
        public final static Property ControlWeightKg = new Property(28, double.class, "controlWeightKg", false, "CONTROL_WEIGHT_KG");
        public final static Property FatControlKg = new Property(29, double.class, "fatControlKg", false, "FAT_CONTROL_KG");
        public final static Property BodyMuscleControl = new Property(30, double.class, "bodyMuscleControl", false, "BODY_MUSCLE_CONTROL");
        public final static Property FatGrade = new Property(31, int.class, "fatGrade", false, "FAT_GRADE");
        public final static Property BodyHealth = new Property(32, int.class, "bodyHealth", false, "BODY_HEALTH");
        public final static Property VfPercentage = new Property(33, double.class, "vfPercentage", false, "VF_PERCENTAGE");
        public final static Property BodyAge = new Property(34, int.class, "bodyAge", false, "BODY_AGE");
        public final static Property BodyScore = new Property(35, int.class, "bodyScore", false, "BODY_SCORE");
        public final static Property BodyType = new Property(36, int.class, "bodyType", false, "BODY_TYPE");
        public final static Property HeartRate = new Property(37, int.class, "heartRate", false, "HEART_RATE");
        public final static Property UserModel = new Property(38, int.class, "userModel", false, "USER_MODEL");
        /**
         * The ten EnCode properties, ordinals 39 to 48, are long-typed INTEGER NOT NULL columns,
         * bound with bindLong and read with getLong.
         */
        public final static Property Z100KhzLeftArmEnCode = new Property(39, long.class, "z100KhzLeftArmEnCode", false, "Z100_KHZ_LEFT_ARM_EN_CODE");
        public final static Property Z100KhzLeftLegEnCode = new Property(40, long.class, "z100KhzLeftLegEnCode", false, "Z100_KHZ_LEFT_LEG_EN_CODE");
        public final static Property Z100KhzRightArmEnCode = new Property(41, long.class, "z100KhzRightArmEnCode", false, "Z100_KHZ_RIGHT_ARM_EN_CODE");
        public final static Property Z100KhzRightLegEnCode = new Property(42, long.class, "z100KhzRightLegEnCode", false, "Z100_KHZ_RIGHT_LEG_EN_CODE");
        public final static Property Z100KhzTrunkEnCode = new Property(43, long.class, "z100KhzTrunkEnCode", false, "Z100_KHZ_TRUNK_EN_CODE");
        public final static Property Z20KhzLeftArmEnCode = new Property(44, long.class, "z20KhzLeftArmEnCode", false, "Z20_KHZ_LEFT_ARM_EN_CODE");
        public final static Property Z20KhzLeftLegEnCode = new Property(45, long.class, "z20KhzLeftLegEnCode", false, "Z20_KHZ_LEFT_LEG_EN_CODE");
        public final static Property Z20KhzRightArmEnCode = new Property(46, long.class, "z20KhzRightArmEnCode", false, "Z20_KHZ_RIGHT_ARM_EN_CODE");
        public final static Property Z20KhzRightLegEnCode = new Property(47, long.class, "z20KhzRightLegEnCode", false, "Z20_KHZ_RIGHT_LEG_EN_CODE");
        public final static Property Z20KhzTrunkEnCode = new Property(48, long.class, "z20KhzTrunkEnCode", false, "Z20_KHZ_TRUNK_EN_CODE");
        /**
         * The eleven DeCode properties, ordinals 49 to 59, are float-typed but stored in REAL
         * columns. bindDouble widens each float to double exactly, and getFloat narrows it back;
         * for example, 12.3f is stored as 12.300000190734863 and read back as 12.3f.
         */
        public final static Property ZTwoLegsDeCode = new Property(49, float.class, "zTwoLegsDeCode", false, "Z_TWO_LEGS_DE_CODE");
        public final static Property Z100KhzLeftArmDeCode = new Property(50, float.class, "z100KhzLeftArmDeCode", false, "Z100_KHZ_LEFT_ARM_DE_CODE");
        public final static Property Z100KhzLeftLegDeCode = new Property(51, float.class, "z100KhzLeftLegDeCode", false, "Z100_KHZ_LEFT_LEG_DE_CODE");
        public final static Property Z100KhzRightArmDeCode = new Property(52, float.class, "z100KhzRightArmDeCode", false, "Z100_KHZ_RIGHT_ARM_DE_CODE");
        public final static Property Z100KhzRightLegDeCode = new Property(53, float.class, "z100KhzRightLegDeCode", false, "Z100_KHZ_RIGHT_LEG_DE_CODE");
        public final static Property Z100KhzTrunkDeCode = new Property(54, float.class, "z100KhzTrunkDeCode", false, "Z100_KHZ_TRUNK_DE_CODE");
        public final static Property Z20KhzLeftArmDeCode = new Property(55, float.class, "z20KhzLeftArmDeCode", false, "Z20_KHZ_LEFT_ARM_DE_CODE");
        public final static Property Z20KhzLeftLegDeCode = new Property(56, float.class, "z20KhzLeftLegDeCode", false, "Z20_KHZ_LEFT_LEG_DE_CODE");
        public final static Property Z20KhzRightArmDeCode = new Property(57, float.class, "z20KhzRightArmDeCode", false, "Z20_KHZ_RIGHT_ARM_DE_CODE");
        public final static Property Z20KhzRightLegDeCode = new Property(58, float.class, "z20KhzRightLegDeCode", false, "Z20_KHZ_RIGHT_LEG_DE_CODE");
        public final static Property Z20KhzTrunkDeCode = new Property(59, float.class, "z20KhzTrunkDeCode", false, "Z20_KHZ_TRUNK_DE_CODE");
        public final static Property WaterKg = new Property(60, double.class, "waterKg", false, "WATER_KG");
        public final static Property ProteinKg = new Property(61, double.class, "proteinKg", false, "PROTEIN_KG");
        public final static Property BodyFatSubCutKg = new Property(62, double.class, "bodyFatSubCutKg", false, "BODY_FAT_SUB_CUT_KG");
        public final static Property CellMassKg = new Property(63, double.class, "cellMassKg", false, "CELL_MASS_KG");
        /**
         * The field name "dCI" maps to column "D_CI", while the constant is DCI and the accessors
         * are getDCI and setDCI. Hand-written SQL must use the column name given here.
         */
        public final static Property DCI = new Property(64, int.class, "dCI", false, "D_CI");
        public final static Property MineralKg = new Property(65, double.class, "mineralKg", false, "MINERAL_KG");
        public final static Property Obesity = new Property(66, double.class, "obesity", false, "OBESITY");
        /**
         * These two column names are "WATER_ECWKG" and "WATER_ICWKG", with no underscore before
         * KG; raw SQL has to match these exact spellings.
         */
        public final static Property WaterECWKg = new Property(67, double.class, "waterECWKg", false, "WATER_ECWKG");
        public final static Property WaterICWKg = new Property(68, double.class, "waterICWKg", false, "WATER_ICWKG");
        public final static Property BodyFatKgLeftArm = new Property(69, double.class, "bodyFatKgLeftArm", false, "BODY_FAT_KG_LEFT_ARM");
        public final static Property BodyFatKgLeftLeg = new Property(70, double.class, "bodyFatKgLeftLeg", false, "BODY_FAT_KG_LEFT_LEG");
        public final static Property BodyFatKgRightArm = new Property(71, double.class, "bodyFatKgRightArm", false, "BODY_FAT_KG_RIGHT_ARM");
        public final static Property BodyFatKgRightLeg = new Property(72, double.class, "bodyFatKgRightLeg", false, "BODY_FAT_KG_RIGHT_LEG");
        public final static Property BodyFatKgTrunk = new Property(73, double.class, "bodyFatKgTrunk", false, "BODY_FAT_KG_TRUNK");
        public final static Property BodyFatRateLeftArm = new Property(74, double.class, "bodyFatRateLeftArm", false, "BODY_FAT_RATE_LEFT_ARM");
        public final static Property BodyFatRateLeftLeg = new Property(75, double.class, "bodyFatRateLeftLeg", false, "BODY_FAT_RATE_LEFT_LEG");
        public final static Property BodyFatRateRightArm = new Property(76, double.class, "bodyFatRateRightArm", false, "BODY_FAT_RATE_RIGHT_ARM");
        public final static Property BodyFatRateRightLeg = new Property(77, double.class, "bodyFatRateRightLeg", false, "BODY_FAT_RATE_RIGHT_LEG");
        public final static Property BodyFatRateTrunk = new Property(78, double.class, "bodyFatRateTrunk", false, "BODY_FAT_RATE_TRUNK");
        public final static Property MuscleKgLeftArm = new Property(79, double.class, "muscleKgLeftArm", false, "MUSCLE_KG_LEFT_ARM");
        public final static Property MuscleKgLeftLeg = new Property(80, double.class, "muscleKgLeftLeg", false, "MUSCLE_KG_LEFT_LEG");
        public final static Property MuscleKgRightArm = new Property(81, double.class, "muscleKgRightArm", false, "MUSCLE_KG_RIGHT_ARM");
        public final static Property MuscleKgRightLeg = new Property(82, double.class, "muscleKgRightLeg", false, "MUSCLE_KG_RIGHT_LEG");
        public final static Property MuscleKgTrunk = new Property(83, double.class, "muscleKgTrunk", false, "MUSCLE_KG_TRUNK");
        /**
         * Ordinary int column; nothing in this DAO interprets its value.
         */
        public final static Property ErrorType = new Property(84, int.class, "errorType", false, "ERROR_TYPE");
        /**
         * The field name keeps its capitals and maps to column "SDKVERSION". Together with
         * calculateVersion and deviceMac, it forms the last run of nullable TEXT columns; every
         * column after deviceMac is NOT NULL.
         */
        public final static Property SDKVersion = new Property(85, String.class, "SDKVersion", false, "SDKVERSION");
        public final static Property CalculateVersion = new Property(86, String.class, "calculateVersion", false, "CALCULATE_VERSION");
        public final static Property DeviceMac = new Property(87, String.class, "deviceMac", false, "DEVICE_MAC");
        public final static Property DeviceCalcuteType = new Property(88, int.class, "deviceCalcuteType", false, "DEVICE_CALCUTE_TYPE");
        public final static Property SkeletalMuscleKg = new Property(89, double.class, "skeletalMuscleKg", false, "SKELETAL_MUSCLE_KG");
        public final static Property Smi = new Property(90, double.class, "smi", false, "SMI");
        public final static Property Whr = new Property(91, double.class, "whr", false, "WHR");
        public final static Property MuscleRateLeftArm = new Property(92, double.class, "muscleRateLeftArm", false, "MUSCLE_RATE_LEFT_ARM");
        public final static Property MuscleRateLeftLeg = new Property(93, double.class, "muscleRateLeftLeg", false, "MUSCLE_RATE_LEFT_LEG");
        public final static Property MuscleRateRightArm = new Property(94, double.class, "muscleRateRightArm", false, "MUSCLE_RATE_RIGHT_ARM");
        public final static Property MuscleRateRightLeg = new Property(95, double.class, "muscleRateRightLeg", false, "MUSCLE_RATE_RIGHT_LEG");
        public final static Property MuscleRateTrunk = new Property(96, double.class, "muscleRateTrunk", false, "MUSCLE_RATE_TRUNK");
        public final static Property RightArmMuscleLevel = new Property(97, int.class, "rightArmMuscleLevel", false, "RIGHT_ARM_MUSCLE_LEVEL");
        public final static Property LeftArmMuscleLevel = new Property(98, int.class, "leftArmMuscleLevel", false, "LEFT_ARM_MUSCLE_LEVEL");
        public final static Property TrunkMuscleLevel = new Property(99, int.class, "trunkMuscleLevel", false, "TRUNK_MUSCLE_LEVEL");
        public final static Property RightLegMuscleLevel = new Property(100, int.class, "rightLegMuscleLevel", false, "RIGHT_LEG_MUSCLE_LEVEL");
        public final static Property LeftLegMuscleLevel = new Property(101, int.class, "leftLegMuscleLevel", false, "LEFT_LEG_MUSCLE_LEVEL");
        public final static Property RightArmFatLevel = new Property(102, int.class, "rightArmFatLevel", false, "RIGHT_ARM_FAT_LEVEL");
        public final static Property LeftArmFatLevel = new Property(103, int.class, "leftArmFatLevel", false, "LEFT_ARM_FAT_LEVEL");
        public final static Property TrunkFatLevel = new Property(104, int.class, "trunkFatLevel", false, "TRUNK_FAT_LEVEL");
        public final static Property RightLegFatLevel = new Property(105, int.class, "rightLegFatLevel", false, "RIGHT_LEG_FAT_LEVEL");
        public final static Property LeftLegFatLevel = new Property(106, int.class, "leftLegFatLevel", false, "LEFT_LEG_FAT_LEVEL");
        public final static Property BalanceArmsLevel = new Property(107, int.class, "balanceArmsLevel", false, "BALANCE_ARMS_LEVEL");
        public final static Property BalanceLegsLevel = new Property(108, int.class, "balanceLegsLevel", false, "BALANCE_LEGS_LEVEL");
        public final static Property BalanceArmLegLevel = new Property(109, int.class, "balanceArmLegLevel", false, "BALANCE_ARM_LEG_LEVEL");
        public final static Property BalanceFatArmsLevel = new Property(110, int.class, "balanceFatArmsLevel", false, "BALANCE_FAT_ARMS_LEVEL");
        public final static Property BalanceFatLegsLevel = new Property(111, int.class, "balanceFatLegsLevel", false, "BALANCE_FAT_LEGS_LEVEL");
        /**
         * Ordinal 112 is the last, giving 113 properties. bindValues therefore fills parameters 1
         * through 113, and readEntity reads columns offset through offset+112.
         */
        public final static Property BalanceFatArmLegLevel = new Property(112, int.class, "balanceFatArmLegLevel", false, "BALANCE_FAT_ARM_LEG_LEVEL");
    }


    /**
     * Builds the DAO with no session; the DaoConfig is handed unchanged to AbstractDao.
     */
    public BodyFatDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the single-argument form, but it also passes the DaoSession to the base class so
     * this DAO is tied to that session.
     */
    public BodyFatDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // An empty constraint gives a plain CREATE TABLE, which fails if the table already exists.
        // With ifNotExists true, the statement does nothing for an existing table and leaves its
        // columns as they are, even if they differ from the list below.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only the seven TEXT columns (uid, infoId, timeYYMMDD, dataKeyMap, SDKVersion,
        // calculateVersion, deviceMac) allow NULL; every numeric column is NOT NULL, which is why
        // the binders bind primitives unconditionally. INTEGER PRIMARY KEY makes _id an alias of
        // SQLite's rowid, which SQLite fills when NULL is inserted. AUTOINCREMENT keeps the ids of
        // deleted rows from being handed out again.
        db.execSQL("CREATE TABLE " + constraint + "\"BODY_FAT\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"UID\" TEXT," + // 1: uid
                "\"INFO_ID\" TEXT UNIQUE ," + // 2: infoId
                "\"SEX\" INTEGER NOT NULL ," + // 3: sex
                "\"HEIGHT\" INTEGER NOT NULL ," + // 4: height
                "\"AGE\" INTEGER NOT NULL ," + // 5: age
                "\"ACCURACY_TYPE\" INTEGER NOT NULL ," + // 6: accuracyType
                "\"IMPEDANCE\" INTEGER NOT NULL ," + // 7: impedance
                "\"TIMESTAMP\" INTEGER NOT NULL ," + // 8: timestamp
                "\"TIME_YYMMDD\" TEXT," + // 9: timeYYMMDD
                "\"STAND_TIME\" INTEGER NOT NULL ," + // 10: standTime
                "\"DATA_TYPE\" INTEGER NOT NULL ," + // 11: dataType
                "\"FLAG\" INTEGER NOT NULL ," + // 12: flag
                "\"DATA_KEY_MAP\" TEXT," + // 13: dataKeyMap
                "\"WEIGHT_KG\" REAL NOT NULL ," + // 14: weightKg
                "\"BMI\" REAL NOT NULL ," + // 15: bmi
                "\"FAT\" REAL NOT NULL ," + // 16: fat
                "\"BODY_FAT_KG\" REAL NOT NULL ," + // 17: bodyFatKg
                "\"MUSCLE_KG\" REAL NOT NULL ," + // 18: muscleKg
                "\"MUSCLE_PERCENTAGE\" REAL NOT NULL ," + // 19: musclePercentage
                "\"VISCERAL_FAT\" REAL NOT NULL ," + // 20: visceralFat
                "\"BMR\" INTEGER NOT NULL ," + // 21: bmr
                "\"WATER_PERCENTAGE\" REAL NOT NULL ," + // 22: waterPercentage
                "\"BONE_KG\" REAL NOT NULL ," + // 23: boneKg
                "\"BONE_PERCENTAGE\" REAL NOT NULL ," + // 24: bonePercentage
                "\"PROTEIN_PERCENTAGE\" REAL NOT NULL ," + // 25: proteinPercentage
                "\"LOSE_FAT_WEIGHT_KG\" REAL NOT NULL ," + // 26: loseFatWeightKg
                "\"BODY_STANDARD_WEIGHT_KG\" REAL NOT NULL ," + // 27: bodyStandardWeightKg
                "\"CONTROL_WEIGHT_KG\" REAL NOT NULL ," + // 28: controlWeightKg
                "\"FAT_CONTROL_KG\" REAL NOT NULL ," + // 29: fatControlKg
                "\"BODY_MUSCLE_CONTROL\" REAL NOT NULL ," + // 30: bodyMuscleControl
                "\"FAT_GRADE\" INTEGER NOT NULL ," + // 31: fatGrade
                "\"BODY_HEALTH\" INTEGER NOT NULL ," + // 32: bodyHealth
                "\"VF_PERCENTAGE\" REAL NOT NULL ," + // 33: vfPercentage
                "\"BODY_AGE\" INTEGER NOT NULL ," + // 34: bodyAge
                "\"BODY_SCORE\" INTEGER NOT NULL ," + // 35: bodyScore
                "\"BODY_TYPE\" INTEGER NOT NULL ," + // 36: bodyType
                "\"HEART_RATE\" INTEGER NOT NULL ," + // 37: heartRate
                "\"USER_MODEL\" INTEGER NOT NULL ," + // 38: userModel
                "\"Z100_KHZ_LEFT_ARM_EN_CODE\" INTEGER NOT NULL ," + // 39: z100KhzLeftArmEnCode
                "\"Z100_KHZ_LEFT_LEG_EN_CODE\" INTEGER NOT NULL ," + // 40: z100KhzLeftLegEnCode
                "\"Z100_KHZ_RIGHT_ARM_EN_CODE\" INTEGER NOT NULL ," + // 41: z100KhzRightArmEnCode
                "\"Z100_KHZ_RIGHT_LEG_EN_CODE\" INTEGER NOT NULL ," + // 42: z100KhzRightLegEnCode
                "\"Z100_KHZ_TRUNK_EN_CODE\" INTEGER NOT NULL ," + // 43: z100KhzTrunkEnCode
                "\"Z20_KHZ_LEFT_ARM_EN_CODE\" INTEGER NOT NULL ," + // 44: z20KhzLeftArmEnCode
                "\"Z20_KHZ_LEFT_LEG_EN_CODE\" INTEGER NOT NULL ," + // 45: z20KhzLeftLegEnCode
                "\"Z20_KHZ_RIGHT_ARM_EN_CODE\" INTEGER NOT NULL ," + // 46: z20KhzRightArmEnCode
                "\"Z20_KHZ_RIGHT_LEG_EN_CODE\" INTEGER NOT NULL ," + // 47: z20KhzRightLegEnCode
                "\"Z20_KHZ_TRUNK_EN_CODE\" INTEGER NOT NULL ," + // 48: z20KhzTrunkEnCode
                "\"Z_TWO_LEGS_DE_CODE\" REAL NOT NULL ," + // 49: zTwoLegsDeCode
                "\"Z100_KHZ_LEFT_ARM_DE_CODE\" REAL NOT NULL ," + // 50: z100KhzLeftArmDeCode
                "\"Z100_KHZ_LEFT_LEG_DE_CODE\" REAL NOT NULL ," + // 51: z100KhzLeftLegDeCode
                "\"Z100_KHZ_RIGHT_ARM_DE_CODE\" REAL NOT NULL ," + // 52: z100KhzRightArmDeCode
                "\"Z100_KHZ_RIGHT_LEG_DE_CODE\" REAL NOT NULL ," + // 53: z100KhzRightLegDeCode
                "\"Z100_KHZ_TRUNK_DE_CODE\" REAL NOT NULL ," + // 54: z100KhzTrunkDeCode
                "\"Z20_KHZ_LEFT_ARM_DE_CODE\" REAL NOT NULL ," + // 55: z20KhzLeftArmDeCode
                "\"Z20_KHZ_LEFT_LEG_DE_CODE\" REAL NOT NULL ," + // 56: z20KhzLeftLegDeCode
                "\"Z20_KHZ_RIGHT_ARM_DE_CODE\" REAL NOT NULL ," + // 57: z20KhzRightArmDeCode
                "\"Z20_KHZ_RIGHT_LEG_DE_CODE\" REAL NOT NULL ," + // 58: z20KhzRightLegDeCode
                "\"Z20_KHZ_TRUNK_DE_CODE\" REAL NOT NULL ," + // 59: z20KhzTrunkDeCode
                "\"WATER_KG\" REAL NOT NULL ," + // 60: waterKg
                "\"PROTEIN_KG\" REAL NOT NULL ," + // 61: proteinKg
                "\"BODY_FAT_SUB_CUT_KG\" REAL NOT NULL ," + // 62: bodyFatSubCutKg
                "\"CELL_MASS_KG\" REAL NOT NULL ," + // 63: cellMassKg
                "\"D_CI\" INTEGER NOT NULL ," + // 64: dCI
                "\"MINERAL_KG\" REAL NOT NULL ," + // 65: mineralKg
                "\"OBESITY\" REAL NOT NULL ," + // 66: obesity
                "\"WATER_ECWKG\" REAL NOT NULL ," + // 67: waterECWKg
                "\"WATER_ICWKG\" REAL NOT NULL ," + // 68: waterICWKg
                "\"BODY_FAT_KG_LEFT_ARM\" REAL NOT NULL ," + // 69: bodyFatKgLeftArm
                "\"BODY_FAT_KG_LEFT_LEG\" REAL NOT NULL ," + // 70: bodyFatKgLeftLeg
                "\"BODY_FAT_KG_RIGHT_ARM\" REAL NOT NULL ," + // 71: bodyFatKgRightArm
                "\"BODY_FAT_KG_RIGHT_LEG\" REAL NOT NULL ," + // 72: bodyFatKgRightLeg
                "\"BODY_FAT_KG_TRUNK\" REAL NOT NULL ," + // 73: bodyFatKgTrunk
                "\"BODY_FAT_RATE_LEFT_ARM\" REAL NOT NULL ," + // 74: bodyFatRateLeftArm
                "\"BODY_FAT_RATE_LEFT_LEG\" REAL NOT NULL ," + // 75: bodyFatRateLeftLeg
                "\"BODY_FAT_RATE_RIGHT_ARM\" REAL NOT NULL ," + // 76: bodyFatRateRightArm
                "\"BODY_FAT_RATE_RIGHT_LEG\" REAL NOT NULL ," + // 77: bodyFatRateRightLeg
                "\"BODY_FAT_RATE_TRUNK\" REAL NOT NULL ," + // 78: bodyFatRateTrunk
                "\"MUSCLE_KG_LEFT_ARM\" REAL NOT NULL ," + // 79: muscleKgLeftArm
                "\"MUSCLE_KG_LEFT_LEG\" REAL NOT NULL ," + // 80: muscleKgLeftLeg
                "\"MUSCLE_KG_RIGHT_ARM\" REAL NOT NULL ," + // 81: muscleKgRightArm
                "\"MUSCLE_KG_RIGHT_LEG\" REAL NOT NULL ," + // 82: muscleKgRightLeg
                "\"MUSCLE_KG_TRUNK\" REAL NOT NULL ," + // 83: muscleKgTrunk
                "\"ERROR_TYPE\" INTEGER NOT NULL ," + // 84: errorType
                "\"SDKVERSION\" TEXT," + // 85: SDKVersion
                "\"CALCULATE_VERSION\" TEXT," + // 86: calculateVersion
                "\"DEVICE_MAC\" TEXT," + // 87: deviceMac
                "\"DEVICE_CALCUTE_TYPE\" INTEGER NOT NULL ," + // 88: deviceCalcuteType
                "\"SKELETAL_MUSCLE_KG\" REAL NOT NULL ," + // 89: skeletalMuscleKg
                "\"SMI\" REAL NOT NULL ," + // 90: smi
                "\"WHR\" REAL NOT NULL ," + // 91: whr
                "\"MUSCLE_RATE_LEFT_ARM\" REAL NOT NULL ," + // 92: muscleRateLeftArm
                "\"MUSCLE_RATE_LEFT_LEG\" REAL NOT NULL ," + // 93: muscleRateLeftLeg
                "\"MUSCLE_RATE_RIGHT_ARM\" REAL NOT NULL ," + // 94: muscleRateRightArm
                "\"MUSCLE_RATE_RIGHT_LEG\" REAL NOT NULL ," + // 95: muscleRateRightLeg
                "\"MUSCLE_RATE_TRUNK\" REAL NOT NULL ," + // 96: muscleRateTrunk
                "\"RIGHT_ARM_MUSCLE_LEVEL\" INTEGER NOT NULL ," + // 97: rightArmMuscleLevel
                "\"LEFT_ARM_MUSCLE_LEVEL\" INTEGER NOT NULL ," + // 98: leftArmMuscleLevel
                "\"TRUNK_MUSCLE_LEVEL\" INTEGER NOT NULL ," + // 99: trunkMuscleLevel
                "\"RIGHT_LEG_MUSCLE_LEVEL\" INTEGER NOT NULL ," + // 100: rightLegMuscleLevel
                "\"LEFT_LEG_MUSCLE_LEVEL\" INTEGER NOT NULL ," + // 101: leftLegMuscleLevel
                "\"RIGHT_ARM_FAT_LEVEL\" INTEGER NOT NULL ," + // 102: rightArmFatLevel
                "\"LEFT_ARM_FAT_LEVEL\" INTEGER NOT NULL ," + // 103: leftArmFatLevel
                "\"TRUNK_FAT_LEVEL\" INTEGER NOT NULL ," + // 104: trunkFatLevel
                "\"RIGHT_LEG_FAT_LEVEL\" INTEGER NOT NULL ," + // 105: rightLegFatLevel
                "\"LEFT_LEG_FAT_LEVEL\" INTEGER NOT NULL ," + // 106: leftLegFatLevel
                "\"BALANCE_ARMS_LEVEL\" INTEGER NOT NULL ," + // 107: balanceArmsLevel
                "\"BALANCE_LEGS_LEVEL\" INTEGER NOT NULL ," + // 108: balanceLegsLevel
                "\"BALANCE_ARM_LEG_LEVEL\" INTEGER NOT NULL ," + // 109: balanceArmLegLevel
                "\"BALANCE_FAT_ARMS_LEVEL\" INTEGER NOT NULL ," + // 110: balanceFatArmsLevel
                "\"BALANCE_FAT_LEGS_LEVEL\" INTEGER NOT NULL ," + // 111: balanceFatLegsLevel
                "\"BALANCE_FAT_ARM_LEG_LEVEL\" INTEGER NOT NULL );"); // 112: balanceFatArmLegLevel
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist fails. In either case the drop
        // removes every stored row along with the schema, so a later createTable starts from an
        // empty table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BODY_FAT\"";
        db.execSQL(sql);
    }

    /**
     * Writes every field of entity into a prepared statement whose parameter numbers are the
     * Property ordinal plus one. Nullable fields are bound only when non-null, and primitive
     * fields are always bound. This overload takes greenDAO's DatabaseStatement wrapper, while the
     * next one takes Android's SQLiteStatement directly. The two bodies must stay identical in
     * indices, types and null checks.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, BodyFat entity) {
        // clearBindings resets every parameter to NULL. If the statement is reused, a nullable
        // field skipped below would otherwise keep the value bound for a previous entity instead
        // of becoming NULL.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL, so SQLite assigns a fresh _id on insert. A non-null
        // id is written as given, so an insert then uses that exact _id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // A null uid leaves parameter 2 NULL; the column allows it.
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }
 
        // A null infoId is stored as NULL. Under a plain INSERT, a non-null value equal to another
        // row's infoId makes the statement fail the UNIQUE constraint.
        String infoId = entity.getInfoId();
        if (infoId != null) {
            stmt.bindString(3, infoId);
        }
        // From here the int fields are widened to long by bindLong. Their columns are NOT NULL, so
        // they are bound with no null check.
        stmt.bindLong(4, entity.getSex());
        stmt.bindLong(5, entity.getHeight());
        stmt.bindLong(6, entity.getAge());
        stmt.bindLong(7, entity.getAccuracyType());
        stmt.bindLong(8, entity.getImpedance());
        // The timestamp is already a long, so it is bound without widening and keeps its full
        // range.
        stmt.bindLong(9, entity.getTimestamp());
 
        // Bound as text at parameter 10 when present; when null, it stays NULL from clearBindings.
        String timeYYMMDD = entity.getTimeYYMMDD();
        if (timeYYMMDD != null) {
            stmt.bindString(10, timeYYMMDD);
        }
        stmt.bindLong(11, entity.getStandTime());
        stmt.bindLong(12, entity.getDataType());
        stmt.bindLong(13, entity.getFlag());
 
        // Bound as text at parameter 14 when present.
        String dataKeyMap = entity.getDataKeyMap();
        if (dataKeyMap != null) {
            stmt.bindString(14, dataKeyMap);
        }
        // Double fields start at parameter 15, for ordinal 14. Every parameter number must stay
        // one above its ordinal, because an off-by-one shift would write each value into its
        // neighbour's column.
        stmt.bindDouble(15, entity.getWeightKg());
        stmt.bindDouble(16, entity.getBmi());
        stmt.bindDouble(17, entity.getFat());
        stmt.bindDouble(18, entity.getBodyFatKg());
        stmt.bindDouble(19, entity.getMuscleKg());
        stmt.bindDouble(20, entity.getMusclePercentage());
        stmt.bindDouble(21, entity.getVisceralFat());
        // bmr is an int, so it uses bindLong even though its neighbours use bindDouble.
        stmt.bindLong(22, entity.getBmr());
        stmt.bindDouble(23, entity.getWaterPercentage());
        stmt.bindDouble(24, entity.getBoneKg());
        stmt.bindDouble(25, entity.getBonePercentage());
        stmt.bindDouble(26, entity.getProteinPercentage());
        stmt.bindDouble(27, entity.getLoseFatWeightKg());
        stmt.bindDouble(28, entity.getBodyStandardWeightKg());
        stmt.bindDouble(29, entity.getControlWeightKg());
        stmt.bindDouble(30, entity.getFatControlKg());
        stmt.bindDouble(31, entity.getBodyMuscleControl());
        stmt.bindLong(32, entity.getFatGrade());
        stmt.bindLong(33, entity.getBodyHealth());
        stmt.bindDouble(34, entity.getVfPercentage());
        stmt.bindLong(35, entity.getBodyAge());
        stmt.bindLong(36, entity.getBodyScore());
        stmt.bindLong(37, entity.getBodyType());
        stmt.bindLong(38, entity.getHeartRate());
        stmt.bindLong(39, entity.getUserModel());
        // The long EnCode fields occupy parameters 40 to 49 and need no widening.
        stmt.bindLong(40, entity.getZ100KhzLeftArmEnCode());
        stmt.bindLong(41, entity.getZ100KhzLeftLegEnCode());
        stmt.bindLong(42, entity.getZ100KhzRightArmEnCode());
        stmt.bindLong(43, entity.getZ100KhzRightLegEnCode());
        stmt.bindLong(44, entity.getZ100KhzTrunkEnCode());
        stmt.bindLong(45, entity.getZ20KhzLeftArmEnCode());
        stmt.bindLong(46, entity.getZ20KhzLeftLegEnCode());
        stmt.bindLong(47, entity.getZ20KhzRightArmEnCode());
        stmt.bindLong(48, entity.getZ20KhzRightLegEnCode());
        stmt.bindLong(49, entity.getZ20KhzTrunkEnCode());
        // The float DeCode fields are widened to double here. The conversion is exact, so getFloat
        // in readEntity restores the same float value.
        stmt.bindDouble(50, entity.getZTwoLegsDeCode());
        stmt.bindDouble(51, entity.getZ100KhzLeftArmDeCode());
        stmt.bindDouble(52, entity.getZ100KhzLeftLegDeCode());
        stmt.bindDouble(53, entity.getZ100KhzRightArmDeCode());
        stmt.bindDouble(54, entity.getZ100KhzRightLegDeCode());
        stmt.bindDouble(55, entity.getZ100KhzTrunkDeCode());
        stmt.bindDouble(56, entity.getZ20KhzLeftArmDeCode());
        stmt.bindDouble(57, entity.getZ20KhzLeftLegDeCode());
        stmt.bindDouble(58, entity.getZ20KhzRightArmDeCode());
        stmt.bindDouble(59, entity.getZ20KhzRightLegDeCode());
        stmt.bindDouble(60, entity.getZ20KhzTrunkDeCode());
        stmt.bindDouble(61, entity.getWaterKg());
        stmt.bindDouble(62, entity.getProteinKg());
        stmt.bindDouble(63, entity.getBodyFatSubCutKg());
        stmt.bindDouble(64, entity.getCellMassKg());
        // dCI is int-typed, so it goes through bindLong in the middle of a run of double bindings.
        stmt.bindLong(65, entity.getDCI());
        stmt.bindDouble(66, entity.getMineralKg());
        stmt.bindDouble(67, entity.getObesity());
        stmt.bindDouble(68, entity.getWaterECWKg());
        stmt.bindDouble(69, entity.getWaterICWKg());
        stmt.bindDouble(70, entity.getBodyFatKgLeftArm());
        stmt.bindDouble(71, entity.getBodyFatKgLeftLeg());
        stmt.bindDouble(72, entity.getBodyFatKgRightArm());
        stmt.bindDouble(73, entity.getBodyFatKgRightLeg());
        stmt.bindDouble(74, entity.getBodyFatKgTrunk());
        stmt.bindDouble(75, entity.getBodyFatRateLeftArm());
        stmt.bindDouble(76, entity.getBodyFatRateLeftLeg());
        stmt.bindDouble(77, entity.getBodyFatRateRightArm());
        stmt.bindDouble(78, entity.getBodyFatRateRightLeg());
        stmt.bindDouble(79, entity.getBodyFatRateTrunk());
        stmt.bindDouble(80, entity.getMuscleKgLeftArm());
        stmt.bindDouble(81, entity.getMuscleKgLeftLeg());
        stmt.bindDouble(82, entity.getMuscleKgRightArm());
        stmt.bindDouble(83, entity.getMuscleKgRightLeg());
        stmt.bindDouble(84, entity.getMuscleKgTrunk());
        // errorType at parameter 85 is the last primitive before the three nullable text fields.
        stmt.bindLong(85, entity.getErrorType());
 
        // SDKVersion, calculateVersion and deviceMac, at parameters 86 to 88, are each bound only
        // when non-null and otherwise rely on clearBindings for NULL.
        String SDKVersion = entity.getSDKVersion();
        if (SDKVersion != null) {
            stmt.bindString(86, SDKVersion);
        }
 
        String calculateVersion = entity.getCalculateVersion();
        if (calculateVersion != null) {
            stmt.bindString(87, calculateVersion);
        }
 
        String deviceMac = entity.getDeviceMac();
        if (deviceMac != null) {
            stmt.bindString(88, deviceMac);
        }
        // From parameter 89 to the end every field is primitive, so each is bound unconditionally.
        stmt.bindLong(89, entity.getDeviceCalcuteType());
        stmt.bindDouble(90, entity.getSkeletalMuscleKg());
        stmt.bindDouble(91, entity.getSmi());
        stmt.bindDouble(92, entity.getWhr());
        stmt.bindDouble(93, entity.getMuscleRateLeftArm());
        stmt.bindDouble(94, entity.getMuscleRateLeftLeg());
        stmt.bindDouble(95, entity.getMuscleRateRightArm());
        stmt.bindDouble(96, entity.getMuscleRateRightLeg());
        stmt.bindDouble(97, entity.getMuscleRateTrunk());
        stmt.bindLong(98, entity.getRightArmMuscleLevel());
        stmt.bindLong(99, entity.getLeftArmMuscleLevel());
        stmt.bindLong(100, entity.getTrunkMuscleLevel());
        stmt.bindLong(101, entity.getRightLegMuscleLevel());
        stmt.bindLong(102, entity.getLeftLegMuscleLevel());
        stmt.bindLong(103, entity.getRightArmFatLevel());
        stmt.bindLong(104, entity.getLeftArmFatLevel());
        stmt.bindLong(105, entity.getTrunkFatLevel());
        stmt.bindLong(106, entity.getRightLegFatLevel());
        stmt.bindLong(107, entity.getLeftLegFatLevel());
        stmt.bindLong(108, entity.getBalanceArmsLevel());
        stmt.bindLong(109, entity.getBalanceLegsLevel());
        stmt.bindLong(110, entity.getBalanceArmLegLevel());
        stmt.bindLong(111, entity.getBalanceFatArmsLevel());
        stmt.bindLong(112, entity.getBalanceFatLegsLevel());
        // Parameter 113, for ordinal 112, is the last. A bind index above the statement's
        // parameter count would fail, so this must match the column count of the statement.
        stmt.bindLong(113, entity.getBalanceFatArmLegLevel());
    }

    /**
     * Mirror of the DatabaseStatement overload for Android's SQLiteStatement. Each parameter
     * index, bind method and null check must match the other overload, or rows written through the
     * two paths would differ.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, BodyFat entity) {
        // Resets all parameters to NULL here too, so null strings skipped below never inherit
        // values left from an earlier binding.
        stmt.clearBindings();
 
        // As in the other overload, a null id leaves _id for SQLite to assign.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }
 
        // The UNIQUE rule on INFO_ID applies equally to rows written through this overload.
        String infoId = entity.getInfoId();
        if (infoId != null) {
            stmt.bindString(3, infoId);
        }
        stmt.bindLong(4, entity.getSex());
        stmt.bindLong(5, entity.getHeight());
        stmt.bindLong(6, entity.getAge());
        stmt.bindLong(7, entity.getAccuracyType());
        stmt.bindLong(8, entity.getImpedance());
        stmt.bindLong(9, entity.getTimestamp());
 
        String timeYYMMDD = entity.getTimeYYMMDD();
        if (timeYYMMDD != null) {
            stmt.bindString(10, timeYYMMDD);
        }
        stmt.bindLong(11, entity.getStandTime());
        stmt.bindLong(12, entity.getDataType());
        stmt.bindLong(13, entity.getFlag());
 
        String dataKeyMap = entity.getDataKeyMap();
        if (dataKeyMap != null) {
            stmt.bindString(14, dataKeyMap);
        }
        stmt.bindDouble(15, entity.getWeightKg());
        stmt.bindDouble(16, entity.getBmi());
        stmt.bindDouble(17, entity.getFat());
        stmt.bindDouble(18, entity.getBodyFatKg());
        stmt.bindDouble(19, entity.getMuscleKg());
        stmt.bindDouble(20, entity.getMusclePercentage());
        stmt.bindDouble(21, entity.getVisceralFat());
        stmt.bindLong(22, entity.getBmr());
        stmt.bindDouble(23, entity.getWaterPercentage());
        stmt.bindDouble(24, entity.getBoneKg());
        stmt.bindDouble(25, entity.getBonePercentage());
        stmt.bindDouble(26, entity.getProteinPercentage());
        stmt.bindDouble(27, entity.getLoseFatWeightKg());
        stmt.bindDouble(28, entity.getBodyStandardWeightKg());
        stmt.bindDouble(29, entity.getControlWeightKg());
        stmt.bindDouble(30, entity.getFatControlKg());
        stmt.bindDouble(31, entity.getBodyMuscleControl());
        stmt.bindLong(32, entity.getFatGrade());
        stmt.bindLong(33, entity.getBodyHealth());
        stmt.bindDouble(34, entity.getVfPercentage());
        stmt.bindLong(35, entity.getBodyAge());
        stmt.bindLong(36, entity.getBodyScore());
        stmt.bindLong(37, entity.getBodyType());
        stmt.bindLong(38, entity.getHeartRate());
        stmt.bindLong(39, entity.getUserModel());
        stmt.bindLong(40, entity.getZ100KhzLeftArmEnCode());
        stmt.bindLong(41, entity.getZ100KhzLeftLegEnCode());
        stmt.bindLong(42, entity.getZ100KhzRightArmEnCode());
        stmt.bindLong(43, entity.getZ100KhzRightLegEnCode());
        stmt.bindLong(44, entity.getZ100KhzTrunkEnCode());
        stmt.bindLong(45, entity.getZ20KhzLeftArmEnCode());
        stmt.bindLong(46, entity.getZ20KhzLeftLegEnCode());
        stmt.bindLong(47, entity.getZ20KhzRightArmEnCode());
        stmt.bindLong(48, entity.getZ20KhzRightLegEnCode());
        stmt.bindLong(49, entity.getZ20KhzTrunkEnCode());
        stmt.bindDouble(50, entity.getZTwoLegsDeCode());
        stmt.bindDouble(51, entity.getZ100KhzLeftArmDeCode());
        stmt.bindDouble(52, entity.getZ100KhzLeftLegDeCode());
        stmt.bindDouble(53, entity.getZ100KhzRightArmDeCode());
        stmt.bindDouble(54, entity.getZ100KhzRightLegDeCode());
        stmt.bindDouble(55, entity.getZ100KhzTrunkDeCode());
        stmt.bindDouble(56, entity.getZ20KhzLeftArmDeCode());
        stmt.bindDouble(57, entity.getZ20KhzLeftLegDeCode());
        stmt.bindDouble(58, entity.getZ20KhzRightArmDeCode());
        stmt.bindDouble(59, entity.getZ20KhzRightLegDeCode());
        stmt.bindDouble(60, entity.getZ20KhzTrunkDeCode());
        stmt.bindDouble(61, entity.getWaterKg());
        stmt.bindDouble(62, entity.getProteinKg());
        stmt.bindDouble(63, entity.getBodyFatSubCutKg());
        stmt.bindDouble(64, entity.getCellMassKg());
        stmt.bindLong(65, entity.getDCI());
        stmt.bindDouble(66, entity.getMineralKg());
        stmt.bindDouble(67, entity.getObesity());
        stmt.bindDouble(68, entity.getWaterECWKg());
        stmt.bindDouble(69, entity.getWaterICWKg());
        stmt.bindDouble(70, entity.getBodyFatKgLeftArm());
        stmt.bindDouble(71, entity.getBodyFatKgLeftLeg());
        stmt.bindDouble(72, entity.getBodyFatKgRightArm());
        stmt.bindDouble(73, entity.getBodyFatKgRightLeg());
        stmt.bindDouble(74, entity.getBodyFatKgTrunk());
        stmt.bindDouble(75, entity.getBodyFatRateLeftArm());
        stmt.bindDouble(76, entity.getBodyFatRateLeftLeg());
        stmt.bindDouble(77, entity.getBodyFatRateRightArm());
        stmt.bindDouble(78, entity.getBodyFatRateRightLeg());
        stmt.bindDouble(79, entity.getBodyFatRateTrunk());
        stmt.bindDouble(80, entity.getMuscleKgLeftArm());
        stmt.bindDouble(81, entity.getMuscleKgLeftLeg());
        stmt.bindDouble(82, entity.getMuscleKgRightArm());
        stmt.bindDouble(83, entity.getMuscleKgRightLeg());
        stmt.bindDouble(84, entity.getMuscleKgTrunk());
        stmt.bindLong(85, entity.getErrorType());
 
        // The same three nullable text columns as above, with the same parameter numbers 86 to 88.
        String SDKVersion = entity.getSDKVersion();
        if (SDKVersion != null) {
            stmt.bindString(86, SDKVersion);
        }
 
        String calculateVersion = entity.getCalculateVersion();
        if (calculateVersion != null) {
            stmt.bindString(87, calculateVersion);
        }
 
        String deviceMac = entity.getDeviceMac();
        if (deviceMac != null) {
            stmt.bindString(88, deviceMac);
        }
        stmt.bindLong(89, entity.getDeviceCalcuteType());
        stmt.bindDouble(90, entity.getSkeletalMuscleKg());
        stmt.bindDouble(91, entity.getSmi());
        stmt.bindDouble(92, entity.getWhr());
        stmt.bindDouble(93, entity.getMuscleRateLeftArm());
        stmt.bindDouble(94, entity.getMuscleRateLeftLeg());
        stmt.bindDouble(95, entity.getMuscleRateRightArm());
        stmt.bindDouble(96, entity.getMuscleRateRightLeg());
        stmt.bindDouble(97, entity.getMuscleRateTrunk());
        stmt.bindLong(98, entity.getRightArmMuscleLevel());
        stmt.bindLong(99, entity.getLeftArmMuscleLevel());
        stmt.bindLong(100, entity.getTrunkMuscleLevel());
        stmt.bindLong(101, entity.getRightLegMuscleLevel());
        stmt.bindLong(102, entity.getLeftLegMuscleLevel());
        stmt.bindLong(103, entity.getRightArmFatLevel());
        stmt.bindLong(104, entity.getLeftArmFatLevel());
        stmt.bindLong(105, entity.getTrunkFatLevel());
        stmt.bindLong(106, entity.getRightLegFatLevel());
        stmt.bindLong(107, entity.getLeftLegFatLevel());
        stmt.bindLong(108, entity.getBalanceArmsLevel());
        stmt.bindLong(109, entity.getBalanceLegsLevel());
        stmt.bindLong(110, entity.getBalanceArmLegLevel());
        stmt.bindLong(111, entity.getBalanceFatArmsLevel());
        stmt.bindLong(112, entity.getBalanceFatLegsLevel());
        // The final binding must use index 113, as in the DatabaseStatement overload.
        stmt.bindLong(113, entity.getBalanceFatArmLegLevel());
    }

    /**
     * Reads only the primary key from column offset + 0. The isNull check turns a NULL _id into
     * null rather than a number, because getLong alone gives no way to tell that a value is
     * absent.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new BodyFat from one cursor row whose columns begin at offset. The same code
     * therefore serves plain queries (offset 0) and joined queries where other tables' columns
     * come first; for example, with offset 5, weightKg (ordinal 14) is read from column 19.
     * Arguments are positional, so their order must match the BodyFat constructor parameters
     * exactly.
     */
    @Override
    public BodyFat readEntity(Cursor cursor, int offset) {
        // Only the eight nullable columns are checked with isNull and turned into null. The NOT
        // NULL numeric columns are read directly with the getter matching each field's Java type:
        // getInt, getLong, getDouble or getFloat.
        BodyFat entity = new BodyFat(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // infoId
            cursor.getInt(offset + 3), // sex
            cursor.getInt(offset + 4), // height
            cursor.getInt(offset + 5), // age
            cursor.getInt(offset + 6), // accuracyType
            cursor.getInt(offset + 7), // impedance
            cursor.getLong(offset + 8), // timestamp
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // timeYYMMDD
            cursor.getInt(offset + 10), // standTime
            cursor.getInt(offset + 11), // dataType
            cursor.getInt(offset + 12), // flag
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // dataKeyMap
            cursor.getDouble(offset + 14), // weightKg
            cursor.getDouble(offset + 15), // bmi
            cursor.getDouble(offset + 16), // fat
            cursor.getDouble(offset + 17), // bodyFatKg
            cursor.getDouble(offset + 18), // muscleKg
            cursor.getDouble(offset + 19), // musclePercentage
            cursor.getDouble(offset + 20), // visceralFat
            cursor.getInt(offset + 21), // bmr
            cursor.getDouble(offset + 22), // waterPercentage
            cursor.getDouble(offset + 23), // boneKg
            cursor.getDouble(offset + 24), // bonePercentage
            cursor.getDouble(offset + 25), // proteinPercentage
            cursor.getDouble(offset + 26), // loseFatWeightKg
            cursor.getDouble(offset + 27), // bodyStandardWeightKg
            cursor.getDouble(offset + 28), // controlWeightKg
            cursor.getDouble(offset + 29), // fatControlKg
            cursor.getDouble(offset + 30), // bodyMuscleControl
            cursor.getInt(offset + 31), // fatGrade
            cursor.getInt(offset + 32), // bodyHealth
            cursor.getDouble(offset + 33), // vfPercentage
            cursor.getInt(offset + 34), // bodyAge
            cursor.getInt(offset + 35), // bodyScore
            cursor.getInt(offset + 36), // bodyType
            cursor.getInt(offset + 37), // heartRate
            cursor.getInt(offset + 38), // userModel
            cursor.getLong(offset + 39), // z100KhzLeftArmEnCode
            cursor.getLong(offset + 40), // z100KhzLeftLegEnCode
            cursor.getLong(offset + 41), // z100KhzRightArmEnCode
            cursor.getLong(offset + 42), // z100KhzRightLegEnCode
            cursor.getLong(offset + 43), // z100KhzTrunkEnCode
            cursor.getLong(offset + 44), // z20KhzLeftArmEnCode
            cursor.getLong(offset + 45), // z20KhzLeftLegEnCode
            cursor.getLong(offset + 46), // z20KhzRightArmEnCode
            cursor.getLong(offset + 47), // z20KhzRightLegEnCode
            cursor.getLong(offset + 48), // z20KhzTrunkEnCode
            cursor.getFloat(offset + 49), // zTwoLegsDeCode
            cursor.getFloat(offset + 50), // z100KhzLeftArmDeCode
            cursor.getFloat(offset + 51), // z100KhzLeftLegDeCode
            cursor.getFloat(offset + 52), // z100KhzRightArmDeCode
            cursor.getFloat(offset + 53), // z100KhzRightLegDeCode
            cursor.getFloat(offset + 54), // z100KhzTrunkDeCode
            cursor.getFloat(offset + 55), // z20KhzLeftArmDeCode
            cursor.getFloat(offset + 56), // z20KhzLeftLegDeCode
            cursor.getFloat(offset + 57), // z20KhzRightArmDeCode
            cursor.getFloat(offset + 58), // z20KhzRightLegDeCode
            cursor.getFloat(offset + 59), // z20KhzTrunkDeCode
            cursor.getDouble(offset + 60), // waterKg
            cursor.getDouble(offset + 61), // proteinKg
            cursor.getDouble(offset + 62), // bodyFatSubCutKg
            cursor.getDouble(offset + 63), // cellMassKg
            cursor.getInt(offset + 64), // dCI
            cursor.getDouble(offset + 65), // mineralKg
            cursor.getDouble(offset + 66), // obesity
            cursor.getDouble(offset + 67), // waterECWKg
            cursor.getDouble(offset + 68), // waterICWKg
            cursor.getDouble(offset + 69), // bodyFatKgLeftArm
            cursor.getDouble(offset + 70), // bodyFatKgLeftLeg
            cursor.getDouble(offset + 71), // bodyFatKgRightArm
            cursor.getDouble(offset + 72), // bodyFatKgRightLeg
            cursor.getDouble(offset + 73), // bodyFatKgTrunk
            cursor.getDouble(offset + 74), // bodyFatRateLeftArm
            cursor.getDouble(offset + 75), // bodyFatRateLeftLeg
            cursor.getDouble(offset + 76), // bodyFatRateRightArm
            cursor.getDouble(offset + 77), // bodyFatRateRightLeg
            cursor.getDouble(offset + 78), // bodyFatRateTrunk
            cursor.getDouble(offset + 79), // muscleKgLeftArm
            cursor.getDouble(offset + 80), // muscleKgLeftLeg
            cursor.getDouble(offset + 81), // muscleKgRightArm
            cursor.getDouble(offset + 82), // muscleKgRightLeg
            cursor.getDouble(offset + 83), // muscleKgTrunk
            cursor.getInt(offset + 84), // errorType
            cursor.isNull(offset + 85) ? null : cursor.getString(offset + 85), // SDKVersion
            cursor.isNull(offset + 86) ? null : cursor.getString(offset + 86), // calculateVersion
            cursor.isNull(offset + 87) ? null : cursor.getString(offset + 87), // deviceMac
            cursor.getInt(offset + 88), // deviceCalcuteType
            cursor.getDouble(offset + 89), // skeletalMuscleKg
            cursor.getDouble(offset + 90), // smi
            cursor.getDouble(offset + 91), // whr
            cursor.getDouble(offset + 92), // muscleRateLeftArm
            cursor.getDouble(offset + 93), // muscleRateLeftLeg
            cursor.getDouble(offset + 94), // muscleRateRightArm
            cursor.getDouble(offset + 95), // muscleRateRightLeg
            cursor.getDouble(offset + 96), // muscleRateTrunk
            cursor.getInt(offset + 97), // rightArmMuscleLevel
            cursor.getInt(offset + 98), // leftArmMuscleLevel
            cursor.getInt(offset + 99), // trunkMuscleLevel
            cursor.getInt(offset + 100), // rightLegMuscleLevel
            cursor.getInt(offset + 101), // leftLegMuscleLevel
            cursor.getInt(offset + 102), // rightArmFatLevel
            cursor.getInt(offset + 103), // leftArmFatLevel
            cursor.getInt(offset + 104), // trunkFatLevel
            cursor.getInt(offset + 105), // rightLegFatLevel
            cursor.getInt(offset + 106), // leftLegFatLevel
            cursor.getInt(offset + 107), // balanceArmsLevel
            cursor.getInt(offset + 108), // balanceLegsLevel
            cursor.getInt(offset + 109), // balanceArmLegLevel
            cursor.getInt(offset + 110), // balanceFatArmsLevel
            cursor.getInt(offset + 111), // balanceFatLegsLevel
            cursor.getInt(offset + 112) // balanceFatArmLegLevel
        );
        // The entity is returned as built, with no further setup in this method.
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity from the row at offset, including its id,
     * instead of allocating a new object. Its getters and isNull checks mirror the constructor
     * form above, so the two readers must change together.
     */
    @Override
    public void readEntity(Cursor cursor, BodyFat entity, int offset) {
        // A NULL _id sets id to null, which hasKey then reports as false.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setInfoId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSex(cursor.getInt(offset + 3));
        entity.setHeight(cursor.getInt(offset + 4));
        entity.setAge(cursor.getInt(offset + 5));
        entity.setAccuracyType(cursor.getInt(offset + 6));
        entity.setImpedance(cursor.getInt(offset + 7));
        entity.setTimestamp(cursor.getLong(offset + 8));
        // Text columns that are NULL set the field to null, so the entity keeps nothing from its
        // earlier state.
        entity.setTimeYYMMDD(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setStandTime(cursor.getInt(offset + 10));
        entity.setDataType(cursor.getInt(offset + 11));
        entity.setFlag(cursor.getInt(offset + 12));
        entity.setDataKeyMap(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setWeightKg(cursor.getDouble(offset + 14));
        entity.setBmi(cursor.getDouble(offset + 15));
        entity.setFat(cursor.getDouble(offset + 16));
        entity.setBodyFatKg(cursor.getDouble(offset + 17));
        entity.setMuscleKg(cursor.getDouble(offset + 18));
        entity.setMusclePercentage(cursor.getDouble(offset + 19));
        entity.setVisceralFat(cursor.getDouble(offset + 20));
        entity.setBmr(cursor.getInt(offset + 21));
        entity.setWaterPercentage(cursor.getDouble(offset + 22));
        entity.setBoneKg(cursor.getDouble(offset + 23));
        entity.setBonePercentage(cursor.getDouble(offset + 24));
        entity.setProteinPercentage(cursor.getDouble(offset + 25));
        entity.setLoseFatWeightKg(cursor.getDouble(offset + 26));
        entity.setBodyStandardWeightKg(cursor.getDouble(offset + 27));
        entity.setControlWeightKg(cursor.getDouble(offset + 28));
        entity.setFatControlKg(cursor.getDouble(offset + 29));
        entity.setBodyMuscleControl(cursor.getDouble(offset + 30));
        entity.setFatGrade(cursor.getInt(offset + 31));
        entity.setBodyHealth(cursor.getInt(offset + 32));
        entity.setVfPercentage(cursor.getDouble(offset + 33));
        entity.setBodyAge(cursor.getInt(offset + 34));
        entity.setBodyScore(cursor.getInt(offset + 35));
        entity.setBodyType(cursor.getInt(offset + 36));
        entity.setHeartRate(cursor.getInt(offset + 37));
        entity.setUserModel(cursor.getInt(offset + 38));
        // EnCode columns are read with getLong to match their long fields.
        entity.setZ100KhzLeftArmEnCode(cursor.getLong(offset + 39));
        entity.setZ100KhzLeftLegEnCode(cursor.getLong(offset + 40));
        entity.setZ100KhzRightArmEnCode(cursor.getLong(offset + 41));
        entity.setZ100KhzRightLegEnCode(cursor.getLong(offset + 42));
        entity.setZ100KhzTrunkEnCode(cursor.getLong(offset + 43));
        entity.setZ20KhzLeftArmEnCode(cursor.getLong(offset + 44));
        entity.setZ20KhzLeftLegEnCode(cursor.getLong(offset + 45));
        entity.setZ20KhzRightArmEnCode(cursor.getLong(offset + 46));
        entity.setZ20KhzRightLegEnCode(cursor.getLong(offset + 47));
        entity.setZ20KhzTrunkEnCode(cursor.getLong(offset + 48));
        // getFloat narrows the stored REAL back to float, undoing the exact widening done in
        // bindValues.
        entity.setZTwoLegsDeCode(cursor.getFloat(offset + 49));
        entity.setZ100KhzLeftArmDeCode(cursor.getFloat(offset + 50));
        entity.setZ100KhzLeftLegDeCode(cursor.getFloat(offset + 51));
        entity.setZ100KhzRightArmDeCode(cursor.getFloat(offset + 52));
        entity.setZ100KhzRightLegDeCode(cursor.getFloat(offset + 53));
        entity.setZ100KhzTrunkDeCode(cursor.getFloat(offset + 54));
        entity.setZ20KhzLeftArmDeCode(cursor.getFloat(offset + 55));
        entity.setZ20KhzLeftLegDeCode(cursor.getFloat(offset + 56));
        entity.setZ20KhzRightArmDeCode(cursor.getFloat(offset + 57));
        entity.setZ20KhzRightLegDeCode(cursor.getFloat(offset + 58));
        entity.setZ20KhzTrunkDeCode(cursor.getFloat(offset + 59));
        entity.setWaterKg(cursor.getDouble(offset + 60));
        entity.setProteinKg(cursor.getDouble(offset + 61));
        entity.setBodyFatSubCutKg(cursor.getDouble(offset + 62));
        entity.setCellMassKg(cursor.getDouble(offset + 63));
        entity.setDCI(cursor.getInt(offset + 64));
        entity.setMineralKg(cursor.getDouble(offset + 65));
        entity.setObesity(cursor.getDouble(offset + 66));
        entity.setWaterECWKg(cursor.getDouble(offset + 67));
        entity.setWaterICWKg(cursor.getDouble(offset + 68));
        entity.setBodyFatKgLeftArm(cursor.getDouble(offset + 69));
        entity.setBodyFatKgLeftLeg(cursor.getDouble(offset + 70));
        entity.setBodyFatKgRightArm(cursor.getDouble(offset + 71));
        entity.setBodyFatKgRightLeg(cursor.getDouble(offset + 72));
        entity.setBodyFatKgTrunk(cursor.getDouble(offset + 73));
        entity.setBodyFatRateLeftArm(cursor.getDouble(offset + 74));
        entity.setBodyFatRateLeftLeg(cursor.getDouble(offset + 75));
        entity.setBodyFatRateRightArm(cursor.getDouble(offset + 76));
        entity.setBodyFatRateRightLeg(cursor.getDouble(offset + 77));
        entity.setBodyFatRateTrunk(cursor.getDouble(offset + 78));
        entity.setMuscleKgLeftArm(cursor.getDouble(offset + 79));
        entity.setMuscleKgLeftLeg(cursor.getDouble(offset + 80));
        entity.setMuscleKgRightArm(cursor.getDouble(offset + 81));
        entity.setMuscleKgRightLeg(cursor.getDouble(offset + 82));
        entity.setMuscleKgTrunk(cursor.getDouble(offset + 83));
        entity.setErrorType(cursor.getInt(offset + 84));
        // The three nullable text fields are read the same way as in the constructor form.
        entity.setSDKVersion(cursor.isNull(offset + 85) ? null : cursor.getString(offset + 85));
        entity.setCalculateVersion(cursor.isNull(offset + 86) ? null : cursor.getString(offset + 86));
        entity.setDeviceMac(cursor.isNull(offset + 87) ? null : cursor.getString(offset + 87));
        entity.setDeviceCalcuteType(cursor.getInt(offset + 88));
        entity.setSkeletalMuscleKg(cursor.getDouble(offset + 89));
        entity.setSmi(cursor.getDouble(offset + 90));
        entity.setWhr(cursor.getDouble(offset + 91));
        entity.setMuscleRateLeftArm(cursor.getDouble(offset + 92));
        entity.setMuscleRateLeftLeg(cursor.getDouble(offset + 93));
        entity.setMuscleRateRightArm(cursor.getDouble(offset + 94));
        entity.setMuscleRateRightLeg(cursor.getDouble(offset + 95));
        entity.setMuscleRateTrunk(cursor.getDouble(offset + 96));
        entity.setRightArmMuscleLevel(cursor.getInt(offset + 97));
        entity.setLeftArmMuscleLevel(cursor.getInt(offset + 98));
        entity.setTrunkMuscleLevel(cursor.getInt(offset + 99));
        entity.setRightLegMuscleLevel(cursor.getInt(offset + 100));
        entity.setLeftLegMuscleLevel(cursor.getInt(offset + 101));
        entity.setRightArmFatLevel(cursor.getInt(offset + 102));
        entity.setLeftArmFatLevel(cursor.getInt(offset + 103));
        entity.setTrunkFatLevel(cursor.getInt(offset + 104));
        entity.setRightLegFatLevel(cursor.getInt(offset + 105));
        entity.setLeftLegFatLevel(cursor.getInt(offset + 106));
        entity.setBalanceArmsLevel(cursor.getInt(offset + 107));
        entity.setBalanceLegsLevel(cursor.getInt(offset + 108));
        entity.setBalanceArmLegLevel(cursor.getInt(offset + 109));
        entity.setBalanceFatArmsLevel(cursor.getInt(offset + 110));
        entity.setBalanceFatLegsLevel(cursor.getInt(offset + 111));
        // This reads column offset + 112, so the cursor must supply at least 113 columns starting
        // at offset.
        entity.setBalanceFatArmLegLevel(cursor.getInt(offset + 112));
     }
    
    /**
     * Called with the row id produced by an insert. Because _id is INTEGER PRIMARY KEY, that row
     * id is the new _id, so it is copied onto the entity and also returned as its key. For
     * example, an insert that yields row id 42 leaves entity.getId() equal to 42L.
     */
    @Override
    public final Long updateKeyAfterInsert(BodyFat entity, long rowId) {
        // Sets the id even if the entity already had one, so afterwards the entity's id matches
        // the inserted row.
        entity.setId(rowId);
        // The primitive rowId is autoboxed to Long for the return value.
        return rowId;
    }
    
    /**
     * Gives the key for an entity: its id, or null when the entity is null or has not been
     * inserted.
     */
    @Override
    public Long getKey(BodyFat entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Reports whether the entity already has an id. Unlike getKey, it dereferences entity
     * directly, so callers must pass a non-null entity.
     */
    @Override
    public boolean hasKey(BodyFat entity) {
        // Only null counts as having no key; an id of 0 is reported as present.
        return entity.getId() != null;
    }

    /**
     * Tells the base class that rows of this table may be updated through this DAO, not only
     * inserted and deleted.
     */
    @Override
    public final boolean isEntityUpdateable() {
        // A constant answer that does not depend on any entity or database state.
        return true;
    }
    
}
