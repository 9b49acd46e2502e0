package com.cyveto.network.speedtest.wifimanager.bean;

import java.util.Map;

import net.norlara.AbstractDao;
import net.norlara.AbstractDaoSession;
import net.norlara.DaoConfig;
import net.norlara.DatabaseConnection;
import net.norlara.ScopeType;

public class DaoSession extends AbstractDaoSession {
    private final APEntityDao aPEntityDao;
    private final DaoConfig aPEntityDaoConfig;

    public DaoSession(DatabaseConnection db, ScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // The copy gives each session its own identity scope, so sessions never share cached
        // entities.
        this.aPEntityDaoConfig = daoConfigMap.get(APEntityDao.class).copy();
        this.aPEntityDaoConfig.initIdentityScope(type);
        this.aPEntityDao = new APEntityDao(this.aPEntityDaoConfig, this);
        registerDao(APEntity.class, this.aPEntityDao);
    }

    public void clear() {
        // Clears only this session's cached entities. Database rows are untouched.
        this.aPEntityDaoConfig.clearIdentityScope();
    }

    public APEntityDao getAPEntityDao() {
        return this.aPEntityDao;
    }
}
