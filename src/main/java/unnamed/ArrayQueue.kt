package unnamed

/**
 * Unbounded queue of objects with `O(1)` addLast (add at the end of queue) and
 * `O(1)` removeFirst (remove from the start of queue) operations.
 *
 * elements `Array<Any?>` 用来存放元素的数组
 * head 头部索引
 * tail 尾部索引
 *
 * **It is not thread-safe.**
 */
open class ArrayQueue<T : Any> {
    /**
     * Size must stay a power of two: index wrapping uses and (size - 1) instead of modulo.
     */
    @JvmField
    var elements = arrayOfNulls<Any>(16)
    @JvmField
    var head = 0
    @JvmField
    var tail = 0

    /**
     * Adds last.
     *
     * @param element `E`
     */
    fun addLast(element: T) {
        elements[tail] = element
        // 因为elements的大小是2的次方,所以这里&(leng - 1)等价于%leng
        // 性能更好
        if (elements.let { tail = (tail + 1) and (it.size - 1); tail == head }) {
            grow()
        }
    }

    /**
     * Clear.
     */
    fun clear() {
        head = 0
        tail = 0
        // A fresh array of the same size drops every reference so old elements can be collected.
        elements = arrayOfNulls(elements.size)
    }

    @Suppress("UNCHECKED_CAST")
    fun grow() {
        val oldElements = elements
        // Doubling keeps the size a power of two. Example: size 16, head 5 gives slots 5..15 at
        // 0..10, then 0..4 at 11..15, tail 16.
        val newElements = arrayOfNulls<Any?>(oldElements.size shl  1) // 初始: 16 << 1 -> 32 -> 64 -> 128
        // head-->end放在新数组的头部（s0）
        oldElements.copyInto(
            destination = newElements,
            destinationOffset = 0,
            startIndex = head,
            endIndex = oldElements.size
        )
        // start-->head 放在新数组的 （s2）
        oldElements.copyInto(
            destination = newElements,
            destinationOffset = oldElements.size - head,
            startIndex = 0,
            endIndex = head
        )
        elements = newElements
        head = 0// 新的头setup为0
        tail = oldElements.size//新的为为oldSize
    }

    /**
     * Returns true when queue is empty
     *
     * @return `true`/`false`
     */
    fun isEmpty(): Boolean = head == tail

    /**
     * Removes first.
     *
     * @return `E`
     */
    @Suppress("UNCHECKED_CAST")
    fun removeFirst(): T? {
        if (head == tail) return null
        val element = elements[head]
        // Clears the slot so the queue no longer holds the removed element.
        elements[head] = null
        head = (head + 1) and (elements.size - 1)
        return element as T
    }

}
