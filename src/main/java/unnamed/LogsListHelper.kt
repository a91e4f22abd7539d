/*
 * loadLogs rebuilds the screen's state on each call: it sets logDirectory, regroups fileMap, turns
 * the groups into header and file rows, and wires one adapter that it keeps on the activity.
 * Deleting one file or all of them reloads through it, so cleanAllLogs needs loadLogs to have run
 * first.
 */
package unnamed

import com.dornenex.mine.adapter.LogListDataAdapter
import com.dornenex.mine.model.LogListVo
import com.dornenex.mine.ui.LogsListActivity
import com.dornenex.mvpbase.basedialog.BaseDialog
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Fills the log list screen: the files of its log folder (device or app logs, as the screen's
 * type says) grouped under their day, newest first; and empties the folder.
 */
object LogsListHelper {

    fun loadLogs(activity: LogsListActivity) {
        val path = if (LogsListActivity.getActivityType2() == LogsListActivity.Companion.ActivityType.AppLogActivity.getActivityType()) {
            LogsListActivity.Companion.LogTypePath.AppLog.getPath()
        } else {
            LogsListActivity.Companion.LogTypePath.DeviceLog.getPath()
        }
        val directory = File(activity.filesDir, path)
        activity.logDirectory = directory
        // This is cleared first so that a reload after a delete does not list any file twice.
        activity.fileMap.clear()
        val day = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        // Files come newest first, so within each day the newest file is listed first; the day key
        // is the file's last-modified date.
        LogFileRepository.listFiles(directory).forEach { file ->
            activity.fileMap.getOrPut(day.format(Date(file.lastModified()))) { ArrayList() }.add(file)
        }
        val rows = ArrayList<LogListVo>()
        // Each day gives one type 0 row without a file, then one type 1 row per file: two files on
        // one day and one on another make five rows.
        activity.fileMap.forEach { (date, files) ->
            rows.add(LogListVo(0, null, date))
            files.forEach { rows.add(LogListVo(1, it, date)) }
        }
        // The adapter and its listener are made only on the first load and reused after that.
        val adapter = activity.logListDataAdapter ?: LogListDataAdapter(activity).also { created ->
            created.setUploadAppListener(object : UploadAppListener {
                override fun onUploadStateChanged(finished: Boolean) {
                    // The activity's loading dialog shows while an upload runs and goes away once
                    // it finishes.
                    if (finished) activity.hideDialog() else activity.showDialog("")
                }

                // A long press offers to delete that one file.
                override fun onLongClickFile(file: File) {
                    DialogBuilder.Builder(activity)
                        .setMessage(AppSettings.translate("QUE_DING_SHAN_CHU"))
                        .setListener(object : DialogBuilder.Listener {
                            override fun onConfirm(dialog: BaseDialog?) {
                                file.delete()
                                loadLogs(activity)
                            }
                        }).show()
                }
            })
            activity.logListDataAdapter = created
            activity.mLogsListRV?.adapter = created
        }
        adapter.setData(rows)
        if (rows.isEmpty()) activity.showEmpty() else activity.showComplete()
    }

    /** Deletes every file under the screen's log folder and shows the list again. */
    fun cleanAllLogs(activity: LogsListActivity) {
        val directory = activity.logDirectory ?: return
        // The list is handed with the folder to loadAllDeleteLogsFiles and then deleted item by
        // item; clearing it before and after leaves no file from an earlier clean.
        activity.dateDeleteLogFiles.clear()
        activity.loadAllDeleteLogsFiles(directory)
        activity.dateDeleteLogFiles.forEach { it.delete() }
        activity.dateDeleteLogFiles.clear()
        loadLogs(activity)
    }
}
