package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;

import com.dornenex.xin.db.dao.BodyFatDao;
import com.dornenex.xin.db.dao.BoundaryDao;
import com.dornenex.xin.db.dao.DeviceDao;
import com.dornenex.xin.db.dao.DeviceHistoryDataDao;
import com.dornenex.xin.db.dao.DrinkDao;
import com.dornenex.xin.db.dao.UserInfoDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of the app's database (schema version {@value #SCHEMA_VERSION}): knows every DAO class,
 * creates and drops their tables and opens sessions.
 */
public class DaoMaster extends AbstractDaoMaster {
    /** BodyFatDatabaseHelper.onUpgrade holds one step for each version below this one. */
    public static final int SCHEMA_VERSION = 10;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Every entity has one table here. A new DAO must also go into dropAllTables and into the
        // constructor's register list.
        BodyFatDao.createTable(db, ifNotExists);
        BoundaryDao.createTable(db, ifNotExists);
        DeviceDao.createTable(db, ifNotExists);
        DeviceHistoryDataDao.createTable(db, ifNotExists);
        DrinkDao.createTable(db, ifNotExists);
        UserInfoDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        BodyFatDao.dropTable(db, ifExists);
        BoundaryDao.dropTable(db, ifExists);
        DeviceDao.dropTable(db, ifExists);
        DeviceHistoryDataDao.dropTable(db, ifExists);
        DrinkDao.dropTable(db, ifExists);
        UserInfoDao.dropTable(db, ifExists);
    }

    /**
     * Wraps a plain Android database in greenDAO's Database interface.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        // Registering builds each DAO's config in daoConfigMap. DaoSession clones every config
        // from that map, so a DAO left out here makes each new session fail.
        super(db, SCHEMA_VERSION);
        registerDaoClass(BodyFatDao.class);
        registerDaoClass(BoundaryDao.class);
        registerDaoClass(DeviceDao.class);
        registerDaoClass(DeviceHistoryDataDao.class);
        registerDaoClass(DrinkDao.class);
        registerDaoClass(UserInfoDao.class);
    }

    /**
     * Session scope: within one session, loading the same key twice gives the same entity object.
     */
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /** Opens the database and creates all tables on first use; subclasses say how to upgrade. */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            // The helper compares this version with the stored one. Raising SCHEMA_VERSION makes
            // onUpgrade run on existing databases.
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // Passing false issues a plain CREATE TABLE, which only succeeds when the table does
            // not exist yet, as on a fresh database.
            createAllTables(db, false);
        }
    }
}
