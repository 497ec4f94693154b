/*
 * Bundles four lists into one result: modules, projects, teams and follow ids. Each list is
 * created empty with the object, and the fields are final with no setters, so callers fill the
 * result by adding to the live lists the getters return, and no getter ever returns null.
 */
package cn.nordalix.brirevio.entity.dto;

import cn.nordalix.brirevio.db.dataobject.combine.CombineModule;
import cn.nordalix.brirevio.db.dataobject.common.Project;
import cn.nordalix.brirevio.db.dataobject.common.Team;

import java.util.ArrayList;
import java.util.List;

public final class ModuleTeamProjectDTO {

    private final List<CombineModule> modules = new ArrayList<>();

    private final List<Project> projects = new ArrayList<>();

    private final List<Team> teams = new ArrayList<>();

    private final List<Long> follows = new ArrayList<>();

    public final List<Long> getFollows() {
        return follows;
    }

    public final List<CombineModule> getModules() {
        return modules;
    }

    public final List<Project> getProjects() {
        return projects;
    }

    public final List<Team> getTeams() {
        return teams;
    }
}
