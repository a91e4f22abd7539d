/*
 * Fills in a scale device model from its advertising bytes and returns the same object, changed in
 * place. It sets fixed protocol, direct-connect, charge-power and device-type values. It takes a
 * battery level from the first byte and derives accuracy from the model. It then adds a function
 * bit set and picks a calculation type from the device name.
 */
package unnamed;

import com.norveto.ppscale.vo.PPDeviceModel;
import com.norveto.ppscale.vo.PPScaleDefine;

public class TorreDeviceFactory {

    //Torre\体重计
    public static PPDeviceModel createTorreDevice(byte[] advData,PPDeviceModel deviceModel) {
        AppLogger.verbose("Torre createTorreDevice");
        if (advData!=null && advData.length>0){
            AppLogger.debug("torre advDataStr:"+ ByteUtils.bytesToString(advData));
        }
        deviceModel.deviceProtocolType = PPScaleDefine.PPDeviceProtocolType.PPDeviceProtocolTypeTorre ;
        deviceModel.deviceConnectType = PPScaleDefine.PPDeviceConnectType.PPDeviceConnectTypeDirect;
        deviceModel.devicePowerType = PPScaleDefine.PPDevicePowerType.PPDevicePowerTypeCharge;
        if (advData!=null && advData.length>0){
            byte electrical_quantity = advData[0];
            // Bytes are signed, so only 1..100 set the power. 0x55 sets 85, while 0x00, 0x65 (101)
            // or 0xC8 (negative) leave it unchanged.
            if (electrical_quantity>0  && electrical_quantity<=100){
                deviceModel.setDevicePower((int) electrical_quantity);
            }
        }
        deviceModel.deviceAccuracyType = ScaleDeviceConfig.resolveAccuracyType(deviceModel);
        deviceModel.deviceFuncType = resolveFuncType(advData, deviceModel);
        // getDeviceName() must be non-null here or equals throws. The three CF577 names get
        // Alternate8, TM-315 gets Normal, and every other name gets Alternate.
        if (deviceModel.getDeviceName().equals("CF577") || deviceModel.getDeviceName().equals("CF577_Futula") || deviceModel.getDeviceName().equals("CF577_Mix")){
            deviceModel.deviceCalcuteType = PPScaleDefine.PPDeviceCalcuteType.PPDeviceCalcuteTypeAlternate8;
        }else if (deviceModel.getDeviceName().equals("TM-315")){
            deviceModel.deviceCalcuteType = PPScaleDefine.PPDeviceCalcuteType.PPDeviceCalcuteTypeNormal;
        }else {
            deviceModel.deviceCalcuteType = PPScaleDefine.PPDeviceCalcuteType.PPDeviceCalcuteTypeAlternate;
        }
        deviceModel.deviceType = PPScaleDefine.PPDeviceType.PPDeviceTypeCF;
        return deviceModel;
    }


    public static int resolveFuncType(byte[] manufacturer, PPDeviceModel deviceModel) {

        // Every device starts with the weight, fat, heart-rate, history, safe and baby flags
        // summed. Wi-Fi is the only flag added conditionally below.
        int deviceFuncType =
                PPScaleDefine.PPDeviceFuncType.PPDeviceFuncTypeWeight.getType()
                        + PPScaleDefine.PPDeviceFuncType.PPDeviceFuncTypeFat.getType()
                        + PPScaleDefine.PPDeviceFuncType.PPDeviceFuncTypeHeartRate.getType()
                        + PPScaleDefine.PPDeviceFuncType.PPDeviceFuncTypeHistory.getType()
                        + PPScaleDefine.PPDeviceFuncType.PPDeviceFuncTypeSafe.getType()
                        + PPScaleDefine.PPDeviceFuncType.PPDeviceFuncTypeBaby.getType();
        if (manufacturer != null && manufacturer.length > 0) {

            // lowest bit of the last byte marks Wi-Fi support
            byte lastByte = manufacturer[manufacturer.length - 1];
            // Bytes ending in 0x03 have bit 0 set and gain Wi-Fi; bytes ending in 0x02 do not.
            if ((lastByte & 0x01) == 0x01) {
                deviceFuncType = deviceFuncType + PPScaleDefine.PPDeviceFuncType.PPDeviceFuncTypeWifi.getType();
            }
        }else {
            // With no advertising data the name decides: any name outside the non-Wi-Fi set gets
            // the Wi-Fi flag.
            if (!DeviceNameCatalog.DeviceNameSets.nonWifiNames.contains(deviceModel.getDeviceName())){
                deviceFuncType = deviceFuncType + PPScaleDefine.PPDeviceFuncType.PPDeviceFuncTypeWifi.getType();
            }
        }

        return deviceFuncType;
    }
}
