package unnamed

/** Result of an MTU request: status 0 and the MTU granted. */
fun interface MtuCallback {
    /**
     * mtu may be null; check status and null before using it.
     */
    fun onResponse(status: Int, mtu: Int?)
}
