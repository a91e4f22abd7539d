package unnamed

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast

/**
 * App-wide toasts: [show] always, [debug] only in debug mode. Shown on the main thread from any
 * thread; a new toast replaces the one on screen.
 */
object ToastUtils {
    /**
     * Set by init. Until then show falls back to AppContextHolder's context, and shows nothing
     * when both are null.
     */
    private var context: Context? = null
    private var style = AppToastStyle()
    private var interceptor: AppToastInterceptor? = null
    private var debugMode = false
    /**
     * Only the main-thread action reads or writes current, so the next toast can cancel the one on
     * screen.
     */
    @SuppressLint("StaticFieldLeak")
    private var current: Toast? = null
    private val handler by lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic
    fun init(application: Application, style: AppToastStyle = AppToastStyle()) {
        context = application
        this.style = style
    }

    @JvmStatic
    fun setDebugMode(debug: Boolean) {
        debugMode = debug
    }

    @JvmStatic
    fun setInterceptor(interceptor: AppToastInterceptor?) {
        this.interceptor = interceptor
    }

    /** Shows the text, a string resource id or any other value as its string. */
    @JvmStatic
    fun show(value: Any?) {
        val ctx = context ?: AppContextHolder.getAppContext() ?: return
        // An Int is first looked up as a string resource; if the lookup throws, its digits are
        // shown instead.
        val text: CharSequence? = when (value) {
            null -> null
            is CharSequence -> value
            is Int -> try { ctx.getText(value) } catch (e: Exception) { value.toString() }
            else -> value.toString()
        }
        // An interceptor alone decides, blank text included, and true drops the toast. Without
        // one, null or blank text is dropped.
        if (interceptor?.intercept(text) ?: text.isNullOrBlank()) {
            return
        }
        val action = Runnable {
            current?.cancel()
            current = Toast.makeText(ctx, text, Toast.LENGTH_SHORT).apply {
                setGravity(style.gravity, style.xOffset, DensityUtils.dp2px(ctx, style.yOffsetDp))
                show()
            }
        }
        // The toast is made and shown on the main thread: at once when already there, otherwise
        // posted to it.
        if (Looper.myLooper() == Looper.getMainLooper()) action.run() else handler.post(action)
    }

    /** Shows the value only in debug mode; it is logged either way. */
    @JvmStatic
    fun debug(value: Any?) {
        AppLogger.debug(value)
        if (debugMode) {
            show(value)
        }
    }
}
