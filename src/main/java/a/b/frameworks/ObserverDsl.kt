/*
 * Collects event handlers for a DSL-style subscription; each setter replaces its stored lambda, so
 * calling one twice keeps only the last.
 */
package a.b.frameworks

class ObserverDsl<T> {
    /**
     * Defaults are no-ops, so unset events are ignored.
     */
    internal var _next: ((T) -> Unit) = { }
    internal var _error: ((Throwable) -> Unit) = { }
    internal var _complete: (() -> Unit) = { }
    internal var _start: (() -> Unit) = { }

    fun start(start: () -> Unit) {
        this._start = start
    }

    fun complete(complete: () -> Unit) {
        this._complete = complete
    }

    fun error(error: (Throwable) -> Unit) {
        this._error = error
    }

    fun next(next: (T) -> Unit) {
        this._next = next
    }

}
