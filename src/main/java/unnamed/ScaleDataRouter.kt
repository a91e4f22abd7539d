package unnamed

import com.norveto.ppscale.vo.PPDeviceModel

/**
 * Hands the frames of the scales that ReceiveDataHandler reads, unparsed (hex), to one
 * RawDataListener; with none set they are dropped.
 */
object ScaleDataRouter {
    fun getInstance(): ScaleDataRouter = this

    private var listener: RawDataListener? = null

    fun setDataChangeListener(listener: RawDataListener?) {
        this.listener = listener
    }

    /**
     * Null data is dropped before logging; with no listener the frame is only logged.
     */
    fun dispatchData(data: String?, deviceModel: PPDeviceModel?) {
        data ?: return
        AppLogger.debug("ScaleDataRouter ${deviceModel?.deviceMac} data:$data")
        listener?.onRawData(data)
    }
}
