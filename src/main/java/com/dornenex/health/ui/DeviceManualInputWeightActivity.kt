/*
 * Records one body measurement entered by hand. initData fills the date and time from the current
 * clock and shows the starting weight and fat values. Each setting row opens its own dialog
 * through an extension function. The save button reads the current user, joins the date and time
 * into one string, builds a BodyFat with the entered values and stores it. It then sets a result
 * code and closes the screen.
 */
package com.dornenex.health.ui

import android.view.View
import androidx.appcompat.widget.AppCompatButton
import com.dornenex.health.R
import com.dornenex.layout.widget.view.SettingBar
import com.dornenex.mvpbase.ui.AppActivity
import com.dornenex.mvpbase.ui.BaseActivity
import com.dornenex.xin.db.bean.BodyFat
import com.dornenex.xin.db.bean.UserInfo
import unnamed.AppSettings
import unnamed.BodyFatConverter
import unnamed.BodyFatRepository
import unnamed.DateUtils
import unnamed.UserInfoRepository
import unnamed.showDateDialog
import unnamed.showFatDialog
import unnamed.showTimeDialog
import unnamed.showWeightDialog

class DeviceManualInputWeightActivity : AppActivity() {
    val mManualInputDateEditSettingBar: SettingBar? by lazy {
        findViewById(R.id.mManualInputDateEditSettingBar)
    }
    val mManualInputTimeEditSettingBar: SettingBar? by lazy {
        findViewById(R.id.mManualInputTimeEditSettingBar)
    }
    val mManualInputWeightEditSettingBar: SettingBar? by lazy {
        findViewById(R.id.mManualInputWeightEditSettingBar)
    }
    val mManualInputFatEditSettingBar: SettingBar? by lazy {
        findViewById(R.id.mManualInputFatEditSettingBar)
    }
    val mManualInputSaveUserInfoACB: AppCompatButton? by lazy {
        findViewById(R.id.mManualInputSaveUserInfoACB)
    }
    /**
     * At save, inputDate and inputTime are joined with one space and parsed as a single string, so
     * both must stay in the formats that DateUtils.parseDateWithPattern accepts.
     */
    var inputDate: String = ""
    var inputTime: String = ""
    /**
     * These are the starting values shown and the values saved unless something changes them
     * first.
     */
    var inputWeight: Double = 50.0
    var inputFat: Double = 25.0

    override fun getLayoutId(): Int = R.layout.device_manual_input_weight_layout

    override fun initData() {
        // formatDashDate can return null, and this line falls back to an empty string, so
        // inputDate is never null.
        inputDate = DateUtils.formatDashDate(System.currentTimeMillis()) ?: ""
        mManualInputDateEditSettingBar?.setRightText(inputDate)
        inputTime = DateUtils.formatHourMinute(System.currentTimeMillis())
        mManualInputTimeEditSettingBar?.setRightText(inputTime)

        // Double.toString renders 50.0 as "50.0", so the row reads "50.0kg". The fat row below
        // shows its number with no unit.
        mManualInputWeightEditSettingBar?.setRightText(inputWeight.toString() + "kg")
        mManualInputFatEditSettingBar?.setRightText(inputFat.toString())
    }

    override fun initView() {
        // All five views send their clicks to onClick, which tells them apart by reference.
        setOnClickListener(
            mManualInputDateEditSettingBar,
            mManualInputTimeEditSettingBar,
            mManualInputWeightEditSettingBar,
            mManualInputFatEditSettingBar,
            mManualInputSaveUserInfoACB
        )
        mManualInputSaveUserInfoACB?.text = AppSettings.getString("BAO_CUN")
        setBigTitle(AppSettings.getString("SHOU_DONG_JI_LU"))
        appBarLayout?.setBackgroundResource(com.dornenex.theme.R.color.white)
    }


    override fun onClick(view: View) {
        if (view == mManualInputDateEditSettingBar) {
            showDateDialog()
        } else if (view == mManualInputTimeEditSettingBar) {
            showTimeDialog()
        } else if (view == mManualInputWeightEditSettingBar) {
            showWeightDialog()
        } else if (view == mManualInputFatEditSettingBar) {
            showFatDialog()
        } else if (view == mManualInputSaveUserInfoACB) {
            // A user record for AppSettings.uid must exist, because the !! below throws when
            // getUserByUid gives null.
            val userInfo: UserInfo? =
                UserInfoRepository.getInstance().getUserByUid(AppSettings.uid)
            val date = DateUtils.parseDateWithPattern(inputDate + " " + inputTime)
            val bodyFat: BodyFat = BodyFatConverter.createBodyFatFromUser(
                userInfo!!,
                inputWeight,
                inputFat,
                date
            )
            bodyFat.flag = 0
            BodyFatRepository.getInstance().save(bodyFat)
            // This result code tells the calling screen that stored body data has changed.
            setResult(BaseActivity.Companion.ResultCode.HOME_BODY_DATA_UPDATE.code)
            finish()
        }
    }

}
