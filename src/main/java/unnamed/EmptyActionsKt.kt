/*
 * A top-level function that does nothing and returns Unit.
 */
package unnamed

fun doNothing() = Unit
