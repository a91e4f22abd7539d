/*
 * Declares a job interface that exposes its cancellation exception; any use is a compile error.
 */
package unnamed

import java.util.concurrent.CancellationException

@Deprecated(level = DeprecationLevel.ERROR, message = "This is internal API and may be removed in the future releases")
@ExperimentalCoroutinesApi
interface InternalJob : JobNode {
    @ExperimentalCoroutinesApi
    fun getCancellationException(): CancellationException
}
