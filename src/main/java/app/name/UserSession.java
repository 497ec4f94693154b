/*
 * Stores the signed-in user's session as separate keys in the PreferenceStore default preferences
 * and reads them back through one lazily created instance. saveLoginInfo splits a
 * LoginSuccessfulBO into flat keys and buildLoginInfo rebuilds one from them, while the trial
 * center user, temporary user and group are kept whole as Gson JSON strings. The real name, login
 * user id, active server id and server user id getters prefer the cached trial center JSON and
 * fall back to the flat keys, and login clears that JSON so the fallback applies. The static prefs
 * field is assigned only in setDefaultHost, so that call has to run before any other method here.
 */
package app.name;

import android.text.TextUtils;

import app.base2.DefaultValues;
import cn.nordalix.bizbase.util.PreferenceStore;
import cn.nordalix.brirevio.db.dataobject.common.Team;
import cn.nordalix.brirevio.db.dataobject.common.User;
import cn.nordalix.brirevio.entity.biz.LoginSuccessfulBO;
import cn.nordalix.brirevio.entity.biz.TrialCenterUserInfo;

import com.google.gson.Gson;

public class UserSession {

    /**
     * Created on the first getInstance call; the private constructor leaves that the only way to
     * get an instance.
     */
    private static UserSession instance;
    /**
     * Shared by every instance and static accessor; setDefaultHost is the only place that assigns
     * it.
     */
    private static PreferenceStore prefs;

    private UserSession() {
    }

    /**
     * Besides saving the host, this binds prefs to the PreferenceStore singleton, which every
     * other method depends on.
     */
    public static void setDefaultHost(String defaultHost) {
        prefs = PreferenceStore.getInstance();
        prefs.putDefaultString("default_host", defaultHost);
    }

    private void setDisplayName(String realName) {
        prefs.putDefaultString("display_name", realName);
    }

    private void setEnterpriseId2(String enterpriseId2) {
        prefs.putDefaultString("enterprise_id2", enterpriseId2);
    }

    private void setEnterpriseHost(String enterpriseHost) {
        prefs.putDefaultString("enterprise_host", enterpriseHost);
    }

    /**
     * Writes under "enterprise_id", the key getServerId reads; the enterprise id from
     * LoginSuccessfulBO goes to the separate "enterprise_id2" key.
     */
    private void setServerId(String serverId) {
        prefs.putDefaultString("enterprise_id", serverId);
    }

    private void setToken(String token) {
        prefs.putDefaultString("token", token);
    }

    private void setUseServerId(Boolean useServerId) {
        prefs.putDefaultBoolean("use_server_id", useServerId);
    }

    private void setUserId(long userId) {
        prefs.putDefaultLong("user_id", userId);
    }

    public static String getDefaultHost() {
        return prefs.getDefaultString("default_host");
    }

    private void setUserLogin(boolean isLogin) {
        prefs.putDefaultBoolean("is_user_login", isLogin);
    }

    public static UserSession getInstance() {
        if (instance == null) {
            instance = new UserSession();
        }
        return instance;
    }

    /**
     * Parses the trial center user JSON; returns null when nothing is stored, including the empty
     * string written when that info is cleared, or when Gson yields null.
     */
    private LoginSuccessfulBO getCachedLoginInfo() {
        String cachedJson = getInstance().getTrialCenterUserJson();
        if (!TextUtils.isEmpty(cachedJson)) {
            LoginSuccessfulBO loginSuccessfulBO = (LoginSuccessfulBO) new Gson().fromJson(cachedJson, LoginSuccessfulBO.class);
            if (loginSuccessfulBO != null) {
                return loginSuccessfulBO;
            }
        }
        return null;
    }

    public String getTrialCenterTempUserJson() {
        return prefs.getDefaultString("trial_center_temp_user_info");
    }

    /**
     * Same parse-or-null pattern as getCachedLoginInfo, applied to the temporary trial center user
     * key.
     */
    public TrialCenterUserInfo getTrialCenterTempUser() {
        String cachedJson = getInstance().getTrialCenterTempUserJson();
        if (!TextUtils.isEmpty(cachedJson)) {
            TrialCenterUserInfo userInfo = (TrialCenterUserInfo) new Gson().fromJson(cachedJson, TrialCenterUserInfo.class);
            if (userInfo != null) {
                return userInfo;
            }
        }
        return null;
    }

    public long getUserId() {
        return prefs.getDefaultLong("user_id");
    }

    /**
     * Reports false when the key was never written.
     */
    public boolean isTrialCenterUserLogin() {
        return prefs.getDefaultBoolean("is_trial_center_user_login", false);
    }

    /**
     * Unlike the other boolean getters, reads without an explicit default and returns a boxed
     * Boolean.
     */
    public Boolean getUseServerId() {
        return prefs.getDefaultBoolean("use_server_id");
    }

    public boolean isUserLogin() {
        return prefs.getDefaultBoolean("is_user_login", false);
    }

    public boolean isOwn() {
        return prefs.getDefaultBoolean("is_own", false);
    }

    public void setDefaultServerId(String enterpriseId) {
        prefs.putDefaultString("default_server_id", enterpriseId);
    }

    public void setUserEmailAddress(String email) {
        prefs.putDefaultString("user_email_address", email);
    }

    public void setEnterpriseResUrl(String url) {
        prefs.putDefaultString("enterprise_res_url", url);
    }

    public void setEnterpriseResVer(int enterpriseRefVer) {
        prefs.putDefaultInt("enterprise_res_ver", enterpriseRefVer);
    }

    public void setLoginUserName(String loginUserName) {
        prefs.putDefaultString("login_user_name", loginUserName);
    }

    public void setLoginUserPwd(String pwd) {
        prefs.putDefaultString("login_user_pwd", pwd);
    }

    public void setUserPhoneNumber(String userPhoneNumber) {
        prefs.putDefaultString("user_phone_number", userPhoneNumber);
    }

    public void setTimeDifWithServer(long timeDifWithServer) {
        prefs.putDefaultLong("time_dif_with_server", timeDifWithServer);
    }

    /**
     * A null team stores an empty string rather than removing the key, and readers treat that
     * empty value as no group.
     */
    public void setTrialCenterGroupInfo(Team team) {
        if (team != null) {
            Gson gson = new Gson();
            prefs.putDefaultString("trial_center_group_info", gson.toJson(team));
        } else {
            prefs.putDefaultString("trial_center_group_info", "");
        }
    }

    /**
     * Writing "" for null makes getCachedLoginInfo return null, so the name, id and server id
     * getters fall back to the flat keys.
     */
    public void setTrialCenterUserInfo(LoginSuccessfulBO loginSuccessfulBO) {
        if (loginSuccessfulBO != null) {
            Gson gson = new Gson();
            prefs.putDefaultString("trial_center_user_info", gson.toJson(loginSuccessfulBO));
        } else {
            prefs.putDefaultString("trial_center_user_info", "");
        }
    }

    public void setTrialCenterTempUserInfo(TrialCenterUserInfo trialCenterUserInfo) {
        if (trialCenterUserInfo != null) {
            Gson gson = new Gson();
            prefs.putDefaultString("trial_center_temp_user_info", gson.toJson(trialCenterUserInfo));
        } else {
            prefs.putDefaultString("trial_center_temp_user_info", "");
        }
    }

    public void setTrialCenterUserLogin(boolean isLogin) {
        prefs.putDefaultBoolean("is_trial_center_user_login", isLogin);
    }

    /**
     * Only the three login flags are reset; token, credentials, ids and cached JSON stay stored.
     */
    public void logout() {
        getInstance().setUserLogin(false);
        getInstance().setOwn(false);
        setTrialCenterUserLogin(false);
    }

    /**
     * Reverse of saveLoginInfo: the server host comes from "enterprise_host", the enterprise id
     * from "enterprise_id2", and a never-saved resource version comes back as
     * DefaultValues.invalidInt.
     */
    public LoginSuccessfulBO buildLoginInfo() {
        LoginSuccessfulBO loginInfo = new LoginSuccessfulBO();
        User user = new User();
        user.setId(getUserId());
        user.setUser_name(getLoginUserName());
        user.setReal_name(getDisplayName());
        user.setMobile(getUserPhoneNumber());
        user.setEmail(getUserEmailAddress());
        loginInfo.setUser(user);
        loginInfo.setPwd(getLoginUserPwd());
        loginInfo.setToken(getToken());
        loginInfo.setServerId(getServerId());
        loginInfo.setServerHost(getServerHost());
        loginInfo.setEnterpriseId(getEnterpriseId2());
        loginInfo.setEnterpriseResVer(getEnterpriseResVer());
        loginInfo.setEnterpriseResUrl(getEnterpriseResUrl());
        loginInfo.setUseServerId(getUseServerId());
        return loginInfo;
    }

    /**
     * Clearing the trial center user and group JSON here makes later lookups such as getRealName
     * use the values saved by saveLoginInfo.
     */
    public void login() {
        getInstance().setUserLogin(true);
        getInstance().setTrialCenterUserInfo(null);
        getInstance().setTrialCenterGroupInfo(null);
        setTrialCenterUserLogin(false);
    }

    /**
     * Normalizes a missing value to "" so callers can compare or concatenate without a null check.
     */
    public String getDefaultServerId() {
        String defaultServerId = prefs.getDefaultString("default_server_id");
        return defaultServerId == null ? "" : defaultServerId;
    }

    public void setOwn(boolean own) {
        prefs.putDefaultBoolean("is_own", own);
    }

    public String getDisplayName() {
        return prefs.getDefaultString("display_name");
    }

    /**
     * loginInfo must be non-null. When it has no user, the user id, names, phone and email keep
     * their earlier stored values; only the remaining fields are overwritten.
     */
    public void saveLoginInfo(LoginSuccessfulBO loginInfo) {
        if (loginInfo.getUser() != null) {
            setUserId(loginInfo.getUser().getId());
            setLoginUserName(loginInfo.getUser().getUser_name());
            setDisplayName(loginInfo.getUser().getReal_name());
            setUserPhoneNumber(loginInfo.getUser().getMobile());
            setUserEmailAddress(loginInfo.getUser().getEmail());
        }
        setLoginUserPwd(loginInfo.getPwd());
        setToken(loginInfo.getToken());
        setServerId(loginInfo.getServerId());
        setEnterpriseHost(loginInfo.getServerHost());
        // An empty or null enterprise id is stored as "".
        setEnterpriseId2(!TextUtils.isEmpty(loginInfo.getEnterpriseId()) ? loginInfo.getEnterpriseId() : "");
        // A missing resource version is stored as DefaultValues.invalidInt, the same default
        // getEnterpriseResVer returns for an absent key.
        setEnterpriseResVer(loginInfo.getEnterpriseResVer() != null ? loginInfo.getEnterpriseResVer() : DefaultValues.invalidInt);
        setEnterpriseResUrl(!TextUtils.isEmpty(loginInfo.getEnterpriseResUrl()) ? loginInfo.getEnterpriseResUrl() : "");
        setUseServerId(loginInfo.getUseServerId());
    }

    public String getUserEmailAddress() {
        return prefs.getDefaultString("user_email_address", "");
    }

    public String getEnterpriseId2() {
        return prefs.getDefaultString("enterprise_id2");
    }

    public String getEnterpriseResUrl() {
        return prefs.getDefaultString("enterprise_res_url", "");
    }

    public int getEnterpriseResVer() {
        return prefs.getDefaultInt("enterprise_res_ver", DefaultValues.invalidInt);
    }

    public String getLoginUserName() {
        return prefs.getDefaultString("login_user_name", "");
    }

    public String getLoginUserPwd() {
        return prefs.getDefaultString("login_user_pwd", "");
    }

    public String getUserPhoneNumber() {
        return prefs.getDefaultString("user_phone_number", "");
    }

    /**
     * Returns the key name under which setUserId stores the id, not the id itself.
     */
    public String getUserIdKey() {
        return "user_id";
    }

    /**
     * Builds a key that includes the server when one is stored: server id "s1" and user 42 give
     * "user_id_s1_42", while an empty or null server id gives "user_id_42".
     */
    public String getUserScopedKey() {
        String serverId = getServerId();
        if (!TextUtils.isEmpty(serverId)) {
            return "user_id_" + serverId + "_" + getUserId();
        }
        return "user_id_" + getUserId();
    }

    public String getServerHost() {
        return prefs.getDefaultString("enterprise_host");
    }

    public String getServerId() {
        return prefs.getDefaultString("enterprise_id");
    }

    public long getTimeDifWithServer() {
        return prefs.getDefaultLong("time_dif_with_server", 0L);
    }

    public String getToken() {
        return prefs.getDefaultString("token");
    }

    /**
     * Uses the cached trial center user's real name only when that JSON parses and contains a
     * user; otherwise returns the flat display_name.
     */
    public String getRealName() {
        LoginSuccessfulBO bo = getCachedLoginInfo();
        if (bo != null && bo.getUser() != null) {
            return bo.getUser().getReal_name();
        }
        return getInstance().getDisplayName();
    }

    /**
     * Returns a boxed Long; the flat fallback autoboxes the stored long.
     */
    public Long getLoginUserId() {
        LoginSuccessfulBO bo = getCachedLoginInfo();
        if (bo != null && bo.getUser() != null) {
            return bo.getUser().getId();
        }
        return getInstance().getUserId();
    }

    /**
     * Joins server id and user id with a dash, for example server "7" and user 42 give "7-42",
     * taking both from the cached trial center JSON when it holds a user and from the flat keys
     * otherwise.
     */
    public String getServerUserId() {
        String cachedJson = getInstance().getTrialCenterUserJson();
        if (!TextUtils.isEmpty(cachedJson)) {
            LoginSuccessfulBO loginSuccessfulBO = (LoginSuccessfulBO) new Gson().fromJson(cachedJson, LoginSuccessfulBO.class);
            if (loginSuccessfulBO.getUser() != null) {
                return loginSuccessfulBO.getServerId() + "-" + loginSuccessfulBO.getUser().getId();
            }
        }
        return getInstance().getServerId() + "-" + getInstance().getUserId();
    }

    /**
     * The cached server id is used only when the cached info also has a user, matching the
     * condition in getRealName and getLoginUserId.
     */
    public String getActiveServerId() {
        LoginSuccessfulBO bo = getCachedLoginInfo();
        if (bo != null && bo.getUser() != null) {
            return bo.getServerId();
        }
        return getInstance().getServerId();
    }

    public String getTrialCenterGroupJson() {
        return prefs.getDefaultString("trial_center_group_info");
    }

    public String getTrialCenterUserJson() {
        return prefs.getDefaultString("trial_center_user_info");
    }
}
