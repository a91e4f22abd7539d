package unnamed

import com.hjq.permissions.OnPermissionCallback

/**
 * Permission result whose refusals are logged; a screen handles what was granted in onGranted.
 */
abstract class PermissionResultCallback : OnPermissionCallback {
    /**
     * Only logs; a screen that must react to refusal overrides this too. never is true when the
     * user refused for good.
     */
    override fun onDenied(permissions: List<String>, never: Boolean) {
        AppLogger.info("permissions denied: $permissions never=$never")
    }
}
