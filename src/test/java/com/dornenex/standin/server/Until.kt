package com.dornenex.standin.server

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Runs the main looper, moving its clock by [step] each round, until [condition] holds or ten
 * seconds have passed: the stand-in servers answer on other threads.
 */
fun until(step: Duration = Duration.ZERO, condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 10_000
    while (!condition() && System.currentTimeMillis() < deadline) {
        // With a zero step only tasks already due run; a larger step also fires delayed ones.
        shadowOf(Looper.getMainLooper()).idleFor(step)
        Thread.sleep(5)
    }
}
