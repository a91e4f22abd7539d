package unnamed

/** What a Torre scale reports on its own: unit, device and sync states, and its Wi-Fi setup. */
interface DeviceStatusCallback : DeviceStateListener, WifiConfigCallback
