package com.dornenex.bluetooth.library.model;

import java.util.UUID;

/** A characteristic found on a connected scale: its UUID (d()) and its GATT property bits. */
public class BleGattCharacter {
    private final UUID uuid;
    /**
     * Bit mask of GATT characteristic properties, such as read, write or notify.
     */
    private final int property;

    public BleGattCharacter(UUID uuid, int property) {
        this.uuid = uuid;
        this.property = property;
    }

    public UUID d() {
        return uuid;
    }

    public int getProperty() {
        return property;
    }
}
