/*
 * Builds the flat list of section entries and project entries for a project picker.
 * getProjectSections returns that list, optionally narrowed by a name keyword.
 * refreshProjectSections pushes the list to the view instead. buildSections has two modes: given
 * dirIds, it emits those projects in id order under team entries; otherwise it fills pinyin sort
 * keys and lists each team that has projects, followed by its sorted projects, then any leftover
 * projects under an entry with an empty name. Teams and projects come from services located
 * through ARouter.
 */
package app.project.sections

import android.text.TextUtils
import cn.nordalix.brirevio.db.dataobject.common.Project
import cn.nordalix.brirevio.db.dataobject.common.Team
import cn.nordalix.brirevio.service.base.ProjectService
import cn.nordalix.brirevio.service.base.TeamService
import cn.nordalix.publicui.entity.bo.vo.ProjectSection
import cn.nordalix.util.common.ListUtil
import com.alibaba.android.arouter.launcher.ARouter
import com.github.promeg.pinyinhelper.Pinyin

/**
 * view is nullable; while it is null, refreshProjectSections builds the sections but delivers them
 * nowhere.
 */
class ProjectSectionRepository(
    private var view: ProjectSectionView?
) : ProjectSectionSource {

    /**
     * Both services are looked up once, when the repository is created.
     */
    private val teamService = ARouter.getInstance().navigation(TeamService::class.java)
    private val projectService = ARouter.getInstance().navigation(ProjectService::class.java)

    // layer model: 1. team projects 2. remaining projects.
    private fun buildSections(
        projects: List<Project>,
        teams: List<Team>,
        dirIds: List<Long>?
    ): MutableList<ProjectSection> {
        // The lists are copied so later removals do not touch the caller's lists, but the Project
        // and Team objects are shared, so their spell fields are written on the caller's objects.
        val originProjects = ArrayList<Project>()
        originProjects.addAll(projects)
        val originTeams = ArrayList<Team>()
        originTeams.addAll(teams)
        val list = ArrayList<ProjectSection>()

        // inter-group filter: Do NOT filter repeated dir id
        dirIds?.let { ids ->
            val aimProjects = ids
                .mapNotNull { id -> originProjects.find { id == it.id }  }

            // Projects follow the dirIds order and ids with no matching project are dropped. A
            // team entry is added only the first time that team name appears, so projects of teams
            // A, B, A give A, p1, B, p2, p3.
            aimProjects.forEach { project ->
                originTeams.find { it.id == project.team_id }?.let {
                    // Projects whose team is not found or has a null team_name are skipped
                    // entirely.
                    it.team_name?.let { name ->
                        if (!list.any { item -> item.name == name }) {
                            list.add(ProjectSection(name))
                        }

                        list.add(ProjectSection(project))
                    }
                }

            }

            // Returns early: this mode does no pinyin sorting and adds no section for projects
            // without a team.
            return list
        }

        // prepare sort key
        // team
        originTeams.forEach { team ->
            val spell = Pinyin.toPinyin(team.team_name, "")
            // A name that yields no pinyin gets the key #; otherwise the key is upper-cased, so
            // abc and ABC get the same key.
            if (TextUtils.isEmpty(spell)) {
                team.spell = "#"
            } else {
                team.spell = spell.uppercase()
            }
        }

        // project
        originProjects.forEach { project ->
            val spell = Pinyin.toPinyin(project.name, "")
            if (TextUtils.isEmpty(spell)) {
                project.spell = "#"
            } else {
                project.spell = spell.uppercase()
            }
        }

        // 1. team projects
        val iterator = sortTeams(originTeams).iterator()
        // Iterates the new list from sortTeams, so iterator.remove drops teams from that copy
        // only, not from originTeams.
        while (iterator.hasNext()) {
            val t = iterator.next()
            // filter team projects
            val teamProjects = extractProjectsByTeam(originProjects, t.id)
            // extractProjectsByTeam has already moved these projects out of originProjects, so
            // whatever is left after the loop belongs to no listed team; a team with no projects
            // gets no entry at all.
            if (ListUtil.isEmpty(teamProjects)) {
                // empty section
                iterator.remove()
                continue
            }

            val sortedTeamProjects = sortProjects(teamProjects)
            val bookshelfSectionText = t.team_name
            // The team's entry uses its name and is followed by that team's projects in sort
            // order.
            list.add(ProjectSection(bookshelfSectionText))
            sortedTeamProjects.forEach { project ->
                list.add(ProjectSection(project))
            }
        }

        // 2. remaining projects
        if (!ListUtil.isEmpty(originProjects)) {
            // Leftover projects go under an entry with an empty name, placed after all team
            // sections.
            val nothingText = ""
            list.add(ProjectSection(nothingText))
            val sortedPublicProjects = sortProjects(originProjects)
            sortedPublicProjects.forEach { project ->
                list.add(ProjectSection(project))
            }
        }

        return list
    }

    // Moves the projects of the given team out of the list.
    private fun extractProjectsByTeam(
        projects: MutableList<Project>,
        teamId: Long?
    ): List<Project> {
        // Matches are moved in their original relative order.
        val temp = ArrayList<Project>()
        val iterate = projects.iterator()
        while (iterate.hasNext()) {
            val next = iterate.next()
            val nextTeamId = next.team_id
            // A null teamId matches nothing, so the input stays as it was and an empty list is
            // returned.
            if (teamId == null) {
                continue
            }
            if (teamId == nextTeamId) {
                temp.add(next)
                iterate.remove()
            }
        }

        return temp
    }

    /**
     * 按指定关键字过滤工程列表
     *
     * @param projects 工程列表
     * @param keyword 关键字
     * @return 过滤后的工程列表
     */
    private fun filterProjectsByName(projects: List<Project>, keyword: String): List<Project> {
        // Uses a case-sensitive substring match; an empty keyword keeps every project, since every
        // string contains the empty string.
        val result = mutableListOf<Project>()
        projects.forEach { project ->
            val projectName = project.name
            if (projectName.contains(keyword)) {
                result.add(project)
            }
        }
        return result
    }

    /**
     * Sort strategy: #, [A-Z], [中文]
     */
    private fun sortProjects(projects: List<Project>): List<Project> {
        // Splits the projects into names starting with a Chinese character and all others,
        // including empty names. The others come first, then the Chinese names, and each group is
        // sorted by the spell keys filled in by buildSections. For example, b, 工程, A sorts as A,
        // b, 工程.
        val result = mutableListOf<Project>()
        val chineseProjects = mutableListOf<Project>()
        val numericProjects = mutableListOf<Project>()
        for (i in projects.indices) {
            val project = projects[i]
            if (TextUtils.isEmpty(project.name)) {
                numericProjects.add(project)
                continue
            }
            val nameFirstChar = project.name[0]
            if (Pinyin.isChinese(nameFirstChar)) {
                chineseProjects.add(project)
            } else {
                numericProjects.add(project)
            }
        }

        // #, [A-Z]
        if (!ListUtil.isEmpty(numericProjects)) {
            numericProjects.sortWith(Comparator { o1, o2 ->
                compareProjectSpellsAlpha(o1, o2)
            })
            result.addAll(numericProjects)
        }
        // [中文]
        if (!ListUtil.isEmpty(chineseProjects)) {
            chineseProjects.sortWith(Comparator { o1, o2 ->
                compareProjectSpellsNumeric(o1, o2)
            })
            result.addAll(chineseProjects)
        }

        return result
    }

    /**
     * Both comparators use String.compareTo on the spell keys, which orders by UTF-16 code unit,
     * so # (0x23) sorts before digits and letters.
     */
    private fun compareProjectSpellsNumeric(o1: Project, o2: Project) =
        o1.spell.compareTo(o2.spell)

    private fun compareProjectSpellsAlpha(o1: Project, o2: Project) =
        o1.spell.compareTo(o2.spell)

    /**
     * Uses the same grouping and ordering as sortProjects, keyed on team_name, and returns a new
     * list, leaving the argument's order unchanged.
     */
    private fun sortTeams(teams: MutableList<Team>): java.util.ArrayList<Team> {
        val result = java.util.ArrayList<Team>()
        val chineseTeams = java.util.ArrayList<Team>()
        val numericTeams = java.util.ArrayList<Team>()
        for (i in teams.indices) {
            val team = teams.get(i)
            if (TextUtils.isEmpty(team.team_name)) {
                numericTeams.add(team)
                continue
            }
            val nameFirstChar = team.team_name[0]
            if (Pinyin.isChinese(nameFirstChar)) {
                chineseTeams.add(team)
            } else {
                numericTeams.add(team)
            }
        }

        // #, [A-Z]
        if (!ListUtil.isEmpty(numericTeams)) {
            numericTeams.sortWith(Comparator { o1, o2 -> compareTeamSpellsAlpha(o1, o2) })
            result.addAll(numericTeams)
        }
        // [中文]
        if (!ListUtil.isEmpty(chineseTeams)) {
            chineseTeams.sortWith(Comparator { o1, o2 -> compareTeamSpellsNumeric(o1, o2) })
            result.addAll(chineseTeams)
        }

        return result
    }

    /**
     * Uses the same spell comparison as the project comparators.
     */
    private fun compareTeamSpellsAlpha(o1: Team, o2: Team) =
        o1.spell.compareTo(o2.spell)

    private fun compareTeamSpellsNumeric(o1: Team, o2: Team) =
        o1.spell.compareTo(o2.spell)

    override fun getProjectSections(
        keyword: String?,
        fromLocal: Boolean,
        dirIds: List<Long>?
    ): List<ProjectSection> {
        val teams = teamService.teamList
        val allProjects =
            if (fromLocal) projectService.localProjects else projectService.allProjects
        var filteredProjects = allProjects
        // A null keyword skips filtering, and fromLocal chooses between the local project list and
        // the full project list.
        keyword?.let { filteredProjects = filterProjectsByName(filteredProjects, it) }

        return buildSections(filteredProjects, teams, dirIds)
    }

    /**
     * Applies no keyword filter and sends the sections to the view instead of returning them.
     */
    override fun refreshProjectSections(fromLocal: Boolean, dirIds: List<Long>?) {
        val teams = teamService.teamList
        val projects =
            if (fromLocal) projectService.localProjects else projectService.allProjects

        view?.showProjectSections(buildSections(projects, teams, dirIds))
    }

}
