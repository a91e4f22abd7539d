/*
 * Helpers for UTF-8 conversion between String and ByteArray, plus a lock helper.
 */
package unnamed

fun String.toUtf8Bytes() = this.toByteArray(Charsets.UTF_8)

fun ByteArray.utf8ToString(): String {
    return String(this, Charsets.UTF_8)
}

/**
 * Runs block while holding lock's monitor and returns its result.
 */
inline fun <R> withLock(lock: Any, block: () -> R): R {
    return synchronized(lock) {
        block()
    }
}
