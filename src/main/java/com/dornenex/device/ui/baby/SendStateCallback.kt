/*
 * Stops the ScaleDeviceManager2 measurement as soon as a send result arrives, whatever its state.
 */
package com.dornenex.device.ui.baby

import com.norveto.ppscale.vo.PPScaleSendState
import unnamed.ScaleDeviceManager2
import unnamed.SendResultCallback

class SendStateCallback : SendResultCallback {
    override fun onResult(pPScaleSendState: PPScaleSendState?) {
        ScaleDeviceManager2.stopMeasurement()
    }
}
