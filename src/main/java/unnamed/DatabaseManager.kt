/*
 * Holds a single greenDAO database setup for the app. init stores a context and builds the one
 * instance, whose constructor creates the open helper and the first session. The DaoMaster is
 * built lazily from the helper's writable database on first access, so init must run before
 * daoMaster or daoSession is used, because openHelper is still uninitialized until then.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import org.greenrobot.greendao.query.QueryBuilder

class DatabaseManager private constructor(context: Context) {
    companion object {
        private const val DB_NAME = "xinmiao.db"

        @SuppressLint("StaticFieldLeak")
        var daoMaster: DaoMaster? = null
            private set
            get() {
                // Double-checked under the class lock so that concurrent first callers build only
                // one DaoMaster.
                if (field == null) {
                    synchronized(DatabaseManager::class.java) {
                        if (field == null) {
                            field = DaoMaster(openHelper.writableDatabase)
                        }
                    }
                }
                return field
            }

        var daoSession: DaoSession? = null
        private var instance: DatabaseManager? = null
        @SuppressLint("StaticFieldLeak")
        private var mContext: Context? = null
        lateinit var openHelper: BodyFatDatabaseHelper

        /**
         * Returns null until init has supplied a context; the instance is built from the
         * application context, so no activity is held.
         */
        fun getOrCreateInstance(): DatabaseManager? {
            if (null == instance) {
                synchronized(DatabaseManager::class.java) {
                    if (null == instance && mContext != null) {
                        val applicationContext =
                            mContext!!.applicationContext
                        instance =
                            DatabaseManager(applicationContext)
                    }
                }
            }
            return instance
        }

        fun init(context: Context?) {
            mContext = context
            getOrCreateInstance()
        }
    }

    init {
        openHelper = BodyFatDatabaseHelper(context, DB_NAME, null)
        ensureSession()
    }

    fun ensureSession(): DaoSession? {
        if (daoSession == null) {
            synchronized(DatabaseManager::class.java) {
                val dm = daoMaster
                daoSession =  dm!!.newSession()
            }
        }
        return daoSession
    }

    fun getOpenHelper(): BodyFatDatabaseHelper {
        return openHelper
    }

    fun enableSqlLogging() {
        // These are static greenDAO flags, so logging turns on for every query builder in the
        // process.
        QueryBuilder.LOG_SQL = true
        QueryBuilder.LOG_VALUES = true
    }

    fun close() {
        // 可以在这里实现关闭操作
    }

}
