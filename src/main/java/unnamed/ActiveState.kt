/*
 * A singleton state marker whose string form is "Active".
 */
package unnamed

object ActiveState : StateMarker {
    override fun toString(): String = "Active"
}
