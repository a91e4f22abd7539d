package unnamed

/**
 * Measurement module switches of a scale (body-fat measuring, called maternity mode by the legacy
 * scales, and heart rate): the state a query reads, or whether a set succeeded.
 */
interface DeviceModeSwitchListener {
    /**
     * Both body-fat state names run through to onModuleStatus. The set results have no chain, so
     * each needs its own override.
     */
    fun onMaternityModeState(isOpen: Boolean) { onBodyFatModuleSwitched(isOpen) }
    fun onBodyFatModuleSwitched(isOpen: Boolean) { onModuleSwitchChanged(isOpen) }
    fun onModuleSwitchChanged(isOpen: Boolean) { onModuleStatus(isOpen) }
    fun onModuleStatus(isOpen: Boolean) {}

    fun onHeartRateState(isOpen: Boolean) { onHeartRateModuleSwitched(isOpen) }
    fun onHeartRateModuleSwitched(isOpen: Boolean) {}

    fun onMaternityModeSetResult(isSuccess: Boolean) {}
    fun onHeartRateSetResult(isSuccess: Boolean) {}
}
