package server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in server's node-plan endpoints (PlanApi, /schedule_management/v1/papi/...). A test puts
 * in plans, nodes, node records and project settings (collections "plan_plans" {id, project_id,
 * name, ...}, "plan_nodes" (PlanNode fields: id, plan_id, project_id, name, level, status,
 * over_days, plan_start_time, plan_end_time, manager_id, manage_info, audit_info, recipient_info,
 * ...), "plan_node_records" (PlanNodeRecord fields, record type in "typ") and
 * "plan_project_settings" {project_id, config_info, create_doing_log_users,
 * create_done_log_users, viewer_ids}); records the app adds are kept in "plan_node_records".
 * Node status as the app filters it: 10 not started, 20/30/40 under way, 50 done; a node is late
 * when over_days > 0. A record of type 10 (doing) puts its node under way (20), 20 (finished)
 * waits for the audit (30), 30 (passed) makes it done (50), 40 (not passed) sends it back (40).
 * Times are seconds, as the app converts them.
 */
final class PlanEndpoints {

    private static final String API = "/schedule_management/v1/papi";
    private static final int PAGE_SIZE = 10;
    private static final int NODE_DONE = 50;

    private PlanEndpoints() {
    }

    static void register(StandInServer s) {
        Store store = s.store();
        s.on("GET", API + "/plan/app_list/", r -> {
            s.sessionUser(r);
            List<Map<String, Object>> plans = store.find("plan_plans", "project_id", r.require("project_id"));
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("plans", plans);
            answer.put("count", plans.size());
            answer.put("page", 1);
            answer.put("total_page", 1);
            return answer;
        });
        s.on("GET", API + "/node/app_level_cnt/", r -> {
            s.sessionUser(r);
            List<Map<String, Object>> nodes = nodesOf(store, r.require("project_id"), r.require("plan_id"));
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("level_all_cnt", nodes.size());
            answer.put("level_one_warning_cnt", lateOfLevel(nodes, 1));
            answer.put("level_two_warning_cnt", lateOfLevel(nodes, 2));
            return answer;
        });
        // Filters as NodeServiceImpl.getNodesByCondition reads them offline; pages start at 1.
        s.on("GET", API + "/node/app_list/", r -> {
            s.sessionUser(r);
            List<Map<String, Object>> nodes = new ArrayList<>();
            for (Map<String, Object> node : nodesOf(store, r.require("project_id"), r.require("plan_id"))) {
                if (matches(node, r)) {
                    nodes.add(node);
                }
            }
            int page = r.param("page") == null ? 1 : Integer.parseInt(r.param("page"));
            int size = r.param("page_size") == null ? PAGE_SIZE : Integer.parseInt(r.param("page_size"));
            int from = Math.min(nodes.size(), Math.max(0, (page - 1) * size));
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("nodes", new ArrayList<>(nodes.subList(from, Math.min(nodes.size(), from + size))));
            answer.put("count", nodes.size());
            answer.put("page", page);
            answer.put("total_page", (nodes.size() + size - 1) / size);
            return answer;
        });
        s.on("GET", API + "/node/app_detail/", r -> {
            s.sessionUser(r);
            Map<String, Object> node = node(store, r.require("node_id"));
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("node", node);
            answer.put("records", store.find("plan_node_records", "node_id", node.get("id")));
            return answer;
        });
        // The managers of the plan's nodes: their manage_info entries, or manager_id with the user's name.
        s.on("GET", API + "/node/app_get_manager/", r -> {
            s.sessionUser(r);
            Map<String, Map<String, Object>> managers = new LinkedHashMap<>();
            for (Map<String, Object> node : nodesOf(store, r.require("project_id"), r.require("plan_id"))) {
                if (node.get("manage_info") instanceof List) {
                    for (Object info : (List<?>) node.get("manage_info")) {
                        Map<?, ?> manager = (Map<?, ?>) info;
                        managers.putIfAbsent(Store.text(manager.get("id")), person(manager.get("id"), manager.get("name")));
                    }
                } else if (node.get("manager_id") != null) {
                    Map<String, Object> user = store.last("users", "id", node.get("manager_id"));
                    managers.putIfAbsent(Store.text(node.get("manager_id")),
                            person(node.get("manager_id"), user == null ? null : user.get("real_name")));
                }
            }
            return Map.of("managers", new ArrayList<>(managers.values()));
        });
        s.on("POST", API + "/record/app_add/", r -> {
            Map<String, Object> user = s.sessionUser(r);
            Map<String, Object> node = node(store, r.require("node_id"));
            long now = System.currentTimeMillis() / 1000;
            Map<String, Object> stored = store.last("plan_node_records", "uuid", r.require("uuid"));
            // a new record is filled and its node moved on before it is stored, so no reader sees it half made
            Map<String, Object> record = stored != null ? stored : new LinkedHashMap<>(Map.of("uuid", r.require("uuid"), "create_at", now));
            int type = Integer.parseInt(r.require("typ"));
            record.put("node_id", node.get("id"));
            record.put("project_id", Long.valueOf(r.require("project_id")));
            record.put("record_time", Long.valueOf(r.require("record_time")));
            record.put("recorder_id", Long.valueOf(r.require("recorder_id")));
            record.put("recorder_name", user.get("real_name"));
            record.put("typ", type);
            record.put("desc", r.param("desc") == null ? "" : r.param("desc"));
            record.put("attachment_md5s", r.param("attachment_md5s") == null ? List.of()
                    : Arrays.asList(r.param("attachment_md5s").split(",")));
            record.put("update_at", now);
            follow(node, type, now);
            return Map.of("record", stored != null ? stored : store.add("plan_node_records", record));
        });
        s.on("GET", API + "/project_setting/app_detail/", r -> {
            s.sessionUser(r);
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("project_setting", store.last("plan_project_settings", "project_id", r.require("project_id")));
            return answer;
        });
        // The board of the home: the project's nodes (all nodes for project 0), the done share
        // and the late nodes of levels 1 and 2.
        s.on("GET", API + "/node/app_index/", r -> {
            s.sessionUser(r);
            String projectId = r.param("project_id");
            List<Map<String, Object>> nodes = projectId == null || "0".equals(projectId)
                    ? store.list("plan_nodes") : store.find("plan_nodes", "project_id", projectId);
            int done = 0;
            for (Map<String, Object> node : nodes) {
                done += status(node) == NODE_DONE ? 1 : 0;
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("finish_rate", nodes.isEmpty() ? 0f : (float) done / nodes.size());
            answer.put("level_one_warning_cnt", lateOfLevel(nodes, 1));
            answer.put("level_two_warning_cnt", lateOfLevel(nodes, 2));
            answer.put("nodes", nodes);
            answer.put("stat_timestamp", System.currentTimeMillis() / 1000);
            return answer;
        });
    }

    private static List<Map<String, Object>> nodesOf(Store store, String projectId, String planId) {
        List<Map<String, Object>> nodes = new ArrayList<>();
        for (Map<String, Object> node : store.find("plan_nodes", "project_id", projectId)) {
            if (Store.same(node.get("plan_id"), planId)) {
                nodes.add(node);
            }
        }
        return nodes;
    }

    private static Map<String, Object> node(Store store, String id) {
        Map<String, Object> node = store.last("plan_nodes", "id", id);
        if (node == null) {
            throw new StandInServer.Refusal(1004, "no node " + id);
        }
        return node;
    }

    /** Status filter codes of NodeFilterView: 1 not started, 2 under way, 3 done in time, 4 done late, 5 late. */
    private static boolean matches(Map<String, Object> node, Request r) {
        if (r.param("level") != null && !Store.same(node.get("level"), r.param("level"))) {
            return false;
        }
        if (r.param("manager_id") != null && !managedBy(node, r.param("manager_id"))) {
            return false;
        }
        if (!within(node.get("plan_start_time"), r.param("plan_start_time"))
                || !within(node.get("plan_end_time"), r.param("plan_end_time"))) {
            return false;
        }
        int status = status(node);
        boolean late = number(node.get("over_days")) > 0;
        switch (r.param("status") == null ? "0" : r.param("status")) {
            case "1": return status == 10;
            case "2": return status == 20 || status == 30 || status == 40;
            case "3": return status == NODE_DONE && !late;
            case "4": return status == NODE_DONE && late;
            case "5": return status != NODE_DONE && late;
            default: return true;
        }
    }

    private static boolean managedBy(Map<String, Object> node, String userId) {
        if (Store.same(node.get("manager_id"), userId)) {
            return true;
        }
        if (node.get("manage_info") instanceof List) {
            for (Object info : (List<?>) node.get("manage_info")) {
                if (Store.same(((Map<?, ?>) info).get("id"), userId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** "from,to" in seconds, both ends included; no range matches all. */
    private static boolean within(Object time, String range) {
        if (range == null || range.split(",").length < 2) {
            return true;
        }
        String[] ends = range.split(",");
        long value = number(time);
        return value >= Long.parseLong(ends[0].trim()) && value <= Long.parseLong(ends[1].trim());
    }

    private static int lateOfLevel(List<Map<String, Object>> nodes, int level) {
        int count = 0;
        for (Map<String, Object> node : nodes) {
            if (Store.same(node.get("level"), level) && status(node) != NODE_DONE && number(node.get("over_days")) > 0) {
                count++;
            }
        }
        return count;
    }

    /** What a record of the given type does to its node (see the class comment). */
    private static void follow(Map<String, Object> node, int type, long now) {
        switch (type) {
            case 10:
                node.put("status", 20);
                if (number(node.get("actual_start_time")) == 0) {
                    node.put("actual_start_time", now);
                }
                break;
            case 20:
                node.put("status", 30);
                node.put("actual_end_time", now);
                break;
            case 30:
                node.put("status", NODE_DONE);
                break;
            case 40:
                node.put("status", 40);
                break;
            default:
                return;
        }
        node.put("update_at", now);
    }

    private static int status(Map<String, Object> node) {
        return (int) number(node.get("status"));
    }

    private static long number(Object value) {
        return value == null ? 0 : Long.parseLong(Store.text(value));
    }

    private static Map<String, Object> person(Object id, Object name) {
        Map<String, Object> person = new LinkedHashMap<>();
        person.put("id", id);
        person.put("name", name);
        return person;
    }
}
