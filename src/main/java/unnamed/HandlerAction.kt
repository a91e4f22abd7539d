/*
 * Every post carries this object as its token, so the owner can drop all of its pending work in
 * one call.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import android.os.SystemClock

/**
 * Main-thread posts tagged with their owner, so that [removeCallbacks] drops only the owner's own.
 */
interface HandlerAction {
    companion object {
        val HANDLER = Handler(Looper.getMainLooper())
    }

    fun getHandler(): Handler = HANDLER

    fun post(action: Runnable): Boolean = postDelayed(action, 0)

    /**
     * A negative delay is clamped to zero.
     */
    fun postDelayed(action: Runnable, delayMillis: Long): Boolean =
        postAtTime(action, SystemClock.uptimeMillis() + delayMillis.coerceAtLeast(0))

    fun postAtTime(action: Runnable, uptimeMillis: Long): Boolean = HANDLER.postAtTime(action, this, uptimeMillis)

    /**
     * Removes the runnable even when another owner posted it.
     */
    fun removeCallbacks(action: Runnable) {
        HANDLER.removeCallbacks(action)
    }

    fun removeCallbacks() {
        // Drops only the posts whose token is this object.
        HANDLER.removeCallbacksAndMessages(this)
    }
}
