package unnamed

/**
 * Marks a property; kept in source only.
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.PROPERTY)
annotation class SourceRetainedMarker
