/*
 * Tick handler for the search countdown; it ignores the value it receives and does nothing.
 */
package com.dornenex.device.ui.bind

val TickListener: (Long) -> Unit = fun(it:Long){

}
