/*
 * Looks up one necessary-check log by its key and builds a view object with its category, check
 * item, item label and the checker's real name. The work runs synchronously on the calling thread,
 * using services that are resolved through ARouter when the object is built.
 */
package house.categorylog

import app.house.helper.CheckItemService2
import cn.nordalix.brirevio.entity.condition.CategoryNecessaryLogCondition
import cn.nordalix.brirevio.service.base.UserService
import cn.nordalix.brirevio.service.base.category.CategoryBaseService
import cn.nordalix.house.biz.service.category.CategoryNecessaryLogService
import cn.nordalix.house.domain.vo.CategoryNecessaryLogVO
import com.alibaba.android.arouter.launcher.ARouter

class NecessaryLogVoQuery(private var listener: NecessaryLogCallback?) : NecessaryLogService{

    private val necessaryLogService: CategoryNecessaryLogService = ARouter.getInstance()
        .navigation(CategoryNecessaryLogService::class.java)

    private val userService: UserService = ARouter.getInstance().navigation(UserService::class.java)

    private val categoryService: CategoryBaseService = ARouter.getInstance()
        .navigation(CategoryBaseService::class.java)

    /**
     * Returns null when no log matches the key; if several match, only the first one returned is
     * used.
     */
    override fun getNecessaryLog(key: String): CategoryNecessaryLogVO? {

        val necessaryLog: CategoryNecessaryLogVO?
        val condition = CategoryNecessaryLogCondition()
        // The condition filters by a key list holding just this key.
        condition.keyList = mutableListOf(key)
        val logs = necessaryLogService.queryLogs(condition)
        val log = logs.firstOrNull()
        if (log != null) {
            val user = userService.getUser(log.checker_id)
            necessaryLog = CategoryNecessaryLogVO(log)
            val category = categoryService.getCategoryByKey(log.category_key)
            necessaryLog.category = category
            necessaryLog.checkItem = CheckItemService2.getInstance().findItem(log.check_item_key)
            // The label is looked up by the key of the check item found on the line above.
            necessaryLog.path = CheckItemService2.getInstance().getItemLabel(necessaryLog.checkItem.key)
            // Prefers the user's real name and falls back to the name stored on the log when
            // getUser returns null.
            necessaryLog.real_checker_name = user?.real_name ?: log.checker_name
        } else {
            necessaryLog = null
        }
        return necessaryLog
    }
}
