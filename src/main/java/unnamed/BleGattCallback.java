/*
 * Receives GATT events, each keyed by UUIDs: service discovery, characteristic read, write and
 * change, descriptor read, and connection close. A change also delivers a list of BleGattCharacter
 * values.
 */
package unnamed;

import com.dornenex.bluetooth.library.model.BleGattCharacter;

import java.util.List;
import java.util.UUID;

public interface BleGattCallback {
    void onServiceDiscovered(UUID uuid, UUID uuid2);

    void onCharacteristicRead(UUID uuid, UUID uuid2);

    void onCharacteristicWrite(UUID uuid, UUID uuid2);

    void onCharacteristicChanged(UUID uuid, List<BleGattCharacter> list);

    void onConnectionClosed();

    void onDescriptorRead(UUID uuid, UUID uuid2);
}
