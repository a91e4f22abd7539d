package unnamed

/**
 * Annotation carrying a log tag.
 *
 * @param value the log tag to be used. default value is AppLog.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER, AnnotationTarget.CONSTRUCTOR)
annotation class LogTag(
    /**
     * Specifies the log tag
     */
    val value: String = "AppLog"
)
