/*
 * Drives the food-scale detail screen: it shows connection and weight controls, sends zero and
 * unit commands through DeviceManager, and shows calorie totals from report history. The current
 * device and the connection flags live in the companion object, so they are shared across
 * instances, are read by initView when laying out views, and are cleared by onBackPressed.
 * initView registers for EventBus messages, which onDestroy unregisters. initData clears the
 * shared weight list from FoodScaleMeasureH5Activity, calls resumeConnection and asks the
 * presenter for history. The presenter answers through showFoodReportHistory, and EventBus
 * messages either reload that history or patch the calorie values in place.
 */
package com.dornenex.device.ui.manager.detail

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.hjq.bar.TitleBar
import com.dornenex.device.ui.manager.DeviceSettingActivity
import com.dornenex.layout.widget.shape.layout.ShapeLinearLayout
import com.dornenex.layout.widget.shape.view.ShapeButton
import com.dornenex.layout.widget.shape.view.ShapeTextView
import com.dornenex.layout.widget.shape.view.ShapeView
import com.dornenex.layout.widget.view.SettingBar
import com.dornenex.mvpbase.api.FoodDetailHistoryVo
import com.dornenex.mvpbase.ui.BaseActivity
import com.dornenex.mvpbase.ui.BaseActivityWithPresenter
import com.dornenex.toolsutils.AppConfigCommon
import com.dornenex.toolsutils.vo.CommonMessageEvent
import com.dornenex.xin.db.bean.Device
import com.dornenex.xin.device.R
import com.norveto.ppscale.business.device.PPUnitType
import com.norveto.ppscale.vo.PPScaleDefine

import org.greenrobot.eventbus.ThreadMode

import unnamed.DeviceKeyProvider
import unnamed.DeviceManager
import org.greenrobot.eventbus.EventBus
import unnamed.resumeConnection
import unnamed.saveWeightRecord
import unnamed.FoodScaleDetailPresenter
import unnamed.H5UrlBuilder
import unnamed.LanguageManager
import unnamed.ReportHistoryView
import org.greenrobot.eventbus.Subscribe

class FoodScaleDetailActivity : BaseActivityWithPresenter<FoodScaleDetailPresenter, ReportHistoryView>(), ReportHistoryView,
    BaseActivity.ActivityResultCallback {

    /**
     * This state is shared by every instance and outlives the activity; onBackPressed clears the
     * device and the connection flag, but isNeedConnect is not reset in this class.
     */
    companion object {
        var mCurrentDevice: Device? = null

        var mCurrentFoodDeviceIsConnect = false

        /**
         * When true, initView shows the device settings row and shows the unit switch for any
         * scale that is not an egg scale; when false, the settings row is hidden.
         */
        var isNeedConnect = true

    }

    var allNum = 0.0
    var countNum = 0
    var isLoadingMeasuring = false
    var mFoodDetailHistoryVo: FoodDetailHistoryVo? = null

    /**
     * Each view below is looked up once, on first read, so none may be read before the layout is
     * set; a missing id leaves it null, and the ?. calls on it then do nothing.
     */
    val mFoodScaleConnectStatusSTV: ShapeTextView? by lazy {
        findViewById(R.id.mFoodScaleConnectStatusSTV)
    }
    val mMeasuringAnimaIV: ImageView? by lazy { findViewById(R.id.mMeasuringAnimaIV) }
    val mFoodNameRV: RecyclerView? by lazy { findViewById(R.id.mFoodNameRV) }
    val mFoodScaleUnitRV: RecyclerView? by lazy { findViewById(R.id.mFoodScaleUnitRV) }
    val mFoodMeasureValueTV: TextView? by lazy { findViewById(R.id.mFoodMeasureValueTV) }
    val mReportFoodWeightTipsTV: TextView? by lazy { findViewById(R.id.mReportFoodWeightTipsTV) }
    val mToZeroSLL: ShapeLinearLayout? by lazy { findViewById(R.id.mToZeroSLL) }
    val mSwitchFoodScaleUnitSLL: ShapeLinearLayout? by lazy { findViewById(R.id.mSwitchFoodScaleUnitSLL) }
    val mLastReportTV: TextView? by lazy { findViewById(R.id.mLastReportTV) }
    val mCurrentKcalValueTV: TextView? by lazy { findViewById(R.id.mCurrentKcalValueTV) }
    val mDangQianSheRuTipsTV: TextView? by lazy { findViewById(R.id.mDangQianSheRuTipsTV) }
    val mTargetKcalValueTV: TextView? by lazy { findViewById(R.id.mTargetKcalValueTV) }
    val mTargetKcalTipsTV: TextView? by lazy { findViewById(R.id.mTargetKcalTipsTV) }
    val mAllReportSB: ShapeButton? by lazy { findViewById(R.id.mAllReportSB) }
    val mUnitStrTV: TextView? by lazy { findViewById(R.id.mUnitStrTV) }
    val mDeviceSettingLL: LinearLayout? by lazy { findViewById(R.id.mDeviceSettingLL) }
    val mMeasureWeightDataSB: SettingBar? by lazy { findViewById(R.id.mMeasureWeightDataSB) }
    val mReportFoodWeightSB: ShapeButton? by lazy { findViewById(R.id.mReportFoodWeightSB) }
    val mHasNewDataSpv: ShapeView? by lazy { findViewById(R.id.mHasNewDataSpv) }
    val mDevicePeripheralTypeTV: TextView? by lazy { findViewById(R.id.mDevicePeripheralTypeTV) }
    val mToZeroTV: TextView? by lazy { findViewById(R.id.mToZeroTV) }
    val mToUnitTV: TextView? by lazy { findViewById(R.id.mToUnitTV) }

    var mUnitText: String = "g"
    var mMeasureWeight: String = "--"
    /**
     * This is the unit sent to the scale when the unit switch is tapped, and it starts as PPUnitG.
     */
    var mUnitType: PPUnitType? = PPUnitType.PPUnitG


    /**
     * Returns a factory rather than a presenter, and the presenter is built with this activity
     * passed as its ReportHistoryView.
     */
    override fun getCreatePresenter(): () -> FoodScaleDetailPresenter {
        return { FoodScaleDetailPresenter(this) }
    }

    override fun getLayoutId(): Int = R.layout.activity_food_scale_details_layout

    override fun initData() {
        // Clearing the shared list first means onResume only reports weights added after this
        // clear.
        FoodScaleMeasureH5Activity.foodWeightListH5.clear()
        resumeConnection()
        presenter.loadFoodReportHistory()
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        // Registered here and unregistered in onDestroy; onEvent receives messages only while
        // registered.
        EventBus.getDefault().register(this)
        setTitle(LanguageManager.translate("SHI_WU_CHENG"))
        mToZeroTV?.text = LanguageManager.translate("GUI_LING")
        mToUnitTV?.text = LanguageManager.translate("DAN_WEI")
        mReportFoodWeightTipsTV?.text = LanguageManager.translate("JI_LU_ZHONG_LIANG")
        mReportFoodWeightSB?.text = LanguageManager.translate("JI_LU")
        mMeasureWeightDataSB?.setLeftText(LanguageManager.translate("CHENG_ZHONG_SHU_JU"))

        mLastReportTV?.text = LanguageManager.translate("ZUI_JIN_JI_LU")
        mDangQianSheRuTipsTV?.text = LanguageManager.translate("DANG_QIAN_SHE_RU")
        mTargetKcalTipsTV?.text = LanguageManager.translate("MU_BIAO_SHE_RU")
        mAllReportSB?.text = LanguageManager.translate("CHA_KAN_QUAN_BU")
        mFoodScaleConnectStatusSTV?.text = LanguageManager.translate("WEI_LIAN_JIE")

        // The peripheral type name is shown only when AppConfigCommon.isAutoBaseUrl is set.
        if (AppConfigCommon.isAutoBaseUrl) {
            mDeviceSettingLL?.visibility = View.VISIBLE
            mDevicePeripheralTypeTV?.visibility = View.VISIBLE
            mDevicePeripheralTypeTV?.text = DeviceKeyProvider.peripheralTypeOf(mCurrentDevice).name

        } else {
            mDevicePeripheralTypeTV?.visibility = View.GONE
            mDeviceSettingLL?.visibility = View.GONE
        }

        // This block runs second, so it decides the settings row: with isAutoBaseUrl true and
        // isNeedConnect false, the row ends up GONE.
        if (isNeedConnect) {
            mDeviceSettingLL?.visibility = View.VISIBLE
            // The egg scale offers no unit switch
            if (DeviceKeyProvider.peripheralTypeOf(mCurrentDevice).equals(PPScaleDefine.PPDevicePeripheralType.PeripheralEgg)) {
                mSwitchFoodScaleUnitSLL?.visibility = View.GONE
            } else {
                mSwitchFoodScaleUnitSLL?.visibility = View.VISIBLE
            }
        } else {
            mDeviceSettingLL?.visibility = View.GONE
        }

        setOnClickListener(mToZeroSLL, mSwitchFoodScaleUnitSLL, mReportFoodWeightSB, mMeasureWeightDataSB, mAllReportSB)

        // Replaces DeviceManager's system Bluetooth listener with one whose start and stop do
        // nothing.
        DeviceManager.systemBluetoothListener = BluetoothListener()

    }

    /**
     * Stops scanning and resets the device before leaving, and clears the shared device and
     * connection flag so the next opening starts with no device.
     */
    override fun onBackPressed() {
        DeviceManager.stopSearch()
        DeviceManager.resetDevice()
        mCurrentFoodDeviceIsConnect = false
        mCurrentDevice = null
        super.onBackPressed()
    }


    override fun onClick(view: View) {
        when (view) {
            mToZeroSLL -> {
                DeviceManager.refreshScale()
            }

            mSwitchFoodScaleUnitSLL -> {
                // No unit command is sent if mUnitType is null.
                mUnitType?.let {
                    DeviceManager.setScaleUnit(it)
                }
            }

            mReportFoodWeightSB -> {
                saveWeightRecord()
            }

            mMeasureWeightDataSB -> {
                FoodScaleMeasureH5Activity.start(this, H5UrlBuilder.buildFoodScaleMeasureUrl())
            }

            mAllReportSB -> {
                startActivity(HistoryFoodReportActivity::class.java)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }


    /**
     * When the activity is finishing or destroyed, this only marks the device as disconnected;
     * otherwise it calls resumeConnection again after the search stops.
     */
    fun onDisconnectToSearch() {
        DeviceManager.stopSearch()
        if (isDestroyed || isFinishing) {
            mCurrentFoodDeviceIsConnect = false
        } else {
            resumeConnection()
        }
    }

    /**
     * Runs on the main thread, so it may write views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CommonMessageEvent) {
        when (event.action) {
            "action_submit_food_success" -> {
                presenter?.loadFoodReportHistory()
            }

            "action_update_food_nutrition" -> {
                event.foodScaleDetailVo?.let { data ->
                    if (mFoodDetailHistoryVo != null && mFoodDetailHistoryVo?.yyyyMMddTime != null && mFoodDetailHistoryVo?.yyyyMMddTime == data.yyyyMMddTime) {
                        // A calorie of 0 shows as "--", while 350 shows as "350"; the recommended
                        // calorie follows the same rule.
                        mCurrentKcalValueTV?.text =
                            if (data.calorie == 0) "--" else data.calorie.toString()
                        mTargetKcalValueTV?.text =
                            if (data.recommendCalorie != 0) data.recommendCalorie.toString() else "--"
                    }
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onResume() {
        super.onResume()
        // The dot and right-hand text reflect the last entry in the list, e.g. measureWeight 120.0
        // with measureUnit "g" shows "120.0g"; an empty list hides the dot and blanks the text.
        if (FoodScaleMeasureH5Activity.foodWeightListH5.isNotEmpty()) {
            mHasNewDataSpv?.visibility = View.VISIBLE
            val data =
                FoodScaleMeasureH5Activity.foodWeightListH5.last() as SingleWeightData
            mMeasureWeightDataSB?.setRightText(data.measureWeight.toString() + data.measureUnit)
        } else {
            mHasNewDataSpv?.visibility = View.GONE
            mMeasureWeightDataSB?.setRightText("")
        }
    }

    override fun onRightClick(titleBar: TitleBar?) {
        // The device is handed to the settings screen through its static field, set before the
        // launch.
        DeviceSettingActivity.mDeviceInfo = mCurrentDevice
        startActivityForResult(DeviceSettingActivity::class.java, this)
    }

    @SuppressLint("SetTextI18n")
    override fun showFoodReportHistory(foodDetailHistoryVo: List<FoodDetailHistoryVo>?) {
        // Keeps the first entry so that later nutrition events can be matched against its day.
        mFoodDetailHistoryVo = foodDetailHistoryVo?.firstOrNull()
        if (mCurrentKcalValueTV != null) {
            // A null or empty list shows "--"; unlike onEvent, a calorie of 0 prints here as "0".
            mCurrentKcalValueTV?.text = foodDetailHistoryVo?.firstOrNull()?.calorie?.toString()
                ?: "--"
        }
        if (mTargetKcalValueTV != null) {
            mTargetKcalValueTV?.text =
                foodDetailHistoryVo?.firstOrNull()?.recommendCalorie?.toString() ?: "--"
        }
    }

    override fun onActivityResult(resultCode: Int, data: Intent?) {

    }


}
