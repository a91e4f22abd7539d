/*
 * Receives incoming text or bytes, and both callbacks do nothing by default.
 */
package unnamed

interface DataReceiver {
    fun onReceiveText(reciveData: String) {}

    fun onReceiveBytes(byteArray: ByteArray) {}
}
