/*
 * Records state elements with their values in push order, up to the capacity given; restoreAll
 * then hands each stored value back to its element's saveState, walking from the last slot to the
 * first.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.jvm.JvmField

class ContextStack(@JvmField val context: CoroutineContext, capacity: Int) {
    private var size = 0
    private val values = arrayOfNulls<Any>(capacity)
    private val elements = arrayOfNulls<StateElement<Any?>>(capacity)

    fun push(element: StateElement<*>, value: Any?) {
        values[size] = value
        elements[size] = element as StateElement<Any?>
        size++
    }

    fun restoreAll(context: CoroutineContext) {
        for (i in elements.indices.reversed()) {
            elements[i]!!.saveState(context, values[i])
        }
    }
}
