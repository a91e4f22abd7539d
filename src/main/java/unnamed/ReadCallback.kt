package unnamed

/** Result of a characteristic read: status 0 and the value, or an error status. */
fun interface ReadCallback {
    /**
     * value is never null; it holds data only when status is 0.
     */
    fun onResponse(status: Int, value: ByteArray)
}
