package unnamed

/** The registered listeners of one kind. */
fun interface ListenerProvider {
    /**
     * Callers handle a null result as well as an empty list.
     */
    fun getListeners(clazz: Class<*>): List<ReceiverListener>?
}
