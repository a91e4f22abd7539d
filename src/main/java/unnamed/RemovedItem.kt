/*
 * Wraps a Reference as a removed marker whose string form shows it.
 */
package unnamed

class RemovedItem(@JvmField val ref: Reference) {
    override fun toString(): String = "Removed[$ref]"
}
