/*
 * Groups projects under their teams into a flat list of ProjectSection rows for display. Each team
 * that has at least one project adds a header row built from its name, followed by its project
 * rows. Projects whose team_id matches none of the teams go last, under a header with an empty
 * name. buildProjectSections first writes an uppercase pinyin spell onto every team and project,
 * because both sort helpers compare only that field. Teams are then sorted, and each team pulls
 * its projects out of a working list, so whatever is left over forms the final group.
 */
package cn.nordalix.schedule.sync

import android.text.TextUtils
import cn.nordalix.brirevio.db.dataobject.common.Project
import cn.nordalix.brirevio.db.dataobject.common.Team
import cn.nordalix.schedule.entity.ProjectSection
import cn.nordalix.util.common.ListUtil
import com.github.promeg.pinyinhelper.Pinyin

object ProjectSectionBuilder {

    /**
     * 将 projectList 中 team_id 等于 teamId 的所有 project 筛选出来。
     * 注意这会修改原 projectList 的内容
     */
    private fun filterProjectsByTeam(projectList: MutableList<Project>, teamId: Long?): List<Project> {
        // Matches are removed through the iterator, so each project can be claimed by at most one
        // team. A null teamId matches nothing. If two teams share an id, the second finds no
        // projects left and is dropped by the caller.
        val filteredList = ArrayList<Project>()

        val iterator = projectList.iterator()
        while (iterator.hasNext()) {
            val project = iterator.next()
            if (teamId != null && teamId == project.team_id) {
                filteredList.add(project)
                iterator.remove()
            }
        }

        return filteredList
    }

    private fun sortProjectsBySpell(projectList: List<Project>): List<Project> {
        val result = ArrayList<Project>()

        val chineseProjects = ArrayList<Project>()
        val englishProjects = ArrayList<Project>()

        for (project in projectList) {
            // Only the first character decides whether a name counts as Chinese, and an empty name
            // falls into the non-Chinese group.
            if (!TextUtils.isEmpty(project.name) && Pinyin.isChinese(project.name[0])) {
                chineseProjects.add(project)
            } else {
                englishProjects.add(project)
            }
        }

        // 英文在前
        if (!ListUtil.isEmpty(englishProjects)) {
            // spell is compared as a plain String, so "#" (0x23) sorts ahead of "A" (0x41). Names
            // that produced no pinyin therefore come first within their group.
            englishProjects.sortWith { p1, p2 -> p1.spell.compareTo(p2.spell) }
            result.addAll(englishProjects)
        }
        if (!ListUtil.isEmpty(chineseProjects)) {
            chineseProjects.sortWith { p1, p2 -> p1.spell.compareTo(p2.spell) }
            result.addAll(chineseProjects)
        }

        return result
    }

    /**
     * 对 teamList 进行排序
     */
    private fun sortTeamsBySpell(teamList: List<Team>): ArrayList<Team> {
        val result = ArrayList<Team>()

        val chineseTeams = ArrayList<Team>()
        val otherTeams = ArrayList<Team>()

        for (team in teamList) {
            // Blank team names skip the Chinese check and join the non-Chinese group, the same way
            // blank project names do in sortProjectsBySpell.
            if (TextUtils.isEmpty(team.team_name)) {
                otherTeams.add(team)
                continue
            }
            if (Pinyin.isChinese(team.team_name[0])) {
                chineseTeams.add(team)
            } else {
                otherTeams.add(team)
            }
        }

        // 英文在前
        if (!ListUtil.isEmpty(otherTeams)) {
            otherTeams.sortWith { p1, p2 -> p1.spell.compareTo(p2.spell) }
            result.addAll(otherTeams)
        }
        if (!ListUtil.isEmpty(chineseTeams)) {
            chineseTeams.sortWith { p1, p2 -> p1.spell.compareTo(p2.spell) }
            result.addAll(chineseTeams)
        }
        return result
    }

    fun buildProjectSections(tmpProjectList: List<Project>, tmpTeamList: List<Team>): List<ProjectSection> {
        // Copying into a new list lets filterProjectsByTeam remove entries without touching the
        // caller's list. The Project and Team objects are shared, though, so the spell values
        // written below land on the caller's objects.
        val workProjectList = ArrayList<Project>()
        workProjectList.addAll(tmpProjectList)

        val projectSectionList = ArrayList<ProjectSection>()
        val teamList = ArrayList<Team>()
        teamList.addAll(tmpTeamList)

        for (team in teamList) {
            // An empty conversion result, including one from a null name, gives "#". Any other
            // result is uppercased, so spells compare without case differences.
            val teamName = Pinyin.toPinyin(team.team_name, "")
            if (TextUtils.isEmpty(teamName)) {
                team.spell = "#"
            } else {
                team.spell = teamName!!.uppercase()
            }
        }

        for (project in workProjectList) {
            val projectName = Pinyin.toPinyin(project.name, "")
            if (TextUtils.isEmpty(projectName)) {
                project.spell = "#"
            } else {
                project.spell = projectName!!.uppercase()
            }
        }

        // Removing a team here drops it only from the freshly built sorted list, not from teamList
        // or the caller's list.
        val teamListIterator = sortTeamsBySpell(teamList).iterator()
        while (teamListIterator.hasNext()) {
            val team = teamListIterator.next()
            val filteredProjects = filterProjectsByTeam(workProjectList, team.id)
            if (ListUtil.isEmpty(filteredProjects)) {
                teamListIterator.remove()
                continue
            }
            val sortedProjects = sortProjectsBySpell(filteredProjects)
            projectSectionList.add(ProjectSection(team.team_name))
            for (project in sortedProjects) {
                projectSectionList.add(ProjectSection(project))
            }
        }

        // Anything still left in workProjectList has a team_id that matched no team, or is null,
        // so it is grouped under an empty-named header.
        if (!ListUtil.isEmpty(workProjectList)) {
            projectSectionList.add(ProjectSection(""))
            for (project in sortProjectsBySpell(workProjectList)) {
                projectSectionList.add(ProjectSection(project))
            }
        }

        return projectSectionList
    }

}
