package unnamed

import android.os.CountDownTimer

/**
 * A countdown of [millisInFuture] that calls [onTick] with the time left every [countDownInterval]
 * and [onFinish] at the end; start() begins it again from the full time, cancel() stops it.
 */
class CountdownTimer(
    millisInFuture: Long,
    countDownInterval: Long,
    private val onTick: (Long) -> Unit,
    private val onFinish: () -> Unit
) {
    private val timer = object : CountDownTimer(millisInFuture, countDownInterval) {
        override fun onTick(millisUntilFinished: Long) = this@CountdownTimer.onTick(millisUntilFinished)
        override fun onFinish() = this@CountdownTimer.onFinish()
    }

    /**
     * cancel() comes first, so a second start() restarts from the full time instead of leaving the
     * old countdown's ticks queued beside the new one.
     */
    fun start() {
        timer.cancel()
        timer.start()
    }

    fun cancel() {
        timer.cancel()
    }
}
