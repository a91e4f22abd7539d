/*
 * Supplies a countdown tick callback that ignores every tick it receives.
 */
package com.dornenex.mine.ui.device

/**
 * 倒计时监听器
 */
val CountdownTickListener = object : (Long) -> Unit {
    override fun invoke(millisUntilFinished: Long){
    }
}
