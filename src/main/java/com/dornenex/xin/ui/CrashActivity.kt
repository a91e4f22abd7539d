/*
 * Shows an app crash on a screen of its own and lets the user share the trace or restart the app.
 * start packs the Throwable into an Intent as a Serializable extra and opens this activity in a
 * fresh task. onCreate unpacks it, renders the full stack trace into stackTrace and the views, and
 * onClick and onBackPressed act on that state. Restarting relaunches the launcher activity and
 * then kills the current process.
 */
package com.dornenex.xin.ui

import android.app.Application
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Process
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.drawerlayout.widget.DrawerLayout
import com.dornenex.xin.R
import java.io.PrintWriter
import java.io.StringWriter
import java.util.regex.Pattern

/**
 * The crash screen: shows the exception's message and stack trace, the device and app facts in
 * a side drawer, and lets the user share the trace or restart the app.
 */
class CrashActivity : AppCompatActivity(), View.OnClickListener {

    companion object {
        private const val INTENT_KEY_IN_THROWABLE = "throwable"

        /** A frame's source position, e.g. "(HomeActivity.kt:42)". */
        val CODE_REGEX: Pattern = Pattern.compile("\\(\\w+\\.\\w+:\\d+\\)")

        /** Frames of these packages are the system's or the libraries', not the app's own. */
        private val WHITE_APIS = listOf(
            "android.", "androidx.", "com.android.", "com.google.", "dalvik.", "java.", "javax.",
            "kotlin.", "kotlinx.", "libcore.", "okhttp3.", "okio.", "retrofit2.", "sun."
        )

        fun getWhiteApis(): List<String> = WHITE_APIS

        /**
         * FLAG_ACTIVITY_NEW_TASK is required because an Application context has no task of its
         * own. CLEAR_TASK removes the activities left from before the crash, so this screen is the
         * only one in the task.
         */
        fun start(application: Application, throwable: Throwable) {
            val intent = Intent(application, CrashActivity::class.java)
            intent.putExtra(INTENT_KEY_IN_THROWABLE, throwable)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            application.startActivity(intent)
        }
    }

    /**
     * Holds the rendered trace that the share button sends; it stays empty if the intent carried
     * no throwable.
     */
    private var stackTrace: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.crash_activity)
        // A missing extra gives null, which leaves the title and trace empty rather than failing.
        val throwable = intent.getSerializableExtra(INTENT_KEY_IN_THROWABLE) as Throwable?
        val writer = StringWriter()
        // printStackTrace writes the exception line, every frame and the cause chain, and that
        // text is both shown and shared.
        throwable?.printStackTrace(PrintWriter(writer))
        stackTrace = writer.toString()
        findViewById<TextView>(R.id.tv_crash_title).text = throwable?.javaClass?.simpleName ?: ""
        findViewById<TextView>(R.id.tv_crash_message).text = stackTrace
        findViewById<TextView>(R.id.tv_crash_info).text =
            "Device: ${Build.MANUFACTURER} ${Build.MODEL}\nAndroid: ${Build.VERSION.RELEASE} (API ${Build.VERSION.SDK_INT})\n" +
                "App: ${packageName}"
        findViewById<View>(R.id.iv_crash_info).setOnClickListener(this)
        findViewById<View>(R.id.iv_crash_share).setOnClickListener(this)
        findViewById<View>(R.id.iv_crash_restart).setOnClickListener(this)
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.iv_crash_info -> findViewById<DrawerLayout>(R.id.dl_crash_drawer).openDrawer(Gravity.START)
            // Sends the trace as plain text through the system chooser, so the user picks the
            // receiving app.
            R.id.iv_crash_share -> {
                val intent = Intent(Intent.ACTION_SEND)
                intent.type = "text/plain"
                intent.putExtra(Intent.EXTRA_TEXT, stackTrace)
                startActivity(Intent.createChooser(intent, ""))
            }
            R.id.iv_crash_restart -> restart()
        }
    }

    /** Starts the app from its launcher activity in a new task and ends this process. */
    private fun restart() {
        // Null when the package has no launcher activity; in that case the process is still
        // finished and killed.
        val intent = packageManager.getLaunchIntentForPackage(packageName)
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
        }
        finish()
        // Killing the process after finish means the relaunched activity starts in a new process
        // instead of running on the state left by the crash.
        Process.killProcess(Process.myPid())
    }

    /**
     * Back restarts the app instead of returning to the crashed screens, which CLEAR_TASK has
     * already removed.
     */
    override fun onBackPressed() {
        restart()
    }
}
