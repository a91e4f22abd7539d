/*
 * Reads and writes key-value settings in MMKV's default instance through extension functions on
 * AppSettings. PrefsStore exposes a subset as plain functions that take the settings object first.
 * Every getter decodes straight from storage, and the OrDefault forms check containsKey first so
 * that a missing key gives the caller's default rather than the decoder's own fallback. putValue
 * chooses the encoder by the runtime type of the value and reports through its Boolean whether a
 * write was made.
 */
package unnamed

import android.os.Parcelable
import android.text.TextUtils
import com.tencent.mmkv.MMKV
// AppSettings' own getString(key) translates; the stored value is read through this name.
import unnamed.getString as getStoredString

/**
 * Erases every key in the default instance, including keys this file never wrote.
 */
fun AppSettings.clearAll2() {
    MMKV.defaultMMKV().clearAll()
}
fun AppSettings.getBoolean(key: String): Boolean { return  MMKV.defaultMMKV().decodeBool(key) }
fun AppSettings.getBooleanOrDefault(key: String, defult: Boolean): Boolean {
    val kv = MMKV.defaultMMKV()
    return if (!kv.containsKey(key)) defult else kv.decodeBool(key)
}
fun AppSettings.getBytes(key: String): ByteArray? { return  MMKV.defaultMMKV().decodeBytes(key) }
fun AppSettings.getBytesOrDefault(key: String, defult: Int): ByteArray? { return  MMKV.defaultMMKV().decodeBytes(key) }
fun AppSettings.getDouble(key: String): Double { return  MMKV.defaultMMKV().decodeDouble(key) }
fun AppSettings.getDoubleOrDefault(key: String, defult: Double): Double {
    val kv = MMKV.defaultMMKV()
    return if (!kv.containsKey(key)) defult else kv.decodeDouble(key)
}

fun AppSettings.getFloat(key: String): Float { return  MMKV.defaultMMKV().decodeFloat(key) }
fun AppSettings.getFloatOrDefault(key: String, defult: Float): Float {
    val kv = MMKV.defaultMMKV()
    return if (!kv.containsKey(key)) defult else kv.decodeFloat(key)
}
fun AppSettings.getInt(key: String): Int { return  MMKV.defaultMMKV().decodeInt(key) }
fun AppSettings.getIntOrDefault(key: String, defult: Int): Int {
    val kv = MMKV.defaultMMKV()
    return if (!kv.containsKey(key)) defult else kv.decodeInt(key)
}
fun AppSettings.getLong(key: String): Long { return  MMKV.defaultMMKV().decodeLong(key) }
fun AppSettings.getParcelable(key: String, clazz: Class<Parcelable>): Parcelable? { return  MMKV.defaultMMKV().decodeParcelable(key, clazz) }
fun AppSettings.getStringSet(key: String): MutableSet<String>? { return  MMKV.defaultMMKV().decodeStringSet(key) }
/**
 * A missing key and a stored null both read as an empty string.
 */
fun AppSettings.getString(key: String): String {  return MMKV.defaultMMKV().decodeString(key) ?: "" }
fun AppSettings.getStringOrDefault(key: String, defult: String): String {
    val kv = MMKV.defaultMMKV()
    // A present key whose string decodes to null gives an empty string, not the default.
    return if (!kv.containsKey(key)) defult else kv.decodeString(key) ?: ""
}
/**
 * Returns false for an empty key, null content, a type not in the list, or an exception from
 * encode; the else branch returns false from putValue itself. True means only that encode returned
 * without throwing, because encode's own result is not checked.
 */
fun AppSettings.putValue(key: String, content: Any?): Boolean {
    return if (!TextUtils.isEmpty(key) && content != null) {
        val kv = MMKV.defaultMMKV()
        try {
            when (content) {
                is String ->   kv.encode(key, content as String?)
                is Double ->   kv.encode(key, content as Double)
                is Float  ->   kv.encode(key, content as Float)
                is Int    ->   kv.encode(key, content as Int)
                is Parcelable -> kv.encode(key, content as Parcelable)
                is ByteArray ->  kv.encode(key, content)
                is Long  ->   kv.encode(key, content as Long)
                is Boolean -> kv.encode(key, content as Boolean)
                else ->  return false
            }
            true
        } catch (ignored: Exception) {
            false
        }
    } else {
        false
    }
}
/**
 * Unlike putValue, this has no catch, and it returns true for any nonempty key without looking at
 * encode's result.
 */
fun AppSettings.putStringSet(key: String, content: Set<String>): Boolean {
    return if (!TextUtils.isEmpty(key)) {
        MMKV.defaultMMKV().encode(key, content)
        true
    } else {
        false
    }
}
fun AppSettings.removeKey(key: String) { MMKV.defaultMMKV().removeValueForKey(key) }
/**
 * The vararg arrives as an Array<String> and is passed on as one array.
 */
fun AppSettings.removeKeys(vararg key: String) { MMKV.defaultMMKV().removeValuesForKeys(key) }

/**
 * AppSettings calls the functions of this file in the form PrefsStore.name(settings, key, ...); these
 * hand each call on to the function above that does it.
 */
object PrefsStore {
    fun getBoolean(settings: AppSettings, key: String): Boolean = settings.getBoolean(key)
    fun getBooleanWithDefault(settings: AppSettings, key: String, default: Boolean): Boolean =
        settings.getBooleanOrDefault(key, default)
    fun getInt(settings: AppSettings, key: String): Int = settings.getInt(key)
    fun getIntWithDefault(settings: AppSettings, key: String, default: Int): Int = settings.getIntOrDefault(key, default)
    /**
     * Written as settings.getString(key), this call would reach the AppSettings member, because
     * Kotlin prefers a member over an extension with the same signature; the alias reaches this
     * file's stored-value reader instead.
     */
    fun getString(settings: AppSettings, key: String): String = settings.getStoredString(key)
    fun getStringWithDefault(settings: AppSettings, key: String, default: String): String =
        settings.getStringOrDefault(key, default)
    fun getSet(settings: AppSettings, key: String): Set<String>? = settings.getStringSet(key)
    fun putSet(settings: AppSettings, key: String, content: Set<String>) { settings.putStringSet(key, content) }
    fun put(settings: AppSettings, key: String, content: Any?) { settings.putValue(key, content) }
}
