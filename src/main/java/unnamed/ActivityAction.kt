package unnamed

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent

/**
 * Starting screens from anything that holds a context.
 */
interface ActivityAction {
    fun getContext(): Context

    /** The activity behind the context, or null when there is none. */
    fun getActivity(): Activity? {
        var context: Context? = getContext()
        while (context != null) {
            if (context is Activity) return context
            context = (context as? ContextWrapper)?.baseContext
        }
        return null
    }

    fun startActivity(clazz: Class<out Activity>) {
        startActivity(Intent(getContext(), clazz))
    }

    fun startActivity(intent: Intent) {
        // Outside an activity a new task is needed to start one.
        if (getContext() !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        getContext().startActivity(intent)
    }
}
