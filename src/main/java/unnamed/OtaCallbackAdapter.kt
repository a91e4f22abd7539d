package unnamed

/**
 * Forwards OTA events to the given listener.
 */
class OtaCallbackAdapter(private val otaListener: ActionHandler?) : BaseOtaCallback() {
    /**
     * "?: Unit" keeps the return type Unit when the listener is null.
     */
    override fun onOtaStart() = otaListener?.onStart() ?: Unit
    override fun onOtaProgress(state: Int) = otaListener?.onProgress(state) ?: Unit
    override fun onOtaEnd() = otaListener?.onStop() ?: Unit
}
