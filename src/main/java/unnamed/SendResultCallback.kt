package unnamed

import com.norveto.ppscale.vo.PPScaleSendState

/** Result of a command written to the scale; implementers override it under either name. */
interface SendResultCallback {
    fun onResult(sendState: PPScaleSendState?) { onSendResult(sendState) }
    fun onSendResult(sendState: PPScaleSendState?) {}
}
