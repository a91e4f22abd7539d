package unnamed

/**
 * The body-composition calculation type (PPDeviceCalcuteType.type) of the scale that measures
 * now, kept in the settings so that it outlasts the screen that set it; 0 when none was set.
 */
object CalcuteTypeStore {
    private const val CURRENT_CALCUTE_TYPE = "currentCalcuteType"

    /**
     * Returns the object itself, so instance-style callers share the one store.
     */
    val instance: CalcuteTypeStore get() = this

    /**
     * A later call replaces the stored type.
     */
    fun setCalcuteType(type: Int) = PrefsStore.put(AppSettings, CURRENT_CALCUTE_TYPE, type)

    fun getCalcuteType(): Int = PrefsStore.getInt(AppSettings, CURRENT_CALCUTE_TYPE)
}
