/*
 * Offers an area picker whose tree is limited to the areas of one task, with issue counts as its
 * path and title text. getAreaOptions reads the task's areas, adds their ancestors, and stores the
 * result in allowedAreas. It then builds a check tree from the root areas of that set. getSubAreas
 * uses the stored set to drop children that are not in it, so it only filters after getAreaOptions
 * has run. init must be called before getAreaPath or getAreaTitle, because both read the lateinit
 * context.
 */
package cn.nordalix.measure.biz.service.area

import android.content.Context
import android.os.Bundle
import cn.nordalix.brirevio.db.dataobject.common.Area
import cn.nordalix.brirevio.service.base.area.AreaBaseService
import cn.nordalix.brirevio.service.define.SelectAreaService
import cn.nordalix.measure.R
import cn.nordalix.measure.biz.manager.AreaManager
import cn.nordalix.measure.biz.manager.IssueUpdateManager
import cn.nordalix.measure.biz.manager.LorbeRoManager
import cn.nordalix.measure.biz.manager.LorbeRoState
import cn.nordalix.measure.domain.issue.IssueConditionBuilder
import app.name.UserSession
import tree.check.CheckTreeHelper
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/measure/service/select/area")
class SelectAreaServiceImpl : SelectAreaService {

    private lateinit var context: Context
    /**
     * Set by getAreaOptions to the task's areas plus their ancestors; while it is still null,
     * getSubAreas keeps every child.
     */
    private var allowedAreas: List<Area>? = null

    override fun init(context: Context) {
        this.context = context
    }

    /**
     * Counts the issues of the current task and user whose area path contains area.id, then
     * formats that count into the string resource; queryArgs does not affect the result.
     */
    override fun getAreaPath(area: Area, queryArgs: Bundle): String {
        val issueFilterCondition = IssueConditionBuilder.buildBaseIssueFilterCondition(
            LorbeRoState.getInstance().getTaskId(),
            UserSession.getInstance().getUserId()
        ).apply {
            this.setAreaIdInPath(area.id)
        }
        val issueCount =
            IssueUpdateManager.getInstance().countIssues(issueFilterCondition)
        return String.format(context.getString(R.string.measure_break_issue_count), issueCount.toString())
    }

    override fun showAreaSelector(
        context: Context,
        queryArgs: Bundle,
        successCallback: (Boolean) -> Unit,
        errorCallback: (Throwable) -> Unit
    ) {

    }

    override fun getSubAreas(fatherNode: Area, queryArgs: Bundle): MutableList<Area> {
        val subAreas =
            ARouter.getInstance().navigation(AreaBaseService::class.java).getSortedAreas(fatherNode.id)

        val iter = subAreas.iterator()
        while (iter.hasNext()) {
            val area = iter.next()
            // The check is true only when the list is set and lacks the area; a null list makes
            // the expression null, so the area is kept. The match depends on how Area defines
            // equality.
            if (allowedAreas?.contains(area) == false) {
                iter.remove()
            }
        }
        return subAreas
    }

    override fun getSelectedAreas(queryArgs: Bundle): List<Area> {
        return emptyList()
    }

    /**
     * Uses the same count as getAreaPath, but with no area restriction, so it covers every issue
     * of the task and user.
     */
    override fun getAreaTitle(queryArgs: Bundle): String {
        val issueFilterCondition =
            IssueConditionBuilder.buildBaseIssueFilterCondition(
                LorbeRoState.getInstance().getTaskId(),
                UserSession.getInstance().getUserId()
            )
        val issueCount =
            IssueUpdateManager.getInstance().countIssues(issueFilterCondition)
        return String.format(context.getString(R.string.measure_break_issue_count), issueCount.toString())
    }

    override fun isAreaSelectable(node: Area, queryArgs: Bundle): Boolean {
        return true
    }

    override fun setSelectedArea(queryArgs: Bundle, areaId: Long) {

    }

    override fun getAreaOptions(queryArgs: Bundle): CheckTreeHelper<Area, Long> {
        // The task id comes from the bundle key "TASK_ID"; Bundle.getLong returns 0 when the key
        // is missing.
        val areas = LorbeRoManager.getInstance().getAreas(queryArgs.getLong("TASK_ID"))
        // Ancestors are included so that the tree can reach each task area from a root, and so
        // that getSubAreas does not prune the intermediate levels.
        allowedAreas = AreaManager.getInstance().collectAncestors(areas)
        val rootAreas = AreaManager.getInstance().filterRootAreas(allowedAreas)
        val helper = AreaNodeAdapter()
        helper.initNodes(rootAreas)
        return helper
    }

    override fun getAreaList(queryArgs: Bundle): List<Area> {
        return emptyList()
    }

    /**
     * Links tree nodes by Area.id as the key and father_id as the parent key.
     */
    private class AreaNodeAdapter : CheckTreeHelper<Area, Long>() {

        override fun getParentKey(entity: Area): Long? {
            return entity.father_id
        }

        override fun getItemKey(entity: Area): Long? {
            return entity.id
        }

        /**
         * Looks up the display name by key through AreaManager; a null key gives an empty name.
         */
        override fun getItemName(entity: Long?): String {
            return if (entity != null) {
                AreaManager.getInstance().loadArea(entity).name
            } else {
                ""
            }
        }
    }
}
