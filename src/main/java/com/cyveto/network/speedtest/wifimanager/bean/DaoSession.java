/*
 * Gives access to APEntityDao for one unit of work, with its own identity scope cloned from the
 * DaoMaster configuration.
 */
package com.cyveto.network.speedtest.wifimanager.bean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoSession extends AbstractDaoSession {
    private final APEntityDao aPEntityDao;
    private final DaoConfig aPEntityDaoConfig;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // Cloning keeps each session's cached entities apart from other sessions that share the
        // same map.
        this.aPEntityDaoConfig = daoConfigMap.get(APEntityDao.class).clone();
        this.aPEntityDaoConfig.initIdentityScope(type);
        this.aPEntityDao = new APEntityDao(this.aPEntityDaoConfig, this);
        registerDao(APEntity.class, this.aPEntityDao);
    }

    public void clear() {
        // Empties this session's entity cache; rows in the database are untouched.
        this.aPEntityDaoConfig.clearIdentityScope();
    }

    public APEntityDao getAPEntityDao() {
        return this.aPEntityDao;
    }
}
