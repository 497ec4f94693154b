/*
 * Reads per-project switches from the locally stored ProjSetting table through the greenDAO
 * session of the user database. Each check queries by setting key and, in two of the three checks,
 * by project id. It then compares the stored value with AppConstants.yesText, and a missing row
 * reads as false.
 */
package app.building.helper;

import cn.nordalix.brirevio.db.dataobject.ProjSettingDao;
import cn.nordalix.brirevio.db.dataobject.common.ProjSetting;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

import app.constants2.AppConstants;
import app.db.UserDatabase;
import app.helper.TaskTypeHelper;

public class ProjSettingHelper {
    private static ProjSettingHelper instance;

    private ProjSettingHelper() {
    }

    public static ProjSettingHelper getInstance() {
        if (instance == null) {
            instance = new ProjSettingHelper();
        }
        return instance;
    }

    /**
     * A null project id returns false without touching the database.
     */
    public boolean isOnlyDownloadUnapproveImages(Long projectId) {
        if (projectId == null) {
            return false;
        }
        QueryBuilder<ProjSetting> qb = getProjSettingDao()
                .queryBuilder();
        qb.where(ProjSettingDao.Properties.Project_id.eq(projectId));
        qb.where(ProjSettingDao.Properties.Key.eq
                ("HOUSEQM_ONLY_DOWNLOAD_UNAPPROVE_IMAGES"));
        List<ProjSetting> settings = qb.list();
        // When several rows match, only the first returned one decides. The value must equal
        // yesText exactly, so any other text reads as false.
        if (settings.size() > 0) {
            return settings.get(0).getValue().equals(AppConstants.yesText);
        } else {
            return false;
        }
    }

    /**
     * The DAO is looked up from the user database session on every call rather than cached.
     */
    public ProjSettingDao getProjSettingDao() {
        return UserDatabase.getInstance().getDaoSession()
                .getProjSettingDao();
    }

    /**
     * No project filter is set, so one stored row with this key and the yes value, for any
     * project, makes this return true.
     */
    public boolean isManualShownInProject() {
        QueryBuilder<ProjSetting> qb = getProjSettingDao()
                .queryBuilder();
        qb.where(ProjSettingDao.Properties.Key.eq("PROJ_GCGL_SHOW_MANUAL"));
        qb.where(ProjSettingDao.Properties.Value.eq(AppConstants.yesText));
        // limit(1) is enough because only whether a match exists matters.
        qb.limit(1);
        List<ProjSetting> queryResults = qb.list();
        return queryResults.size() > 0;
    }

    /**
     * 判断项目是否限制修改整改预设日整改时限
     *
     * @param projectId
     * @return
     */
    public boolean isFixingPresetDayLimitLocked(Long projectId) {
        boolean isLocked = false;
        // In house mode the limit is never treated as locked, and the database is not queried.
        if (TaskTypeHelper.isHouseMode()) {
            return false;
        }
        QueryBuilder qb = getProjSettingDao()
                .queryBuilder();
        // Chained where calls are combined with AND, so the row must match both the project and
        // the key.
        qb.where(ProjSettingDao.Properties.Project_id.eq(projectId)).where
                (ProjSettingDao.Properties.Key
                        .eq("BUILDINGQM_CAN_NOT_CHANGE_FIXING_PRESET_DAY_LIMIT"));
        List<ProjSetting> projSettings = qb.list();
        if (projSettings.size() > 0) {
            isLocked = projSettings.get(0).getValue().equals(AppConstants
                    .yesText);
        }
        return isLocked;
    }

}
