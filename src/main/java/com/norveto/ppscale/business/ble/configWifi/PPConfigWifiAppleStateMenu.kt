package com.norveto.ppscale.business.ble.configWifi

/** Why a Wi-Fi scale's network setup failed, as the scale reports it. */
enum class PPConfigWifiAppleStateMenu {
    /**
     * The one entry that reports no failure; all others are failure reasons.
     */
    CONFIG_STATE_SUCCESS,
    CONFIG_STATE_LOW_BATTERY_LEVEL,
    CONFIG_STATE_OTHER_FAIL,
    CONFIG_STATE_REGIST_FAIL,
    CONFIG_STATE_GET_CONFIG_FAIL,
    CONFIG_STATE_ROUTER_FAIL,
    CONFIG_STATE_PASSWORD_ERR;
}
