/*
 * Holds a shared RESUME_TOKEN Symbol and the integer state codes 0, 1 and 2.
 */
package unnamed

object ResumeStates {
    @JvmField
    val RESUME_TOKEN: Symbol = Symbol("RESUME_TOKEN")

    const val STATE_INITIAL: Int = 0
    const val STATE_READY: Int = 1
    const val STATE_CLOSED: Int = 2

    @JvmStatic
    fun reset() {}
}
