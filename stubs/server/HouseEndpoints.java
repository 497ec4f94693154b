package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

/**
 * Stand-in server's house (household acceptance, "houseqm") endpoints: tasks and their squads,
 * issues, issue logs, issue members and attachments with the app's uploads folded in, the "no
 * problem" check logs, the required check item logs, the inspection reports (repossession) with
 * meter records, settings (acceptance items, issue conditions, issue fields, task receive
 * conditions), notice issues and the statistics lists.
 * A test puts in tasks ("house_tasks", key task_id, with project_id), squads and members
 * ("house_task_squads", "house_task_members", with task_id), issues, logs, members and attachments
 * ("house_issues", "house_issue_logs", "house_issue_roles", "house_issue_attachments", with
 * task_id), "house_not_my_uuids" (task_id, uuid), "house_check_logs" (task_id),
 * "house_necessary_items" (project_id, task_id; each with its detail list), "house_reports" and
 * "house_report_meter_records" (task_id), "house_acceptance_items" (project_id or task_id),
 * "house_condition_settings" (project_id), "house_issue_fields" (project_id),
 * "house_receive_conditions" (task_id, project_id), "house_report_templates" (project_id),
 * "house_yzkfr_teams" (team_id: owner inspection on), notices ("house_notice_issues" with stat_id and id,
 * "house_notice_issue_logs" with issue_id, "house_notice_task_configs" with project_id and
 * task_id) and statistics ("house_stat_projects", "house_stat_tasks" with project_id,
 * "house_stat_task_overviews" with task_id, "house_stat_buildings" with project_id,
 * "house_stat_team_summaries" with team_id, category_cls, time_type). Times are
 * seconds, as the app sends them. The statistics issue list sorts "house_issues" by repair state;
 * the project board and the repair tab count them, the task statistics' issue tab by "categories" and "check_items".
 * "/v3/api/project/setting/" and
 * "/v3/api/common_qm_statistic/category_issue_list/" are served by BuildingEndpoints.
 */
final class HouseEndpoints {

    private static final String QM = "/houseqm/v3/papi";
    private static final String STAT = "/ydyf_stat/v1/fb";
    /** The issue classes (category_cls) of each module app name the statistics take as source. */
    private static final Map<String, List<String>> SOURCES = Map.of("gcgl", List.of("21", "22", "23", "24", "25", "27"),
            "ydyf", List.of("26", "28", "30", "31"), "rhyf", List.of("26"), "fhys", List.of("28"), "safety_inspect", List.of("29"),
            "cjcy", List.of("30"), "gdkf", List.of("31"), "quality_inspect", List.of("32"), "working_log", List.of("33"),
            "visual_progress", List.of("34"));

    private HouseEndpoints() {
    }

    static void register(StandInServer s) {
        registerSync(s);
        registerChecks(s);
        registerSettings(s);
        registerNotices(s);
        registerStatistics(s);
    }

    private static void registerSync(StandInServer s) {
        Store store = s.store();
        // Tasks the user is a member of.
        s.on("GET", QM + "/houseqm/my_task_list/", r -> {
            Map<String, Object> user = s.sessionUser(r);
            List<Map<String, Object>> tasks = new ArrayList<>();
            for (Map<String, Object> task : store.list("house_tasks")) {
                for (Map<String, Object> member : store.find("house_task_members", "task_id", task.get("task_id"))) {
                    if (Store.same(member.get("user_id"), user.get("id"))) {
                        tasks.add(task);
                        break;
                    }
                }
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("task_list", tasks);
            answer.put("show_partner", false);
            return answer;
        });
        s.on("GET", QM + "/houseqm/task_squads_members/", r -> {
            s.sessionUser(r);
            List<Map<String, Object>> squads = new ArrayList<>();
            List<Map<String, Object>> members = new ArrayList<>();
            for (String taskId : r.require("task_ids").split(",")) {
                squads.addAll(store.find("house_task_squads", "task_id", taskId));
                members.addAll(store.find("house_task_members", "task_id", taskId));
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("squad_list", squads);
            answer.put("member_list", members);
            return answer;
        });
        // Each count says how many records changed after the time the app last fetched them.
        s.on("GET", "/v3/api/houseqm/check_update/", r -> {
            s.sessionUser(r);
            String taskId = r.require("task_id");
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("task", newer(store.find("house_tasks", "task_id", taskId), r.param("task_update_time")));
            item.put("task_members", newer(store.find("house_task_members", "task_id", taskId), r.param("task_members_update_time")));
            item.put("issue", newer(store.find("house_issues", "task_id", taskId), r.param("issue_update_time")));
            item.put("issue_members", newer(store.find("house_issue_roles", "task_id", taskId), r.param("issue_members_update_time")));
            item.put("issue_log", newer(store.find("house_issue_logs", "task_id", taskId), r.param("issue_log_update_time")));
            return Map.of("item", item);
        });
        // Every page below is the last one (last_id 0): all records changed after timestamp.
        s.on("GET", QM + "/houseqm/my_issue_list/", r -> {
            Map<String, Object> answer = page("issue_list", ofTask(s, r, "house_issues"));
            answer.put("log_list", ofTask(s, r, "house_issue_logs"));
            answer.put("attachment_list", ofTask(s, r, "house_issue_attachments"));
            return answer;
        });
        s.on("GET", QM + "/houseqm/issue_members/", r -> page("member_list", ofTask(s, r, "house_issue_roles")));
        // A patch is a log or attachment the server changed on its own side (patched = true).
        s.on("GET", QM + "/houseqm/my_issue_patch_list/", r -> {
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("log_list", patched(ofTask(s, r, "house_issue_logs")));
            answer.put("attachment_list", patched(ofTask(s, r, "house_issue_attachments")));
            return answer;
        });
        s.on("GET", QM + "/houseqm/not_my_uuids/", r -> {
            List<String> uuids = new ArrayList<>();
            for (Map<String, Object> record : ofTask(s, r, "house_not_my_uuids")) {
                uuids.add(String.valueOf(record.get("uuid")));
            }
            return Map.of("uuids", uuids);
        });
        // Issue logs the app made; each is kept and folded into its issue.
        s.on("POST", QM + "/houseqm/report_issue/", r -> {
            Map<String, Object> user = s.sessionUser(r);
            List<Map<String, Object>> dropped = new ArrayList<>();
            for (Object sent : list(r.require("data"))) {
                Map<String, Object> log = new LinkedHashMap<>(map(sent));
                if (store.last("house_tasks", "task_id", log.get("task_id")) == null) {
                    Map<String, Object> drop = new LinkedHashMap<>();
                    drop.put("uuid", log.get("uuid"));
                    drop.put("reason", "no such task");
                    drop.put("reason_type", 1);
                    dropped.add(drop);
                    continue;
                }
                log.put("project_id", Long.valueOf(r.require("project_id")));
                log.put("update_at", now());
                log.put("delete_at", 0);
                replace(store, "house_issue_logs", "uuid", log);
                // a notice issue (statistics) takes the log too, and joins it to its own logs
                Map<String, Object> notice = store.last("house_notice_issues", "uuid", log.get("issue_uuid"));
                if (notice == null || store.last("house_issues", "uuid", log.get("issue_uuid")) != null) {
                    foldIssue(store, log);
                }
                if (notice != null) {
                    fold(notice, log);
                    Map<String, Object> noticeLog = new LinkedHashMap<>(log);
                    noticeLog.put("issue_id", notice.get("id"));
                    noticeLog.put("sender_name", user.get("real_name"));
                    noticeLog.put("attachment_url_list", List.of());
                    noticeLog.put("audio_url_list", List.of());
                    noticeLog.put("media_url_list", List.of());
                    replace(store, "house_notice_issue_logs", "uuid", noticeLog);
                }
            }
            return Map.of("dropped", dropped);
        });
        // The to-dos of the user: issues to repair (30) and issues they raised waiting for audit (50).
        s.on("GET", QM + "/houseqm/my_issue_todo_list/", r -> {
            Map<String, Object> user = s.sessionUser(r);
            List<Map<String, Object>> issues = new ArrayList<>();
            List<Map<String, Object>> logs = new ArrayList<>();
            List<Map<String, Object>> attachments = new ArrayList<>();
            for (Map<String, Object> issue : store.list("house_issues")) {
                boolean toRepair = Store.same(issue.get("status"), 30) && Store.same(issue.get("repairer_id"), user.get("id"));
                boolean toAudit = Store.same(issue.get("status"), 50) && Store.same(issue.get("sender_id"), user.get("id"));
                if (toRepair || toAudit) {
                    issues.add(issue);
                    logs.addAll(store.find("house_issue_logs", "issue_uuid", issue.get("uuid")));
                    attachments.addAll(store.find("house_issue_attachments", "issue_uuid", issue.get("uuid")));
                }
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("issue_list", issues);
            answer.put("log_list", logs);
            answer.put("attachment_list", attachments);
            return answer;
        });
        s.on("GET", QM + "/issue/issue_log_info/", r -> {
            s.sessionUser(r);
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("issue", store.last("house_issues", "uuid", r.require("issue_uuid")));
            answer.put("issue_log_list", store.find("house_issue_logs", "issue_uuid", r.require("issue_uuid")));
            return answer;
        });
    }

    private static void registerChecks(StandInServer s) {
        Store store = s.store();
        // "No problem" checks and signatures of apartments.
        s.on("GET", QM + "/houseqm/get_check_info/", r -> Map.of("items", ofTask(s, r, "house_check_logs")));
        s.on("GET", QM + "/houseqm/report_check_info/", r -> {
            s.sessionUser(r);
            for (Object sent : list(r.require("data"))) {
                Map<String, Object> log = new LinkedHashMap<>(map(sent));
                log.put("project_id", Long.valueOf(r.require("project_id")));
                log.put("update_at", now());
                replace(store, "house_check_logs", "uuid", log);
            }
            return Map.of("dropped", new ArrayList<>());
        });
        // Required check items: one entry per area with the check items done there.
        s.on("GET", QM + "/check_item/list/", r -> Map.of("necessary_items", ofTask(s, r, "house_necessary_items")));
        s.on("POST", QM + "/check_item/report/", r -> {
            s.sessionUser(r);
            Object data = Request.parse(r.require("data"));
            List<?> items = data instanceof List ? (List<?>) data : List.of(data);
            for (Object sent : items) {
                Map<String, Object> item = new LinkedHashMap<>(map(sent));
                item.put("project_id", Long.valueOf(r.require("project_id")));
                item.put("task_id", Long.valueOf(r.require("task_id")));
                item.put("update_at", now());
                store.add("house_necessary_items", item);
            }
            return null;
        });
        // Inspection reports (repossession) of the asked tasks, with their meter records.
        s.on("GET", QM + "/repossession/get/", r -> {
            s.sessionUser(r);
            return reports(store, List.of(r.require("task_ids").split(",")));
        });
        // Report changes the app made, one entry per change (report_type; 6 carries meter
        // records): each is folded into the report of its task and area, made on the first one.
        // The answer is that of /repossession/get/ for the tasks sent.
        s.on("POST", QM + "/repossession/report/", r -> {
            s.sessionUser(r);
            List<String> tasks = new ArrayList<>();
            for (Object sent : list(r.require("data"))) {
                Map<String, Object> entry = new LinkedHashMap<>(map(sent));
                Map<String, Object> report = null;
                for (Map<String, Object> stored : store.find("house_reports", "task_id", entry.get("task_id"))) {
                    report = Store.same(stored.get("area_id"), entry.get("area_id")) ? stored : report;
                }
                if (report == null) {
                    report = store.add("house_reports", Map.of("sign_md5_list", "", "accompany_sign_md5_list", "", "repair_sign_md5_list", "",
                            "deleted", 0));
                }
                Object meters = entry.remove("meter_record");
                for (Object meter : meters instanceof List ? (List<?>) meters : List.of()) {
                    Map<String, Object> record = new LinkedHashMap<>(map(meter));
                    record.remove("is_new");
                    record.putAll(Map.of("task_id", entry.get("task_id"), "area_id", entry.get("area_id"), "repossession_id", report.get("id"),
                            "updated", now(), "deleted", 0));
                    replace(store, "house_report_meter_records", "uuid", record);
                }
                // the entry's own uuid and type name the change, not the report; its check status is the report's
                entry.remove("uuid");
                entry.remove("report_type");
                if (entry.containsKey("repossession_status")) {
                    entry.put("repossession_check_status", entry.remove("repossession_status"));
                }
                report.putAll(entry);
                report.put("updated", now());
                tasks.add(Store.text(entry.get("task_id")));
            }
            return reports(store, tasks);
        });
    }

    private static void registerSettings(StandInServer s) {
        Store store = s.store();
        s.on("GET", QM + "/stat_houseqm/get_acceptanceitems_setting/", r -> {
            s.sessionUser(r);
            return Map.of("acceptance_items", ofProjects(store, "house_acceptance_items", r.require("project_ids")));
        });
        s.on("GET", QM + "/stat_houseqm/get_task_acceptanceitems_setting/", r -> {
            s.sessionUser(r);
            List<Map<String, Object>> items = new ArrayList<>();
            for (String taskId : r.require("task_ids").split(",")) {
                items.addAll(store.find("house_acceptance_items", "task_id", taskId));
            }
            return Map.of("acceptance_items", items);
        });
        s.on("GET", "/setting/v3/papi/houseqm/get_issue_condition_setting/", r -> {
            s.sessionUser(r);
            return Map.of("items", store.find("house_condition_settings", "project_id", r.require("project_id")));
        });
        s.on("GET", "/setting/v3/papi/houseqm/get_issuefiled_setting/", r -> {
            s.sessionUser(r);
            return Map.of("issue_fileds", ofProjects(store, "house_issue_fields", r.require("project_ids")));
        });
        s.on("GET", "/setting/v3/papi/houseqm/get_task_accept_condition_setting/", r -> {
            s.sessionUser(r);
            List<Map<String, Object>> conditions = new ArrayList<>();
            for (String taskId : r.require("task_ids").split(",")) {
                conditions.addAll(store.find("house_receive_conditions", "task_id", taskId));
            }
            return Map.of("item", conditions);
        });
        // Project settings of the sync: the receive conditions and report templates of the projects.
        s.on("GET", "/setting/v3/papi/mine/project_settings/", r -> {
            s.sessionUser(r);
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("accept_conditions", ofProjects(store, "house_receive_conditions", r.require("project_ids")));
            answer.put("template_infos", ofProjects(store, "house_report_templates", r.require("project_ids")));
            return answer;
        });
        // Whether the owner-inspection setting is on for the team (a "house_yzkfr_teams" record).
        s.on("GET", "/setting/v3/papi/houseqm/check_yzkfr/", r -> {
            s.sessionUser(r);
            return Map.of("res", store.last("house_yzkfr_teams", "team_id", r.require("team_id")) != null);
        });
    }

    private static void registerNotices(StandInServer s) {
        Store store = s.store();
        // Notices: the issues of one statistics notice, and one issue of it with its logs.
        s.on("GET", QM + "/issue/stat_list/", r -> {
            s.sessionUser(r);
            return Map.of("issues", store.find("house_notice_issues", "stat_id", r.require("stat_id")));
        });
        s.on("GET", QM + "/issue/stat_detail/", r -> {
            s.sessionUser(r);
            Map<String, Object> issue = store.last("house_notice_issues", "id", r.require("issue_id"));
            if (issue == null) {
                throw new StandInServer.Refusal(1000, "no notice issue " + r.param("issue_id"));
            }
            Map<String, Object> task = store.last("house_tasks", "task_id", r.require("task_id"));
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("detail", issue);
            answer.put("logs", store.find("house_notice_issue_logs", "issue_id", r.require("issue_id")));
            answer.put("process_type", task == null || task.get("process_type") == null ? 1 : task.get("process_type"));
            return answer;
        });
        s.on("GET", QM + "/issue/task_config/", r -> {
            s.sessionUser(r);
            for (Map<String, Object> config : store.find("house_notice_task_configs", "task_id", r.require("task_id"))) {
                if (Store.same(config.get("project_id"), r.require("project_id"))) {
                    return config;
                }
            }
            throw new StandInServer.Refusal(1000, "no task config for task " + r.param("task_id"));
        });
    }

    private static void registerStatistics(StandInServer s) {
        Store store = s.store();
        // Projects the user may see statistics of.
        s.on("GET", STAT + "/stat_houseqm/project_list/", r -> {
            s.sessionUser(r);
            return Map.of("items", store.list("house_stat_projects"));
        });
        s.on("GET", STAT + "/houseqm_stat/task_list/", r -> {
            s.sessionUser(r);
            return Map.of("task_list", store.find("house_stat_tasks", "project_id", r.require("project_id")));
        });
        s.on("GET", STAT + "/houseqm_app/task_stat/", r -> {
            s.sessionUser(r);
            Map<String, Object> overview = store.last("house_stat_task_overviews", "task_id", r.require("task_id"));
            if (overview == null) {
                throw new StandInServer.Refusal(1000, "no statistics for task " + r.param("task_id"));
            }
            return Map.of("item", overview);
        });
        s.on("GET", "/v3/api/common_qm_statistic/project_building_list/", r -> {
            s.sessionUser(r);
            return Map.of("items", store.find("house_stat_buildings", "project_id", r.require("project_id")));
        });
        // The team board's overview for a module and period (time_type 0 all, 1 last 7, 2 last 30 days).
        s.on("GET", "/ydyf_stat/v1/fb/basic_stat/get_team_issue_check_summary/", r -> {
            s.sessionUser(r);
            for (Map<String, Object> summary : store.find("house_stat_team_summaries", "team_id", r.require("team_id"))) {
                if (Store.same(summary.get("category_cls"), r.require("category_cls")) && Store.same(summary.get("time_type"), r.require("time_type"))) {
                    return summary;
                }
            }
            return Map.of("checked_count", 0, "house_num", 0, "house_average_issue", "0");
        });
        // The project's issues by state (a project board): records (10) apart from issues, and the
        // issues waiting for assignment (20), repair (30), audit (50) and passed (60), with their
        // share of the issues in percent.
        s.on("GET", STAT + "/houseqm_app/project_issue_stat/", r -> {
            s.sessionUser(r);
            int[] counts = new int[5];
            int issues = 0;
            int records = 0;
            for (Map<String, Object> issue : store.find("house_issues", "project_id", r.require("project_id"))) {
                if (!Store.same(issue.get("category_cls"), r.require("category_cls")) || !inArea(store, issue, r.param("area_id"))
                        || (issue.get("delete_at") instanceof Number && ((Number) issue.get("delete_at")).longValue() > 0)) {
                    continue;
                }
                if (Store.same(issue.get("status"), 10)) {
                    records++;
                    continue;
                }
                issues++;
                counts[List.of("20", "30", "50", "60").indexOf(Store.text(issue.get("status"))) + 1]++;
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("issue_count", issues);
            item.put("record_count", records);
            int tasks = 0;
            for (Map<String, Object> task : store.find("house_tasks", "project_id", r.require("project_id"))) {
                tasks += Store.same(task.get("category_cls"), r.require("category_cls")) ? 1 : 0;
            }
            item.put("task_count", tasks);
            String[] names = {"issue_recorded", "issue_assigned", "issue_repaired", "issue_approveded"};
            for (int i = 0; i < names.length; i++) {
                item.put(names[i] + "_count", counts[i + 1]);
                item.put(names[i] + "_ratio", percent(counts[i + 1], issues));
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("item", item);
            answer.put("stat_timestamp", now());
            return answer;
        });
        // The repair tab's five states (see repairState) of the project's issues (task when asked,
        // building, created from begin_on to end_on), each as a count and its share in percent.
        StandInServer.Handler repair = r -> {
            s.sessionUser(r);
            int[] counts = new int[6];
            List<Map<String, Object>> found = repairScope(store, r);
            for (Map<String, Object> issue : found) {
                counts[repairState(issue)]++;
            }
            Map<String, Object> item = new LinkedHashMap<>();
            String[] names = {"initime_finish", "initime_unfinish", "no_plan_end_on", "overtime_finish", "overtime_unfinish"};
            for (int i = 0; i < names.length; i++) {
                item.put(names[i], percent(counts[i + 1], found.size()));
                item.put(names[i] + "_count", counts[i + 1]);
            }
            return Map.of("item", item);
        };
        s.on("GET", "/v3/api/common_qm_statistic/project_issue_repair/", repair);
        s.on("GET", "/v3/api/common_qm_statistic/task_issue_repair", repair);
        // Issues of the project (task, building) by repair state, a page at a time (page from 1).
        s.on("GET", "/v3/api/common_qm_statistic/task_issue_repair_list/", r -> {
            s.sessionUser(r);
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> issue : repairScope(store, r)) {
                if (repairState(issue) == Integer.parseInt(r.require("plan_status"))) {
                    found.add(named(store, issue));
                }
            }
            int size = Integer.parseInt(r.require("page_size"));
            int from = Math.min(found.size(), (Integer.parseInt(r.require("page")) - 1) * size);
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("total", found.size());
            answer.put("issue_list", new ArrayList<>(found.subList(from, Math.min(found.size(), from + size))));
            return answer;
        });
        // The task's issues (as the repair tab takes them) counted by category: the root categories,
        // the children of those in stat_keys (comma-separated; a category without child categories
        // has its check items, which are leaves), or with stat_type 20 the ones in stat_keys.
        s.on("GET", STAT + "/houseqm_app/task_checkitem_stat/", r -> {
            s.sessionUser(r);
            List<Map<String, Object>> found = repairScope(store, r);
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map<String, Object> node : statNodes(store, r.param("stat_keys"), Store.same(r.param("stat_type"), 20))) {
                boolean leaf = node.containsKey("category_key");
                int count = 0;
                for (Map<String, Object> issue : found) {
                    count += under(store, issue, Store.text(node.get("key")), leaf) ? 1 : 0;
                }
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("key", node.get("key"));
                item.put("father_key", leaf ? node.get("category_key") : node.get("father_key"));
                item.put("name", node.get("name"));
                item.put("is_leaf_node", leaf ? 1 : 0);
                item.put("issue_count", count);
                items.add(item);
            }
            return Map.of("items", items);
        });
        // Those issues under the categories or, as leaves, check items in stat_key (comma-separated).
        s.on("GET", STAT + "/houseqm_app/task_checkitem_issue_list/", r -> {
            s.sessionUser(r);
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> issue : repairScope(store, r)) {
                if (under(store, issue, r.require("stat_key"), Store.same(r.param("is_leaf_node"), 1))) {
                    found.add(named(store, issue));
                }
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("total", found.size());
            answer.put("issue_list", found);
            return answer;
        });
        s.on("GET", QM + "/houseqm/task_building_list/", r -> {
            s.sessionUser(r);
            return Map.of("items", store.find("house_stat_buildings", "task_id", r.require("task_id")));
        });
    }

    /** The tasks' inspection reports and meter records, as the app pulls them. */
    private static Map<String, Object> reports(Store store, List<String> taskIds) {
        List<Map<String, Object>> reports = new ArrayList<>();
        List<Map<String, Object>> records = new ArrayList<>();
        for (String taskId : new LinkedHashSet<>(taskIds)) {
            reports.addAll(store.find("house_reports", "task_id", taskId));
            records.addAll(store.find("house_report_meter_records", "task_id", taskId));
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("repossession_info", reports);
        answer.put("repossession_meter_record", records);
        return answer;
    }

    /** The task's records changed after the request's timestamp (all of them with none). */
    private static List<Map<String, Object>> ofTask(StandInServer s, Request r, String collection) {
        s.sessionUser(r);
        String since = r.param("timestamp");
        long after = since == null || "null".equals(since) ? 0 : Long.parseLong(since);
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> record : s.store().find(collection, "task_id", r.require("task_id"))) {
            Object updated = record.get("update_at");
            if (after == 0 || (updated instanceof Number && ((Number) updated).longValue() > after)) {
                found.add(record);
            }
        }
        return found;
    }

    private static Map<String, Object> page(String field, List<Map<String, Object>> records) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put(field, records);
        answer.put("last_id", 0);
        return answer;
    }

    private static List<Map<String, Object>> patched(List<Map<String, Object>> records) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> record : records) {
            if (Boolean.TRUE.equals(record.get("patched"))) {
                found.add(record);
            }
        }
        return found;
    }

    private static List<Map<String, Object>> ofProjects(Store store, String collection, String projectIds) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (String projectId : projectIds.split(",")) {
            found.addAll(store.find(collection, "project_id", projectId));
        }
        return found;
    }

    /**
     * Makes the issue on its first log, then takes each log's state and the detail fields it
     * changes; the detail's media (media_md5_list as text, media_info as a list) become the
     * issue's list.
     */
    private static void foldIssue(Store store, Map<String, Object> log) {
        Map<String, Object> issue = store.last("house_issues", "uuid", log.get("issue_uuid"));
        if (issue == null) {
            issue = new LinkedHashMap<>();
            issue.put("uuid", log.get("issue_uuid"));
            issue.put("sender_id", log.get("sender_id"));
            issue.put("client_create_at", log.get("client_create_at"));
            issue.put("content", log.get("desc"));
            issue.put("attachment_md5_list", log.get("attachment_md5_list"));
            issue.put("media_md5_list", log.get("media_md5_list"));
            issue.put("delete_at", 0);
            // an issue is of its task's module
            Map<String, Object> task = store.last("house_tasks", "task_id", log.get("task_id"));
            issue.put("category_cls", task == null ? null : task.get("category_cls"));
            issue = store.add("house_issues", issue);
        }
        fold(issue, log);
    }

    /** The issue takes the log's state and the detail fields it changes. */
    private static void fold(Map<String, Object> issue, Map<String, Object> log) {
        issue.put("project_id", log.get("project_id"));
        issue.put("task_id", log.get("task_id"));
        if (log.get("status") != null) {
            issue.put("status", log.get("status"));
        }
        Object detail = log.get("detail");
        if (detail instanceof Map) {
            // -1 marks a field the log leaves as it was
            for (Map.Entry<String, Object> field : map(detail).entrySet()) {
                if (field.getValue() != null && !"-1".equals(Store.text(field.getValue()))
                        && !List.of("desc", "media_md5_list", "media_info").contains(field.getKey())) {
                    issue.put(field.getKey(), field.getValue());
                }
            }
            Object media = map(detail).get("media_md5_list");
            if (media != null && !"-1".equals(Store.text(media))) {
                issue.put("media_md5_list", map(detail).get("media_info"));
            }
        }
        issue.put("update_at", log.get("update_at"));
    }

    private static int newer(List<Map<String, Object>> records, String since) {
        long after = since == null || "null".equals(since) ? 0 : Long.parseLong(since);
        int count = 0;
        for (Map<String, Object> record : records) {
            Object updated = record.get("update_at");
            if (after == 0 || (updated instanceof Number && ((Number) updated).longValue() > after)) {
                count++;
            }
        }
        return count;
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

    /**
     * The project's live issues (not records, status 10) the repair statistics count: of the
     * modules named by source (all without one), of the task and building when asked (0 or "null"
     * is all), created (client_create_at) from begin_on to end_on when those are set.
     */
    private static List<Map<String, Object>> repairScope(Store store, Request r) {
        List<String> classes = new ArrayList<>();
        for (String source : r.param("source") == null ? new String[0] : r.param("source").split(",")) {
            classes.addAll(SOURCES.getOrDefault(source, List.of()));
        }
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> issue : store.find("house_issues", "project_id", r.require("project_id"))) {
            boolean inTask = r.param("task_id") == null || Store.same(issue.get("task_id"), r.param("task_id"));
            boolean live = !Store.same(issue.get("status"), 10) && seconds(Store.text(issue.get("delete_at")), 0) == 0
                    && (r.param("source") == null || classes.contains(Store.text(issue.get("category_cls"))));
            long created = issue.get("client_create_at") == null ? 0 : Long.parseLong(Store.text(issue.get("client_create_at")));
            if (live && inTask && inArea(store, issue, r.param("area_id")) && created >= seconds(r.param("begin_on"), 0)
                    && created <= seconds(r.param("end_on"), Long.MAX_VALUE)) {
                found.add(issue);
            }
        }
        return found;
    }

    /**
     * The stored categories (or check items) the statistics count under: the roots without keys, the
     * keyed ones themselves when listed, else the children of each keyed category, its check items
     * where it has no child categories.
     */
    private static List<Map<String, Object>> statNodes(Store store, String keys, boolean listed) {
        List<Map<String, Object>> nodes = new ArrayList<>();
        if (keys == null || keys.isEmpty()) {
            for (Map<String, Object> category : store.list("categories")) {
                if (category.get("father_key") == null || "".equals(category.get("father_key"))) {
                    nodes.add(category);
                }
            }
            return nodes;
        }
        for (String key : keys.split(",")) {
            Map<String, Object> category = store.last("categories", "key", key);
            if (listed) {
                nodes.add(category != null ? category : store.last("check_items", "key", key));
            } else {
                List<Map<String, Object>> children = store.find("categories", "father_key", key);
                nodes.addAll(children.isEmpty() ? store.find("check_items", "category_key", key) : children);
            }
        }
        nodes.removeIf(Objects::isNull);
        return nodes;
    }

    /** Whether the issue is of one of the check items (leaves) or under one of the categories in keys (comma-separated). */
    private static boolean under(Store store, Map<String, Object> issue, String keys, boolean leaves) {
        for (String key : keys.split(",")) {
            if (leaves ? Store.same(issue.get("check_item_key"), key) : String.valueOf(categoryPath(store, issue)).contains("/" + key + "/")) {
                return true;
            }
        }
        return false;
    }

    /** The issue's area path with its area's id ("/2/3/4/"), else its stored area's. */
    private static Object areaPath(Store store, Map<String, Object> issue) {
        return issue.get("area_path_and_id") != null ? issue.get("area_path_and_id")
                : BuildingEndpoints.pathAndKey(store.last("areas", "id", issue.get("area_id")), "id");
    }

    /** The issue's category path with its category's key, else its stored category's. */
    private static Object categoryPath(Store store, Map<String, Object> issue) {
        return issue.get("category_path_and_key") != null ? issue.get("category_path_and_key")
                : BuildingEndpoints.pathAndKey(store.last("categories", "key", issue.get("category_key")), "key");
    }

    /**
     * The issue as the repair list answers it, with the area and category path names the app reads worked
     * out from the stored "areas" and "categories" where it has none: along its paths, else from
     * its area and category.
     */
    private static Map<String, Object> named(Store store, Map<String, Object> issue) {
        Map<String, Object> row = new LinkedHashMap<>(issue);
        row.putIfAbsent("area_path_name", BuildingEndpoints.pathNameList(store, "areas", "id", areaPath(store, issue)));
        row.putIfAbsent("category_path_name", BuildingEndpoints.pathNameList(store, "categories", "key", categoryPath(store, issue)));
        return row;
    }

    private static boolean inArea(Store store, Map<String, Object> issue, String area) {
        return area == null || "0".equals(area) || "null".equals(area)
                || String.valueOf(areaPath(store, issue)).contains("/" + area + "/");
    }

    /** A time bound the app sends; 0 or "null" is none. */
    private static long seconds(String sent, long none) {
        return sent == null || "null".equals(sent) || "0".equals(sent) ? none : Long.parseLong(sent);
    }

    /** A share in percent with two decimals, as the statistics answer it ("0.00" of none). */
    private static String percent(int count, int total) {
        return String.format(Locale.ROOT, "%.2f", total == 0 ? 0.0 : count * 100.0 / total);
    }

    /**
     * 1 repaired (60) by the deadline, 2 open within it, 3 no deadline, 4 repaired late, 5 open
     * past the deadline; times in seconds.
     */
    private static int repairState(Map<String, Object> issue) {
        long deadline = issue.get("plan_end_on") == null ? 0 : Long.parseLong(Store.text(issue.get("plan_end_on")));
        if (deadline <= 0) {
            return 3;
        }
        if (Store.same(issue.get("status"), 60)) {
            long end = issue.get("end_on") == null ? 0 : Long.parseLong(Store.text(issue.get("end_on")));
            return end <= deadline ? 1 : 4;
        }
        return now() <= deadline ? 2 : 5;
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }
}
