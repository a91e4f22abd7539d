package unnamed

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper

/**
 * A Handler for tasks of type [T]: on the main looper, or (isMainHandler false) on a looper of its
 * own, so that its tasks run off the main thread one after another.
 */
open class BaseHandler<T>(isMainHandler: Boolean) :
    Handler(if (isMainHandler) Looper.getMainLooper() else HandlerThread("BaseHandler").apply { start() }.looper)
