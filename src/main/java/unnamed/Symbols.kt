/*
 * Three named Symbol markers, each exposed to Java as a static field.
 */
package unnamed

@JvmField
internal val NULL_SYMBOL = Symbol("NULL")

@JvmField
internal val UNINITIALIZED_SYMBOL = Symbol("UNINITIALIZED")

@JvmField
internal val DONE_SYMBOL = Symbol("DONE")
