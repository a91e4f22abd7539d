package unnamed

import com.dornenex.xin.db.bean.Device
import com.dornenex.xin.db.dao.DeviceDao

/**
 * The scales bound on this phone (DEVICE table), one row per MAC address.
 */
class DeviceRepository {
    /**
     * Needs an open database at first use. Otherwise this throws, and the lazy instance tries
     * again on the next access.
     */
    private val deviceDao: DeviceDao = DatabaseManager.daoSession?.deviceDao!!

    fun getDeviceByMac(mac: String?): Device? {
        if (mac == null) return null
        // unique() throws if more than one row matches. DEVICE_MAC being UNIQUE keeps it to at
        // most one.
        return deviceDao.queryBuilder().where(DeviceDao.Properties.DeviceMac.eq(mac)).unique()
    }

    val devices: List<Device>
        get() = deviceDao.loadAll()

    /** DEVICE_MAC is UNIQUE, so a device whose MAC is stored already replaces that row. */
    fun saveDevice(device: Device) {
        deviceDao.insertOrReplace(device)
    }

    fun saveAll(devices: List<Device>) {
        deviceDao.insertOrReplaceInTx(devices)
    }

    fun updateDevice(device: Device) {
        // update matches rows by primary key, so the device must already have been loaded or
        // saved.
        deviceDao.update(device)
    }

    fun deleteByMac(mac: String?) {
        if (mac == null) return
        // The rows are loaded first so that deleteInTx also removes them from the session's
        // identity scope.
        val devices = deviceDao.queryBuilder().where(DeviceDao.Properties.DeviceMac.eq(mac)).list()
        deviceDao.deleteInTx(devices)
    }

    fun deleteAllDevices() {
        deviceDao.deleteAll()
    }

    companion object {
        @JvmName("instanceForCallers")
        fun getInstance() = instance

        val instance: DeviceRepository by lazy(LazyThreadSafetyMode.PUBLICATION) { DeviceRepository() }
    }
}
