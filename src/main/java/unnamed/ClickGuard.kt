/*
 * Throttles repeated user actions with two separate checks: the wall-clock gap since the last
 * accepted call, and a two-slot history of uptime stamps.
 */
package unnamed

import android.os.SystemClock

object ClickGuard {
    /**
     * 点击的时间戳
     */
    private var lastClickTime: Long = 0L
    val clickTimes = LongArray(2)

    fun isIntervalElapsed(intervalTime: Int = 0): Boolean {
        val timestamp = System.currentTimeMillis()
        // With the default interval of 0, any later millisecond passes; a rejected call leaves
        // lastClickTime unchanged.
        if (timestamp - lastClickTime > intervalTime) {
            lastClickTime = timestamp
            return true
        }
        return false
    }

    fun isRapidClick(): Boolean = isRapidClickWithin(1500)

    /**
     * 判断用户的操作过于频繁，对后续操作进行拦截
     * @param within 判定两次点击的间距，单位为毫秒
     * @return 判断结果
     */
    fun isRapidClickWithin(within: Int): Boolean {
        // Slot 0 now holds the previous call's stamp, so stamps 1000 and then 2000 with within
        // 1500 give 1000 >= 500, which is true.
        System.arraycopy(clickTimes, 1, clickTimes, 0, clickTimes.size - 1)
        clickTimes[clickTimes.size - 1] = SystemClock.uptimeMillis()
        return clickTimes[0] >= SystemClock.uptimeMillis() - within
    }

}
