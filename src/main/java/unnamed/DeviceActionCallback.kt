package unnamed

import android.content.Context

/**
 * Outcomes of adding a device's shortcut to the home screen (DeviceImageHelper.downloadDeviceImage):
 * the pin request went out, the shortcut exists already, or the launcher refused for lack of
 * permission. The bind result screen and the settings screen know them under different names;
 * each default passes the event on to the other name.
 */
abstract class DeviceActionCallback {
    /**
     * The ActionExecutor is handed on as a ShortcutExecutor. Overriding an on… method stops the
     * event from reaching its other name, so a subclass should override only one name per event.
     */
    open fun onRequestPinShortcut(requestPinShortcut: Boolean, check: Int, executor: ActionExecutor) {
        createShortcut(requestPinShortcut, check, executor)
    }

    open fun createShortcut(requestPinShortcut: Boolean, check: Int, executor: ShortcutExecutor) {}

    open fun onUpdatePinShortcut(updatePinShortcut: Boolean) {
        shortcutExists(updatePinShortcut)
    }

    open fun shortcutExists(updatePinShortcut: Boolean) {}

    open fun onNoPermission(context: Context, check: Int, executor: ActionExecutor) {
        quickAccess(context, check, executor)
    }

    open fun quickAccess(context: Context, check: Int, executor: ShortcutExecutor) {}
}
