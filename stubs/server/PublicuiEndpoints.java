package server;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in server's endpoints of the shared screens (publicui / photo), all on CommonBizApi /
 * FileApi:
 * <ul>
 * <li>change password (C06): checks the old password of the session user and stores the new one;</li>
 * <li>file upload (FileUploader, multipart token/md5/file): keeps the bytes under /files/&lt;md5&gt;
 * and a record in "app_files" (md5, url, file_name, size, user_id);</li>
 * <li>file download info (C01): the url of every uploaded md5 asked for (key "urlList", as
 * DownloadFileInfoResponse reads it);</li>
 * <li>category + check item list (C25, the network path of the category pickers): records a test put
 * into "categories" / "check_items" (fields as the app's Category / CheckItem: team_id, cls,
 * root_category_id, key, category_key, update_at ...);</li>
 * <li>check item attachments (C29): records of "check_item_attachments" (CategoryAttachment fields:
 * item_key, item_type, file_md5, desc ...) whose item_key is asked for;</li>
 * <li>issue text match (C56, record-audio / edit-desc matching): records of "issue_match_categories"
 * (root_category_key, key, full_name, optional "keywords" list) whose full name or a keyword occurs
 * in the text.</li>
 * </ul>
 */
final class PublicuiEndpoints {

    private PublicuiEndpoints() {
    }

    static void register(StandInServer s) {
        Store store = s.store();
        s.on("POST", "/uc/user/update_password/", r -> {
            Map<String, Object> user = s.sessionUser(r);
            if (!Store.same(user.get("password"), r.param("old_password"))) {
                throw new StandInServer.Refusal(1002, "wrong password");
            }
            String password = r.require("new_password");
            if (!password.equals(r.param("new_password_confirm"))) {
                throw new StandInServer.Refusal(1003, "the two new passwords differ");
            }
            user.put("password", password);
            return null;
        });
        s.on("POST", "/platform/v1/papi/app_file/upload/", r -> {
            Map<String, Part> parts = multipart(r.body);
            Map<String, Object> user = s.tokenUser(text(parts.get("token")), "session");
            String md5 = text(parts.get("md5"));
            Part file = parts.get("file");
            if (md5 == null || md5.isEmpty() || file == null) {
                throw new StandInServer.Refusal(1000, "missing md5 or file");
            }
            String url = s.putFile(md5, file.bytes);
            Map<String, Object> stored = store.last("app_files", "md5", md5);
            if (stored == null) {
                stored = store.add("app_files", Map.of("md5", md5));
            }
            stored.put("url", url);
            stored.put("file_name", file.fileName);
            stored.put("size", file.bytes.length);
            stored.put("user_id", user.get("id"));
            return Map.of("url", url);
        });
        s.on("POST", "/platform/v1/papi/app_file/download/", r -> {
            s.sessionUser(r);
            List<Map<String, Object>> urls = new ArrayList<>();
            // no md5 asked for: no addresses
            String md5s = r.param("file_md5");
            for (String md5 : md5s == null ? new String[0] : md5s.split(",")) {
                Map<String, Object> file = store.last("app_files", "md5", md5.trim());
                if (file != null) {
                    Map<String, Object> info = new LinkedHashMap<>();
                    info.put("md5", file.get("md5"));
                    info.put("path", List.of(file.get("url")));
                    urls.add(info);
                }
            }
            return Map.of("urlList", urls);
        });
        s.on("GET", "/core_srv_category/info/check_item_v3/", r -> {
            s.sessionUser(r);
            List<String> roots = r.param("root_category_ids") == null ? List.of()
                    : Arrays.asList(r.param("root_category_ids").split(","));
            List<Map<String, Object>> categories = new ArrayList<>();
            for (Map<String, Object> category : store.find("categories", "team_id", r.require("group_id"))) {
                boolean sameCls = r.param("category_cls") == null || Store.same(category.get("cls"), r.param("category_cls"));
                if (sameCls && (roots.isEmpty() || inList(category.get("root_category_id"), roots))) {
                    categories.add(category);
                }
            }
            List<Map<String, Object>> checkItems = new ArrayList<>();
            for (Map<String, Object> checkItem : store.list("check_items")) {
                for (Map<String, Object> category : categories) {
                    if (Store.same(checkItem.get("category_key"), category.get("key"))) {
                        checkItems.add(checkItem);
                        break;
                    }
                }
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("category_list", newer(categories, r.param("timestamp")));
            answer.put("check_item_list", newer(checkItems, r.param("timestamp")));
            return answer;
        });
        s.on("GET", "/core_srv_category/check_item/attachment_list/", r -> {
            s.sessionUser(r);
            List<String> keys = r.param("keys") == null ? List.of() : Arrays.asList(r.param("keys").split(","));
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map<String, Object> attachment : store.list("check_item_attachments")) {
                boolean sameType = r.param("item_type") == null || attachment.get("item_type") == null
                        || Store.same(attachment.get("item_type"), r.param("item_type"));
                if (sameType && inList(attachment.get("item_key"), keys)) {
                    items.add(attachment);
                }
            }
            return Map.of("items", items);
        });
        s.on("GET", "/app_recognition_center/v1/japi/issue_text/match/", r -> {
            s.sessionUser(r);
            String text = r.param("text") == null ? "" : r.param("text");
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map<String, Object> match : store.find("issue_match_categories", "root_category_key", r.require("root_category_key"))) {
                if (matches(match, text)) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("key", match.get("key"));
                    item.put("full_name", match.get("full_name"));
                    items.add(item);
                }
            }
            return Map.of("items", items);
        });
    }

    private static boolean matches(Map<String, Object> match, String text) {
        Object fullName = match.get("full_name");
        if (fullName != null && !String.valueOf(fullName).isEmpty() && text.contains(String.valueOf(fullName))) {
            return true;
        }
        Object keywords = match.get("keywords");
        if (keywords instanceof List) {
            for (Object keyword : (List<?>) keywords) {
                if (keyword != null && !String.valueOf(keyword).isEmpty() && text.contains(String.valueOf(keyword))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean inList(Object value, List<String> list) {
        for (String entry : list) {
            if (Store.same(value, entry.trim())) {
                return true;
            }
        }
        return false;
    }

    private static List<Map<String, Object>> newer(List<Map<String, Object>> records, String timestamp) {
        long since = timestamp == null ? 0 : Long.parseLong(timestamp);
        List<Map<String, Object>> changed = new ArrayList<>();
        for (Map<String, Object> record : records) {
            Object updateAt = record.get("update_at");
            if (since <= 0 || (updateAt instanceof Number && ((Number) updateAt).longValue() > since)) {
                changed.add(record);
            }
        }
        return changed;
    }

    /** One part of a multipart/form-data body. */
    private static final class Part {
        final String fileName;
        final byte[] bytes;

        Part(String fileName, byte[] bytes) {
            this.fileName = fileName;
            this.bytes = bytes;
        }
    }

    private static String text(Part part) {
        return part == null ? null : new String(part.bytes, StandardCharsets.UTF_8);
    }

    /**
     * Splits a multipart/form-data body (Request keeps the raw bytes of such calls) into its parts
     * by field name. The boundary is the body's first line. ISO-8859-1 keeps every byte as one char,
     * so file bytes come back unchanged.
     */
    private static Map<String, Part> multipart(byte[] body) {
        Map<String, Part> parts = new LinkedHashMap<>();
        String all = new String(body, StandardCharsets.ISO_8859_1);
        int firstLineEnd = all.indexOf("\r\n");
        if (!all.startsWith("--") || firstLineEnd < 0) {
            return parts;
        }
        String delimiter = "\r\n" + all.substring(0, firstLineEnd);
        int start = firstLineEnd + 2;
        while (start < all.length()) {
            int end = all.indexOf(delimiter, start);
            if (end < 0) {
                break;
            }
            String part = all.substring(start, end);
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd >= 0) {
                String headers = part.substring(0, headerEnd);
                String name = headerValue(headers, "name");
                if (name != null) {
                    parts.put(name, new Part(headerValue(headers, "filename"),
                            part.substring(headerEnd + 4).getBytes(StandardCharsets.ISO_8859_1)));
                }
            }
            start = end + delimiter.length();
            if (all.startsWith("--", start)) {
                break;
            }
            start += 2;
        }
        return parts;
    }

    /** A quoted attribute of the Content-Disposition header, e.g. name="file". */
    private static String headerValue(String headers, String attribute) {
        String marker = "; " + attribute + "=\"";
        int at = headers.indexOf(marker);
        if (at < 0) {
            return null;
        }
        int from = at + marker.length();
        int to = headers.indexOf('"', from);
        return to < 0 ? null : headers.substring(from, to);
    }
}
