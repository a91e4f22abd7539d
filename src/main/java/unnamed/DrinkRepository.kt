/*
 * Reads, writes and deletes Drink rows through one shared greenDAO DrinkDao, matched by drink id
 * or user id.
 */
package unnamed

import com.dornenex.xin.db.bean.Drink
import com.dornenex.xin.db.dao.DrinkDao

class DrinkRepository private constructor() {
    // 饮水管理
    private val drinkDao: DrinkDao

    // 查询饮水
    fun findDrinkById(infoId: String): Drink? {
        // unique() returns null when nothing matches and throws when more than one row has this
        // id.
        return drinkDao.queryBuilder().where(DrinkDao.Properties.DrinkId.eq(infoId))?.unique()
    }

    // 查询饮水记录,用户id
    fun findDrinksByUid(uid: String): List<Drink>? {
        return drinkDao.queryBuilder().where(DrinkDao.Properties.Uid.eq(uid))?.list()
    }

    // 保存饮水信息
    fun saveDrink(boundary: Drink) {
        drinkDao.insertOrReplace(boundary)
    }

    // 删除饮水记录
    fun deleteDrink(infoId: String) {
        val drinks = drinkDao.queryBuilder().where(DrinkDao.Properties.DrinkId.eq(infoId))?.list()
        // Deletes every row with this id in one transaction.
        drinkDao.deleteInTx(drinks)
    }

    // 删除所有饮水记录
    fun deleteAllDrinks() {
        drinkDao.deleteAll()
    }

    companion object {
        @JvmName("instanceForCallers")
        fun getInstance() = instance

        /**
         * PUBLICATION may run the constructor more than once under contention, but only the first
         * result is kept.
         */
        val instance: DrinkRepository? by lazy(LazyThreadSafetyMode.PUBLICATION) { DrinkRepository() }
    }

    init {
        // This throws a NullPointerException if daoSession is null, so the database must be set up
        // before first use.
        drinkDao = DatabaseManager.daoSession?.drinkDao!!
    }
}
