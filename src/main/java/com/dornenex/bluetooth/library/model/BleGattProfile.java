/*
 * Holds the service list that discovery produced and finds a service in it by UUID.
 */
package com.dornenex.bluetooth.library.model;

import java.util.List;
import java.util.UUID;

/** The services that service discovery found on a connected scale. */
public class BleGattProfile {
    private final List<BleGattService> services;

    public BleGattProfile(List<BleGattService> services) {
        this.services = services;
    }

    public List<BleGattService> getServices() {
        return services;
    }

    /**
     * Searches linearly, comparing UUIDs with equals; the first match wins, and null means the
     * scale has no such service.
     */
    public BleGattService getService(UUID uuid) {
        for (BleGattService service : services) {
            if (service.getUUID().equals(uuid)) return service;
        }
        return null;
    }
}
