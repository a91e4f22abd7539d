package unnamed

/**
 * Every method has a default (a no-op, or passing the event on to its other name), so implementers
 * override only what they use.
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
        onAckSuccess()
    }

    /** The acknowledgement under the settings screen's names; no answer of the scale reports a failure. */
    fun onAckSuccess() {
    }

    fun onAckFailed() {
    }
}
