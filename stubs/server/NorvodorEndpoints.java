package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in server's key-procedure endpoints (NorvoDorApi: /v3/api/key_procedure/..., the
 * inspection lots, the board overview query).
 * <p>
 * A test puts in big tasks, tasks, inspection lots, task role groups and their users, category and
 * check item properties, and the issues, records, complete records, work tasks and check record
 * logs with their logs (collections "keypro_big_tasks", "keypro_tasks", "keypro_inspection_lots",
 * "keypro_task_role_groups", "keypro_user_in_role_groups", "keypro_category_properties",
 * "keypro_check_item_properties", "keypro_issues", "keypro_issue_logs", "keypro_records",
 * "keypro_record_logs", "keypro_complete_records", "keypro_complete_record_logs",
 * "keypro_work_tasks", "keypro_work_task_logs", "keypro_check_record_logs"), with the entity
 * field names and times in seconds. What the app reports is kept in the same collections and
 * answered back; a check result moves its task. It also answers the common lists the
 * key-procedure sync and board read ("project_settings", "team_settings", "fixing_presets",
 * "category_attachments", root "categories" by cls and team_id) where no other group does.
 */
final class NorvodorEndpoints {

    private static final String API = "/v3/api/key_procedure";
    /** Records per page of the paged lists; a shorter page ends with last_id 0. */
    private static final int PAGE = 100;

    private NorvodorEndpoints() {
    }

    static void register(StandInServer s) {
        Store store = s.store();
        s.on("GET", API + "/data_big_task_list/", r -> {
            s.sessionUser(r);
            return Map.of("big_task_list", newer(store.find("keypro_big_tasks", "project_id", r.require("project_id")), r));
        });
        s.on("GET", "/v3/api/info/inspection_lot/", r -> {
            s.sessionUser(r);
            return Map.of("inspection_lot", store.find("keypro_inspection_lots", "project_id", r.require("project_id")));
        });
        s.on("GET", API + "/data_task_role_group_list/", r -> {
            s.sessionUser(r);
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("task_role_group", newer(ofBigTask(store, "keypro_task_role_groups", r), r));
            answer.put("user_in_role_group", newer(ofBigTask(store, "keypro_user_in_role_groups", r), r));
            return answer;
        });
        s.on("GET", API + "/category_property/", r -> Map.of("items", properties(s, store, "keypro_category_properties", r)));
        s.on("GET", API + "/check_item_property/", r -> Map.of("items", properties(s, store, "keypro_check_item_properties", r)));
        paged(s, "/data_my_task_list/", "keypro_tasks", "task_list");
        paged(s, "/data_issue_list/", "keypro_issues", "issue_list");
        paged(s, "/data_issue_list_log/", "keypro_issue_logs", "issue_log_list");
        paged(s, "/data_record_list/", "keypro_records", "record_list");
        paged(s, "/data_record_log_list/", "keypro_record_logs", "record_log_list");
        paged(s, "/data_complete_record_list/", "keypro_complete_records", "complete_record_list");
        paged(s, "/data_complete_record_log_list/", "keypro_complete_record_logs", "complete_record_log_list");
        paged(s, "/data_work_task_list/", "keypro_work_tasks", "work_task_list");
        paged(s, "/data_work_task_log_list/", "keypro_work_task_logs", "work_task_log_list");
        paged(s, "/data_check_record_log_list/", "keypro_check_record_logs", "check_record_list");
        // Each report item is a log; the entry it belongs to is made or takes the log's state.
        s.on("POST", API + "/report_issue/", r -> report(s, store, r, "keypro_issue_logs", "keypro_issues", "issue_uuid"));
        s.on("POST", API + "/report_record/", r -> report(s, store, r, "keypro_record_logs", "keypro_records", "record_uuid"));
        s.on("POST", API + "/report_complete_record/", r -> report(s, store, r, "keypro_complete_record_logs", "keypro_complete_records", "parent_uuid"));
        s.on("POST", API + "/report_worktask/", r -> report(s, store, r, "keypro_work_task_logs", "keypro_work_tasks", "parent_uuid"));
        s.on("POST", API + "/report_check/", r -> {
            report(s, store, r, "keypro_check_record_logs", null, null);
            for (Object log : (List<?>) Request.parse(r.require("data"))) {
                check(store, (Map<?, ?>) log);
            }
            return null;
        });
        // Common lists the key-procedure sync and board read that no other group answers.
        s.on("POST", "/v2/api/team_and_project/setting", r -> {
            s.sessionUser(r);
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("project_setting_list", anyOf(store, "project_settings", "project_id", r.param("project_id")));
            answer.put("team_setting_list", anyOf(store, "team_settings", "team_id", r.param("team_id")));
            answer.put("timestamp", now());
            return answer;
        });
        s.on("GET", "/core_srv_check_item/check_item/fixing_preset_app/app_list_fixing_preset/", r -> {
            s.sessionUser(r);
            Map<String, Object> answer = page(newer(store.find("fixing_presets", "project_id", r.require("project_id")), r), r, "items");
            // this list's last page says last_id -1 (FixingPresetObservable, SyncBizCommonService)
            if (Store.same(answer.get("last_id"), 0)) {
                answer.put("last_id", -1);
            }
            answer.put("end_time", now());
            return answer;
        });
        s.on("GET", "/v3/api/info/check_item_attachment/", r -> {
            s.sessionUser(r);
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> attachment : store.find("category_attachments", "team_id", r.require("team_id"))) {
                if (Store.same(attachment.get("category_cls"), r.require("category_cls"))) {
                    found.add(attachment);
                }
            }
            return Map.of("attachment_list", newer(found, r));
        });
        // Root categories (no father) of the asked classes in the group.
        s.on("GET", "/core_srv_check_item/check_item/category/get_root_category/", r -> {
            s.sessionUser(r);
            return Map.of("items", rootCategories(store, r.require("category_cls"), r.require("group_id")));
        });
        // The same for one class, asked with no group: the root categories of the user's groups.
        s.on("GET", "/core_srv_category/check_item/list/", r -> {
            Map<String, Object> user = s.sessionUser(r);
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map<String, Object> team : HomeEndpoints.visible(store, "teams", user)) {
                items.addAll(rootCategories(store, r.require("category_cls"), Store.text(team.get("id"))));
            }
            return Map.of("items", items);
        });
        // Board overview over the tasks of the project (or team) under the root category, changed
        // (update_at) from startTime to endTime (seconds, 0 for no bound): tasks asked to be
        // checked, tasks passed, and the share of passed tasks never rejected.
        s.on("POST", "/op_stat_buildingqm/v1/papi/graphqls/key_procedure_stat", r -> {
            s.sessionUser(r);
            String query = r.require("query");
            String project = match(query, "projectId:(\\d+)");
            String team = match(query, "teamId:(-?\\d+)");
            String rootCategory = match(query, "rootCategoryKey:\"([^\"]*)\"");
            String start = match(query, "startTime:(\\d+)");
            String end = match(query, "endTime:(\\d+)");
            int reported = 0;
            int passed = 0;
            int passedAtOnce = 0;
            for (Map<String, Object> task : store.list("keypro_tasks")) {
                boolean inScope = project != null ? Store.same(task.get("project_id"), project) : Store.same(task.get("team_id"), team);
                Object path = task.get("category_path_and_key");
                boolean inCategory = rootCategory == null || Store.same(task.get("category_key"), rootCategory)
                        || (path != null && path.toString().contains("/" + rootCategory + "/"));
                boolean inSpan = Store.within(task.get("update_at"), number(start), number(end));
                if (!inScope || !inCategory || !inSpan || number(task.get("work_status")) < 3) {
                    continue;
                }
                reported++;
                if (number(task.get("check_status")) == 3) {
                    passed++;
                    if (number(task.get("check_reject_count")) == 0) {
                        passedAtOnce++;
                    }
                }
            }
            Map<String, Object> summary = new LinkedHashMap<>();
            summary.put("statTimestamp", now());
            summary.put("reportCnt", reported);
            summary.put("passCnt", passed);
            summary.put("oncePassRate", reported == 0 ? 0 : passedAtOnce * 100f / reported);
            return Map.of(project != null ? "summaryProject" : "summaryTeam", summary);
        });
    }

    private static void paged(StandInServer s, String path, String collection, String listName) {
        Store store = s.store();
        s.on("GET", API + path, r -> {
            s.sessionUser(r);
            return page(newer(ofBigTask(store, collection, r), r), r, listName);
        });
    }

    private static List<Map<String, Object>> ofBigTask(Store store, String collection, Request r) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> record : store.find(collection, "big_task_id", r.require("big_task_id"))) {
            if (r.param("project_id") == null || record.get("project_id") == null
                    || Store.same(record.get("project_id"), r.param("project_id"))) {
                found.add(record);
            }
        }
        return found;
    }

    /** Records whose field is one of the comma-separated values. */
    private static List<Map<String, Object>> anyOf(Store store, String collection, String field, String values) {
        List<Map<String, Object>> found = new ArrayList<>();
        if (values != null) {
            for (String value : values.split(",")) {
                found.addAll(store.find(collection, field, value.trim()));
            }
        }
        return found;
    }

    private static List<Map<String, Object>> properties(StandInServer s, Store store, String collection, Request r) {
        s.sessionUser(r);
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> record : store.find(collection, "team_id", r.require("team_id"))) {
            if (Store.same(record.get("root_category_key"), r.require("root_category_key"))) {
                found.add(record);
            }
        }
        return newer(found, r);
    }

    /** Records changed after the request's timestamp (seconds); all of them without one. */
    private static List<Map<String, Object>> newer(List<Map<String, Object>> records, Request r) {
        String timestamp = r.param("timestamp");
        if (timestamp == null) {
            return records;
        }
        List<Map<String, Object>> changed = new ArrayList<>();
        for (Map<String, Object> record : records) {
            if (number(record.get("update_at")) > Long.parseLong(timestamp)) {
                changed.add(record);
            }
        }
        return changed;
    }

    /** The records after last_id, a page at a time; last_id is 0 on the last page. */
    private static Map<String, Object> page(List<Map<String, Object>> records, Request r, String listName) {
        int from = 0;
        String lastId = r.param("last_id");
        if (lastId != null && !"0".equals(lastId)) {
            for (int i = 0; i < records.size(); i++) {
                if (Store.same(records.get(i).get("id"), lastId)) {
                    from = i + 1;
                }
            }
        }
        List<Map<String, Object>> page = records.subList(from, Math.min(records.size(), from + PAGE));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put(listName, new ArrayList<>(page));
        answer.put("last_id", from + PAGE < records.size() ? page.get(page.size() - 1).get("id") : 0);
        return answer;
    }

    /**
     * Keeps each reported log (by uuid, replacing an earlier copy) and, when the logs have a
     * parent, copies the log's fields onto the parent entry of that uuid, making it if new.
     */
    private static Object report(StandInServer s, Store store, Request r, String logs, String parents, String parentField) {
        s.sessionUser(r);
        for (Object sent : (List<?>) Request.parse(r.require("data"))) {
            Map<String, Object> log = new LinkedHashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) sent).entrySet()) {
                log.put(String.valueOf(entry.getKey()), entry.getValue());
            }
            keep(store, logs, log);
            if (parents == null || log.get(parentField) == null) {
                continue;
            }
            Map<String, Object> parent = new LinkedHashMap<>();
            Map<String, Object> old = store.last(parents, "uuid", log.get(parentField));
            if (old != null) {
                parent.putAll(old);
            }
            for (Map.Entry<String, Object> field : log.entrySet()) {
                if (field.getValue() != null && !"id".equals(field.getKey())) {
                    parent.put(field.getKey(), field.getValue());
                }
            }
            parent.put("uuid", log.get(parentField));
            keep(store, parents, parent);
        }
        return null;
    }

    /**
     * A checker's (role 20) or spot checker's (30) result moves its task as the app moves it
     * (TaskStatusManager): a pass sets the check passed (3, work 4) or the spot check passed (3);
     * a reject counts one more and sends the check and the work back (2), the spot check to 1.
     */
    private static void check(Store store, Map<?, ?> log) {
        Map<String, Object> task = store.last("keypro_tasks", "id", log.get("task_id"));
        boolean spot = number(log.get("role_type")) == 30;
        if (task == null || (number(log.get("log_type")) != 1 && number(log.get("log_type")) != 2)) {
            return;
        }
        if (number(log.get("check_result")) == 1) {
            task.put(spot ? "spot_check_status" : "check_status", 3);
            if (!spot) {
                task.put("work_status", 4);
            }
        } else {
            String rejects = spot ? "spot_check_reject_count" : "check_reject_count";
            task.put(rejects, number(task.get(rejects)) + 1);
            if (spot) {
                task.put("spot_check_status", 1);
            }
            task.put("check_status", 2);
            task.put("work_status", 2);
        }
        task.put("update_at", now());
    }

    private static void keep(Store store, String collection, Map<String, Object> record) {
        Map<String, Object> old = store.last(collection, "uuid", record.get("uuid"));
        if (old != null) {
            store.remove(collection, old);
            record.put("id", old.get("id"));
        } else {
            record.remove("id");
        }
        record.put("delete_at", 0);
        record.put("update_at", now());
        store.add(collection, record);
    }

    private static String match(String text, String regex) {
        Matcher matcher = Pattern.compile(regex).matcher(text);
        return matcher.find() ? matcher.group(1) : null;
    }

    private static long number(Object value) {
        return value instanceof Number ? ((Number) value).longValue() : value == null ? 0 : Long.parseLong(value.toString());
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** {id, name, key} of the root categories (no father) of the classes ("1,2") in the group (team_id). */
    private static List<Map<String, Object>> rootCategories(Store store, String classes, String groupId) {
        List<String> asked = List.of(classes.split(","));
        List<Map<String, Object>> roots = new ArrayList<>();
        for (Map<String, Object> category : store.list("categories")) {
            Object father = category.get("father_key");
            boolean root = father == null || father.toString().isEmpty();
            if (root && Store.same(category.get("team_id"), groupId) && asked.contains(Store.text(category.get("cls")))) {
                roots.add(Map.of("id", category.getOrDefault("id", 0), "name", category.getOrDefault("name", ""),
                        "key", category.getOrDefault("key", "")));
            }
        }
        return roots;
    }
}
