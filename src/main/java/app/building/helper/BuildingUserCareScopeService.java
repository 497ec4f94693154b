/*
 * Keeps the local care-scope rows in greenDAO. queryCareScopes reads the rows matching both a
 * project and a user, and replaceCareScopes swaps a project's whole set for a new one. The single
 * instance is created under double-checked locking.
 */
package app.building.helper;

import app.db.UserDatabase;

import cn.nordalix.brirevio.db.dataobject.BuildingUserCareScopeDao;
import cn.nordalix.brirevio.db.dataobject.building.BuildingUserCareScope;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class BuildingUserCareScopeService {
    private static BuildingUserCareScopeService instance;

    private BuildingUserCareScopeService() {
    }

    public static BuildingUserCareScopeService getInstance() {
        if (instance == null) {
            synchronized (BuildingUserCareScopeService.class) {
                if (instance == null) {
                    instance = new BuildingUserCareScopeService();
                }
            }
        }
        return instance;
    }

    public List<BuildingUserCareScope> queryCareScopes(Long project, Long user) {
        QueryBuilder<BuildingUserCareScope> qb = getCareScopeDao().queryBuilder();
        qb.where(BuildingUserCareScopeDao.Properties.Project_id.eq(project));
        // Successive where calls are combined with AND, so a row must match both ids.
        qb.where(BuildingUserCareScopeDao.Properties.User_id.eq(user));
        return qb.list();
    }

    public BuildingUserCareScopeDao getCareScopeDao() {
        return UserDatabase.getInstance().getDaoSession().getBuildingUserCareScopeDao();
    }

    /**
     * Deletes the project's rows for every user, even when careScopes is null or empty, which
     * leaves the project with no rows. careScopes is a raw list handed straight to the DAO.
     */
    public void replaceCareScopes(Long project, List careScopes) {
        // 先删除本地的
        QueryBuilder<BuildingUserCareScope> qb = getCareScopeDao().queryBuilder();
        qb.where(BuildingUserCareScopeDao.Properties.Project_id.eq(project));
        qb.buildDelete().executeDeleteWithoutDetachingEntities();

        // 然后，更新或插入传入的
        if (careScopes != null && !careScopes.isEmpty()) {
            getCareScopeDao().insertOrReplaceInTx(careScopes);
        }
    }
}
