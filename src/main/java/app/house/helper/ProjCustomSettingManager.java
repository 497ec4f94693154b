/*
 * Reads and replaces the project custom settings stored in the user database. The settings form a
 * tree through parent_id, and getByProject treats 0 as marking a top-level setting. Lookups go by
 * id, by parent and by project. buildSettingLabel combines a setting's value with free text, and
 * replaceAll swaps the whole table for a new list.
 */
package app.house.helper;

import android.text.TextUtils;

import cn.nordalix.brirevio.db.dataobject.HouseProjCustomSettingDao;
import cn.nordalix.brirevio.db.dataobject.house.HouseProjCustomSetting;
import app.db.UserDatabase;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class ProjCustomSettingManager {
    private static ProjCustomSettingManager instance = null;

    private ProjCustomSettingManager() {
    }

    public static ProjCustomSettingManager getInstance() {
        if (instance == null) {
            instance = new ProjCustomSettingManager();
        }
        return instance;
    }


    /**
     * Joins the setting's value and the text with "-". Value "A" with text "2" gives "A-2", an
     * unknown or null id with text "2" gives "-2", and empty text gives "A" alone.
     */
    public String buildSettingLabel(Long id, String text) {
        StringBuilder sb = new StringBuilder();
        if (id != null) {
            HouseProjCustomSetting setting = getInstance().getById(id);
            if (setting != null) {
                sb.append(setting.getValue());
            }
        }
        if (!TextUtils.isEmpty(text)) {
            sb.append("-");
            sb.append(text);
        }
        return sb.toString();
    }

    public HouseProjCustomSettingDao getHouseProjCustomSettingDao() {
        return UserDatabase.getInstance().getDaoSession().getHouseProjCustomSettingDao();
    }

    /**
     * limit(1) caps the query at one row; returns null when no setting has the id.
     */
    public HouseProjCustomSetting getById(Long id) {
        QueryBuilder<HouseProjCustomSetting> qb = getHouseProjCustomSettingDao().queryBuilder();
        qb.where(HouseProjCustomSettingDao.Properties.Id.eq(id));
        qb.limit(1);
        List<HouseProjCustomSetting> list = qb.list();
        if (list.size() > 0) {
            return list.get(0);
        } else {
            return null;
        }
    }

    public List<HouseProjCustomSetting> getChildren(Long id) {
        QueryBuilder<HouseProjCustomSetting> qb = getHouseProjCustomSettingDao().queryBuilder();
        qb.where(HouseProjCustomSettingDao.Properties.Parent_id.eq(id));
        return qb.list();
    }

    /**
     * With filterTopLevel set, only settings whose parent_id is 0 are returned.
     */
    public List<HouseProjCustomSetting> getByProject(long projId, boolean filterTopLevel) {
        QueryBuilder<HouseProjCustomSetting> qb = getHouseProjCustomSettingDao().queryBuilder();
        qb.where(HouseProjCustomSettingDao.Properties.Project_id.eq(projId));
        if (filterTopLevel) {
            qb.where(HouseProjCustomSettingDao.Properties.Parent_id.eq(0));
        }
        return qb.build().list();
    }

    public List<String> getChildValues(Long id) {
        List<String> setting = new ArrayList<>();
        List<HouseProjCustomSetting> childrenSetting = getChildren(id);
        for (HouseProjCustomSetting hpcs : childrenSetting) {
            setting.add(hpcs.getValue());
        }
        return setting;
    }

    /**
     * Clears the whole table, for every project, before inserting, so rows absent from the list
     * disappear. Entries with delete_at above zero are dropped, and a null or empty list leaves
     * the table empty.
     */
    public void replaceAll(List<HouseProjCustomSetting> list) {
        getHouseProjCustomSettingDao().deleteAll();
        List<HouseProjCustomSetting> toInsert = new ArrayList<>();
        if (list != null) {
            for (HouseProjCustomSetting pcs : list) {
                if (pcs.getDelete_at() <= 0) {
                    toInsert.add(pcs);
                }
            }
        }
        if (toInsert.size() > 0) {
            getHouseProjCustomSettingDao().insertOrReplaceInTx(toInsert);
        }
    }
}
