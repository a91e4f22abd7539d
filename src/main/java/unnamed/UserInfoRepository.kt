/*
 * Wraps UserInfoDao with user queries filtered by account and user type, lookups by uid or email,
 * and saves. Both saveUser and getUserByUid pass records through fillIdealWeight, so looking up a
 * user with no ideal weight computes one and writes it back. getMainUser depends on
 * getUsersSortedByCreateTime, which fills in missing createTime values with the current time
 * before sorting by the parsed timestamp. A single lazily created instance is shared through the
 * companion object.
 */
package unnamed

import com.dornenex.xin.db.bean.UserInfo
import com.dornenex.xin.db.dao.UserInfoDao
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.math.abs

class UserInfoRepository {
    var userInfoDao: UserInfoDao

    init {
        // Fails at construction if the DAO session is not yet available, so the instance must be
        // created after DatabaseManager is set up.
        userInfoDao = DatabaseManager.daoSession?.userInfoDao!!
    }

    //该类要用的数据库操作
    fun deleteAllUsers() {
        userInfoDao.deleteAll()
    }

    fun deleteByUid(uid: String) {
        // Every row with this uid is deleted in one deleteInTx call.
        val queryBuilder = userInfoDao.queryBuilder().where(UserInfoDao.Properties.Uid.eq(uid))
        val userInfos = queryBuilder?.list()
        userInfoDao.deleteInTx(userInfos)
    }

    fun getTypeTwoUsers(accountId: String): List<UserInfo>? {
        return userInfoDao.queryBuilder()
                .where(UserInfoDao.Properties.AccountId.eq(accountId)
                        , UserInfoDao.Properties.UserType.eq(2)
                )
                .list()
    }


    /**
     * Returns the earliest-created user of type 0 for the account, or null when the account has no
     * users or none of type 0.
     */
    fun getMainUser(accountId: String): UserInfo? {
        var user: UserInfo? = null
        val userList = getUsersSortedByCreateTime(accountId)
        if (userList != null && userList.isNotEmpty()) {
            val mainUser =
                    userList.filter { it.userType == 0 }
            if (mainUser.isNotEmpty()) {
                user = mainUser[0]
            }
        }
        return user
    }

    fun getUserByUid(uid: String): UserInfo? {
        val queryBuilder = userInfoDao.queryBuilder().where(UserInfoDao.Properties.Uid.eq(uid))
        val uniqueUser = queryBuilder.unique()
        if (uniqueUser != null) {
            // A found user is written back through saveUser, so a read also stores any ideal
            // weight filled in here. The second fillIdealWeight inside saveUser has no effect once
            // the weight is positive.
            this.fillIdealWeight(uniqueUser)
            saveUser(uniqueUser)
            return uniqueUser
        }
        return null
    }

    fun getUserByEmail(email: String): UserInfo? {
        return userInfoDao.queryBuilder()
                .where(UserInfoDao.Properties.Email.eq(email))
                ?.unique()
    }


    fun getCurrentAccountUsers(): List<UserInfo>? {
        val queryBuilder = userInfoDao.queryBuilder()
                .where(UserInfoDao.Properties.AccountId.eq(AppSettings.accountId))
        return queryBuilder?.list()
    }

    fun getUsersSortedByCreateTime(accountId: String): MutableList<UserInfo>? {
        val queryBuilder = userInfoDao.queryBuilder()
                .where(UserInfoDao.Properties.AccountId.eq(accountId))
        val userList = queryBuilder.list()
        userList?.forEach {
            // A missing createTime is set only on the loaded objects and is not saved here, so the
            // comparator never parses null. The DateUtils format has to match the comparator's
            // pattern, or parsing will fail.
            if (it.createTime == null) {
                it.createTime =
                        DateUtils.formatDateTime(System.currentTimeMillis())
            }
        }

        // An empty result returns null rather than an empty list, so callers such as getMainUser
        // must check for null.
        if (userList != null && userList.isNotEmpty()) {
            return userList.sortedWith(CreateTimeComparator()) as MutableList<UserInfo>
        }
        return null
    }

    /**
     * Sorts in ascending order of parsed createTime and parses both strings on every comparison. A
     * string that does not match the pattern makes parse throw ParseException, which aborts the
     * sort.
     */
    private class CreateTimeComparator : Comparator<UserInfo> {
        override fun compare(o1: UserInfo, o2: UserInfo): Int {
            val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            val date1 = dateFormat.parse(o1.createTime)
            val date2 = dateFormat.parse(o2.createTime)
            return compareValues(date1, date2)
        }
    }

    fun getUsersNotType2(accountId: String): List<UserInfo>? {
        return userInfoDao.queryBuilder()
                .where(
                        UserInfoDao.Properties.AccountId.eq(accountId)
                        , UserInfoDao.Properties.UserType.notEq(2)
                )
                .list()
    }

    fun getUsersNotType0(accountId: String): List<UserInfo>? {
        return userInfoDao.queryBuilder()
                .where(
                        UserInfoDao.Properties.AccountId.eq(accountId)
                        , UserInfoDao.Properties.UserType.notEq(0)
                )
                .list()
    }

    /**
     * The ideal weight is computed first so the stored row includes it. insertOrReplace overwrites
     * any existing row with the same key.
     */
    fun saveUser(userInfo: UserInfo) {
        this.fillIdealWeight(userInfo)
        userInfoDao.insertOrReplace(userInfo)
    }

    fun isUserType2(userInfo: UserInfo?): Boolean {
        return userInfo != null && userInfo.userType== 2
    }

    /**
     * Looks the user up through getUserByUid, which also writes the found user back to the
     * database.
     */
    fun isUserType2ByUid(uid: String): Boolean {
        val userInfo = this.getUserByUid( uid)
        return userInfo != null && userInfo.userType == 2
    }

    fun isUserType0(userInfo: UserInfo?): Boolean {
        return userInfo != null && userInfo.userType == 0
    }

    /**
     * Has the same write-back side effect as isUserType2ByUid.
     */
    fun isUserType0ByUid(uid: String): Boolean {
        val userInfo = this.getUserByUid(uid)
        return userInfo != null && userInfo.userType== 0
    }

    /**
     * Compares the email of the user with the current uid against a fixed address. Returns false
     * when no such user or email is stored.
     */
    fun isTestAccount(): Boolean {
        val user =
                userInfoDao.queryBuilder()
                        .where(UserInfoDao.Properties.Uid.eq(AppSettings.uid))
                        ?.unique()
        return user != null && user.email != null && user.email == "88888888@mail.example"

    }

    /**
     * Fills the weight only when idealWeight is not positive and userType is not 2. Sex 0 uses
     * 0.6·(height−70) and any other value uses 0.7·(height−80). For example, height 170 with sex 0
     * gives 0.6·100 = 60, and abs keeps a height below the offset from giving a negative result.
     */
    fun fillIdealWeight(userInfo: UserInfo) {
        if (userInfo.idealWeight <= 0 && userInfo.userType != 2) {
            if (userInfo.sex == 0) {
                userInfo.idealWeight =
                        abs(0.6 * (userInfo.height - 70))
            } else {
                userInfo.idealWeight =
                        abs(0.7 * (userInfo.height - 80))
            }
        }
    }

    companion object {
        /**
         * Gives the function a distinct JVM name, because the getter of instance is also
         * getInstance and the two would clash on the JVM.
         */
        @JvmName("instanceForCallers")
        fun getInstance() = instance


        /**
         * PUBLICATION mode lets concurrent first accesses each run the initializer, but only one
         * result is kept as the shared instance.
         */
        val instance: UserInfoRepository by lazy(LazyThreadSafetyMode.PUBLICATION) {
            UserInfoRepository()
        }
    }


}
