/*
 * Enables or disables one view from a set of watched TextViews. Each instance registers itself as
 * TextWatcher on every field and, after each text change, checks that no field is empty and that
 * the optional Validator accepts. Builder collects the fields, target view, validator and dim
 * flag; build then watches the fields, which runs an initial check, and registers an
 * ActivityCleaner. When the activity is destroyed, ActivityCleaner unwatches everything,
 * unregisters itself and drops its references.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView

class ValidationBuilder private constructor(
        val view: View,
        val dimWhenDisabled: Boolean
) : TextWatcher{
    /**
     * watchViews appends without checking for duplicates, while watch skips fields already
     * present.
     */
    private var views = mutableListOf<TextView>()
    var listener: Validator? = null

    fun watchViews(views: List<TextView>) {
        this.views.addAll(views)
        for (i in views) {
            i.addTextChangedListener(this)
        }
        updateEnabled()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int){}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int){}

    /**
     * Only this callback triggers a re-check; the other two TextWatcher methods do nothing.
     */
    override fun afterTextChanged(s: Editable?) {
        updateEnabled()
    }

    fun watch(vararg views: TextView) {
        for (i in views) {
            if (!this.views.contains(i)) {
                i.addTextChangedListener(this)
                this.views.add(i)
            }
        }
        updateEnabled()
    }

    // Enabled only when every watched field is non-empty and the validator (if any) accepts
    private fun updateEnabled() {
        for (i in views) {
            // Compares the raw string, so a field holding only spaces counts as filled.
            if ("" == i.text.toString()) {
                applyEnabled(false)
                return
            }
        }
        // Read into a local so the null check and the call use the same validator; the validator
        // receives this instance.
        val validator = listener
        if (validator == null) {
            applyEnabled(true)
        } else applyEnabled(validator.isValid(this))
    }

    /**
     * Does not re-check, so the view keeps whatever enabled state it last had.
     */
    fun unwatchAll() {
        for (i in views) {
            i.removeTextChangedListener(this)
        }
        views.clear()
    }

    fun unwatch(vararg views: TextView) {
        // With nothing watched, returns before removing listeners or re-checking.
        if (this.views.isEmpty()) return
        for (i in views) {
            i.removeTextChangedListener(this)
            this.views.remove(i)
        }
        updateEnabled()
    }

    private fun applyEnabled(enabled: Boolean) {
        // Alpha changes only on a real state change; e.g. a view that starts disabled with
        // dimWhenDisabled true keeps its own alpha until first enabled.
        if (enabled == view.isEnabled) return
        if (enabled) {
            view.isEnabled = true
            if (dimWhenDisabled) {
                view.alpha = 1f
            }
        } else {
            view.isEnabled = false
            if (dimWhenDisabled) {
                view.alpha = 0.5f
            }
        }
    }

    companion object{
        fun createBuilder(activity: Activity) = Builder(activity)
    }

    interface Validator{
        fun isValid(manager: ValidationBuilder?): Boolean
    }

    class Builder(val activity: Activity) {
        private val views = mutableListOf<TextView>()
        private var view: View? = null
        private var listener: Validator? = null
        private var alpha: Boolean = false

        fun withListener(listener: Validator?): Builder {
            this.listener = listener
            return this
        }

        fun addTextView(view: TextView?): Builder {
            if (view != null) views.add(view)
            return this
        }

        fun withView(view: View): Builder {
            this.view = view
            return this
        }

        fun withAlpha(alpha: Boolean): Builder {
            this.alpha = alpha
            return this
        }

        fun build(): ValidationBuilder {
            // withView must have been called; fields and validator are optional.
            view ?:throw IllegalArgumentException("are you ok?")
            val helper = ValidationBuilder(view!!, alpha)
            helper.listener = listener
            helper.watchViews(views)
            // Each build registers a separate ActivityCleaner for this activity.
            ActivityCleaner.register(activity, helper)
            return helper
        }
    }

    class ActivityCleaner private constructor(private var activity: Activity?, private var textHelper: ValidationBuilder?) : Application.ActivityLifecycleCallbacks {

        override fun onActivityDestroyed(activity: Activity) {
            // Application-level callbacks fire for every activity, so only the matching instance
            // triggers cleanup.
            if (this.activity !== activity) return
            textHelper?.unwatchAll()
            // Unregisters from the same target used in register: the activity on Q and above,
            // otherwise its Application.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                this.activity?.unregisterActivityLifecycleCallbacks(this)
            } else {
                this.activity?.application?.unregisterActivityLifecycleCallbacks(this)
            }
            // Clearing both references lets the activity and helper be collected.
            textHelper = null
            this.activity = null
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

        override fun onActivityStarted(activity: Activity) {}

        override fun onActivityResumed(activity: Activity) {}

        override fun onActivityPaused(activity: Activity) {}

        override fun onActivityStopped(activity: Activity) {}

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

        companion object{
            fun register(activity: Activity, helper: ValidationBuilder?) {
                val callbacks = ActivityCleaner(activity, helper)
                // Per-activity lifecycle callbacks need API 29 (Q); earlier versions register on
                // the Application.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    activity.registerActivityLifecycleCallbacks(callbacks)
                } else {
                    activity.application.registerActivityLifecycleCallbacks(callbacks)
                }
            }
        }
    }
}
