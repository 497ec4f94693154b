package server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in server's actual-measurement endpoints (MeasureApi: /measure/v1/papi/..., /v3/api/measure/...,
 * /v3/api/info/measure_..., the board and statistics queries) and the common sync lists the measure
 * sync reads (areas, categories and check items, project users).
 * <p>
 * A test puts in tasks, squads, squad users, repairers, rules, regions, region relations, zones,
 * zone results, issues and issue logs (collections "measure_tasks", "measure_squads",
 * "measure_squad_users", "measure_repairers", "measure_rules", "measure_regions",
 * "measure_region_relations", "measure_zones", "measure_zone_results", "measure_issues",
 * "measure_issue_logs"), and "areas", "categories", "check_items" and "projects" (with
 * user_ids) for the common lists; the board's team summary counts the records of the projects
 * (team_id) of the team asked and of the "teams" below it. What the app reports is kept in the same collections and
 * answered back, with the task id named list_id as the app reads it. A task is listed to the users
 * of its squads and repairers; a finished task (finish_status 1) takes no more zone results and
 * answers them as dropped. Times are seconds.
 */
final class MeasureEndpoints {

    /** Records per page of the paged lists; a shorter page ends with last_id 0. */
    private static final int PAGE = 100;

    private MeasureEndpoints() {
    }

    static void register(StandInServer s) {
        Store store = s.store();
        s.on("GET", "/measure/v1/papi/measure_list/my_tasks/", r -> {
            Map<String, Object> user = s.sessionUser(r);
            List<Map<String, Object>> tasks = new ArrayList<>();
            for (Map<String, Object> task : store.find("measure_tasks", "project_id", r.require("project_id"))) {
                if (isStaff(store, task.get("id"), user.get("id"))) {
                    tasks.add(task);
                }
            }
            return Map.of("measure_list", tasks);
        });
        s.on("GET", "/measure/v1/papi/staff/measure_squad_and_repairer/", r -> {
            s.sessionUser(r);
            String taskId = r.require("list_id");
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("squad_list", listed(store.find("measure_squads", "task_id", taskId)));
            answer.put("squad_user_list", listed(store.find("measure_squad_users", "task_id", taskId)));
            answer.put("repairer_list", listed(store.find("measure_repairers", "task_id", taskId)));
            return answer;
        });
        s.on("POST", "/v3/api/info/measure_rule/", r -> {
            s.sessionUser(r);
            List<String> keys = Arrays.asList(r.require("category_keys").split(","));
            List<Map<String, Object>> rules = new ArrayList<>();
            for (Map<String, Object> rule : store.list("measure_rules")) {
                if (keys.contains(Store.text(rule.get("category_key")))) {
                    rules.add(rule);
                }
            }
            return Map.of("rule_list", rules);
        });
        // Regions belong to a project; the app sends the task id under project_id.
        s.on("GET", "/v3/api/info/measure_region_v2/", r -> {
            s.sessionUser(r);
            return page(store.find("measure_regions", "project_id", projectOf(store, r.require("project_id"))), r, "region_list");
        });
        s.on("GET", "/v3/api/info/measure_region_rel_v2/", r -> {
            s.sessionUser(r);
            return page(store.find("measure_region_relations", "project_id", projectOf(store, r.require("project_id"))), r, "rel_list");
        });
        s.on("GET", "/v3/api/measure/measure_zone_v2/", r -> {
            s.sessionUser(r);
            return page(store.find("measure_zones", "task_id", r.require("list_id")), r, "zone_list");
        });
        s.on("GET", "/v3/api/measure/measure_zone_result_v2/", r -> {
            s.sessionUser(r);
            return page(store.find("measure_zone_results", "task_id", r.require("list_id")), r, "result_list");
        });
        s.on("GET", "/v3/api/measure/issue/", r -> {
            s.sessionUser(r);
            return page(store.find("measure_issues", "task_id", r.require("list_id")), r, "issue_list");
        });
        s.on("GET", "/v3/api/measure/issue_log/", r -> {
            s.sessionUser(r);
            return page(store.find("measure_issue_logs", "task_id", r.require("list_id")), r, "issue_log_list");
        });
        s.on("POST", "/v3/api/measure/report_region/", r -> {
            s.sessionUser(r);
            keep(store, "measure_regions", r, null, null);
            return dropped(List.of());
        });
        s.on("POST", "/v3/api/measure/report_zone/", r -> {
            s.sessionUser(r);
            keep(store, "measure_zones", r, "list_id", null);
            return dropped(List.of());
        });
        // A finished task (finish_status 1) takes no more results.
        s.on("POST", "/v3/api/measure/report_zone_result/", r -> {
            s.sessionUser(r);
            List<Map<String, Object>> refused = new ArrayList<>();
            keep(store, "measure_zone_results", r, "list_id", refused);
            return dropped(refused);
        });
        // Each log is kept, and the issue it belongs to takes the log's state.
        s.on("POST", "/measure/v1/papi/issue/report/", r -> {
            s.sessionUser(r);
            for (Map<String, Object> log : keep(store, "measure_issue_logs", r, "list_id", null)) {
                Map<String, Object> issue = store.last("measure_issues", "uuid", log.get("issue_uuid"));
                if (issue == null) {
                    issue = new LinkedHashMap<>();
                    issue.put("uuid", log.get("issue_uuid"));
                    issue.put("project_id", Long.valueOf(r.require("project_id")));
                    issue.put("task_id", log.get("task_id"));
                    issue.put("client_create_at", log.get("client_create_at"));
                    issue = store.add("measure_issues", issue);
                }
                for (String field : List.of("zone_uuid", "sender_id", "desc", "status", "plan_end_on", "end_on",
                        "repairer_id", "condition", "category_key", "drawing_md5", "pos_x", "pos_y", "area_id",
                        "close_status", "close_user", "check_status", "attachment_md5_list")) {
                    if (log.get(field) != null) {
                        issue.put(field, log.get(field));
                    }
                }
                if (log.get("typ") != null) {
                    issue.put("type", log.get("typ"));
                }
                issue.put("delete_at", 0);
                issue.put("update_at", now());
            }
            return dropped(List.of());
        });
        s.on("POST", "/op_stat_buildingqm/v1/papi/graphqls/measure_stat", r -> {
            s.sessionUser(r);
            String query = r.require("query");
            String project = match(query, "projectId:(\\d+)");
            String team = match(query, "teamId:(\\d+)");
            Map<String, Object> summary = summary(store, project != null ? List.of(project)
                            : projectsOf(store, team != null ? team : match(query, "groupId:(\\d+)")),
                    match(query, "rootCategoryKey:\"([^\"]*)\""),
                    number(match(query, "startTime:(\\d+)")), number(match(query, "endTime:(\\d+)")));
            return Map.of(project != null ? "summaryProject" : "summaryTeam", summary);
        });
        s.on("GET", "/gapi/v3/stat_measure/api_area", r -> {
            s.sessionUser(r);
            return Map.of("issueList", statisticsIssues(store, r.require("query")));
        });
        // Common lists of the measure sync.
        s.on("GET", "/area/v1/papi/area/list/", r -> {
            s.sessionUser(r);
            return Map.of("area", newer(store.find("areas", "project_id", r.require("project_id")), r.param("timestamp")));
        });
        // Categories of the group; the measure sync asks with a project's id, which stands for its group.
        s.on("GET", "/v3/api/info/check_item_v3/", r -> {
            s.sessionUser(r);
            Object group = r.require("team_id");
            Map<String, Object> project = store.last("projects", "id", group);
            if (store.last("teams", "id", group) == null && project != null) {
                group = project.get("team_id");
            }
            List<Map<String, Object>> categories = new ArrayList<>();
            for (Map<String, Object> category : store.find("categories", "team_id", group)) {
                if (r.param("category_cls") == null || Store.same(category.get("cls"), r.param("category_cls"))) {
                    categories.add(category);
                }
            }
            List<Map<String, Object>> checkItems = new ArrayList<>();
            for (Map<String, Object> checkItem : store.list("check_items")) {
                for (Map<String, Object> category : categories) {
                    if (Store.same(checkItem.get("category_key"), category.get("key"))) {
                        checkItems.add(checkItem);
                        break;
                    }
                }
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("category_list", newer(categories, r.param("timestamp")));
            answer.put("check_item_list", newer(checkItems, r.param("timestamp")));
            return answer;
        });
        s.on("GET", "/uc/app_api/user_in_project/", r -> {
            s.sessionUser(r);
            List<Map<String, Object>> users = new ArrayList<>();
            for (String projectId : r.require("project_id").split(",")) {
                Map<String, Object> project = store.last("projects", "id", projectId);
                for (Map<String, Object> user : store.list("users")) {
                    Object members = project == null ? null : project.get("user_ids");
                    if ((members == null || HomeEndpoints.ids((List<?>) members).contains(Store.text(user.get("id"))))
                            && !users.contains(user)) {
                        users.add(StandInServer.without(user, "password"));
                    }
                }
            }
            return Map.of("userList", users);
        });
    }

    /** A user in one of the task's squads or among its repairers. */
    private static boolean isStaff(Store store, Object taskId, Object userId) {
        for (Map<String, Object> member : store.find("measure_squad_users", "task_id", taskId)) {
            if (Store.same(member.get("user_id"), userId)) {
                return true;
            }
        }
        for (Map<String, Object> repairer : store.find("measure_repairers", "task_id", taskId)) {
            if (Store.same(repairer.get("user_id"), userId)) {
                return true;
            }
        }
        return false;
    }

    /** The project of a task id, or the id itself when no task has it. */
    private static Object projectOf(Store store, String id) {
        Map<String, Object> task = store.last("measure_tasks", "id", id);
        return task == null ? id : task.get("project_id");
    }

    /**
     * Records changed after the request's timestamp, from the one after last_id on, PAGE at a
     * time in store order. last_id of the answer is the page's last record, or 0 on the last page.
     */
    private static Map<String, Object> page(List<Map<String, Object>> records, Request r, String listName) {
        List<Map<String, Object>> changed = newer(records, r.param("timestamp"));
        int from = 0;
        String lastId = r.param("last_id");
        if (lastId != null && !"0".equals(lastId) && !"null".equals(lastId)) {
            for (int i = 0; i < changed.size(); i++) {
                if (Store.same(changed.get(i).get("id"), lastId)) {
                    from = i + 1;
                }
            }
        }
        List<Map<String, Object>> page = changed.subList(from, Math.min(changed.size(), from + PAGE));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put(listName, listed(page));
        answer.put("last_id", from + PAGE < changed.size() ? page.get(page.size() - 1).get("id") : 0);
        return answer;
    }

    /**
     * Copies of the records as the app reads them: the task id goes out as list_id, an issue's
     * type as typ.
     */
    private static List<Map<String, Object>> listed(List<Map<String, Object>> records) {
        List<Map<String, Object>> copies = new ArrayList<>();
        for (Map<String, Object> record : records) {
            Map<String, Object> copy = new LinkedHashMap<>(record);
            if (record.get("task_id") != null) {
                copy.putIfAbsent("list_id", record.get("task_id"));
            }
            if (record.get("type") != null) {
                copy.putIfAbsent("typ", record.get("type"));
            }
            copies.add(copy);
        }
        return copies;
    }

    /** Records whose update_at (seconds) is after the timestamp; all of them for none or 0. */
    private static List<Map<String, Object>> newer(List<Map<String, Object>> records, String timestamp) {
        long since = timestamp == null ? 0 : Long.parseLong(timestamp);
        List<Map<String, Object>> changed = new ArrayList<>();
        for (Map<String, Object> record : records) {
            Object updateAt = record.get("update_at");
            if (since <= 0 || (updateAt instanceof Number && ((Number) updateAt).longValue() > since)) {
                changed.add(record);
            }
        }
        return changed;
    }

    /**
     * Stores the reported records (form field "data", a JSON list) by uuid, replacing an earlier
     * one, with the server's update time. A taskField names the field that carries the task id.
     * With a refused list, records of a finished task are not kept but listed there as dropped.
     */
    private static List<Map<String, Object>> keep(Store store, String collection, Request r, String taskField,
                                                  List<Map<String, Object>> refused) {
        List<Map<String, Object>> kept = new ArrayList<>();
        for (Object sent : (List<?>) Request.parse(r.require("data"))) {
            Map<String, Object> record = new LinkedHashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) sent).entrySet()) {
                record.put(String.valueOf(entry.getKey()), entry.getValue());
            }
            Map<String, Object> task = store.last("measure_tasks", "id", record.get(taskField));
            if (refused != null && task != null && Store.same(task.get("finish_status"), 1)) {
                refused.add(Map.of("uuid", record.get("uuid"), "reason_type", 1, "reason", "task finished"));
                continue;
            }
            Map<String, Object> old = store.last(collection, "uuid", record.get("uuid"));
            if (old != null) {
                store.remove(collection, old);
                record.put("id", old.get("id"));
            }
            if (taskField != null) {
                record.put("task_id", record.get(taskField));
            }
            record.put("delete_at", 0);
            record.put("update_at", now());
            kept.add(store.add(collection, record));
        }
        return kept;
    }

    /** The refused records of a report (none for most). */
    private static Map<String, Object> dropped(List<Map<String, Object>> refused) {
        return Map.of("dropped", refused);
    }

    /**
     * Issues of the projects under the root category (where they carry one) not deleted and made
     * (client_create_at) in the span (seconds, 0 for no bound): their count, the share of them
     * passed (status 4) as finishRate, and the share of measured points within tolerance over the
     * zone results of the same projects and root category in the span (update_at) as okRate, both
     * in percent.
     */
    private static Map<String, Object> summary(Store store, List<String> projectIds, String rootCategory, long start, long end) {
        List<Map<String, Object>> issues = new ArrayList<>();
        for (Map<String, Object> issue : store.list("measure_issues")) {
            if (projectIds.contains(Store.text(issue.get("project_id"))) && inCategory(issue, rootCategory)
                    && number(issue.get("delete_at")) == 0 && Store.within(issue.get("client_create_at"), start, end)) {
                issues.add(issue);
            }
        }
        int passed = 0;
        for (Map<String, Object> issue : issues) {
            if (Store.same(issue.get("status"), 4)) {
                passed++;
            }
        }
        long ok = 0;
        long total = 0;
        for (Map<String, Object> result : store.list("measure_zone_results")) {
            if (!projectIds.contains(Store.text(result.get("project_id"))) || !inCategory(result, rootCategory)
                    || number(result.get("delete_at")) > 0 || !Store.within(result.get("update_at"), start, end)) {
                continue;
            }
            for (Object group : list(result.get("data"))) {
                for (Object point : list(((Map<?, ?>) group).get("data"))) {
                    ok += number(((Map<?, ?>) point).get("ok_total"));
                    total += number(((Map<?, ?>) point).get("total"));
                }
            }
        }
        Map<String, Object> summary = new LinkedHashMap<>();
        summary.put("cnt", issues.size());
        summary.put("finishRate", issues.isEmpty() ? 0 : passed * 100f / issues.size());
        summary.put("okRate", total == 0 ? 0 : ok * 100f / total);
        summary.put("statTimestamp", now());
        return summary;
    }

    /** Ids of the projects of the team and of the teams below it. */
    private static List<String> projectsOf(Store store, String teamId) {
        List<String> projects = new ArrayList<>();
        List<Object> teams = new ArrayList<>(List.of(teamId));
        for (int i = 0; i < teams.size(); i++) {
            for (Map<String, Object> team : store.find("teams", "parent_team_id", teams.get(i))) {
                teams.add(team.get("id"));
            }
            for (Map<String, Object> project : store.find("projects", "team_id", teams.get(i))) {
                projects.add(Store.text(project.get("id")));
            }
        }
        return projects;
    }

    /** A record of the root category (its key, or in its key path), or one that names no category. */
    private static boolean inCategory(Map<String, Object> record, String rootCategory) {
        Object key = record.get("category_key");
        Object path = record.get("category_path_and_key");
        return rootCategory == null || rootCategory.isEmpty() || (key == null && path == null) || Store.same(key, rootCategory)
                || (path != null && path.toString().contains("/" + rootCategory + "/"));
    }

    /**
     * The issues of the query's project (projId) in its areas (areaIds, by area path) with its
     * status, 20 from the offset on, with their logs, named as the statistics service names them.
     */
    private static List<Map<String, Object>> statisticsIssues(Store store, String query) {
        String projectId = match(query, "projId:(\\d+)");
        String areaIds = match(query, "areaIds:\"([^\"]*)\"");
        String status = match(query, "status:\"([^\"]*)\"");
        String offset = match(query, "offset:(\\d+)");
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> issue : store.find("measure_issues", "project_id", projectId)) {
            if (!inAreas(issue, areaIds) || !(status == null || status.isEmpty() || "null".equals(status)
                    || Arrays.asList(status.split(",")).contains(Store.text(issue.get("status"))))) {
                continue;
            }
            Map<String, Object> row = new LinkedHashMap<>();
            for (Map.Entry<String, Object> field : issue.entrySet()) {
                row.put(camel(field.getKey()), field.getValue());
            }
            List<Map<String, Object>> logs = new ArrayList<>();
            for (Map<String, Object> log : store.find("measure_issue_logs", "issue_uuid", issue.get("uuid"))) {
                Map<String, Object> logRow = new LinkedHashMap<>();
                for (Map.Entry<String, Object> field : log.entrySet()) {
                    logRow.put(camel(field.getKey()), field.getValue());
                }
                logs.add(logRow);
            }
            row.put("logs", logs);
            found.add(row);
        }
        int from = Math.min(found.size(), offset == null ? 0 : Integer.parseInt(offset));
        return new ArrayList<>(found.subList(from, Math.min(found.size(), from + 20)));
    }

    private static boolean inAreas(Map<String, Object> issue, String areaIds) {
        if (areaIds == null || areaIds.isEmpty() || "null".equals(areaIds)) {
            return true;
        }
        String path = Store.text(issue.get("area_path_and_id")) + "/" + Store.text(issue.get("area_id")) + "/";
        for (String areaId : areaIds.split(",")) {
            if (path.contains("/" + areaId + "/") || Store.same(issue.get("area_id"), areaId)) {
                return true;
            }
        }
        return false;
    }

    private static String match(String text, String regex) {
        Matcher matcher = Pattern.compile(regex).matcher(text);
        return matcher.find() ? matcher.group(1) : null;
    }

    /** area_path_and_id reads areaPathAndId. */
    private static String camel(String name) {
        StringBuilder camel = new StringBuilder();
        boolean upper = false;
        for (char c : name.toCharArray()) {
            if (c == '_') {
                upper = true;
            } else {
                camel.append(upper ? Character.toUpperCase(c) : c);
                upper = false;
            }
        }
        return camel.toString();
    }

    private static List<?> list(Object value) {
        return value instanceof List ? (List<?>) value : List.of();
    }

    private static long number(Object value) {
        return value instanceof Number ? ((Number) value).longValue() : value == null ? 0 : Long.parseLong(value.toString());
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }
}
