package unnamed

/**
 * Marks a click handler that should ignore a repeated click within [value] milliseconds.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class SingleClick(val value: Long = 1000)
