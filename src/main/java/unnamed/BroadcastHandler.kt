package unnamed

import android.content.Context
import android.content.Intent

/** Handles some Bluetooth broadcast actions and hands them to the listeners of its kind. */
abstract class BroadcastHandler(protected val lookup: ListenerProvider) {
    abstract fun getActions(): List<String>

    /**
     * The action must match exactly, and getActions() is called afresh on each check.
     */
    fun containsAction(action: String): Boolean = action in getActions()

    /** True when the intent was handled. */
    abstract fun handleIntent(context: Context, intent: Intent): Boolean

    /**
     * A null lookup result gives an empty list. Registered objects that are not a T are dropped.
     */
    protected inline fun <reified T> listeners(): List<T> =
        lookup.getListeners(T::class.java).orEmpty().filterIsInstance<T>()
}
