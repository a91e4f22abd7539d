package unnamed

/**
 * Firmware upgrade of a scale: started, progress in percent, finished, or failed with the scale's
 * failure code.
 */
abstract class BaseOtaCallback {
    open fun onOtaStart() {}
    open fun onOtaProgress(state: Int) {}
    open fun onOtaEnd() {}
    open fun onOtaFailed(code: Int) {}
}
