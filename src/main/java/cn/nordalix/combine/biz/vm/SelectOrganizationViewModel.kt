/*
 * Backs a drill-down browser over the user's organization tree of teams and projects.
 * initOrganizationList loads every module once into allModules, and every lookup, search and child
 * listing filters that cache. teamStack holds the path of team modules the user has entered, and
 * its last entry is the level being shown. organizationListLiveData holds the children of that
 * level. initOrganizationList must have succeeded before the other methods can find anything,
 * because until then allModules is empty. checkedModuleLiveData is set only for modules that pass
 * hasPermission.
 */
package cn.nordalix.combine.biz.vm

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import cn.nordalix.combine.biz.service.ModuleManagerService
import cn.nordalix.combine.entity.ModuleTitleBO
import combine.order.ModuleTitleOrderComparator
import combine.order.ProjectFirstComparator
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.alibaba.android.arouter.launcher.ARouter
import java.util.LinkedList

class SelectOrganizationViewModel : ViewModel() {
    val organizationListLiveData = MutableLiveData<List<ModuleTitleBO>>()
    val checkedModuleLiveData = MutableLiveData<ModuleTitleBO>()
    val loadingLiveData = MutableLiveData<Boolean>().apply { value = false }
    val currentModuleLiveData = MutableLiveData<ModuleTitleBO>()
    val checkedTeamLiveData = MutableLiveData<ModuleTitleBO>()
    /**
     * Each entry is a team module, ordered from the shallowest to the deepest; an empty stack
     * means the root level.
     */
    val teamStack = LinkedList<ModuleTitleBO>()

    private val moduleManager = ARouter.getInstance().navigation(ModuleManagerService::class.java)
    /**
     * Replaced as a whole by each successful load and left unchanged when a load fails.
     */
    private val allModules = mutableListOf<ModuleTitleBO>()

    fun initOrganizationList(actionAfterInit: () -> Unit = {}) {
        // The list is sorted in place, so queryUserModules must return a mutable list.
        Single.create<List<ModuleTitleBO>> {
            val list = moduleManager.queryUserModules()
            list.sortWith(ModuleTitleOrderComparator())
            it.onSuccess(list)
        }
                .subscribeOn(Schedulers.io())
                .doOnSubscribe { loadingLiveData.postValue(true) }
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { loadingLiveData.value = false }
                .subscribe({
                    allModules.clear()
                    allModules.addAll(it)
                    // If no module has parent_team_id 0, both LiveData values stay as they were,
                    // but actionAfterInit still runs.
                    findRootModule()?.let { rootModuleTitleBO ->
                        organizationListLiveData.value = getChildOrganizations(rootModuleTitleBO)
                        currentModuleLiveData.value = rootModuleTitleBO
                    }

                    // Action after init
                    actionAfterInit.invoke()
                }, {
                    it.printStackTrace()
                    // Only the error path empties the displayed list; allModules keeps the
                    // previous load, and actionAfterInit is skipped.
                    organizationListLiveData.value = emptyList()
                })
    }

    /**
     * Keeps the first count entries: with size 5 and count 2, three are removed; a count of 0
     * empties the stack.
     */
    fun popLevels(count: Int) {
        for (i in 0 until teamStack.size - count) {
            teamStack.removeLast()
        }
    }

    /**
     * A null module means the root level; if no root exists, the list is left unchanged.
     */
    fun refreshChildList(bo: ModuleTitleBO?) {
        if (bo != null) {
            organizationListLiveData.value = getChildOrganizations(bo)
        } else {
            findRootModule()?.let {
                organizationListLiveData.value = getChildOrganizations(it)
            }
        }
    }

    /**
     * An empty stack reloads everything from the service instead of only re-listing the root.
     */
    fun refreshCurrentList() {
        val currentModule = getLastSelectedModule()
        if (currentModule == null) {
            initOrganizationList()
        } else {
            refreshChildList(currentModule)
        }
    }

    /**
     * The target is looked up in the cache as it stands before any reload. For a group, the stack
     * stays empty and the module is checked only after the fresh load.
     */
    fun reloadWithCheckedOrganization(projectId: Long?, teamId: Long?) {
        teamStack.clear()
        findModuleByProjectOrTeam(projectId, teamId)?.let { searchResult ->
            if (searchResult.team.isGroup) {
                initOrganizationList {
                    applyCheckedModule(searchResult)
                }
            } else {
                val list = arrayListOf<Long>()
                // Path [1, 5, 9] becomes [5, 9]. For a project that path pushes 5 and 9, so the
                // list shows team 9's children. For team 9 itself, the last id is also dropped and
                // only 5 is pushed, so team 9 shows up as a child in the list.
                list.addAll(searchResult.team.teamPathIds)
                if (list.size > 0) {
                    list.removeAt(0)
                }

                // Without a project, the last id of the path is not pushed
                if (projectId == null && list.size > 0) {
                    list.removeAt(list.size - 1)
                }

                // Find each level and push it in the Stack
                for (parentId in list) {
                    // Path ids without a matching team module are skipped, so the stack can be
                    // shorter than the path.
                    allModules.firstOrNull { teamModule ->
                        teamModule.project == null && teamModule.teamId == parentId
                    }?.let { teamModule ->
                        pushTeam(teamModule)
                    }
                }

                // Refresh the list
                refreshChildList(getLastSelectedModule())

                // Mark the module as checked
                applyCheckedModule(searchResult)
            }
        }
    }

    /**
     * On an empty stack this returns null and does nothing, rather than throwing.
     */
    fun popTeam() {
        teamStack.pollLast()
    }

    /**
     * Matching is case-sensitive. Matching teams come first, with no permission check, and then
     * matching projects that pass hasPermission.
     */
    fun searchOrganizations(keyword: String): List<ModuleTitleBO> {
        if (TextUtils.isEmpty(keyword)) {
            return emptyList()
        }
        val list = arrayListOf<ModuleTitleBO>()

        // 名称匹配的组织
        list.addAll(allModules.filter {
            it.project == null && it.team.team_name.contains(keyword)
        })

        // 名称匹配且有权限的项目
        list.addAll(allModules.filter {
            it.project != null && it.projectName.contains(keyword) && it.hasPermission()
        })
        return list
    }

    fun hasChildOrganizations(parentBo: ModuleTitleBO): Boolean {
        // A project never counts as having children, even if other modules list its team id.
        return parentBo.project == null && getChildOrganizations(parentBo).isNotEmpty()
    }

    fun pushTeam(moduleTitleBO: ModuleTitleBO) {
        teamStack.addLast(moduleTitleBO)
    }

    /**
     * Unlike reloadWithCheckedOrganization, the last path id is always pushed, nothing is reloaded
     * and nothing is marked checked: path [1, 5, 9] pushes 5 and 9.
     */
    fun restorePath(projectId: Long?, teamId: Long?) {
        teamStack.clear()
        findModuleByProjectOrTeam(projectId, teamId)?.let {
            val list = arrayListOf<Long>()
            list.addAll(it.team.teamPathIds)
            if (list.size > 0) {
                list.removeAt(0)
            }

            // Find each level and push it in the Stack
            for (parentId in list) {
                allModules.firstOrNull { teamModule ->
                    teamModule.project == null && teamModule.teamId == parentId
                }?.let { teamModule ->
                    pushTeam(teamModule)
                }
            }

            // Refresh the list
            refreshChildList(getLastSelectedModule())
        }
    }

    private fun applyCheckedModule(module: ModuleTitleBO) {
        // Without permission, the previously checked module stays in place.
        if (module.hasPermission()) {
            checkedModuleLiveData.value = module
        }
    }

    private fun findRootModule(): ModuleTitleBO? {
        return allModules.firstOrNull {
            // If several modules have parent 0, the first one in the sorted order wins.
            it.team.parent_team_id == 0L
        }
    }

    private fun findModuleByProjectOrTeam(projectId: Long?, teamId: Long?): ModuleTitleBO? {
        // When projectId is given, teamId is ignored, even if no project matches.
        if (projectId != null) {
            return allModules.firstOrNull {
                it.project != null && it.projectId == projectId
            }
        }
        return allModules.firstOrNull {
            it.project == null && teamId != null && it.teamId == teamId
        }
    }

    private fun getChildOrganizations(parentBo: ModuleTitleBO): List<ModuleTitleBO> {
        val list = arrayListOf<ModuleTitleBO>()

        // List only has child teams under this institution
        list.addAll(allModules.filter { it.team.parent_team_id == parentBo.teamId && it.project == null })

        // List only has child projects under this institution
        list.addAll(allModules.filter { it.project?.team_id == parentBo.teamId })

        // Sort the list
        list.sortWith(ProjectFirstComparator())

        return list
    }

    private fun getLastSelectedModule(): ModuleTitleBO? {
        // Returns null when the stack is empty, which callers treat as the root level.
        return teamStack.peekLast()
    }
}
