/*
 * Builds bottom-anchored dialogs from one common layout with a title, a content container, a
 * message, and cancel and confirm buttons. CommonDialogBuilder sets that layout in its
 * constructor, finds each view by id on first use, and its setters return the self type B so
 * chained calls keep the subclass type. A layout or view added later goes into the container at
 * index 1 rather than replacing the common layout. Clicks reach onClick, which hands them to the
 * builder's listener and closes the dialog; the message-dialog Builder replaces that routing with
 * its own Listener and a dismiss that can be turned off.
 */
package unnamed

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import com.dornenex.layout.widget.shape.view.ShapeButton
import com.dornenex.mvpbase.R
import com.dornenex.mvpbase.basedialog.BaseDialog

class DialogBuilder {
    /**
     * B is the concrete builder, so each setter's this as B cast hands back the subclass and a
     * chain keeps its methods.
     */
    open class CommonDialogBuilder<B : CommonDialogBuilder<B>> : BaseDialog.Builder<B> {
        /**
         * Read only by dismissIfAllowed; true unless setAutoDismiss turns it off.
         */
        private var autoDismiss = true
        private var listener: ButtonClickListener? = null
        /**
         * Each lazy runs its findViewById once, on first read, which has to come after the
         * constructor sets the common layout; every view is nullable and each setter skips a null
         * view through ?. calls.
         */
        private val containerLazy: Lazy<ViewGroup?> = lazy { findViewById(R.id.ll_ui_container) }
        private val titleLazy: Lazy<TextView?> = lazy { findViewById(R.id.tv_ui_title) }
        private val cancelLazy: Lazy<TextView?> = lazy { findViewById(R.id.mCommonDialogCancelACB) }
        private val dividerLazy: Lazy<View?> = lazy { findViewById(R.id.v_ui_line) }
        private val confirmLazy: Lazy<ShapeButton?> = lazy { findViewById(R.id.mCommonDialogConfirmACB) }
        private val messageLazy: Lazy<TextView?> = lazy { findViewById(R.id.mDialogMessageACTV) }
        fun getContainer(): ViewGroup? {
            return containerLazy.value
        }

        private fun getTitleView(): TextView? {
            return titleLazy.value
        }

        val cancelView: TextView?
            get() = cancelLazy.value

        private val divider: View?
            get() = dividerLazy.value

        val confirmButton: ShapeButton?
            get() = confirmLazy.value

        val messageView: TextView?
            get() = messageLazy.value

        /**
         * Only the message dialog's onClick calls this; the common onClick below closes the dialog
         * without checking the flag.
         */
        fun dismissIfAllowed() {
            if (this.autoDismiss) {
                dismiss()
            }
        }

        /**
         * The common layout is set first because the button lookups below read their views from
         * it; no content view exists yet at that point, so the override below hands this layout to
         * the base class.
         */
        constructor(context: Context) : super(context) {
            setContentView(R.layout.dialog_common_ui_layout)
            setAnimStyle(ToastAnimations.defaultStyle)
            setGravity(Gravity.BOTTOM)
            // All three views share one click listener, this builder's onClick.
            setOnClickListener(*arrayOf(cancelView, confirmButton, messageView))
            // These default texts stay until setConfirmText or setCancelText replaces them.
            confirmButton?.text = AppSettings.translate("QUE_DING")
            cancelView?.text = AppSettings.translate("QU_XIAO")
        }

        /**
         * A layout set after the common one is the dialog's own content: it goes into the common
         * container under the title, so that the title and the two buttons stay.
         */
        override fun setContentView(id: Int): B =
            if (getContentView() == null) super.setContentView(id) else addContentLayout(id)

        fun setAutoDismiss(dismiss: Boolean): B {
            this.autoDismiss = dismiss
            return this as B
        }

        fun setCancelText(@StringRes id: Int): B {
            return setCancelText(getString(id))
        }

        /**
         * Setting the cancel text also hides the divider, whatever setDividerVisible set before.
         */
        fun setCancelText(text: CharSequence?): B {
            cancelView?.text = text
            val divider: View? = this.divider
            if (divider != null) {
                divider.visibility = View.GONE
            }
            return this as B
        }

        fun setConfirmText(@StringRes id: Int): B {
            return setConfirmText(getString(id))
        }

        fun setConfirmText(text: CharSequence?): B {
            confirmButton?.text = text
            return this as B
        }

        /**
         * Inflating against the container lets its layout params apply, while attachToRoot false
         * leaves the single add at index 1 to addContentView.
         */
        fun addContentLayout(@LayoutRes id: Int): B {
            return addContentView(LayoutInflater.from(context).inflate(id, getContainer(), false))
        }

        /**
         * Index 1 puts the view right after the container's first child; ViewGroup.addView throws
         * when the container has no child yet, and a null container skips the add.
         */
        fun addContentView(view: View?): B {
            getContainer()?.addView(view, 1)
            return this as B
        }

        fun setDividerVisible(isShow: Boolean): B {
            if (divider != null) {
                divider?.visibility = if (isShow) View.VISIBLE else View.GONE
            }
            return this as B
        }

        fun setOnButtonClickListener(listener: ButtonClickListener?): B {
            this.listener = listener
            return this as B
        }

        fun setMessage(text: CharSequence?): B {
            messageView?.visibility = View.VISIBLE
            messageView?.text = text
            return this as B
        }

        fun hideCancel(): B {
            cancelView?.visibility = View.GONE
            return this as B
        }

        fun setTitle(@StringRes id: Int): B {
            return this.setTitle(getString(id))
        }

        fun setTitle(text: CharSequence?): B {
            getTitleView()?.text = text
            return this as B
        }

        /**
         * Each branch calls the listener before dismiss, so the listener gets the dialog while it
         * is still open; a tap on the message also closes it, and a click on any other view is
         * ignored.
         */
        override fun onClick(view: View) {
            if (view == cancelView) {
                listener?.onCancelClick(getDialog())
                dismiss()
                return
            }
            if (view == confirmButton) {
                listener?.onConfirmClick(getDialog())
                dismiss()
                return
            }
            if (view == messageView) {
                listener?.onMessageClick(getDialog())
                dismiss()
            }
        }
    }

    /**
     * The message dialog: a title, a message and the cancel and confirm buttons, whose clicks go to
     * the [Listener] and close it. setView puts another view in place of all of that.
     */
    class Builder(context: Context) : CommonDialogBuilder<Builder>(context) {
        /**
         * This listener is separate from the parent's ButtonClickListener, and this class's
         * onClick reads only this one.
         */
        private var listener: Listener? = null

        fun setView(view: View): Builder = setContentView(view)

        /** An [OnDialogListener] also hears when the dialog shows and when it goes away. */
        fun setListener(listener: Listener?): Builder {
            // Each call with an OnDialogListener registers a further pair of show and dismiss
            // callbacks.
            this.listener = listener
            if (listener is OnDialogListener) {
                addOnShowListener { listener.onShow(getDialog()) }
                addOnDismissListener { listener.onDismiss(getDialog()) }
            }
            return this
        }

        fun setOnConfirmListener(listener: Listener?): Builder = setListener(listener)

        /**
         * This replaces the parent's routing entirely, so a ButtonClickListener set on this
         * builder is never called and a tap on the message does nothing. The dialog closes, if
         * autoDismiss allows, before the listener runs.
         */
        override fun onClick(view: View) {
            when (view) {
                confirmButton -> {
                    dismissIfAllowed()
                    listener?.onConfirm(getDialog())
                }
                cancelView -> {
                    dismissIfAllowed()
                    listener?.onCancel(getDialog())
                }
            }
        }
    }

    /**
     * Confirm of the message dialog; cancel has an empty default.
     */
    interface Listener {
        fun onConfirm(dialog: BaseDialog?)

        fun onCancel(dialog: BaseDialog?) {}
    }

    /** The message dialog's listener that also hears the dialog show and go away. */
    interface OnDialogListener : Listener {
        fun onShow(dialog: BaseDialog?) {}

        fun onDismiss(dialog: BaseDialog?) {}
    }

    /** The message dialog's [Listener] under the names some screens use. */
    interface ButtonListener : Listener

    interface OnDialogButtonListener : Listener

    /** The message dialog's [OnDialogListener] under the name the share screen uses. */
    interface DialogListener : OnDialogListener

    /**
     * Hears the common builder's buttons and message; only onMessageClick has no default body, so
     * every implementer has to write it.
     */
    interface ButtonClickListener {
        fun onCancelClick(dialog: BaseDialog?) {}

        fun onConfirmClick(dialog: BaseDialog?) {}

        fun onMessageClick(dialog: BaseDialog?)
    }
}
