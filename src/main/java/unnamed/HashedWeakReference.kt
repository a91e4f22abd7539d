/*
 * Weak reference that keeps its referent's hash code, 0 for null, after collection.
 */
package unnamed

import java.lang.ref.ReferenceQueue
import java.lang.ref.WeakReference

internal class HashedWeakReference<E>(ref: E?, queue: ReferenceQueue<E>?) :
    WeakReference<E>(ref, queue) {
    @JvmField
    val hash: Int = if (ref != null) ref.hashCode() else 0
}
