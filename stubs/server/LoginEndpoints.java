package server;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in server's sign-in endpoints (CommonBizApi): enterprise list, password, code and SSO
 * login, first password, captcha start and codes, registration, logout. Users are the "users"
 * records; tokens are issued here and kept in "tokens".
 */
final class LoginEndpoints {

    /** Failed password logins after which whether_trigger_verify asks for the captcha. */
    static final int TRIGGER_VERIFY_AFTER = 3;

    private LoginEndpoints() {
    }

    static void register(StandInServer s) {
        Store store = s.store();
        s.on("GET", "/v3/api/user/enterprise_user/", r -> Map.of("items", store.list("enterprises")));
        s.on("GET", "/uc/user/whether_trigger_verify/", r ->
                Map.of("is_trigger", store.find("login_failures", "user_name", r.require("user_name")).size() >= TRIGGER_VERIFY_AFTER ? 1 : 0));
        s.on("POST", "/uc/app/verify_login/", r -> passwordLogin(s, r));
        s.on("POST", "/uc/app/sms_login/", r -> {
            String target = r.param("mobile") != null ? r.param("mobile") : r.require("email");
            Map<String, Object> user = account(s, r.param("mobile") != null ? "mobile" : "email", target, r.param("group_code"));
            takeCode(s, target, r.require("captcha"));
            return session(user, s.issueToken(user.get("id"), "session"));
        });
        // SSO links: a one-time code (or the adapter's ticket) that the enterprise's sign-on gave
        // for an account; a test puts it in "sso_grants" as code and user_name.
        s.on("GET", "/zj_sso/v2/papi/sso/client/app_login/", r -> ssoLogin(s, r.require("code")));
        s.on("POST", "/bs_adapter_zhongjiaojian2_sync/sso/app_login/", r -> ssoLogin(s, r.require("ticket")));
        s.on("POST", "/uc/app/init_password/", r -> {
            Map<String, Object> user = s.tokenUser(r.param("token"), "init");
            user.put("password", r.require("password"));
            user.remove("need_init_password");
            store.remove("tokens", store.last("tokens", "token", r.param("token")));
            return session(user, s.issueToken(user.get("id"), "session"));
        });
        s.on("POST", "/uc/app/logout/", r -> {
            Map<String, Object> issued = store.last("tokens", "token", r.param("token"));
            if (issued != null) {
                store.remove("tokens", issued);
            }
            return null;
        });
        // First step of the captcha (Geetest register answer, read raw by GeetestCaptchaHelper).
        s.on("GET", "/uc/user/verify_code_register/", r -> {
            String challenge = s.issueToken(null, "captcha");
            // Geetest's own register step gets the challenge from Geetest's service for the site's
            // captcha id, but this stub makes the challenge locally with issueToken and always
            // sends the same fixed gt value.
            String json = "{\"success\":1,\"new_captcha\":true,\"gt\":\"stand-in\",\"challenge\":\"" + challenge + "\"}";
            return new StandInServer.Raw(200, "application/json", json.getBytes(StandardCharsets.UTF_8));
        });
        // Sends a fresh six-digit code to the phone or e-mail; a test reads it with smsCode().
        s.on("POST", "/uc/register/send_sms_captcha_gt/", r -> {
            Map<String, Object> sent = new LinkedHashMap<>();
            sent.put("target", r.param("mobile") != null ? r.param("mobile") : r.require("email"));
            sent.put("code", StandInServer.digits(6));
            sent.put("verify_code", r.param("verify_code"));
            store.add("sms_codes", sent);
            return null;
        });
        s.on("POST", "/uc/register/verify_sms_captcha_for_registration/", r -> {
            String mobile = r.require("mobile");
            if (!store.find("users", "mobile", mobile).isEmpty()) {
                throw new StandInServer.Refusal(1012, "an account with this phone number exists");
            }
            takeCode(s, mobile, r.require("captcha"));
            String token = s.issueToken(null, "register");
            store.last("tokens", "token", token).put("mobile", mobile);
            return Map.of("token", token);
        });
        s.on("POST", "/uc/register/create_account/", r -> createAccount(s, r));
        s.on("POST", "/uc/register/create_account_with_group/", r -> {
            Map<String, Object> answer = createAccount(s, r);
            Map<String, Object> group = new LinkedHashMap<>();
            group.put("team_name", r.require("group_name"));
            group.put("parent_team_id", 0);
            group.put("user_ids", List.of(((Map<?, ?>) answer.get("user_info")).get("id")));
            group.put("permission", 1);
            for (String field : new String[]{"province", "city", "district", "source"}) {
                group.put(field, r.param(field));
            }
            store.add("teams", group);
            return answer;
        });
    }

    private static Object passwordLogin(StandInServer s, Request r) {
        String name = r.require("username");
        Map<String, Object> user = null;
        for (String field : new String[]{"user_name", "mobile", "email"}) {
            if (user == null) {
                user = inGroup(s.store().find("users", field, name), r.param("group_code"));
            }
        }
        if (user == null) {
            throw new StandInServer.Refusal(1001, "account does not exist");
        }
        if (!Store.same(user.get("password"), r.param("password"))) {
            s.store().add("login_failures", Map.of("user_name", name));
            throw new StandInServer.Refusal(1002, "wrong password");
        }
        if (Boolean.TRUE.equals(user.get("need_init_password"))) {
            Map<String, Object> answer = session(user, s.issueToken(user.get("id"), "init"));
            answer.put("need_init_password", true);
            return answer;
        }
        return session(user, s.issueToken(user.get("id"), "session"));
    }

    /** Uses up the sign-on grant and opens a session for its account. */
    private static Object ssoLogin(StandInServer s, String code) {
        Map<String, Object> grant = s.store().last("sso_grants", "code", code);
        if (grant == null) {
            throw new StandInServer.Refusal(1005, "sign-on code invalid or used");
        }
        s.store().remove("sso_grants", grant);
        Map<String, Object> user = account(s, "user_name", grant.get("user_name").toString(), null);
        return session(user, s.issueToken(user.get("id"), "session"));
    }

    private static Map<String, Object> createAccount(StandInServer s, Request r) {
        Map<String, Object> issued = s.store().last("tokens", "token", r.param("token"));
        if (issued == null || !"register".equals(issued.get("kind"))) {
            throw new StandInServer.Refusal(401, "verify the phone number first");
        }
        String userName = r.require("user_name");
        if (!s.store().find("users", "user_name", userName).isEmpty()) {
            throw new StandInServer.Refusal(1013, "user name is taken");
        }
        Map<String, Object> user = s.addAccount(userName, r.require("password"));
        user.put("real_name", r.param("real_name") != null ? r.param("real_name") : userName);
        user.put("mobile", issued.get("mobile"));
        user.put("email", r.param("email"));
        s.store().remove("tokens", issued);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("token", s.issueToken(user.get("id"), "session"));
        answer.put("user_info", publicUser(user));
        return answer;
    }

    private static Map<String, Object> account(StandInServer s, String field, String value, String groupCode) {
        Map<String, Object> user = inGroup(s.store().find("users", field, value), groupCode);
        if (user == null) {
            throw new StandInServer.Refusal(1001, "account does not exist");
        }
        return user;
    }

    /** The first user of the enterprise number, or of any when none is given. */
    private static Map<String, Object> inGroup(List<Map<String, Object>> users, String groupCode) {
        for (Map<String, Object> user : users) {
            if (groupCode == null || Store.same(groupCode, user.get("group_code"))) {
                return user;
            }
        }
        return null;
    }

    /** Checks and uses up the last code sent to the target. */
    private static void takeCode(StandInServer s, String target, String code) {
        Map<String, Object> sent = s.store().last("sms_codes", "target", target);
        if (sent == null || !code.equals(sent.get("code"))) {
            throw new StandInServer.Refusal(1003, "wrong verification code");
        }
        s.store().remove("sms_codes", sent);
    }

    private static Map<String, Object> session(Map<String, Object> user, String token) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("token", token);
        answer.put("user", publicUser(user));
        return answer;
    }

    static Map<String, Object> publicUser(Map<String, Object> user) {
        return StandInServer.without(user, "password", "need_init_password");
    }
}
