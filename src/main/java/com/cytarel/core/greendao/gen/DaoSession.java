/*
 * Builds one DAO per region table for a single session from the configs DaoMaster registered. Each
 * DAO gets its own copy of its config with an identity scope of the requested type, and each is
 * registered under its entity class so the session's generic methods can find it. The getters
 * return these same instances for the session's lifetime.
 */
package com.cytarel.core.greendao.gen;

import com.cytarel.core.app.bean.GreendaoAreaBean;
import com.cytarel.core.app.bean.GreendaoCityBean;
import com.cytarel.core.app.bean.GreendaoProvinceBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/** The DAOs of the region schema, in the form GreenDAO's generator writes. */
public class DaoSession extends AbstractDaoSession {
    private final GreendaoProvinceBeanDao greendaoProvinceBeanDao;
    private final GreendaoCityBeanDao greendaoCityBeanDao;
    private final GreendaoAreaBeanDao greendaoAreaBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // The config is cloned so that the identity scope set next belongs to this session alone;
        // a class missing from the map throws here.
        DaoConfig province = daoConfigMap.get(GreendaoProvinceBeanDao.class).clone();
        province.initIdentityScope(type);
        DaoConfig city = daoConfigMap.get(GreendaoCityBeanDao.class).clone();
        city.initIdentityScope(type);
        DaoConfig area = daoConfigMap.get(GreendaoAreaBeanDao.class).clone();
        area.initIdentityScope(type);
        greendaoProvinceBeanDao = new GreendaoProvinceBeanDao(province, this);
        greendaoCityBeanDao = new GreendaoCityBeanDao(city, this);
        greendaoAreaBeanDao = new GreendaoAreaBeanDao(area, this);
        // Keyed by entity class, not DAO class, so a call such as insert(entity) on the session
        // picks the matching DAO.
        registerDao(GreendaoProvinceBean.class, greendaoProvinceBeanDao);
        registerDao(GreendaoCityBean.class, greendaoCityBeanDao);
        registerDao(GreendaoAreaBean.class, greendaoAreaBeanDao);
    }

    public GreendaoProvinceBeanDao getGreendaoProvinceBeanDao() {
        return greendaoProvinceBeanDao;
    }

    public GreendaoCityBeanDao getGreendaoCityBeanDao() {
        return greendaoCityBeanDao;
    }

    public GreendaoAreaBeanDao getGreendaoAreaBeanDao() {
        return greendaoAreaBeanDao;
    }
}
