/*
 * Keeps old static entry points that forward to Okio's utf8Size extensions. Both are deprecated at
 * ERROR level, so Kotlin calls fail to compile and the IDE offers the extension call as the
 * replacement.
 */
package unnamed

import okio.utf8Size

@Deprecated(message = "changed in Okio 2.x")
object Utf8Size {

    @Deprecated(
        message = "moved to extension function",
        replaceWith = ReplaceWith("string.utf8Size()", "okio.utf8Size"),
        level = DeprecationLevel.ERROR
    )
    fun utf8Size(string: String): Long {
        return string.utf8Size()
    }

    @Deprecated(
        message = "moved to extension function",
        replaceWith = ReplaceWith("string.utf8Size(beginIndex, endIndex)", "okio.utf8Size"),
        level = DeprecationLevel.ERROR
    )
    /**
     * Counts the UTF-8 bytes of the chars from beginIndex up to, but not including, endIndex.
     */
    fun utf8SizeRange(string: String, beginIndex: Int, endIndex: Int): Long {
        return string.utf8Size(beginIndex, endIndex)
    }
}
