/*
 * Annotation usable only on classes, kept in compiled output but not visible to runtime
 * reflection.
 */
package unnamed

@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS)
internal annotation class BinaryTypeMarker
