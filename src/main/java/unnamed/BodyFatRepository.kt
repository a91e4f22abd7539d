package unnamed

import com.dornenex.bodyindex.BodyFatItemType
import com.dornenex.xin.db.bean.BodyFat
import com.dornenex.xin.db.dao.BodyFatDao

/**
 * The body-fat records (BODY_FAT table) of all users on this phone. flag 0 marks a record not yet
 * uploaded, flag 1 one the server holds; dataType 2 marks a failed measurement.
 */
class BodyFatRepository {
    var bodyFatDao: BodyFatDao

    init {
        // Like UserInfoRepository, this needs the database session, so it is created after DatabaseManager.
        bodyFatDao = DatabaseManager.daoSession?.bodyFatDao!!
    }

    /** INFO_ID is UNIQUE, so a record whose infoId is stored already replaces that row. */
    fun save(bodyFat: BodyFat) {
        bodyFatDao.insertOrReplace(bodyFat)
    }

    fun saveAll(bodyFats: List<BodyFat>) {
        bodyFatDao.insertOrReplaceInTx(bodyFats)
    }

    fun clearAll() {
        bodyFatDao.deleteAll()
    }

    /** The user's records, newest first. */
    fun getAllByUid(uid: String): List<BodyFat> {
        return bodyFatDao.queryBuilder()
            .where(BodyFatDao.Properties.Uid.eq(uid))
            .orderDesc(BodyFatDao.Properties.Timestamp)
            .list()
    }

    /** The user's newest record, or null when there is none. */
    fun getLatestByUid(uid: String): BodyFat? {
        return bodyFatDao.queryBuilder()
            .where(BodyFatDao.Properties.Uid.eq(uid))
            .orderDesc(BodyFatDao.Properties.Timestamp)
            .limit(1)
            .unique()
    }

    /** The user's newest record that is not a failed measurement, or null when there is none. */
    fun getLatestValidByUid(uid: String): BodyFat? {
        return bodyFatDao.queryBuilder()
            .where(BodyFatDao.Properties.Uid.eq(uid), BodyFatDao.Properties.DataType.notEq(2))
            .orderDesc(BodyFatDao.Properties.Timestamp)
            .limit(1)
            .unique()
    }

    /** The user's newest record measured on the scale with this MAC; null without a MAC. */
    fun getLatestByUidAndMac(uid: String, mac: String?): BodyFat? {
        if (mac == null) return null
        return bodyFatDao.queryBuilder()
            .where(BodyFatDao.Properties.Uid.eq(uid), BodyFatDao.Properties.DeviceMac.eq(mac))
            .orderDesc(BodyFatDao.Properties.Timestamp)
            .limit(1)
            .unique()
    }

    /** Records of every user that are not on the server yet. */
    val unsynced: List<BodyFat>
        get() = bodyFatDao.queryBuilder().where(BodyFatDao.Properties.Flag.eq(0)).list()

    fun getUnsyncedByUid(uid: String): List<BodyFat> {
        return bodyFatDao.queryBuilder()
            .where(BodyFatDao.Properties.Uid.eq(uid), BodyFatDao.Properties.Flag.eq(0))
            .list()
    }

    /** Every user's records except failed measurements. */
    fun getAllValidForUsers(): List<BodyFat> {
        return bodyFatDao.queryBuilder().where(BodyFatDao.Properties.DataType.notEq(2)).list()
    }

    fun hasDataForCurrentUser(): Boolean {
        return bodyFatDao.queryBuilder().where(BodyFatDao.Properties.Uid.eq(AppSettings.uid)).count() > 0
    }

    /** The user's records of the last seven days, newest first. */
    fun getRecentWeekByUid(uid: String): List<BodyFat> {
        val weekAgo = System.currentTimeMillis() - 7 * 24 * 60 * 60 * 1000L
        return bodyFatDao.queryBuilder()
            .where(BodyFatDao.Properties.Uid.eq(uid), BodyFatDao.Properties.Timestamp.ge(weekAgo))
            .orderDesc(BodyFatDao.Properties.Timestamp)
            .list()
    }

    /**
     * The current user's values of one index (a BodyFatItemType number) over the last seven days,
     * oldest first: the home card's trend line. Indexes the card does not draw give no values.
     */
    fun getTrendValues(indexType: Int): ArrayList<Double> {
        val value: (BodyFat) -> Double = when (indexType) {
            BodyFatItemType.WEIGHT.type -> { b -> b.weightKg }
            BodyFatItemType.FAT.type -> { b -> b.fat }
            BodyFatItemType.MUSCLE.type -> { b -> b.muscleKg }
            BodyFatItemType.WATER.type -> { b -> b.waterPercentage }
            BodyFatItemType.PROTEIN.type -> { b -> b.proteinPercentage }
            else -> return ArrayList()
        }
        return getRecentWeekByUid(AppSettings.uid).reversed().mapTo(ArrayList()) { value(it) }
    }

    companion object {
        @JvmName("instanceForCallers")
        fun getInstance() = instance

        val instance: BodyFatRepository by lazy(LazyThreadSafetyMode.PUBLICATION) {
            BodyFatRepository()
        }
    }
}
