package unnamed

import android.app.Activity
import android.content.ComponentName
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
        intent.component = ComponentName(activity.packageName, "com.dornenex.main.ui.HomeActivity")
        intent.putExtra(AppActivity.Companion.ShortcutIntentKey.IsShortcut.key, isShortcut)
        intent.putExtra(AppActivity.Companion.ShortcutIntentKey.Address.key, address)
        activity.startActivity(intent)
    }

    /**
     * Loads the current addresses of the privacy policy and the user terms for a screen that links
     * to them, so that its links open the documents the server names.
     */
    @JvmStatic
    fun setup(activity: Activity) {
        ApiProvider.getUserApi().getAgreementList().subscribe(PresenterBase.AgreementObserver())
    }
}
