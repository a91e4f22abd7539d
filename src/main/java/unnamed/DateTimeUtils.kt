package unnamed

/** Times of measurements as shown on the device screens. */
object DateTimeUtils {
    /** "yyyy-MM-dd HH:mm:ss" of the instant in milliseconds, as [DateUtils.formatTimestamp]. */
    fun formatTime(timestamp: Long): String = DateUtils.formatTimestamp(timestamp)
}
