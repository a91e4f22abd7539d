package unnamed

import com.dornenex.xin.db.dao.BoundaryDao
import com.dornenex.xin.db.dao.DeviceHistoryDataDao

/**
 * The local data tables besides users, devices, body fat and drinks: the scales' offline weighings
 * (DEVICE_HISTORY_DATA) and the boundaries (BOUNDARY). Null while no database is open.
 */
class DataRepository private constructor(
    private val historyDao: DeviceHistoryDataDao,
    private val boundaryDao: BoundaryDao
) {

    /** Empties both tables, as when the account is left. */
    fun deleteAll() {
        historyDao.deleteAll()
        boundaryDao.deleteAll()
    }

    companion object {
        @JvmStatic
        fun getInstance(): DataRepository? {
            // Returns null when no session is open, so callers must handle a missing database.
            // Each call wraps the current session's DAOs anew.
            val session = DatabaseManager.daoSession ?: return null
            return DataRepository(session.deviceHistoryDataDao, session.boundaryDao)
        }
    }
}
