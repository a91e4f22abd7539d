package com.norveto.ppscale.vo;

/**
 * A scale as the SDK knows it: its address and name from the advertisement, and the descriptors that
 * the device config list (DeviceConfigVo) gives for its name.
 */
public class PPDeviceModel {
    public String deviceMac;
    public String deviceName;
    /**
     * These defaults hold until the device config sets them: a connecting, battery-powered, 0.05
     * kg, two-leg alternating-current body-fat scale.
     */
    public PPScaleDefine.PPDeviceCalcuteType deviceCalcuteType = PPScaleDefine.PPDeviceCalcuteType.PPDeviceCalcuteTypeAlternate;
    public PPScaleDefine.PPDeviceAccuracyType deviceAccuracyType = PPScaleDefine.PPDeviceAccuracyType.PPDeviceAccuracyTypePoint005;
    public PPScaleDefine.PPDevicePeripheralType devicePeripheralType = PPScaleDefine.PPDevicePeripheralType.PeripheralCoconut;
    public PPScaleDefine.PPDeviceType deviceType = PPScaleDefine.PPDeviceType.PPDeviceTypeCF;
    public PPScaleDefine.PPDeviceConnectType deviceConnectType = PPScaleDefine.PPDeviceConnectType.PPDeviceConnectTypeDirect;
    public PPScaleDefine.PPDeviceProtocolType deviceProtocolType = PPScaleDefine.PPDeviceProtocolType.PPDeviceProtocolTypeV3;
    public PPScaleDefine.PPDevicePowerType devicePowerType = PPScaleDefine.PPDevicePowerType.PPDevicePowerTypeBattery;
    /** Sum of PPDeviceFuncType flags. */
    public int deviceFuncType;
    /** Comma list of PPUnitType codes the scale can show. */
    public String deviceUnitType;
    /** Advertisement payload length in bytes, and where the MAC address starts in it. */
    public int advLength;
    public int macAddressStart;
    /**
     * -1 means the power level has not been reported yet.
     */
    public int devicePower = -1;
    public int rssi;
    public String serialNumber;
    public String softwareVersion;
    public String firmwareVersion;
    public String hardwareVersion;
    public String modelNumber;
    public String calculateVersion;
    public String manufacturerName;
    /** Id of the DeviceConfigVo this scale matched, and that entry's device image. */
    public int deviceSettingId;
    public String imgUrl;
    /**
     * Default payload size per write: a 23-byte ATT MTU less its 3-byte header leaves 20.
     */
    public int mtu = 20;

    public PPDeviceModel(String deviceMac, String deviceName) {
        this.deviceMac = deviceMac;
        this.deviceName = deviceName;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDevicePower(int devicePower) {
        this.devicePower = devicePower;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public void setHardwareVersion(String hardwareVersion) {
        this.hardwareVersion = hardwareVersion;
    }

    public void setSoftwareVersion(String softwareVersion) {
        this.softwareVersion = softwareVersion;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    @Override
    public String toString() {
        // Shows only name, address, peripheral and calculation type.
        return "PPDeviceModel{" + deviceName + " " + deviceMac + " " + devicePeripheralType + " " + deviceCalcuteType + "}";
    }
}
