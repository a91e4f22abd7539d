package unnamed

// True when android.os.Build can be loaded, i.e. the code runs on Android.
@JvmField
val hasAndroidBuild: Boolean = runCatching { Class.forName("android.os.Build") }.isSuccess

/**
 * Reads the value cached at load time, so the class lookup runs at most once.
 */
fun isAndroidBuildAvailable(): Boolean = hasAndroidBuild
