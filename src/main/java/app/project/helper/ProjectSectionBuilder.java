/*
 * Builds a flat list of sections that groups projects under their teams, for display.
 * buildSections first sets an uppercase pinyin "spell" on every team and project, because the sort
 * methods compare those spells. It then walks the sorted teams and moves each team's projects out
 * of a working copy of the project list. Teams with no projects get no section. Whatever projects
 * are left over end up under one header with an empty title. Both sort methods put names that
 * start with a Chinese character after all other names.
 */
package app.project.helper;

import android.text.TextUtils;

import com.github.promeg.pinyinhelper.Pinyin;
import cn.nordalix.brirevio.db.dataobject.common.Project;
import cn.nordalix.brirevio.db.dataobject.common.Team;
import cn.nordalix.plan.domain.biz.ProjectSection;
import cn.nordalix.util.common.ListUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class ProjectSectionBuilder {
    private static ProjectSectionBuilder instance;

    private ProjectSectionBuilder() {
    }

    public static ProjectSectionBuilder getInstance() {
        if (instance == null) {
            instance = new ProjectSectionBuilder();
        }
        return instance;
    }

    /**
     * Filters and also removes: each matching project is deleted from the projects list passed in.
     * In buildSections this lets later teams skip projects that were already placed and leaves
     * only the unmatched ones behind.
     */
    private List<Project> extractTeamProjects(List<Project> projects, Long teamId) {
        List<Project> teamProjects = new ArrayList<>();
        Iterator<Project> iterator = projects.iterator();
        while (iterator.hasNext()) {
            Project next = iterator.next();
            if (teamId.longValue() == next.getTeam_id()) {
                teamProjects.add(next);
                iterator.remove();
            }
        }
        return teamProjects;
    }

    public List<ProjectSection> buildSections(List<Project> projects, List<Team> teams) {
        // Work on a copy, because extractTeamProjects removes entries. The caller's project list
        // keeps its size, but the Project objects inside it are the same and get their spell set
        // below.
        List<Project> restProjects = new ArrayList<>(projects);
        List<ProjectSection> sectionList = new ArrayList<>();
        List<Team> tempTeams = new ArrayList<>();
        tempTeams.addAll(teams);
        for (Team team : tempTeams) {
            // The spell is stored on the caller's Team objects, since tempTeams copies only the
            // list. An empty conversion result becomes "#". Because '#' (0x23) sorts before 'A'
            // (0x41), such teams come first in the non-Chinese group.
            String temp = Pinyin.toPinyin(team.getTeam_name(), "");
            if (TextUtils.isEmpty(temp)) {
                team.setSpell("#");
            } else {
                // Uppercasing makes the ordering case-insensitive. Raw, "Beta" sorts before
                // "alpha" because 'B' is less than 'a', but "ALPHA" sorts before "BETA".
                team.setSpell(temp.toUpperCase());
            }
        }

        for (Project project : restProjects) {
            String temp = Pinyin.toPinyin(project.getName(), "");
            if (TextUtils.isEmpty(temp)) {
                project.setSpell("#");
            } else {
                project.setSpell(temp.toUpperCase());
            }
        }
        // The spells must be set before this point, because both sort comparators call
        // getSpell().compareTo.
        tempTeams = sortTeams(tempTeams);
        Iterator<Team> iterator = tempTeams.iterator();
        while (iterator.hasNext()) {
            Team next = iterator.next();
            // Example: teams A (id 1) and B (id 2) with projects p1 (team 1) and p2 (team 3). This
            // yields header A and then p1, B is dropped with no header, and p2 remains in
            // restProjects for the trailing group.
            List<Project> projectList = extractTeamProjects(restProjects, next.getId());
            if (ListUtil.isEmpty(projectList)) {
                iterator.remove();
            } else {
                List<Project> sortedProjects = sortProjects(projectList);
                sectionList.add(new ProjectSection(next.getTeam_name()));
                for (Project project : sortedProjects) {
                    sectionList.add(new ProjectSection(project));
                }
            }
        }
        //剩余的项目
        if (!ListUtil.isEmpty(restProjects)) {
            // The leftover projects get a header with an empty title, and then their own sorted
            // entries.
            sectionList.add(new ProjectSection(""));
            for (Project project : sortProjects(restProjects)) {
                sectionList.add(new ProjectSection(project));
            }
        }
        return sectionList;
    }

    /**
     * Returns a new list. Projects are split by whether the name's first character is Chinese, and
     * an empty name counts as non-Chinese. Each group is sorted by spell, and the non-Chinese
     * group comes first. The spell must already be set.
     */
    public List<Project> sortProjects(List<Project> projects) {
        List<Project> sortedProjects = new ArrayList<>();
        List<Project> englishList = new ArrayList<>();
        List<Project> chineseList = new ArrayList<>();
        for (Project project : projects) {
            if (!TextUtils.isEmpty(project.getName()) && Pinyin.isChinese(project.getName().charAt(0))) {
                chineseList.add(project);
            } else {
                englishList.add(project);
            }
        }
        if (!ListUtil.isEmpty(englishList)) {
            Collections.sort(englishList, new Comparator<Project>() {
                @Override
                public int compare(Project o1, Project o2) {
                    return o1.getSpell().compareTo(o2.getSpell());
                }
            });
            sortedProjects.addAll(englishList);
        }

        if (!ListUtil.isEmpty(chineseList)) {
            Collections.sort(chineseList, new Comparator<Project>() {
                @Override
                public int compare(Project o1, Project o2) {
                    return o1.getSpell().compareTo(o2.getSpell());
                }
            });
            sortedProjects.addAll(chineseList);
        }
        return sortedProjects;
    }

    /**
     * This mirrors sortProjects for teams. Empty names and names starting with a non-Chinese
     * character sort first, then Chinese-initial names, and each group is ordered by spell.
     */
    public List<Team> sortTeams(List<Team> teams) {
        List<Team> sortedTeams = new ArrayList<>();
        List<Team> chineseList = new ArrayList<>();
        List<Team> englishList = new ArrayList<>();
        for (Team team : teams) {
            if (TextUtils.isEmpty(team.getTeam_name())) {
                englishList.add(team);
            } else if (Pinyin.isChinese(team.getTeam_name().charAt(0))) {
                chineseList.add(team);
            } else {
                englishList.add(team);
            }
        }
        if (!ListUtil.isEmpty(englishList)) {
            Collections.sort(englishList, new Comparator<Team>() {
                @Override
                public int compare(Team o1, Team o2) {
                    return o1.getSpell().compareTo(o2.getSpell());
                }
            });
            sortedTeams.addAll(englishList);
        }

        if (!ListUtil.isEmpty(chineseList)) {
            Collections.sort(chineseList, new Comparator<Team>() {
                @Override
                public int compare(Team o1, Team o2) {
                    return o1.getSpell().compareTo(o2.getSpell());
                }
            });
            sortedTeams.addAll(chineseList);
        }
        return sortedTeams;
    }
}
