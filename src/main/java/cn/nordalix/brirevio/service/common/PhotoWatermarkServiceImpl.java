/*
 * Keeps photo watermark settings in the user database, split by key. Rows keyed
 * water_mark_project_name are scoped to a project or a team, and all other keys form one shared
 * set. getWatermarks reads only project-name rows. replaceWatermarks and
 * getNonProjectNameWatermarks work only on the other set. saveWatermark rejects a project-name row
 * that has neither a team nor a project.
 */
package cn.nordalix.brirevio.service.common;

import android.content.Context;

import cn.nordalix.brirevio.db.dataobject.WatermarkInfoDao;
import cn.nordalix.brirevio.db.dataobject.common.WatermarkInfo;
import cn.nordalix.util.common.ListUtil;

import java.util.ArrayList;
import java.util.List;

import app.base2.DefaultValues;
import app.db.UserDatabase;

import org.greenrobot.greendao.query.DeleteQuery;
import org.greenrobot.greendao.query.QueryBuilder;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/common/service/photo_watermark")
public class PhotoWatermarkServiceImpl implements PhotoWatermarkService {

    private Context context;

    private WatermarkInfoDao watermarkInfoDao() {
        return UserDatabase.getInstance().getDaoSession().getWatermarkInfoDao();
    }

    @Override
    public List<WatermarkInfo> getWatermarks(long teamId, long projectId) {
        QueryBuilder<WatermarkInfo> qb = watermarkInfoDao().queryBuilder();

        // When both ids are invalid there is no scope, so an empty list is returned without
        // querying.
        if (teamId == DefaultValues.invalidLong && projectId == DefaultValues.invalidLong) {
            return new ArrayList<>();
        }

        // A valid projectId takes priority and teamId is ignored. The team scope matches only rows
        // whose projectId is invalid. For example, team 5 with no project returns team 5's rows
        // that were stored without a project.
        if (projectId != DefaultValues.invalidLong) {
            qb.where(WatermarkInfoDao.Properties.ProjectId.eq(projectId));
        } else if (teamId != DefaultValues.invalidLong) {
            qb.where(WatermarkInfoDao.Properties.TeamId.eq(teamId));
            qb.where(WatermarkInfoDao.Properties.ProjectId.eq(DefaultValues.invalidLong));
        }

        qb.where(WatermarkInfoDao.Properties.Key.eq("water_mark_project_name"));

        return qb.build().list();
    }

    @Override
    public void saveWatermark(WatermarkInfo watermarkInfo) {
        // Such a row could never be returned by getWatermarks, which returns nothing when both ids
        // are invalid.
        if (watermarkInfo.getTeamId() == DefaultValues.invalidLong.longValue() &&
                watermarkInfo.getProjectId() == DefaultValues.invalidLong.longValue() &&
                "water_mark_project_name".equals(watermarkInfo.getKey())) {
            return;
        }
        watermarkInfoDao().insertOrReplaceInTx(watermarkInfo);
    }

    @Override
    public void replaceWatermarks(List<WatermarkInfo> watermarks) {
        // An empty list returns early, so this cannot be used to clear the set.
        if (ListUtil.isEmpty(watermarks)) {
            return;
        }

        // Removes every row that is not a project-name row, then inserts the new list. These are
        // two separate steps rather than one transaction, so a failed insert leaves that set
        // empty.
        QueryBuilder<WatermarkInfo> qb = watermarkInfoDao().queryBuilder();
        qb.where(WatermarkInfoDao.Properties.Key.notEq("water_mark_project_name"));

        DeleteQuery<WatermarkInfo> query = qb.buildDelete();
        query.executeDeleteWithoutDetachingEntities();
        watermarkInfoDao().insertOrReplaceInTx(watermarks);
    }

    @Override
    public void deleteWatermark(WatermarkInfo watermarkInfo) {
        // Deletes the row that has this entity's primary key, inside a transaction.
        watermarkInfoDao().deleteInTx(watermarkInfo);
    }

    @Override
    public List<WatermarkInfo> getNonProjectNameWatermarks() {
        QueryBuilder<WatermarkInfo> qb = watermarkInfoDao().queryBuilder();
        qb.where(WatermarkInfoDao.Properties.Key.notEq("water_mark_project_name"));
        return qb.build().list();
    }

    @Override
    public void init(Context context) {
        this.context = context;
    }
}
