/*
 * Installs a process-wide handler for uncaught exceptions. It records the crash time, builds a
 * stack trace with highlighted source references, logs it and starts a log upload, and in debug
 * builds it opens a crash screen. install creates the handler, which remembers the previous
 * default handler so it can pass the crash on before the process is killed. Installing twice
 * throws, because the second instance would see the first as its predecessor.
 */
package unnamed

import android.app.Application
import android.content.Context
import android.graphics.Color
import android.os.Process
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import com.dornenex.toolsutils.log.LogUtils
import com.dornenex.xin.ui.CrashActivity
import java.io.PrintWriter
import java.io.StringWriter

class CrashHandler(val application: Application) :
    Thread.UncaughtExceptionHandler {

    /**
     * This is read at construction, before install replaces the default, so it holds the handler
     * that was active before.
     */
    private val nextHandler = Thread.getDefaultUncaughtExceptionHandler()
    private var stackTrace: String? = null

    init {
        // 防止重复安装同一个处理器
        if (CrashHandler::class.java.name == nextHandler?.javaClass?.name) {
            throw IllegalStateException("are you ok?")
        }
    }

    companion object {
        const val PREFS_NAME = "crash_file"
        const val KEY_CRASH_TIME = "key_crash_time"
        fun install(application: Application) {
            Thread.setDefaultUncaughtExceptionHandler(CrashHandler(application))
        }
    }

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        //拿到应用的数据
        val preferences = application.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        val currentTime = System.currentTimeMillis()
        // 获取前一次异常时间点
        val lastExceptionTime = preferences.getLong(KEY_CRASH_TIME, 0)
        // 记录本次异常时间,使用同步
        preferences.edit().putLong(KEY_CRASH_TIME, currentTime).commit()
        LogUtils.w(throwable.javaClass.simpleName)
        val stringWriter = StringWriter()
        val printWriter = PrintWriter(stringWriter)
        throwable.printStackTrace(printWriter)
        val cause: Throwable? = throwable.cause //获取异常
        // 把直接原因的异常信息也写入writer中
        if (cause != null) {
            cause.printStackTrace(printWriter)
        }
        // 记录日志
        stackTrace = stringWriter.toString()
        // Each regex match is highlighted without its first and last character, so a match
        // spanning indices 10 to 20 is coloured from 11 to 19.
        val matcher = CrashActivity.CODE_REGEX.matcher(stackTrace!!)
        val builder = SpannableStringBuilder(stackTrace)
        val builderLength = builder.length
        if (builderLength > 0) {
            while (matcher.find()) {
                val start = matcher.start() + 1
                val end = matcher.end() - 1
                var colorId = Color.parseColor("#999999")
                // Searches backwards from the match for the nearest "at ", so the frame text can
                // be checked against the whitelisted API prefixes. Frames outside the whitelist
                // turn blue and the others stay grey.
                val at = stackTrace!!.lastIndexOf("at ", start)
                if (at != -1) {
                    val subSequence = builder.subSequence(at, start).toString()
                    if (TextUtils.isEmpty(subSequence)) {
                        continue
                    }
                    if (CrashActivity.getWhiteApis()
                            .none { subSequence.startsWith("at $it") }
                    ) {
                        colorId = Color.parseColor("#287BDE")
                    }
                }
                builder.setSpan(ForegroundColorSpan(colorId), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                builder.setSpan(UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            // 报错日志
            LogUtils.w(builder)
            AppLogUploader.uploadAppLog(application, callback = CrashTipReporter)
        }
        if (AppBuildConfig.isDebugBuild) {
            CrashActivity.start(application, throwable)
        }
        if (nextHandler != null) {
            val name = nextHandler.javaClass.name
            // Handlers whose class is in com.android.internal.os are not called; every other
            // previous handler gets the crash before the process ends.
            if (!name.startsWith("com.android.internal.os")) {
                nextHandler.uncaughtException(thread, throwable)
            }
        }
        // The process is ended here in every case, and System.exit(10) runs if killProcess has not
        // already stopped this thread.
        Process.killProcess(Process.myPid())
        System.exit(10)
    }


}
