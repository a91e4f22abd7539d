package unnamed

/** Firmware upgrade (DFU) of a scale: prepared, started, progress in percent, info, success or error. */
interface DfuListener {
    /**
     * Every event defaults to nothing; override only those needed.
     */
    fun onDfuPrepared() {}
    fun onDfuStart() {}
    fun onDfuProgress(progress: Int) {}
    fun onDfuInfo(outInfo: String?) {}
    fun onDfuSuccess() {}
    fun onDfuError(errorType: String?) {}
}
