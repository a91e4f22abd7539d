/*
 * Opens CrashActivity through its start helper with an IllegalStateException, takes the intent
 * that Robolectric recorded, and builds the activity from it. It then checks that the title shows
 * the exception's simple class name, that the message begins with the exception's string form, and
 * that CODE_REGEX finds a source position in that trace.
 */
package com.dornenex.xin.ui

import android.content.Intent
import android.widget.TextView
import com.dornenex.xin.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The crash screen that CrashHandler opens shows the exception and its stack trace. */
@RunWith(RobolectricTestRunner::class)
class CrashActivityTest {

    @Test
    fun crashScreenShowsTheExceptionAndItsTrace() {
        val app = RuntimeEnvironment.getApplication()
        // Under Robolectric this only records the intent; the screen exists once it is built on
        // the next lines.
        CrashActivity.start(app, IllegalStateException("broken"))
        val intent: Intent = shadowOf(app).nextStartedActivity
        val activity = Robolectric.buildActivity(CrashActivity::class.java, intent).setup().get()

        // Only the simple class name appears, without the package.
        assertEquals("IllegalStateException", activity.findViewById<TextView>(R.id.tv_crash_title).text.toString())
        val trace = activity.findViewById<TextView>(R.id.tv_crash_message).text.toString()
        assertTrue(trace.startsWith("java.lang.IllegalStateException: broken"))
        // the frames' source positions are what CrashHandler marks in the trace
        assertTrue(CrashActivity.CODE_REGEX.matcher(trace).find())
    }
}
