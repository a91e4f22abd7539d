/*
 * Callback that gets files through onFile and a completion flag through onFinish.
 */
package unnamed

import java.io.File

interface FileListener {
    fun onFile(file: File)
    fun onFinish(isFinish: Boolean)
}
