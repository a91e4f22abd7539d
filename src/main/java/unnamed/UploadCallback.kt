package unnamed

/** Where an uploaded device log ended up, or null when it failed. */
fun interface UploadCallback {
    /**
     * A fun interface, so Kotlin callers can pass a lambda.
     */
    fun onResult(result: String?)
}
