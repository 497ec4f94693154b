package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in server's routing-inspection endpoints (/oapi/v1/inspection/app/...). A test puts in task
 * groups, tasks, roles and issues (collections "routing_task_groups" with task_group_id,
 * "routing_tasks" with task_id, "routing_roles", "routing_issues", "routing_issue_logs"); the
 * photos and issue checks the app sends are kept ("routing_pictures", logs) and answered back.
 * Tasks are listed to the users with a role in them.
 */
final class RoutingEndpoints {

    private static final String API = "/oapi/v1/inspection/app";

    private RoutingEndpoints() {
    }

    static void register(StandInServer s) {
        Store store = s.store();
        s.on("GET", API + "/list_groups/", r -> {
            List<Map<String, Object>> tasks = tasksOf(store, s.sessionUser(r));
            List<Map<String, Object>> groups = new ArrayList<>();
            for (Map<String, Object> group : store.list("routing_task_groups")) {
                for (Map<String, Object> task : tasks) {
                    if (Store.same(task.get("task_group_id"), group.get("task_group_id"))) {
                        groups.add(group);
                        break;
                    }
                }
            }
            return Map.of("task_groups", groups);
        });
        s.on("GET", API + "/list_tasks/", r -> Map.of("tasks", tasksOf(store, s.sessionUser(r))));
        s.on("POST", API + "/get_user_roles/", r -> {
            s.sessionUser(r);
            List<Map<String, Object>> roles = new ArrayList<>();
            for (String taskId : r.require("task_ids").split(",")) {
                roles.addAll(store.find("routing_roles", "task_id", taskId.trim()));
            }
            return Map.of("roles", roles);
        });
        s.on("GET", API + "/list_issues/", r -> {
            s.sessionUser(r);
            return Map.of("issues", store.find("routing_issues", "task_id", r.require("task_id")));
        });
        s.on("GET", API + "/issue_detail/", r -> {
            s.sessionUser(r);
            Map<String, Object> issue = store.last("routing_issues", "uuid", r.require("uuid"));
            if (issue == null) {
                throw new StandInServer.Refusal(1000, "no issue " + r.param("uuid"));
            }
            return Map.of("detail", issue);
        });
        s.on("GET", API + "/list_issue_logs/", r -> {
            s.sessionUser(r);
            List<Map<String, Object>> logs = new ArrayList<>();
            for (Map<String, Object> log : store.find("routing_issue_logs", "issue_uuid", r.require("uuid"))) {
                Map<String, Object> shown = new LinkedHashMap<>(log);
                Map<String, Object> sender = store.last("users", "id", log.get("sender_id"));
                shown.put("sender_name", sender == null ? null : sender.get("real_name"));
                logs.add(shown);
            }
            return Map.of("log_list", logs);
        });
        s.on("POST", API + "/save_pictures/", r -> {
            Map<String, Object> user = s.sessionUser(r);
            for (String md5 : r.require("file_md5s").split(",")) {
                Map<String, Object> picture = new LinkedHashMap<>();
                picture.put("task_id", Long.valueOf(r.require("task_id")));
                picture.put("md5", md5.trim());
                picture.put("sender_id", user.get("id"));
                store.add("routing_pictures", picture);
            }
            return null;
        });
        // A check log is kept and gives its issue the new status.
        s.on("POST", API + "/issue_check/", r -> {
            s.sessionUser(r);
            Object parsed = Request.parse(r.require("issue_logs"));
            if (!(parsed instanceof List)) {
                throw new StandInServer.Refusal(1000, "issue_logs is not a list");
            }
            for (Object sent : (List<?>) parsed) {
                @SuppressWarnings("unchecked")
                Map<String, Object> log = new LinkedHashMap<>((Map<String, Object>) sent);
                Map<String, Object> issue = store.last("routing_issues", "uuid", log.get("issue_uuid"));
                if (issue == null) {
                    throw new StandInServer.Refusal(1000, "no issue " + log.get("issue_uuid"));
                }
                store.add("routing_issue_logs", log);
                issue.put("status", log.get("status"));
                issue.put("update_at", System.currentTimeMillis() / 1000);
            }
            return null;
        });
    }

    private static List<Map<String, Object>> tasksOf(Store store, Map<String, Object> user) {
        List<Map<String, Object>> tasks = new ArrayList<>();
        for (Map<String, Object> task : store.list("routing_tasks")) {
            for (Map<String, Object> role : store.find("routing_roles", "task_id", task.get("task_id"))) {
                if (Store.same(role.get("user_id"), user.get("id"))) {
                    tasks.add(task);
                    break;
                }
            }
        }
        return tasks;
    }
}
