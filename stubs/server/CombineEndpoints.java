/*
 * Registers HTTP routes on a StandInServer whose handlers read and change the records of its
 * shared Store and return plain maps as answers, or throw StandInServer.Refusal with a numeric
 * code when a record is missing or a state forbids the call. Most handlers first resolve the
 * session user, and the organisation handlers share helpers that climb from a project or team
 * through parent_team_id to its group, for crumbs, invitations and group membership. Membership
 * lives in each organisation's user_ids list, and a member's roles live in separate member_roles
 * records, so admitting, editing or creating a member updates both. Some calls depend on earlier
 * ones. request_join needs an invitation still in state 1, and update_request works only while
 * that request is REQUEST_WAITING. create_template_projects needs a group the user belongs to,
 * such as one made by create_group, or it is refused with 1021.
 */
package server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in server's endpoints of the home shell (CombineApi, and the CommonBizApi calls only the
 * home's screens make): notices, to-do counts, module boards, organisation management (teams,
 * projects, members and their roles, invitations, join requests, address book), user management
 * of a project, the sign-up onboarding (regions, group, template projects, customer info) and the
 * trial centre.
 *
 * Organisations are HomeEndpoints' "teams" (parent_team_id 0: a group, type 1; else a company,
 * type 2) and "projects" (type 99); their members are the users in the record's "user_ids". A
 * member's roles in an organisation are "member_roles" records {org_id, type, user_id, role_ids};
 * the roles themselves are "org_roles" records (OrgRole fields, role_type being the level: 10
 * group, 20 company, 30 project). Records with "user_ids" are seen only by those users, as in
 * HomeEndpoints. Times are kept in seconds, as the app converts them.
 */
final class CombineEndpoints {

    static final int TYPE_GROUP = 1;
    static final int TYPE_TEAM = 2;
    static final int TYPE_PROJECT = 99;

    /** Join request states, as the app reads them: waiting for a manager, and done. check_result 1 admits, 99 refuses. */
    static final int REQUEST_WAITING = 1;
    static final int REQUEST_DONE = 0;

    private CombineEndpoints() {
    }

    static void register(StandInServer s) {
        notices(s);
        todos(s);
        boards(s);
        organisation(s);
        invitations(s);
        userManagement(s);
        onboarding(s);
        trialCentre(s);
    }

    // ---------------------------------------------------------------- notices

    private static void notices(StandInServer s) {
        Store store = s.store();
        // Notices of the user reported at or after begin_time (seconds; 0 or none: all).
        s.on("GET", "/core_srv_notify/stat/list/", r -> {
            Map<String, Object> user = s.sessionUser(r);
            long since = number(r.param("begin_time"));
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map<String, Object> notice : noticesOf(store, user)) {
                if (number(notice.get("report_at")) >= since) {
                    items.add(withReadStatus(store, user, notice));
                }
            }
            return Map.of("items", items);
        });
        s.on("GET", "/core_srv_notify/stat/detail/", r -> {
            Map<String, Object> user = s.sessionUser(r);
            List<String> wanted = List.of(r.require("message_ids").split(","));
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map<String, Object> notice : noticesOf(store, user)) {
                if (wanted.contains(Store.text(notice.get("id")))) {
                    items.add(withReadStatus(store, user, notice));
                }
            }
            return Map.of("items", items);
        });
        // data: [{message_id, status, read_at}], kept per user.
        s.on("POST", "/core_srv_notify/stat/set_read_status/", r -> {
            Map<String, Object> user = s.sessionUser(r);
            for (Object entry : (List<?>) Request.parse(r.require("data"))) {
                Map<String, Object> read = new LinkedHashMap<>(cast(entry));
                read.put("user_id", user.get("id"));
                store.add("notice_reads", read);
            }
            return null;
        });
    }

    /** Notices addressed to the user (des_user_id) or to everyone, in the order put in. */
    private static List<Map<String, Object>> noticesOf(Store store, Map<String, Object> user) {
        List<Map<String, Object>> seen = new ArrayList<>();
        for (Map<String, Object> notice : HomeEndpoints.visible(store, "notices", user)) {
            if (notice.get("des_user_id") == null || Store.same(notice.get("des_user_id"), user.get("id"))) {
                seen.add(notice);
            }
        }
        return seen;
    }

    /** A copy carrying its id as message_id and the read status the user last sent for it, if any. */
    private static Map<String, Object> withReadStatus(Store store, Map<String, Object> user, Map<String, Object> notice) {
        Map<String, Object> copy = StandInServer.without(notice, "user_ids");
        copy.put("message_id", notice.get("id"));
        for (Map<String, Object> read : store.find("notice_reads", "message_id", notice.get("id"))) {
            if (Store.same(read.get("user_id"), user.get("id"))) {
                copy.put("read_status", read.get("status"));
            }
        }
        return copy;
    }

    // ---------------------------------------------------------------- to-do

    private static void todos(StandInServer s) {
        Store store = s.store();
        // Each to-do list is the user's records whose own group_id/team_id/project_id/type/
        // page_level, where set, equal the request's.
        s.on("GET", "/app_flow/v1/papi/todo/list/stat/", r -> Map.of("items", matching(store, "todo_app_flows", s.sessionUser(r), r)));
        s.on("GET", "/uc/todo/html_list/", r -> Map.of("items", matching(store, "todo_h5_urls", s.sessionUser(r), r)));
        // Brief issue counts per module: records of "todo_issue_briefs" with module "building" or "house".
        s.on("GET", "/buildingqm/v1/fb/buildingqm/my_issue_todo_brief_list/", r ->
                Map.of("category_list", ofModule(store, s.sessionUser(r), "building")));
        s.on("GET", "/houseqm/v3/papi/houseqm/my_issue_todo_brief_list/", r ->
                Map.of("category_list", ofModule(store, s.sessionUser(r), "house")));
        s.on("GET", "/oapi/v3/xunjian/todo/list/", r -> {
            List<Map<String, Object>> items = plain(HomeEndpoints.visible(store, "polling_todos", s.sessionUser(r)));
            return Map.of("cnt", items.size(), "items", items);
        });
        s.on("GET", "/safety_inspection/v1/papi/scheduled_task/todo_list/", r -> {
            List<Map<String, Object>> tasks = plain(HomeEndpoints.visible(store, "task_investigations", s.sessionUser(r)));
            long total = 0;
            for (Map<String, Object> task : tasks) {
                total += number(task.get("todo_cnt"));
            }
            return Map.of("total_todo_cnt", total, "todo_tasks", tasks);
        });
        s.on("GET", "/zj_collaboration/v1/papi/user_related/my_issues/", r ->
                Map.of("related_issues", CollaborationEndpoints.relatedIssues(store, s.sessionUser(r), r.require("type"))));
    }

    private static List<Map<String, Object>> ofModule(Store store, Map<String, Object> user, String module) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> brief : HomeEndpoints.visible(store, "todo_issue_briefs", user)) {
            if (Store.same(brief.get("module"), module)) {
                found.add(StandInServer.without(brief, "user_ids", "module"));
            }
        }
        return found;
    }

    /** The user's records whose scope fields, where both sides set them, agree with the request. */
    private static List<Map<String, Object>> matching(Store store, String collection, Map<String, Object> user, Request r) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> record : HomeEndpoints.visible(store, collection, user)) {
            boolean match = true;
            for (String field : new String[]{"group_id", "team_id", "project_id", "type", "page_level", "level"}) {
                if (record.get(field) != null && r.param(field) != null && !Store.same(record.get(field), r.param(field))) {
                    match = false;
                }
            }
            if (match) {
                found.add(StandInServer.without(record, "user_ids"));
            }
        }
        return found;
    }

    // ---------------------------------------------------------------- boards and statistics

    private static void boards(StandInServer s) {
        Store store = s.store();
        // Dashboards of the level asked for ("team" for a company) and, where set, its team/project.
        s.on("GET", "/app_business_intelligence/v1/japi/dashboard/list", r ->
                Map.of("dashboards", matching(store, "dashboards", s.sessionUser(r), r)));
        // Module-open statistics the app uploads (PushModuleJump body).
        s.on("POST", "/op_discovery/statistics/collect/", r -> {
            store.add("module_jumps", r.json());
            return null;
        });
    }

    // ---------------------------------------------------------------- organisation

    private static void organisation(StandInServer s) {
        Store store = s.store();
        // No org_id (or 0): the user's group (type 1). type 99 (project) lists only its members.
        s.on("GET", "/uc/app_org/org/", r -> {
            Map<String, Object> user = s.sessionUser(r);
            int type = (int) number(r.require("type"));
            Map<String, Object> org = org(store, user, r.param("org_id"), type);
            Map<String, Object> answer = orgView(store, org, type);
            answer.put("users", members(store, org, null));
            answer.put("user_roles", userRoles(store, org, type));
            answer.put("request_cnt", waitingRequests(store, group(store, org, type)).size());
            boolean manager = Boolean.TRUE.equals(user.get("manage_flag"));
            answer.put("add_team", manager && type != TYPE_PROJECT);
            answer.put("add_project", manager && type != TYPE_PROJECT);
            answer.put("add_user", manager);
            return answer;
        });
        // Members of the organisation and everything under it, page by page, filtered by keyword.
        s.on("GET", "/uc/app_org/address_book/", r -> {
            Map<String, Object> user = s.sessionUser(r);
            int type = (int) number(r.require("type"));
            Map<String, Object> org = org(store, user, r.param("org_id"), type);
            List<Map<String, Object>> all = new ArrayList<>();
            for (Map<String, Object> member : membersBelow(store, org, type)) {
                if (matchesKeyword(member, r.param("keyword"))) {
                    all.add(member);
                }
            }
            int page = (int) Math.max(1, number(r.param("page")));
            int size = (int) Math.max(1, r.param("page_size") == null ? 20 : number(r.param("page_size")));
            Map<String, Object> answer = orgView(store, org, type);
            answer.put("users", all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size)));
            answer.put("user_roles", userRoles(store, org, type));
            answer.put("page", page);
            answer.put("total_page", (all.size() + size - 1) / size);
            answer.put("count", all.size());
            return answer;
        });
        s.on("POST", "/uc/app_org/team_add/", r -> {
            Map<String, Object> user = s.sessionUser(r);
            Map<String, Object> parent = store.last("teams", "id", r.require("parent_team_id"));
            if (parent == null) {
                throw new StandInServer.Refusal(1020, "no such team");
            }
            Map<String, Object> team = new LinkedHashMap<>();
            team.put("team_name", r.require("team_name"));
            team.put("parent_team_id", parent.get("id"));
            team.put("group_code", parent.get("group_code"));
            team.put("user_ids", new ArrayList<>(List.of(user.get("id"))));
            return Map.of("team", teamView(store.add("teams", team)));
        });
        s.on("POST", "/uc/app_org/project_add/", r -> {
            Map<String, Object> user = s.sessionUser(r);
            if (store.last("teams", "id", r.require("team_id")) == null) {
                throw new StandInServer.Refusal(1020, "no such team");
            }
            Map<String, Object> project = new LinkedHashMap<>();
            project.put("name", r.require("project_name"));
            project.put("team_id", number(r.param("team_id")));
            project.put("state_id", 1);
            project.put("user_ids", new ArrayList<>(List.of(user.get("id"))));
            return Map.of("project", projectView(store.add("projects", project)));
        });
        // Roles of a level: 10 group, 20 company, 30 project.
        s.on("GET", "/uc/app_org/role_list/", r -> {
            s.sessionUser(r);
            return Map.of("roles", rolesOfLevel(store, r.param("level")));
        });
        // Sets a member's roles in the organisation; no role_ids takes the member out of it.
        s.on("POST", "/uc/app_org/update_user_role/", r -> {
            s.sessionUser(r);
            int type = (int) number(r.require("type"));
            Map<String, Object> org = orgRecord(store, r.require("org_id"), type);
            Object userId = number(r.require("user_id"));
            removeMemberRoles(store, org.get("id"), type, userId);
            if (r.param("role_ids") == null) {
                memberIds(org).removeIf(id -> Store.same(id, userId));
            } else {
                addMember(org, userId);
                store.add("member_roles", memberRoles(org.get("id"), type, userId, idList(r.param("role_ids"))));
            }
            return null;
        });
    }

    /** The organisation asked for, or without an id (or 0) the user's first group; refused when unknown. */
    private static Map<String, Object> org(Store store, Map<String, Object> user, String orgId, int type) {
        if (orgId != null && !"0".equals(orgId)) {
            return orgRecord(store, orgId, type);
        }
        for (Map<String, Object> team : HomeEndpoints.visible(store, "teams", user)) {
            if (isGroup(team)) {
                return team;
            }
        }
        throw new StandInServer.Refusal(1021, "the user belongs to no group");
    }

    private static Map<String, Object> orgRecord(Store store, Object orgId, int type) {
        Map<String, Object> org = store.last(type == TYPE_PROJECT ? "projects" : "teams", "id", orgId);
        if (org == null) {
            throw new StandInServer.Refusal(1020, "no such organisation");
        }
        return org;
    }

    private static boolean isGroup(Map<String, Object> team) {
        return Store.same(team.getOrDefault("parent_team_id", 0), 0);
    }

    /** group, child teams and projects (none for a project), roles of the level, and crumbs. */
    private static Map<String, Object> orgView(Store store, Map<String, Object> org, int type) {
        Map<String, Object> group = group(store, org, type);
        Map<String, Object> answer = new LinkedHashMap<>();
        Map<String, Object> groupView = new LinkedHashMap<>();
        groupView.put("team_id", group.get("id"));
        groupView.put("team_name", group.get("team_name"));
        groupView.put("group_code", group.get("group_code"));
        answer.put("group", groupView);
        List<Map<String, Object>> teams = new ArrayList<>();
        List<Map<String, Object>> projects = new ArrayList<>();
        if (type != TYPE_PROJECT) {
            for (Map<String, Object> team : store.find("teams", "parent_team_id", org.get("id"))) {
                teams.add(teamView(team));
            }
            for (Map<String, Object> project : store.find("projects", "team_id", org.get("id"))) {
                projects.add(projectView(project));
            }
        }
        answer.put("teams", teams);
        answer.put("projects", projects);
        answer.put("roles", rolesOfLevel(store, type == TYPE_GROUP ? "10" : type == TYPE_TEAM ? "20" : "30"));
        answer.put("crumbs", crumbs(store, org, type));
        return answer;
    }

    /** From the group down to the organisation: {org_id, level, name}. */
    private static List<Map<String, Object>> crumbs(Store store, Map<String, Object> org, int type) {
        List<Map<String, Object>> crumbs = new ArrayList<>();
        Map<String, Object> team = org;
        if (type == TYPE_PROJECT) {
            crumbs.add(crumb(org.get("id"), TYPE_PROJECT, org.get("name")));
            team = store.last("teams", "id", org.get("team_id"));
        }
        while (team != null) {
            crumbs.add(crumb(team.get("id"), isGroup(team) ? TYPE_GROUP : TYPE_TEAM, team.get("team_name")));
            team = isGroup(team) ? null : store.last("teams", "id", team.get("parent_team_id"));
        }
        Collections.reverse(crumbs);
        return crumbs;
    }

    private static Map<String, Object> crumb(Object id, int level, Object name) {
        Map<String, Object> crumb = new LinkedHashMap<>();
        crumb.put("org_id", id);
        crumb.put("level", level);
        crumb.put("name", name);
        return crumb;
    }

    /** The group the organisation belongs to (itself for a group). */
    private static Map<String, Object> group(Store store, Map<String, Object> org, int type) {
        Map<String, Object> team = type == TYPE_PROJECT ? store.last("teams", "id", org.get("team_id")) : org;
        while (team != null && !isGroup(team)) {
            team = store.last("teams", "id", team.get("parent_team_id"));
        }
        if (team == null) {
            throw new StandInServer.Refusal(1021, "the organisation belongs to no group");
        }
        return team;
    }

    private static Map<String, Object> teamView(Map<String, Object> team) {
        Map<String, Object> view = new LinkedHashMap<>();
        view.put("team_id", team.get("id"));
        view.put("team_name", team.get("team_name"));
        view.put("parent_team_id", team.getOrDefault("parent_team_id", 0));
        view.put("group_code", team.get("group_code"));
        return view;
    }

    private static Map<String, Object> projectView(Map<String, Object> project) {
        Map<String, Object> view = new LinkedHashMap<>();
        view.put("id", project.get("id"));
        view.put("name", project.get("name"));
        view.put("team_id", project.get("team_id"));
        view.put("state_id", project.getOrDefault("state_id", 1));
        return view;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> memberIds(Map<String, Object> org) {
        Object ids = org.get("user_ids");
        if (!(ids instanceof List)) {
            ids = new ArrayList<>();
            org.put("user_ids", ids);
        } else if (!(ids instanceof ArrayList)) {
            ids = new ArrayList<>((List<Object>) ids);
            org.put("user_ids", ids);
        }
        return (List<Object>) ids;
    }

    private static void addMember(Map<String, Object> org, Object userId) {
        List<Object> ids = memberIds(org);
        if (!HomeEndpoints.ids(ids).contains(Store.text(userId))) {
            ids.add(userId);
        }
    }

    /** The organisation's members as OrgUser (id, names, contact), optionally of one user. */
    private static List<Map<String, Object>> members(Store store, Map<String, Object> org, Object onlyUser) {
        List<Map<String, Object>> users = new ArrayList<>();
        Object ids = org.get("user_ids");
        if (ids instanceof List) {
            for (Object id : (List<?>) ids) {
                Map<String, Object> user = store.last("users", "id", id);
                if (user != null && (onlyUser == null || Store.same(onlyUser, id))) {
                    users.add(orgUser(user));
                }
            }
        }
        return users;
    }

    /** Members of the organisation and of its teams and projects below it, each once. */
    private static List<Map<String, Object>> membersBelow(Store store, Map<String, Object> org, int type) {
        Map<String, Map<String, Object>> found = new LinkedHashMap<>();
        List<Map<String, Object>> orgs = new ArrayList<>(List.of(org));
        for (int i = 0; i < orgs.size(); i++) {
            Map<String, Object> current = orgs.get(i);
            for (Map<String, Object> member : members(store, current, null)) {
                found.putIfAbsent(Store.text(member.get("id")), member);
            }
            boolean project = type == TYPE_PROJECT && current == org;
            if (!project && current.containsKey("team_name")) {
                orgs.addAll(store.find("teams", "parent_team_id", current.get("id")));
                orgs.addAll(store.find("projects", "team_id", current.get("id")));
            }
        }
        return new ArrayList<>(found.values());
    }

    private static Map<String, Object> orgUser(Map<String, Object> user) {
        Map<String, Object> view = new LinkedHashMap<>();
        for (String field : new String[]{"id", "real_name", "user_name", "group_id", "email", "mobile", "update_at", "delete_at"}) {
            if (user.get(field) != null) {
                view.put(field, user.get(field));
            }
        }
        // a member without e-mail or mobile has them empty (OrgUser reads both as non-null)
        view.putIfAbsent("email", "");
        view.putIfAbsent("mobile", "");
        return view;
    }

    private static boolean matchesKeyword(Map<String, Object> user, String keyword) {
        if (keyword == null) {
            return true;
        }
        for (String field : new String[]{"real_name", "user_name", "mobile"}) {
            if (user.get(field) != null && String.valueOf(user.get(field)).contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    private static List<Map<String, Object>> userRoles(Store store, Map<String, Object> org, int type) {
        List<Map<String, Object>> roles = new ArrayList<>();
        for (Map<String, Object> entry : store.find("member_roles", "org_id", org.get("id"))) {
            if (Store.same(entry.get("type"), type)) {
                roles.add(Map.of("user_id", entry.get("user_id"), "role_ids", entry.get("role_ids")));
            }
        }
        return roles;
    }

    private static void removeMemberRoles(Store store, Object orgId, int type, Object userId) {
        for (Map<String, Object> entry : store.find("member_roles", "org_id", orgId)) {
            if (Store.same(entry.get("type"), type) && Store.same(entry.get("user_id"), userId)) {
                store.remove("member_roles", entry);
            }
        }
    }

    private static Map<String, Object> memberRoles(Object orgId, int type, Object userId, List<Long> roleIds) {
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("org_id", orgId);
        entry.put("type", type);
        entry.put("user_id", userId);
        entry.put("role_ids", roleIds);
        return entry;
    }

    private static List<Map<String, Object>> rolesOfLevel(Store store, String level) {
        List<Map<String, Object>> roles = new ArrayList<>();
        for (Map<String, Object> role : store.list("org_roles")) {
            if (level == null || Store.same(role.get("role_type"), level)) {
                roles.add(StandInServer.without(role, "id"));
            }
        }
        return roles;
    }

    // ---------------------------------------------------------------- invitations and join requests

    private static void invitations(StandInServer s) {
        Store store = s.store();
        // An invitation into an organisation; its link carries invitation_id=ID up to "#".
        s.on("POST", "/uc/org_join/gen_invitation/", r -> {
            Map<String, Object> user = s.sessionUser(r);
            int type = (int) number(r.require("type"));
            Map<String, Object> org = orgRecord(store, r.require("org_id"), type);
            Map<String, Object> group = group(store, org, type);
            Map<String, Object> invitation = new LinkedHashMap<>();
            invitation.put("group_id", group.get("id"));
            invitation.put("group_name", group.get("team_name"));
            invitation.put("inviter_id", user.get("id"));
            invitation.put("inviter_name", user.get("real_name"));
            invitation.put("type", type);
            invitation.put("org_id", org.get("id"));
            invitation.put("org_name", type == TYPE_PROJECT ? org.get("name") : org.get("team_name"));
            invitation.put("state", 1);
            invitation.put("create_at", now());
            invitation.put("update_at", now());
            invitation = store.add("invitations", invitation);
            return Map.of("invitation", invitation,
                    "gen_invitation_url", s.url() + "/h5/invitation/?invitation_id=" + invitation.get("id") + "#");
        });
        s.on("GET", "/uc/org_join/view_invitation/", r -> {
            s.sessionUser(r);
            Map<String, Object> invitation = invitation(store, r.require("invitation_id"));
            String id = Store.text(invitation.get("id"));
            return Map.of("invitation", invitation,
                    "gen_request_url", s.url() + "/uc/org_join/request_join/?invitation_id=" + id,
                    "gen_h5_url", s.url() + "/h5/invitation/?invitation_id=" + id + "#");
        });
        // state 1 open, other values closed.
        s.on("POST", "/uc/org_join/update_invitation/", r -> {
            s.sessionUser(r);
            Map<String, Object> invitation = invitation(store, r.require("invitation_id"));
            invitation.put("state", number(r.require("state")));
            invitation.put("update_at", now());
            return Map.of("invitation", invitation);
        });
        // The request link of an open invitation (the app adds &token=...): a waiting join request.
        s.on("GET", "/uc/org_join/request_join/", r -> {
            Map<String, Object> user = s.sessionUser(r);
            Map<String, Object> invitation = invitation(store, r.require("invitation_id"));
            if (!Store.same(invitation.get("state"), 1)) {
                throw new StandInServer.Refusal(1030, "the invitation is closed");
            }
            Map<String, Object> request = new LinkedHashMap<>();
            request.put("invitation_id", invitation.get("id"));
            request.put("invitee_id", user.get("id"));
            request.put("invitee_name", user.get("real_name"));
            request.put("invitee_mobile", user.get("mobile"));
            request.put("org_name", invitation.get("org_name"));
            request.put("type", invitation.get("type"));
            request.put("org_id", invitation.get("org_id"));
            request.put("team_id", invitation.get("group_id"));
            request.put("check_result", 0);
            request.put("state", REQUEST_WAITING);
            request.put("create_at", now());
            request.put("update_at", now());
            store.add("join_requests", request);
            return null;
        });
        // Requests into the groups the manager belongs to, newest first.
        s.on("GET", "/uc/org_join/request_list/", r -> {
            Map<String, Object> user = s.sessionUser(r);
            List<String> groups = HomeEndpoints.ids(HomeEndpoints.visible(store, "teams", user));
            List<Map<String, Object>> requests = new ArrayList<>();
            for (Map<String, Object> request : store.list("join_requests")) {
                if (groups.contains(Store.text(request.get("team_id")))) {
                    requests.add(0, request);
                }
            }
            return Map.of("requests", requests);
        });
        // check_result 1 admits the invitee into the invited organisation with role_ids; 99 refuses.
        s.on("POST", "/uc/org_join/update_request/", r -> {
            Map<String, Object> manager = s.sessionUser(r);
            Map<String, Object> request = store.last("join_requests", "id", r.require("request_id"));
            if (request == null) {
                throw new StandInServer.Refusal(1031, "no such request");
            }
            if (!Store.same(request.get("state"), REQUEST_WAITING)) {
                throw new StandInServer.Refusal(1032, "the request was already handled");
            }
            long result = number(r.require("check_result"));
            request.put("check_result", result);
            request.put("operator_id", manager.get("id"));
            request.put("operator_name", manager.get("real_name"));
            request.put("state", REQUEST_DONE);
            request.put("update_at", now());
            if (result == 1) {
                int type = (int) number(request.get("type"));
                Map<String, Object> org = orgRecord(store, request.get("org_id"), type);
                addMember(org, request.get("invitee_id"));
                if (type != TYPE_GROUP) {
                    addMember(group(store, org, type), request.get("invitee_id"));
                }
                if (r.param("role_ids") != null) {
                    removeMemberRoles(store, org.get("id"), type, request.get("invitee_id"));
                    store.add("member_roles", memberRoles(org.get("id"), type, request.get("invitee_id"), idList(r.param("role_ids"))));
                }
            }
            return Map.of("request", request, "msg", result == 1 ? "admitted" : "refused");
        });
        // What the signed-up user still has to do before the home opens.
        s.on("GET", "/uc/app_org/org_status/", r -> {
            Map<String, Object> user = s.sessionUser(r);
            boolean waiting = false;
            for (Map<String, Object> request : store.find("join_requests", "invitee_id", user.get("id"))) {
                waiting |= Store.same(request.get("state"), REQUEST_WAITING);
            }
            boolean inGroup = false;
            for (Map<String, Object> team : HomeEndpoints.visible(store, "teams", user)) {
                inGroup |= team.get("user_ids") != null && isGroup(team);
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("group_create_need", !inGroup && !waiting);
            answer.put("init_need", Boolean.TRUE.equals(user.get("init_need")));
            answer.put("perfect_information_need", Boolean.TRUE.equals(user.get("perfect_information_need")));
            answer.put("request_waiting", waiting);
            return answer;
        });
    }

    private static Map<String, Object> invitation(Store store, String id) {
        Map<String, Object> invitation = store.last("invitations", "id", id);
        if (invitation == null) {
            throw new StandInServer.Refusal(1033, "no such invitation");
        }
        return invitation;
    }

    static List<Map<String, Object>> waitingRequests(Store store, Map<String, Object> group) {
        List<Map<String, Object>> waiting = new ArrayList<>();
        for (Map<String, Object> request : store.find("join_requests", "team_id", group.get("id"))) {
            if (Store.same(request.get("state"), REQUEST_WAITING)) {
                waiting.add(request);
            }
        }
        return waiting;
    }

    // ---------------------------------------------------------------- user management of a project

    private static void userManagement(StandInServer s) {
        Store store = s.store();
        s.on("POST", "/uc/project/project_user_list/", r -> {
            s.sessionUser(r);
            Map<String, Object> project = orgRecord(store, r.json().get("project_id"), TYPE_PROJECT);
            return projectUsers(store, project);
        });
        // The team's members (its user_ids) and their roles there, as the project list gives them
        s.on("POST", "/uc/team/team_user_list/", r -> {
            s.sessionUser(r);
            Map<String, Object> team = orgRecord(store, r.json().get("team_id"), TYPE_TEAM);
            return orgUsers(store, team, isGroup(team) ? TYPE_GROUP : TYPE_TEAM);
        });
        // Project roles (level 30).
        s.on("GET", "/uc/role/simple_role_list/", r -> {
            s.sessionUser(r);
            return Map.of("role_list", rolesOfLevel(store, "30"));
        });
        // Members the user may edit: {items: permission keys} of "project_permissions"
        // {user_id, project_id, perms}.
        s.on("POST", "/uc/common/check_project_permissions/", r -> {
            Map<String, Object> user = s.sessionUser(r);
            List<String> asked = List.of(r.require("perm_list").split(","));
            List<String> granted = new ArrayList<>();
            for (Map<String, Object> entry : store.find("project_permissions", "user_id", user.get("id"))) {
                if (Store.same(entry.get("project_id"), r.param("project_id"))) {
                    for (Object perm : (List<?>) entry.getOrDefault("perms", List.of())) {
                        if (asked.contains(String.valueOf(perm)) && !granted.contains(String.valueOf(perm))) {
                            granted.add(String.valueOf(perm));
                        }
                    }
                }
            }
            return Map.of("items", granted);
        });
        // A new account in the group, member of the project with the roles.
        s.on("POST", "/uc/common/create_user_with_roles/", r -> {
            s.sessionUser(r);
            Map<String, Object> body = r.json();
            String userName = String.valueOf(body.get("user_name"));
            if (body.get("user_name") == null || !store.find("users", "user_name", userName).isEmpty()) {
                throw new StandInServer.Refusal(1013, "user name is taken");
            }
            Map<String, Object> project = orgRecord(store, body.get("project_id"), TYPE_PROJECT);
            Map<String, Object> user = s.addAccount(userName, String.valueOf(body.get("password")));
            for (String field : new String[]{"real_name", "mobile", "email", "group_code"}) {
                if (body.get(field) != null) {
                    user.put(field, body.get(field));
                }
            }
            addMember(project, user.get("id"));
            addMember(group(store, project, TYPE_PROJECT), user.get("id"));
            store.add("member_roles", memberRoles(project.get("id"), TYPE_PROJECT, user.get("id"), idList(body.get("role_ids"))));
            return null;
        });
        s.on("POST", "/uc/project/member_edit/", r -> {
            s.sessionUser(r);
            Map<String, Object> body = r.json();
            Map<String, Object> user = projectMember(store, body);
            for (String field : new String[]{"real_name", "email", "mobile"}) {
                if (body.get(field) != null) {
                    user.put(field, body.get(field));
                }
            }
            if (body.get("status") != null) {
                user.put("status", body.get("status"));
            }
            return Map.of("user_info", manageUser(user));
        });
        s.on("POST", "/uc/project/member_edit_password/", r -> {
            s.sessionUser(r);
            Map<String, Object> body = r.json();
            if (body.get("password") == null || String.valueOf(body.get("password")).isEmpty()) {
                throw new StandInServer.Refusal(1000, "missing password");
            }
            projectMember(store, body).put("password", String.valueOf(body.get("password")));
            return null;
        });
        // {user_in_project: [{user_id, role_ids, project_id}]}: replaces each member's project roles.
        s.on("POST", "/uc/role/update_user_project_roles/", r -> {
            s.sessionUser(r);
            Map<String, Object> project = null;
            for (Object item : (List<?>) r.json().getOrDefault("user_in_project", List.of())) {
                Map<String, Object> entry = cast(item);
                project = orgRecord(store, entry.get("project_id"), TYPE_PROJECT);
                removeMemberRoles(store, project.get("id"), TYPE_PROJECT, entry.get("user_id"));
                store.add("member_roles", memberRoles(project.get("id"), TYPE_PROJECT, number(entry.get("user_id")), idList(entry.get("role_ids"))));
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("user_in_project", project == null ? List.of() : projectUsers(store, project).get("user_in_project"));
            answer.put("roles", rolesOfLevel(store, "30"));
            return answer;
        });
    }

    /** users (ManageUser), user_in_project (one row per role), roles and total. */
    private static Map<String, Object> projectUsers(Store store, Map<String, Object> project) {
        return orgUsers(store, project, TYPE_PROJECT);
    }

    private static Map<String, Object> orgUsers(Store store, Map<String, Object> project, int type) {
        String level = type == TYPE_PROJECT ? "project" : "team";
        List<Map<String, Object>> users = new ArrayList<>();
        List<Map<String, Object>> rows = new ArrayList<>();
        Object ids = project.get("user_ids");
        for (Object id : ids instanceof List ? (List<?>) ids : List.of()) {
            Map<String, Object> user = store.last("users", "id", id);
            if (user == null) {
                continue;
            }
            users.add(manageUser(user));
            for (Map<String, Object> entry : store.find("member_roles", "user_id", id)) {
                if (Store.same(entry.get("org_id"), project.get("id")) && Store.same(entry.get("type"), type)) {
                    for (Object roleId : (List<?>) entry.get("role_ids")) {
                        Map<String, Object> row = new LinkedHashMap<>();
                        row.put("id", rows.size() + 1);
                        row.put("user_id", number(id));
                        row.put("role_id", roleId);
                        row.put(level + "_id", project.get("id"));
                        rows.add(row);
                    }
                }
            }
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("users", users);
        answer.put("user_in_" + level, rows);
        answer.put("roles", rolesOfLevel(store, type == TYPE_GROUP ? "10" : type == TYPE_TEAM ? "20" : "30"));
        answer.put("total", users.size());
        return answer;
    }

    private static Map<String, Object> projectMember(Store store, Map<String, Object> body) {
        Map<String, Object> project = orgRecord(store, body.get("project_id"), TYPE_PROJECT);
        Object userId = body.get("user_id");
        if (!HomeEndpoints.ids(memberIds(project)).contains(Store.text(userId))) {
            throw new StandInServer.Refusal(1034, "not a member of this project");
        }
        return store.last("users", "id", userId);
    }

    private static Map<String, Object> manageUser(Map<String, Object> user) {
        Map<String, Object> view = new LinkedHashMap<>();
        view.put("user_id", user.get("id"));
        view.put("user_name", user.get("user_name"));
        view.put("real_name", user.get("real_name"));
        view.put("email", user.get("email"));
        view.put("mobile", user.get("mobile"));
        view.put("status", user.getOrDefault("status", 1));
        view.put("genre", user.getOrDefault("genre", 0));
        return view;
    }

    // ---------------------------------------------------------------- sign-up onboarding

    private static void onboarding(StandInServer s) {
        Store store = s.store();
        // Regions under father_key (none: the top level), from "regions" (AreaRegion fields).
        s.on("POST", "/uc/register/area_list/", r -> {
            List<Map<String, Object>> area = new ArrayList<>();
            for (Map<String, Object> region : store.list("regions")) {
                if (Store.same(region.getOrDefault("father_key", 0), r.param("father_key") == null ? "0" : r.param("father_key"))) {
                    area.add(region);
                }
            }
            return Map.of("area", area);
        });
        s.on("POST", "/uc/init/create_group/", r -> {
            Map<String, Object> user = s.sessionUser(r);
            Map<String, Object> group = new LinkedHashMap<>();
            group.put("team_name", r.require("group_name"));
            group.put("parent_team_id", 0);
            group.put("group_code", "G" + StandInServer.digits(6));
            group.put("user_ids", new ArrayList<>(List.of(user.get("id"))));
            for (String field : new String[]{"province", "city", "district"}) {
                group.put(field, r.param(field));
            }
            group = store.add("teams", group);
            user.put("manage_flag", true);
            user.put("group_code", group.get("group_code"));
            return Map.of("group", groupInfo(group));
        });
        // Copies the "template_projects" put in ({name}) into the user's group.
        s.on("POST", "/uc/init/create_template_projects/", r -> {
            Map<String, Object> user = s.sessionUser(r);
            Map<String, Object> group = org(store, user, null, TYPE_GROUP);
            List<Map<String, Object>> projects = new ArrayList<>();
            for (Map<String, Object> template : store.list("template_projects")) {
                Map<String, Object> project = new LinkedHashMap<>();
                project.put("name", template.get("name"));
                project.put("team_id", group.get("id"));
                project.put("state_id", 1);
                project.put("user_ids", new ArrayList<>(List.of(user.get("id"))));
                projects.add(projectView(store.add("projects", project)));
            }
            return Map.of("group", groupInfo(group), "projects", projects, "teams", List.of(teamView(group)));
        });
        s.on("POST", "/uc/init/manual_set_up/", r -> {
            s.sessionUser(r).put("init_need", false);
            return null;
        });
        // The questions of the "tell us about you" page: "customer_info_settings" (CustomerInfo).
        s.on("GET", "/uc/setting/list_by_type/", r -> {
            s.sessionUser(r);
            return Map.of("setting", store.list("customer_info_settings"));
        });
        s.on("POST", "/uc/user/add_perfect_info/", r -> {
            Map<String, Object> user = s.sessionUser(r);
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("user_id", user.get("id"));
            info.put("info", Request.parse(r.require("info")));
            store.add("perfect_infos", info);
            user.put("perfect_information_need", false);
            return null;
        });
    }

    private static Map<String, Object> groupInfo(Map<String, Object> group) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("group_id", group.get("id"));
        info.put("group_name", group.get("team_name"));
        info.put("group_code", group.get("group_code"));
        return info;
    }

    // ---------------------------------------------------------------- trial centre

    private static void trialCentre(StandInServer s) {
        Store store = s.store();
        // Demo projects: "trial_scenarios" (TrialCenterInfo; user_name names the demo account).
        s.on("GET", "/uc/trial_scenario/list_all/", r -> Map.of("trial_scenarios", store.list("trial_scenarios")));
        s.on("GET", "/crm/tag/list/", r -> Map.of("items", store.list("trial_tags")));
        // Recommended: scenarios of the user group or of one of the scenes; all: every scenario.
        s.on("GET", "/crm/trial_scenario/recommand/", r -> {
            List<Map<String, Object>> recommended = new ArrayList<>();
            for (Map<String, Object> scenario : store.list("trial_scenarios")) {
                boolean group = r.param("user_group") != null && Store.same(scenario.get("user_group"), r.param("user_group"));
                boolean scene = false;
                Object scenes = scenario.get("scenes");
                for (Object value : scenes instanceof List ? (List<?>) scenes : List.of()) {
                    scene |= r.params.containsKey("scenes") && List.of(r.params.get("scenes").split(",")).contains(Store.text(value));
                }
                if (group || scene) {
                    recommended.add(scenario);
                }
            }
            return Map.of("trial_scenarios", recommended, "all_trial_scenarios", store.list("trial_scenarios"));
        });
        s.on("POST", "/crm/apply/trial_apply/", r -> {
            Map<String, Object> body = r.json();
            if (body.get("mobile") == null || body.get("name") == null) {
                throw new StandInServer.Refusal(1000, "missing name or mobile");
            }
            Map<String, Object> apply = store.add("trial_applies", body);
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("id", apply.get("id"));
            answer.put("trial_scenario_id", number(body.get("trial_scenario_id")));
            answer.put("temp_token", s.issueToken(null, "trial"));
            return answer;
        });
        // Signs in as the scenario's demo account, with a session token or a trial temp_token.
        s.on("GET", "/uc/app/trial_scenario_login/", r -> {
            if (r.param("token") != null) {
                s.sessionUser(r);
            } else {
                Map<String, Object> issued = store.last("tokens", "token", r.require("temp_token"));
                if (issued == null || !"trial".equals(issued.get("kind"))) {
                    throw new StandInServer.Refusal(401, "token invalid or expired");
                }
            }
            Map<String, Object> scenario = store.last("trial_scenarios", "id", r.require("id"));
            Map<String, Object> demo = scenario == null ? null : store.last("users", "user_name", scenario.get("user_name"));
            if (demo == null) {
                throw new StandInServer.Refusal(1040, "no such demo project");
            }
            Map<String, Object> user = new LinkedHashMap<>();
            for (String field : new String[]{"id", "user_name", "real_name", "mobile", "email"}) {
                user.put(field, demo.get(field));
            }
            return Map.of("token", s.issueToken(demo.get("id"), "session"), "user", user);
        });
    }

    // ---------------------------------------------------------------- helpers

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** A number from a number or its text; 0 when absent. */
    static long number(Object value) {
        if (value == null || String.valueOf(value).isEmpty()) {
            return 0;
        }
        return value instanceof Number ? ((Number) value).longValue() : (long) Double.parseDouble(String.valueOf(value));
    }

    /** Ids from "3,7" or a JSON list. */
    private static List<Long> idList(Object value) {
        List<Long> ids = new ArrayList<>();
        if (value instanceof List) {
            for (Object id : (List<?>) value) {
                ids.add(number(id));
            }
        } else if (value != null) {
            for (String id : String.valueOf(value).split(",")) {
                if (!id.trim().isEmpty()) {
                    ids.add(number(id.trim()));
                }
            }
        }
        return ids;
    }

    private static List<Map<String, Object>> plain(List<Map<String, Object>> records) {
        List<Map<String, Object>> copies = new ArrayList<>();
        for (Map<String, Object> record : records) {
            copies.add(StandInServer.without(record, "user_ids"));
        }
        return copies;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> cast(Object value) {
        return (Map<String, Object>) value;
    }
}
