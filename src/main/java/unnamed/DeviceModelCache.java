package unnamed;

import com.norveto.ppscale.vo.PPDeviceModel;
import com.norveto.ppscale.vo.PPScaleDefine;

import java.util.HashMap;
import java.util.Map;

/**
 * Device model cache management tool class
 */
@Deprecated
public class DeviceModelCache {
    
    public static Map<String, PPDeviceModel> models = new HashMap<>();
    
    /**
     * Configure the calculation type for a device model
     */
    public static void configureScaleType(String deviceName, PPDeviceModel deviceModel) {
        // deviceName is unused. Every model gets the in-scale calculation type.
        deviceModel.deviceCalcuteType = PPScaleDefine.PPDeviceCalcuteType.PPDeviceCalcuteTypeInScale;
    }
    
    /**
     * Get or create a device model
     */
    public static synchronized PPDeviceModel getOrCreateModel(String deviceName, String identifier) {
        // Models are keyed by name only, so a later call with a different identifier gets the
        // first model back unchanged.
        if (models.containsKey(deviceName)) {
            return models.get(deviceName);
        } else {
            PPDeviceModel model = new PPDeviceModel(deviceName, identifier);
            models.put(deviceName, model);
            return model;
        }
    }
}
