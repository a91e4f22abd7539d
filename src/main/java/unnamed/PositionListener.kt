/*
 * Declares a one-method callback that receives an integer position.
 */
package unnamed

interface PositionListener {
    fun onPosition(position: Int)
}
