package unnamed

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * The app's open activities, oldest first, kept from the activity lifecycle callbacks once [init]
 * has run; and the routes by which a screen is found from its class name.
 */
class ActivityStack private constructor() : Application.ActivityLifecycleCallbacks {

    /**
     * There is one instance per process. Until init runs, the list stays empty and getTopActivity
     * gives null.
     */
    companion object {
        private val instance = ActivityStack()

        @JvmStatic
        fun getInstance(): ActivityStack = instance
    }

    private val activities = ArrayList<Activity>()
    private val routes = HashMap<String, Class<*>>()

    fun init(application: Application) {
        application.registerActivityLifecycleCallbacks(this)
    }

    fun getTopActivity(): Activity? = activities.lastOrNull()

    /**
     * Matches the exact class only; subclasses are not finished.
     */
    fun finishActivity(clazz: Class<*>) {
        activities.filter { it.javaClass == clazz }.forEach { it.finish() }
    }

    fun finishActivity(activity: Activity?) {
        activity?.finish()
    }

    fun finishAllExcept(clazz: Class<out Activity>) {
        activities.filter { it.javaClass != clazz }.forEach { it.finish() }
    }

    fun finishAll() {
        // The loops run over copies (filter, toList), so removals in onActivityDestroyed cannot
        // disturb them.
        activities.toList().forEach { it.finish() }
    }

    /** The screen routed under the class name; a name without a route is loaded as a class, null if none. */
    fun getActivityClass(className: String): Class<*>? =
        routes[className] ?: try { Class.forName(className) } catch (e: ClassNotFoundException) { null }

    /** Routes the screen [from] to [to] from now on. */
    fun replace(from: Class<out Activity>, to: Class<out Activity>) {
        routes[from.name] = to
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Removing first keeps an activity from appearing twice, even if callbacks are registered
        // twice.
        activities.remove(activity)
        activities.add(activity)
    }

    override fun onActivityResumed(activity: Activity) {
        // The resumed one comes to the top.
        if (activities.remove(activity)) activities.add(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        activities.remove(activity)
    }

    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
