package unnamed

import com.dornenex.xin.db.dao.BoundaryDao

/**
 * The body circumference records (Boundary rows: neck, waist, hips, ...), beside the drink and body
 * fat repositories; the home screen clears them with the other local data on logout.
 */
class RecordRepository private constructor() {
    private val boundaryDao: BoundaryDao

    // 删除所有围度记录
    fun clearAll() {
        boundaryDao.deleteAll()
    }

    companion object {
        /**
         * Java callers see this as instanceForCallers.
         */
        @JvmName("instanceForCallers")
        fun getInstance() = instance

        /**
         * Under PUBLICATION, concurrent first calls may each build an instance; only one is kept.
         */
        val instance: RecordRepository? by lazy(LazyThreadSafetyMode.PUBLICATION) { RecordRepository() }
    }

    init {
        // Throws when the database session is not set up before first use.
        boundaryDao = DatabaseManager.daoSession?.boundaryDao!!
    }
}
