package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in server's schedule endpoints (ScheduleApi, /plan/v1/papi/...); the users of a project
 * (/uc/app_api/user_in_project/, which the schedule sync also calls) come from MeasureEndpoints.
 * A test puts in tasks (collection "schedule_tasks", ScheduleTask fields: task_id, project_id,
 * task_name, parent_task_id, plan_start_time, plan_end_time, status, progress_value,
 * responsible_id, user_privileges, predecessors, plan_type, update_at ...), progress logs
 * ("schedule_task_logs", ScheduleTaskLog fields), project settings ("schedule_settings"
 * {project_id, workday "1,2,3,4,5", weekly_plan_source, monthly_plan_source, task_check_time}) and
 * notice events ("schedule_task_events" {stat_id, task_id, event_type}); what the app reports,
 * audits, restarts and adjusts changes those records.
 * Task status: 1 under way, 2 reported done and waiting for the audit, 3 done, 4 not passed. Log
 * status: 1 progress report, 2 done report, 3 audit passed, 4 audit not passed. Times are seconds,
 * as the app converts them; a task without update_at (a log without log_time) goes out on the
 * first sync only.
 */
final class ScheduleEndpoints {

    private static final String API = "/plan/v1/papi";

    private ScheduleEndpoints() {
    }

    static void register(StandInServer s) {
        Store store = s.store();
        s.on("GET", API + "/task/task_list/", r -> {
            s.sessionUser(r);
            long since = r.param("timestamp") == null ? 0 : Long.parseLong(r.param("timestamp"));
            List<Map<String, Object>> tasks = new ArrayList<>();
            for (Map<String, Object> task : store.find("schedule_tasks", "project_id", r.require("project_id"))) {
                if (since == 0 || number(task.get("update_at")) >= since) {
                    tasks.add(task);
                }
            }
            return Map.of("task_list", tasks);
        });
        s.on("GET", API + "/task/task_progress_log/", r -> {
            s.sessionUser(r);
            long since = r.param("timestamp") == null ? 0 : Long.parseLong(r.param("timestamp"));
            List<Map<String, Object>> logs = new ArrayList<>();
            for (Map<String, Object> log : store.find("schedule_task_logs", "task_id", r.require("task_id"))) {
                log.putIfAbsent("attachment_md5_list", "");
                if (since == 0 || number(log.get("log_time")) >= since) {
                    logs.add(log);
                }
            }
            return Map.of("progress_log_list", logs);
        });
        s.on("POST", API + "/task/report_task_progress/", r -> {
            Map<String, Object> user = s.sessionUser(r);
            Map<String, Object> task = task(store, r.require("task_id"));
            int progress = Integer.parseInt(r.require("progress_value"));
            long now = now();
            Map<String, Object> log = log(task, progress == 100 ? 2 : 1, now);
            log.put("progress_value", progress);
            log.put("desc", r.param("desc") == null ? "" : r.param("desc"));
            log.put("attachment_md5_list", r.param("attachment_md5_list") == null ? "" : r.param("attachment_md5_list"));
            log.put("delay_reason", r.param("delay_reason") == null ? "" : r.param("delay_reason"));
            log.put("reporter_id", user.get("id"));
            store.add("schedule_task_logs", log);
            task.put("progress_value", progress);
            task.put("status", progress == 100 ? 2 : 1);
            if (number(task.get("real_start_time")) == 0) {
                task.put("real_start_time", now);
            }
            task.put("update_at", now);
            return null;
        });
        // audit_result 1 passes the reported task, 0 sends it back with the reason.
        s.on("POST", API + "/task/audit_task/", r -> {
            Map<String, Object> user = s.sessionUser(r);
            Map<String, Object> task = task(store, r.require("task_id"));
            if (!Store.same(task.get("status"), 2)) {
                throw new StandInServer.Refusal(1000, "task " + task.get("task_id") + " is not waiting for an audit");
            }
            boolean passed = "1".equals(r.require("audit_result"));
            long now = now();
            Map<String, Object> log = log(task, passed ? 3 : 4, now);
            log.put("progress_value", task.get("progress_value"));
            log.put("auditor_id", user.get("id"));
            log.put("audit_failure_reason", passed || r.param("audit_failure_reason") == null ? "" : r.param("audit_failure_reason"));
            store.add("schedule_task_logs", log);
            task.put("status", passed ? 3 : 4);
            if (passed) {
                task.put("real_end_time", now);
            }
            task.put("update_at", now);
            return null;
        });
        s.on("POST", API + "/task/web_restart_task/", r -> {
            s.sessionUser(r);
            Map<String, Object> task = task(store, r.require("task_id"));
            task.put("status", 1);
            task.put("real_end_time", 0);
            task.put("update_at", now());
            return null;
        });
        // data: the app's ScheduleAdjustTaskLog list {uid, task_id, new_start_time, new_end_time, update_time}.
        s.on("POST", API + "/task/adjust_task/", r -> {
            s.sessionUser(r);
            Object data = Request.parse(r.require("data"));
            if (!(data instanceof List)) {
                throw new StandInServer.Refusal(1000, "data is not a list");
            }
            for (Object sent : (List<?>) data) {
                @SuppressWarnings("unchecked")
                Map<String, Object> adjust = (Map<String, Object>) sent;
                Map<String, Object> task = task(store, Store.text(adjust.get("task_id")));
                task.put("plan_start_time", adjust.get("new_start_time"));
                task.put("plan_end_time", adjust.get("new_end_time"));
                task.put("update_at", now());
                store.add("schedule_adjust_logs", adjust);
            }
            return null;
        });
        s.on("GET", API + "/task/query_to_be_audited_task_list/", r -> {
            s.sessionUser(r);
            List<Object> ids = new ArrayList<>();
            for (Map<String, Object> task : store.find("schedule_tasks", "project_id", r.require("project_id"))) {
                if (Store.same(task.get("status"), 2)) {
                    ids.add(task.get("task_id"));
                }
            }
            return Map.of("task_id_list", ids);
        });
        s.on("GET", API + "/task/query_task_event_list/", r -> {
            s.sessionUser(r);
            String statId = r.require("stat_id");
            List<Map<String, Object>> events = new ArrayList<>();
            for (Map<String, Object> event : store.find("schedule_task_events", "stat_id", statId)) {
                Map<String, Object> task = new LinkedHashMap<>();
                task.put("task_id", event.get("task_id"));
                task.put("event_type", event.get("event_type"));
                events.add(task);
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("stat_id", statId);
            answer.put("task_list", events);
            return answer;
        });
        // Settings a test did not put in are left out (null): the app then uses its defaults.
        s.on("GET", API + "/settings/get_workday/", r -> setting(s, r, "workday"));
        s.on("GET", API + "/settings/get_plan_source/", r -> setting(s, r, "weekly_plan_source", "monthly_plan_source"));
        s.on("GET", API + "/settings/query_task_check_time/", r -> {
            Map<String, Object> answer = setting(s, r, "task_check_time");
            answer.putIfAbsent("task_check_time", 0);
            answer.put("projectID", answer.remove("project_id"));
            return answer;
        });
    }

    private static Map<String, Object> setting(StandInServer s, Request r, String... fields) {
        s.sessionUser(r);
        String projectId = r.require("project_id");
        Map<String, Object> setting = s.store().last("schedule_settings", "project_id", projectId);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("project_id", Long.valueOf(projectId));
        for (String field : fields) {
            if (setting != null && setting.get(field) != null) {
                answer.put(field, setting.get(field));
            }
        }
        return answer;
    }

    private static Map<String, Object> task(Store store, String taskId) {
        Map<String, Object> task = store.last("schedule_tasks", "task_id", taskId);
        if (task == null) {
            throw new StandInServer.Refusal(1004, "no task " + taskId);
        }
        return task;
    }

    /** A new log of the task: uuid, status and time; the caller adds the rest. */
    private static Map<String, Object> log(Map<String, Object> task, int status, long now) {
        Map<String, Object> log = new LinkedHashMap<>();
        log.put("log_uuid", UUID.randomUUID().toString());
        log.put("task_id", task.get("task_id"));
        log.put("status", status);
        log.put("log_time", now);
        log.put("desc", "");
        log.put("attachment_md5_list", "");
        log.put("delay_reason", "");
        log.put("audit_failure_reason", "");
        return log;
    }

    private static long number(Object value) {
        return value == null ? 0 : Long.parseLong(Store.text(value));
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }
}
