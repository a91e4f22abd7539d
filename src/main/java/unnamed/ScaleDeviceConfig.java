/*
 * Fills a PPDeviceModel's connect, device, calculate, accuracy, power, function and unit fields
 * from a device name. Name prefixes are read from the name argument, while list membership in
 * DeviceNameCatalog.DeviceNameSets and Point005DeviceNames is tested on
 * ppDeviceModel.getDeviceName(). configureDevice is the entry point, and its order matters: the
 * device type is stored before the calculate type is resolved. The function type is built by
 * adding flag values from PPDeviceFuncType.
 */
package unnamed;

import com.norveto.ppscale.vo.PPDeviceModel;
import com.norveto.ppscale.vo.PPScaleDefine;
import unnamed.DeviceNameCatalog.DeviceNameSets;

public class ScaleDeviceConfig {

    public static void configureDevice(String deviceName, PPDeviceModel ppDeviceModel) {
        ppDeviceModel.deviceConnectType = resolveConnectType(ppDeviceModel);
        // The calculate type below reads the device type, so it is stored first.
        ppDeviceModel.deviceType = resolveDeviceType(deviceName);
        PPScaleDefine.PPDeviceCalcuteType calculateType = resolveCalculateType(deviceName, ppDeviceModel);
        // Accuracy comes from resolveAccuracyType, not resolveLegacyAccuracy. Power is Battery for
        // every device.
        PPScaleDefine.PPDeviceAccuracyType accuracyType = resolveAccuracyType(ppDeviceModel);
        PPScaleDefine.PPDevicePowerType powerType = PPScaleDefine.PPDevicePowerType.PPDevicePowerTypeBattery;
        // Runs before deviceFuncType is assigned, so resolveFuncType can still read the model's
        // earlier value.
        int funcType = resolveFuncType(deviceName, ppDeviceModel);

        ppDeviceModel.deviceCalcuteType = calculateType;
        ppDeviceModel.deviceAccuracyType = accuracyType;
        ppDeviceModel.devicePowerType = powerType;
        ppDeviceModel.deviceFuncType = funcType;
        // The unit type is set to an empty string.
        ppDeviceModel.deviceUnitType = "";
    }

    public static PPScaleDefine.PPDeviceAccuracyType resolveLegacyAccuracy(final PPDeviceModel ppDeviceModel){
        // An exact, case-sensitive match on one of these six names gives Point01G. Any other name
        // gives PointG.
        return !ppDeviceModel.getDeviceName().equals("LFSc") &&
                !ppDeviceModel.getDeviceName().equals("B232") &&
                !ppDeviceModel.getDeviceName().equals("WOLO-KITCHEN") &&
                !ppDeviceModel.getDeviceName().equals("INSMART-589") &&
                !ppDeviceModel.getDeviceName().equals("LFSmart Scale") &&
                !ppDeviceModel.getDeviceName().equals("INSMART-818")
                ? PPScaleDefine.PPDeviceAccuracyType.PPDeviceAccuracyTypePointG
                : PPScaleDefine.PPDeviceAccuracyType.PPDeviceAccuracyTypePoint01G;
    }

    public  static PPScaleDefine.PPDeviceAccuracyType resolveAccuracyType(final PPDeviceModel ppDeviceModel){
        // Only names in Point005DeviceNames.devices get Point005. Every other name gets Point01.
        if (Point005DeviceNames.devices.contains(ppDeviceModel.getDeviceName())){
            return PPScaleDefine.PPDeviceAccuracyType.PPDeviceAccuracyTypePoint005;
        }
        return PPScaleDefine.PPDeviceAccuracyType.PPDeviceAccuracyTypePoint01;
    }

    public static PPScaleDefine.PPDeviceCalcuteType resolveCalculateType(final String name, final PPDeviceModel ppDeviceModel) {

        PPScaleDefine.PPDeviceType deviceType = ppDeviceModel.deviceType;
        // Any type but CA tries the lists in order and the first match wins: inScale, direct,
        // broadcast, then needNot. A name on both the inScale and broadcast lists therefore gets
        // InScale, and an unlisted name gets Alternate. A CA device gets NeedNot.
        if (deviceType != PPScaleDefine.PPDeviceType.PPDeviceTypeCA) {
            if (DeviceNameSets.inScaleDevices.contains(ppDeviceModel.getDeviceName())) {
                return PPScaleDefine.PPDeviceCalcuteType.PPDeviceCalcuteTypeInScale;
            } else if (DeviceNameSets.directCalculateDevices.contains(ppDeviceModel.getDeviceName()))
                return PPScaleDefine.PPDeviceCalcuteType.PPDeviceCalcuteTypeDirect;
            else if (DeviceNameSets.broadcastDevices.contains(ppDeviceModel.getDeviceName()))
                return PPScaleDefine.PPDeviceCalcuteType.PPDeviceCalcuteTypeNeedNot;
            else if (DeviceNameSets.needNotCalculateDevices.contains(ppDeviceModel.getDeviceName())) {
                return PPScaleDefine.PPDeviceCalcuteType.PPDeviceCalcuteTypeNeedNot;
            } else {
                return PPScaleDefine.PPDeviceCalcuteType.PPDeviceCalcuteTypeAlternate;
            }
        } else if (deviceType == PPScaleDefine.PPDeviceType.PPDeviceTypeCE || deviceType == PPScaleDefine.PPDeviceType.PPDeviceTypeCB)
            return PPScaleDefine.PPDeviceCalcuteType.PPDeviceCalcuteTypeNeedNot;
        else {
            return PPScaleDefine.PPDeviceCalcuteType.PPDeviceCalcuteTypeNeedNot;
        }
    }

    public static PPScaleDefine.PPDeviceConnectType resolveConnectType(final PPDeviceModel ppDeviceModel) {
        // Broadcast is checked first, so a name also on a direct list stays Broadcast. Unlisted
        // names get BroadcastOrDirect.
        if (DeviceNameSets.broadcastDevices.contains(ppDeviceModel.getDeviceName())) {
            return PPScaleDefine.PPDeviceConnectType.PPDeviceConnectTypeBroadcast;
        }
        if (DeviceNameSets.directConnectDevices.contains(ppDeviceModel.getDeviceName())
                || DeviceNameSets.directOnlyDevices.contains(ppDeviceModel.getDeviceName())) {
            return PPScaleDefine.PPDeviceConnectType.PPDeviceConnectTypeDirect;
        }
        return PPScaleDefine.PPDeviceConnectType.PPDeviceConnectTypeBroadcastOrDirect;
    }

    public static int resolveFuncType(final String name, final PPDeviceModel ppDeviceModel) {
        int funcType = 0;
        // Prefixes are matched without regard to case. "cf" gives weight plus optional heart rate,
        // history and BMDJ. "ce" or "cb" gives weight plus optional history. "ca" and any other
        // prefix leave 0.
        if (name.toLowerCase().startsWith("cf")) {
            int  cfFuncType = PPScaleDefine.PPDeviceFuncType.PPDeviceFuncTypeWeight.getType();
            if (DeviceNameSets.heartRateDevices.contains(ppDeviceModel.getDeviceName()))
                cfFuncType += PPScaleDefine.PPDeviceFuncType.PPDeviceFuncTypeHeartRate.getType();
            // "Health Scale" gets history only if the model's current deviceFuncType already
            // carries the history bit; otherwise the history list decides.
            if ("Health Scale".equals(ppDeviceModel.getDeviceName()) && (ppDeviceModel.deviceFuncType & PPScaleDefine.PPDeviceFuncType.PPDeviceFuncTypeHistory.getType()) == PPScaleDefine.PPDeviceFuncType.PPDeviceFuncTypeHistory.getType()) {
                cfFuncType += PPScaleDefine.PPDeviceFuncType.PPDeviceFuncTypeHistory.getType();
            } else if (DeviceNameSets.historyDevices.contains(ppDeviceModel.getDeviceName()))
                cfFuncType += PPScaleDefine.PPDeviceFuncType.PPDeviceFuncTypeHistory.getType();
            if (DeviceNameSets.bmdjDevices.contains(ppDeviceModel.getDeviceName())) {
                funcType = cfFuncType + PPScaleDefine.PPDeviceFuncType.PPDeviceFuncTypeBMDJ.getType();
            } else {
                funcType = cfFuncType;
            }
        }
         else if (!name.toLowerCase().startsWith("ce") && !name.toLowerCase().startsWith("cb")) {
            if (name.toLowerCase().startsWith("ca")) funcType = 0;
        } else {
            int ceFuncType = PPScaleDefine.PPDeviceFuncType.PPDeviceFuncTypeWeight.getType();
            if (DeviceNameSets.historyDevices.contains(ppDeviceModel.getDeviceName())) {
                funcType = ceFuncType + PPScaleDefine.PPDeviceFuncType.PPDeviceFuncTypeHistory.getType();
            } else funcType = ceFuncType;
        }
        // Any result with the weight bit also gets baby unless the name is on the inScale list;
        // e.g. a "ce" name on the history list ends as weight + history + baby, plus wifi if
        // listed.
        if ((!DeviceNameSets.inScaleDevices.contains(ppDeviceModel.getDeviceName()))
                && (PPScaleDefine.PPDeviceFuncType.PPDeviceFuncTypeWeight.getType() & funcType) == PPScaleDefine.PPDeviceFuncType.PPDeviceFuncTypeWeight.getType()) {
             funcType += PPScaleDefine.PPDeviceFuncType.PPDeviceFuncTypeBaby.getType();
        }

        if (DeviceNameSets.wifiDevices.contains(ppDeviceModel.getDeviceName()))
            return  funcType + PPScaleDefine.PPDeviceFuncType.PPDeviceFuncTypeWifi.getType();

        return funcType;
    }

    public static PPScaleDefine.PPDeviceType resolveDeviceType(final String name) {
        // The prefix test ignores case. Any name not starting with cf, ce or ca, "cb" names
        // included, gets CF.
        if (name.toLowerCase().startsWith("cf")) {
            return PPScaleDefine.PPDeviceType.PPDeviceTypeCF;
        } else if (name.toLowerCase().startsWith("ce")) {
            return PPScaleDefine.PPDeviceType.PPDeviceTypeCE;
        } else if (name.toLowerCase().startsWith("ca")) {
            return PPScaleDefine.PPDeviceType.PPDeviceTypeCA;
        } else {
            return PPScaleDefine.PPDeviceType.PPDeviceTypeCF;
        }
    }
}
