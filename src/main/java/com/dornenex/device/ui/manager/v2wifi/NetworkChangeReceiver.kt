package com.dornenex.device.ui.manager.v2wifi

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import unnamed.WifiHelper

/**
 * Registered for the connectivity change broadcast while the Wi-Fi list is open: tells its
 * listener whether the phone is now joined to a Wi-Fi network.
 */
class NetworkChangeReceiver : BroadcastReceiver() {

    interface OnNetChangeListener {
        fun onNetChange(connectState: Boolean)
    }

    private var listener: OnNetChangeListener? = null

    fun setOnNetChangeListener(listener: OnNetChangeListener?) {
        this.listener = listener
    }

    override fun onReceive(context: Context, intent: Intent?) {
        // The intent is ignored; the Wi-Fi state is read fresh on every broadcast, so repeated
        // broadcasts can report the same value.
        listener?.onNetChange(WifiHelper.from(context).isConnected)
    }
}
