/*
 * Implements BluetoothStateListener with start and stop callbacks that do nothing.
 */
package com.dornenex.device.ui.manager.detail

import unnamed.BluetoothStateListener

class BluetoothListener : BluetoothStateListener {
    override fun start() {
    }

    override fun stop() {
    }

}
