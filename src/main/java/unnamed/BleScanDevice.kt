/*
 * Parses a scan advertisement hex string on the device's executor, slicing 22 hex characters at an
 * offset taken from the device model and handing them to ScaleDataManager when its sign check
 * passes. Data shorter than the model's advertisement length is logged and dropped. The listener
 * method and the unit and measurement methods pass their calls straight to ScaleDataManager or the
 * sender.
 */
package unnamed

import com.norveto.ppscale.business.device.PPUnitType

class BleScanDevice: BaseBleDevice() {
    override fun onDataReceived(data: String?) {
        // Parsing runs on the executor rather than the calling thread, and if getExecutor()
        // returns null the data is dropped without being parsed.
        this@BleScanDevice.getExecutor()?.execute { handleSearchResponse(data, this@BleScanDevice ) }
    }
    companion object {
        fun handleSearchResponse(data: String?, ble: BleScanDevice) {
            if (data != null) {
                val deviceModel = ble.deviceModel
                if (deviceModel != null) {
                    // Hex string: two characters per byte
                    if (data.length >= deviceModel.advLength * 2) {
                        // With macAddressStart 7, or no model value, startPosition is 8, so the
                        // slice covers hex characters 16 to 38 (11 bytes), which needs a data
                        // length of at least 38.
                        val startPosition = (ble.deviceModel?.macAddressStart ?: 7) + 1
                        if (startPosition * 2 + 22 <= data.length) {
                            var scaleData = data.substring(startPosition * 2, startPosition * 2 + 22)
                            if (ScaleDataManager.getInstance().checkSign(scaleData)) {
                                ScaleDataManager.getInstance().processData(scaleData, ble.deviceModel)
                            } else {
                                AppLogger.info("onSearchResponse sign is error data:" + data)
                            }
                        } else {
                            AppLogger.info("${ble.tag} onSearchResponse len error data:$data startPosition:${startPosition * 2}")
                        }
                    } else {
                        AppLogger.info("${ble.tag} onSearchResponse len error data:$data advLength:${deviceModel.advLength}")
                    }

                }
            }

        }
    }


    fun addDataChangeListener(dataChangeListener: ScaleMeasureListener?) {
        ScaleDataManager.getInstance().setDataChangeListener(dataChangeListener)
    }


    fun setUserUnit(userUnit: PPUnitType, mode: Int, address: String) {
        this.getSender(null,null).syncUnit(userUnit, address, mode)
    }


    fun startMeasurement() {
        this.getSender(null,null).startMeasurement()
    }
}
