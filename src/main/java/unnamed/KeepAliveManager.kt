/*
 * One shared instance keeps a single self-rescheduling runnable on the main looper, and the
 * callback is read on each tick, so replacing or clearing it takes effect without restarting the
 * loop.
 */
package unnamed

import android.os.Handler
import android.os.Looper

/** Runs the callback every [INTERVAL_MS] between start and stop, so that the scale stays connected. */
class KeepAliveManager private constructor() {
    fun interface KeepAliveCallback {
        fun run()
    }

    private val handler = Handler(Looper.getMainLooper())
    private var callback: KeepAliveCallback? = null
    private val tick = object : Runnable {
        override fun run() {
            callback?.run()
            handler.postDelayed(this, INTERVAL_MS)
        }
    }

    fun setCallback(callback: KeepAliveCallback?) {
        this.callback = callback
    }

    fun start() {
        // Clearing first keeps only one pending tick, so repeated start calls restart the wait
        // instead of doubling the rate.
        handler.removeCallbacks(tick)
        handler.postDelayed(tick, INTERVAL_MS)
    }

    fun stop() {
        handler.removeCallbacks(tick)
    }

    companion object {
        const val INTERVAL_MS = 5000L
        private val instance = KeepAliveManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
