/*
 * Whether the phone's Bluetooth is switched off or on.
 */
package com.norveto.ppscale.business.state

enum class PPBleSwitchState {
    PPBleSwitchStateOff,
    PPBleSwitchStateOn;
}
