/*
 * Builds one DAO for each of the four stored entity types over a single SQLite database and
 * registers each under its entity class. Each DAO gets its own clone of the config from the shared
 * map, and that clone holds the identity scope which clear() later empties.
 */
package com.briratro.app.dao.generator;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * Master of DAO: knows all DAOs.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the map's configs; each owns the identity scope of its DAO.
     */
    private final DaoConfig goodsDBEntityDaoConfig;
    private final DaoConfig pPTDBEntityDaoConfig;
    private final DaoConfig publishDBEntityDaoConfig;
    private final DaoConfig collectDBEntityDaoConfig;

    private final GoodsDBEntityDao goodsDBEntityDao;
    private final PPTDBEntityDao pPTDBEntityDao;
    private final PublishDBEntityDao publishDBEntityDao;
    private final CollectDBEntityDao collectDBEntityDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloned so initIdentityScope attaches a scope to this session's copy, not to the config
        // shared in the map; a map lacking this DAO class fails here with a NullPointerException.
        goodsDBEntityDaoConfig = daoConfigMap.get(GoodsDBEntityDao.class).clone();
        goodsDBEntityDaoConfig.initIdentityScope(type);

        pPTDBEntityDaoConfig = daoConfigMap.get(PPTDBEntityDao.class).clone();
        pPTDBEntityDaoConfig.initIdentityScope(type);

        publishDBEntityDaoConfig = daoConfigMap.get(PublishDBEntityDao.class).clone();
        publishDBEntityDaoConfig.initIdentityScope(type);

        collectDBEntityDaoConfig = daoConfigMap.get(CollectDBEntityDao.class).clone();
        collectDBEntityDaoConfig.initIdentityScope(type);

        // Created only after all four configs are prepared, since each DAO is handed its finished
        // config and this session.
        goodsDBEntityDao = new GoodsDBEntityDao(goodsDBEntityDaoConfig, this);
        pPTDBEntityDao = new PPTDBEntityDao(pPTDBEntityDaoConfig, this);
        publishDBEntityDao = new PublishDBEntityDao(publishDBEntityDaoConfig, this);
        collectDBEntityDao = new CollectDBEntityDao(collectDBEntityDaoConfig, this);

        // Maps each entity class to its DAO so the base session's generic calls can find the right
        // DAO from an object's class.
        registerDao(GoodsDBEntity.class, goodsDBEntityDao);
        registerDao(PPTDBEntity.class, pPTDBEntityDao);
        registerDao(PublishDBEntity.class, publishDBEntityDao);
        registerDao(CollectDBEntity.class, collectDBEntityDao);
    }
    
    /**
     * Empties the cached entities of all four DAOs, so later loads build fresh objects from the
     * database instead of returning earlier instances.
     */
    public void clear() {
        goodsDBEntityDaoConfig.getIdentityScope().clear();
        pPTDBEntityDaoConfig.getIdentityScope().clear();
        publishDBEntityDaoConfig.getIdentityScope().clear();
        collectDBEntityDaoConfig.getIdentityScope().clear();
    }

    public GoodsDBEntityDao getGoodsDBEntityDao() {
        return goodsDBEntityDao;
    }

    public PPTDBEntityDao getPPTDBEntityDao() {
        return pPTDBEntityDao;
    }

    public PublishDBEntityDao getPublishDBEntityDao() {
        return publishDBEntityDao;
    }

    public CollectDBEntityDao getCollectDBEntityDao() {
        return collectDBEntityDao;
    }

}
