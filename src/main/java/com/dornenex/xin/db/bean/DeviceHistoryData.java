/*
 * Holds one stored scale reading as a plain bean: id and owner fields, weight, heart rate, the
 * time both as a long and as text, impedance, ten z100Khz and z20Khz long values, and scale,
 * source and sn fields. The full constructor assigns every stored field in declaration order, and
 * the empty one leaves every field at its Java default. Each field has an unchecked getter and
 * setter. viewType and isSelect are transient, so Java serialization leaves them out and a
 * deserialized copy starts with 0 and false.
 */
package com.dornenex.xin.db.bean;

import java.io.Serializable;

/**
 * One weighing that a scale kept offline (its history), before it is claimed by a user; the DEVICE_HISTORY_DATA table.
 */
public class DeviceHistoryData implements Serializable {

    /**
     * The fixed UID keeps existing serialized copies readable after compatible field changes; a
     * field added later reads as its default.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Boxed, so it can be null, unlike the primitive fields, which start at 0.
     */
    private Long id;
    private String accountId;
    private String uid;
    private String deviceMac;
    /**
     * Kept as text, not as a number.
     */
    private String charge;
    /**
     * The primitive readings default to 0, so an object built with the empty constructor cannot be
     * told apart from a real zero reading.
     */
    private double weight;
    private int heartRate;
    /**
     * timestamp and timeYYMMDD are set separately, and nothing here keeps them in step.
     */
    private long timestamp;
    private String timeYYMMDD;
    private long impedance;
    /**
     * The ten z values follow the same order in both groups: left arm, left leg, right arm, right
     * leg, trunk.
     */
    private long z100KhzLeftArmEnCode;
    private long z100KhzLeftLegEnCode;
    private long z100KhzRightArmEnCode;
    private long z100KhzRightLegEnCode;
    private long z100KhzTrunkEnCode;
    private long z20KhzLeftArmEnCode;
    private long z20KhzLeftLegEnCode;
    private long z20KhzRightArmEnCode;
    private long z20KhzRightLegEnCode;
    private long z20KhzTrunkEnCode;
    private String infoId;
    /**
     * Plain ints; this class gives them no meaning and does no range checks.
     */
    private int scaleType;
    private int sourceType;
    private String sn;

    /** 列表行类型（不存库） */
    private transient int viewType;
    /** 列表中是否选中（不存库） */
    private transient boolean isSelect;

    /**
     * Arguments are positional in field order; swapping two of the adjacent long or String
     * parameters still compiles and silently stores the values in the wrong fields.
     */
    public DeviceHistoryData(Long id, String accountId, String uid, String deviceMac, String charge, double weight, int heartRate, long timestamp, String timeYYMMDD, long impedance, long z100KhzLeftArmEnCode, long z100KhzLeftLegEnCode, long z100KhzRightArmEnCode, long z100KhzRightLegEnCode, long z100KhzTrunkEnCode, long z20KhzLeftArmEnCode, long z20KhzLeftLegEnCode, long z20KhzRightArmEnCode, long z20KhzRightLegEnCode, long z20KhzTrunkEnCode, String infoId, int scaleType, int sourceType, String sn) {
        this.id = id;
        this.accountId = accountId;
        this.uid = uid;
        this.deviceMac = deviceMac;
        this.charge = charge;
        this.weight = weight;
        this.heartRate = heartRate;
        this.timestamp = timestamp;
        this.timeYYMMDD = timeYYMMDD;
        this.impedance = impedance;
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
        this.infoId = infoId;
        this.scaleType = scaleType;
        this.sourceType = sourceType;
        this.sn = sn;
    }

    /**
     * Leaves id and all strings null and all numbers 0 until the setters fill them.
     */
    public DeviceHistoryData() {
    }

    /**
     * May return null; unboxing the result into a long would throw a NullPointerException.
     */
    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAccountId() {
        return this.accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getUid() {
        return this.uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getDeviceMac() {
        return this.deviceMac;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public String getCharge() {
        return this.charge;
    }

    public void setCharge(String charge) {
        this.charge = charge;
    }

    /**
     * Returned exactly as stored, with no rounding or unit conversion.
     */
    public double getWeight() {
        return this.weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public int getHeartRate() {
        return this.heartRate;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    /**
     * The long form of the time; getTimeYYMMDD holds the text form.
     */
    public long getTimestamp() {
        return this.timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getTimeYYMMDD() {
        return this.timeYYMMDD;
    }

    public void setTimeYYMMDD(String timeYYMMDD) {
        this.timeYYMMDD = timeYYMMDD;
    }

    public long getImpedance() {
        return this.impedance;
    }

    public void setImpedance(long impedance) {
        this.impedance = impedance;
    }

    /**
     * The getters for the ten z values return the stored longs unchanged.
     */
    public long getZ100KhzLeftArmEnCode() {
        return this.z100KhzLeftArmEnCode;
    }

    public void setZ100KhzLeftArmEnCode(long z100KhzLeftArmEnCode) {
        this.z100KhzLeftArmEnCode = z100KhzLeftArmEnCode;
    }

    public long getZ100KhzLeftLegEnCode() {
        return this.z100KhzLeftLegEnCode;
    }

    public void setZ100KhzLeftLegEnCode(long z100KhzLeftLegEnCode) {
        this.z100KhzLeftLegEnCode = z100KhzLeftLegEnCode;
    }

    public long getZ100KhzRightArmEnCode() {
        return this.z100KhzRightArmEnCode;
    }

    public void setZ100KhzRightArmEnCode(long z100KhzRightArmEnCode) {
        this.z100KhzRightArmEnCode = z100KhzRightArmEnCode;
    }

    public long getZ100KhzRightLegEnCode() {
        return this.z100KhzRightLegEnCode;
    }

    public void setZ100KhzRightLegEnCode(long z100KhzRightLegEnCode) {
        this.z100KhzRightLegEnCode = z100KhzRightLegEnCode;
    }

    public long getZ100KhzTrunkEnCode() {
        return this.z100KhzTrunkEnCode;
    }

    public void setZ100KhzTrunkEnCode(long z100KhzTrunkEnCode) {
        this.z100KhzTrunkEnCode = z100KhzTrunkEnCode;
    }

    public long getZ20KhzLeftArmEnCode() {
        return this.z20KhzLeftArmEnCode;
    }

    public void setZ20KhzLeftArmEnCode(long z20KhzLeftArmEnCode) {
        this.z20KhzLeftArmEnCode = z20KhzLeftArmEnCode;
    }

    public long getZ20KhzLeftLegEnCode() {
        return this.z20KhzLeftLegEnCode;
    }

    public void setZ20KhzLeftLegEnCode(long z20KhzLeftLegEnCode) {
        this.z20KhzLeftLegEnCode = z20KhzLeftLegEnCode;
    }

    public long getZ20KhzRightArmEnCode() {
        return this.z20KhzRightArmEnCode;
    }

    public void setZ20KhzRightArmEnCode(long z20KhzRightArmEnCode) {
        this.z20KhzRightArmEnCode = z20KhzRightArmEnCode;
    }

    public long getZ20KhzRightLegEnCode() {
        return this.z20KhzRightLegEnCode;
    }

    public void setZ20KhzRightLegEnCode(long z20KhzRightLegEnCode) {
        this.z20KhzRightLegEnCode = z20KhzRightLegEnCode;
    }

    public long getZ20KhzTrunkEnCode() {
        return this.z20KhzTrunkEnCode;
    }

    public void setZ20KhzTrunkEnCode(long z20KhzTrunkEnCode) {
        this.z20KhzTrunkEnCode = z20KhzTrunkEnCode;
    }

    public String getInfoId() {
        return this.infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public int getScaleType() {
        return this.scaleType;
    }

    public void setScaleType(int scaleType) {
        this.scaleType = scaleType;
    }

    /**
     * Returned exactly as set; no set of allowed values is checked here.
     */
    public int getSourceType() {
        return this.sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public String getSn() {
        return this.sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    /**
     * Transient, so this value is lost after Java serialization.
     */
    public int getViewType() {
        return this.viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    /**
     * With the name isSelect and the setter setSelect, bean tools see a boolean property called
     * select.
     */
    public boolean isSelect() {
        return this.isSelect;
    }

    /**
     * Transient like viewType, so a deserialized copy reads as not selected.
     */
    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

}
