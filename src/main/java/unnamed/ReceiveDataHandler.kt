/*
 * Takes strings from the base device and passes them to the executor. There it cuts a fixed prefix
 * and forwards the rest, with the device model, to ScaleDataRouter, whose data listener this class
 * sets.
 */
package unnamed

class ReceiveDataHandler : BaseBleDevice() {

    override fun onDataReceived(msg: String?) {
        if (msg != null) {
            getExecutor()?.execute {
                handleData(msg, this@ReceiveDataHandler)
            }
        }
    }

    fun setDataChangeListener(dataChangeListener: RawDataListener?) {
        ScaleDataRouter.getInstance().setDataChangeListener(dataChangeListener)
    }

    companion object {
        fun handleData(msg: String, device: ReceiveDataHandler) {
            var outData: String? = ""
            // A length of 38 or more drops the first 16 characters, and a length of 34 to 37 keeps
            // the last 22, so a 36-character string keeps characters 14 to 35. Shorter strings are
            // ignored. No signature check is made before dispatch.
            if (msg.length >= 38) {
                outData = msg.substring(16)
                ScaleDataRouter.getInstance().dispatchData(
                    outData,
                    device.getDeviceModel()
                )
            } else if (msg.length >= 34) {
                outData = msg.substring(msg.length - 22)
                ScaleDataRouter.getInstance().dispatchData(
                    outData,
                    device.getDeviceModel()
                )
            }
        }
    }

}
