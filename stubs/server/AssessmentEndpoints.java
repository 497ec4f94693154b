/*
 * Adds the assessment routes to a StandInServer: each handler reads its Request, looks up records
 * in the server's shared Store and answers with maps built from them. Every handler calls
 * sessionUser first, and creating an issue log also uses the user it returns. Lookups go through
 * Store.find, Store.last and the matches filter; a missing task or issue becomes a Refusal with
 * code 1000. Creating an issue log stores the log and then passes it to fold, which writes the new
 * status and fields into the issue map.
 */
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in server's assessment endpoints (/assessment/v1/papi/...). A test puts in task classes,
 * tasks, issues and issue logs (collections "assessment_task_cls" with group_id,
 * "assessment_tasks" with grp_group_id/grp_team_id/grp_project_id/task_cls_id/task_uuid/round and
 * repairer_ids, "assessment_issues" with uuid/task_uuid/round, "assessment_issue_logs" with
 * issue_uuid); times are in seconds as the app expects. A created issue log is kept and moves its
 * issue on as the log type says; saved photo classifications are kept in
 * "assessment_photo_classifications".
 */
final class AssessmentEndpoints {

    /**
     * Prefix shared by every route below; each path ends with a slash.
     */
    private static final String API = "/assessment/v1/papi";

    private AssessmentEndpoints() {
    }

    /**
     * Routes exist only after this runs; each is keyed by method and path through s.on.
     */
    static void register(StandInServer s) {
        Store store = s.store();
        s.on("GET", API + "/task_cls/list/", r -> {
            s.sessionUser(r);
            return Map.of("task_cls_list", store.find("assessment_task_cls", "group_id", r.require("group_id")));
        });
        s.on("GET", API + "/task/list/", r -> {
            s.sessionUser(r);
            List<Map<String, Object>> tasks = new ArrayList<>();
            // team_id, project_id and task_cls_id are optional: an absent one is null, which
            // matches every task. So group_id=5 with team_id=2 gives only group-5 tasks whose
            // grp_team_id matches 2.
            for (Map<String, Object> task : store.find("assessment_tasks", "grp_group_id", r.require("group_id"))) {
                if (matches(task, "grp_team_id", r.param("team_id")) && matches(task, "grp_project_id", r.param("project_id"))
                        && matches(task, "task_cls_id", r.param("task_cls_id"))) {
                    tasks.add(task);
                }
            }
            return Map.of("task_list", tasks);
        });
        s.on("GET", API + "/task/detail/", r -> {
            s.sessionUser(r);
            Map<String, Object> answer = new LinkedHashMap<>();
            // findTask gives null for an unknown task, so the answer carries a null task instead
            // of a refusal; Map.of would throw on that null, hence the LinkedHashMap.
            answer.put("task", findTask(store, r.require("task_uuid"), r.require("round")));
            return answer;
        });
        // Pages start at 1.
        s.on("GET", API + "/issue/list/", r -> {
            s.sessionUser(r);
            List<Map<String, Object>> issues = new ArrayList<>();
            for (Map<String, Object> issue : store.find("assessment_issues", "task_uuid", r.require("task_uuid"))) {
                // round is optional here; an issue without a round counts as round 0.
                if (matches(issue, "round", r.param("round"))) {
                    issues.add(issue);
                }
            }
            int page = Integer.parseInt(r.require("page"));
            int size = Integer.parseInt(r.require("page_size"));
            // With 7 issues and page_size=3, page=3 gives from=6 and one issue, and
            // total_page=(7+2)/3=3. Page 0 or below reads as page 1; a page past the end gives
            // from=7 and an empty list.
            int from = Math.min(Math.max(page - 1, 0) * size, issues.size());
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("page", page);
            answer.put("total_page", (issues.size() + size - 1) / size);
            answer.put("count", issues.size());
            answer.put("issue_list", issues.subList(from, Math.min(from + size, issues.size())));
            return answer;
        });
        s.on("GET", API + "/issue/detail/", r -> {
            s.sessionUser(r);
            return Map.of("issue", issue(store, r.require("uuid")));
        });
        // The repairers of an issue are the users named in its task's repairer_ids.
        s.on("GET", API + "/issue/get_repairer_info/", r -> {
            s.sessionUser(r);
            // Unlike the detail route, an unknown task is refused here.
            Map<String, Object> task = task(store, r.require("task_uuid"), r.require("round"));
            List<Map<String, Object>> users = new ArrayList<>();
            // repairer_ids is a comma-separated string; "3, 7,,9" gives "3", " 7", "" and "9", so
            // the blank is skipped and " 7" is trimmed. A missing field splits to one blank entry,
            // and an id with no user is skipped.
            for (String id : String.valueOf(task.getOrDefault("repairer_ids", "")).split(",")) {
                Map<String, Object> user = id.isBlank() ? null : store.last("users", "id", id.trim());
                if (user != null) {
                    Map<String, Object> repairer = StandInServer.without(user, "password");
                    // delete_at is 0 only when the user record has none.
                    repairer.putIfAbsent("delete_at", 0);
                    users.add(repairer);
                }
            }
            return Map.of("repairer_info", users);
        });
        s.on("GET", API + "/issue_log/list/", r -> {
            s.sessionUser(r);
            // Every log of the issue comes back on one page, whatever paging parameters are sent.
            List<Map<String, Object>> logs = store.find("assessment_issue_logs", "issue_uuid", r.require("issue_uuid"));
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("page", 1);
            answer.put("total_page", 1);
            answer.put("count", logs.size());
            answer.put("issue_log_list", logs);
            return answer;
        });
        s.on("POST", API + "/issue_log/create/", r -> {
            Map<String, Object> user = s.sessionUser(r);
            // The issue is looked up before anything is stored, so an unknown issue_uuid is
            // refused and no log is kept.
            Map<String, Object> issue = issue(store, r.require("issue_uuid"));
            // The log keeps every request parameter except the token, plus the recorder's name and
            // a time in seconds.
            Map<String, Object> log = new LinkedHashMap<>(r.params);
            log.remove("token");
            log.put("recorder_name", user.get("real_name"));
            log.put("update_at", System.currentTimeMillis() / 1000);
            store.add("assessment_issue_logs", log);
            fold(issue, log);
            return null;
        });
        s.on("POST", API + "/image_classification/save/", r -> {
            s.sessionUser(r);
            // classification_list arrives as text; anything that does not parse to a list is
            // refused with code 1000.
            Object sent = Request.parse(r.require("classification_list"));
            if (!(sent instanceof List)) {
                throw new StandInServer.Refusal(1000, "classification_list is not a list");
            }
            for (Object entry : (List<?>) sent) {
                Map<String, Object> kept = new LinkedHashMap<>();
                // An entry that is not a map is still kept, holding only task_uuid and round.
                if (entry instanceof Map) {
                    ((Map<?, ?>) entry).forEach((key, value) -> kept.put(String.valueOf(key), value));
                }
                kept.put("task_uuid", r.require("task_uuid"));
                kept.put("round", r.require("round"));
                store.add("assessment_photo_classifications", kept);
            }
            return null;
        });
    }

    /**
     * A log moves its issue on the way the app does locally: repair done (200) waits for audit,
     * audit passed (201) or failed (202), assignment (301) with a head repairer; a remark (204)
     * changes nothing.
     */
    private static void fold(Map<String, Object> issue, Map<String, Object> log) {
        // typ is compared as text, so a number 200 and a string "200" both match; a missing typ
        // gives "null" and changes no status.
        switch (String.valueOf(log.get("typ"))) {
            case "200":
                issue.put("status", 50);
                break;
            case "201":
                issue.put("status", 60);
                break;
            case "202":
                issue.put("status", 30);
                break;
            case "301":
                // Only the fields the log carries are copied, so an assignment without plan_end_on
                // keeps the issue's old one.
                for (String field : new String[] {"head_repairer_id", "repairer_ids", "plan_end_on"}) {
                    if (log.get(field) != null) {
                        issue.put(field, log.get(field));
                    }
                }
                if (log.get("head_repairer_id") != null) {
                    issue.put("status", 30);
                }
                break;
            default:
                break;
        }
        // Runs for every log type, so a remark also refreshes the issue's update_at.
        issue.put("update_at", System.currentTimeMillis() / 1000);
    }

    /** A record without a round is in round 0, as the app's entities read it. */
    private static boolean matches(Map<String, Object> record, String field, String value) {
        // A null value matches any record; values are compared with Store.same, with a missing
        // round read as 0.
        return value == null || Store.same("round".equals(field) ? record.getOrDefault(field, 0) : record.get(field), value);
    }

    private static Map<String, Object> findTask(Store store, String taskUuid, String round) {
        // Gives the first matching task in find order; with no round asked, that is the first task
        // with this uuid.
        for (Map<String, Object> task : store.find("assessment_tasks", "task_uuid", taskUuid)) {
            if (matches(task, "round", round)) {
                return task;
            }
        }
        return null;
    }

    private static Map<String, Object> task(Store store, String taskUuid, String round) {
        Map<String, Object> task = findTask(store, taskUuid, round);
        if (task == null) {
            throw new StandInServer.Refusal(1000, "no task " + taskUuid);
        }
        return task;
    }

    private static Map<String, Object> issue(Store store, String uuid) {
        // issue and task turn a miss into Refusal 1000, where findTask returns null.
        Map<String, Object> issue = store.last("assessment_issues", "uuid", uuid);
        if (issue == null) {
            throw new StandInServer.Refusal(1000, "no issue " + uuid);
        }
        return issue;
    }
}
