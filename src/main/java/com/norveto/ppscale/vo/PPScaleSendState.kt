package com.norveto.ppscale.vo

/** Result of a command written to the scale. */
enum class PPScaleSendState {
    /**
     * Unlike the device enums, these carry no stored code and are compared as entries.
     */
    PP_SEND_SUCCESS,
    PP_SEND_FAIL,
    PP_DEVICE_ERROR,
    PP_DEVICE_NO_CONNECT;
}
