/*
 * Turns a flat project list and a team list into an ordered sequence of ProjectSection entries: a
 * header for each team followed by that team's projects, then an empty-titled header holding the
 * projects no listed team claims. Names are first converted to uppercase pinyin spells, and these
 * spells drive all sorting. Teams and projects whose names start with a digit are placed after the
 * rest. A team left with no projects gets no header.
 */
package app.building.helper;

import android.text.TextUtils;

import cn.nordalix.brirevio.db.dataobject.common.Project;
import cn.nordalix.brirevio.db.dataobject.common.Team;
import cn.nordalix.plan.domain.biz.ProjectSection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import cn.nordalix.util.common.ListUtil;
import com.github.promeg.pinyinhelper.Pinyin;
public class ProjectSectionHelper {

    private static ProjectSectionHelper instance;

    private ProjectSectionHelper() {

    }

    public static ProjectSectionHelper getInstance() {
        if (instance == null) {
            instance = new ProjectSectionHelper();
        }
        return instance;
    }

    // 取出属于该队伍的项目，并从原列表中移除
    private List extractTeamProjects(List projectList, Long team_id) {
        List teamProjectList = new ArrayList();
        Iterator it = projectList.iterator();
        while (it.hasNext()) {
            Project project = (Project) it.next();
            // team_id is unboxed here, so it must not be null. A project matches when its team id
            // equals the team's id.
            if (team_id.longValue() == project.getTeam_id()) {
                teamProjectList.add(project);
                // Removing the match from the passed list leaves only unclaimed projects behind
                // for the final section in buildSections.
                it.remove();
            }
        }
        return teamProjectList;
    }

    public List buildSections(List projectList, List teamList) {
        // Working on copies keeps the caller's lists intact while projects are removed per team.
        // The Team and Project objects are shared, though, so their spell fields are overwritten
        // in place.
        List projects = new ArrayList();
        projects.addAll(projectList);
        List sections = new ArrayList();
        List teams = new ArrayList();
        teams.addAll(teamList);
        // 构建拼音
        Iterator it = teams.iterator();
        while (it.hasNext()) {
            Team team = (Team) it.next();
            // The empty separator joins the pinyin of consecutive characters without spaces. An
            // empty or null result falls back to "#", so sorting never meets a missing spell.
            String name = Pinyin.toPinyin(team.getTeam_name(), "");
            if (TextUtils.isEmpty(name)) {
                team.setSpell("#");
            } else {
                team.setSpell(name.toUpperCase());
            }
        }
        it = projects.iterator();
        while (it.hasNext()) {
            Project project = (Project) it.next();
            String name = Pinyin.toPinyin(project.getName(), "");
            if (TextUtils.isEmpty(name)) {
                project.setSpell("#");
            } else {
                project.setSpell(name.toUpperCase());
            }
        }

        // 按队伍分区，并在队伍区内对项目进行排序
        it = sortTeams(teams).iterator();
        while (it.hasNext()) {
            Team team = (Team) it.next();
            List team_projects = extractTeamProjects(projects, team.getId());
            if (ListUtil.isEmpty(team_projects)) {
                it.remove();
                continue;
            }
            List curProjects = sortProjects(team_projects);
            // Each team contributes one header entry carrying its name, followed by one entry per
            // project in sortProjects order.
            sections.add(new ProjectSection(team.getTeam_name()));
            Iterator iterator = curProjects.iterator();
            while (iterator.hasNext()) {
                Project project = (Project) iterator.next();
                ProjectSection section = new ProjectSection(project);
                sections.add(section);
            }
        }

        // 未分队伍区
        if (!ListUtil.isEmpty(projects)) {
            // The leftover projects get a header with an empty title so they still form their own
            // group at the end.
            sections.add(new ProjectSection(""));
            List curProjects = sortProjects(projects);
            Iterator iterator = curProjects.iterator();
            while (iterator.hasNext()) {
                Project project = (Project) iterator.next();
                ProjectSection section = new ProjectSection(project);
                sections.add(section);
            }
        }
        return sections;
    }

    /**
     * Projects whose name starts with a digit go after all others, and each group is ordered by
     * spell. An empty name is put in the non-digit group. Every spell must be set, since
     * getSpell() is used unguarded.
     */
    public List sortProjects(List projectList) {
        List result = new ArrayList();
        List digitProjects = new ArrayList();
        List alphaProjects = new ArrayList();
        Iterator it = projectList.iterator();
        while (it.hasNext()) {
            Project project = (Project) it.next();
            if (TextUtils.isEmpty(project.getName())) {
                alphaProjects.add(project);
                continue;
            }
            // Only the first character decides the group, and Character.isDigit also accepts
            // non-ASCII digits. For names "3 West" and "Block A", "Block A" comes first and "3
            // West" goes last.
            char c = project.getName().charAt(0);
            if (Character.isDigit(c)) {
                digitProjects.add(project);
            } else {
                alphaProjects.add(project);
            }
        }
        if (!ListUtil.isEmpty(alphaProjects)) {
            Collections.sort(alphaProjects, new Comparator<Project>() {
                @Override
                public int compare(Project lhs, Project rhs) {
                    // String.compareTo is case-sensitive, but buildSections uppercases every spell
                    // it sets, so letter case does not change the order there.
                    return lhs.getSpell().compareTo(rhs.getSpell());
                }
            });
            result.addAll(alphaProjects);
        }
        if (!ListUtil.isEmpty(digitProjects)) {
            Collections.sort(digitProjects, new Comparator<Project>() {
                @Override
                public int compare(Project lhs, Project rhs) {
                    return lhs.getSpell().compareTo(rhs.getSpell());
                }
            });
            result.addAll(digitProjects);
        }
        return result;
    }

    /**
     * Orders teams by the same rules as sortProjects: names starting with a digit go after the
     * others, each group is ordered by spell, and an empty name falls in the non-digit group.
     * Every team's spell must be set before calling.
     */
    public List sortTeams(List teamList) {
        List result = new ArrayList();
        List digitTeams = new ArrayList();
        List alphaTeams = new ArrayList();
        Iterator it = teamList.iterator();
        while (it.hasNext()) {
            Team team = (Team) it.next();
            if (TextUtils.isEmpty(team.getTeam_name())) {
                alphaTeams.add(team);
                continue;
            }
            char c = team.getTeam_name().charAt(0);
            if (Character.isDigit(c)) {
                digitTeams.add(team);
            } else {
                alphaTeams.add(team);
            }
        }
        if (!ListUtil.isEmpty(alphaTeams)) {
            Collections.sort(alphaTeams, new Comparator<Team>() {
                @Override
                public int compare(Team lhs, Team rhs) {
                    return lhs.getSpell().compareTo(rhs.getSpell());
                }
            });
            result.addAll(alphaTeams);
        }
        if (!ListUtil.isEmpty(digitTeams)) {
            Collections.sort(digitTeams, new Comparator<Team>() {
                @Override
                public int compare(Team lhs, Team rhs) {
                    return lhs.getSpell().compareTo(rhs.getSpell());
                }
            });
            result.addAll(digitTeams);
        }
        return result;
    }

}
