/*
 * Caches, per exception class, the function that builds a new exception from a given cause. It
 * uses a weak map so cached classes do not stay reachable, and a read-write lock so hits share the
 * read lock while only misses take the write lock.
 */
package unnamed

import kotlinx.coroutines.internal.createConstructor
import java.util.WeakHashMap
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.write

internal object ExceptionConstructorCache : ExceptionMapper() {
    private val lock = ReentrantReadWriteLock()
    private val constructorCache: WeakHashMap<Class<out Throwable>, ((Throwable) -> Throwable?)?> = WeakHashMap()
    public override fun getExceptionConstructor(exceptionClass: Class<out Throwable>): (Throwable) -> Throwable? {
        val constructorFn = lock.read {
            constructorCache[exceptionClass]
        }
        if (constructorFn != null) return constructorFn
        return lock.write {
            // look again, another thread may have filled the entry meanwhile
            constructorCache[exceptionClass]?.let { return@write it }
            // Misses take the exclusive lock, so each class's constructor is built and stored once
            // even under concurrent misses.
            createConstructor(exceptionClass).also { constructorCache[exceptionClass] = it }
        }
    }
}
