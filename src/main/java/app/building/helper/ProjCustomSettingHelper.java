/*
 * Reads and replaces project custom settings, which form a tree through parent IDs, with 0 marking
 * a top-level setting. Each lookup goes straight to the DAO. replaceSettings clears the table and
 * writes back the given list, skipping entries marked as deleted.
 */
package app.building.helper;

import android.text.TextUtils;

import app.db.UserDatabase;

import cn.nordalix.brirevio.db.dataobject.BuildingProjCustomSettingDao;
import cn.nordalix.brirevio.db.dataobject.building.BuildingProjCustomSetting;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 项目自定义设置帮助类
 */
public class ProjCustomSettingHelper {
    private static ProjCustomSettingHelper instance;

    private ProjCustomSettingHelper() {
    }

    public static ProjCustomSettingHelper getInstance() {
        if (instance == null) {
            instance = new ProjCustomSettingHelper();
        }
        return instance;
    }

    /**
     * Joins the setting's value and the path with a hyphen. For example, value "Tower A" and path
     * "3F" give "Tower A-3F", and a missing setting with path "3F" gives "-3F".
     */
    public String buildDisplayName(Long settingId, String path) {
        StringBuilder sb = new StringBuilder();
        if (settingId != null) {
            BuildingProjCustomSetting setting = getInstance().getSettingById(settingId);
            if (setting != null) {
                sb.append(setting.getValue());
            }
        }
        if (!TextUtils.isEmpty(path)) {
            sb.append("-").append(path);
        }
        return sb.toString();
    }

    public BuildingProjCustomSettingDao getBuildingProjCustomSettingDao() {
        return UserDatabase.getInstance().getDaoSession().getBuildingProjCustomSettingDao();
    }

    public BuildingProjCustomSetting getSettingById(Long settingId) {
        QueryBuilder<BuildingProjCustomSetting> qb = this.getBuildingProjCustomSettingDao().queryBuilder();
        qb.where(BuildingProjCustomSettingDao.Properties.Id.eq(settingId));
        // The limit stops after the first match, and null is returned when no setting has that ID.
        qb.limit(1);
        List<BuildingProjCustomSetting> settings = qb.list();
        if (settings.size() > 0) {
            return settings.get(0);
        }
        return null;
    }

    public List<BuildingProjCustomSetting> getSettingsByParentId(Long parentId) {
        QueryBuilder<BuildingProjCustomSetting> qb = this.getBuildingProjCustomSettingDao().queryBuilder();
        qb.where(BuildingProjCustomSettingDao.Properties.Parent_id.eq(parentId));
        return qb.list();
    }

    public List<BuildingProjCustomSetting> getSettingsByProject(long projectId, boolean onlyTopLevel) {
        QueryBuilder<BuildingProjCustomSetting> qb = this.getBuildingProjCustomSettingDao().queryBuilder();
        qb.where(BuildingProjCustomSettingDao.Properties.Project_id.eq(projectId));
        if (onlyTopLevel) {
            // The second where call is ANDed with the project filter, so only top-level settings
            // of that project remain.
            qb.where(BuildingProjCustomSettingDao.Properties.Parent_id.eq(0));
        }
        return qb.build().list();
    }

    /**
     * Returns one value per direct child, in database order; grandchildren are not included.
     */
    public List<String> getSettingValues(Long parentId) {
        List<BuildingProjCustomSetting> childSettings = getSettingsByParentId(parentId);
        List<String> childSettingValues = new ArrayList<>();
        for (BuildingProjCustomSetting s : childSettings) {
            childSettingValues.add(s.getValue());
        }
        return childSettingValues;
    }

    public void replaceSettings(List projCustomSettings) {
        // The whole table is cleared first, even when the new list is null or empty, so such a
        // call leaves no settings stored.
        getBuildingProjCustomSettingDao().deleteAll();
        if (projCustomSettings != null && !projCustomSettings.isEmpty()) {
            List<BuildingProjCustomSetting> realData = new ArrayList<>();
            for (BuildingProjCustomSetting pcs : (List<BuildingProjCustomSetting>) projCustomSettings) {
                // A delete time above zero marks a setting as deleted, and that setting is left
                // out.
                if (pcs.getDelete_at() <= 0) {
                    realData.add(pcs);
                }
            }
            if (realData.size() > 0) {
                getBuildingProjCustomSettingDao().insertOrReplaceInTx(realData);
            }
        }
    }
}
