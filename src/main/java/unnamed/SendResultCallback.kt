package unnamed

import com.norveto.ppscale.vo.PPScaleSendState

/** Result of a command written to the scale. */
fun interface SendResultCallback {
    /**
     * The state may be null, so check it before reading it.
     */
    fun onResult(sendState: PPScaleSendState?)
}
