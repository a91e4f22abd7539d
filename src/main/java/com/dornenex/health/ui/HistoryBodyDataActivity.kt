/*
 * Shows the stored body-fat history for one scale address as a paged list, where records can be
 * opened, deleted one at a time by long press or several at once through selection, and exported
 * to an xlsx file that is then shared. initData puts the address into the static companion field
 * and has the presenter load page 1 on a background dispatcher. Load-more raises the page and
 * loads again. The presenter hands each page back through getHistoryMeasureDataListSuccess, which
 * replaces the adapter data for page 1 and appends it for later pages. Every delete path sets
 * isNeedUploadBodyData, which back navigation turns into the HOME_BODY_DATA_UPDATE result code
 * once.
 */
package com.dornenex.health.ui

import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.RawRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.hjq.bar.TitleBar
import com.dornenex.health.R
import com.dornenex.health.adapter.HistoryMeasureDataAdapter
import com.dornenex.mvpbase.adapter.BaseAdapter
import com.dornenex.mvpbase.basedialog.BaseDialog
import com.dornenex.mvpbase.ui.BaseActivity
import com.dornenex.mvpbase.ui.BaseActivity.Companion.ResultCode
import com.dornenex.mvpbase.ui.BaseActivityWithPresenter
import com.dornenex.mvpbase.widget.StatusLayout
import com.dornenex.network.utils.NetworkCommonUtils
import com.dornenex.toolsutils.log.LogUtils
import com.dornenex.xin.db.bean.HistoryBodyFatItemVo
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import unnamed.ActivityBootstrap
import unnamed.AppDispatchers
import unnamed.AppSettings
import unnamed.DateUtils
import unnamed.DeviceListView
import unnamed.DialogBuilder
import unnamed.ExcelExporter
import unnamed.MeasureDataPresenter
import unnamed.MeasureDataView
import unnamed.NetworkChecker
import unnamed.ToastUtils
import unnamed.UserInfoRepository
import unnamed.shareFile

class HistoryBodyDataActivity : BaseActivityWithPresenter<MeasureDataPresenter, MeasureDataView>(), MeasureDataView,
    BaseAdapter.OnItemClickListener,
    BaseAdapter.OnItemLongClickListener, DeviceListView {

    /**
     * Set by a confirmed long-press delete and by deleteBodyDataSuccess, and cleared again after
     * onLeftClick or onBackPressed has reported it through setResult.
     */
    private var isNeedUploadBodyData: Boolean = false

    /**
     * Views are looked up on first access, so they must not be read before the content view
     * exists; the nullable types let each use skip an id that is not in the layout.
     */
    private val mNoMoreDataACTV: AppCompatTextView? by lazy { findViewById<AppCompatTextView>(R.id.mNoMoreDataACTV) }
    private val mHistoryDataDeleteACTV: AppCompatTextView? by lazy { findViewById<AppCompatTextView>(R.id.mHistoryDataDeleteACTV) }
    private val mEmptyStatusLayout: StatusLayout? by lazy { findViewById<StatusLayout>(R.id.mEmptyStatusLayout) }

    private val mHealthHistoryMeasureDataRV: RecyclerView? by lazy { findViewById<RecyclerView>(R.id.mHealthHistoryMeasureDataRV) }
    private val mRefreshData: SmartRefreshLayout? by lazy { findViewById<SmartRefreshLayout>(R.id.mRefreshData) }
    /**
     * One adapter instance holds the displayed records, the delete selection and the page data, so
     * every list change goes through it.
     */
    private val mHistoryMeasureDataAdapter: HistoryMeasureDataAdapter by lazy {
        HistoryMeasureDataAdapter(getContext())
    }

    /**
     * Mirrors onBackPressed, so the title-bar back arrow reports pending deletions the same way
     * the system back key does.
     */
    override fun onLeftClick(titleBar: TitleBar?) {
        if (isNeedUploadBodyData) {
            setResult(ResultCode.HOME_BODY_DATA_UPDATE.code)
            isNeedUploadBodyData = false
        }
        this@HistoryBodyDataActivity.finish()
    }

    /**
     * Export is refused without a network because shareMeasureData downloads the file instead of
     * building it locally.
     */
    override fun onRightClick(titleBar: TitleBar?) {
        if (NetworkChecker.isNetworkAvailable(this@HistoryBodyDataActivity)) {
            shareMeasureData(address)
        } else {
            toast(AppSettings.getString("WANG_LUO_YI_CHANG"))
        }
    }

    /**
     * This override and the status overrides below each pick DeviceListView's implementation
     * explicitly with super<DeviceListView>, so the status views come from that interface's code
     * rather than from another supertype.
     */
    override fun showLayout(
        drawable: Drawable?,
        text: String?,
        subText: String,
        onStatusLayoutListener: StatusLayout.OnRetryListener?
    ) {
        super<DeviceListView>.showLayout(drawable, text, subText, onStatusLayoutListener)
    }

    override fun showLayoutStr(
        @DrawableRes imgId: Int,
        text: String,
        subText: String,
        onStatusLayoutListener: StatusLayout.OnRetryListener?
    ) {
        super<DeviceListView>.showLayoutStr(imgId, text, subText, onStatusLayoutListener)
    }

    override fun showEmptyTwoTips(
        @DrawableRes resId: Int,
        message: String?,
        address: String?
    ) {
        super<DeviceListView>.showEmptyTwoTips(resId, message, address)
    }

    override fun showDeviceEmptyListener(onStatusListener: StatusLayout.OnRetryListener?) {
        super<DeviceListView>.showDeviceEmptyListener(onStatusListener)
    }

    override fun showDeviceEmptyListener2(onStatusListener: StatusLayout.OnRetryListener?) {
        super<DeviceListView>.showDeviceEmptyListener2(onStatusListener)
    }

    override fun showLayout(
        drawable: Drawable?,
        text: String?,
        onStatusLayoutListener: StatusLayout.OnRetryListener?
    ) {
        super<DeviceListView>.showLayout(drawable, text, onStatusLayoutListener)
    }

    override fun showLayoutHasBackground(
        drawable: Drawable?,
        text: String?,
        @ColorRes backgroundColor: Int,
        onStatusLayoutListener: StatusLayout.OnRetryListener?
    ) {
        super<DeviceListView>.showLayoutHasBackground(
            drawable,
            text,
            backgroundColor,
            onStatusLayoutListener
        )
    }

    override fun showLayoutHasBackgroundStr(
        @DrawableRes imgId: Int,
        text: String,
        @ColorRes backgroundColor: Int,
        onStatusLayoutListener: StatusLayout.OnRetryListener?
    ) {
        super<DeviceListView>.showLayoutHasBackgroundStr(
            imgId,
            text,
            backgroundColor,
            onStatusLayoutListener
        )
    }

    override fun showLayoutStr(@DrawableRes imgId: Int, text: String, onStatusLayoutListener: StatusLayout.OnRetryListener?) {
        super<DeviceListView>.showLayoutStr(imgId, text, onStatusLayoutListener)
    }

    override fun showLoading(@RawRes imgId: Int) {
        super<DeviceListView>.showLoading(imgId)
    }

    override fun showEmpty() {
        super<DeviceListView>.showEmpty()
    }

    override fun showError(listener: StatusLayout.OnRetryListener?) {
        super<DeviceListView>.showError(listener)
    }

    override fun showComplete() {
        super<DeviceListView>.showComplete()
    }

    /**
     * Returns a factory rather than an instance, so the base class builds the presenter when it
     * calls it, with this activity as its view.
     */
    override fun getCreatePresenter(): () -> MeasureDataPresenter {
        return { MeasureDataPresenter(this@HistoryBodyDataActivity) }
    }

    /**
     * Gives the inherited status helpers the layout that shows loading, empty and error states.
     */
    override fun getStatusLayout(): StatusLayout? {
        return mEmptyStatusLayout
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_history_body_data_layout
    }

    override fun initView() {
        setBigTitle(AppSettings.getString("QUAN_BU_JI_LU"))
        setRightIcon(com.dornenex.mvpbase.R.drawable.icon_share_data)
        mNoMoreDataACTV?.text = AppSettings.getString("MEI_YOU_GENG_DUO")
        mHistoryDataDeleteACTV?.text = AppSettings.getString("SHAN_CHU")

        mHistoryMeasureDataAdapter.apply {
            setOnItemClickListener(this@HistoryBodyDataActivity)
            setOnItemLongClickListener(this@HistoryBodyDataActivity)
        }
        mHealthHistoryMeasureDataRV?.adapter = mHistoryMeasureDataAdapter
        // Registered after the adapter is attached; the adapter reports selection changes and
        // finished multi-deletes through this listener.
        mHistoryMeasureDataAdapter.setOnSelectDeleteListener(object :
            HistoryMeasureDataAdapter.OnSelectDeleteListener {
            override fun onDeleteButtonStateChanged(isDeleteCanClick: Boolean) {
                // The delete button is only clickable while the adapter reports a selection that
                // can be deleted.
                mHistoryDataDeleteACTV?.isEnabled = isDeleteCanClick

            }

            override fun onItemsDeleted() {
                // After a multi-delete the list is reloaded from the data source instead of
                // removing rows locally.
                presenter.loadHistoryData(address)
            }

        })

        // Pull-to-refresh is off and only load-more is on, so page 1 is loaded only by initData or
        // a reload.
        mRefreshData?.setEnableRefresh(false)
        mRefreshData?.setEnableLoadMore(true)
        mRefreshData?.setOnLoadMoreListener {
            // Example: with page 1 shown, pulling up sets page 2 and loads; the result reaches
            // getHistoryMeasureDataListSuccess with page 2 and is appended.
            presenter.setPage(presenter.getPage() + 1)
            presenter.loadData()
        }
        setOnClickListener(mHistoryDataDeleteACTV)
    }

    override fun initData() {
        val stringExtra = intent.getStringExtra("address")
        // Keep the previous address when the intent carries none
        if (!stringExtra.isNullOrEmpty()) {
            // An empty or missing extra leaves the static address as it is.
            address = stringExtra
        }
        // The loading dialog shown here is hidden when the first page arrives in
        // getHistoryMeasureDataListSuccess.
        showDialog("")
        lifecycleScope.launch(AppDispatchers.background()) {
            // Resetting to page 1 first makes the result replace the list instead of being
            // appended.
            presenter.setPage(1)
            presenter.loadHistoryData(address)
        }
    }

    override fun deleteBodyDataSuccess(position: Int) {
        // Both the result flag for the caller and the shared BaseActivity flag are set, so the
        // home data is refreshed even if this screen is left some other way.
        isNeedUploadBodyData = true
        BaseActivity.isNeedUpDateUserMeasureData = true
        // Removes only the row at the given position, without reloading the list.
        mHistoryMeasureDataAdapter.removeItem(position)
        ToastUtils.show(AppSettings.getString("CHENG_GONG"))
    }

    override fun getHistoryMeasureDataListSuccess(
        bodyFatList: List<HistoryBodyFatItemVo>?,
        page: Int
    ) {
        // Posted to the UI thread because the load runs on a background dispatcher.
        post {
            hideDialog()
            // The share icon is hidden while the presenter holds no records, so an empty history
            // cannot be exported.
            if (presenter.getDataList().isEmpty()) {
                titleBar?.rightView?.visibility = View.GONE
            } else {
                titleBar?.rightView?.visibility = View.VISIBLE
            }
            if (page == 1) {
                mHistoryMeasureDataAdapter.setData(bodyFatList)
            } else {
                // Only a non-null empty list ends paging; a null or non-empty later page finishes
                // the load and hides the footer, and is then appended as it is.
                if (bodyFatList != null && bodyFatList.isEmpty()) {
                    mRefreshData?.finishLoadMoreWithNoMoreData()
                    mNoMoreDataACTV?.visibility = View.VISIBLE
                } else {
                    mRefreshData?.finishLoadMore()
                    mNoMoreDataACTV?.visibility = View.GONE
                }
                mHistoryMeasureDataAdapter.addData(bodyFatList)
            }
        }
    }

    override fun onClick(view: View) {
        when (mHistoryDataDeleteACTV) {
            mHistoryDataDeleteACTV -> {
                DialogBuilder.Builder(this@HistoryBodyDataActivity).apply {
                    setMessage(AppSettings.getString("QUE_DING_SHAN_CHU_XUAN_ZHONG"))
                    setListener(object : DialogBuilder.OnDialogButtonListener {
                        override fun onConfirm(dialog: BaseDialog?) {
                            // A null selection sends no delete request. The selected list goes out
                            // with position 0, and the dialog is dismissed either way.
                            mHistoryMeasureDataAdapter.getSelectDeleteDataList()?.let {
                                presenter.deleteHistoryData(it, 0)
                            }
                            dialog?.dismiss()
                        }
                    })
                }.show()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The address is static, so it is cleared here; a later launch without an address extra
        // then starts from an empty address.
        address = ""
    }

    override fun onItemClick(recyclerView: RecyclerView?, itemView: View?, position: Int) {
        ToastUtils.debug("点击了第几${position} 个")
        // The record is looked up by adapter position at click time, and a null item opens
        // nothing.
        val bodyFat: HistoryBodyFatItemVo? = mHistoryMeasureDataAdapter.getItem(position)
        bodyFat?.let {
            MeasureBodyFatResultActivity.start(getContext(), it.bodyFat)
        }
    }

    override fun onItemLongClick(recyclerView: RecyclerView?, itemView: View?, position: Int): Boolean {
        DialogBuilder.Builder(this@HistoryBodyDataActivity).apply {
            setMessage(AppSettings.getString("QUE_DING_YAO_SHAN"))
            setListener(object : DialogBuilder.OnDialogButtonListener {
                override fun onConfirm(dialog: BaseDialog?) {
                    // The item is looked up again when the dialog is confirmed, using the position
                    // captured at the long press, and that same position goes to the presenter so
                    // deleteBodyDataSuccess can remove the row.
                    val bodyFat: HistoryBodyFatItemVo? = mHistoryMeasureDataAdapter.getItem(position)
                    bodyFat?.let {
                        presenter.deleteHistoryData(arrayListOf(it), position)
                        isNeedUploadBodyData = true
                    }
                    dialog?.dismiss()
                }
            })
        }.show()
        // Returning true consumes the long press, so no click follows it.
        return true
    }

    override fun onBackPressed() {
        // Reports pending deletions once through the result code, then clears the flag before
        // finishing.
        if (isNeedUploadBodyData) {
            setResult(ResultCode.HOME_BODY_DATA_UPDATE.code)
            isNeedUploadBodyData = false
        }
        finish()
    }

    /**
     * The address parameter shadows the companion field; onRightClick passes the companion value.
     * The file is written to filesDir/Excel/<user name>-<formatted timestamp>.xlsx, and the parent
     * folder is created first so the download has a place to write.
     */
    fun shareMeasureData(address: String?) {
        showDialog("")
        val timestamp = System.currentTimeMillis()
        val userRepository = UserInfoRepository.getInstance()
        // 构造文件的完整路径
        val filePath = "/Excel/${
            userRepository.getUserByUid(
                AppSettings.uid
            )?.userName
        }-${DateUtils.formatTimestamp(timestamp)}.xlsx"
        LogUtils.d("shareMeasureData fileName:$filePath")
        val fileName = File(getContext().filesDir, filePath)
        val file = fileName
        val directory = file.parentFile
        directory?.let { archiveDir ->
            if (!archiveDir.exists()) {
                archiveDir.mkdirs() // 创建子目录
            }
        }
        lifecycleScope.launch {
            withContext(AppDispatchers.background()) {
                // The export only starts once the token refresh reports success; otherwise only
                // the loading dialog is closed.
                NetworkCommonUtils.refreshToken {
                    if (it) {
                        val listener = object : ExcelExporter.ProgressListener {
                            override fun onProgress(progress: Int) {
                                LogUtils.d("下载进度${progress}")
                            }
                        }

                        // The static address picks the scale whose records are exported (empty:
                        // all), and null becomes an empty string. Both the success and failure results close the dialog, and
                        // only success opens the share sheet.
                        ExcelExporter.downloadFile(
                            address = address ?: "",
                            destFile = file,
                            listener = listener
                        ) { success ->
                            if (success) {
                                hideDialog()
                                ToastUtils.show(
                                    AppSettings.getString(
                                        "CHENG_GONG"
                                    )
                                )
                                // Shares the file that was just downloaded, so the share sheet
                                // only ever gets a completed file.
                                shareFile(file)
                            } else {
                                hideDialog()
                                ToastUtils.show(AppSettings.getString("SHI_BAI"))
                            }
                        }
                    } else {
                        // On the failure path the dialog is hidden on the main dispatcher, because
                        // this callback runs inside the background context.
                        launch {
                            withContext(AppDispatchers.main()) {
                                hideDialog()
                            }
                        }
                    }

                }
            }
        }
    }

    companion object {
        /**
         * Shared by every instance and read by loading, reloading after deletes and export;
         * initData sets it and onDestroy clears it.
         */
        var address: String = ""
    }

}
