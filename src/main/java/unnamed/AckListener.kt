package unnamed

/**
 * Every method is a no-op default, so implementers override only what they use.
 */
interface AckListener {
    fun onResume() {
    }

    fun onPause() {
    }

    fun onStart() {
    }

    fun onStop() {
    }

    fun onSync() {
    }

    fun onReset() {
    }

    fun setLanguage(language: Int) {
    }

    fun setLight(light: Int) {
    }

    /** The scale acknowledged a sync (F9 01). */
    fun onAck() {
    }
}
