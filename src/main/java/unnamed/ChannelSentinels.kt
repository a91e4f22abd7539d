/*
 * Holds a shared marker object for a prepared removal and an empty function.
 */
package unnamed

@JvmField
val removePrepared: Any = Symbol("REMOVE_PREPARED")

fun noOp() {}
