/*
 * Builds a message dialog on the shared common dialog builder: construction adds the message
 * layout, callers set the text and listener through fluent setters, build rejects an empty
 * message, and confirm or cancel clicks dismiss the dialog before notifying the listener.
 */
package unnamed

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import com.dornenex.mvpbase.R
import com.dornenex.mvpbase.basedialog.BaseDialog

class MessageDialogs {
    class MessageDialog(context: Context) :
        DialogBuilder.CommonDialogBuilder<MessageDialogs.MessageDialog>(
            context
        ) {
        /** 消息文本 */
        private val messageTextView: Lazy<TextView?> = lazy {
            // Looked up on first access, which comes after init has added the layout; it is null
            // if the view is not found.
            findViewById<TextView>(R.id.tv_message_message)
        }

        var listener4: DialogClickListener? = null

        override fun build(): BaseDialog {
            val messageView = getMessageView2()
            // A missing view gives the text "null" rather than an empty string, so this check only
            // rejects a found view whose text is empty.
            if ("" == messageView?.text.toString()) {
                throw  IllegalArgumentException("Dialog message not null")
            }
            return super.build()
        }

        init {
            addContentLayout(R.layout.dialog_message_layout)
        }

        fun getMessageView2(): TextView? {
            return messageTextView.value
        }

        fun setListener(listener: DialogClickListener?): MessageDialog {
            listener4 = listener
            return this
        }

        @SingleClick
        override fun onClick(view: View) {
            when (view.id) {
                R.id.mCommonDialogConfirmACB -> {
                    // The dismissal runs before the listener callback, and the listener receives
                    // whatever getDialog() returns at that point.
                    dismissIfAllowed()
                    listener4?.onConfirm(getDialog())
                }
                R.id.mCommonDialogCancelACB -> {
                    dismissIfAllowed()
                    listener4?.onCancel(getDialog())
                }
            }
        }

        /**
         * 设置消息
         */
        fun setMessageRes(@StringRes resId: Int): MessageDialog {
            return setMessageText(getString(resId))
        }

        fun setMessageText(text: CharSequence?): MessageDialog {
            val messageView: TextView? = getMessageView2()
            // If the view was not found, the text is dropped without error.
            messageView?.setText(text)
            return this
        }
    }

    interface DialogClickListener {
        fun onConfirm(dialog: BaseDialog?)
        /**
         * onCancel has an empty default, so implementers only need to provide onConfirm.
         */
        fun onCancel(dialog: BaseDialog?) {}
    }
}
