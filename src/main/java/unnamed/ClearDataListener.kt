package unnamed

/** Result of clearing a scale's data: cleared, or nothing to clear (not connected). */
interface ClearDataListener {
    /**
     * Both are empty by default, so an implementer overrides only the result it needs.
     */
    fun onClearSuccess() {}
    fun onClearSkipped() {}
}
