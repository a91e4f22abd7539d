/*
 * Holds one body-composition measurement as a mutable, serializable record: who was measured (user
 * ids, sex, height, age), the raw inputs (overall impedance, per-segment impedances at two
 * frequencies, stand time), device and calculation metadata, and a long list of derived results
 * down to per-limb fat, muscle and balance levels. Data comes in either through the no-argument
 * constructor followed by setters or direct writes to the public fields, or through the
 * all-arguments constructor, which assigns each parameter to the field of the same name. It goes
 * out through the getters or the fields themselves. No method computes, validates or cross-checks
 * anything, so keeping related fields consistent is left entirely to whoever fills the object.
 * There is no synchronization, so an instance shared between threads needs outside coordination.
 */
package com.dornenex.xin.db.bean;

import java.io.Serializable;

/**
 * Plain data carrier: every accessor is a single read or write of one field, and because the
 * fields are public, callers can bypass the accessors entirely with the same effect.
 */
public class BodyFat implements Serializable {

    /**
     * Fixed stream identifier for Java serialization. Keeping it unchanged lets bytes written by
     * an older layout still deserialize: fields missing from the stream get their default values,
     * and stream fields with no match are ignored. Renaming a field therefore silently drops its
     * old value, leaving 0 or null instead of throwing. Changing this number makes every
     * previously serialized record fail with InvalidClassException.
     */
    private static final long serialVersionUID = 123456789L;

    /**
     * The only boxed numeric field, so it is null until assigned, unlike the primitive fields,
     * which start at 0. A null id unboxed into a long throws NullPointerException.
     */
    public Long id;
    /**
     * 用户ID
     */
    public String uid;
    /**
     * 用户BBID
     */
    public String infoId;
    /**
     * 用户性别
     */
    public int sex;
    /**
     * 用户身高
     */
    public int height;
    /**
     * 用户年龄
     */
    public int age;
    /**
     * 精度类型 1：精度较高 2：精度较低
     */
    public int accuracyType;
    /**
     * 阻抗
     */
    public int impedance;
    /**
     * 秤上称的时间
     */
    public long timestamp;
    /**
     * 年月日
     */
    public String timeYYMMDD;
    /**
     * 站立时间
     */
    public int standTime;
    /**
     * 数据类型 1：正常值，0：粗测数值显示，2：错误
     */
    public int dataType;
    /**
     * 判断用户是否新用户
     */
    public int flag;
    /**
     * 返回数据的key集合
     */
    public String dataKeyMap;
    /**
     * 体重
     */
    public double weightKg;
    /**
     * 体质指数
     */
    public double bmi;
    /**
     * 脂肪率
     */
    public double fat;
    /**
     * 脂肪量
     */
    public double bodyFatKg;
    /**
     * 肌肉量
     */
    public double muscleKg;
    /**
     * 肌肉率
     */
    public double musclePercentage;
    /**
     * 内脏脂肪
     */
    public double visceralFat;
    /**
     * 基础代谢率
     */
    public int bmr;
    /**
     * 水分率
     */
    public double waterPercentage;
    /**
     * 骨量
     */
    public double boneKg;
    /**
     * 骨率
     */
    public double bonePercentage;
    /**
     * 蛋白质
     */
    public double proteinPercentage;
    /**
     * 减脂量 体脂控制量
     */
    public double loseFatWeightKg;
    /**
     * 标准体重
     */
    public double bodyStandardWeightKg;
    /**
     * 控制体重
     */
    public double controlWeightKg;
    /**
     * Has no field comment. In the all-arguments constructor it is the double parameter right
     * after controlWeightKg and before bodyMuscleControl. Because its neighbours are also doubles,
     * a swap there still compiles.
     */
    public double fatControlKg;
    /**
     * 肌肉控制量
     */
    public double bodyMuscleControl;
    /**
     * 肥胖等级
     */
    public int fatGrade;
    /**
     * 身体健康状况
     */
    public int bodyHealth;
    /**
     * 内脏脂肪百分比
     */
    public double vfPercentage;
    /**
     * 身体年龄
     */
    public int bodyAge;

    /**
     * 身体得分
     */
    public int bodyScore;

    /**
     * 身体类型
     */
    public int bodyType;

    /**
     * 心率
     */
    public int heartRate;
    /**
     * Has no field comment. It is the int right after heartRate in the all-arguments constructor
     * and starts at 0 when never set.
     */
    public int userModel;

    /**
     * 100Khz下左手加密阻抗
     */
    public long z100KhzLeftArmEnCode;
    /**
     * 100Khz下左腿加密阻抗
     */
    public long z100KhzLeftLegEnCode;
    /**
     * 100Khz下右手加密阻抗
     */
    public long z100KhzRightArmEnCode;
    /**
     * 100Khz下右腿加密阻抗
     */
    public long z100KhzRightLegEnCode;
    /**
     * 100Khz下躯干加密阻抗
     */
    public long z100KhzTrunkEnCode;
    /**
     * 20Khz下左手加密阻抗
     */
    public long z20KhzLeftArmEnCode;
    /**
     * 20Khz下左腿加密阻抗
     */
    public long z20KhzLeftLegEnCode;
    /**
     * 20Khz下右手加密阻抗
     */
    public long z20KhzRightArmEnCode;
    /**
     * 20Khz下右腿加密阻抗
     */
    public long z20KhzRightLegEnCode;
    /**
     * 20Khz下躯干加密阻抗
     */
    public long z20KhzTrunkEnCode;
    /**
     * 两腿的解密阻抗
     */
    public float zTwoLegsDeCode = 0f;
    /**
     * 100Khz下左手解密阻抗
     */
    public float z100KhzLeftArmDeCode = 0f;
    /**
     * 100Khz下左腿解密阻抗
     */
    public float z100KhzLeftLegDeCode = 0f;
    /**
     * 100Khz下右手解密阻抗
     */
    public float z100KhzRightArmDeCode = 0f;
    /**
     * 100Khz下右腿解密阻抗
     */
    public float z100KhzRightLegDeCode = 0f;
    /**
     * 100Khz下躯干解密阻抗
     */
    public float z100KhzTrunkDeCode = 0f;
    /**
     * 20Khz下左手解密阻抗
     */
    public float z20KhzLeftArmDeCode = 0f;
    /**
     * 20Khz下左腿解密阻抗
     */
    public float z20KhzLeftLegDeCode = 0f;
    /**
     * 20Khz下右手解密阻抗
     */
    public float z20KhzRightArmDeCode = 0f;
    /**
     * 20Khz下右腿解密阻抗
     */
    public float z20KhzRightLegDeCode = 0f;
    /**
     * 20Khz下躯干解密阻抗
     */
    public float z20KhzTrunkDeCode = 0f;


    /**
     * 身体水分
     */
    public double waterKg;

    /**
     * 蛋白质量
     */
    public double proteinKg;

    /**
     * 皮下脂肪
     */
    public double bodyFatSubCutKg;

    /**
     * 细胞质量
     */
    public double cellMassKg;

    /**
     * 指数
     */
    public int dCI;
    /**
     * 矿物质
     */
    public double mineralKg;

    /**
     * 肥胖度
     */
    public double obesity;

    /**
     * 细胞外液
     */
    public double waterECWKg;

    /**
     * 细胞内液
     */
    public double waterICWKg;
    /**
     * 左侧手臂脂肪g
     */
    public double bodyFatKgLeftArm;
    /**
     * 左侧腿脂肪g
     */
    public double bodyFatKgLeftLeg;
    /**
     * 右侧手臂脂肪g
     */
    public double bodyFatKgRightArm;
    /**
     * 右侧腿脂肪g
     */
    public double bodyFatKgRightLeg;
    /**
     * 躯干脂肪g
     */
    public double bodyFatKgTrunk;
    /**
     * 左侧手臂脂肪率
     */
    public double bodyFatRateLeftArm;
    /**
     * 左侧腿脂肪率
     */
    public double bodyFatRateLeftLeg;
    /**
     * 右侧手臂脂肪率
     */
    public double bodyFatRateRightArm;
    /**
     * 右侧腿脂肪率
     */
    public double bodyFatRateRightLeg;
    /**
     * 躯干脂肪率
     */
    public double bodyFatRateTrunk;
    /**
     * 左侧手臂肌肉g
     */
    public double muscleKgLeftArm;
    /**
     * 左侧腿臂肌肉g
     */
    public double muscleKgLeftLeg;
    /**
     * 右侧手臂肌肉g
     */
    public double muscleKgRightArm;
    /**
     * 右侧腿肌肉g
     */
    public double muscleKgRightLeg;
    /**
     * 躯干肌肉g
     */
    public double muscleKgTrunk;
    /**
     * 错误类型
     */
    public int errorType;

    private boolean isSelect = false;
    /**
     * SDK版本号
     */
    public String SDKVersion;

    /**
     * 算法版本号
     */
    public String calculateVersion;
    /**
     * 当前测量的设备mac
     */
    public String deviceMac;
    /**
     * 设备算法类型
     */
    public int deviceCalcuteType;

    /**
     * 骨骼肌
     */
    public double skeletalMuscleKg;

    /**
     * SMI
     */
    public double smi;

    /**
     * whr腰臀比
     */
    public double whr;


    /**
     * 左侧手臂肌肉率
     */
    public double muscleRateLeftArm;
    /**
     * 左侧腿臂肌肉率
     */
    public double muscleRateLeftLeg;
    /**
     * 右侧手臂肌肉率
     */
    public double muscleRateRightArm;
    /**
     * 右侧腿肌肉率
     */
    public double muscleRateRightLeg;
    /**
     * 躯干肌肉率
     */
    public double muscleRateTrunk;

    /**
     * 右上肢肌肉等级
     */
    public int rightArmMuscleLevel;
    /**
     * 左上肢肌肉等级
     */
    public int leftArmMuscleLevel;
    /**
     * 躯干肌肉等级
     */
    public int trunkMuscleLevel;
    /**
     * 右下肢肌肉等级
     */
    public int rightLegMuscleLevel;
    /**
     * 左下肢肌肉等级
     */
    public int leftLegMuscleLevel;
    /**
     * 右上肢脂肪等级
     */
    public int rightArmFatLevel;
    /**
     * 左上肢脂肪等级
     */
    public int leftArmFatLevel;
    /**
     * 躯干脂肪等级
     */
    public int trunkFatLevel;
    /**
     * 右下肢脂肪等级
     */
    public int rightLegFatLevel;
    /**
     * 左下肢脂肪等级
     */
    public int leftLegFatLevel;

    /**
     * First of six int balance levels with no field comments. They sit at the end of the
     * all-arguments constructor in the order declared here, and each stays 0 unless set.
     */
    public int balanceArmsLevel;

    /**
     * Int level paired with the arms value above. It is stored exactly as given, with no range
     * check.
     */
    public int balanceLegsLevel;

    /**
     * Int level that starts at 0. No code here derives it from the per-limb levels declared above.
     */
    public int balanceArmLegLevel;

    /**
     * First of the three fat-named balance levels, which mirror the three before them. Nothing
     * here ties the two groups together.
     */
    public int balanceFatArmsLevel;

    /**
     * Int level stored as given. Its constructor position is second-to-last.
     */
    public int balanceFatLegsLevel;

    /**
     * Last field assigned by the all-arguments constructor. Its value there comes from the final
     * parameter.
     */
    public int balanceFatArmLegLevel;

    /**
     * Creates an empty record: primitive numeric fields are 0, the decoded impedance floats are 0f
     * from their initializers, and id and the string fields are null. A reader therefore can't
     * tell an unset value from a measured zero.
     */
    public BodyFat() {
    }

    /**
     * Returns the raw int. The values listed in the field comment are not enforced or mapped here,
     * so callers must handle any other int themselves.
     */
    public int getAccuracyType() {
        return accuracyType;
    }

    /**
     * Age as stored. It is not derived from any date field in this class.
     */
    public int getAge() {
        return age;
    }

    /**
     * Returns the stored level. It is 0 when the record was built with the no-argument constructor
     * and this was never set.
     */
    public int getBalanceArmLegLevel() {
        return balanceArmLegLevel;
    }

    public int getBalanceArmsLevel() {
        return balanceArmsLevel;
    }

    public int getBalanceFatArmLegLevel() {
        return balanceFatArmLegLevel;
    }

    public int getBalanceFatArmsLevel() {
        return balanceFatArmsLevel;
    }

    public int getBalanceFatLegsLevel() {
        return balanceFatLegsLevel;
    }

    public int getBalanceLegsLevel() {
        return balanceLegsLevel;
    }

    /**
     * Returns the stored value. It is not recomputed from weightKg and height, so after
     * setWeightKg changes 70 to 72 this still returns whatever was stored before.
     */
    public double getBmi() {
        return bmi;
    }

    /**
     * Int, unlike most result fields, which are doubles. Any fractional part was dropped before
     * the value reached this object.
     */
    public int getBmr() {
        return bmr;
    }

    /**
     * Stored int. It is independent of age; nothing here compares the two.
     */
    public int getBodyAge() {
        return bodyAge;
    }

    /**
     * Stored kilograms. It is not derived from fat and weightKg, so the three can disagree if
     * callers set them separately.
     */
    public double getBodyFatKg() {
        return bodyFatKg;
    }

    /**
     * One of five per-segment fat masses. Nothing checks that they add up to bodyFatKg.
     */
    public double getBodyFatKgLeftArm() {
        return bodyFatKgLeftArm;
    }

    public double getBodyFatKgLeftLeg() {
        return bodyFatKgLeftLeg;
    }

    public double getBodyFatKgRightArm() {
        return bodyFatKgRightArm;
    }

    public double getBodyFatKgRightLeg() {
        return bodyFatKgRightLeg;
    }

    public double getBodyFatKgTrunk() {
        return bodyFatKgTrunk;
    }

    /**
     * Per-segment fat rate, stored separately from the segment mass above. Neither is computed
     * from the other.
     */
    public double getBodyFatRateLeftArm() {
        return bodyFatRateLeftArm;
    }

    public double getBodyFatRateLeftLeg() {
        return bodyFatRateLeftLeg;
    }

    public double getBodyFatRateRightArm() {
        return bodyFatRateRightArm;
    }

    public double getBodyFatRateRightLeg() {
        return bodyFatRateRightLeg;
    }

    public double getBodyFatRateTrunk() {
        return bodyFatRateTrunk;
    }

    /**
     * Stored double. It is 0 when unset, the same as a measured zero.
     */
    public double getBodyFatSubCutKg() {
        return bodyFatSubCutKg;
    }

    public int getBodyHealth() {
        return bodyHealth;
    }

    public double getBodyMuscleControl() {
        return bodyMuscleControl;
    }

    /**
     * Stored int score. It has no range limit in this class.
     */
    public int getBodyScore() {
        return bodyScore;
    }

    /**
     * Stored double. It is not derived from height, sex or weightKg here.
     */
    public double getBodyStandardWeightKg() {
        return bodyStandardWeightKg;
    }

    public int getBodyType() {
        return bodyType;
    }

    public double getBoneKg() {
        return boneKg;
    }

    public double getBonePercentage() {
        return bonePercentage;
    }

    /**
     * May return null when the record came from the no-argument constructor and was never given a
     * version string.
     */
    public String getCalculateVersion() {
        return calculateVersion;
    }

    public double getCellMassKg() {
        return cellMassKg;
    }

    public double getControlWeightKg() {
        return controlWeightKg;
    }

    /**
     * Because the getter is named with two leading capitals, java.beans.Introspector reports this
     * property as "DCI", not the field name "dCI". Mappers that go through bean properties and
     * mappers that read fields will therefore use different keys.
     */
    public int getDCI() {
        return dCI;
    }

    /**
     * Despite the name, this returns a String. Splitting or parsing it into keys is up to the
     * caller, and it is null when unset.
     */
    public String getDataKeyMap() {
        return dataKeyMap;
    }

    /**
     * Returns the raw int with no interpretation. Deciding whether the remaining result fields are
     * meaningful for a given dataType is left to the caller.
     */
    public int getDataType() {
        return dataType;
    }

    /**
     * Stored int, with the field's own spelling kept in the accessor name. Renaming one without
     * the other would break any code that pairs them by name.
     */
    public int getDeviceCalcuteType() {
        return deviceCalcuteType;
    }

    /**
     * Device address string as given. It is null when unset, and its format is not checked.
     */
    public String getDeviceMac() {
        return deviceMac;
    }

    /**
     * Stored int. It is kept independently of dataType, so a record can carry any combination of
     * the two.
     */
    public int getErrorType() {
        return errorType;
    }

    /**
     * Stored percentage-style value. It is not derived from bodyFatKg and weightKg.
     */
    public double getFat() {
        return fat;
    }

    public double getFatControlKg() {
        return fatControlKg;
    }

    public int getFatGrade() {
        return fatGrade;
    }

    /**
     * Stored int. Nothing in this class sets it from other fields.
     */
    public int getFlag() {
        return flag;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public int getHeight() {
        return height;
    }

    /**
     * May return null. Assigning the result to a primitive long unboxes it and throws
     * NullPointerException in that case.
     */
    public Long getId() {
        return id;
    }

    /**
     * Overall impedance is an int, while the per-segment encoded impedances are longs. The two
     * widths are unrelated in this class.
     */
    public int getImpedance() {
        return impedance;
    }

    /**
     * String id as given, possibly null. It is not linked to uid here.
     */
    public String getInfoId() {
        return infoId;
    }

    /**
     * Per-segment fat level, stored as given. The matching muscle level is a separate field.
     */
    public int getLeftArmFatLevel() {
        return leftArmFatLevel;
    }

    public int getLeftArmMuscleLevel() {
        return leftArmMuscleLevel;
    }

    public int getLeftLegFatLevel() {
        return leftLegFatLevel;
    }

    public int getLeftLegMuscleLevel() {
        return leftLegMuscleLevel;
    }

    /**
     * Stored double. It is independent of fatControlKg and controlWeightKg.
     */
    public double getLoseFatWeightKg() {
        return loseFatWeightKg;
    }

    public double getMineralKg() {
        return mineralKg;
    }

    /**
     * Stored kilograms. It is not derived from musclePercentage and weightKg.
     */
    public double getMuscleKg() {
        return muscleKg;
    }

    /**
     * One of five per-segment muscle masses. Nothing checks them against muscleKg.
     */
    public double getMuscleKgLeftArm() {
        return muscleKgLeftArm;
    }

    public double getMuscleKgLeftLeg() {
        return muscleKgLeftLeg;
    }

    public double getMuscleKgRightArm() {
        return muscleKgRightArm;
    }

    public double getMuscleKgRightLeg() {
        return muscleKgRightLeg;
    }

    public double getMuscleKgTrunk() {
        return muscleKgTrunk;
    }

    public double getMusclePercentage() {
        return musclePercentage;
    }

    /**
     * Per-segment muscle rate, stored separately from the segment mass. Neither is computed from
     * the other.
     */
    public double getMuscleRateLeftArm() {
        return muscleRateLeftArm;
    }

    public double getMuscleRateLeftLeg() {
        return muscleRateLeftLeg;
    }

    public double getMuscleRateRightArm() {
        return muscleRateRightArm;
    }

    public double getMuscleRateRightLeg() {
        return muscleRateRightLeg;
    }

    public double getMuscleRateTrunk() {
        return muscleRateTrunk;
    }

    /**
     * Stored double. It is not derived from weightKg and bodyStandardWeightKg here.
     */
    public double getObesity() {
        return obesity;
    }

    public double getProteinKg() {
        return proteinKg;
    }

    public double getProteinPercentage() {
        return proteinPercentage;
    }

    /**
     * Right-arm fat level, stored as given. It starts at 0 when unset.
     */
    public int getRightArmFatLevel() {
        return rightArmFatLevel;
    }

    public int getRightArmMuscleLevel() {
        return rightArmMuscleLevel;
    }

    public int getRightLegFatLevel() {
        return rightLegFatLevel;
    }

    public int getRightLegMuscleLevel() {
        return rightLegMuscleLevel;
    }

    /**
     * Both leading letters are capitals, so java.beans.Introspector keeps the property name
     * "SDKVersion", which matches the field. Returns null if never set.
     */
    public String getSDKVersion() {
        return SDKVersion;
    }

    /**
     * Raw int. It has no mapping or check here.
     */
    public int getSex() {
        return sex;
    }

    /**
     * Stored double. It is separate from muscleKg, and nothing relates the two.
     */
    public double getSkeletalMuscleKg() {
        return skeletalMuscleKg;
    }

    public double getSmi() {
        return smi;
    }

    public int getStandTime() {
        return standTime;
    }

    /**
     * Date text kept as a String. It is not derived from or checked against timestamp, so the two
     * can disagree.
     */
    public String getTimeYYMMDD() {
        return timeYYMMDD;
    }

    /**
     * Stored long. No conversion to timeYYMMDD happens here.
     */
    public long getTimestamp() {
        return timestamp;
    }

    public int getTrunkFatLevel() {
        return trunkFatLevel;
    }

    public int getTrunkMuscleLevel() {
        return trunkMuscleLevel;
    }

    /**
     * User id string as given, possibly null.
     */
    public String getUid() {
        return uid;
    }

    public int getUserModel() {
        return userModel;
    }

    /**
     * Stored double. It is separate from visceralFat, and nothing relates the two.
     */
    public double getVfPercentage() {
        return vfPercentage;
    }

    public double getVisceralFat() {
        return visceralFat;
    }

    /**
     * Stored kilograms. Nothing checks that this and waterICWKg add up to waterKg.
     */
    public double getWaterECWKg() {
        return waterECWKg;
    }

    public double getWaterICWKg() {
        return waterICWKg;
    }

    /**
     * Stored kilograms. It is independent of waterPercentage.
     */
    public double getWaterKg() {
        return waterKg;
    }

    public double getWaterPercentage() {
        return waterPercentage;
    }

    /**
     * Stored weight. Changing it through the setter or the field never refreshes bmi, fat or any
     * other result.
     */
    public double getWeightKg() {
        return weightKg;
    }

    public double getWhr() {
        return whr;
    }

    /**
     * Decoded impedances are floats, so a caller holding a double must narrow it to store one.
     * Each starts at 0f until set.
     */
    public float getZ100KhzLeftArmDeCode() {
        return z100KhzLeftArmDeCode;
    }

    /**
     * Encoded impedances are longs. The matching decoded float is a separate field, and nothing
     * here converts between them.
     */
    public long getZ100KhzLeftArmEnCode() {
        return z100KhzLeftArmEnCode;
    }

    public float getZ100KhzLeftLegDeCode() {
        return z100KhzLeftLegDeCode;
    }

    public long getZ100KhzLeftLegEnCode() {
        return z100KhzLeftLegEnCode;
    }

    public float getZ100KhzRightArmDeCode() {
        return z100KhzRightArmDeCode;
    }

    public long getZ100KhzRightArmEnCode() {
        return z100KhzRightArmEnCode;
    }

    public float getZ100KhzRightLegDeCode() {
        return z100KhzRightLegDeCode;
    }

    public long getZ100KhzRightLegEnCode() {
        return z100KhzRightLegEnCode;
    }

    public float getZ100KhzTrunkDeCode() {
        return z100KhzTrunkDeCode;
    }

    public long getZ100KhzTrunkEnCode() {
        return z100KhzTrunkEnCode;
    }

    /**
     * Decoded value for the 20 kHz left-arm segment. It is kept apart from the 100 kHz value
     * above.
     */
    public float getZ20KhzLeftArmDeCode() {
        return z20KhzLeftArmDeCode;
    }

    /**
     * Encoded value for the same segment. Setting it leaves the decoded float untouched.
     */
    public long getZ20KhzLeftArmEnCode() {
        return z20KhzLeftArmEnCode;
    }

    public float getZ20KhzLeftLegDeCode() {
        return z20KhzLeftLegDeCode;
    }

    public long getZ20KhzLeftLegEnCode() {
        return z20KhzLeftLegEnCode;
    }

    public float getZ20KhzRightArmDeCode() {
        return z20KhzRightArmDeCode;
    }

    public long getZ20KhzRightArmEnCode() {
        return z20KhzRightArmEnCode;
    }

    public float getZ20KhzRightLegDeCode() {
        return z20KhzRightLegDeCode;
    }

    public long getZ20KhzRightLegEnCode() {
        return z20KhzRightLegEnCode;
    }

    public float getZ20KhzTrunkDeCode() {
        return z20KhzTrunkDeCode;
    }

    public long getZ20KhzTrunkEnCode() {
        return z20KhzTrunkEnCode;
    }

    /**
     * Because the first two letters after "get" are capitals, java.beans.Introspector names this
     * property "ZTwoLegsDeCode", which differs from the field zTwoLegsDeCode. It is the only
     * decoded impedance without an encoded counterpart or a frequency in its name.
     */
    public float getZTwoLegsDeCode() {
        return zTwoLegsDeCode;
    }

    /**
     * Stores any int without a check. Values outside those the field comment lists are accepted as
     * they are.
     */
    public void setAccuracyType(int accuracyType) {
        this.accuracyType = accuracyType;
    }

    /**
     * Stores any int, including negative values. No field is updated in response.
     */
    public void setAge(int age) {
        this.age = age;
    }

    /**
     * Plain assignment with no range check. The other balance levels are not affected.
     */
    public void setBalanceArmLegLevel(int balanceArmLegLevel) {
        this.balanceArmLegLevel = balanceArmLegLevel;
    }

    public void setBalanceArmsLevel(int balanceArmsLevel) {
        this.balanceArmsLevel = balanceArmsLevel;
    }

    public void setBalanceFatArmLegLevel(int balanceFatArmLegLevel) {
        this.balanceFatArmLegLevel = balanceFatArmLegLevel;
    }

    public void setBalanceFatArmsLevel(int balanceFatArmsLevel) {
        this.balanceFatArmsLevel = balanceFatArmsLevel;
    }

    public void setBalanceFatLegsLevel(int balanceFatLegsLevel) {
        this.balanceFatLegsLevel = balanceFatLegsLevel;
    }

    public void setBalanceLegsLevel(int balanceLegsLevel) {
        this.balanceLegsLevel = balanceLegsLevel;
    }

    /**
     * Overwrites only bmi. Weight and height are untouched, and nothing checks that the new value
     * fits them.
     */
    public void setBmi(double bmi) {
        this.bmi = bmi;
    }

    /**
     * Takes an int, so a fractional rate must be rounded by the caller before it is stored.
     */
    public void setBmr(int bmr) {
        this.bmr = bmr;
    }

    public void setBodyAge(int bodyAge) {
        this.bodyAge = bodyAge;
    }

    /**
     * Updates only the mass. fat and weightKg keep their old values.
     */
    public void setBodyFatKg(double bodyFatKg) {
        this.bodyFatKg = bodyFatKg;
    }

    /**
     * Sets one segment mass without updating bodyFatKg or the segment rate.
     */
    public void setBodyFatKgLeftArm(double bodyFatKgLeftArm) {
        this.bodyFatKgLeftArm = bodyFatKgLeftArm;
    }

    public void setBodyFatKgLeftLeg(double bodyFatKgLeftLeg) {
        this.bodyFatKgLeftLeg = bodyFatKgLeftLeg;
    }

    public void setBodyFatKgRightArm(double bodyFatKgRightArm) {
        this.bodyFatKgRightArm = bodyFatKgRightArm;
    }

    public void setBodyFatKgRightLeg(double bodyFatKgRightLeg) {
        this.bodyFatKgRightLeg = bodyFatKgRightLeg;
    }

    public void setBodyFatKgTrunk(double bodyFatKgTrunk) {
        this.bodyFatKgTrunk = bodyFatKgTrunk;
    }

    /**
     * Sets one segment rate without updating the segment mass.
     */
    public void setBodyFatRateLeftArm(double bodyFatRateLeftArm) {
        this.bodyFatRateLeftArm = bodyFatRateLeftArm;
    }

    public void setBodyFatRateLeftLeg(double bodyFatRateLeftLeg) {
        this.bodyFatRateLeftLeg = bodyFatRateLeftLeg;
    }

    public void setBodyFatRateRightArm(double bodyFatRateRightArm) {
        this.bodyFatRateRightArm = bodyFatRateRightArm;
    }

    public void setBodyFatRateRightLeg(double bodyFatRateRightLeg) {
        this.bodyFatRateRightLeg = bodyFatRateRightLeg;
    }

    public void setBodyFatRateTrunk(double bodyFatRateTrunk) {
        this.bodyFatRateTrunk = bodyFatRateTrunk;
    }

    public void setBodyFatSubCutKg(double bodyFatSubCutKg) {
        this.bodyFatSubCutKg = bodyFatSubCutKg;
    }

    public void setBodyHealth(int bodyHealth) {
        this.bodyHealth = bodyHealth;
    }

    public void setBodyMuscleControl(double bodyMuscleControl) {
        this.bodyMuscleControl = bodyMuscleControl;
    }

    public void setBodyScore(int bodyScore) {
        this.bodyScore = bodyScore;
    }

    public void setBodyStandardWeightKg(double bodyStandardWeightKg) {
        this.bodyStandardWeightKg = bodyStandardWeightKg;
    }

    public void setBodyType(int bodyType) {
        this.bodyType = bodyType;
    }

    public void setBoneKg(double boneKg) {
        this.boneKg = boneKg;
    }

    public void setBonePercentage(double bonePercentage) {
        this.bonePercentage = bonePercentage;
    }

    /**
     * Accepts null, which getCalculateVersion then returns unchanged.
     */
    public void setCalculateVersion(String calculateVersion) {
        this.calculateVersion = calculateVersion;
    }

    public void setCellMassKg(double cellMassKg) {
        this.cellMassKg = cellMassKg;
    }

    public void setControlWeightKg(double controlWeightKg) {
        this.controlWeightKg = controlWeightKg;
    }

    /**
     * Writes the field dCI. Note the property-name difference described at the getter when using
     * reflection-based mappers.
     */
    public void setDCI(int dCI) {
        this.dCI = dCI;
    }

    /**
     * Stores the string as given. No parsing or key check happens here.
     */
    public void setDataKeyMap(String dataKeyMap) {
        this.dataKeyMap = dataKeyMap;
    }

    /**
     * Stores the code as given. Other fields are not cleared or validated when it signals an
     * error.
     */
    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    /**
     * Plain assignment of the device calculation type. It has no range check.
     */
    public void setDeviceCalcuteType(int deviceCalcuteType) {
        this.deviceCalcuteType = deviceCalcuteType;
    }

    /**
     * Stores the address text without a format check.
     */
    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    /**
     * Stores the error code independently of dataType.
     */
    public void setErrorType(int errorType) {
        this.errorType = errorType;
    }

    public void setFat(double fat) {
        this.fat = fat;
    }

    public void setFatControlKg(double fatControlKg) {
        this.fatControlKg = fatControlKg;
    }

    public void setFatGrade(int fatGrade) {
        this.fatGrade = fatGrade;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * Accepts null, which later makes getId return null.
     */
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Stores the overall int impedance. It does not touch any per-segment value.
     */
    public void setImpedance(int impedance) {
        this.impedance = impedance;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public void setLeftArmFatLevel(int leftArmFatLevel) {
        this.leftArmFatLevel = leftArmFatLevel;
    }

    public void setLeftArmMuscleLevel(int leftArmMuscleLevel) {
        this.leftArmMuscleLevel = leftArmMuscleLevel;
    }

    public void setLeftLegFatLevel(int leftLegFatLevel) {
        this.leftLegFatLevel = leftLegFatLevel;
    }

    public void setLeftLegMuscleLevel(int leftLegMuscleLevel) {
        this.leftLegMuscleLevel = leftLegMuscleLevel;
    }

    public void setLoseFatWeightKg(double loseFatWeightKg) {
        this.loseFatWeightKg = loseFatWeightKg;
    }

    public void setMineralKg(double mineralKg) {
        this.mineralKg = mineralKg;
    }

    /**
     * Updates only the total muscle mass. The per-segment masses and musclePercentage stay as they
     * were.
     */
    public void setMuscleKg(double muscleKg) {
        this.muscleKg = muscleKg;
    }

    public void setMuscleKgLeftArm(double muscleKgLeftArm) {
        this.muscleKgLeftArm = muscleKgLeftArm;
    }

    public void setMuscleKgLeftLeg(double muscleKgLeftLeg) {
        this.muscleKgLeftLeg = muscleKgLeftLeg;
    }

    public void setMuscleKgRightArm(double muscleKgRightArm) {
        this.muscleKgRightArm = muscleKgRightArm;
    }

    public void setMuscleKgRightLeg(double muscleKgRightLeg) {
        this.muscleKgRightLeg = muscleKgRightLeg;
    }

    public void setMuscleKgTrunk(double muscleKgTrunk) {
        this.muscleKgTrunk = muscleKgTrunk;
    }

    public void setMusclePercentage(double musclePercentage) {
        this.musclePercentage = musclePercentage;
    }

    public void setMuscleRateLeftArm(double muscleRateLeftArm) {
        this.muscleRateLeftArm = muscleRateLeftArm;
    }

    public void setMuscleRateLeftLeg(double muscleRateLeftLeg) {
        this.muscleRateLeftLeg = muscleRateLeftLeg;
    }

    public void setMuscleRateRightArm(double muscleRateRightArm) {
        this.muscleRateRightArm = muscleRateRightArm;
    }

    public void setMuscleRateRightLeg(double muscleRateRightLeg) {
        this.muscleRateRightLeg = muscleRateRightLeg;
    }

    public void setMuscleRateTrunk(double muscleRateTrunk) {
        this.muscleRateTrunk = muscleRateTrunk;
    }

    public void setObesity(double obesity) {
        this.obesity = obesity;
    }

    public void setProteinKg(double proteinKg) {
        this.proteinKg = proteinKg;
    }

    public void setProteinPercentage(double proteinPercentage) {
        this.proteinPercentage = proteinPercentage;
    }

    public void setRightArmFatLevel(int rightArmFatLevel) {
        this.rightArmFatLevel = rightArmFatLevel;
    }

    public void setRightArmMuscleLevel(int rightArmMuscleLevel) {
        this.rightArmMuscleLevel = rightArmMuscleLevel;
    }

    public void setRightLegFatLevel(int rightLegFatLevel) {
        this.rightLegFatLevel = rightLegFatLevel;
    }

    public void setRightLegMuscleLevel(int rightLegMuscleLevel) {
        this.rightLegMuscleLevel = rightLegMuscleLevel;
    }

    /**
     * Accepts any string, including null.
     */
    public void setSDKVersion(String SDKVersion) {
        this.SDKVersion = SDKVersion;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setSkeletalMuscleKg(double skeletalMuscleKg) {
        this.skeletalMuscleKg = skeletalMuscleKg;
    }

    public void setSmi(double smi) {
        this.smi = smi;
    }

    /**
     * Stores any int. No unit conversion happens here.
     */
    public void setStandTime(int standTime) {
        this.standTime = standTime;
    }

    /**
     * Stores the text as given. timestamp is not updated to match.
     */
    public void setTimeYYMMDD(String timeYYMMDD) {
        this.timeYYMMDD = timeYYMMDD;
    }

    /**
     * Stores the long as given. timeYYMMDD is not updated to match.
     */
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setTrunkFatLevel(int trunkFatLevel) {
        this.trunkFatLevel = trunkFatLevel;
    }

    public void setTrunkMuscleLevel(int trunkMuscleLevel) {
        this.trunkMuscleLevel = trunkMuscleLevel;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Stores any int for the field that has no comment.
     */
    public void setUserModel(int userModel) {
        this.userModel = userModel;
    }

    public void setVfPercentage(double vfPercentage) {
        this.vfPercentage = vfPercentage;
    }

    public void setVisceralFat(double visceralFat) {
        this.visceralFat = visceralFat;
    }

    public void setWaterECWKg(double waterECWKg) {
        this.waterECWKg = waterECWKg;
    }

    public void setWaterICWKg(double waterICWKg) {
        this.waterICWKg = waterICWKg;
    }

    public void setWaterKg(double waterKg) {
        this.waterKg = waterKg;
    }

    public void setWaterPercentage(double waterPercentage) {
        this.waterPercentage = waterPercentage;
    }

    /**
     * Changes only weightKg. Every derived result keeps its previous value until set separately.
     */
    public void setWeightKg(double weightKg) {
        this.weightKg = weightKg;
    }

    public void setWhr(double whr) {
        this.whr = whr;
    }

    /**
     * Takes a float. It updates only the decoded value, never the encoded long for the same
     * segment.
     */
    public void setZ100KhzLeftArmDeCode(float z100KhzLeftArmDeCode) {
        this.z100KhzLeftArmDeCode = z100KhzLeftArmDeCode;
    }

    /**
     * Takes a long. It updates only the encoded value, leaving the decoded float as before.
     */
    public void setZ100KhzLeftArmEnCode(long z100KhzLeftArmEnCode) {
        this.z100KhzLeftArmEnCode = z100KhzLeftArmEnCode;
    }

    public void setZ100KhzLeftLegDeCode(float z100KhzLeftLegDeCode) {
        this.z100KhzLeftLegDeCode = z100KhzLeftLegDeCode;
    }

    public void setZ100KhzLeftLegEnCode(long z100KhzLeftLegEnCode) {
        this.z100KhzLeftLegEnCode = z100KhzLeftLegEnCode;
    }

    public void setZ100KhzRightArmDeCode(float z100KhzRightArmDeCode) {
        this.z100KhzRightArmDeCode = z100KhzRightArmDeCode;
    }

    public void setZ100KhzRightArmEnCode(long z100KhzRightArmEnCode) {
        this.z100KhzRightArmEnCode = z100KhzRightArmEnCode;
    }

    public void setZ100KhzRightLegDeCode(float z100KhzRightLegDeCode) {
        this.z100KhzRightLegDeCode = z100KhzRightLegDeCode;
    }

    public void setZ100KhzRightLegEnCode(long z100KhzRightLegEnCode) {
        this.z100KhzRightLegEnCode = z100KhzRightLegEnCode;
    }

    public void setZ100KhzTrunkDeCode(float z100KhzTrunkDeCode) {
        this.z100KhzTrunkDeCode = z100KhzTrunkDeCode;
    }

    public void setZ100KhzTrunkEnCode(long z100KhzTrunkEnCode) {
        this.z100KhzTrunkEnCode = z100KhzTrunkEnCode;
    }

    public void setZ20KhzLeftArmDeCode(float z20KhzLeftArmDeCode) {
        this.z20KhzLeftArmDeCode = z20KhzLeftArmDeCode;
    }

    public void setZ20KhzLeftArmEnCode(long z20KhzLeftArmEnCode) {
        this.z20KhzLeftArmEnCode = z20KhzLeftArmEnCode;
    }

    public void setZ20KhzLeftLegDeCode(float z20KhzLeftLegDeCode) {
        this.z20KhzLeftLegDeCode = z20KhzLeftLegDeCode;
    }

    public void setZ20KhzLeftLegEnCode(long z20KhzLeftLegEnCode) {
        this.z20KhzLeftLegEnCode = z20KhzLeftLegEnCode;
    }

    public void setZ20KhzRightArmDeCode(float z20KhzRightArmDeCode) {
        this.z20KhzRightArmDeCode = z20KhzRightArmDeCode;
    }

    public void setZ20KhzRightArmEnCode(long z20KhzRightArmEnCode) {
        this.z20KhzRightArmEnCode = z20KhzRightArmEnCode;
    }

    public void setZ20KhzRightLegDeCode(float z20KhzRightLegDeCode) {
        this.z20KhzRightLegDeCode = z20KhzRightLegDeCode;
    }

    public void setZ20KhzRightLegEnCode(long z20KhzRightLegEnCode) {
        this.z20KhzRightLegEnCode = z20KhzRightLegEnCode;
    }

    public void setZ20KhzTrunkDeCode(float z20KhzTrunkDeCode) {
        this.z20KhzTrunkDeCode = z20KhzTrunkDeCode;
    }

    public void setZ20KhzTrunkEnCode(long z20KhzTrunkEnCode) {
        this.z20KhzTrunkEnCode = z20KhzTrunkEnCode;
    }

    /**
     * Sets the two-leg decoded value. No other impedance field changes.
     */
    public void setZTwoLegsDeCode(float zTwoLegsDeCode) {
        this.zTwoLegsDeCode = zTwoLegsDeCode;
    }

    /**
     * Builds a fully populated record in one call. The parameters follow the order in which the
     * fields are declared. Long runs share a type (ten longs, eleven floats, many doubles and
     * ints), so passing two neighbours in the wrong order compiles and silently stores each in the
     * other's field. Adding a field means adding a parameter at the matching position and updating
     * every caller.
     */
    public BodyFat(Long id, String uid, String infoId, int sex, int height, int age, int accuracyType, int impedance, long timestamp, String timeYYMMDD, int standTime, int dataType, int flag, String dataKeyMap, double weightKg, double bmi, double fat, double bodyFatKg, double muscleKg, double musclePercentage, double visceralFat, int bmr, double waterPercentage, double boneKg, double bonePercentage, double proteinPercentage, double loseFatWeightKg, double bodyStandardWeightKg, double controlWeightKg, double fatControlKg, double bodyMuscleControl, int fatGrade, int bodyHealth, double vfPercentage, int bodyAge, int bodyScore, int bodyType, int heartRate, int userModel, long z100KhzLeftArmEnCode, long z100KhzLeftLegEnCode, long z100KhzRightArmEnCode, long z100KhzRightLegEnCode, long z100KhzTrunkEnCode, long z20KhzLeftArmEnCode, long z20KhzLeftLegEnCode, long z20KhzRightArmEnCode, long z20KhzRightLegEnCode, long z20KhzTrunkEnCode, float zTwoLegsDeCode, float z100KhzLeftArmDeCode, float z100KhzLeftLegDeCode, float z100KhzRightArmDeCode, float z100KhzRightLegDeCode, float z100KhzTrunkDeCode, float z20KhzLeftArmDeCode, float z20KhzLeftLegDeCode, float z20KhzRightArmDeCode, float z20KhzRightLegDeCode, float z20KhzTrunkDeCode, double waterKg, double proteinKg, double bodyFatSubCutKg, double cellMassKg, int dCI, double mineralKg, double obesity, double waterECWKg, double waterICWKg, double bodyFatKgLeftArm, double bodyFatKgLeftLeg, double bodyFatKgRightArm, double bodyFatKgRightLeg, double bodyFatKgTrunk, double bodyFatRateLeftArm, double bodyFatRateLeftLeg, double bodyFatRateRightArm, double bodyFatRateRightLeg, double bodyFatRateTrunk, double muscleKgLeftArm, double muscleKgLeftLeg, double muscleKgRightArm, double muscleKgRightLeg, double muscleKgTrunk, int errorType, String SDKVersion, String calculateVersion, String deviceMac, int deviceCalcuteType, double skeletalMuscleKg, double smi, double whr, double muscleRateLeftArm, double muscleRateLeftLeg, double muscleRateRightArm, double muscleRateRightLeg, double muscleRateTrunk, int rightArmMuscleLevel, int leftArmMuscleLevel, int trunkMuscleLevel, int rightLegMuscleLevel, int leftLegMuscleLevel, int rightArmFatLevel, int leftArmFatLevel, int trunkFatLevel, int rightLegFatLevel, int leftLegFatLevel, int balanceArmsLevel, int balanceLegsLevel, int balanceArmLegLevel, int balanceFatArmsLevel, int balanceFatLegsLevel, int balanceFatArmLegLevel) {
        // Stored as given, so a null here leaves getId returning null.
        this.id = id;
        this.uid = uid;
        this.infoId = infoId;
        this.sex = sex;
        this.height = height;
        this.age = age;
        this.accuracyType = accuracyType;
        // Overall impedance, stored before and independently of the per-segment values.
        this.impedance = impedance;
        this.timestamp = timestamp;
        this.timeYYMMDD = timeYYMMDD;
        this.standTime = standTime;
        this.dataType = dataType;
        this.flag = flag;
        this.dataKeyMap = dataKeyMap;
        // First of the result fields. They are copied as given, with no recalculation from weight,
        // height or impedance.
        this.weightKg = weightKg;
        this.bmi = bmi;
        this.fat = fat;
        this.bodyFatKg = bodyFatKg;
        this.muscleKg = muscleKg;
        this.musclePercentage = musclePercentage;
        this.visceralFat = visceralFat;
        this.bmr = bmr;
        this.waterPercentage = waterPercentage;
        this.boneKg = boneKg;
        this.bonePercentage = bonePercentage;
        this.proteinPercentage = proteinPercentage;
        this.loseFatWeightKg = loseFatWeightKg;
        this.bodyStandardWeightKg = bodyStandardWeightKg;
        this.controlWeightKg = controlWeightKg;
        this.fatControlKg = fatControlKg;
        this.bodyMuscleControl = bodyMuscleControl;
        this.fatGrade = fatGrade;
        this.bodyHealth = bodyHealth;
        this.vfPercentage = vfPercentage;
        this.bodyAge = bodyAge;
        this.bodyScore = bodyScore;
        this.bodyType = bodyType;
        this.heartRate = heartRate;
        this.userModel = userModel;
        // Encoded segment impedances, five at 100 kHz and then five at 20 kHz. Each pairs by name
        // with a decoded float assigned below.
        this.z100KhzLeftArmEnCode = z100KhzLeftArmEnCode;
        this.z100KhzLeftLegEnCode = z100KhzLeftLegEnCode;
        this.z100KhzRightArmEnCode = z100KhzRightArmEnCode;
        this.z100KhzRightLegEnCode = z100KhzRightLegEnCode;
        this.z100KhzTrunkEnCode = z100KhzTrunkEnCode;
        this.z20KhzLeftArmEnCode = z20KhzLeftArmEnCode;
        this.z20KhzLeftLegEnCode = z20KhzLeftLegEnCode;
        this.z20KhzRightArmEnCode = z20KhzRightArmEnCode;
        this.z20KhzRightLegEnCode = z20KhzRightLegEnCode;
        this.z20KhzTrunkEnCode = z20KhzTrunkEnCode;
        // These assignments replace the 0f field initializers, which ran before this constructor
        // body.
        this.zTwoLegsDeCode = zTwoLegsDeCode;
        this.z100KhzLeftArmDeCode = z100KhzLeftArmDeCode;
        this.z100KhzLeftLegDeCode = z100KhzLeftLegDeCode;
        this.z100KhzRightArmDeCode = z100KhzRightArmDeCode;
        this.z100KhzRightLegDeCode = z100KhzRightLegDeCode;
        this.z100KhzTrunkDeCode = z100KhzTrunkDeCode;
        this.z20KhzLeftArmDeCode = z20KhzLeftArmDeCode;
        this.z20KhzLeftLegDeCode = z20KhzLeftLegDeCode;
        this.z20KhzRightArmDeCode = z20KhzRightArmDeCode;
        this.z20KhzRightLegDeCode = z20KhzRightLegDeCode;
        this.z20KhzTrunkDeCode = z20KhzTrunkDeCode;
        this.waterKg = waterKg;
        this.proteinKg = proteinKg;
        this.bodyFatSubCutKg = bodyFatSubCutKg;
        this.cellMassKg = cellMassKg;
        this.dCI = dCI;
        this.mineralKg = mineralKg;
        this.obesity = obesity;
        this.waterECWKg = waterECWKg;
        this.waterICWKg = waterICWKg;
        this.bodyFatKgLeftArm = bodyFatKgLeftArm;
        this.bodyFatKgLeftLeg = bodyFatKgLeftLeg;
        this.bodyFatKgRightArm = bodyFatKgRightArm;
        this.bodyFatKgRightLeg = bodyFatKgRightLeg;
        this.bodyFatKgTrunk = bodyFatKgTrunk;
        this.bodyFatRateLeftArm = bodyFatRateLeftArm;
        this.bodyFatRateLeftLeg = bodyFatRateLeftLeg;
        this.bodyFatRateRightArm = bodyFatRateRightArm;
        this.bodyFatRateRightLeg = bodyFatRateRightLeg;
        this.bodyFatRateTrunk = bodyFatRateTrunk;
        this.muscleKgLeftArm = muscleKgLeftArm;
        this.muscleKgLeftLeg = muscleKgLeftLeg;
        this.muscleKgRightArm = muscleKgRightArm;
        this.muscleKgRightLeg = muscleKgRightLeg;
        this.muscleKgTrunk = muscleKgTrunk;
        // Copied independently of dataType, so callers decide how the two relate.
        this.errorType = errorType;
        // Version, device and calculation-type fields. Any of the strings may be null.
        this.SDKVersion = SDKVersion;
        this.calculateVersion = calculateVersion;
        this.deviceMac = deviceMac;
        this.deviceCalcuteType = deviceCalcuteType;
        this.skeletalMuscleKg = skeletalMuscleKg;
        this.smi = smi;
        this.whr = whr;
        this.muscleRateLeftArm = muscleRateLeftArm;
        this.muscleRateLeftLeg = muscleRateLeftLeg;
        this.muscleRateRightArm = muscleRateRightArm;
        this.muscleRateRightLeg = muscleRateRightLeg;
        this.muscleRateTrunk = muscleRateTrunk;
        // Per-segment muscle levels come first, then the fat levels, in right-arm, left-arm,
        // trunk, right-leg, left-leg order. A mismatched order at the call site still compiles.
        this.rightArmMuscleLevel = rightArmMuscleLevel;
        this.leftArmMuscleLevel = leftArmMuscleLevel;
        this.trunkMuscleLevel = trunkMuscleLevel;
        this.rightLegMuscleLevel = rightLegMuscleLevel;
        this.leftLegMuscleLevel = leftLegMuscleLevel;
        this.rightArmFatLevel = rightArmFatLevel;
        this.leftArmFatLevel = leftArmFatLevel;
        this.trunkFatLevel = trunkFatLevel;
        this.rightLegFatLevel = rightLegFatLevel;
        this.leftLegFatLevel = leftLegFatLevel;
        // The six balance levels are the final parameters, in declaration order.
        this.balanceArmsLevel = balanceArmsLevel;
        this.balanceLegsLevel = balanceLegsLevel;
        this.balanceArmLegLevel = balanceArmLegLevel;
        this.balanceFatArmsLevel = balanceFatArmsLevel;
        this.balanceFatLegsLevel = balanceFatLegsLevel;
        this.balanceFatArmLegLevel = balanceFatArmLegLevel;
    }

}
