/*
 * Checks whether a task still has issues waiting to be uploaded, reading straight from the issue
 * table in the user database.
 */
package app.building.helper;

import app.db.UserDatabase;

import cn.nordalix.brirevio.db.dataobject.BuildingIssueDao;
import cn.nordalix.brirevio.db.dataobject.building.BuildingIssue;
import cn.nordalix.brirevio.db.dataobject.building.BuildingTask;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class IssueUploadHelper {
    private static IssueUploadHelper instance;

    private IssueUploadHelper() {
    }

    public static IssueUploadHelper getInstance() {
        if (instance == null) {
            instance = new IssueUploadHelper();
        }
        return instance;
    }

    private BuildingIssueDao getIssueDao() {
        return UserDatabase.getInstance().getDaoSession().getBuildingIssueDao();
    }

    public boolean hasUnuploadedIssues(BuildingTask task) {
        QueryBuilder<BuildingIssue> qb = this.getIssueDao().queryBuilder();
        qb.where(BuildingIssueDao.Properties.Task_id.eq(task.getTask_id()));
        // The query needs the task to match and the upload flag to be 1 or 2. The whole list is
        // loaded only to test whether it is non-empty.
        qb.whereOr(BuildingIssueDao.Properties.Upload_flag.eq(1), BuildingIssueDao.Properties.Upload_flag.eq(2));
        List<BuildingIssue> issues = qb.build().list();
        return issues.size() >= 1;
    }
}
