/*
 * Carries a server reply listing the user's groups, companies, projects and apps, plus watermark,
 * sequence and group-setting flags. Team and project entries arrive as the nested adapter classes,
 * which getTeam and getProject turn into Team and Project objects. Both getters read the current
 * field values on each call, so they only reflect data already set on this object. During that
 * mapping the permission value is rebuilt from the participate and permission flags.
 */
package cn.nordalix.brirevio.entity.response

import app.base2.AppConstants
import cn.nordalix.brirevio.db.dataobject.combine.CombineModule
import cn.nordalix.brirevio.db.dataobject.common.Project
import cn.nordalix.brirevio.db.dataobject.common.Team
import cn.nordalix.brirevio.entity.biz.SeqInfo
import cn.nordalix.network.response.BaseBizResponse
import java.util.Collections

/**
 * Both getters declare nullable returns yet always return a list, which this suppression allows.
 */
@Suppress("RedundantNullableReturnType")
class ModuleTeamProjectResponse: BaseBizResponse() {

    var groups: List<TeamAdapter>? = null
    var companies: List<TeamAdapter>? = null
    var projects: List<ProjectAdapter>? = null
    var apps: List<CombineModule>? = null
    var watermark: Boolean = false
    var seq_info: List<SeqInfo>? = null
    var payment_type: Int? = null
    var group_code: String? = null
    var zj_watermark_in_photo: Boolean? = false
    var self_registered_grp_owner: Boolean? = false
    var follows: List<Long>? = null
    var group_setting: GroupSetting? = null

    /**
     * Groups are added before companies, so the result keeps that order, and a team present in
     * both lists appears twice. The participate flag is checked first: participate 1 with
     * permission 1 gives valueZero, participate 0 with permission 1 gives valueOne, and any other
     * pair gives valueTwo.
     */
    private fun convertTeam(groups: List<TeamAdapter>, companies: List<TeamAdapter>): List<Team> {
        val list: MutableList<TeamAdapter> = mutableListOf<TeamAdapter>()
        list.addAll(groups)
        list.addAll(companies)
        val teams: List<Team> = list.map {
            Team().apply {
                this.setId(it.team_id)
                this.setTeam_name(it.team_name)
                this.setParent_team_id(it.parent_team_id)
                this.setUpdate_at(it.update_at)
                this.setPermission(when {
                    it.participate == 1 -> AppConstants.CheckStatus.valueZero
                    it.permission == 1 -> AppConstants.CheckStatus.valueOne
                    else -> AppConstants.CheckStatus.valueTwo
                })
                this.setApp_ids(it.app_ids)
            }
        }
        return teams
    }

    /**
     * Maps each adapter to a Project in the same order, using the same permission rule as
     * convertTeam; the state and app id fields pass through unchanged.
     */
    private fun convertProject(projects: List<ProjectAdapter>): List<Project> {
        val projectList: List<Project> = projects.map {
            Project().apply {
                this.setId(it.id)
                this.setName(it.name)
                this.setTeam_id(it.team_id)
                this.setUpdate_at(it.update_at)
                this.setPermission(when {
                    it.participate == 1 -> AppConstants.CheckStatus.valueZero
                    it.permission == 1 -> AppConstants.CheckStatus.valueOne
                    else -> AppConstants.CheckStatus.valueTwo
                })
                this.setState_id(it.state_id)
                this.setState_id_list(it.state_id_list)
                this.setApp_ids(it.app_ids)
            }
        }
        return projectList
    }

    /**
     * A null groups or companies list counts as empty, so with both null the result is an empty
     * list rather than null.
     */
    fun getTeam(): List<Team>? {
        return this.convertTeam(this.groups ?: Collections.emptyList(), this.companies ?: Collections.emptyList())
    }

    fun getProject(): List<Project>? {
        return this.convertProject(this.projects ?: Collections.emptyList())
    }

    class TeamAdapter {
        var team_id: Long = 0          //用户所属团队的id
        var team_name: String? = null  //用户所属团队的名称
        var parent_team_id: Long = 0   //用户所属团队父ID
        var update_at: Long = 0        //用户所属团队的更新时间
        //常量定义同project的permission
        var permission: Int = 0 //1-表示是该团队的管理员, 0-普通成员
        var participate: Int = 0 // 是否是所有项目的参与人  1-是  0-否
        var app_ids: List<Long>? = null // 支持的 app
    }

    class ProjectAdapter {
        var id: Long = 0        //用户所属工程组的id
        var name: String? = null    //用户所属工程组的名称
        var team_id: Long = 0
        var update_at: Long = 0
        //常量定义同project的permission
        var permission: Int = 0 //1-表示是该工程组的管理员, 0-普通成员
        var participate: Int = 0 // 是否是所有项目的参与人  1-是  0-否
        var state_id: Long = 0
        var state_id_list: List<Long>? = null
        var app_ids: List<Long>? = null // 支持的 app
    }

    class GroupSetting {
        var is_enterprise_brand_logo: Boolean? = null
        var enterprise_brand_logo_url: String? = ""
        var bottom_info_in_photo: Boolean? = true
        var building_qm_auto_update: Boolean? = false
        var xunjian_auto_update: Boolean? = true
    }
}
