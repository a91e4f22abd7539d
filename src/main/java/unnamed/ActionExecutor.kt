package unnamed

/**
 * Handed to a DeviceActionCallback with each outcome of adding a device's shortcut to the home
 * screen; the callbacks only receive it.
 */
interface ActionExecutor
