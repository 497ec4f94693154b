package server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in server's document endpoints (/op_docs/v1/papi/...). A test puts in files, marks, extend
 * resources and share roots of a project (collections "document_files" with file_uuid/project_id,
 * "document_marks" with uuid/file_uuid/project_id, "document_extend_resources" with file_uuid,
 * "document_share_roots" with project_id, "document_settings" with share_doc); a file's
 * "download_url" and "preview_url" (e.g. from putFile) and a resource's "url" are its server-side
 * addresses and are not sent in the lists. Update lists are paged by update_at in seconds (a
 * record without one counts as changed at second 1); marks the app reports are kept.
 */
final class DocumentEndpoints {

    private static final String API = "/op_docs/v1/papi";
    private static final String[] SERVER_FIELDS = {"download_url", "preview_url", "url"};

    private DocumentEndpoints() {
    }

    static void register(StandInServer s) {
        Store store = s.store();
        s.on("GET", API + "/file/updates_v2/", r -> updates(s, r, "document_files", "file_detail_list"));
        s.on("GET", API + "/mark/updates/", r -> updates(s, r, "document_marks", "mark_list"));
        s.on("GET", API + "/file/extend_resource_updates/", r -> updates(s, r, "document_extend_resources", "extend_resource_list"));
        s.on("GET", API + "/setting/list/", r -> {
            s.sessionUser(r);
            List<Map<String, Object>> settings = store.list("document_settings");
            Object shareDoc = settings.isEmpty() ? null : settings.get(settings.size() - 1).get("share_doc");
            return Map.of("share_doc", Boolean.TRUE.equals(shareDoc));
        });
        s.on("GET", API + "/file/parent_share_root/", r -> {
            s.sessionUser(r);
            return Map.of("share_files", store.find("document_share_roots", "project_id", r.require("project_id")));
        });
        s.on("POST", API + "/file/download/", r -> urls(file(s, r), "download_url"));
        s.on("GET", API + "/file/preview_url/", r -> urls(file(s, r), "preview_url"));
        s.on("GET", API + "/file/extend_resource_download_url/", r -> {
            file(s, r);
            return urls(store.last("document_extend_resources", "file_uuid", r.require("file_uuid")), "url");
        });
        // Each reported mark replaces the one with its uuid; one the client deleted is deleted.
        s.on("POST", API + "/mark/change/", r -> {
            Map<String, Object> user = s.sessionUser(r);
            Object sent = Request.parse(r.require("mark_list"));
            if (!(sent instanceof List)) {
                throw new StandInServer.Refusal(1000, "mark_list is not a list");
            }
            long now = System.currentTimeMillis() / 1000;
            for (Object entry : (List<?>) sent) {
                Map<String, Object> mark = new LinkedHashMap<>();
                ((Map<?, ?>) entry).forEach((key, value) -> mark.put(String.valueOf(key), value));
                Map<String, Object> old = store.last("document_marks", "uuid", mark.get("uuid"));
                if (old != null) {
                    store.remove("document_marks", old);
                }
                mark.put("project_id", Long.valueOf(r.require("project_id")));
                mark.putIfAbsent("created_by", user.get("id"));
                mark.put("updated_by", user.get("id"));
                mark.put("update_at", now);
                if (mark.get("client_delete_at") instanceof Number && ((Number) mark.get("client_delete_at")).longValue() > 0) {
                    mark.put("delete_at", now);
                }
                store.add("document_marks", mark);
            }
            return null;
        });
    }

    /**
     * Records of the project changed after fetch_time, oldest first, at most perpage; count is all
     * that changed since fetch_time, fetch_time the newest change sent.
     */
    private static Map<String, Object> updates(StandInServer s, Request r, String collection, String field) {
        s.sessionUser(r);
        long since = Long.parseLong(r.require("fetch_time"));
        int perPage = r.param("perpage") == null ? 300 : Integer.parseInt(r.param("perpage"));
        List<Map<String, Object>> changed = new ArrayList<>();
        for (Map<String, Object> record : s.store().list(collection)) {
            if ((record.get("project_id") == null || Store.same(record.get("project_id"), r.require("project_id")))
                    && updateAt(record) > since) {
                changed.add(record);
            }
        }
        changed.sort(Comparator.comparingLong(DocumentEndpoints::updateAt));
        List<Map<String, Object>> page = new ArrayList<>();
        long fetchTime = since;
        for (Map<String, Object> record : changed.subList(0, Math.min(perPage, changed.size()))) {
            page.add(StandInServer.without(record, SERVER_FIELDS));
            fetchTime = Math.max(fetchTime, updateAt(record));
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("fetch_time", fetchTime);
        answer.put("count", changed.size());
        answer.put(field, page);
        return answer;
    }

    private static long updateAt(Map<String, Object> record) {
        Object at = record.get("update_at");
        return at instanceof Number ? ((Number) at).longValue() : at == null ? 1 : Long.parseLong(String.valueOf(at));
    }

    private static Map<String, Object> file(StandInServer s, Request r) {
        s.sessionUser(r);
        Map<String, Object> file = s.store().last("document_files", "file_uuid", r.require("file_uuid"));
        if (file == null) {
            throw new StandInServer.Refusal(1000, "no file " + r.param("file_uuid"));
        }
        return file;
    }

    /** The record's address as a one-item url_list, or an empty list. */
    private static Map<String, Object> urls(Map<String, Object> record, String field) {
        Object url = record == null ? null : record.get(field);
        return Map.of("url_list", url == null ? List.of() : List.of(url));
    }
}
