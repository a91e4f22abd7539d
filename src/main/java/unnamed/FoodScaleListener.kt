package unnamed

import com.dornenex.xin.db.bean.Device
import com.norveto.ppscale.business.device.PPUnitType

/**
 * A food scale's readings: changing weights while something is put on, the settled weight, or an
 * error (overload). The weight is in grams; voiceValue and voiceUnit are the reading as the scale
 * shows it; connectType is the scale's PPDeviceConnectType code.
 */
interface FoodScaleListener {
    /**
     * Empty defaults, so a screen overrides only the events it shows.
     */
    fun onMeasuring(weight: Double, voiceValue: String?, voiceUnit: String?, unitType: PPUnitType?, connectType: Int) {}
    fun onMeasureResult(weight: Double, voiceValue: String?, voiceUnit: String?, unitType: PPUnitType?, device: Device?, connectType: Int) {}
    /**
     * Overload; no weight comes with it.
     */
    fun onError() {}
}
