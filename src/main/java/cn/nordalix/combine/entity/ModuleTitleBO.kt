/*
 * Header for a group of modules, keyed by a team plus an optional project. equals and hashCode use
 * only teamId and projectId, and an absent project maps to DefaultValues.invalidLong. Name and
 * spelling values are computed lazily, once.
 */
package cn.nordalix.combine.entity

import cn.nordalix.brirevio.db.dataobject.common.Project
import cn.nordalix.brirevio.db.dataobject.common.Team
import cn.nordalix.brirevio.service.base.TeamService
import app.base2.AppConstants.CheckStatus
import app.base2.DefaultValues
import com.github.promeg.pinyinhelper.Pinyin
import com.alibaba.android.arouter.launcher.ARouter

class ModuleTitleBO(val team: Team) : Cloneable {
    var project: Project? = null
    val teamName: String by lazy {
        team.team_name
    }
    val teamNames: List<String?> by lazy {
        val ts = ARouter.getInstance().navigation(TeamService::class.java) as TeamService
        // This yields one entry per id in teamPathIds, and ids that the service cannot resolve
        // become null entries.
        team.teamPathIds.map { id ->
            ts.getTeam(id)?.team_name
        }
    }
    val teamNameSpell: String by lazy {
        // This also writes the spelling back onto the Team object as a side effect.
        team.spell = Pinyin.toPinyin(team.team_name, "").uppercase()
        team.spell
    }

    val projectNameSpell by lazy {
        // The value is fixed at first read, so assigning project afterwards does not refresh it.
        Pinyin.toPinyin(projectName, "").uppercase()
    }

    val projectId: Long
        get() = if (project == null) DefaultValues.invalidLong!! else project!!.id!!.toLong()

    val projectName: String
        get() = if (project == null) "" else project!!.name!!

    val teamId: Long
        get() = team.id

    var top = false
    var modules: MutableList<ModuleItemBO> = mutableListOf()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (null == other || ModuleTitleBO::class.java != other.javaClass) return false

        val that = other as ModuleTitleBO
        return teamId == that.teamId && projectId == that.projectId
    }

    fun hasPermission(): Boolean {
        // When a project is set, its permission decides the result, and the team's permission is
        // checked only when there is no project.
        return project?.run {
            permission != CheckStatus.valueTwo
        } ?: run {
            team.permission != CheckStatus.valueTwo
        }
    }

    override fun hashCode(): Int {
        var result = teamId.hashCode()
        result = 31 * result + projectId.hashCode()
        return result
    }

    val isProject: Boolean
        get() = project != null

    public override fun clone(): ModuleTitleBO {
        val b = super.clone() as ModuleTitleBO
        // The modules list and each item in it are cloned, so edits to the clone's list do not
        // reach the original.
        b.modules = b.modules.map { it.clone() }.toMutableList()
        return b
    }

}
