package unnamed

/**
 * Decides whether a toast is dropped before it shows: empty text never shows. Every toast that
 * passes is also written to the log.
 */
open class AppToastInterceptor {
    open fun intercept(text: CharSequence?): Boolean {
        // Whitespace-only text is dropped just like null or empty text. True means drop.
        if (text.isNullOrBlank()) {
            return true
        }
        AppLogger.info("Toast: $text")
        return false
    }
}
