/*
 * Runs a feedback form where the user picks a device, enters an email and a description, attaches
 * images and can attach an app log, then sends it all through the presenter. Picking images asks
 * for permission, then uploads the chosen images on the IO dispatcher. The presenter reports back
 * through the view callbacks, which update the image adapter and the dialogs. Submitting copies
 * the form fields and image URLs into the shared FeedbackInfoVo. When the log box is checked, the
 * first log file is uploaded first and submitFeedback runs from the log callback. A 60-second
 * countdown starts before each upload or submit; the callbacks cancel it, and if it runs out it
 * closes the dialogs itself.
 */
package com.dornenex.mine.ui.device

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.dornenex.layout.widget.shape.view.ShapeButton
import com.dornenex.layout.widget.shape.view.ShapeEditText
import com.dornenex.layout.widget.shape.view.ShapeTextView
import com.dornenex.layout.widget.view.SettingBar
import com.dornenex.mine.R
import com.dornenex.mine.adapter.FeedbackUploadImageAdapter
import com.dornenex.mine.adapter.FeedbackUploadImageItem
import com.dornenex.mine.adapter.ViewType
import com.dornenex.mine.ui.LogsListActivity
import com.dornenex.mvpbase.api.FeedbackInfoVo
import com.dornenex.mvpbase.basedialog.BaseDialog
import com.dornenex.mvpbase.basedialog.dialog.DeviceListMenuDialog
import com.dornenex.mvpbase.other.PermissionType
import com.dornenex.mvpbase.ui.AppActivity
import com.dornenex.mvpbase.ui.BaseActivityWithPresenter
import com.dornenex.mvpbase.ui.camer.ImageSelectActivity
import com.dornenex.xin.db.bean.Device
import java.io.File
import java.util.Collections
import unnamed.AppDispatchers
import unnamed.AppSettings
import unnamed.CountdownTimer
import unnamed.CoroutineLauncher
import unnamed.DeviceRepository
import unnamed.FeedbackPresenter
import unnamed.FeedbackView
import unnamed.HighlightTextHelper
import unnamed.LogFileRepository
import unnamed.NetworkChecker
import unnamed.ToastUtils
import unnamed.ValidationBuilder

/**
 * 用户反馈页面
 */
class FeedbackActivity : BaseActivityWithPresenter<FeedbackPresenter, FeedbackView>(), FeedbackView {

    // 当前选择的设备信息
    private var mCurrentDevice: Device? = null

    // Feedback 上传图片列表的适配器
    private var mFeedbackUploadImageAdapter: FeedbackUploadImageAdapter? = null

    // 设备选择的位置
    private var mPosition = 0

    private val TAG = "FeedbackActivity"

    // 提交反馈按钮
    private val mSubmitFeedbackShapeButton: ShapeButton? by lazy { findViewById<ShapeButton>(R.id.mSubmitFeedbackShapeButton) }

    // email地址提示内容
    private val mEmailTipsSTV: ShapeTextView? by lazy { findViewById<ShapeTextView>(R.id.mEmailTipsSTV) }

    // 设备名称标题
    private val mFeedbackDeviceNameTV: TextView? by lazy { findViewById<TextView>(R.id.mFeedbackDeviceNameTV) }

    // 邮箱地址标题
    private val mFeedbackEmailNameTV: TextView? by lazy { findViewById<TextView>(R.id.mFeedbackEmailNameTV) }

    // 请输入准确邮箱地址标题
    private val mEnterEmailEnterTipsTV: TextView? by lazy { findViewById<TextView>(R.id.mEnterEmailEnterTipsTV) }

    // 描述标题
    private val mFeedbackDescriptionNameTV: TextView? by lazy { findViewById<TextView>(R.id.mFeedbackDescriptionNameTV) }

    // 发送日志标题
    private val mSendFeedbackLogTV: TextView? by lazy { findViewById<TextView>(R.id.mSendFeedbackLogTV) }

    // 发送日志描述标题
    private val mSendFeedbackLogTipsTV: TextView? by lazy { findViewById<TextView>(R.id.mSendFeedbackLogTipsTV) }

    // 选择设备SettingBar
    private val mFeedbackSelectDeviceSettingBar: SettingBar? by lazy { findViewById<SettingBar>(R.id.mFeedbackSelectDeviceSettingBar) }

    // 上传图片的recycleView
    private val mUploadImageRV: RecyclerView? by lazy { findViewById<RecyclerView>(R.id.mUploadImageRV) }

    // 输入邮箱地址EditText
    private val mEnterEmailEditText: ShapeEditText? by lazy { findViewById<ShapeEditText>(R.id.mEnterEmailEditText) }

    // 描述问题内容EditText
    private val mEnterDescribeSET: ShapeEditText? by lazy { findViewById<ShapeEditText>(R.id.mEnterDescribeSET) }

    // 发送日志CheckBox
    private val mIsSendFeedbackLogCB: AppCompatCheckBox? by lazy { findViewById<AppCompatCheckBox>(R.id.mIsSendFeedbackLogCB) }

    // 提交反馈的数据
    private var mFeedbackInfoVo: FeedbackInfoVo = FeedbackInfoVo()

    /**
     * 根据选择的图片，进行图片的上传
     */
    private fun selectPic() {
        // 权限申请
        applyForPermission(
            PermissionType.SELECT_PIC,
            object : AppActivity.PermissionCallback {
                // Nothing happens unless all requested permissions were granted.
                override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                    if (all) {
                        // The limit passed is 3 minus the items with the IMAGE view type; other
                        // view types in imageItems are not counted. With two images attached, 1 is
                        // passed.
                        ImageSelectActivity.start(
                            this@FeedbackActivity,
                            3 - presenter.imageItems.filter { it.viewType == ViewType.IMAGE.ordinal }.size,
                            object : ImageSelectActivity.SelectionListener {
                                override fun onImagesSelected(data: List<String>) {
                                    data.apply {
                                        // An empty selection starts no upload and shows no dialog.
                                        if (size > 0) {
                                            if (NetworkChecker.isNetworkAvailable(this@FeedbackActivity)) {
                                                // 有网络，网络上传图片
                                                showDialog("")
                                                // The countdown closes the dialog after 60 seconds
                                                // if the presenter never calls back.
                                                countdownController.start()
                                                CoroutineLauncher.launch(lifecycleScope, AppDispatchers.io()) {
                                                    // This runs off the main thread, so the callbacks it
                                                    // triggers post their UI work.
                                                    presenter.uploadImages(data)
                                                }
                                            } else {
                                                // 无网络，提示
                                                ToastUtils.show(AppSettings.translate("WANG_LUO_YI_CHANG"))
                                            }
                                        }
                                    }
                                }
                            }
                        )
                    }
                }
            }
        )
    }

    /**
     * View callback that starts the permission and image-selection flow.
     */
    override fun addImage() {
        selectPic()
    }

    override fun feedbackEmailSuccess() {
        // The timer is cancelled first so its finish callback cannot hide dialogs after the
        // activity has finished.
        countdownController.cancel()
        AppSettings.apply {
            // Shows a two-line success message for 2000 ms, then the activity finishes.
            hideSynDialog("${translate("yafex_Submitted_successfully")}\n${translate("We_will_process_it_soon")}", 2000L)
        }
        ToastUtils.debug("上传成功")
        finish()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_feedback_layout
    }

    override fun initData() {
        setOnClickListener(
            mFeedbackSelectDeviceSettingBar,
            mSubmitFeedbackShapeButton,
        )
        // The adapter is given the presenter and is shown the presenter's imageItems list.
        mFeedbackUploadImageAdapter = FeedbackUploadImageAdapter(this, presenter)
        mUploadImageRV?.adapter = mFeedbackUploadImageAdapter
        // 加载设备信息
        presenter.loadDevices()
        mFeedbackUploadImageAdapter?.setData(presenter.imageItems)
    }

    override fun initView() {
        AppSettings.apply {
            setTitle(translate("yafex_Feedback"))
            // feedback_email
            val email = if (translate("feedback_email") == "feedback_email") {
                "support@mail.example"
            } else {
                translate("feedback_email")
            }
            // 设置高亮文本
            mEmailTipsSTV?.text =
                HighlightTextHelper.underlineSubstring(
                    translate("information_sent_to_our_mailbox") + email,
                    email
                )
            mSubmitFeedbackShapeButton?.text = translate("Submit_feedback")
            mFeedbackDeviceNameTV?.text = translate("SHE_BEI")
            mFeedbackEmailNameTV?.text = translate("YOU_XIANG")
            mEnterEmailEnterTipsTV?.text = translate("provide_accurate_contact_resolution")
            mFeedbackDescriptionNameTV?.text = translate("yafex_Description")
            mEnterDescribeSET?.hint = translate("Describe_your_problem")
            // The email input starts out holding the same address shown in the tip.
            mEnterEmailEditText?.setText(email)
            mSendFeedbackLogTV?.text = translate("Send_feedback_log")
            mSendFeedbackLogTipsTV?.text = translate("Log_used_to_locate_problem")

            mSubmitFeedbackShapeButton?.let {
                // Ties the submit button to both input fields through ValidationBuilder.
                ValidationBuilder.createBuilder(this@FeedbackActivity)
                    .addTextView(mEnterEmailEditText)
                    .addTextView(mEnterDescribeSET)
                    .withView(it)
                    .build()
            }
        }
    }

    override fun onClick(view: View) {
        // The clicked view is matched by identity against the lazily found views.
        when (view) {
            // 选择反馈设备按钮
            mFeedbackSelectDeviceSettingBar -> {
                showDeviceSelectDialog()
            }
            // 提交反馈按钮
            mSubmitFeedbackShapeButton -> {
                if (NetworkChecker.isNetworkAvailable(this)) {
                    // The timer is started before the dialog so a submit that never completes
                    // still closes the dialog.
                    countdownController.start()
                    showSynDialog(AppSettings.translate("yafex_Uploading"))
                    mFeedbackInfoVo.email = mEnterEmailEditText?.text.toString()
                    mFeedbackInfoVo.description = mEnterDescribeSET?.text.toString()
                    // Only items of the IMAGE view type add their imageUrl to the picture list.
                    mFeedbackInfoVo.pictureList.addAll(presenter.imageItems.filter { it.viewType == ViewType.IMAGE.ordinal }.map { it.imageUrl })
                    if (mIsSendFeedbackLogCB?.isChecked == true) {
                        CoroutineLauncher.launch(lifecycleScope, AppDispatchers.io()) {
                            // Reads the app log folder under filesDir. Only the first listed file
                            // is uploaded, and uploadLogSuccess then submits the feedback.
                            val logDir = File(filesDir, LogsListActivity.Companion.LogTypePath.AppLog.getPath())
                            val filterMap = LogFileRepository.listFiles(logDir)
                            // If the log folder has no files, nothing is uploaded and the
                            // feedback is submitted without a log on the main thread.
                            if (filterMap.isNotEmpty()) presenter.uploadLogFile(filterMap[0]) else post { presenter.submitFeedback(mFeedbackInfoVo) }
                        }
                    } else {
                        // Without a log, the feedback is submitted right away on the main thread.
                        presenter.submitFeedback(mFeedbackInfoVo)
                    }
                } else {
                    ToastUtils.show(AppSettings.translate("WANG_LUO_YI_CHANG"))
                }
            }
        }
    }

    /**
     * Runs for 60000 ms with 1000 ms ticks, which are ignored. When it finishes, it hides the
     * loading dialog and closes the sync dialog as an error after 100 ms.
     */
    val countdownController = CountdownTimer(60000L, 1000L, CountdownTickListener) {
        hideDialog()
        hideSynErrDialog("", 100L)
    }

    /**
     * The presenter is created with this activity as its view.
     */
    override fun getCreatePresenter(): () -> FeedbackPresenter = {
            FeedbackPresenter(this)
        }

    override fun getDevicesInfoSuccess(deviceList: List<Device?>?) {
        if (deviceList?.isNotEmpty() == true) {
            mFeedbackDeviceNameTV?.visibility = android.view.View.VISIBLE
            mFeedbackSelectDeviceSettingBar?.visibility = android.view.View.VISIBLE
            // Reverses the passed list in place, so the last device received becomes the default
            // choice. With A, B, C it picks C.
            Collections.reverse(deviceList)
            // The device's name is shown when it is non-empty; otherwise deviceName is shown.
            val deviceName = if (deviceList[0]?.name?.let { it.isNotEmpty() } == true) {
                deviceList[0]?.name
            } else {
                deviceList[0]?.deviceName
            }
            mCurrentDevice = deviceList[0]
            // The chosen device's MAC is written into the shared FeedbackInfoVo sent on submit.
            mFeedbackInfoVo.deviceMac = mCurrentDevice!!.deviceMac
            mFeedbackSelectDeviceSettingBar?.setRightText(deviceName)
        } else {
            // 不显示
            mFeedbackDeviceNameTV?.visibility = android.view.View.GONE
            // With a null or empty list, the device row is hidden and no deviceMac is set.
            mFeedbackSelectDeviceSettingBar?.visibility = android.view.View.GONE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops the finish callback from touching dialogs after the activity is
        // destroyed.
        countdownController.cancel()
    }

    /**
     * 弹出选择设备dialog
     */
    fun showDeviceSelectDialog() {
        // The dialog lists the devices from DeviceRepository, and nothing opens when that list is
        // null or empty.
        DeviceRepository.getInstance().devices?.let {
            if (it.size > 0) {
                DeviceListMenuDialog.DeviceListMenuBuilder(this).setTitle(
                    AppSettings.translate("selectDevice")
                ).setData(it)
                    .setSelectPosition(mPosition)
                    .setItemListener(object :
                        DeviceListMenuDialog.DeviceMenuListener<Device> {
                        override fun onItemSelected(
                            dialog: BaseDialog?,
                            position: Int,
                            data: Device
                        ) {
                            // The position is kept so the dialog reopens on the last choice.
                            mPosition = position
                            mCurrentDevice = data
                            mFeedbackSelectDeviceSettingBar?.setRightText(
                                if (data.name?.isNotEmpty() == true) {
                                    data.name
                                } else {
                                    data.deviceName
                                }
                            )
                            // The MAC in FeedbackInfoVo follows each new choice.
                            mFeedbackInfoVo.deviceMac = mCurrentDevice!!.deviceMac
                        }
                    }).show()
            }
        }
    }

    /**
     * Called once all images have uploaded; it stops the countdown and closes the loading dialog.
     */
    override fun uploadAllImageSuccess() {
        hideDialog()
        countdownController.cancel()
    }

    /**
     * On an image upload failure the countdown stops and the loading dialog closes.
     */
    override fun uploadImageFail() {
        countdownController.cancel()
        hideDialog()
    }

    override fun uploadImageSuccess(mUploadImageList: MutableList<FeedbackUploadImageItem>) {
        // Posted to the main thread because the upload runs on the IO dispatcher.
        post {
            // 关闭 dialog
            hideDialog()
            // 填充适配器数据
            mFeedbackUploadImageAdapter?.setData(mUploadImageList)
        }
    }

    /**
     * Posted to the main thread because the log upload runs on the IO dispatcher.
     */
    override fun uploadLogSuccess(success: Boolean, fileUrl: String) {
        post {
            if (success) {
                // The log URL is stored before submitting so it goes out with the feedback.
                mFeedbackInfoVo.logUrl = fileUrl
                presenter.submitFeedback(mFeedbackInfoVo)
            } else {
                // On failure the feedback is not submitted; the sync dialog closes as an error
                // after 200 ms and a toast appears.
                hideSynErrDialog("", 200L)
                ToastUtils.show(AppSettings.translate("RI_ZHI_SHANG_CHUAN_SHI_BAI"))
            }
        }
    }
}
