/*
 * Manages inspection lots in the local greenDAO database. It builds display strings from a lot's
 * name, description and area paths, finds the lots linked to tasks through the task table's
 * inspection_lot_id, and replaces a project's lots in full with a list received from outside.
 * AreaManager supplies the area lookups.
 */
package cn.nordalix.norvodor.biz.manager;

import android.text.TextUtils;

import app.db.UserDatabase;
import cn.nordalix.brirevio.db.dataobject.KeyProInspectionLotDao;
import cn.nordalix.brirevio.db.dataobject.KeyProTaskDao;
import cn.nordalix.brirevio.db.dataobject.common.Area;
import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProInspectionLot;
import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProTask;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class KeyProInspectionLotManager {
    private static KeyProInspectionLotManager instance;

    private KeyProInspectionLotManager() {
    }

    public static KeyProInspectionLotManager getInstance() {
        if (instance == null) {
            instance = new KeyProInspectionLotManager();
        }
        return instance;
    }

    /**
     * A null lot yields an empty string. Otherwise the result is the name, followed by a dash and
     * the description when one is present; for example, name A1 with description east gives
     * "A1-east".
     */
    public String getLotName(KeyProInspectionLot lot) {
        if (lot == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        builder.append(lot.getName());
        if (!TextUtils.isEmpty(lot.getDesc())) {
            builder.append("-").append(lot.getDesc());
        }
        return builder.toString();
    }

    public KeyProInspectionLotDao getLotDao() {
        return UserDatabase.getInstance().getDaoSession().getKeyProInspectionLotDao();
    }

    public String getAreaNames(KeyProInspectionLot lot) {
        if (lot == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        // Each area is rendered by its full path name, and the entries are joined with commas in
        // the order getAreasByIds returns them.
        List<Area> areaList =  AreaManager.getInstance().getAreasByIds(lot.getAreaIdsList());
        for (Area area : areaList) {
            if (builder.length() > 0) {
                builder.append(",");
            }
            builder.append(AreaManager.getInstance().getAreaPathName(area));
        }
        return builder.toString();
    }

    public List<KeyProInspectionLot> queryLotsByTaskIds(List<Long> taskIds) {
        QueryBuilder<KeyProInspectionLot> builder = getLotDao().queryBuilder();
        // distinct is needed because the join yields one row per task, so a lot referenced by
        // several of the given tasks would otherwise appear several times.
        builder.distinct();
        builder.join(KeyProInspectionLotDao.Properties.Id, KeyProTask.class, KeyProTaskDao.Properties.Inspection_lot_id)
                .where(KeyProTaskDao.Properties.Id.in(taskIds));
        return builder.list();
    }


    /**
     * 全量更新验收批：先将改项目下的验收批都删除，再把请求下来的重新存储
     */
    public void replaceLots(Long projectId, List<KeyProInspectionLot> lotList) {
        QueryBuilder builder = getLotDao().queryBuilder();
        builder.where(KeyProInspectionLotDao.Properties.Project_id.eq(projectId));
        // The bulk delete leaves entities cached, so detachAll follows. Without it, later loads
        // could return lots that were just deleted.
        builder.buildDelete().executeDeleteWithoutDetachingEntities();
        getLotDao().detachAll();
        // A null or empty list leaves the project with no lots at all.
        if (lotList == null || lotList.isEmpty()) {
            return;
        }

        List<KeyProInspectionLot> inserts = new ArrayList<>();
        for (KeyProInspectionLot lot : lotList) {
            // Lots with a positive delete_at are marked deleted and are not stored again.
            if (lot.getDelete_at() > 0) {
                continue;
            }
            inserts.add(lot);
        }

        if (inserts.size() > 0) {
            getLotDao().insertOrReplaceInTx(inserts);
        }
    }
}
