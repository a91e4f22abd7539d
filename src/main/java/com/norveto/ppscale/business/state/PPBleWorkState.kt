/*
 * Stages of a Bluetooth scale search and connection, from searching to disconnected.
 */
package com.norveto.ppscale.business.state

enum class PPBleWorkState {
    PPBleWorkStateSearching,
    PPBleWorkSearchTimeOut,
    PPBleStateSearchCanceled,
    PPBleWorkStateConnecting,
    PPBleWorkStateConnected,
    PPBleWorkStateConnectFailed,
    PPBleWorkStateWritable,
    PPBleWorkStateDisconnected;
}
