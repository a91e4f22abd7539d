/*
 * Shared singleton instance, exposed as a static field for Java callers.
 */
package unnamed

class EmptyHolder {
    companion object {
        @JvmField
        val instance = EmptyHolder()
    }
}
