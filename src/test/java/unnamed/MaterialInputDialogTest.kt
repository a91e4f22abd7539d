/*
 * Shows the input dialog over a bare AppCompatActivity, replaces its text and presses confirm. It
 * then checks the text the listener receives and that the dialog has closed.
 */
package unnamed

import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import com.dornenex.mvpbase.R
import com.dornenex.mvpbase.basedialog.BaseDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class MaterialInputDialogTest {

    @Test
    fun confirmHandsTheTypedTextToTheListenerAndCloses() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        var confirmed: String? = null
        val dialog = MaterialInputDialog.Builder(activity)
            .setTitle("Nickname")
            .setContent("Anna")
            .setMaxLength(5)
            .setInputListener(object : MaterialInputDialog.InputListener {
                override fun onConfirm(dialog: BaseDialog?, content: String) {
                    confirmed = content
                }
            })
            .show()
        // Drains the main looper so that anything show() posted has run before the views are read.
        ShadowLooper.idleMainLooper()

        val input = dialog.findViewById<EditText>(R.id.tv_input_message)!!
        assertEquals("Anna", input.text.toString())
        // "Annabel" has seven characters, two more than the limit of five set on the builder.
        input.setText("Annabel")
        // Confirm hands the field's text to onConfirm and dismisses the dialog.
        dialog.findViewById<android.view.View>(R.id.mCommonDialogConfirmACB)!!.performClick()

        // The field keeps at most the set length.
        assertEquals("Annab", confirmed)
        assertFalse(dialog.isShowing)
    }
}
