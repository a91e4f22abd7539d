package unnamed

import android.content.Context
import android.view.View
import com.dornenex.mvpbase.basedialog.BaseDialog

/**
 * The common two-button dialog (title, optional message, cancel and confirm) whose clicks (the message's too) go to a
 * [ButtonClickListener]; a button closes it first unless setAutoDismiss(false) was set, in which
 * case the listener closes it.
 */
class CommonDialog {
    class Builder(context: Context) : DialogBuilder.CommonDialogBuilder<Builder>(context) {
        private var buttonListener: ButtonClickListener? = null

        fun setOnButtonClickListener(listener: ButtonClickListener?): Builder {
            buttonListener = listener
            return this
        }

        /**
         * The dialog is closed before the listener runs, unless auto-dismiss is off.
         */
        override fun onClick(view: View) {
            // Views are compared by identity. Clicks from any other view do nothing.
            when (view) {
                confirmButton -> {
                    dismissIfAllowed()
                    buttonListener?.onConfirmClick(getDialog())
                }
                cancelView -> {
                    dismissIfAllowed()
                    buttonListener?.onCancelClick(getDialog())
                }
                messageView -> {
                    dismissIfAllowed()
                    buttonListener?.onMessageClick(getDialog())
                }
            }
        }
    }

    interface ButtonClickListener {
        /**
         * All three are empty by default, so a listener overrides only the clicks it needs.
         */
        fun onCancelClick(dialog: BaseDialog?) {}

        fun onConfirmClick(dialog: BaseDialog?) {}

        fun onMessageClick(dialog: BaseDialog?) {}
    }
}
