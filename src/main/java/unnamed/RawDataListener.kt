package unnamed

/** Frames from a Torre scale that no parser took, as hex. */
fun interface RawDataListener {
    /**
     * hex is the whole frame that no parser took.
     */
    fun onRawData(hex: String)
}
