/*
 * Serializable bean describing one device record: identity, revision strings, integer type codes,
 * network details and ownership flags. It has two constructors, a getter and setter per field, and
 * a toString for logging. Most fields are public as well as reachable through accessors, while id,
 * uid, deviceMac, deviceName and rssi are private and go only through getters and setters. Nothing
 * here checks or converts values, and each setter stores its argument as given.
 */
package com.dornenex.xin.db.bean;

import java.io.Serializable;

@SuppressWarnings("unused")
public class Device implements Serializable {

    /**
     * A boxed Long, so it stays null until assigned, unlike the int fields that start at 0.
     */
    private Long id;

    private String uid;

    private String deviceMac;

    // 名称
    private String deviceName;
    /**
     * Separate from the private deviceName. Each has its own getter and setter, and nothing here
     * keeps the two in step.
     */
    public String name;
    /**
     * 电池容量 可能空值(-1)
     */
    public int devicePower = -1;

    /**
     * All six start as null when the no-arg constructor is used.
     */
    public String firmwareRevision, hardwareRevision, manufacturerName, softwareRevision, serialNumber, modelNumber;

    /**
     * Numeric codes whose meanings are not defined here. Each starts at 0 under the no-arg
     * constructor, so 0 may mean unset.
     */
    public int deviceType, deviceProtocolType, deviceCalcuteType, deviceAccuracyType, devicePowerType, deviceConnectType, deviceFuncType, deviceUnitType, deviceMtu;
    /**
     * Only deviceLogo has an initializer, and deviceColor starts null. The default logo holds only
     * for the no-arg constructor, since the full constructor overwrites it, even with null.
     */
    public String deviceColor, deviceLogo = "https://assets.scale-cdn.example/dev/scale_img/default.png";
    public String ssid, sn, accountId;
    /**
     * Plain ints that start at 0. isOwner is an int, not a boolean, so callers compare it to a
     * number.
     */
    public int status, isOwner, deviceId, deviceSettingId, flag;

    /**
     * A fixed serialization id, so serialized Device objects stay readable after compatible field
     * changes. Changing this value makes older serialized forms fail to load.
     */
    private static final long serialVersionUID = 12345678910L;

    /**
     * Copies all 31 arguments in field declaration order. rssi is not among them, and devicePower
     * and deviceLogo lose their defaults, so pass -1 or the default logo explicitly if those are
     * wanted.
     */
    public Device(Long id, String uid, String deviceMac, String deviceName, String name, int devicePower,
            String firmwareRevision, String hardwareRevision, String manufacturerName, String softwareRevision,
            String serialNumber, String modelNumber, int deviceType, int deviceProtocolType, int deviceCalcuteType,
            int deviceAccuracyType, int devicePowerType, int deviceConnectType, int deviceFuncType, int deviceUnitType,
            int deviceMtu, String deviceColor, String deviceLogo, String ssid, String sn, String accountId, int status,
            int isOwner, int deviceId, int deviceSettingId, int flag) {
        this.id = id;
        this.uid = uid;
        this.deviceMac = deviceMac;
        this.deviceName = deviceName;
        this.name = name;
        this.devicePower = devicePower;
        this.firmwareRevision = firmwareRevision;
        this.hardwareRevision = hardwareRevision;
        this.manufacturerName = manufacturerName;
        this.softwareRevision = softwareRevision;
        this.serialNumber = serialNumber;
        this.modelNumber = modelNumber;
        this.deviceType = deviceType;
        this.deviceProtocolType = deviceProtocolType;
        this.deviceCalcuteType = deviceCalcuteType;
        this.deviceAccuracyType = deviceAccuracyType;
        this.devicePowerType = devicePowerType;
        this.deviceConnectType = deviceConnectType;
        this.deviceFuncType = deviceFuncType;
        this.deviceUnitType = deviceUnitType;
        this.deviceMtu = deviceMtu;
        this.deviceColor = deviceColor;
        this.deviceLogo = deviceLogo;
        this.ssid = ssid;
        this.sn = sn;
        this.accountId = accountId;
        this.status = status;
        this.isOwner = isOwner;
        this.deviceId = deviceId;
        this.deviceSettingId = deviceSettingId;
        this.flag = flag;
    }

    /**
     * Keeps the field defaults: devicePower -1, deviceLogo set, and rssi 0. All other numbers are
     * 0, and the remaining strings and id are null.
     */
    public Device() {
    }

    public String getAccountId() {
        return this.accountId;
    }

    public int getDeviceAccuracyType() {
        return this.deviceAccuracyType;
    }

    public int getDeviceCalcuteType() {
        return this.deviceCalcuteType;
    }

    public String getDeviceColor() {
        return this.deviceColor;
    }

    public int getDeviceConnectType() {
        return this.deviceConnectType;
    }

    public int getDeviceFuncType() {
        return this.deviceFuncType;
    }

    /**
     * deviceId is a separate int from the boxed id, and the two are never linked here.
     */
    public int getDeviceId() {
        return this.deviceId;
    }

    /**
     * Returns the default logo only if neither the full constructor nor setDeviceLogo replaced it.
     */
    public String getDeviceLogo() {
        return this.deviceLogo;
    }

    public String getDeviceMac() {
        return this.deviceMac;
    }

    public int getDeviceMtu() {
        return this.deviceMtu;
    }

    public String getDeviceName() {
        return this.deviceName;
    }

    public int getDevicePower() {
        return this.devicePower;
    }

    public int getDevicePowerType() {
        return this.devicePowerType;
    }

    public int getDeviceProtocolType() {
        return this.deviceProtocolType;
    }

    public int getDeviceSettingId() {
        return this.deviceSettingId;
    }

    public int getDeviceType() {
        return this.deviceType;
    }

    public int getDeviceUnitType() {
        return this.deviceUnitType;
    }

    public String getFirmwareRevision() {
        return this.firmwareRevision;
    }

    public int getFlag() {
        return this.flag;
    }

    public String getHardwareRevision() {
        return this.hardwareRevision;
    }

    /**
     * May return null for a record that never received an id.
     */
    public Long getId() {
        return this.id;
    }

    public int getIsOwner() {
        return this.isOwner;
    }

    public String getManufacturerName() {
        return this.manufacturerName;
    }

    public String getModelNumber() {
        return this.modelNumber;
    }

    public String getName() {
        return this.name;
    }

    /**
     * Reads the private field declared at the bottom of the class. Neither constructor sets it, so
     * it reads 0 until setRssi is called.
     */
    public int getRssi() {
        return this.rssi;
    }

    public String getSerialNumber() {
        return this.serialNumber;
    }

    public String getSn() {
        return this.sn;
    }

    public String getSoftwareRevision() {
        return this.softwareRevision;
    }

    public String getSsid() {
        return this.ssid;
    }

    public int getStatus() {
        return this.status;
    }

    public String getUid() {
        return this.uid;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setDeviceAccuracyType(int deviceAccuracyType) {
        this.deviceAccuracyType = deviceAccuracyType;
    }

    public void setDeviceCalcuteType(int deviceCalcuteType) {
        this.deviceCalcuteType = deviceCalcuteType;
    }

    public void setDeviceColor(String deviceColor) {
        this.deviceColor = deviceColor;
    }

    public void setDeviceConnectType(int deviceConnectType) {
        this.deviceConnectType = deviceConnectType;
    }

    public void setDeviceFuncType(int deviceFuncType) {
        this.deviceFuncType = deviceFuncType;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * Accepts null, which then replaces the default logo.
     */
    public void setDeviceLogo(String deviceLogo) {
        this.deviceLogo = deviceLogo;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public void setDeviceMtu(int deviceMtu) {
        this.deviceMtu = deviceMtu;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    /**
     * Any int is accepted, and storing -1 marks the power as empty again.
     */
    public void setDevicePower(int devicePower) {
        this.devicePower = devicePower;
    }

    public void setDevicePowerType(int devicePowerType) {
        this.devicePowerType = devicePowerType;
    }

    public void setDeviceProtocolType(int deviceProtocolType) {
        this.deviceProtocolType = deviceProtocolType;
    }

    public void setDeviceSettingId(int deviceSettingId) {
        this.deviceSettingId = deviceSettingId;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setDeviceUnitType(int deviceUnitType) {
        this.deviceUnitType = deviceUnitType;
    }

    public void setFirmwareRevision(String firmwareRevision) {
        this.firmwareRevision = firmwareRevision;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setHardwareRevision(String hardwareRevision) {
        this.hardwareRevision = hardwareRevision;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsOwner(int isOwner) {
        this.isOwner = isOwner;
    }

    public void setManufacturerName(String manufacturerName) {
        this.manufacturerName = manufacturerName;
    }

    public void setModelNumber(String modelNumber) {
        this.modelNumber = modelNumber;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The only way to assign rssi.
     */
    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setSoftwareRevision(String softwareRevision) {
        this.softwareRevision = softwareRevision;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        // Prints strings inside single quotes and numbers bare, so a null string shows as 'null'
        // in quotes while a null id shows as null. rssi is not printed.
        return "Device{" +
                "id=" + id +
                ", uid='" + uid + '\'' +
                ", deviceMac='" + deviceMac + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", name='" + name + '\'' +
                ", devicePower=" + devicePower +
                ", firmwareRevision='" + firmwareRevision + '\'' +
                ", hardwareRevision='" + hardwareRevision + '\'' +
                ", manufacturerName='" + manufacturerName + '\'' +
                ", softwareRevision='" + softwareRevision + '\'' +
                ", serialNumber='" + serialNumber + '\'' +
                ", modelNumber='" + modelNumber + '\'' +
                ", deviceType=" + deviceType +
                ", deviceProtocolType=" + deviceProtocolType +
                ", deviceCalcuteType=" + deviceCalcuteType +
                ", deviceAccuracyType=" + deviceAccuracyType +
                ", devicePowerType=" + devicePowerType +
                ", deviceConnectType=" + deviceConnectType +
                ", deviceFuncType=" + deviceFuncType +
                ", deviceUnitType=" + deviceUnitType +
                ", deviceMtu=" + deviceMtu +
                ", deviceColor='" + deviceColor + '\'' +
                ", deviceLogo='" + deviceLogo + '\'' +
                ", ssid='" + ssid + '\'' +
                ", sn='" + sn + '\'' +
                ", accountId='" + accountId + '\'' +
                ", status=" + status +
                ", isOwner=" + isOwner +
                ", deviceId=" + deviceId +
                ", flag=" + flag +
                '}';
    }

    /**
     * Declared last but still a normal instance field. It is serialized with the rest because it
     * is not transient.
     */
    private int rssi;
}
