/*
 * Stores project and team settings in UserDatabase through greenDAO and reads single project
 * setting values back. Both save methods follow the same pattern: items flagged deleted are
 * collected as keys and removed, and the rest are inserted or replaced, each group in its own
 * transaction. The lookup picks the most recently updated row when several share a project and
 * key.
 */
package cn.nordalix.brirevio.service.base;

import android.content.Context;

import cn.nordalix.brirevio.db.dataobject.ProjSettingDao;
import cn.nordalix.brirevio.db.dataobject.TeamSettingDao;
import cn.nordalix.brirevio.db.dataobject.common.ProjSetting;
import cn.nordalix.brirevio.db.dataobject.common.TeamSetting;
import cn.nordalix.util.common.ListUtil;

import java.util.ArrayList;
import java.util.List;

import app.db.UserDatabase;

import org.greenrobot.greendao.query.QueryBuilder;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/common/service/setting")
public class SettingServiceImpl implements SettingService {

    @Override
    public void init(Context context) {

    }

    private ProjSettingDao getProjSettingDao() {
        return UserDatabase.getInstance().getDaoSession().getProjSettingDao();
    }

    private TeamSettingDao getTeamSettingDao() {
        return UserDatabase.getInstance().getDaoSession().getTeamSettingDao();
    }

    /**
     * Sorting by Updated in descending order makes the newest row win. For example, two rows for
     * the same key with Updated 100 and 200 return the value of the 200 row. Returns null when no
     * row matches.
     */
    @Override
    public String getProjectSettingValue(Long projectId, String key) {
        QueryBuilder<ProjSetting> projSettingQueryBuilder = getProjSettingDao().queryBuilder()
                .where(ProjSettingDao.Properties.Project_id.eq(projectId))
                .where(ProjSettingDao.Properties.Key.eq(key))
                .orderDesc(ProjSettingDao.Properties.Updated);
        List<ProjSetting> projSettingList = projSettingQueryBuilder.build().list();
        if (!projSettingList.isEmpty()) {
            return projSettingList.get(0).getValue();
        }
        return null;
    }

    /**
     * Any item with deleted greater than zero is removed by id instead of being stored, and a null
     * or empty list writes nothing. Deletes run before inserts, so if the same id appears both
     * flagged and unflagged, the unflagged copy ends up stored.
     */
    @Override
    public void saveProjectSettings(List projSettingList) {
        List<ProjSetting> projSettingSaveList = new ArrayList<>();
        List<Long> projSettingDeleteList = new ArrayList<>();
        if (!ListUtil.isEmpty(projSettingList)) {
            for (ProjSetting projSetting : (List<ProjSetting>) projSettingList) {
                if (projSetting.getDeleted() > 0) {
                    projSettingDeleteList.add(projSetting.getId());
                } else {
                    projSettingSaveList.add(projSetting);
                }
            }
        }
        if (projSettingDeleteList.size() > 0) {
            getProjSettingDao().deleteByKeyInTx(projSettingDeleteList);
        }
        if (projSettingSaveList.size() > 0) {
            getProjSettingDao().insertOrReplaceInTx(projSettingSaveList);
        }
    }

    /**
     * Same split and order as saveProjectSettings, applied to the TeamSetting table.
     */
    @Override
    public void saveTeamSettings(List teamSettingList) {
        List<TeamSetting> teamSettingSaveList = new ArrayList<>();
        List<Long> teamSettingDeleteList = new ArrayList<>();
        if (!ListUtil.isEmpty(teamSettingList)) {
            for (TeamSetting settingTeam : (List<TeamSetting>) teamSettingList) {
                if (settingTeam.getDeleted() > 0) {
                    teamSettingDeleteList.add(settingTeam.getId());
                } else {
                    teamSettingSaveList.add(settingTeam);
                }
            }
        }
        if (teamSettingDeleteList.size() > 0) {
            getTeamSettingDao().deleteByKeyInTx(teamSettingDeleteList);
        }
        if (teamSettingSaveList.size() > 0) {
            getTeamSettingDao().insertOrReplaceInTx(teamSettingSaveList);
        }
    }
}
