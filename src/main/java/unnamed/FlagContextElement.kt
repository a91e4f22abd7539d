/*
 * Coroutine context element carrying one mutable Boolean, found through its companion key
 * FlagContextKey.
 */
package unnamed

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

@PublishedApi
internal class FlagContextElement : AbstractCoroutineContextElement(FlagContextKey) {
    companion object FlagContextKey : CoroutineContext.Key<FlagContextElement>

    @JvmField
    var flag: Boolean = false
}
