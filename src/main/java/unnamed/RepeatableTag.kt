/*
 * A repeatable marker for classes and properties; with SOURCE retention it is dropped at compile
 * time.
 */
package unnamed

import kotlin.annotation.AnnotationRetention.SOURCE
import kotlin.annotation.AnnotationTarget.CLASS
import kotlin.annotation.AnnotationTarget.PROPERTY

@Repeatable
@Retention(SOURCE)
@Target(CLASS, PROPERTY)
internal annotation class RepeatableTag
