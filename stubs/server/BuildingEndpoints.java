/*
 * Registers HTTP routes on the given server for building quality tasks and issues, their
 * statistics and boards, safety inspection and visual progress records, all reading and writing
 * the server's shared Store collections. register wires the five groups in turn. Handlers resolve
 * the session user, look records up by one field, filter them by request parameters and return
 * plain maps as the answer. Posted issue logs are merged into building_issue_logs by uuid and then
 * folded into their building_issues record, which the issue list, to-do and detail routes read
 * back. Times set here are whole seconds of the system clock.
 */
package server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in server's building module endpoints: building QM (/buildingqm/v1/fb, issue field and
 * project settings, user care scopes, statistics lists), safety inspection
 * (/safety_inspection/v1/papi), visual progress (/visual_progress/v1/papi) and the module boards
 * (task list and the h5_stat query of /op_stat_buildingqm/v1/papi).
 * A test puts in tasks ("building_tasks", key task_id, with category_cls and project_id), task
 * members and squads ("building_task_members", "building_task_squads"), issues, logs, issue roles
 * and attachments ("building_issues", "building_issue_logs", "building_issue_roles",
 * "building_issue_attachments"), "building_issue_fields", "building_project_settings",
 * "building_user_care_scopes", notices ("building_notice_issues" with stat_id,
 * "building_notice_issue_logs" with issue_id, "building_notice_task_configs"), statistics
 * ("building_stat_projects", "building_stat_issues"), safety ("safety_tasks",
 * "safety_inspection_objects", "safety_auth" with user_id, "safety_records", "safety_item_records",
 * "safety_exec_tasks") and visual progress ("figure_project_settings", "figure_area_settings"
 * with root_category_id, "figure_records", "figure_invalid_records", "figure_buildings",
 * "figure_floors"; a record the app creates is named from "areas", "check_items" and "categories").
 * Issue logs the app reports are kept and folded into their issue. Times are
 * seconds, as the app sends them.
 */
final class BuildingEndpoints {

    private static final String QM = "/buildingqm/v1/fb";
    private static final String SAFETY = "/safety_inspection/v1/papi";
    private static final String FIGURE = "/visual_progress/v1/papi";

    private BuildingEndpoints() {
    }

    static void register(StandInServer s) {
        registerQm(s);
        registerStatistics(s);
        registerBoards(s);
        registerSafety(s);
        registerFigure(s);
    }

    private static void registerQm(StandInServer s) {
        Store store = s.store();
        // Tasks of the asked category that the user is a member of.
        s.on("GET", QM + "/buildingqm/my_task_list/", r -> {
            Map<String, Object> user = s.sessionUser(r);
            List<Map<String, Object>> tasks = new ArrayList<>();
            for (Map<String, Object> task : store.find("building_tasks", "category_cls", r.require("category_cls"))) {
                for (Map<String, Object> member : store.find("building_task_members", "task_id", task.get("task_id"))) {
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
        s.on("GET", QM + "/buildingqm/task_squads_members/", r -> {
            s.sessionUser(r);
            List<Map<String, Object>> squads = new ArrayList<>();
            List<Map<String, Object>> members = new ArrayList<>();
            for (String taskId : r.require("task_ids").split(",")) {
                squads.addAll(store.find("building_task_squads", "task_id", taskId));
                members.addAll(store.find("building_task_members", "task_id", taskId));
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("squad_list", squads);
            answer.put("member_list", members);
            return answer;
        });
        // Every page below is the last one (last_id 0): all records changed after timestamp.
        s.on("GET", QM + "/buildingqm/my_issue_list/", r -> page("issue_list", ofTask(s, r, "building_issues")));
        s.on("GET", QM + "/buildingqm/my_issue_log_list/", r -> page("issue_list", ofTask(s, r, "building_issue_logs")));
        s.on("GET", QM + "/buildingqm/issue_members/", r -> page("member_list", ofTask(s, r, "building_issue_roles")));
        s.on("GET", QM + "/buildingqm/my_issue_attachment_list/", r -> page("attachment_list", ofTask(s, r, "building_issue_attachments")));
        // A patch is a log or attachment the server changed on its own side (patched = true).
        s.on("GET", QM + "/buildingqm/my_issue_patch_list/", r -> {
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("log_list", patched(ofTask(s, r, "building_issue_logs")));
            answer.put("attachment_list", patched(ofTask(s, r, "building_issue_attachments")));
            return answer;
        });
        s.on("POST", QM + "/buildingqm/report_issue/", r -> {
            s.sessionUser(r);
            List<Map<String, Object>> dropped = new ArrayList<>();
            for (Object sent : list(r.require("data"))) {
                Map<String, Object> log = new LinkedHashMap<>(map(sent));
                if (store.last("building_tasks", "task_id", log.get("task_id")) == null) {
                    Map<String, Object> drop = new LinkedHashMap<>();
                    drop.put("uuid", log.get("uuid"));
                    drop.put("reason", "no such task");
                    drop.put("reason_type", 1);
                    dropped.add(drop);
                    continue;
                }
                log.put("project_id", Long.valueOf(r.require("project_id")));
                log.put("category_cls", Integer.valueOf(r.require("category_cls")));
                log.put("update_at", now());
                log.put("delete_at", 0);
                replace(store, "building_issue_logs", "uuid", log);
                foldIssue(store, log);
            }
            return Map.of("dropped", dropped);
        });
        // Each count says how many records changed after the time the app last fetched them.
        s.on("GET", QM + "/buildingqm/check_update/", r -> {
            s.sessionUser(r);
            String taskId = r.require("task_id");
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("task", newer(store.find("building_tasks", "task_id", taskId), r.param("task_update_time")));
            item.put("task_members", newer(store.find("building_task_members", "task_id", taskId), r.param("task_members_update_time")));
            item.put("issue", newer(store.find("building_issues", "task_id", taskId), r.param("issue_update_time")));
            item.put("issue_members", newer(store.find("building_issue_roles", "task_id", taskId), r.param("issue_members_update_time")));
            item.put("issue_log", newer(store.find("building_issue_logs", "task_id", taskId), r.param("issue_log_update_time")));
            return Map.of("item", item);
        });
        // The user's to-dos: issues to repair (status 30) and issues they raised waiting for audit (50).
        s.on("GET", QM + "/buildingqm/my_issue_todo_list/", r -> {
            Map<String, Object> user = s.sessionUser(r);
            List<Map<String, Object>> issues = new ArrayList<>();
            List<Map<String, Object>> logs = new ArrayList<>();
            List<Map<String, Object>> attachments = new ArrayList<>();
            for (Map<String, Object> issue : store.list("building_issues")) {
                boolean toRepair = Store.same(issue.get("status"), 30) && Store.same(issue.get("repairer_id"), user.get("id"));
                boolean toAudit = Store.same(issue.get("status"), 50) && Store.same(issue.get("sender_id"), user.get("id"));
                if (toRepair || toAudit) {
                    issues.add(issue);
                    logs.addAll(store.find("building_issue_logs", "issue_uuid", issue.get("uuid")));
                    attachments.addAll(store.find("building_issue_attachments", "issue_uuid", issue.get("uuid")));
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
            answer.put("issue", store.last("building_issues", "uuid", r.require("issue_uuid")));
            answer.put("issue_log_list", store.find("building_issue_logs", "issue_uuid", r.require("issue_uuid")));
            return answer;
        });
        s.on("GET", "/setting/v3/papi/buildingqm/get_issuefiled_setting/", r -> {
            s.sessionUser(r);
            return Map.of("issue_fileds", ofProjects(store, "building_issue_fields", r.require("project_ids")));
        });
        s.on("GET", "/v3/api/project/setting/", r -> {
            s.sessionUser(r);
            return Map.of("setting", store.find("building_project_settings", "project_id", r.require("project_id")));
        });
        s.on("GET", "/v3/api/info/user_control_limits/", r -> {
            s.sessionUser(r);
            return Map.of("items", ofProjects(store, "building_user_care_scopes", r.require("project_ids")));
        });
        // Notices: the issues of one statistics notice, and one issue of it with its logs.
        s.on("GET", QM + "/issue/stat_list/", r -> {
            s.sessionUser(r);
            return Map.of("issues", store.find("building_notice_issues", "stat_id", r.require("stat_id")));
        });
        s.on("GET", QM + "/issue/stat_detail/", r -> {
            s.sessionUser(r);
            Map<String, Object> issue = store.last("building_notice_issues", "id", r.require("issue_id"));
            if (issue == null) {
                throw new StandInServer.Refusal(1000, "no notice issue " + r.param("issue_id"));
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("detail", issue);
            answer.put("logs", store.find("building_notice_issue_logs", "issue_id", r.require("issue_id")));
            return answer;
        });
        s.on("GET", QM + "/issue/task_config/", r -> {
            s.sessionUser(r);
            for (Map<String, Object> config : store.find("building_notice_task_configs", "task_id", r.require("task_id"))) {
                if (Store.same(config.get("project_id"), r.require("project_id"))) {
                    return config;
                }
            }
            throw new StandInServer.Refusal(1000, "no task config for task " + r.param("task_id"));
        });
    }

    private static void registerStatistics(StandInServer s) {
        Store store = s.store();
        s.on("GET", QM + "/buildingqm_statistic/project_list/", r -> {
            s.sessionUser(r);
            return Map.of("items", store.list("building_stat_projects"));
        });
        // A project's issues under a category (its key or a key below it in category_path_and_key).
        s.on("GET", "/v3/api/common_qm_statistic/category_issue_list/", r -> {
            s.sessionUser(r);
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> issue : store.find("building_stat_issues", "project_id", r.require("project_id"))) {
                if (underCategory(issue, r.param("category_key")) && inArea(issue, r.param("area_id"))) {
                    found.add(issue);
                }
            }
            return statPage(found, r);
        });
        s.on("GET", QM + "/app_task/task_issue_list/", r -> {
            s.sessionUser(r);
            List<String> types = r.param("issue_type") == null ? null : Arrays.asList(r.param("issue_type").split(","));
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> issue : store.find("building_stat_issues", "project_id", r.require("project_id"))) {
                boolean taskOk = "0".equals(r.param("task_id")) || Store.same(issue.get("task_id"), r.param("task_id"));
                boolean statusOk = "0".equals(r.param("status")) || Store.same(issue.get("status"), r.param("status"));
                boolean typeOk = types == null || types.contains(Store.text(issue.get("typ")));
                if (taskOk && statusOk && typeOk) {
                    found.add(issue);
                }
            }
            return statPage(found, r);
        });
        s.on("GET", QM + "/app_task/task_issue_repair_list/", r -> {
            s.sessionUser(r);
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> issue : store.find("building_stat_issues", "task_id", r.require("task_id"))) {
                boolean repairOk = "0".equals(r.param("plan_status")) || Store.same(issue.get("plan_status"), r.param("plan_status"));
                if (repairOk && underCategory(issue, r.param("category_key")) && inArea(issue, r.param("area_id"))) {
                    found.add(issue);
                }
            }
            return statPage(found, r);
        });
    }

    /**
     * The module boards: the project's task list and the h5_stat query, whose one field
     * (timeTask, statusTask, timeTeam or ciTeam) is answered from "building_stat_issues"
     * (typ 99 is a record, counted only by recordNum; status 60 is finished; an issue finished on or before plan_end_on is
     * timely; team boards keep the issues whose team_id is the asked teamId).
     */
    private static void registerBoards(StandInServer s) {
        Store store = s.store();
        s.on("GET", QM + "/buildingqm_statistic/task_list/", r -> {
            s.sessionUser(r);
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("task_list", store.find("building_tasks", "project_id", r.require("project_id")));
            answer.put("timestamp", now());
            return answer;
        });
        s.on("GET", "/op_stat_buildingqm/v1/papi/graphqls/h5_stat", r -> {
            s.sessionUser(r);
            String query = r.require("query");
            Matcher field = Pattern.compile("\\{\\s*(\\w+)\\s*\\(").matcher(query);
            if (!field.find()) {
                throw new IllegalArgumentException("query names no field");
            }
            Map<String, String> args = new LinkedHashMap<>();
            Matcher arg = Pattern.compile("(\\w+)\\s*:\\s*\"?([\\w-]*)\"?").matcher(query);
            while (arg.find()) {
                args.put(arg.group(1), arg.group(2));
            }
            String name = field.group(1);
            boolean team = name.endsWith("Team");
            List<Map<String, Object>> issues = new ArrayList<>();
            for (Map<String, Object> issue : store.list("building_stat_issues")) {
                boolean ok = team ? Store.same(issue.get("team_id"), args.get("teamId"))
                        : Store.same(issue.get("project_id"), args.get("projectId"))
                        && ("0".equals(args.get("taskId")) || Store.same(issue.get("task_id"), args.get("taskId")));
                if (ok) {
                    issues.add(issue);
                }
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            if (name.startsWith("time")) {
                int issueNum = 0, records = 0, finished = 0, timely = 0;
                for (Map<String, Object> issue : issues) {
                    if (Store.same(issue.get("typ"), 99)) {
                        records++;
                        continue;
                    }
                    issueNum++;
                    if (Store.same(issue.get("status"), 60)) {
                        finished++;
                        Object end = issue.get("end_on");
                        Object plan = issue.get("plan_end_on");
                        if (end != null && plan != null && Long.parseLong(Store.text(end)) <= Long.parseLong(Store.text(plan))) {
                            timely++;
                        }
                    }
                }
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("statTimestamp", now());
                row.put("baseIssueNum", issueNum);
                row.put("recordNum", records);
                row.put("finishRate", issueNum == 0 ? 0 : finished * 100 / issueNum);
                row.put("timelyRate", finished == 0 ? 0 : timely * 100 / finished);
                rows.add(row);
            } else {
                Map<String, Integer> counts = new LinkedHashMap<>();
                Map<String, Map<String, Object>> firsts = new LinkedHashMap<>();
                for (Map<String, Object> issue : issues) {
                    if (Store.same(issue.get("typ"), 99)) {
                        continue;
                    }
                    String key = Store.text(issue.get(name.equals("statusTask") ? "status" : "category_key"));
                    counts.merge(key, 1, Integer::sum);
                    firsts.putIfAbsent(key, issue);
                }
                for (Map.Entry<String, Integer> count : counts.entrySet()) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("statTimestamp", now());
                    if (name.equals("statusTask")) {
                        row.put("status", Long.parseLong(count.getKey()));
                        row.put("issueNum", count.getValue());
                    } else {
                        row.put("key", count.getKey());
                        row.put("name", firsts.get(count.getKey()).get("category_name"));
                        row.put("cnt", count.getValue());
                    }
                    rows.add(row);
                }
            }
            return Map.of(name, rows);
        });
    }

    private static void registerSafety(StandInServer s) {
        Store store = s.store();
        s.on("GET", SAFETY + "/scheduled_task/my_task_list/", r -> {
            s.sessionUser(r);
            return Map.of("task_list", store.find("safety_tasks", "project_id", r.require("project_id")));
        });
        s.on("GET", SAFETY + "/scheduled_task/my_auth/", r -> {
            Map<String, Object> user = s.sessionUser(r);
            List<Object> view = new ArrayList<>();
            List<Object> check = new ArrayList<>();
            for (Map<String, Object> auth : store.find("safety_auth", "user_id", user.get("id"))) {
                if (Store.same(auth.get("project_id"), r.require("project_id"))) {
                    (Boolean.TRUE.equals(auth.get("can_check")) ? check : view).add(auth.get("task_id"));
                }
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("view_task", view);
            answer.put("check_task", check);
            return answer;
        });
        // The project comes inside the query: getTaskObjs(groupId: 1, projectId: 2, ...).
        s.on("GET", SAFETY + "/graphqls/classifications", r -> {
            s.sessionUser(r);
            Matcher project = Pattern.compile("projectId\\s*:\\s*(\\d+)").matcher(r.require("query"));
            if (!project.find()) {
                throw new StandInServer.Refusal(1000, "missing projectId");
            }
            return Map.of("getTaskObjs", store.find("safety_inspection_objects", "project_id", project.group(1)));
        });
        s.on("POST", SAFETY + "/record/create/", r -> {
            Map<String, Object> user = s.sessionUser(r);
            Map<String, Object> record = new LinkedHashMap<>(r.params);
            record.remove("token");
            record.put("uuid", r.require("record_uuid"));
            record.put("checker_name", user.get("real_name"));
            record.put("update_at", now());
            replace(store, "safety_records", "uuid", record);
            return Map.of("record_uuid", record.get("uuid"));
        });
        s.on("POST", SAFETY + "/item_record/create/", r -> {
            s.sessionUser(r);
            Map<String, Object> item = new LinkedHashMap<>(r.params);
            item.remove("token");
            item.put("uuid", r.require("item_record_uuid"));
            replace(store, "safety_item_records", "uuid", item);
            return Map.of("item_record_uuid", item.get("uuid"));
        });
        s.on("GET", SAFETY + "/record/list_by_inspection_object_id/", r -> {
            s.sessionUser(r);
            Map<String, Object> object = store.last("safety_inspection_objects", "id", r.require("inspection_object_id"));
            Map<String, Object> answer = new LinkedHashMap<>();
            // one group a task: the task's name and the object's records in it
            Map<String, Map<String, Object>> tasks = new LinkedHashMap<>();
            for (Map<String, Object> record : store.find("safety_records", "inspection_object_id", r.require("inspection_object_id"))) {
                Map<String, Object> group = tasks.computeIfAbsent(Store.text(record.get("task_id")), id -> {
                    Map<String, Object> task = store.last("safety_tasks", "task_id", id);
                    Map<String, Object> added = new LinkedHashMap<>();
                    added.put("project_id", record.get("project_id"));
                    added.put("task_id", record.get("task_id"));
                    added.put("task_name", task == null ? null : task.get("name"));
                    added.put("task_records", new ArrayList<>());
                    return added;
                });
                ((List<Object>) group.get("task_records")).add(record);
            }
            answer.put("records", new ArrayList<>(tasks.values()));
            answer.put("inspection_object_name", object == null ? null : object.get("name"));
            answer.put("field_data", object == null ? new ArrayList<>() : object.getOrDefault("fieldData", new ArrayList<>()));
            return answer;
        });
        // The latest record of each inspection object of the task.
        s.on("GET", SAFETY + "/record/recent_for_inspection_obj/", r -> {
            s.sessionUser(r);
            Map<Object, Map<String, Object>> latest = new LinkedHashMap<>();
            for (Map<String, Object> record : store.find("safety_records", "task_id", r.require("task_id"))) {
                latest.put(Store.text(record.get("inspection_object_id")), record);
            }
            return Map.of("records", new ArrayList<>(latest.values()));
        });
        // The object's records of the task, each under its execution period (exec_tasks[].records);
        // a record of a period not put in gets one of its own.
        s.on("GET", SAFETY + "/record/list_by_obj_id_task_id/", r -> {
            s.sessionUser(r);
            List<Map<String, Object>> periods = new ArrayList<>();
            Map<String, List<Object>> records = new LinkedHashMap<>();
            for (Map<String, Object> period : store.find("safety_exec_tasks", "task_id", r.require("task_id"))) {
                periods.add(period(period, records));
            }
            for (Map<String, Object> record : store.find("safety_records", "task_id", r.require("task_id"))) {
                if (Store.same(record.get("inspection_object_id"), r.require("inspection_object_id"))) {
                    if (!records.containsKey(Store.text(record.get("exec_task_id")))) {
                        periods.add(period(Collections.singletonMap("id", record.get("exec_task_id")), records));
                    }
                    records.get(Store.text(record.get("exec_task_id"))).add(record);
                }
            }
            return Map.of("exec_tasks", periods);
        });
        s.on("GET", SAFETY + "/item_record/list/", r -> {
            s.sessionUser(r);
            return Map.of("item_record", store.find("safety_item_records", "record_uuid", r.require("record_uuid")));
        });
        s.on("GET", SAFETY + "/record/detail/", r -> {
            s.sessionUser(r);
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("record", store.last("safety_records", "uuid", r.require("record_uuid")));
            return answer;
        });
    }

    /** A copy of the execution period with an empty record list, kept under its id in records. */
    private static Map<String, Object> period(Map<String, Object> period, Map<String, List<Object>> records) {
        Map<String, Object> copy = new LinkedHashMap<>(period);
        List<Object> list = new ArrayList<>();
        copy.put("records", list);
        records.put(Store.text(period.get("id")), list);
        return copy;
    }

    private static void registerFigure(StandInServer s) {
        Store store = s.store();
        s.on("GET", FIGURE + "/project_setting/detail/", r -> {
            s.sessionUser(r);
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("project_setting", store.last("figure_project_settings", "project_id", r.require("project_id")));
            return answer;
        });
        s.on("GET", FIGURE + "/check_item/get_area_setting/", r -> {
            s.sessionUser(r);
            return Map.of("check_items", store.find("figure_area_settings", "root_category_id", r.require("root_category_id")));
        });
        // Records of the project, newest check first, with the optional filters the list screen sends.
        s.on("GET", FIGURE + "/record/list/", r -> {
            s.sessionUser(r);
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> record : store.find("figure_records", "project_id", r.require("project_id"))) {
                if (matches(record, r, "check_item_key", "area_id", "check_status")) {
                    found.add(0, record);
                }
            }
            int size = r.param("page_size") == null ? 20 : Integer.parseInt(r.param("page_size"));
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("records", slice(found, r.param("page"), size));
            answer.put("stat_timestamp", now());
            answer.put("total_page", (found.size() + size - 1) / size);
            return answer;
        });
        s.on("GET", FIGURE + "/record/list_by_area_and_stage/", r -> {
            s.sessionUser(r);
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> record : store.find("figure_records", "project_id", r.require("project_id"))) {
                if (matches(record, r, "check_item_key", "building_id", "floor_id", "household_id")) {
                    found.add(record);
                }
            }
            return Map.of("records", found);
        });
        s.on("GET", FIGURE + "/record/get_invalid/", r -> {
            s.sessionUser(r);
            List<Object> uuids = new ArrayList<>();
            for (Map<String, Object> invalid : store.find("figure_invalid_records", "project_id", r.require("project_id"))) {
                uuids.add(invalid.get("uuid"));
            }
            return Map.of("invalid_uuid", uuids);
        });
        s.on("GET", FIGURE + "/record/detail/", r -> {
            s.sessionUser(r);
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("record", store.last("figure_records", "uuid", r.require("uuid")));
            return answer;
        });
        s.on("GET", FIGURE + "/record/show_by_building/", r -> summary(s, r, "building_id"));
        s.on("GET", FIGURE + "/record/show_by_stage/", r -> summary(s, r, "check_item_key"));
        s.on("POST", FIGURE + "/record/multi_create/", r -> {
            Map<String, Object> user = s.sessionUser(r);
            List<Object> uuids = new ArrayList<>();
            for (Object sent : list(r.require("records"))) {
                Map<String, Object> record = new LinkedHashMap<>(map(sent));
                record.put("project_id", Long.valueOf(r.require("project_id")));
                record.put("checker_name", user.get("real_name"));
                // sent comma-joined, kept and answered as lists
                for (String field : new String[]{"attachment_md5s", "recipients"}) {
                    String joined = Store.text(record.get(field));
                    record.put(field, joined == null || joined.isEmpty() ? List.of() : Arrays.asList(joined.split(",")));
                }
                // answered with the names the app reads, from the stored area and check item
                Map<String, Object> area = store.last("areas", "id", record.get("area_id"));
                if (area != null) {
                    record.put("area_name", area.get("name"));
                    record.put("area_path_name", pathNames(store, "areas", "id", pathAndKey(area, "id")));
                }
                Map<String, Object> checkItem = store.last("check_items", "key", record.get("check_item_key"));
                if (checkItem != null) {
                    record.put("check_item_name", checkItem.get("name"));
                    record.put("category_path_name", pathNames(store, "categories", "key", checkItem.get("path")));
                }
                replace(store, "figure_records", "uuid", record);
                uuids.add(record.get("uuid"));
            }
            return Map.of("uuid", uuids);
        });
    }

    /** The names of the records a path ("/a/b/") names by field, joined with "-" as the app joins them. */
    private static String pathNames(Store store, String collection, String field, Object path) {
        return String.join("-", pathNameList(store, collection, field, path));
    }

    /** The stored record's path with its own key (field) after it ("/a/b/c/"), as the app keeps them; null of none. */
    static String pathAndKey(Map<String, Object> record, String field) {
        return record == null ? null : record.get("path") + Store.text(record.get(field)) + "/";
    }

    /** The names of the records a path ("/a/b/") names by field, in order. */
    static List<String> pathNameList(Store store, String collection, String field, Object path) {
        List<String> names = new ArrayList<>();
        for (String part : String.valueOf(path).split("/")) {
            Map<String, Object> named = part.isEmpty() ? null : store.last(collection, field, part);
            if (named != null) {
                names.add(String.valueOf(named.get("name")));
            }
        }
        return names;
    }

    /** Buildings and floors of the project, and its records under the asked building or stage. */
    private static Map<String, Object> summary(StandInServer s, Request r, String field) {
        s.sessionUser(r);
        Store store = s.store();
        List<Map<String, Object>> records = new ArrayList<>();
        for (Map<String, Object> record : store.find("figure_records", "project_id", r.require("project_id"))) {
            if (matches(record, r, field)) {
                records.add(record);
            }
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("buildings", store.find("figure_buildings", "project_id", r.require("project_id")));
        answer.put("floors", store.find("figure_floors", "project_id", r.require("project_id")));
        answer.put("records", records);
        answer.put("visible", true);
        return answer;
    }

    /** The task's records changed after the request's timestamp (all of them with none). */
    private static List<Map<String, Object>> ofTask(StandInServer s, Request r, String collection) {
        s.sessionUser(r);
        String since = r.param("timestamp");
        long after = since == null ? 0 : Long.parseLong(since);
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
     * changes: a memo log (status 990) changes no state, and -1 marks a field the log leaves as it was.
     */
    private static void foldIssue(Store store, Map<String, Object> log) {
        Map<String, Object> issue = store.last("building_issues", "uuid", log.get("issue_uuid"));
        if (issue == null) {
            issue = new LinkedHashMap<>();
            issue.put("uuid", log.get("issue_uuid"));
            issue.put("sender_id", log.get("sender_id"));
            issue.put("client_create_at", log.get("client_create_at"));
            issue.put("content", log.get("desc"));
            issue.put("attachment_md5_list", log.get("attachment_md5_list"));
            issue.put("media_md5_list", log.get("media_md5_list"));
            // not marked on a drawing (-1, which a log also sends for an unchanged position) until a log marks it
            issue.put("pos_x", -1);
            issue.put("pos_y", -1);
            issue.put("delete_at", 0);
            issue = store.add("building_issues", issue);
        }
        issue.put("project_id", log.get("project_id"));
        issue.put("task_id", log.get("task_id"));
        issue.put("category_cls", log.get("category_cls"));
        if (log.get("status") != null && !Store.same(log.get("status"), 990)) {
            issue.put("status", log.get("status"));
        }
        Object detail = log.get("detail");
        if (detail instanceof Map) {
            // the fields are kept under the issue's own detail too, where the app reads the reason and advice
            Map<String, Object> kept = issue.get("detail") instanceof Map ? map(issue.get("detail")) : new LinkedHashMap<>();
            for (Map.Entry<String, Object> field : map(detail).entrySet()) {
                if (field.getValue() != null && !"-1".equals(Store.text(field.getValue()))
                        && !"desc".equals(field.getKey()) && !"media_info".equals(field.getKey())) {
                    issue.put(field.getKey(), field.getValue());
                    kept.put(field.getKey(), field.getValue());
                }
            }
            issue.put("detail", kept);
        }
        // the paths the app filters by: the stored area's, and the category's (or check item's) of category_key
        Map<String, Object> area = store.last("areas", "id", issue.get("area_id"));
        Map<String, Object> category = store.last("categories", "key", issue.get("category_key"));
        category = category != null ? category : store.last("check_items", "key", issue.get("category_key"));
        if (area != null) {
            issue.put("area_path_and_id", pathAndKey(area, "id"));
        }
        if (category != null) {
            issue.put("category_path_and_key", pathAndKey(category, "key"));
        }
        issue.put("update_at", log.get("update_at"));
    }

    private static boolean underCategory(Map<String, Object> issue, String categoryKey) {
        if (categoryKey == null) {
            return true;
        }
        Object path = issue.get("category_path_and_key");
        return Store.same(issue.get("category_key"), categoryKey) || (path != null && path.toString().contains("/" + categoryKey + "/"));
    }

    private static boolean inArea(Map<String, Object> issue, String areaId) {
        if (areaId == null || "0".equals(areaId) || "null".equals(areaId)) {
            return true;
        }
        Object path = issue.get("area_path_and_id");
        return Store.same(issue.get("area_id"), areaId) || (path != null && path.toString().contains("/" + areaId + "/"));
    }

    private static Map<String, Object> statPage(List<Map<String, Object>> found, Request r) {
        int size = r.param("page_size") == null ? 10 : Integer.parseInt(r.param("page_size"));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("issue_list", slice(found, r.param("page"), size));
        answer.put("total", found.size());
        return answer;
    }

    /** Page 1 is the first; no page means all. */
    private static List<Map<String, Object>> slice(List<Map<String, Object>> records, String page, int size) {
        if (page == null) {
            return records;
        }
        int from = Math.min(records.size(), (Integer.parseInt(page) - 1) * size);
        return new ArrayList<>(records.subList(from, Math.min(records.size(), from + size)));
    }

    /** The record matches every named filter the request sends. */
    private static boolean matches(Map<String, Object> record, Request r, String... fields) {
        for (String field : fields) {
            String wanted = r.param(field);
            if (wanted != null && !Store.same(record.get(field), wanted)) {
                return false;
            }
        }
        return true;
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

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }
}
