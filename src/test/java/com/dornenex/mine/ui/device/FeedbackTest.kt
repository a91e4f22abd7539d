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

    @Test
    fun feedbackIsSent() {
        val server = SharedServer.use()
        signIn("fb@example.com")
        val before = server.feedback.size

        val screen = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        screen.findViewById<EditText>(R.id.mEnterEmailEditText)!!.setText("fb@example.com")
        screen.findViewById<EditText>(R.id.mEnterDescribeSET)!!.setText("The scale shows no weight")
        screen.findViewById<View>(R.id.mSubmitFeedbackShapeButton)!!.performClick()
        until { screen.isFinishing }

        assertTrue(screen.isFinishing)
        assertEquals("The scale shows no weight", server.feedback[before].get("description").asString)
    }

    @Test
    fun feedbackAskedToCarryTheLogIsSentWithoutOneWhenThereIsNoLog() {
        val server = SharedServer.use()
        signIn("fb-log@example.com")
        val before = server.feedback.size

        val screen = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        File(screen.filesDir, LogsListActivity.Companion.LogTypePath.AppLog.getPath()).deleteRecursively()
        screen.findViewById<EditText>(R.id.mEnterDescribeSET)!!.setText("No log yet")
        screen.findViewById<CheckBox>(R.id.mIsSendFeedbackLogCB)!!.isChecked = true
        screen.findViewById<View>(R.id.mSubmitFeedbackShapeButton)!!.performClick()
        until { screen.isFinishing }

        assertEquals("No log yet", server.feedback[before].get("description").asString)
    }
}
