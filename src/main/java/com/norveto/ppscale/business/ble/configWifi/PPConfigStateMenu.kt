package com.norveto.ppscale.business.ble.configWifi

/** Progress of a network setup as the setup screens show it. */
enum class PPConfigStateMenu {
    /**
     * Only success, exit and a failed send of the network name are told apart.
     */
    CONFIG_STATE_SUCCESS,
    CONFIG_STATE_EXIT,
    CONFIG_STATE_ERROR_TYPE_DATA_SEND_SSID_FAIL;
}
