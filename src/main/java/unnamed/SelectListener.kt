package unnamed

import com.dornenex.mvpbase.basedialog.BaseDialog

/**
 * Result of a SelectDialog: the selected items by position, or a cancel.
 */
interface SelectListener<T> {
    /**
     * Keys are item positions, and several selected items may be present.
     */
    fun onSelected(dialog: BaseDialog?, data: HashMap<Int, T>)

    fun onCancel(dialog: BaseDialog?) {}
}
