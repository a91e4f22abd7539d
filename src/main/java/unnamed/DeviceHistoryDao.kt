package unnamed

import com.dornenex.xin.db.bean.DeviceHistoryData
import com.dornenex.xin.db.dao.DeviceHistoryDataDao

/**
 * Weighings that a scale kept offline (DEVICE_HISTORY_DATA table), waiting to be claimed by a user.
 */
class DeviceHistoryDao {
    /**
     * Throws when no database is open at first use. The lazy instance is then not kept, so the
     * next access tries again.
     */
    private val historyDao: DeviceHistoryDataDao = DatabaseManager.daoSession?.deviceHistoryDataDao!!

    /** INFO_ID is UNIQUE, so a record whose infoId is stored already replaces that row. */
    fun saveAll(historyList: List<DeviceHistoryData>) {
        historyDao.insertOrReplaceInTx(historyList)
    }

    fun getByMac(mac: String): List<DeviceHistoryData> {
        // Newest first by timestamp; the claim list's day grouping keeps this order.
        return historyDao.queryBuilder()
            .where(DeviceHistoryDataDao.Properties.DeviceMac.eq(mac))
            .orderDesc(DeviceHistoryDataDao.Properties.Timestamp)
            .list()
    }

    companion object {
        @JvmName("instanceForCallers")
        fun getInstance() = instance

        val instance: DeviceHistoryDao by lazy(LazyThreadSafetyMode.PUBLICATION) { DeviceHistoryDao() }
    }
}
