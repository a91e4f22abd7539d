package unnamed

import android.content.Intent

/** Reads the answer of a health-permission request that a screen started for a result. */
class FitResultParser private constructor() {

    /** The request's outcome: successful when any permission was granted. */
    class FitResult(val grantedPermissions: List<String>) {
        val isSuccess: Boolean get() = grantedPermissions.isNotEmpty()
    }

    /**
     * A result intent without the extra gives an empty list, which isSuccess reports as a failure.
     */
    fun parseResult(data: Intent): FitResult =
        FitResult(data.getStringArrayListExtra(EXTRA_GRANTED_PERMISSIONS) ?: emptyList())

    companion object {
        /** The result intent's list of granted permission names. */
        const val EXTRA_GRANTED_PERMISSIONS = "granted_permissions"

        // Built on first use.
        val instance: FitResultParser by lazy { FitResultParser() }
    }
}
