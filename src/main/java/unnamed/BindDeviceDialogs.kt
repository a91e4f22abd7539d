/*
 * Builds a bottom-anchored guide dialog from one layout, fills its three titles, content text and
 * button through LanguageManager.translate keys, and forwards taps on the button to a listener's
 * onConfirm. The views are looked up lazily, so they resolve only after the layout is set in init.
 * The listener setter returns the builder, so it can be chained before build.
 */
package unnamed

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.dornenex.layout.widget.shape.view.ShapeButton
import com.dornenex.mvpbase.R
import com.dornenex.mvpbase.basedialog.BaseDialog

class BindDeviceDialogs {

	class BindDeviceGuideDialog internal constructor(context: Context) :
		BaseDialog.Builder<BindDeviceGuideDialog>(context) {
		private val titleLazy by lazy {
			findViewById<TextView>(R.id.mBindGuideTitleTV)
		}

		private val titleLazy2 by lazy {
			findViewById<TextView>(R.id.mBindGuideTitleTV2)
		}

		private val titleLazy3 by lazy {
			findViewById<TextView>(R.id.mBindGuideTitleTV3)
		}

		private val contentLazy by lazy {
			findViewById<TextView>(R.id.mBindGuideContentTV)
		}

		private val iSeeLazy by lazy {
			findViewById<ShapeButton>(R.id.mISeeShapeButton)
		}

		private var listener: BindDeviceGuideListener? = null

		/**
		 * The order matters: setContentView runs first, because each lazy view is looked up on
		 * first read and that result is kept for every later call.
		 */
		init {
			setContentView(R.layout.dialog_bind_device_guide_layout)
			setAnimStyle(ToastAnimations.defaultStyle)
			setGravity(Gravity.BOTTOM)
			// Registering the button here is what routes its taps into onClick below.
			setOnClickListener(iSeeButton())
			titleTextView()?.text = LanguageManager.translate("SHE_BEI")
			titleTextView2()?.text = LanguageManager.translate("QING_TIAN_JIA_SHE_BEI")
			titleTextView3()?.text = LanguageManager.translate("HUAN_YING_SHI_YONG")
			contentTextView()?.text = LanguageManager.translate("YIN_DAO_1")
			iSeeButton()?.text = LanguageManager.translate("WO_ZHI_DAO_LE")
		}

		fun contentTextView(): TextView? {
			return contentLazy
		}

		fun titleTextView(): TextView? {
			return titleLazy
		}
		fun titleTextView2(): TextView? {
			return titleLazy2
		}
		fun titleTextView3(): TextView? {
			return titleLazy3
		}

		fun iSeeButton(): ShapeButton? {
			return iSeeLazy
		}

		/**
		 * 设置监听器
		 */
		fun listener(listener: BindDeviceGuideListener?): BindDeviceGuideDialog {
			this.listener = listener
			return this
		}

		override fun build(): BaseDialog {
			return super.build()
		}

		/**
		 * Only the button id is handled, and the dialog is not dismissed here; with no listener
		 * set, a tap does nothing.
		 */
		@SingleClick
		override fun onClick(view: View) {
			when (view.id) {
				R.id.mISeeShapeButton -> {
					listener?.onConfirm(dialog)
				}
			}
		}
	}

	/**
	 * onShow has an empty default, so an implementer only has to supply onConfirm; the builder
	 * shown calls only onConfirm.
	 */
	interface BindDeviceGuideListener {

		/**
		 * 显示 dialog 的回调
		 * @param dialog 对话框的实例
		 */
		fun onShow(dialog: BaseDialog?) {}

		/**
		 * 确认事件的回调
		 *
		 * @param dialog 对话框的实例
		 */
		fun onConfirm(dialog: BaseDialog?)
	}
}
