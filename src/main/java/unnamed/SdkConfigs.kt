package unnamed

import android.content.Context

/**
 * Device config lists in the SDK's encrypted ".config" form. This build ships its list as plain
 * JSON (Device.json) and holds no key for the encrypted form, so these fail instead of decoding.
 */
class SdkConfigs {
    /**
     * Both methods always throw IllegalStateException, whatever the arguments, so a caller has to
     * load a .json list instead.
     */
    fun loadDefault(context: Context, appKey: String, appSecret: String, configPath: String): String =
        throw IllegalStateException("encrypted device config $configPath is not supported; use a .json config")

    fun build(appKey: String, appSecret: String, encryptConfig: String): String =
        throw IllegalStateException("encrypted device configs are not supported; use a .json config")

    companion object {
        val instance = SdkConfigs()
    }
}
