/*
 * Opens the four picker dialogs of the manual weight-entry screen as extension functions on that
 * activity. Each one builds a dialog with a title, confirm and cancel texts and a listener. On
 * selection the listener writes the chosen value as text into the matching setting bar, if that
 * bar exists, and stores a parsed form in one of the activity's input fields. The date and time
 * dialogs first read their bar's current text and open preset to it when it parses to a value that
 * is not zero. Cancel does nothing in any of the four dialogs.
 */
package unnamed

import android.annotation.SuppressLint
import com.dornenex.health.ui.DeviceManualInputWeightActivity
import com.dornenex.mvpbase.basedialog.BaseDialog
import com.dornenex.mvpbase.basedialog.dialog.DateDialog
import com.dornenex.mvpbase.basedialog.dialog.FatDialog
import com.dornenex.mvpbase.basedialog.dialog.TimeDialog
import com.dornenex.mvpbase.basedialog.dialog.WeightMoreDialog
import com.dornenex.theme.R
import java.util.Calendar

fun DeviceManualInputWeightActivity.showDateDialog() {
    val dateDialog = DateDialog.Builder(this)
    dateDialog.setTitle(
        "\u65e5\u671f"
    ).setConfirmText(getString(com.dornenex.mvpbase.R.string.confirm))
        .setCancelText(AppSettings.translate("QU_XIAO")).setListener(object : DateDialog.DateListener {
            @SuppressLint("DefaultLocale")
            override fun onSelected(
                dialog: BaseDialog?,
                year: Int,
                month: Int,
                day: Int
            ) {
                // The debug toast only shows the pick; it has no effect on what gets stored.
                ToastUtils.debug(
                    "" + year + getString(R.string.common_year) + month + getString(R.string.common_month) + day + getString(
                        R.string.common_day
                    )
                )
                //更新时间
                val calendar = Calendar.getInstance()
                calendar[Calendar.YEAR] = year
                // Calendar.MONTH counts from zero, so a picked month 3 is stored as 2; the time of
                // day stays at the current time.
                calendar[Calendar.MONTH] = month - 1
                calendar[Calendar.DAY_OF_MONTH] = day
                // This day shadows the parameter: from here on it is the formatted display text,
                // while inputDate gets the dash form, or an empty string when formatDashDate
                // returns null.
                val day = DateUtils.formatDate(calendar.time)
                if (mManualInputDateEditSettingBar != null) {
                    mManualInputDateEditSettingBar!!.setRightText(day)
                }
                inputDate = DateUtils.formatDashDate(calendar.timeInMillis) ?: ""
            }

            override fun onCancel(dialog: BaseDialog?) {}
        })
    // The bar's current text, if there is any, decides whether the dialog opens at a preset date.
    var date: String? = null
    if (mManualInputDateEditSettingBar != null) {
        val rightText =
            mManualInputDateEditSettingBar!!.rightText
        date = rightText as String?
    }
    if (date != null) {
        val time = DateUtils.parseDayToMillis(date)
        // A parse result that converts to Int zero opens the dialog without a preset date; any
        // other value presets it.
        if (time.toInt() != 0) {
            dateDialog.setDate(time).show()
        } else {
            dateDialog.show()
        }
    } else {
        dateDialog.show()
    }
}

fun DeviceManualInputWeightActivity.showTimeDialog() {
    val timeDialog = TimeDialog.Builder(this)
    timeDialog
        .setTitle(getString(R.string.theme_time))
        .setConfirmText(getString(com.dornenex.mvpbase.R.string.confirm))
        .setCancelText(AppSettings.translate("QU_XIAO")).setListener(object : TimeDialog.TimeListener {
            @SuppressLint("DefaultLocale")
            override fun onSelected(
                dialog: BaseDialog?,
                year: Int,
                month: Int,
                day: Int
            ) {
                // The callback's year, month and day values are set as hour of day, minute and
                // second, and the date part stays today.
                ToastUtils.debug(
                    "" + year + getString(R.string.common_hour) + month + getString(
                        R.string.common_minute
                    ) + day + getString(R.string.common_second)
                )
                val calendar = Calendar.getInstance()
                calendar[Calendar.HOUR_OF_DAY] = year
                calendar[Calendar.MINUTE] = month
                calendar[Calendar.SECOND] = day
                // inputTime is formatted first so that the bar shows the same text that is stored;
                // a null from formatting becomes an empty string.
                inputTime = DateUtils.formatHourMinute(calendar.timeInMillis) ?: ""
                //更新ui
                if (mManualInputTimeEditSettingBar != null) {
                    mManualInputTimeEditSettingBar!!
                        .setRightText(inputTime)
                }
            }

            override fun onCancel(dialog: BaseDialog?) {}
        })
    var time: String? = null
    if (mManualInputTimeEditSettingBar != null) {
        val rightText =
            mManualInputTimeEditSettingBar!!.rightText
        time = rightText as String?
    }
    if (time != null) {
        val timeToMillis = DateUtils.parseTimeToMillis(time)
        // As in the date dialog, a parse result that converts to Int zero means the dialog opens
        // with no preset time.
        if (timeToMillis.toInt() != 0) {
            timeDialog.setTime(timeToMillis).show()
        } else {
            timeDialog.show()
        }
    } else {
        timeDialog.show()
    }
}

fun DeviceManualInputWeightActivity.showFatDialog() {
    val fatDialog = FatDialog.Builder(this)
    fatDialog.setTitle(
        "\u8102\u80aa\u7387"
    ).setConfirmText(getString(com.dornenex.mvpbase.R.string.confirm))
        .setCancelText(AppSettings.translate("QU_XIAO"))
        .setDialogListener(object : FatDialog.DialogListener {
            override fun onConfirm(
                dialog: BaseDialog?,
                oneUnit: String,
                twoUnit: String,
                unitName: String
            ) {
                ToastUtils.debug("" + oneUnit + twoUnit + unitName)
                if (mManualInputFatEditSettingBar != null) {
                    mManualInputFatEditSettingBar!!
                        .setRightText("" + oneUnit + twoUnit + unitName)
                }
                inputFat = "$oneUnit$twoUnit".toDouble()
            }

            override fun onCancel(dialog: BaseDialog?) {}
        })
    fatDialog.show()
}

fun DeviceManualInputWeightActivity.showWeightDialog() {
    val weightDialog = WeightMoreDialog.Builder(this)
    weightDialog.setTitle(
        "\u4f53\u91cd"
    ).setConfirmText(getString(com.dornenex.mvpbase.R.string.confirm))
        .setCancelText(AppSettings.translate("QU_XIAO"))
        .setListener(object : WeightMoreDialog.OnWeightSelectListener {
            override fun onConfirm(
                dialog: BaseDialog?,
                oneUnit: String,
                twoUnit: String,
                threeUnit: String
            ) {
                ToastUtils.debug("" + oneUnit + twoUnit)
                if (mManualInputWeightEditSettingBar != null) {
                    mManualInputWeightEditSettingBar!!
                        .setRightText("" + oneUnit + twoUnit + threeUnit)
                }
                // The bar shows all three parts, and the same three joined go to UnitConverter for
                // the kilogram value; the debug toast above shows only the first two.
                inputWeight = UnitConverter.parseWeightToKg(oneUnit + twoUnit + threeUnit)
            }

            override fun onCancel(dialog: BaseDialog?) {

            }
        })
    weightDialog.show()
}
