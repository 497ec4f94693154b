/*
 * Reads per-project settings from the local user database through a lazily created singleton.
 * getReportTitle looks up one row matching the project id and a fixed key through the DAO that
 * getProjSettingDao3 returns, and hands back that row's value.
 */
package app.house.helper;

import app.db.UserDatabase;
import cn.nordalix.brirevio.db.dataobject.ProjSettingDao;
import cn.nordalix.brirevio.db.dataobject.common.ProjSetting;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class ProjSettingHelper {
    /**
     * Created on the first getInstance call and reused afterwards; the class holds no other state.
     */
    private static ProjSettingHelper instance;

    private ProjSettingHelper() {
    }

    public static ProjSettingHelper getInstance() {
        if (null == instance) {
            instance = new ProjSettingHelper();
        }
        return instance;
    }

    /**
     * 查询本地子项目设置中的报告标题配置项, 找不到为空字符串
     *
     * @param projectId 子项目id
     * @return 报告标题配置项
     */
    public String getReportTitle(Long projectId) {
        QueryBuilder<ProjSetting> builder = getProjSettingDao3().queryBuilder();
        builder.where(ProjSettingDao.Properties.Project_id.eq(projectId));
        builder.where(ProjSettingDao.Properties.Key.eq("PROJ_CHECK_HOURSE_REPORT_TITLE"));
        builder.limit(1);
        List<ProjSetting> settingList = builder.list();
        // When no row matches, the result is an empty string rather than null. When a row matches,
        // its stored value is returned unchanged.
        return settingList.size() > 0 ? settingList.get(0).getValue() : "";
    }

    public ProjSettingDao getProjSettingDao3() {
        // The DAO is taken from the current UserDatabase session on every call instead of being
        // kept in a field.
        return UserDatabase.getInstance().getDaoSession().getProjSettingDao();
    }
}
