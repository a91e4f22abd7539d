package unnamed

/**
 * A scale's readings and events as the managers hand them to a screen: ScaleDataListener under the
 * name the managers and screens use (the BLE controllers take the same listener). The end of a
 * measurement is also told by onBodyBaseReceived, so onMeasureComplete need not be implemented.
 */
interface ScaleCallback : ScaleDataListener {
    /**
     * Empty by default, so a screen may leave it out; onBodyBaseReceived also marks the end.
     */
    override fun onMeasureComplete() {}
}
