/*
 * Acts as a coroutine context key identified by the ThreadLocal it wraps.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

@PublishedApi
internal class ThreadLocalKey(
    private val threadLocal: ThreadLocal<*>
) : CoroutineContext.Key<ThreadLocalKeyBase<*>> {
    operator fun component1(): ThreadLocal<*> = threadLocal

    /**
     * Without an argument this gives a new key that is equal to the current one.
     */
    fun copyWith(threadLocal: ThreadLocal<*> = this.threadLocal) = ThreadLocalKey(threadLocal)

    /**
     * Keys are equal when they have the same class and wrap equal thread locals, which matches
     * hashCode, so a fresh key for the same ThreadLocal finds the existing context element.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        other as ThreadLocalKey
        if (threadLocal != other.threadLocal) return false
        return true
    }

    override fun hashCode(): Int {
        return threadLocal.hashCode()
    }

    override fun toString(): String {
        return "ThreadLocalKey(threadLocal=$threadLocal)"
    }

}
