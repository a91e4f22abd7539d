/*
 * Shows a screen that lists log files, with a single button that clears them. It hands loading and
 * clearing to LogsListHelper, passing the activity itself. Status-layout calls go to
 * DeviceListView's default bodies. A companion value shared by every instance records whether
 * device or app logs are shown. loadAllDeleteLogsFiles gathers every plain file under a folder
 * into dateDeleteLogFiles.
 */
package com.dornenex.mine.ui

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dornenex.layout.widget.shape.view.ShapeButton
import com.dornenex.mine.R
import com.dornenex.mine.adapter.LogListDataAdapter
import com.dornenex.mvpbase.ui.AppActivity
import com.dornenex.mvpbase.widget.StatusLayout
import java.io.File
import unnamed.AppSettings
import unnamed.DeviceListView
import unnamed.LogsListHelper

class LogsListActivity : AppActivity(),DeviceListView {
    /**
     * Each view is looked up on first access, so it must not be read before the layout from
     * getLayoutId is set; it is null if that id is missing from the layout.
     */
    val mLogsListRV: RecyclerView? by lazy {
        findViewById<RecyclerView>(R.id.mLogsListRV)
    }
    private val mStatusLayout: StatusLayout? by lazy {
        findViewById<StatusLayout>(R.id.mStatusLayout)
    }

    private val mCleanAllLogsSB:ShapeButton? by lazy {
        // The view type here is inferred from the declared property type.
        findViewById(R.id.mCleanAllLogsSB)
    }
    private val mLogInfoTitleTV:TextView? by lazy {
        findViewById<TextView>(R.id.mLogInfoTitleTV)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_logs_list_manager_layout
    }

    override fun getStatusLayout(): StatusLayout? {
        return mStatusLayout
    }


    /**
     * 重写方法初始化数据
     */
    override fun initData() {
        // The activity passes itself to the helper, which then acts on this activity when loading.
        LogsListHelper.loadLogs(this)
    }

    override fun initView() {
        // Button and title texts are looked up by key through AppSettings.StringResources, not
        // from Android string resources.
        mCleanAllLogsSB?.text = AppSettings.StringResources.getString("YI_JIAN_QING_CHU")
        mLogInfoTitleTV?.text = AppSettings.StringResources.getString("RI_ZHI_XIN_XI")
        // Registering the button routes its taps to onClick below.
        setOnClickListener(mCleanAllLogsSB)
    }



    var logDirectory: File?=null
    /**
     * LinkedHashMap keeps keys in insertion order, so anything that walks it sees them in the
     * order they were added.
     */
    val fileMap: LinkedHashMap<String, ArrayList<File>> = LinkedHashMap()
    var logListDataAdapter: LogListDataAdapter? =null
    val dateDeleteLogFiles=ArrayList<File>()
    /**
     * activityType lives in the companion, so it is one value for the whole process, not per
     * screen. It starts as 1 (DeviceLogActivity) and keeps the last value passed to
     * setActivityType.
     */
    companion object{
        /**
         * 设备日志和APP日志
         */
        private  var activityType=ActivityType.DeviceLogActivity.getActivityType()
        public fun getActivityType2()=activityType
        public fun setActivityType(type:Int){
            activityType=type
        }
        enum class ActivityType(private val activityType:Int) {
            DeviceLogActivity(1),
            AppLogActivity(2);
            public fun getActivityType()=activityType;
        }

        // The paths start with a slash and name a log subfolder for each kind of log.
        public enum class LogTypePath(private val path:String){
            DeviceLog("/Log/DeviceLog"),
            AppLog("/Log/AppLog");
            public fun getPath()=path;
        }
    }
    /**
     * Recurses depth-first and adds only files, never folders. listFiles gives null when the path
     * is not a readable folder, and then nothing is added. Entries are appended to what the list
     * already holds. For example, a folder holding a.log and sub/b.log adds a.log and b.log.
     */
    fun loadAllDeleteLogsFiles(directory: File){
        val allChildFiles =directory.listFiles()
        if(null!=allChildFiles){
            for ( childFile in allChildFiles){
               if(childFile.isDirectory){
                   loadAllDeleteLogsFiles(childFile)
               }else{
                   dateDeleteLogFiles.add(childFile)
               }
            }
        }
    }
    override fun onClick(view: View) {
        // This is a reference comparison with the lazily found button, so only that exact view
        // triggers clearing.
        if(view==mCleanAllLogsSB){
            LogsListHelper.cleanAllLogs(this)
        }
    }


    /**
     * Every status method below hands on to DeviceListView's own default with its
     * arguments unchanged.
     */
    override fun showComplete() {
        // The super<DeviceListView> form picks the interface's body over any that AppActivity
        // might supply.
        super<DeviceListView>.showComplete()
    }

    override fun showDeviceEmptyListener(listener: StatusLayout.OnRetryListener?) {
        super<DeviceListView>.showDeviceEmptyListener(listener)
    }

    override fun showDeviceEmptyListener2(listener: StatusLayout.OnRetryListener?) {
        super<DeviceListView>.showDeviceEmptyListener2(listener)
    }

    override fun showEmpty() {
        super<DeviceListView>.showEmpty()
    }

    override fun showEmptyTwoTips(imageRes: Int, topTip: String?, bottomTip: String?) {
        super<DeviceListView>.showEmptyTwoTips(imageRes, topTip, bottomTip)
    }

    override fun showError(listener: StatusLayout.OnRetryListener?) {
        super<DeviceListView>.showError(listener)
    }

    override fun showLayout(drawable: Drawable?, text: String?, listener: StatusLayout.OnRetryListener?) {
        super<DeviceListView>.showLayout(drawable, text, listener)
    }

    override fun showLayout(
        drawable: Drawable?,
        text1: String?,
        text2: String,
        listener: StatusLayout.OnRetryListener?
    ) {
        super<DeviceListView>.showLayout(drawable, text1, text2, listener)
    }

    override fun showLayoutHasBackground(
        drawable: Drawable?,
        text: String?,
        bgColor: Int,
        listener: StatusLayout.OnRetryListener?
    ) {
        super<DeviceListView>.showLayoutHasBackground(drawable, text, bgColor, listener)
    }

    override fun showLayoutHasBackgroundStr(
        id: Int,
        text: String,
        bgColor: Int,
        listener: StatusLayout.OnRetryListener?
    ) {
        super<DeviceListView>.showLayoutHasBackgroundStr(id, text, bgColor, listener)
    }

    override fun showLayoutStr(id: Int, text: String, listener: StatusLayout.OnRetryListener?) {
        super<DeviceListView>.showLayoutStr(id, text, listener)
    }

    override fun showLayoutStr(
        id: Int,
        text1: String,
        text2: String,
        listener: StatusLayout.OnRetryListener?
    ) {
        super<DeviceListView>.showLayoutStr(id, text1, text2, listener)
    }

    override fun showLoading(rawId: Int) {
        super<DeviceListView>.showLoading(rawId)
    }
}
