package unnamed

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import com.dornenex.mvpbase.ui.AppActivity

/**
 * Starts the app's screens from outside them.
 */
object ActivityBootstrap {

    /**
     * Opens the home screen after the splash. A shortcut launch hands its flag and device address
     * on, so that the home screen can start the measurement. Started by class name, as DeviceHelper
     * starts its screens, so that the splash need not be built with the home screen.
     */
    @JvmStatic
    fun launchMain(activity: Activity, isShortcut: Boolean, address: String?) {
        val intent = Intent()
        // A string name is not checked at build time, so renaming the home screen fails only when
        // this starts, with ActivityNotFoundException.
        intent.component = ComponentName(activity.packageName, "com.dornenex.main.ui.HomeActivity")
        intent.putExtra(AppActivity.Companion.ShortcutIntentKey.IsShortcut.key, isShortcut)
        // The address can be null when the launch is not from a shortcut.
        intent.putExtra(AppActivity.Companion.ShortcutIntentKey.Address.key, address)
        activity.startActivity(intent)
    }

    /**
     * Loads the current addresses of the privacy policy and the user terms for a screen that links
     * to them, so that its links open the documents the server names.
     */
    @JvmStatic
    fun setup(activity: Activity) {
        // AgreementObserver handles the result. Nothing here waits for it or keeps the
        // subscription.
        ApiProvider.getUserApi().getAgreementList().subscribe(PresenterBase.AgreementObserver())
    }

    /**
     * Opens the in-app browser on [url] under [title]. Started by class name, as the home screen
     * is, so that the account screens need not be built with the browser screen.
     */
    @JvmStatic
    fun openWebPage(context: Context, title: String, url: String) {
        // An empty URL opens nothing.
        if (url.isEmpty()) return
        val intent = Intent()
        intent.component = ComponentName(context.packageName, WEB_BROWSER)
        intent.putExtra("url", url)
        intent.putExtra("title", title)
        // A context that is not an activity needs a new task to start one.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    const val WEB_BROWSER = "com.dornenex.mvpbase.ui.WebBrowserActivity"
}
