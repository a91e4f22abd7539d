package unnamed

import android.text.InputType
import com.dornenex.mvpbase.basedialog.BaseDialog
import com.dornenex.mvpbase.ui.BaseFragmentTitleBarWithPresenter
import com.dornenex.xin.db.bean.UserInfo

/**
 * The Health tab's target dialogs: the current user's target body fat (%) or target weight (in the
 * user's weight unit), saved with the user through the body data page's presenter, which uploads it
 * when an account is logged in; the page's last record is then loaded again to show the new target.
 */
object TargetInputDialogs {

    fun showBodyFatTargetDialog(owner: BaseFragmentTitleBarWithPresenter<HealthPresenter, HomeView>, defaultValue: String, title: String) {
        show(owner, defaultValue, title) { user, value -> user.targetBodyFat = value }
    }

    fun showWeightTargetDialog(owner: BaseFragmentTitleBarWithPresenter<HealthPresenter, HomeView>, defaultValue: String, title: String) {
        show(owner, defaultValue, title) { user, value -> user.targetWeight = toKg(value) }
    }

    /** The entered weight in kg, from the unit the user reads weights in (0 kg, 1 lb, 2/4 st, 3 jin). */
    private fun toKg(value: Double): Double = when (AppSettings.weightUnit) {
        1 -> UnitConverter.poundsToKg(value)
        // Codes 2 and 4 are both read as stones.
        2, 4 -> UnitConverter.stonesToKg(value)
        // A jin is half a kilogram: 120 jin gives 60 kg.
        3 -> value / 2
        else -> value
    }

    private fun show(
        owner: BaseFragmentTitleBarWithPresenter<HealthPresenter, HomeView>,
        defaultValue: String,
        title: String,
        apply: (UserInfo, Double) -> Unit
    ) {
        // Without an attached activity, no dialog is shown.
        val activity = owner.attachActivity ?: return
        MaterialInputDialog.Builder(activity)
            .setTitle(title)
            .setInputText(defaultValue)
            .setInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)
            .setOnInputListener(object : MaterialInputDialog.Listener {
                override fun onConfirm(dialog: BaseDialog?, content: String) {
                    // The dialog closes before the input is checked, so a bad value has to be
                    // typed again in a new dialog.
                    dialog?.dismiss()
                    val value = content.toDoubleOrNull()
                    val user = UserInfoRepository.instance.getUserByUid(AppSettings.uid)
                    // Text that is not a number, zero or less, or no stored user for the uid:
                    // nothing is saved and only the SHI_BAI text is shown.
                    if (value == null || value <= 0 || user == null) {
                        ToastUtils.show(AppSettings.translate("SHI_BAI"))
                        return
                    }
                    apply(user, value)
                    owner.presenter.saveUserInfo(user)
                    // The last record is loaded again after saving, so the page shows the new
                    // target.
                    owner.presenter.loadLastBodyFat()
                }
            })
            .show()
    }
}
