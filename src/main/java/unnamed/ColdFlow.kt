/*
 * A value source whose elements go to a ValueCollector through suspending collect.
 */
package unnamed

interface ColdFlow<out T> {
    suspend fun collect(collector: ValueCollector<T>)
}
