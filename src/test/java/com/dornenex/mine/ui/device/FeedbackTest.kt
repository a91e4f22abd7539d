/*
 * Submits feedback through FeedbackActivity and checks what SharedServer received. submit signs
 * in, opens the screen, lets the test adjust it, enters the description, taps submit and waits for
 * the screen to finish. Each test remembers the size of server.feedback before submitting and
 * reads the entry at that index. Entries left by other tests therefore do not shift what is
 * checked.
 */
package com.dornenex.mine.ui.device

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import com.dornenex.mine.R
import com.dornenex.mine.ui.LogsListActivity
import com.dornenex.standin.server.SharedServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File
import com.dornenex.standin.server.until
import com.dornenex.standin.server.signIn

/** Feedback written on its screen reaches the backend's feedback mail. */
@RunWith(RobolectricTestRunner::class)
class FeedbackTest {

    /** With the stand-in server in use, signs in as [email], writes [description] on the feedback screen, lets [prepare] fill the rest and submits; the screen. */
    private fun submit(email: String, description: String, prepare: (FeedbackActivity) -> Unit): FeedbackActivity {
        signIn(email)
        val screen = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        // prepare runs before the description is typed, so it can fill other fields, tick boxes or
        // change files first.
        prepare(screen)
        screen.findViewById<EditText>(R.id.mEnterDescribeSET)!!.setText(description)
        screen.findViewById<View>(R.id.mSubmitFeedbackShapeButton)!!.performClick()
        // Waiting until the screen finishes gives the submit time to reach the server before the
        // caller reads server.feedback.
        until { screen.isFinishing }
        return screen
    }

    @Test
    fun feedbackIsSent() {
        val server = SharedServer.use()
        val before = server.feedback.size
        val screen = submit("fb@example.com", "The scale shows no weight") {
            // The email field is filled with the same address used to sign in.
            it.findViewById<EditText>(R.id.mEnterEmailEditText)!!.setText("fb@example.com")
        }

        assertTrue(screen.isFinishing)
        assertEquals("The scale shows no weight", server.feedback[before].get("description").asString)
    }

    @Test
    fun feedbackAskedToCarryTheLogIsSentWithoutOneWhenThereIsNoLog() {
        val server = SharedServer.use()
        val before = server.feedback.size
        submit("fb-log@example.com", "No log yet") {
            // Deleting the AppLog directory leaves no log to attach even though the box below is
            // ticked.
            File(it.filesDir, LogsListActivity.Companion.LogTypePath.AppLog.getPath()).deleteRecursively()
            it.findViewById<CheckBox>(R.id.mIsSendFeedbackLogCB)!!.isChecked = true
        }

        // The feedback still arrives with its description when there is no log to carry.
        assertEquals("No log yet", server.feedback[before].get("description").asString)
    }
}
