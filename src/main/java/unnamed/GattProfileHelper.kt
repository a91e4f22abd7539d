package unnamed

import com.dornenex.bluetooth.library.model.BleGattProfile
import java.util.UUID

/**
 * The services of a Torre scale: the scale service (notify, write and log characteristics), the
 * battery service and the device information service. bindProfile hands each one that the profile
 * has to the listener; a profile without the scale service binds nothing.
 */
object GattProfileHelper {
    /**
     * Puts a 16-bit id into the Bluetooth base UUID: "fff0" gives
     * 0000fff0-0000-1000-8000-00805f9b34fb.
     */
    private fun uuid16(short: String): UUID = UUID.fromString("0000$short-0000-1000-8000-00805f9b34fb")

    @JvmField val SERVICE_SCALE: UUID = uuid16("fff0")
    @JvmField val CHAR_NOTIFY: UUID = uuid16("fff1")
    @JvmField val CHAR_WRITE: UUID = uuid16("fff2")
    @JvmField val CHAR_LOG: UUID = uuid16("fff4")
    @JvmField val SERVICE_BATTERY: UUID = uuid16("180f")
    @JvmField val CHAR_BATTERY: UUID = uuid16("2a19")
    @JvmField val SERVICE_DEVICE_INFO: UUID = uuid16("180a")

    fun bindProfile(profile: BleGattProfile?, listener: BleScaleListener) {
        // Without the scale service nothing binds, not even battery or device information.
        val scale = profile?.getService(SERVICE_SCALE) ?: return
        profile.getService(SERVICE_DEVICE_INFO)?.let { listener.targetDeviceInfo(it.uuid, it.characters) }
        profile.getService(SERVICE_BATTERY)?.let { battery ->
            if (battery.characters.any { it.d() == CHAR_BATTERY }) listener.targetBattery(battery.uuid, CHAR_BATTERY)
        }
        val chars = scale.characters.map { it.d() }
        // Each scale characteristic binds only if present; notify is handed over last.
        if (CHAR_LOG in chars) listener.targetReadLog(scale.uuid, CHAR_LOG)
        if (CHAR_WRITE in chars) listener.targetWrite(scale.uuid, CHAR_WRITE)
        if (CHAR_NOTIFY in chars) listener.targetNotify(scale.uuid, CHAR_NOTIFY)
    }
}
