package unnamed

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.MustBeDocumented

/**
 * Marker annotation for constructors, classes and functions, kept in the binary.
 */
@MustBeDocumented
@Retention(AnnotationRetention.BINARY)
@Target(
    AnnotationTarget.CONSTRUCTOR, AnnotationTarget.CLASS, AnnotationTarget.FUNCTION
)
/**
 * BINARY retention keeps it in class files but hides it from reflection.
 */
annotation class ApiMarker
