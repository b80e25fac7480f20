/*
 * Gives each session its own copy of the FriendDao and ReportClueDao configs, with an identity
 * scope of the chosen type. It then builds one DAO of each, tied to this session.
 */
package com.brirelin.policecall.db.bean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig friendDaoConfig;
    private final DaoConfig reportClueDaoConfig;

    private final FriendDao friendDao;
    private final ReportClueDao reportClueDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning before initIdentityScope makes the scope belong to this session's config only.
        // If the master never registered FriendDao, get returns null and the clone call throws.
        friendDaoConfig = daoConfigMap.get(FriendDao.class).clone();
        friendDaoConfig.initIdentityScope(type);

        reportClueDaoConfig = daoConfigMap.get(ReportClueDao.class).clone();
        reportClueDaoConfig.initIdentityScope(type);

        friendDao = new FriendDao(friendDaoConfig, this);
        reportClueDao = new ReportClueDao(reportClueDaoConfig, this);

        registerDao(Friend.class, friendDao);
        registerDao(ReportClue.class, reportClueDao);
    }

    public FriendDao getFriendDao() {
        return friendDao;
    }

    public ReportClueDao getReportClueDao() {
        return reportClueDao;
    }

}
