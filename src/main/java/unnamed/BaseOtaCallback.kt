package unnamed

/**
 * Firmware upgrade of a scale: started, progress in percent, finished, or failed with the scale's
 * failure code.
 */
abstract class BaseOtaCallback {
    /**
     * Each event forwards to its user-level twin. An override that skips super also skips that
     * twin.
     */
    open fun onOtaStart() { onUserOtaStart() }
    open fun onOtaProgress(state: Int) { onUserOtaProgress(state) }
    open fun onOtaEnd() { onUserOtaSuccess() }
    /**
     * The failure code is not passed on, because onUserOtaFailed takes no argument.
     */
    open fun onOtaFailed(code: Int) { onUserOtaFailed() }

    /** The same events under the names of the user-firmware upgrade; a state code, or a stop by the user. */
    open fun onUserOtaStart() {}
    open fun onUserOtaProgress(progress: Int) {}
    open fun onUserOtaState(otaState: Int) {}
    open fun onUserOtaStopped() {}
    open fun onUserOtaFailed() {}
    open fun onUserOtaSuccess() {}
}
