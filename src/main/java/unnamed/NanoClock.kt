/*
 * Clock based on System.nanoTime(), which suits measuring elapsed time rather than wall-clock
 * time.
 */
package unnamed

/**
 * 基于 System.nanoTime() 的时钟
 */
class NanoClock : Clock() {
    companion object {
        @JvmField
        val instance = NanoClock()
    }
    override fun now(): Long = System.nanoTime()
}
