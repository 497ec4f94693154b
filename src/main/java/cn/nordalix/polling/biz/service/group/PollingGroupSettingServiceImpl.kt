/*
 * Stores and looks up per-group polling settings in the user database through greenDAO.
 * saveGroupSettings writes a batch, and getGroupSetting reads one row back by group id.
 */
package cn.nordalix.polling.biz.service.group

import android.content.Context
import cn.nordalix.brirevio.db.dataobject.PollingGroupSettingDao
import cn.nordalix.brirevio.db.dataobject.polling.PollingGroupSetting
import cn.nordalix.util.common.ListUtil
import app.db.UserDatabase
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/polling/service/group_setting")
class PollingGroupSettingServiceImpl : PollingGroupSettingService {

    private lateinit var context: Context

    /**
     * The DAO is fetched from the UserDatabase singleton on every access rather than cached, so
     * each call uses whatever session the singleton holds at that moment.
     */
    private val pollingGroupSettingDao: PollingGroupSettingDao
        get() =
            UserDatabase.getInstance().daoSession.pollingGroupSettingDao

    override fun saveGroupSettings(inputList: List<PollingGroupSetting>) {
        // An empty list returns early, so no transaction is opened.
        if (ListUtil.isEmpty(inputList)) {
            return
        }

        pollingGroupSettingDao.insertOrReplaceInTx(inputList)
    }

    override fun getGroupSetting(groupId: Long): PollingGroupSetting? {
        val queryBuilder = pollingGroupSettingDao.queryBuilder().apply {
            where(PollingGroupSettingDao.Properties.Group_id.eq(groupId))
        }

        // If several rows share the group id, the first one returned wins; with no match, the
        // result is null.
        return queryBuilder.list().getOrNull(0)
    }

    override fun init(context: Context) {
        this.context = context
    }
}
