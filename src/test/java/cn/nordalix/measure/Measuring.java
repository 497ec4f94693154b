package cn.nordalix.measure;

import java.util.Map;

import app.name.Session;
import server.StandInServer;

/**
 * Test glue for the measure module: ann signed in, in group 5 with project 71 "Tower A", and the
 * measure task 801 of that project with ann in its squad 31.
 */
public final class Measuring {

    public static final long TEAM = 5;
    public static final long PROJECT = 71;
    public static final long TASK = 801;

    private Measuring() {
    }

    public static StandInServer server() {
        StandInServer s = Session.start("ann");
        s.store().add("teams", Map.of("id", TEAM, "team_name", "Group A", "parent_team_id", 0));
        s.store().add("projects", Map.of("id", PROJECT, "name", "Tower A", "team_id", TEAM, "permission", 1, "delete_at", 0, "update_at", 1));
        s.store().add("measure_tasks", Map.of("id", TASK, "project_id", PROJECT, "name", "Slab flatness", "finish_status", 0,
                "root_category_key", "m1", "update_at", 1, "delete_at", 0));
        s.store().add("measure_squads", Map.of("id", 31, "task_id", TASK, "name", "Squad one", "squad_type", 1, "update_at", 1, "delete_at", 0));
        s.store().add("measure_squad_users", Map.of("id", 32, "task_id", TASK, "squad_id", 31, "user_id", Session.userId(),
                "role_type", 1, "update_at", 1, "delete_at", 0));
        return s;
    }
}
