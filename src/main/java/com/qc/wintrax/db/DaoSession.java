/*
 * Builds one greenDAO session over an open SQLite database and holds a DAO for each of the four
 * entity types. The constructor copies each DAO's shared configuration and gives the copy an
 * identity scope of the requested type. It then creates the DAO on that copy and registers it
 * under its entity class, so generic session calls can find the right DAO. clear() empties those
 * scopes, after which reads build fresh entity objects instead of returning cached ones.
 */
package com.qc.wintrax.db;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import greendao.LineName;
import greendao.MapAddress;
import greendao.MapInfo;
import greendao.MarkerInfo;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig mapAddressDaoConfig;
    private final DaoConfig mapInfoDaoConfig;
    private final DaoConfig lineNameDaoConfig;
    private final DaoConfig markerInfoDaoConfig;

    private final MapAddressDao mapAddressDao;
    private final MapInfoDao mapInfoDao;
    private final LineNameDao lineNameDao;
    private final MarkerInfoDao markerInfoDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // Cloning gives this session its own configuration and identity scope, so sessions created
        // from the same map do not share cached entities. If the map has no entry for a DAO class,
        // get returns null and the clone call throws.
        mapAddressDaoConfig = daoConfigMap.get(MapAddressDao.class).clone();
        mapAddressDaoConfig.initIdentityScope(type);

        mapInfoDaoConfig = daoConfigMap.get(MapInfoDao.class).clone();
        mapInfoDaoConfig.initIdentityScope(type);

        lineNameDaoConfig = daoConfigMap.get(LineNameDao.class).clone();
        lineNameDaoConfig.initIdentityScope(type);

        markerInfoDaoConfig = daoConfigMap.get(MarkerInfoDao.class).clone();
        markerInfoDaoConfig.initIdentityScope(type);

        mapAddressDao = new MapAddressDao(mapAddressDaoConfig, this);
        mapInfoDao = new MapInfoDao(mapInfoDaoConfig, this);
        lineNameDao = new LineNameDao(lineNameDaoConfig, this);
        markerInfoDao = new MarkerInfoDao(markerInfoDaoConfig, this);

        registerDao(MapAddress.class, mapAddressDao);
        registerDao(MapInfo.class, mapInfoDao);
        registerDao(LineName.class, lineNameDao);
        registerDao(MarkerInfo.class, markerInfoDao);
    }
    
    public void clear() {
        mapAddressDaoConfig.getIdentityScope().clear();
        mapInfoDaoConfig.getIdentityScope().clear();
        lineNameDaoConfig.getIdentityScope().clear();
        markerInfoDaoConfig.getIdentityScope().clear();
    }

    public MapAddressDao getMapAddressDao() {
        return mapAddressDao;
    }

    public MapInfoDao getMapInfoDao() {
        return mapInfoDao;
    }

    public LineNameDao getLineNameDao() {
        return lineNameDao;
    }

    public MarkerInfoDao getMarkerInfoDao() {
        return markerInfoDao;
    }
}
