package unnamed

import android.content.Context
import android.content.SharedPreferences

/**
 * Keeps, for each scale (by MAC), the MD5 of the user list last synced to it, so that a sync is
 * only sent again when the users have changed; an empty value forgets it (an unbound scale).
 */
class SpMd5Encoder private constructor() {
    private var prefs: SharedPreferences? = null

    /**
     * Must run before save or getUserMd5; until then saves are dropped and reads give "". Only the
     * application context is kept.
     */
    fun init(context: Context) {
        prefs = context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    fun save(md5: String, mac: String?) {
        mac ?: return
        prefs?.edit()?.putString(mac, md5)?.apply()
    }

    /**
     * A null MAC, a MAC never saved, or a store not yet initialized all give "".
     */
    fun getUserMd5(mac: String?): String {
        mac ?: return ""
        return prefs?.getString(mac, "") ?: ""
    }

    companion object {
        private const val PREFS_NAME = "scale_user_md5"
        private val instance = SpMd5Encoder()

        @JvmStatic
        fun getInstance(): SpMd5Encoder = instance
    }
}
