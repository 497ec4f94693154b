/*
 * Each handler registered here first calls sessionUser, then reads or changes records in the
 * Store's collections and answers with a map. Lists are narrowed by job class, project and issue
 * group, then cut by page and page_size. Ids are compared as text with a trailing ".0" dropped, so
 * a stored 3.0 matches a queried 3. Issue counts for the user_related endpoint and for
 * relatedIssues both come from dueCounts, which sorts plan_end_time seconds into all, due within
 * three days, and overdue.
 */
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in server's collaboration endpoints (/zj_collaboration/v1/papi/...): job classes and their
 * project settings and issue fields, issue groups, issues, drafts, issue logs and the counts
 * built from them. Records a test puts in (collections "collaboration_job_cls",
 * "collaboration_project_settings", "collaboration_field_lists", "collaboration_issue_groups",
 * "collaboration_issues", "collaboration_logs") and what the app creates are answered back; ids
 * and uuids are kept as the app sends them. The home to-do's per job class counts of the user's
 * issues are built here too (relatedIssues).
 */
final class CollaborationEndpoints {

    private static final String API = "/zj_collaboration/v1/papi";
    // The edited fields the app sends as JSON text or as numbers
    private static final Set<String> DECODED = Set.of("category_info", "check_item_info", "custom_field_info", "media_md5_list",
            "issue_grp_id", "job_cls_id", "project_id", "manager_id", "plan_start_time", "plan_end_time", "area_id", "pos_x", "pos_y",
            "stage", "priority", "significance", "order_of_severity", "num_of_people", "fines", "amounts",
            "extra_num_1", "extra_num_2", "extra_num_3", "level");

    private CollaborationEndpoints() {
    }

    static void register(StandInServer s) {
        Store store = s.store();
        s.on("GET", API + "/job_cls/detail/", r -> {
            s.sessionUser(r);
            Map<String, Object> jobCls = one(store, "collaboration_job_cls", "id", r.require("job_cls_id"));
            return Map.of("job_cls", jobCls);
        });
        s.on("GET", API + "/project_job_cls_setting/detail/", r -> {
            s.sessionUser(r);
            Map<String, Object> setting = null;
            for (Map<String, Object> candidate : store.find("collaboration_project_settings", "job_cls_id", r.require("job_cls_id"))) {
                if (same(candidate.get("project_id"), r.param("project_id"))) {
                    setting = candidate;
                }
            }
            if (setting == null) {
                throw new StandInServer.Refusal(11010001, "no job class setting for this project");
            }
            return Map.of("setting", setting);
        });
        s.on("GET", API + "/job_cls_issue_field/list/", r -> {
            s.sessionUser(r);
            return Map.of("issue_field_list", store.find("collaboration_field_lists", "job_cls_id", r.require("job_cls_id")));
        });
        // The list is paged by page/page_size; with issue_grp_id it holds that one group
        s.on("GET", API + "/issue_grp/list/", r -> {
            s.sessionUser(r);
            List<Map<String, Object>> groups = groups(store, r);
            if (r.param("issue_grp_id") != null) {
                groups.removeIf(group -> !same(group.get("id"), r.param("issue_grp_id")));
            }
            return page(groups, r, "issue_grp_list");
        });
        s.on("GET", API + "/issue_grp/all/", r -> {
            s.sessionUser(r);
            return Map.of("issue_grp_list", groups(store, r));
        });
        s.on("POST", API + "/issue_grp/create/", r -> {
            Map<String, Object> user = s.sessionUser(r);
            Map<String, Object> group = new LinkedHashMap<>();
            group.put("id", store.list("collaboration_issue_groups").size() + 1L);
            group.put("job_cls_id", Long.valueOf(r.require("job_cls_id")));
            // the group (company) of the job class, as the app reads a group's group_id
            group.put("group_id", one(store, "collaboration_job_cls", "id", r.require("job_cls_id")).get("group_id"));
            group.put("project_id", Long.valueOf(r.require("project_id")));
            group.put("root_category_id", Long.valueOf(r.require("root_category_id")));
            group.put("name", r.require("name"));
            group.put("config_info", r.param("config_info") == null ? Map.of() : Request.parse(r.param("config_info")));
            group.put("creator_id", user.get("id"));
            return Map.of("issue_grp", store.add("collaboration_issue_groups", group));
        });
        s.on("GET", API + "/issue/list/", r -> {
            s.sessionUser(r);
            List<Map<String, Object>> issues = issues(store, "collaboration_issues", r);
            if (r.param("status") != null) {
                issues.removeIf(issue -> !same(issue.get("status"), r.param("status")));
            }
            return page(issues, r, "issue_list");
        });
        s.on("GET", API + "/issue/detail/", r -> {
            s.sessionUser(r);
            return Map.of("issue", one(store, "collaboration_issues", "uuid", r.require("uuid")));
        });
        s.on("POST", API + "/issue_with_lot/create/", r -> {
            s.sessionUser(r);
            for (Object issue : (List<?>) Request.parse(r.require("issues"))) {
                Map<String, Object> record = copy(issue);
                // the device's own mark of an issue still to send is no field of the backend's issue
                record.remove("upload_flag");
                record.put("job_cls_id", Long.valueOf(r.require("job_cls_id")));
                record.put("issue_grp_id", Long.valueOf(r.require("issue_grp_id")));
                record.put("project_id", Long.valueOf(r.require("project_id")));
                record.put("issue_typ", Integer.valueOf(r.require("issue_typ")));
                store.add("collaboration_issues", record);
            }
            return null;
        });
        s.on("POST", API + "/issue/edit/", r -> {
            s.sessionUser(r);
            return edit(one(store, "collaboration_issues", "uuid", r.require("uuid")), r);
        });
        s.on("GET", API + "/issue/get_serial_no/", r -> {
            s.sessionUser(r);
            int count = store.find("collaboration_issues", "job_cls_id", r.require("job_cls_id")).size();
            return Map.of("serial_no", String.format("%04d", count + 1));
        });
        s.on("GET", API + "/issue/level_info/", r -> {
            s.sessionUser(r);
            List<Map<String, Object>> issues = issues(store, "collaboration_issues", r);
            int[] counts = new int[3];
            for (Map<String, Object> issue : issues) {
                int level = issue.get("level") == null ? 0 : (int) Double.parseDouble(Store.text(issue.get("level")));
                if (level == 1 || level == 2) {
                    counts[level]++;
                }
            }
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("level0_cnt", issues.size());
            info.put("level0_title", "");
            info.put("level1_warning_cnt", counts[1]);
            info.put("level1_warning_title", "");
            info.put("level2_warning_cnt", counts[2]);
            info.put("level2_warning_title", "");
            return info;
        });
        s.on("GET", API + "/issue_log/list/", r -> {
            s.sessionUser(r);
            List<Map<String, Object>> logs = new ArrayList<>(store.find("collaboration_logs", "job_cls_id", r.require("job_cls_id")));
            if (r.param("project_id") != null) {
                logs.removeIf(log -> !same(log.get("project_id"), r.param("project_id")));
            }
            if (r.param("issue_uuid") != null) {
                logs.removeIf(log -> !same(log.get("issue_uuid"), r.param("issue_uuid")));
            }
            // A group id below 1 is the log list's "all groups" choice
            String group = r.param("issue_grp_id");
            if (group != null && Long.parseLong(group) > 0) {
                logs.removeIf(log -> !same(log.get("issue_grp_id"), group));
            }
            return page(logs, r, "issue_log_list");
        });
        // The log as sent (without the device's upload_flag), with what the server adds: its issue's
        // name, the recorder, the times (seconds) and the description as a changed field (extra_info_v2)
        s.on("POST", API + "/issue_with_lot/create_log/", r -> {
            Map<String, Object> user = s.sessionUser(r);
            long now = System.currentTimeMillis() / 1000;
            for (Object log : (List<?>) Request.parse(r.require("issue_logs"))) {
                Map<String, Object> record = copy(log);
                // the device's own mark of a log still to send is no field of the backend's log
                record.remove("upload_flag");
                record.put("job_cls_id", Long.valueOf(r.require("job_cls_id")));
                record.put("project_id", Long.valueOf(r.require("project_id")));
                record.put("typ", Integer.valueOf(r.require("typ")));
                Map<String, Object> issue = store.last("collaboration_issues", "uuid", record.get("issue_uuid"));
                if (issue != null) {
                    record.put("issue_name", issue.get("name") != null ? issue.get("name") : issue.get("desc"));
                }
                record.put("recorder_id", user.get("id"));
                record.put("recorder_name", user.get("real_name"));
                record.put("create_at", now);
                record.put("update_at", now);
                record.put("delete_at", 0);
                Object desc = record.get("desc");
                if (desc != null && !desc.toString().isEmpty()) {
                    Map<String, Object> changed = new LinkedHashMap<>();
                    changed.put("custom_field", false);
                    changed.put("key", "desc");
                    changed.put("name", fieldName(store, r.require("job_cls_id"), "desc"));
                    changed.put("new_content", desc);
                    record.put("extra_info_v2", List.of(changed));
                }
                store.add("collaboration_logs", record);
            }
            return null;
        });
        s.on("GET", API + "/draft/list/", r -> {
            Map<String, Object> user = s.sessionUser(r);
            List<Map<String, Object>> drafts = issues(store, "collaboration_drafts", r);
            drafts.removeIf(draft -> !same(draft.get("sender_id"), user.get("id")));
            return page(drafts, r, "issue_list");
        });
        s.on("GET", API + "/draft/count/", r -> {
            Map<String, Object> user = s.sessionUser(r);
            List<Map<String, Object>> drafts = issues(store, "collaboration_drafts", r);
            drafts.removeIf(draft -> !same(draft.get("sender_id"), user.get("id")));
            return Map.of("count", drafts.size());
        });
        s.on("GET", API + "/draft/detail/", r -> {
            s.sessionUser(r);
            return Map.of("issue", one(store, "collaboration_drafts", "uuid", r.require("uuid")));
        });
        s.on("POST", API + "/draft/create/", r -> {
            Map<String, Object> user = s.sessionUser(r);
            for (Object issue : (List<?>) Request.parse(r.require("issues"))) {
                Map<String, Object> record = copy(issue);
                record.put("job_cls_id", Long.valueOf(r.require("job_cls_id")));
                record.put("issue_grp_id", Long.valueOf(r.require("issue_grp_id")));
                record.put("project_id", Long.valueOf(r.require("project_id")));
                record.put("sender_id", user.get("id"));
                record.put("is_draft", 1);
                if (record.get("uuid") == null) {
                    record.put("uuid", UUID.randomUUID().toString());
                }
                store.add("collaboration_drafts", record);
            }
            return null;
        });
        s.on("POST", API + "/draft/edit/", r -> {
            s.sessionUser(r);
            return edit(one(store, "collaboration_drafts", "uuid", r.require("uuid")), r);
        });
        s.on("POST", API + "/draft/del/", r -> {
            s.sessionUser(r);
            for (String uuid : r.require("uuid").split(",")) {
                Map<String, Object> draft = store.last("collaboration_drafts", "uuid", uuid);
                if (draft != null) {
                    store.remove("collaboration_drafts", draft);
                }
            }
            return null;
        });
        // Counts of the user's issues: key 0 all, 1 due within three days, 2 overdue
        s.on("GET", API + "/user_related/issue_count/", r -> {
            s.sessionUser(r);
            int[] counts = dueCounts(issues(store, "collaboration_issues", r));
            return Map.of("issue_count", List.of(Map.of("key", 0, "count", counts[0]),
                    Map.of("key", 1, "count", counts[1]), Map.of("key", 2, "count", counts[2])));
        });
        s.on("GET", API + "/subtask/list/", r -> {
            s.sessionUser(r);
            return Map.of("subtasks", store.find("collaboration_subtasks", "issue_uuid", r.require("issue_uuid")));
        });
        s.on("GET", API + "/issue/issue_shared/", r -> {
            s.sessionUser(r);
            one(store, "collaboration_issues", "uuid", r.require("uuid"));
            return null;
        });
    }

    // Of the issues: all, those due within three days, those overdue (plan_end_time in seconds)
    private static int[] dueCounts(List<Map<String, Object>> issues) {
        long now = System.currentTimeMillis() / 1000;
        int soon = 0;
        int expired = 0;
        for (Map<String, Object> issue : issues) {
            long end = issue.get("plan_end_time") == null ? 0 : (long) Double.parseDouble(Store.text(issue.get("plan_end_time")));
            if (end > 0 && end < now) {
                expired++;
            } else if (end > 0 && end - now < 3 * 24 * 3600) {
                soon++;
            }
        }
        return new int[]{issues.size(), soon, expired};
    }

    // The home to-do's counts (CombineEndpoints' my_issues): per job class, the user's issues of the
    // relation type, counted as issue_count counts them
    static List<Map<String, Object>> relatedIssues(Store store, Map<String, Object> user, String type) {
        Map<String, List<Map<String, Object>>> byJobCls = new LinkedHashMap<>();
        for (Map<String, Object> issue : store.list("collaboration_issues")) {
            if (related(issue, number(user.get("id")), type)) {
                byJobCls.computeIfAbsent(number(issue.get("job_cls_id")), k -> new ArrayList<>()).add(issue);
            }
        }
        List<Map<String, Object>> related = new ArrayList<>();
        for (Map.Entry<String, List<Map<String, Object>>> jobCls : byJobCls.entrySet()) {
            Map<String, Object> jobClsRecord = store.last("collaboration_job_cls", "id", jobCls.getKey());
            int[] counts = dueCounts(jobCls.getValue());
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("job_cls_id", Long.valueOf(jobCls.getKey()));
            entry.put("job_cls_name", jobClsRecord == null ? "" : jobClsRecord.get("name"));
            entry.put("type", Integer.valueOf(type));
            entry.put("total_issues_count", counts[0]);
            entry.put("soon_expired_issues_count", counts[1]);
            entry.put("expired_issues_count", counts[2]);
            related.add(entry);
        }
        return related;
    }

    // As the app's own issue list reads the relation types: 10 to handle (managed while waiting
    // or in hand, status 10 or 20, or audited while up for audit, status 30), 20 sent, 30 copied to
    private static boolean related(Map<String, Object> issue, String userId, String type) {
        switch (type) {
            case "10":
                return (same(issue.get("manager_id"), userId) && (same(issue.get("status"), "10") || same(issue.get("status"), "20")))
                        || (List.of(String.valueOf(issue.get("auditor_ids")).split(",")).contains(userId) && same(issue.get("status"), "30"));
            case "20":
                return same(issue.get("sender_id"), userId);
            default:
                return List.of(String.valueOf(issue.get("recipient_ids")).split(",")).contains(userId);
        }
    }

    // Every sent field replaces the stored one; those sent as JSON text or as numbers are stored
    // decoded, as the issue lists hold them
    private static Map<String, Object> edit(Map<String, Object> issue, Request r) {
        for (Map.Entry<String, String> param : r.params.entrySet()) {
            if (!param.getKey().equals("token") && !param.getKey().equals("device_id")) {
                issue.put(param.getKey(), DECODED.contains(param.getKey()) ? Request.parse(param.getValue()) : param.getValue());
            }
        }
        return Map.of("issue", issue);
    }

    // The job class's name of an issue field (its custom name when set), or the key itself
    private static Object fieldName(Store store, String jobClsId, String key) {
        for (Map<String, Object> list : store.find("collaboration_field_lists", "job_cls_id", jobClsId)) {
            for (Object field : (List<?>) list.getOrDefault("issue_fields", List.of())) {
                Map<String, Object> f = copy(field);
                if (key.equals(f.get("key"))) {
                    Object custom = f.get("custom_name");
                    return custom != null && !custom.toString().isEmpty() ? custom : f.get("name");
                }
            }
        }
        return key;
    }

    private static List<Map<String, Object>> groups(Store store, Request r) {
        List<Map<String, Object>> groups = new ArrayList<>(store.find("collaboration_issue_groups", "job_cls_id", r.require("job_cls_id")));
        if (r.param("project_id") != null) {
            groups.removeIf(group -> !same(group.get("project_id"), r.param("project_id")));
        }
        return groups;
    }

    // Issues of the job class, narrowed by project and issue group when the request names them
    private static List<Map<String, Object>> issues(Store store, String collection, Request r) {
        List<Map<String, Object>> issues = new ArrayList<>(store.find(collection, "job_cls_id", r.require("job_cls_id")));
        if (r.param("project_id") != null) {
            issues.removeIf(issue -> !same(issue.get("project_id"), r.param("project_id")));
        }
        if (r.param("issue_grp_id") != null) {
            List<String> groupIds = List.of(r.param("issue_grp_id").split(","));
            issues.removeIf(issue -> !groupIds.contains(number(issue.get("issue_grp_id"))));
        }
        return issues;
    }

    private static Map<String, Object> page(List<Map<String, Object>> records, Request r, String listName) {
        int page = r.param("page") == null ? 1 : Integer.parseInt(r.param("page"));
        int size = r.param("page_size") == null ? Math.max(records.size(), 1) : Integer.parseInt(r.param("page_size"));
        int from = Math.min((page - 1) * size, records.size());
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("page", page);
        answer.put("total_page", (records.size() + size - 1) / size);
        answer.put("count", records.size());
        answer.put(listName, records.subList(from, Math.min(from + size, records.size())));
        return answer;
    }

    private static Map<String, Object> one(Store store, String collection, String field, String value) {
        for (Map<String, Object> record : store.list(collection)) {
            if (same(record.get(field), value)) {
                return record;
            }
        }
        throw new StandInServer.Refusal(11010002, "no such record: " + value);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> copy(Object record) {
        return new LinkedHashMap<>((Map<String, Object>) record);
    }

    // Ids come back from JSON as doubles ("3.0") and from query strings as "3"
    private static boolean same(Object stored, Object asked) {
        return asked != null && number(stored).equals(number(asked));
    }

    private static String number(Object value) {
        String text = Store.text(value);
        return text != null && text.endsWith(".0") ? text.substring(0, text.length() - 2) : String.valueOf(text);
    }
}
