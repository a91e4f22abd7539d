/*
 * Task2 whose size reports taskMode and whose reset does nothing.
 */
package unnamed

class SimpleTaskContext(
    @JvmField val taskMode: Int
) : Task2 {
    override fun size(): Int = taskMode
    override fun reset() {}
}
