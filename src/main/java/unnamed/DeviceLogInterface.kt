package unnamed

/** Progress of a device log transfer and the upload's result. */
interface DeviceLogInterface {
    /**
     * Each on… event goes on to its onSync… name unless overridden. A null upload result arrives
     * as a null path.
     */
    fun onStart() { onSyncStart() }
    fun onProgress(progress: Int) { onSyncProgress(progress) }
    fun onUploadResult(result: String?) { onSyncSuccess(result) }

    /** The same events under the names the about screen overrides; success brings the log file's path. */
    fun onSyncStart() {}
    fun onSyncProgress(progress: Int) {}
    fun onSyncSuccess(path: String?) {}
}
