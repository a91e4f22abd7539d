/*
 * Turns mode-switch replies from the device helper into calls on ScaleDeviceManager's current
 * mode-switch listener. The first callback reports maternity mode and the second reports heart
 * rate. In both, a functionId of 0x01 marks the result of a set command, and any other value marks
 * a state report. A code of 0 counts as success or "on", and any other code as failure or "off".
 */
package unnamed

/**
 * Reports mode switch results to the current device mode switch listener.
 */
class DeviceSettingCallbackAdapter : ScaleEventListener {
    override fun onMeasureStateChanged(functionId: Int, code: Int) {
        if (functionId == 0X01) {
            if (code == 0) {
                ScaleDeviceManager.logMessage("maternity mode success")
            } else {
                ScaleDeviceManager.logMessage("maternity mode fail")
            }
            // The listener is read when the reply arrives, so a later registration on
            // ScaleDeviceManager replaces the one that started the command.
            ScaleDeviceManager.onSetDeviceModeSwitchListener?.onMaternityModeSetResult(code == 0)
        } else {
            if (code == 0) {
                ScaleDeviceManager.logMessage("maternity mode is on")
            } else {
                ScaleDeviceManager.logMessage("maternity mode is off")
            }
            ScaleDeviceManager.onSetDeviceModeSwitchListener?.onMaternityModeState(code == 0)
        }
    }

    override fun onMeasureCompleted(functionId: Int, code: Int) {
        if (functionId == 0X01) {
            if (code == 0) {
                ScaleDeviceManager.logMessage("setting Heartrate success")
            } else {
                ScaleDeviceManager.logMessage("setting Heartrate fail")
            }
            ScaleDeviceManager.onSetDeviceModeSwitchListener?.onHeartRateSetResult(code == 0)
        } else {
            ScaleDeviceManager.onSetDeviceModeSwitchListener?.onHeartRateState(code == 0)
        }
    }
}
