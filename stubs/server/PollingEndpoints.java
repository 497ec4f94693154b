package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in server's patrol-inspection endpoints (/oapi/v3/xunjian/...). A test puts in task groups,
 * tasks, staff (role_type 1 checker, 2 second checker, 3 signer, ...), top check items, score rules,
 * check results, issues, logs, signatures, group settings and measure rules/zones (collections
 * "polling_task_groups", "polling_tasks", "polling_task_staff", "polling_top_items",
 * "polling_score_rules", "polling_check_results", "polling_issues", "polling_issue_logs",
 * "polling_signatures", "polling_settings", "polling_task_create_per", "polling_zone_rules",
 * "polling_zones", "polling_zone_results", and "categories" for the path of a new issue); what
 * the app uploads is kept there and answered back.
 * A task is listed to the users of its staff; records under a root category match by key or by
 * category_path_and_key containing it. Issues and logs are kept under the names the app reads
 * (PollingIssue: issue_id, check_item_key, last_handle_time, delete_time ...; PollingIssueLog:
 * issue_log_id, issue_id, handle_time ...). Times are seconds, as the app sends and reads them.
 */
final class PollingEndpoints {

    private static final String API = "/oapi/v3/xunjian";

    private PollingEndpoints() {
    }

    static void register(StandInServer s) {
        Store store = s.store();
        s.on("GET", API + "/task/task_group_list/", r -> {
            List<Map<String, Object>> tasks = tasksOf(store, s.sessionUser(r));
            List<Map<String, Object>> groups = new ArrayList<>();
            for (Map<String, Object> group : store.list("polling_task_groups")) {
                for (Map<String, Object> task : tasks) {
                    if (Store.same(task.get("task_group_id"), group.get("id"))) {
                        groups.add(group);
                        break;
                    }
                }
            }
            return Map.of("task_group_list", groups);
        });
        s.on("GET", API + "/task/all_task_list/", r -> Map.of("task_list", tasksOf(store, s.sessionUser(r))));
        s.on("GET", API + "/task/has_task_create_per/", r ->
                Map.of("has_per", !store.find("polling_task_create_per", "user_id", s.sessionUser(r).get("id")).isEmpty()));
        s.on("GET", API + "/task/get_task_staff/", r -> {
            s.sessionUser(r);
            return Map.of("staff_list", store.find("polling_task_staff", "task_id", r.require("task_id")));
        });
        s.on("GET", API + "/task/top_check_item_list/", r -> {
            s.sessionUser(r);
            return Map.of("item", store.find("polling_top_items", "task_id", r.require("task_id")));
        });
        s.on("GET", API + "/task/check_item_detail_list/", r -> {
            s.sessionUser(r);
            return Map.of("items", underKey(store.find("polling_check_results", "task_id", r.require("task_id")), r.require("key")));
        });
        s.on("GET", API + "/task/get_item_score_rule/", r -> {
            s.sessionUser(r);
            return Map.of("items", underKey(store.list("polling_score_rules"), r.require("key")));
        });
        s.on("GET", API + "/task/issue_list/", r -> {
            s.sessionUser(r);
            List<Map<String, Object>> issues = underKey(store.find("polling_issues", "task_id", r.require("task_id")), r.require("key"));
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("issue_list", issues);
            answer.put("last_id", issues.isEmpty() ? 0 : issues.get(issues.size() - 1).get("id"));
            return answer;
        });
        s.on("GET", API + "/task/issue_log_list/", r -> {
            s.sessionUser(r);
            List<Map<String, Object>> logs = new ArrayList<>();
            for (Map<String, Object> issue : underKey(store.find("polling_issues", "task_id", r.require("task_id")), r.require("key"))) {
                logs.addAll(store.find("polling_issue_logs", "issue_id", issue.get("issue_id")));
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("issue_log_list", logs);
            answer.put("last_id", logs.isEmpty() ? 0 : logs.get(logs.size() - 1).get("id"));
            return answer;
        });
        s.on("GET", API + "/setting/get/", r -> {
            s.sessionUser(r);
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("group_id", Long.valueOf(r.require("group_id")));
            answer.put("setting", store.last("polling_settings", "group_id", r.require("group_id")));
            return answer;
        });
        // Each count says how many records changed after the time the app last fetched them.
        s.on("GET", API + "/task/check_update/", r -> {
            s.sessionUser(r);
            String taskId = r.require("task_id");
            String key = r.require("root_category_key");
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("item_score_rule", newer(underKey(store.list("polling_score_rules"), key), r.param("item_score_rule_ut")));
            item.put("task", newer(store.find("polling_tasks", "id", taskId), r.param("task_ut")));
            item.put("task_check_item", newer(store.find("polling_top_items", "task_id", taskId), r.param("task_check_item_ut")));
            item.put("signature", newer(store.find("polling_signatures", "task_id", taskId), r.param("signature_ut")));
            item.put("qualified_check_item", newer(underKey(store.find("polling_check_results", "task_id", taskId), key), r.param("qualified_check_item_ut")));
            item.put("issue", newer(underKey(store.find("polling_issues", "task_id", taskId), key), r.param("issue_ut"), "last_handle_time"));
            return Map.of("item", item);
        });
        s.on("GET", API + "/task/get_signature_list/", r -> {
            s.sessionUser(r);
            return Map.of("signature_list", store.find("polling_signatures", "task_id", r.require("task_id")));
        });
        s.on("POST", API + "/task/save_signatures/", r -> {
            s.sessionUser(r);
            for (Object sent : list(r.require("signatures"))) {
                Map<String, Object> signature = new LinkedHashMap<>(map(sent));
                signature.remove("id");
                signature.put("task_group_id", Long.valueOf(r.require("task_group_id")));
                signature.put("task_id", Long.valueOf(r.require("task_id")));
                signature.put("update_at", now());
                replace(store, "polling_signatures", "md5", signature);
            }
            return null;
        });
        s.on("POST", API + "/task/update_task_status/", r -> {
            s.sessionUser(r);
            Map<String, Object> task = one(store, "polling_tasks", r.require("task_id"));
            task.put("status", Integer.valueOf(r.require("status")));
            task.put("check_start_time", Long.valueOf(r.require("check_start_time")));
            task.put("check_end_time", Long.valueOf(r.require("check_end_time")));
            task.put("update_at", now());
            return Map.of("task", task);
        });
        s.on("POST", API + "/task/pass_check_item_list/", r -> {
            Map<String, Object> user = s.sessionUser(r);
            for (Object sent : list(r.require("data"))) {
                Map<String, Object> result = new LinkedHashMap<>(map(sent));
                result.put("project_id", Long.valueOf(r.require("project_id")));
                result.put("task_id", Long.valueOf(r.require("task_id")));
                result.put("pass_desc", result.remove("desc"));
                result.put("pass_attachment_md5_list", result.remove("attachment_md5_list"));
                result.put("last_update_user_id", result.containsKey("checker_id") ? result.remove("checker_id") : user.get("id"));
                result.put("last_update_time", result.get("update_at"));
                result.put("update_at", now());
                replace(store, "polling_check_results", "id", result);
            }
            return null;
        });
        // The assignment switches a top check item on (status 1, with its checkers) or off.
        s.on("POST", API + "/task/task_check_item_edit/", r -> {
            s.sessionUser(r);
            for (Object sent : list(r.require("task_check_item_data"))) {
                Map<String, Object> assign = map(sent);
                Map<String, Object> item = topItem(store, r.require("task_id"), assign.get("task_check_item_key"));
                item.put("status", assign.get("status"));
                item.put("juries", assign.get("juries"));
                item.put("update_at", now());
            }
            return null;
        });
        s.on("POST", API + "/check_item/edit_task_ci_score/", r -> {
            s.sessionUser(r);
            for (Object sent : list(r.require("data"))) {
                Map<String, Object> minus = map(sent);
                Map<String, Object> item = topItem(store, r.require("task_id"), minus.get("key"));
                item.put("minus_type", minus.get("minus_type"));
                item.put("minus_value", minus.get("minus_value"));
                item.put("minus_desc", minus.get("minus_desc"));
                item.put("update_at", now());
            }
            return null;
        });
        // Each log is kept and folded into its issue, which is made on its first log.
        s.on("POST", API + "/task/report_issue/", r -> {
            s.sessionUser(r);
            Map<String, Object> task = one(store, "polling_tasks", r.require("task_id"));
            for (Object sent : list(r.require("data"))) {
                Map<String, Object> log = new LinkedHashMap<>(map(sent));
                log.remove("title");
                log.put("project_id", task.get("project_id"));
                log.put("task_id", task.get("id"));
                // sent as UploadIssueLogBO, kept as PollingIssueLog reads it
                log.put("issue_log_id", log.remove("uuid"));
                log.put("issue_id", log.remove("issue_uuid"));
                log.put("handle_time", log.remove("create_time"));
                log.putIfAbsent("delete_time", 0);
                replace(store, "polling_issue_logs", "issue_log_id", log);
                fold(store, log);
            }
            return null;
        });
        s.on("GET", API + "/measure_app/user_in_task/", r -> {
            s.sessionUser(r);
            List<Map<String, Object>> users = new ArrayList<>();
            for (Map<String, Object> staff : store.find("polling_task_staff", "task_id", r.require("task_id"))) {
                Map<String, Object> user = store.last("users", "id", staff.get("user_id"));
                if (user != null && !users.contains(user)) {
                    users.add(StandInServer.without(user, "password"));
                }
            }
            return Map.of("userList", users);
        });
        s.on("GET", API + "/measure_app/fetch_measure_rules/", r -> {
            s.sessionUser(r);
            return Map.of("measure_rule_items", underKey(store.list("polling_zone_rules"), r.require("category_key")));
        });
        s.on("GET", API + "/measure_app/fetch_measure_zones/", r -> {
            s.sessionUser(r);
            return Map.of("measure_zone_items", underKey(store.find("polling_zones", "task_id", r.require("task_id")), r.require("category_key")));
        });
        s.on("GET", API + "/measure_app/fetch_measure_zone_results/", r -> {
            s.sessionUser(r);
            return Map.of("measure_zone_result_items",
                    underKey(store.find("polling_zone_results", "task_id", r.require("task_id")), r.require("category_key")));
        });
        s.on("POST", API + "/measure_app/upload_measure_zones/", r -> {
            s.sessionUser(r);
            for (Object sent : list(r.require("measure_zone_items"))) {
                replace(store, "polling_zones", "uuid", new LinkedHashMap<>(map(sent)));
            }
            return null;
        });
        s.on("POST", API + "/measure_app/upload_measure_zone_results/", r -> {
            s.sessionUser(r);
            for (Object sent : list(r.require("measure_zone_result_items"))) {
                replace(store, "polling_zone_results", "uuid", new LinkedHashMap<>(map(sent)));
            }
            return null;
        });
    }

    /** Tasks with the user in their staff, in the order they were put in. */
    private static List<Map<String, Object>> tasksOf(Store store, Map<String, Object> user) {
        List<Map<String, Object>> tasks = new ArrayList<>();
        for (Map<String, Object> task : store.list("polling_tasks")) {
            for (Map<String, Object> staff : store.find("polling_task_staff", "task_id", task.get("id"))) {
                if (Store.same(staff.get("user_id"), user.get("id"))) {
                    tasks.add(task);
                    break;
                }
            }
        }
        return tasks;
    }

    /** Records of a root category: its own key, or a category path that holds it. */
    private static List<Map<String, Object>> underKey(List<Map<String, Object>> records, String key) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> record : records) {
            Object path = record.get("category_path_and_key");
            if (Store.same(record.get("key"), key) || Store.same(record.get("category_key"), key)
                    || (path != null && String.valueOf(path).contains(key))) {
                found.add(record);
            }
        }
        return found;
    }

    private static int newer(List<Map<String, Object>> records, String since) {
        return newer(records, since, "update_at");
    }

    /** How many records changed (the time under the field) after the given time; with no time, all of them. */
    private static int newer(List<Map<String, Object>> records, String since, String field) {
        long after = since == null ? 0 : Long.parseLong(since);
        int count = 0;
        for (Map<String, Object> record : records) {
            Object updated = record.get(field);
            if (after == 0 || (updated instanceof Number && ((Number) updated).longValue() > after)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Makes the issue on its first log, then takes each log's state, as the issue list shows it;
     * -1 marks a field the log leaves as it was.
     */
    private static void fold(Store store, Map<String, Object> log) {
        Map<String, Object> issue = store.last("polling_issues", "issue_id", log.get("issue_id"));
        if (issue == null) {
            issue = new LinkedHashMap<>();
            issue.put("issue_id", log.get("issue_id"));
            issue.put("sender_id", log.get("sender_id"));
            issue.put("create_time", log.get("handle_time"));
            issue.put("check_item_key", log.get("check_item_key"));
            // The path comes from the category put in under "categories" (key, path "/a/b/").
            Map<String, Object> category = store.last("categories", "key", log.get("check_item_key"));
            issue.put("category_path_and_key", category == null ? null : category.get("path") + String.valueOf(log.get("check_item_key")) + "/");
            issue = store.add("polling_issues", issue);
        }
        for (String field : new String[]{"project_id", "task_id", "area_id", "status", "pos_x", "pos_y", "drawing_md5", "extent",
                "responsible_id", "fixer_ids", "plan_end_on", "measure_zone_uuid", "measure_zone_result_uuid", "delete_time"}) {
            if (log.get(field) != null && !"-1".equals(Store.text(log.get(field)))) {
                issue.put(field, log.get(field));
            }
        }
        if (issue.get("desc") == null) {
            issue.put("desc", log.get("desc"));
            issue.put("attachment_md5_list", log.get("attachment_md5_list"));
            issue.put("audio_md5_list", log.get("audio_md5_list"));
        }
        issue.put("last_handle_time", now());
    }

    private static Map<String, Object> topItem(Store store, String taskId, Object key) {
        for (Map<String, Object> item : store.find("polling_top_items", "task_id", taskId)) {
            if (Store.same(item.get("key"), key)) {
                return item;
            }
        }
        throw new StandInServer.Refusal(1000, "no check item " + key + " in task " + taskId);
    }

    private static Map<String, Object> one(Store store, String collection, String id) {
        Map<String, Object> record = store.last(collection, "id", id);
        if (record == null) {
            throw new StandInServer.Refusal(1000, "no " + collection + " " + id);
        }
        return record;
    }

    /** Puts the record in place of the one with the same field value, or adds it. */
    private static void replace(Store store, String collection, String field, Map<String, Object> record) {
        Map<String, Object> old = record.get(field) == null ? null : store.last(collection, field, record.get(field));
        if (old == null) {
            store.add(collection, record);
        } else {
            old.putAll(record);
        }
    }

    private static List<?> list(String json) {
        Object parsed = Request.parse(json);
        if (!(parsed instanceof List)) {
            throw new StandInServer.Refusal(1000, "not a list: " + json);
        }
        return (List<?>) parsed;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(Object value) {
        return (Map<String, Object>) value;
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }
}
