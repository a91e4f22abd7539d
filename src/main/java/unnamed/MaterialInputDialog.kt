package unnamed

import android.content.Context
import android.text.InputFilter
import android.view.View
import android.widget.EditText
import com.dornenex.mvpbase.R
import com.dornenex.mvpbase.basedialog.BaseDialog

/**
 * 输入对话框: a title, one text field and the cancel and confirm buttons; confirm hands the text
 * typed to the listener. Both buttons close the dialog unless setAutoDismiss(false) is set.
 */
class MaterialInputDialog {
    class Builder(context: Context) : DialogBuilder.CommonDialogBuilder<Builder>(context) {
        /**
         * Lazy, so the lookup runs after init has added the layout; null makes every setter a
         * no-op.
         */
        private val inputView: EditText? by lazy { findViewById<EditText>(R.id.tv_input_message) }
        private var listener: InputListener? = null

        init {
            addContentLayout(R.layout.dialog_input_ui_layout)
        }

        fun setHint(hint: CharSequence?): Builder {
            inputView?.hint = hint
            return this
        }

        /** The text the field starts with, the cursor after it. */
        fun setContent(text: CharSequence?): Builder {
            inputView?.setText(text)
            // setSelection follows setText so the cursor lands after the text; empty gives 0.
            inputView?.setSelection(inputView?.text?.length ?: 0)
            return this
        }

        /**
         * Alias of setContent.
         */
        fun setInputText(text: CharSequence?): Builder = setContent(text)

        /**
         * Alias of setContent.
         */
        fun setDefaultText(text: CharSequence?): Builder = setContent(text)

        fun setInputType(type: Int): Builder {
            inputView?.inputType = type
            return this
        }

        fun setMaxLength(length: Int): Builder {
            // Replaces any filters the field already had.
            inputView?.filters = arrayOf(InputFilter.LengthFilter(length))
            return this
        }

        fun setInputListener(listener: InputListener?): Builder {
            this.listener = listener
            return this
        }

        fun setOnInputListener(listener: InputListener?): Builder = setInputListener(listener)

        override fun onClick(view: View) {
            when (view) {
                confirmButton -> {
                    // The keyboard is hidden only when the dialog's context implements
                    // KeyboardAction.
                    inputView?.let { (context as? KeyboardAction)?.hideKeyboard(it) }
                    // Closed before the listener runs, so the listener gets a dialog that may
                    // already be dismissed.
                    dismissIfAllowed()
                    // Empty string when the layout has no input field.
                    listener?.onConfirm(getDialog(), inputView?.text?.toString() ?: "")
                }
                cancelView -> {
                    dismissIfAllowed()
                    // The listener hears of cancel after the dialog is closed.
                    listener?.onCancel(getDialog())
                }
            }
        }
    }

    /**
     * onCancel does nothing by default; only onConfirm must be implemented.
     */
    interface InputListener {
        /** 点击确定时回调, with the text typed. */
        fun onConfirm(dialog: BaseDialog?, content: String)

        /** 点击取消时回调 */
        fun onCancel(dialog: BaseDialog?) {}
    }

    /** The same listener under the name some screens use. */
    interface Listener : InputListener
}
