/*
 * Registers request handlers on the given server, each of which reads and changes records in its
 * Store. register wires the shared module handlers twice, once per collection prefix, and then the
 * area class and group-wide routes. Every handler first resolves the session user. Writes stamp
 * create_at, update_at and delete_at in epoch seconds, and removals set delete_at rather than
 * dropping the record. Increment routes keep records whose update_at is at or after the sent
 * timestamp, or all records when it is 0, and always answer one page with last_id -1.
 */
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in server's node acceptance ("/app_nodes_acceptance/v1/gapi", collections "nodes_...")
 * and owner inspection ("/app_owner_inspection/v1/gapi", collections "owner_...") endpoints: the
 * two modules are clones and are served by the same code. Tasks with their details, checkers and
 * house names, issues with details and attachments, measure classifies and items, issue condition
 * settings, user permissions, the task stock, poster settings, templates, the poster task list and
 * poster shares; owner only: the app config and task copy. Also the area class calls of the
 * layout management screen (create, edit, increment list under "/base_srv_...").
 * A test puts in, per prefix P: "P_tasks" (project_id, uuid, house_id, house_name, status, ...),
 * "P_task_details" (id = task id), "P_checkers" (project_id, task_id, user_id), "P_houses"
 * (project_id, name), "P_issues" / "P_issue_details" / "P_issue_attachments", "P_measure_classifies",
 * "P_measure_items", "P_condition_settings" (project_id), "P_permissions" (project_id, user_id and
 * the maps report, issue, task, report_style, stock, poster_share of select/insert/update/delete),
 * "P_stocks" (user_id, available, surplus, used), "P_poster_settings" (user_id, poster_setting,
 * file), "P_poster_templates", "P_poster_template_params", "owner_app_configs" (task) and
 * "area_classes"; and the group-wide "label_cls", "label_mappings", "entity_appends" (group_id) and
 * "regions" that both modules' syncs pull. Nothing here adds stock: a task is added only while the
 * user's stock record has surplus, and buying stock is not served. Times are seconds, as the app
 * sends them.
 */
final class LorrovexEndpoints {

    private LorrovexEndpoints() {
    }

    static void register(StandInServer s) {
        module(s, "/app_nodes_acceptance/v1/gapi", "nodes", "nodes_acceptance");
        module(s, "/app_owner_inspection/v1/gapi", "owner", "owner_inspection");
        areaClasses(s);
        groupData(s);
    }

    private static void module(StandInServer s, String api, String p, String settingName) {
        Store store = s.store();
        // Increment lists: every record of the project changed at or after timestamp, in one page.
        s.on("POST", api + "/task/increment_list/", r -> increment(s, r, p + "_tasks", "task", false));
        s.on("POST", api + "/task/detail_increment_list/", r -> increment(s, r, p + "_task_details", "task_detail", false));
        s.on("POST", api + "/task/checker_increment_list/", r -> increment(s, r, p + "_checkers", "checker", false));
        s.on("POST", api + "/house/increment_list/", r -> increment(s, r, p + "_houses", "items", false));
        s.on("POST", api + "/issue/increment_list/", r -> increment(s, r, p + "_issues", "issue", true));
        s.on("POST", api + "/issue/detail_increment_list/", r -> increment(s, r, p + "_issue_details", "issue_detail", true));
        s.on("POST", api + "/issue/attachment_increment_list/", r -> increment(s, r, p + "_issue_attachments", "issue_attachment", true));
        s.on("POST", api + "/measure/classify_increment_list/", r -> {
            s.sessionUser(r);
            return page("measure_classify", since(store.list(p + "_measure_classifies"), num(r.json().get("timestamp"))));
        });
        s.on("POST", api + "/measure/item_increment_list/", r -> {
            s.sessionUser(r);
            Map<String, Object> body = r.json();
            List<Map<String, Object>> items = new ArrayList<>();
            Object taskIds = body.get("task_id");
            for (Map<String, Object> item : store.find(p + "_measure_items", "project_id", body.get("project_id"))) {
                if (!(taskIds instanceof List) || ((List<?>) taskIds).isEmpty() || contains((List<?>) taskIds, item.get("task_id"))) {
                    items.add(item);
                }
            }
            return page("measure_item", since(items, num(body.get("timestamp"))));
        });

        s.on("POST", api + "/task/add_single/", r -> {
            Map<String, Object> user = s.sessionUser(r);
            Map<String, Object> body = r.json();
            return addTask(store, p, user, num(body.get("project_id")), map(body.get("task_add")));
        });
        s.on("POST", api + "/task/edit/", r -> {
            s.sessionUser(r);
            Map<String, Object> body = r.json();
            List<Object> tasks = new ArrayList<>();
            List<Object> details = new ArrayList<>();
            List<Object> checkers = new ArrayList<>();
            List<Object> houses = new ArrayList<>();
            for (Object sent : (List<?>) body.getOrDefault("task_edit", new ArrayList<>())) {
                Map<String, Object> info = map(sent);
                Map<String, Object> task = store.last(p + "_tasks", "id", info.get("id"));
                if (task == null) {
                    continue;
                }
                fillTask(store, p, task, info);
                task.put("client_update_at", info.get("client_update_at"));
                Map<String, Object> detail = store.last(p + "_task_details", "id", task.get("id"));
                fillDetail(detail, info);
                tasks.add(task);
                details.add(detail);
                checkers.addAll(setCheckers(store, p, task, info.get("checker_id")));
                Map<String, Object> house = store.last(p + "_houses", "id", task.get("house_id"));
                if (house != null) {
                    houses.add(house);
                }
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("task", tasks);
            answer.put("task_detail", details);
            answer.put("checker", checkers);
            answer.put("house", houses);
            return answer;
        });
        // A copy is a new task from the sent info that also takes the source task's issues (with
        // their details and attachments) and measure items.
        s.on("POST", api + "/task/copy/", r -> {
            Map<String, Object> user = s.sessionUser(r);
            Map<String, Object> body = r.json();
            Map<String, Object> answer = addTask(store, p, user, num(body.get("project_id")), map(body.get("task_add")));
            Map<String, Object> task = map(answer.get("task"));
            List<Object> issues = new ArrayList<>();
            List<Object> details = new ArrayList<>();
            List<Object> attachments = new ArrayList<>();
            for (Map<String, Object> source : store.find(p + "_issues", "task_id", body.get("task_id"))) {
                if (num(source.get("delete_at")) > 0) {
                    continue;
                }
                Map<String, Object> issue = new LinkedHashMap<>(source);
                issue.remove("id");
                issue.put("uuid", java.util.UUID.randomUUID().toString().replace("-", ""));
                issue.put("task_id", task.get("id"));
                issue.put("task_uuid", task.get("uuid"));
                stamp(issue);
                issue = store.add(p + "_issues", issue);
                issues.add(issue);
                Map<String, Object> detail = store.last(p + "_issue_details", "id", source.get("id"));
                if (detail != null) {
                    Map<String, Object> copy = new LinkedHashMap<>(detail);
                    copy.put("id", issue.get("id"));
                    copy.put("task_id", task.get("id"));
                    stamp(copy);
                    details.add(store.add(p + "_issue_details", copy));
                }
                for (Map<String, Object> attachment : store.find(p + "_issue_attachments", "issue_id", source.get("id"))) {
                    Map<String, Object> copy = new LinkedHashMap<>(attachment);
                    copy.remove("id");
                    copy.put("issue_id", issue.get("id"));
                    copy.put("task_id", task.get("id"));
                    stamp(copy);
                    attachments.add(store.add(p + "_issue_attachments", copy));
                }
            }
            List<Object> measureItems = new ArrayList<>();
            for (Map<String, Object> source : store.find(p + "_measure_items", "task_id", body.get("task_id"))) {
                Map<String, Object> item = new LinkedHashMap<>(source);
                item.remove("id");
                item.put("task_id", task.get("id"));
                item.put("task_uuid", task.get("uuid"));
                stamp(item);
                measureItems.add(store.add(p + "_measure_items", item));
            }
            answer.put("issue", issues);
            answer.put("issue_detail", details);
            answer.put("issue_attachment", attachments);
            answer.put("measure_item", measureItems);
            return answer;
        });

        s.on("POST", api + "/issue/add/", r -> saveIssues(s, r, p, "issue_add"));
        s.on("POST", api + "/issue/edit/", r -> saveIssues(s, r, p, "issue_edit"));
        s.on("POST", api + "/issue/delete/", r -> {
            s.sessionUser(r);
            for (Object id : (List<?>) r.json().getOrDefault("id", new ArrayList<>())) {
                Map<String, Object> issue = store.last(p + "_issues", "id", id);
                if (issue != null) {
                    issue.put("delete_at", now());
                    issue.put("update_at", now());
                }
            }
            return null;
        });
        // One item per task, area and classify: a later save of the same three replaces the value.
        s.on("POST", api + "/measure/save/", r -> {
            Map<String, Object> user = s.sessionUser(r);
            Map<String, Object> body = r.json();
            List<Object> saved = new ArrayList<>();
            for (Object sent : (List<?>) body.getOrDefault("measure_item_save", new ArrayList<>())) {
                Map<String, Object> info = map(sent);
                Map<String, Object> item = null;
                for (Map<String, Object> old : store.find(p + "_measure_items", "task_uuid", info.get("task_uuid"))) {
                    if (Store.same(old.get("area_class_id"), info.get("area_class_id"))
                            && Store.same(old.get("classify_id"), info.get("classify_id"))) {
                        item = old;
                    }
                }
                if (item == null) {
                    item = new LinkedHashMap<>();
                    item.put("project_id", body.get("project_id"));
                    item.put("task_id", info.get("task_id"));
                    item.put("task_uuid", info.get("task_uuid"));
                    item.put("area_class_id", info.get("area_class_id"));
                    item.put("classify_id", info.get("classify_id"));
                    item.put("client_create_at", info.get("client_at"));
                    item.put("create_at", now());
                    item.put("delete_at", 0);
                    item = store.add(p + "_measure_items", item);
                }
                item.put("user_id", user.get("id"));
                item.put("value", info.get("value"));
                item.put("client_update_at", info.get("client_at"));
                item.put("update_at", now());
                saved.add(item);
            }
            return Map.of("measure_item", saved);
        });

        s.on("GET", "/setting/v3/papi/" + settingName + "/get_issue_condition_setting/", r -> {
            s.sessionUser(r);
            return Map.of("items", store.find(p + "_condition_settings", "project_id", r.require("project_id")));
        });
        // The session user's permissions in the project; none are granted without a record.
        s.on("POST", api + "/permission/project_user/", r -> {
            Map<String, Object> user = s.sessionUser(r);
            Object projectId = r.json().get("project_id");
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("project_id", projectId);
            Map<String, Object> granted = null;
            for (Map<String, Object> record : store.find(p + "_permissions", "project_id", projectId)) {
                if (Store.same(record.get("user_id"), user.get("id"))) {
                    granted = record;
                }
            }
            for (String name : new String[]{"report", "issue", "task", "report_style", "stock", "poster_share"}) {
                Object permission = granted == null ? null : granted.get(name);
                answer.put(name, permission != null ? permission
                        : Map.of("select", false, "insert", false, "update", false, "delete", false));
            }
            return answer;
        });
        // Checkers of the project's tasks and their users.
        s.on("POST", api + "/task_checker/list/", r -> {
            s.sessionUser(r);
            Object projectId = r.json().get("project_id");
            List<Map<String, Object>> checkers = new ArrayList<>();
            Set<String> userIds = new LinkedHashSet<>();
            for (Map<String, Object> checker : store.find(p + "_checkers", "project_id", projectId)) {
                if (num(checker.get("delete_at")) == 0) {
                    checkers.add(checker);
                    userIds.add(Store.text(checker.get("user_id")));
                }
            }
            List<Map<String, Object>> users = new ArrayList<>();
            for (String userId : userIds) {
                Map<String, Object> user = store.last("users", "id", userId);
                if (user != null) {
                    users.add(StandInServer.without(user, "password"));
                }
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("checker", checkers);
            answer.put("user", users);
            return answer;
        });
        s.on("POST", api + "/stock/detail/", r -> {
            Map<String, Object> stock = store.last(p + "_stocks", "user_id", s.sessionUser(r).get("id"));
            Map<String, Object> answer = new LinkedHashMap<>();
            for (String field : new String[]{"available", "surplus", "used"}) {
                answer.put(field, stock == null ? 0 : stock.get(field));
            }
            return answer;
        });
        s.on("POST", api + "/app_config/all/", r -> {
            s.sessionUser(r);
            List<Map<String, Object>> configs = store.list(p + "_app_configs");
            Map<String, Object> config = configs.isEmpty() ? null : configs.get(configs.size() - 1);
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("task", config == null ? null : config.get("task"));
            return answer;
        });

        s.on("POST", api + "/poster_setting/detail/", r -> {
            Map<String, Object> setting = store.last(p + "_poster_settings", "user_id", s.sessionUser(r).get("id"));
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("poster_setting", setting == null ? null : setting.get("poster_setting"));
            answer.put("file", setting == null ? new ArrayList<>() : setting.get("file"));
            return answer;
        });
        s.on("POST", api + "/poster_template/detail_list/", r -> {
            s.sessionUser(r);
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("poster_template", store.list(p + "_poster_templates"));
            answer.put("poster_template_parameter", store.list(p + "_poster_template_params"));
            return answer;
        });
        // The share is kept; the app puts its own server host before the relative url.
        s.on("POST", api + "/poster/share_create/", r -> {
            Map<String, Object> user = s.sessionUser(r);
            Map<String, Object> share = new LinkedHashMap<>(r.json());
            share.put("user_id", user.get("id"));
            share.put("create_at", now());
            share = store.add(p + "_poster_shares", share);
            return Map.of("url", "/poster_share/" + p + "/" + share.get("id") + "/");
        });
        // Finished or other tasks of the project by status, checkers, check date range and text,
        // grouped by house; a page is a number of houses.
        s.on("POST", api + "/task/group_house_list/", r -> {
            s.sessionUser(r);
            Map<String, Object> body = r.json();
            Map<String, Map<String, Object>> groups = new LinkedHashMap<>();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> task : store.find(p + "_tasks", "project_id", body.get("project_id"))) {
                Map<String, Object> detail = store.last(p + "_task_details", "id", task.get("id"));
                if (num(task.get("delete_at")) > 0 || !posterMatch(store, p, body, task, detail)) {
                    continue;
                }
                String houseKey = Store.text(task.get("house_id"));
                Map<String, Object> group = groups.get(houseKey);
                if (group == null) {
                    group = new LinkedHashMap<>();
                    group.put("house_id", task.get("house_id"));
                    group.put("house_name", houseName(store, p, task));
                    group.put("task_count", 0);
                    groups.put(houseKey, group);
                }
                group.put("task_count", ((Number) group.get("task_count")).intValue() + 1);
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("house_id", task.get("house_id"));
                row.put("task_id", task.get("id"));
                row.put("real_name", checkerNames(store, p, task));
                row.put("check_date", task.get("check_date"));
                row.put("owner_name", detail == null ? "" : detail.get("owner_name"));
                row.put("house_location", detail == null ? "" : detail.get("house_location"));
                rows.add(row);
            }
            int pageNo = (int) Math.max(1, num(body.get("page")));
            int limit = (int) Math.max(1, num(body.get("limit")));
            List<Map<String, Object>> houses = new ArrayList<>(groups.values());
            List<Map<String, Object>> pageHouses = houses.subList(Math.min(houses.size(), (pageNo - 1) * limit),
                    Math.min(houses.size(), pageNo * limit));
            List<Map<String, Object>> pageRows = new ArrayList<>();
            for (Map<String, Object> row : rows) {
                for (Map<String, Object> house : pageHouses) {
                    if (Store.same(house.get("house_id"), row.get("house_id"))) {
                        pageRows.add(row);
                    }
                }
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("group_house", new ArrayList<>(pageHouses));
            answer.put("group_house_task", pageRows);
            return answer;
        });
    }

    /** The area classes of the layout management screen, kept in "area_classes". */
    private static void areaClasses(StandInServer s) {
        Store store = s.store();
        s.on("GET", "/base_srv_module/v1/gapi/area/class/increment_list/", r -> {
            s.sessionUser(r);
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map<String, Object> areaClass : store.find("area_classes", "project_id", r.require("project_id"))) {
                items.add(areaClass);
            }
            return page("items", since(items, num(r.param("timestamp"))));
        });
        s.on("POST", "/base_srv_public/v1/papi/core_srv_area/area_class/create_area_classes/", r -> {
            s.sessionUser(r);
            Map<String, Object> body = r.json();
            List<Object> created = new ArrayList<>();
            Map<String, Object> father = body.get("father_area_classes") == null ? null
                    : addAreaClass(store, map(body.get("father_area_classes")), 0L);
            if (father != null) {
                created.add(father);
            }
            for (Object sent : (List<?>) body.getOrDefault("area_class_list", new ArrayList<>())) {
                created.add(addAreaClass(store, map(sent), father == null ? num(map(sent).get("father_id")) : num(father.get("id"))));
            }
            return Map.of("area_class_list", created);
        });
        s.on("POST", "/base_srv_public/v1/papi/core_srv_area/area_class/edit_area_class/", r -> {
            s.sessionUser(r);
            Map<String, Object> body = r.json();
            List<Object> inserted = new ArrayList<>();
            for (Object sent : (List<?>) body.getOrDefault("insert_area_class", new ArrayList<>())) {
                inserted.add(addAreaClass(store, map(sent), num(map(sent).get("father_id"))));
            }
            List<Object> edited = new ArrayList<>();
            for (Object sent : (List<?>) body.getOrDefault("edit_area_classes", new ArrayList<>())) {
                Map<String, Object> info = map(sent);
                Map<String, Object> areaClass = store.last("area_classes", "id", info.get("id"));
                if (areaClass == null) {
                    continue;
                }
                for (String field : new String[]{"name", "tag", "type", "drawing_md5s", "locations", "delete_at"}) {
                    if (info.get(field) != null) {
                        areaClass.put(field, info.get(field));
                    }
                }
                areaClass.put("update_at", now());
                edited.add(areaClass);
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("insert_area_class_list", inserted);
            answer.put("edit_area_class_list", edited);
            return answer;
        });
    }

    /**
     * Group-wide data both modules pull on sync: category label classes ("label_cls") and label
     * mappings ("label_mappings") of the group (group_id), entity appends ("entity_appends") of the
     * group, and the regions ("regions", used by the task address) changed since timestamp; and
     * the appends of some entities, which the collaboration issue detail asks for.
     */
    private static void groupData(StandInServer s) {
        Store store = s.store();
        s.on("GET", "/core_srv_category/label_cls/list/", r -> {
            s.sessionUser(r);
            return Map.of("label_cls_list", store.find("label_cls", "group_id", r.require("group_id")));
        });
        s.on("GET", "/core_srv_category/label_mapping/increment_list/", r -> {
            s.sessionUser(r);
            return page("label_mapping_list", since(store.find("label_mappings", "group_id", r.require("group_id")), num(r.param("timestamp"))));
        });
        s.on("POST", "/base_srv_module/v1/gapi/entity/entity_append/increment_list/", r -> {
            s.sessionUser(r);
            Map<String, Object> body = r.json();
            return page("items", since(store.find("entity_appends", "group_id", body.get("group_id")), num(body.get("timestamp"))));
        });
        // The group's appends of the entity name and keys asked (any, when one is not sent)
        s.on("POST", "/base_srv_module/v1/gapi/entity/entity_append/list/", r -> {
            s.sessionUser(r);
            Map<String, Object> body = r.json();
            List<Map<String, Object>> found = store.find("entity_appends", "group_id", body.get("group_id"));
            found.removeIf(append -> body.get("entity_name") != null && !body.get("entity_name").equals(append.get("entity_name"))
                    || body.get("entity_keys") != null && !((List<?>) body.get("entity_keys")).contains(append.get("entity_key")));
            return page("items", found);
        });
        s.on("GET", "/base_srv_module/v1/gapi/crm/area/increment_list", r -> {
            s.sessionUser(r);
            return page("items", since(store.list("regions"), num(r.param("timestamp"))));
        });
    }

    private static Map<String, Object> addAreaClass(Store store, Map<String, Object> sent, long fatherId) {
        Map<String, Object> areaClass = new LinkedHashMap<>(sent);
        areaClass.remove("id");
        areaClass.put("father_id", fatherId);
        areaClass.put("path", fatherId == 0 ? "/" : "/" + fatherId + "/");
        areaClass.put("create_at", now());
        areaClass.put("update_at", now());
        areaClass.put("delete_at", 0);
        return store.add("area_classes", areaClass);
    }

    /** The project's records (of the task when the body names one) changed at or after timestamp. */
    private static Map<String, Object> increment(StandInServer s, Request r, String collection, String field, boolean byTask) {
        s.sessionUser(r);
        Map<String, Object> body = r.json();
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> record : s.store().find(collection, "project_id", body.get("project_id"))) {
            if (!byTask || num(body.get("task_id")) == 0 || Store.same(record.get("task_id"), body.get("task_id"))) {
                found.add(record);
            }
        }
        return page(field, since(found, num(body.get("timestamp"))));
    }

    /** One page, the last (last_id -1); end_time is where the next increment starts. */
    private static Map<String, Object> page(String field, List<Map<String, Object>> records) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put(field, records);
        answer.put("last_id", -1);
        answer.put("end_time", now());
        return answer;
    }

    private static List<Map<String, Object>> since(List<Map<String, Object>> records, long timestamp) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> record : records) {
            if (timestamp == 0 || num(record.get("update_at")) >= timestamp) {
                found.add(record);
            }
        }
        return found;
    }

    /** A task from the add info, with its detail, checkers and house name; a uuid sent again is the same task. */
    private static Map<String, Object> addTask(Store store, String p, Map<String, Object> user, long projectId, Map<String, Object> info) {
        Map<String, Object> task = store.last(p + "_tasks", "uuid", info.get("uuid"));
        if (task == null) {
            takeStock(store, p, user);
            task = new LinkedHashMap<>();
            task.put("uuid", info.get("uuid"));
            task.put("project_id", projectId);
            task.put("user_id", user.get("id"));
            task.put("creator", user.get("id"));
            task.put("status", 8);
            task.put("client_create_at", info.get("client_create_at"));
            task.put("create_at", now());
            task.put("delete_at", 0);
            task = store.add(p + "_tasks", task);
            Map<String, Object> detail = new LinkedHashMap<>();
            detail.put("id", task.get("id"));
            detail.put("project_id", projectId);
            detail.put("create_at", now());
            detail.put("delete_at", 0);
            store.add(p + "_task_details", detail);
        }
        fillTask(store, p, task, info);
        Map<String, Object> detail = store.last(p + "_task_details", "id", task.get("id"));
        fillDetail(detail, info);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("task", task);
        answer.put("task_detail", detail);
        answer.put("checker", setCheckers(store, p, task, info.get("checker_id")));
        answer.put("house", store.last(p + "_houses", "id", task.get("house_id")));
        return answer;
    }

    /** Task fields from add or edit info; a house name is kept in the project's house names. */
    private static void fillTask(Store store, String p, Map<String, Object> task, Map<String, Object> info) {
        Object name = info.get("house_name");
        if (name != null && !String.valueOf(name).isEmpty()) {
            Map<String, Object> house = null;
            for (Map<String, Object> known : store.find(p + "_houses", "project_id", task.get("project_id"))) {
                if (name.equals(known.get("name"))) {
                    house = known;
                }
            }
            if (house == null) {
                house = new LinkedHashMap<>();
                house.put("project_id", task.get("project_id"));
                house.put("name", name);
                house.put("client_create_at", info.get("client_create_at"));
                house.put("create_at", now());
                house.put("update_at", now());
                house.put("delete_at", 0);
                house = store.add(p + "_houses", house);
            }
            task.put("house_id", house.get("id"));
        } else {
            task.put("house_id", 0);
        }
        task.put("house_name", name);
        for (String field : new String[]{"area_class_id", "root_category_id", "check_date"}) {
            task.put(field, info.get(field));
        }
        task.put("update_at", now());
    }

    private static void fillDetail(Map<String, Object> detail, Map<String, Object> info) {
        for (String field : new String[]{"remodel", "acceptance", "structure", "owner_name", "owner_phone", "province",
                "city", "distinct", "house_address", "house_location", "building", "unit", "floor", "suite", "house_area"}) {
            detail.put(field, info.get(field));
        }
        detail.put("update_at", now());
    }

    /** The task's checkers become the given users; dropped ones are marked deleted. All are answered. */
    private static List<Map<String, Object>> setCheckers(Store store, String p, Map<String, Object> task, Object userIds) {
        List<?> wanted = userIds instanceof List ? (List<?>) userIds : new ArrayList<>();
        List<Map<String, Object>> answer = new ArrayList<>();
        List<String> present = new ArrayList<>();
        for (Map<String, Object> checker : store.find(p + "_checkers", "task_id", task.get("id"))) {
            if (num(checker.get("delete_at")) > 0) {
                continue;
            }
            if (contains(wanted, checker.get("user_id"))) {
                present.add(Store.text(checker.get("user_id")));
            } else {
                checker.put("delete_at", now());
                checker.put("update_at", now());
            }
            answer.add(checker);
        }
        for (Object userId : wanted) {
            if (!present.contains(Store.text(userId))) {
                Map<String, Object> checker = new LinkedHashMap<>();
                checker.put("project_id", task.get("project_id"));
                checker.put("task_id", task.get("id"));
                checker.put("user_id", userId);
                checker.put("create_at", now());
                checker.put("update_at", now());
                checker.put("delete_at", 0);
                answer.add(store.add(p + "_checkers", checker));
            }
        }
        return answer;
    }

    /** A task is added only against the user's stock: one is used per task. */
    private static void takeStock(Store store, String p, Map<String, Object> user) {
        Map<String, Object> stock = store.last(p + "_stocks", "user_id", user.get("id"));
        if (stock == null || num(stock.get("surplus")) <= 0) {
            throw new StandInServer.Refusal(1001, "no task stock left");
        }
        stock.put("surplus", num(stock.get("surplus")) - 1);
        stock.put("used", num(stock.get("used")) + 1);
    }

    /** Adds new issues or edits known ones (by uuid) of the task; an unknown task ignores them. */
    private static Map<String, Object> saveIssues(StandInServer s, Request r, String p, String field) {
        Map<String, Object> user = s.sessionUser(r);
        Store store = s.store();
        Map<String, Object> body = r.json();
        Map<String, Object> task = store.last(p + "_tasks", "id", body.get("task_id"));
        List<Object> issues = new ArrayList<>();
        List<Object> details = new ArrayList<>();
        List<Object> attachments = new ArrayList<>();
        List<Object> ignored = new ArrayList<>();
        for (Object sent : (List<?>) body.getOrDefault(field, new ArrayList<>())) {
            Map<String, Object> info = map(sent);
            if (task == null || num(task.get("delete_at")) > 0) {
                ignored.add(info.get("uuid"));
                continue;
            }
            Map<String, Object> issue = store.last(p + "_issues", "uuid", info.get("uuid"));
            if (issue == null) {
                issue = new LinkedHashMap<>();
                issue.put("uuid", info.get("uuid"));
                issue.put("project_id", body.get("project_id"));
                issue.put("task_id", task.get("id"));
                issue.put("task_uuid", task.get("uuid"));
                issue.put("user_id", user.get("id"));
                issue.put("status", 10);
                issue.put("client_create_at", info.get("client_create_at"));
                issue.put("create_at", now());
                issue.put("delete_at", 0);
                issue = store.add(p + "_issues", issue);
            }
            for (String name : new String[]{"check_item_key", "area_class_id", "condition", "recheck", "client_update_at"}) {
                issue.put(name, info.get(name));
            }
            issue.put("update_at", now());
            Map<String, Object> detail = store.last(p + "_issue_details", "id", issue.get("id"));
            if (detail == null) {
                detail = new LinkedHashMap<>();
                detail.put("id", issue.get("id"));
                detail.put("project_id", issue.get("project_id"));
                detail.put("task_id", issue.get("task_id"));
                detail.put("create_at", now());
                detail.put("delete_at", 0);
                detail = store.add(p + "_issue_details", detail);
            }
            detail.put("desc", info.get("desc"));
            detail.put("rectification_suggestions", info.get("rectification_suggestions"));
            detail.put("update_at", now());
            // The sent media replace the issue's attachments.
            for (Map<String, Object> old : store.find(p + "_issue_attachments", "issue_id", issue.get("id"))) {
                if (num(old.get("delete_at")) == 0) {
                    old.put("delete_at", now());
                    old.put("update_at", now());
                    attachments.add(old);
                }
            }
            Object media = info.get("issue_attachment");
            for (Object one : media instanceof List ? (List<?>) media : new ArrayList<>()) {
                Map<String, Object> attachment = new LinkedHashMap<>();
                attachment.put("issue_id", issue.get("id"));
                attachment.put("project_id", issue.get("project_id"));
                attachment.put("task_id", issue.get("task_id"));
                attachment.put("type", map(one).get("type"));
                attachment.put("md5", map(one).get("md5"));
                attachment.put("thumbnail", map(one).get("thumbnail"));
                attachment.put("create_at", now());
                attachment.put("update_at", now());
                attachment.put("delete_at", 0);
                attachments.add(store.add(p + "_issue_attachments", attachment));
            }
            issues.add(issue);
            details.add(detail);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("issue", issues);
        answer.put("issue_detail", details);
        answer.put("issue_attachment", attachments);
        answer.put("ignore_issue_uuid", ignored);
        return answer;
    }

    private static boolean posterMatch(Store store, String p, Map<String, Object> body, Map<String, Object> task, Map<String, Object> detail) {
        Object statuses = body.get("status");
        if (statuses instanceof List && !((List<?>) statuses).isEmpty() && !contains((List<?>) statuses, 0)
                && !contains((List<?>) statuses, task.get("status"))) {
            return false;
        }
        long start = num(body.get("check_date_start"));
        long end = num(body.get("check_date_end"));
        long checkDate = num(task.get("check_date"));
        if ((start > 0 && checkDate < start) || (end > 0 && checkDate > end)) {
            return false;
        }
        Object checkerIds = body.get("checker_id");
        if (checkerIds instanceof List && !((List<?>) checkerIds).isEmpty()) {
            boolean found = false;
            for (Map<String, Object> checker : store.find(p + "_checkers", "task_id", task.get("id"))) {
                found |= num(checker.get("delete_at")) == 0 && contains((List<?>) checkerIds, checker.get("user_id"));
            }
            if (!found) {
                return false;
            }
        }
        Object text = body.get("text");
        if (text != null && !String.valueOf(text).isEmpty()) {
            String owner = detail == null ? "" : String.valueOf(detail.get("owner_name"));
            return String.valueOf(houseName(store, p, task)).contains(String.valueOf(text)) || owner.contains(String.valueOf(text));
        }
        return true;
    }

    /** The name of the task's house from the stored houses; the task's own name when it names no stored house. */
    private static Object houseName(Store store, String p, Map<String, Object> task) {
        Map<String, Object> house = store.last(p + "_houses", "id", task.get("house_id"));
        return house != null ? house.get("name") : task.get("house_name");
    }

    private static List<String> checkerNames(Store store, String p, Map<String, Object> task) {
        List<String> names = new ArrayList<>();
        for (Map<String, Object> checker : store.find(p + "_checkers", "task_id", task.get("id"))) {
            Map<String, Object> user = store.last("users", "id", checker.get("user_id"));
            if (num(checker.get("delete_at")) == 0 && user != null) {
                names.add(String.valueOf(user.get("real_name")));
            }
        }
        return names;
    }

    private static void stamp(Map<String, Object> record) {
        record.put("create_at", now());
        record.put("update_at", now());
        record.put("delete_at", 0);
    }

    private static boolean contains(List<?> values, Object value) {
        for (Object one : values) {
            if (Store.same(one, value)) {
                return true;
            }
        }
        return false;
    }

    private static long num(Object value) {
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        return value == null || String.valueOf(value).isEmpty() || "null".equals(value) ? 0 : Long.parseLong(String.valueOf(value));
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(Object value) {
        return value instanceof Map ? (Map<String, Object>) value : new LinkedHashMap<>();
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }
}
