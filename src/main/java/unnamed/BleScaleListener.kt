package unnamed

import com.dornenex.bluetooth.library.model.BleGattCharacter
import java.util.UUID

/** The characteristics that GattProfileHelper finds in a scale's profile (the scale devices' BleEventListener). */
interface BleScaleListener {
    fun targetWrite(serviceUuid: UUID, writeUuid: UUID)
    fun targetNotify(serviceUuid: UUID, characterUuid: UUID)
    /**
     * The default bodies make these three optional, so a scale without them needs no override.
     */
    fun targetReadLog(serviceUuid: UUID, characterUuid: UUID) {}
    fun targetBattery(serviceUuid: UUID, characterUuid: UUID) {}
    fun targetDeviceInfo(serviceUuid: UUID, deviceInfoCharacters: List<@JvmSuppressWildcards BleGattCharacter>) {}
}
