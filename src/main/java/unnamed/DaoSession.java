/*
 * Builds one session on the database from the master's DAO configurations. For each of the six
 * entity DAOs it clones the shared config, gives the clone an identity scope of the requested
 * type, builds the DAO on that clone and registers it by entity class. Callers then reach the DAOs
 * through the getters. clear() empties every DAO's cached entities, so later loads read the
 * database again.
 */
package unnamed;

import com.dornenex.xin.db.bean.BodyFat;
import com.dornenex.xin.db.bean.Boundary;
import com.dornenex.xin.db.bean.Device;
import com.dornenex.xin.db.bean.DeviceHistoryData;
import com.dornenex.xin.db.bean.Drink;
import com.dornenex.xin.db.bean.UserInfo;
import com.dornenex.xin.db.dao.BodyFatDao;
import com.dornenex.xin.db.dao.BoundaryDao;
import com.dornenex.xin.db.dao.DeviceDao;
import com.dornenex.xin.db.dao.DeviceHistoryDataDao;
import com.dornenex.xin.db.dao.DrinkDao;
import com.dornenex.xin.db.dao.UserInfoDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * One session on the app's database: holds a DAO of each entity, all sharing the session's
 * identity scope.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * These are per-session copies of the master's configs; each holds its DAO's identity scope,
     * which is why clear() works through them.
     */
    private final DaoConfig bodyFatDaoConfig;
    private final DaoConfig boundaryDaoConfig;
    private final DaoConfig deviceDaoConfig;
    private final DaoConfig deviceHistoryDataDaoConfig;
    private final DaoConfig drinkDaoConfig;
    private final DaoConfig userInfoDaoConfig;

    private final BodyFatDao bodyFatDao;
    private final BoundaryDao boundaryDao;
    private final DeviceDao deviceDao;
    private final DeviceHistoryDataDao deviceHistoryDataDao;
    private final DrinkDao drinkDao;
    private final UserInfoDao userInfoDao;

    /**
     * daoConfigMap needs an entry for each of the six DAO classes, as DaoMaster registers them; a
     * missing one makes get return null, and the clone call then throws a NullPointerException.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope apart from that of other sessions made from
        // the same master; initIdentityScope then gives the DAO a cache of the requested type.
        bodyFatDaoConfig = daoConfigMap.get(BodyFatDao.class).clone();
        bodyFatDaoConfig.initIdentityScope(type);
        boundaryDaoConfig = daoConfigMap.get(BoundaryDao.class).clone();
        boundaryDaoConfig.initIdentityScope(type);
        deviceDaoConfig = daoConfigMap.get(DeviceDao.class).clone();
        deviceDaoConfig.initIdentityScope(type);
        deviceHistoryDataDaoConfig = daoConfigMap.get(DeviceHistoryDataDao.class).clone();
        deviceHistoryDataDaoConfig.initIdentityScope(type);
        drinkDaoConfig = daoConfigMap.get(DrinkDao.class).clone();
        drinkDaoConfig.initIdentityScope(type);
        userInfoDaoConfig = daoConfigMap.get(UserInfoDao.class).clone();
        userInfoDaoConfig.initIdentityScope(type);

        // The DAOs are built only after their configs have scopes, and each gets this session.
        bodyFatDao = new BodyFatDao(bodyFatDaoConfig, this);
        boundaryDao = new BoundaryDao(boundaryDaoConfig, this);
        deviceDao = new DeviceDao(deviceDaoConfig, this);
        deviceHistoryDataDao = new DeviceHistoryDataDao(deviceHistoryDataDaoConfig, this);
        drinkDao = new DrinkDao(drinkDaoConfig, this);
        userInfoDao = new UserInfoDao(userInfoDaoConfig, this);

        // Registering by entity class lets the session's generic insert, load and delete calls
        // find the DAO for an object's class.
        registerDao(BodyFat.class, bodyFatDao);
        registerDao(Boundary.class, boundaryDao);
        registerDao(Device.class, deviceDao);
        registerDao(DeviceHistoryData.class, deviceHistoryDataDao);
        registerDao(Drink.class, drinkDao);
        registerDao(UserInfo.class, userInfoDao);
    }

    /**
     * Drops only the cached entities; the rows in the database stay untouched.
     */
    public void clear() {
        bodyFatDaoConfig.clearIdentityScope();
        boundaryDaoConfig.clearIdentityScope();
        deviceDaoConfig.clearIdentityScope();
        deviceHistoryDataDaoConfig.clearIdentityScope();
        drinkDaoConfig.clearIdentityScope();
        userInfoDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the same DAO instance for the whole life of the session.
     */
    public BodyFatDao getBodyFatDao() {
        return bodyFatDao;
    }

    public BoundaryDao getBoundaryDao() {
        return boundaryDao;
    }

    public DeviceDao getDeviceDao() {
        return deviceDao;
    }

    public DeviceHistoryDataDao getDeviceHistoryDataDao() {
        return deviceHistoryDataDao;
    }

    public DrinkDao getDrinkDao() {
        return drinkDao;
    }

    public UserInfoDao getUserInfoDao() {
        return userInfoDao;
    }
}
