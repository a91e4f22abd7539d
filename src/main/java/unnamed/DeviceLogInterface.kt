package unnamed

/** Progress of a device log transfer and the upload's result. */
interface DeviceLogInterface {
    fun onStart() {}
    fun onProgress(progress: Int) {}
    fun onUploadResult(result: String?) {}
}
