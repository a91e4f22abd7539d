/*
 * Binds a list of log entries to a RecyclerView-style adapter. Each entry is either a title row or
 * a file row, chosen by the item's own viewType. A file row picks its upload icon by whether the
 * file's name is among the names AppSettings has recorded. Tapping the icon uploads the file when
 * the network is available, through one of two uploader calls chosen by LogsListActivity's current
 * activity type. The listener hears onUploadStateChanged(false) before an upload and true when the
 * upload callback returns, and a long press hands it the file.
 */
package com.dornenex.mine.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.dornenex.mine.R
import com.dornenex.mine.model.LogListVo
import com.dornenex.mine.ui.LogsListActivity
import com.dornenex.mvpbase.adapter.AppAdapter
import unnamed.AppLogUploader
import unnamed.AppSettings
import unnamed.HighlightTextHelper
import unnamed.NetworkChecker
import unnamed.ToastUtils
import unnamed.UploadAppListener

class LogListDataAdapter @JvmOverloads constructor(context: Context): AppAdapter<LogListVo>(context) {


    /**
     * Item viewType must be 0 or 1, otherwise onCreateViewHolder throws.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position).viewType
    }

    /**
     * Every call on it is a safe call, so uploads still run with no listener set; nothing is
     * notified.
     */
    var mUploadAppListener:UploadAppListener? = null

    fun setUploadAppListener(listener: UploadAppListener){
        this.mUploadAppListener = listener
    }

    /**
     * 0 builds the title row and 1 the file row; any other value throws IllegalArgumentException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppViewHolder {
        return when(viewType){
            0-> TitleViewHolder()
            1-> ItemViewHolder()
            else -> throw IllegalArgumentException("写法有问题,请检查")
        }
    }

    inner class TitleViewHolder: AppAdapter<LogListVo>.AppViewHolder(R.layout.adapter_log_list_item_title_layout){
        /**
         * The lookup is lazy, so it runs once per holder on its first bind and is then reused
         * across recycling.
         */
        private val mFileTimeYYMMDD: AppCompatTextView? by lazy { findViewById(R.id.mFileTimeYYMMDD) }
        override fun onBindView(position: Int) {
            val item = getItem(position)
            mFileTimeYYMMDD?.text= item.fileTime.toString()
        }
    }

    inner class  ItemViewHolder : AppAdapter<LogListVo>.AppViewHolder(R.layout.adapter_logs_list_item_layout){
        private val mLogFileNameTV: TextView? by lazy { findViewById(R.id.mLogFileNameTV) }
        val mUploadLogIV: ImageView? by lazy { findViewById(R.id.mUploadLogIV) }

        @SuppressLint("SetTextI18n")
        override fun onBindView(position: Int) {
            val lefuFile = getItem(position)
            val file = lefuFile.file
            // A null file shows the literal text "null", because toString on a null String?
            // returns that.
            mLogFileNameTV?.text = file?.name.toString()
            val logUploadNames =  AppSettings.instance.logUploadNames
            // Successful uploads add the file name here, so a later bind of the same file picks
            // the same icon that the success callback sets.
            if (logUploadNames.contains(file?.name)){
                mUploadLogIV?.setImageResource(R.drawable.icon_upload_log)
            }else{
                mUploadLogIV?.setImageResource(R.drawable.icon_upload_log_success)
            }

            // The listener is reset on every bind, and the lambda captures this bind's item, so a
            // recycled holder uploads the file now shown.
            mUploadLogIV?.setOnClickListener {
                if(NetworkChecker.isNetworkAvailable(getContext())){
                    mUploadAppListener?.onUploadStateChanged(false)
                    // Every activity type except AppLogActivity takes the device-log path;
                    // AppLogActivity takes the app-log path below.
                    if(LogsListActivity.getActivityType2() != LogsListActivity.Companion.ActivityType.AppLogActivity.getActivityType()){
                        val startName = lefuFile.file!!.name
                        var endName = startName
                        // lastIndexOf keeps inner dots: "a.b.log" becomes "a.b_<millis>.txt",
                        // while a name with no dot is uploaded unchanged.
                        val index = startName.lastIndexOf(".")
                        if(index!=-1){
                            // Upload under a timestamped .txt name
                            endName = "${startName.substring(0,index)}_${System.currentTimeMillis()}.txt"
                        }
                        // Only the upload name changes; the content is read from the file's real
                        // absolute path. The tip text is not used.
                        AppLogUploader.instance.uploadDeviceLog(getContext(), fileName = endName, filePath = lefuFile.file!!.absolutePath){ isOk, tip->
                            if (isOk){
                                ToastUtils.show(AppSettings.instance.translate("CHENG_GONG"))
                                // The original file name is stored, not the renamed upload name,
                                // because the bind check compares against file names.
                                AppSettings.instance.addLogUploadName(lefuFile.file!!.name)
                                mUploadLogIV?.setImageResource(R.drawable.icon_upload_log)
                            }else{
                                ToastUtils.show(AppSettings.instance.translate("SHI_BAI"))
                            }
                            mUploadAppListener?.onUploadStateChanged(true)
                        }
                    }else{
                        val logName = lefuFile.file?.name
                        // Returning here leaves only the click lambda.
                        if (logName == null) return@setOnClickListener
                        val errorCode = HighlightTextHelper.instance.getLogType(logName)
                        // A null or empty type from getLogType means no upload is started.
                        if(!errorCode.isNullOrEmpty()){
                            AppLogUploader.instance.uploadAppLogFile(getContext(), fileName = logName, filePath = lefuFile.file!!.absolutePath, fileType = errorCode){isOk, tip->
                                if (isOk){
                                    ToastUtils.show(AppSettings.instance.translate("CHENG_GONG"))
                                    AppSettings.instance.addLogUploadName(lefuFile.file!!.name)
                                    mUploadLogIV?.setImageResource(R.drawable.icon_upload_log)
                                }else{
                                    ToastUtils.show(AppSettings.instance.translate("SHI_BAI"))
                                }
                                mUploadAppListener?.onUploadStateChanged(true)
                            }
                        }
                    }
                }else{
                    // With no network, the listener is not called and only a toast is shown.
                    ToastUtils.show(AppSettings.instance.translate("WANG_LUO_YI_CHANG"))
                }
            }


            // Returns true even when the file is null, so the long press is always consumed.
            itemView.setOnLongClickListener {
                if(lefuFile.file!=null)
                    mUploadAppListener?.onLongClickFile(lefuFile.file!!)
                return@setOnLongClickListener true
            }

        }
    }
}
