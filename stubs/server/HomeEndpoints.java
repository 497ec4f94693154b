package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in server's start and home endpoints: splash page and app config (LoginPresenter), app
 * update (AppUpdateManager), the module/team/project home, service periods, manage flag, group
 * states (MainPresenter) and the user's board config. A record with "user_ids" is seen only by
 * those users; one without, by all. Teams with parent_team_id 0 are the groups; the first one
 * seen also gives the group-wide fields (payment_type, watermark, group_code, group_setting with
 * the brand logo url, seq_info).
 */
final class HomeEndpoints {

    private static final String[] GROUP_FIELDS = {"payment_type", "group_code", "watermark", "zj_watermark_in_photo",
            "self_registered_grp_owner", "group_setting", "seq_info"};

    private HomeEndpoints() {
    }

    static void register(StandInServer s) {
        Store store = s.store();
        // No page put in: times 0, so the app shows none.
        s.on("GET", "/setting/v3/papi/mixapp/get_boot_page/", r -> {
            List<Map<String, Object>> pages = store.list("boot_pages");
            return pages.isEmpty() ? Map.of("show_time", 0, "end_time", 0) : pages.get(pages.size() - 1);
        });
        // The last release put in for the package (version_code, version_name, release_note,
        // download_url), or none.
        s.on("GET", "/control/v1/papi/update/android/", r -> {
            Map<String, Object> release = store.last("app_releases", "pkgname", r.require("pkgname"));
            return release == null ? Map.of() : Map.of("update_info", StandInServer.without(release, "id", "pkgname"));
        });
        s.on("GET", "/platform/v1/papi/app_conf/config/", r -> {
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("app", store.list("app_configs"));
            Map<String, Object> issued = store.last("tokens", "token", r.param("token"));
            answer.put("user", issued == null ? List.of() : store.find("user_configs", "user_id", issued.get("user_id")));
            return answer;
        });
        s.on("GET", "/uc/app_api/new_group_home/", r -> home(s, s.sessionUser(r)));
        s.on("GET", "/uc/service_period/all/", r -> {
            Map<String, Object> user = s.sessionUser(r);
            Object statuses = r.param("status") == null ? null : Request.parse(r.param("status"));
            Map<String, Object> teamPeriod = null;
            for (Map<String, Object> period : periods(store, "team_service_periods", "team_id", ids(visible(store, "teams", user)), statuses)) {
                teamPeriod = period;
            }
            if (teamPeriod == null) {
                throw new StandInServer.Refusal(1004, "no service period for this team");
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("team_service_period", teamPeriod);
            answer.put("project_service_period",
                    periods(store, "project_service_periods", "project_id", ids(visible(store, "projects", user)), statuses));
            return answer;
        });
        s.on("GET", "/uc/app_api/get_manage_flag/", r -> {
            Map<String, Object> user = s.sessionUser(r);
            int requests = 0;
            for (Map<String, Object> team : visible(store, "teams", user)) {
                requests += CombineEndpoints.waitingRequests(store, team).size();
            }
            return Map.of("manage_flag", Boolean.TRUE.equals(user.get("manage_flag")), "request_cnt", requests);
        });
        // States of the group asked for, and those kept under group_id 0 (the app files them under
        // its current team).
        s.on("GET", "/uc/group/get_all_group_states/", r -> {
            s.sessionUser(r);
            List<Map<String, Object>> states = new ArrayList<>();
            for (Map<String, Object> state : store.list("group_states")) {
                if (Store.same(state.get("group_id"), r.param("group_id")) || Store.same(state.get("group_id"), 0)) {
                    states.add(state);
                }
            }
            return Map.of("states", states);
        });
        s.on("GET", "/zj_user_config/v1/papi/aio/get_user_config/", r -> {
            Map<String, Object> user = s.sessionUser(r);
            Object config = List.of();
            for (Map<String, Object> saved : store.find("board_configs", "user_id", user.get("id"))) {
                config = Store.same(saved.get("level"), r.param("level")) ? saved.get("config") : config;
            }
            return Map.of("diy_board_auth", Boolean.TRUE.equals(user.get("diy_board_auth")), "config", config);
        });
        s.on("POST", "/zj_user_config/v1/papi/aio/set_user_config/", r -> {
            Map<String, Object> saved = new LinkedHashMap<>();
            saved.put("user_id", s.sessionUser(r).get("id"));
            saved.put("level", r.require("level"));
            saved.put("config", Request.parse(r.require("config")));
            store.add("board_configs", saved);
            return null;
        });
    }

    private static Map<String, Object> home(StandInServer s, Map<String, Object> user) {
        Store store = s.store();
        List<Map<String, Object>> groups = new ArrayList<>();
        List<Map<String, Object>> companies = new ArrayList<>();
        Map<String, Object> answer = new LinkedHashMap<>();
        for (Map<String, Object> team : visible(store, "teams", user)) {
            Map<String, Object> adapter = StandInServer.without(team, "id", "user_ids");
            adapter.put("team_id", team.get("id"));
            boolean group = Store.same(team.getOrDefault("parent_team_id", 0), 0);
            (group ? groups : companies).add(adapter);
            for (String field : GROUP_FIELDS) {
                if (group && !answer.containsKey(field) && team.get(field) != null) {
                    answer.put(field, team.get(field));
                }
            }
        }
        List<Map<String, Object>> projects = new ArrayList<>();
        for (Map<String, Object> project : visible(store, "projects", user)) {
            projects.add(StandInServer.without(project, "user_ids"));
        }
        List<Map<String, Object>> apps = new ArrayList<>();
        for (Map<String, Object> module : visible(store, "modules", user)) {
            apps.add(StandInServer.without(module, "user_ids"));
        }
        answer.put("groups", groups);
        answer.put("companies", companies);
        answer.put("projects", projects);
        answer.put("apps", apps);
        answer.put("follows", user.getOrDefault("follows", List.of()));
        return answer;
    }

    static List<Map<String, Object>> visible(Store store, String collection, Map<String, Object> user) {
        List<Map<String, Object>> seen = new ArrayList<>();
        for (Map<String, Object> record : store.list(collection)) {
            Object members = record.get("user_ids");
            if (members == null || ids((List<?>) members).contains(Store.text(user.get("id")))) {
                seen.add(record);
            }
        }
        return seen;
    }

    /** Ids (or the values themselves) as text. */
    static List<String> ids(List<?> records) {
        List<String> ids = new ArrayList<>();
        for (Object record : records) {
            ids.add(Store.text(record instanceof Map ? ((Map<?, ?>) record).get("id") : record));
        }
        return ids;
    }

    /** Periods of the given owners whose status, when set, is one of those asked for. */
    private static List<Map<String, Object>> periods(Store store, String collection, String owner, List<String> owners, Object statuses) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> period : store.list(collection)) {
            boolean status = statuses == null || period.get("status") == null || ids((List<?>) statuses).contains(Store.text(period.get("status")));
            if (status && owners.contains(Store.text(period.get(owner)))) {
                found.add(period);
            }
        }
        return found;
    }
}
