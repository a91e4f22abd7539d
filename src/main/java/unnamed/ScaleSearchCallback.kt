package unnamed

import com.norveto.ppscale.vo.PPDeviceModel

/** A scale of the config list found while searching, with its advertisement data as hex. */
interface ScaleSearchCallback {
    /**
     * data is the advertisement as hex, the same bytes the model was built from.
     */
    fun onSearchResult(deviceModel: PPDeviceModel?, data: String?)
}
