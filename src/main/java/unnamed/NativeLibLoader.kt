package unnamed

import android.content.Context
import java.io.File

/**
 * Loads a native library for a library that hands its loading to the app (MMKV's LibLoader): first
 * through the system path, then from the app's own native library folder.
 */
object NativeLibLoader {

    @JvmStatic
    fun loadLibrary(context: Context, libName: String?) {
        // A null or empty name does nothing.
        if (libName.isNullOrEmpty()) return
        try {
            System.loadLibrary(libName)
        } catch (e: UnsatisfiedLinkError) {
            // When the fallback can't work, the original error is thrown.
            val dir = context.applicationInfo.nativeLibraryDir ?: throw e
            // Adds the platform's prefix and suffix: "mmkv" becomes "libmmkv.so".
            val file = File(dir, System.mapLibraryName(libName))
            if (!file.exists()) throw e
            // Loads by full path, outside the system search path.
            System.load(file.absolutePath)
        }
    }
}
