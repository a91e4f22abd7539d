package a.b.frameworks

/**
 * A running request that can be cancelled.
 */
interface Disposable {

    /**
     * Cancels the running request.
     */
    fun dispose()

    /**
     * True after dispose has cancelled the request.
     */
    fun isDisposed(): Boolean
}
