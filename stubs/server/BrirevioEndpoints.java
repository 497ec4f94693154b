package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in server's common sync lists of CommonBizApi that the module syncs read (SyncBizCommonService):
 * the category and check item increment lists (C73, C74) of "categories" and "check_items"
 * (Category / CheckItem fields: team_id, cls, root_category_id, category_key, update_at ...), the group fixing presets (C26) of "group_fixing_presets"
 * (group_id, category_cls, root_category_key, category_key, check_item_key, days, delete_at,
 * update_at), the category labels and check item types of a group (C49, C44: "category_labels",
 * "category_types" with group_id), the category properties (C22: "category_extras" with
 * category_cls), the area units of a project (C54: "area_units" with project_id), the construction teams of a group (C72) of "construction_teams" (team_id and the
 * TeamProjectUser fields), and the partner users of a project (C68) from "partner_projects"
 * (project_id, partner_id, category_id), "partners" (partner_id, name ...), "partner_users"
 * (partner_id, user_id, role_id), "project_users" (project_id, user_id, role_id), "partner_roles"
 * and the "users" they name. Times are seconds; each list is answered in one page (last_id -1).
 */
final class BrirevioEndpoints {

    private BrirevioEndpoints() {
    }

    static void register(StandInServer s) {
        Store store = s.store();
        s.on("GET", "/core_srv_category/category/increment_list/", r -> {
            s.sessionUser(r);
            String roots = r.param("root_category_id");
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map<String, Object> category : store.find("categories", "team_id", r.require("group_id"))) {
                if (Store.same(category.get("cls"), r.require("category_cls")) && in(roots, category.get("root_category_id")) && newer(category, r)) {
                    items.add(category);
                }
            }
            return lastPage(items);
        });
        s.on("GET", "/check_item/v1/papi/check_item/increment_list/", r -> {
            s.sessionUser(r);
            String roots = r.param("root_category_id");
            String keys = r.param("category_key");
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map<String, Object> checkItem : store.find("check_items", "team_id", r.require("group_id"))) {
                if (in(roots, checkItem.get("root_category_id")) && in(keys, checkItem.get("category_key")) && newer(checkItem, r)) {
                    items.add(checkItem);
                }
            }
            return lastPage(items);
        });
        s.on("GET", "/core_srv_check_item/check_item/fixing_preset_app/list_group_fixing_preset/", r -> {
            s.sessionUser(r);
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map<String, Object> preset : store.find("group_fixing_presets", "group_id", r.require("group_id"))) {
                if (Store.same(preset.get("category_cls"), r.require("category_cls")) && newer(preset, r)) {
                    items.add(preset);
                }
            }
            return lastPage(items);
        });
        s.on("GET", "/core_srv_category/label/list/", r -> {
            s.sessionUser(r);
            return Map.of("label_list", store.find("category_labels", "group_id", r.require("group_id")));
        });
        s.on("GET", "/core_srv_category/ci_type/list/", r -> {
            s.sessionUser(r);
            return Map.of("ci_type_list", store.find("category_types", "group_id", r.require("group_id")));
        });
        s.on("GET", "/check_item/v1/papi/category/search_property_unscoped/", r -> {
            s.sessionUser(r);
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map<String, Object> extra : store.find("category_extras", "category_cls", r.require("category_cls"))) {
                if (newer(extra, r)) {
                    items.add(extra);
                }
            }
            return Map.of("items", items);
        });
        s.on("GET", "/base_srv_module/v1/gapi/area/unit/increment_list/", r -> {
            s.sessionUser(r);
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map<String, Object> unit : store.find("area_units", "project_id", r.require("project_id"))) {
                if (newer(unit, r)) {
                    items.add(unit);
                }
            }
            return lastPage(items);
        });
        s.on("POST", "/uc/construction_team/info/", r -> {
            s.sessionUser(r);
            return Map.of("items", store.find("construction_teams", "team_id", r.json().get("team_id")));
        });
        s.on("POST", "/papi/v3/partner_v2/collaborate/partner_users_by_project_id/", r -> {
            s.sessionUser(r);
            Object projectId = r.json().get("project_id");
            List<Map<String, Object>> links = store.find("partner_projects", "project_id", projectId);
            List<Map<String, Object>> partners = new ArrayList<>();
            List<Map<String, Object>> partnerUsers = new ArrayList<>();
            for (Map<String, Object> link : links) {
                partners.addAll(store.find("partners", "partner_id", link.get("partner_id")));
                partnerUsers.addAll(store.find("partner_users", "partner_id", link.get("partner_id")));
            }
            List<Map<String, Object>> projectUsers = store.find("project_users", "project_id", projectId);
            List<Map<String, Object>> users = new ArrayList<>();
            List<Map<String, Object>> members = new ArrayList<>(partnerUsers);
            members.addAll(projectUsers);
            for (Map<String, Object> member : members) {
                Map<String, Object> user = store.last("users", "id", member.get("user_id"));
                if (user != null) {
                    Map<String, Object> info = new LinkedHashMap<>();
                    info.put("user_id", user.get("id"));
                    info.put("user_name", user.get("user_name"));
                    info.put("real_name", user.get("real_name"));
                    users.add(info);
                }
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("partner_project_collaboration", links);
            answer.put("partners", partners);
            answer.put("user_in_partner", partnerUsers);
            answer.put("user_in_project", projectUsers);
            answer.put("roles", store.list("partner_roles"));
            answer.put("users", users);
            return answer;
        });
    }

    /** In the asked JSON array; true when none is asked. */
    private static boolean in(String jsonArray, Object value) {
        return jsonArray == null || ((List<?>) Request.parse(jsonArray)).stream().anyMatch(v -> Store.same(v, value));
    }

    /** Changed after the asked timestamp (seconds); all when none is asked. */
    private static boolean newer(Map<String, Object> record, Request r) {
        String timestamp = r.param("timestamp");
        Object updateAt = record.get("update_at");
        return timestamp == null || updateAt == null || Long.parseLong(Store.text(updateAt)) > Long.parseLong(timestamp);
    }

    private static Map<String, Object> lastPage(List<Map<String, Object>> items) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("items", items);
        answer.put("last_id", -1);
        answer.put("end_time", System.currentTimeMillis() / 1000);
        return answer;
    }
}
