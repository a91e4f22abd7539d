/*
 * Wraps a lock object, and toString renders it as Empty[lock].
 */
package unnamed

import kotlin.jvm.JvmField

class EmptyLocked(@JvmField val lock: Any) {
    override fun toString(): String = "Empty[$lock]"
}
