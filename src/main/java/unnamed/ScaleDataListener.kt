/*
 * Callbacks for scanning, connecting and measuring with a body scale.
 */
package unnamed

import com.dornenex.xin.db.bean.Device
import com.norveto.ppscale.vo.PPBodyBaseModel
import com.norveto.ppscale.vo.PPBodyFatModel

interface ScaleDataListener {
    /**
     * Only onScanStart, onScanFinish and onMeasureComplete have no default body, so every
     * implementer must provide those three.
     */
    fun onScanStart()
    fun onDeviceConnected(device: Device?) {}
    /**
     * The other callbacks have empty defaults, so an implementer overrides only the events it
     * needs.
     */
    fun onBodyBaseReceived(bodyBaseModel: PPBodyBaseModel?) {}
    fun onBodyFatReceived(bodyFatModel: PPBodyFatModel?) {}
    fun onBodyBaseUpdated(bodyBaseModel: PPBodyBaseModel?) {}
    fun onScanFinish()
    fun onMeasureComplete()
    fun onDeviceShutdown() {}
    fun onImpedanceFatting() {}
    fun onOverWeight() {}
    fun onScanFail() {}
    fun onScanTimeOut() {}
    fun onUnBind() {}
}
