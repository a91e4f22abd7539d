/*
 * Builds a bottom-anchored weighing guide dialog filled with texts looked up by key, whose confirm
 * button reports to an optional listener. The builder's init sets the layout before any view is
 * looked up. The chainable setters may then overwrite the second title and attach the listener
 * before create.
 */
package unnamed

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.dornenex.layout.widget.shape.view.ShapeButton
import com.dornenex.mvpbase.R
import com.dornenex.mvpbase.basedialog.BaseDialog

/**
 * 称重指导弹窗
 */
class WeightGuideDialogs {

    /**
     * 称重指导弹窗Dialog
     */
    class WeightGuideDialogBuilder(context: Context) : BaseDialog.Builder<WeightGuideDialogBuilder>(context) {

        /** 内容文本 */
        private val titleView by lazy { findViewById<TextView>(R.id.mMeasureWeightGuideTitleTV) }
        private val bindTitleView by lazy { findViewById<TextView>(R.id.mBindGuideTitleTV3) }
        private val contentView by lazy { findViewById<TextView>(R.id.mBindGuideContentTV) }

        /** 确认按钮 */
        private val confirmButton by lazy { findViewById<ShapeButton>(R.id.mISeeShapeButton) }
        private var listener: WeightGuideDialogListener? = null

        /**
         * setContentView must run first, because the views are lazy and resolve through
         * findViewById on first access, which begins at setOnClickListener below.
         */
        init {
            setContentView(R.layout.dialog_measure_weight_guide_layout)
            setAnimStyle(ToastAnimations.bottomStyle)
            setGravity(Gravity.BOTTOM)

            setOnClickListener(confirmButton)

            // Texts are fetched by key from AppSettings; any view not found in the layout is
            // skipped by the ?. operator.
            titleView?.text = AppSettings.instance.getString("SHANG_CHENG_CE_LIANG")
            bindTitleView?.text = AppSettings.instance.getString("YIN_DAO_2")
            contentView?.text = AppSettings.instance.getString("YIN_DAO_3")
            confirmButton?.text = AppSettings.instance.getString("WO_ZHI_DAO_LE")
        }

        /**
         * 设置内容Title
         *
         * @param contentTitle 内容Title
         * @return Builder
         */
        fun setContentTitle(contentTitle: String): WeightGuideDialogBuilder {
            // Replaces the YIN_DAO_2 text that init already set.
            bindTitleView?.text = contentTitle
            return this
        }

        /**
         * 点击事件接口回调
         *
         * @param listener 回调接口
         * @return Builder
         */
        fun setListener(listener: WeightGuideDialogListener?): WeightGuideDialogBuilder {
            this.listener = listener
            return this
        }

        override fun create(): BaseDialog {
            return super.create()
        }

        @SingleClick
        override fun onClick(view: View) {
            when (view.id) {
                R.id.mISeeShapeButton -> {
                    // With no listener the click does nothing; onDismiss has an empty default and
                    // is not called from this builder.
                    listener?.let { it.onConfirm(dialog) }
                }
            }
        }
    }

    /**
     * 称重指导弹窗点击监听listener
     */
    interface WeightGuideDialogListener {

        /**
         * 选择确认
         */
        fun onConfirm(dialog: BaseDialog?)

        /**
         * 选择取消
         */
        fun onDismiss(dialog: BaseDialog?) {}
    }
}
