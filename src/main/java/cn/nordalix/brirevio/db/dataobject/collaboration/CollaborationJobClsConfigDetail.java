/*
 * Describes one configuration entry as a mutable bean with no explicit constructor, so Java
 * supplies a no-argument one and every field starts as null, 0 or false. For each of three levels
 * (group, project and team) it keeps an app URL, a web URL and a support flag, alongside names,
 * description, icon, id and two state flags. Fields are set and read one by one, and nothing is
 * derived or checked.
 */
package cn.nordalix.brirevio.db.dataobject.collaboration;

public class CollaborationJobClsConfigDetail {
    /**
     * Plain int, so an entry whose value was never set reports 0.
     */
    private int app_behavior_type;
    private String app_group_url;
    private String app_project_url;
    private String app_team_url;
    private String desc;
    private String en_name;
    private String icon;
    /**
     * An int id, unlike the Long ids of the issue classes, so it can never be null.
     */
    private int id;
    /**
     * The getters for these flags are named isIs_default and isIs_enable because the is prefix is
     * added to field names that already start with is_.
     */
    private boolean is_default;
    private boolean is_enable;
    private String name;
    /**
     * Each support flag is independent of the matching app and web URLs, so a flag can be true
     * while its URL fields are null, and nothing here checks them together.
     */
    private boolean support_level_group;
    private boolean support_level_project;
    private boolean support_level_team;
    private String web_group_url;
    private String web_project_url;
    private String web_team_url;

    public int getApp_behavior_type() {
        return app_behavior_type;
    }

    public String getApp_group_url() {
        return app_group_url;
    }

    public String getApp_project_url() {
        return app_project_url;
    }

    public String getApp_team_url() {
        return app_team_url;
    }

    public String getDesc() {
        return desc;
    }

    public String getEn_name() {
        return en_name;
    }

    public String getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getWeb_group_url() {
        return web_group_url;
    }

    public String getWeb_project_url() {
        return web_project_url;
    }

    public String getWeb_team_url() {
        return web_team_url;
    }

    /**
     * Returns false on a fresh instance, since boolean fields default to false.
     */
    public boolean isIs_default() {
        return is_default;
    }

    public boolean isIs_enable() {
        return is_enable;
    }

    public boolean isSupport_level_group() {
        return support_level_group;
    }

    public boolean isSupport_level_project() {
        return support_level_project;
    }

    public boolean isSupport_level_team() {
        return support_level_team;
    }

    public void setApp_behavior_type(int app_behavior_type) {
        this.app_behavior_type = app_behavior_type;
    }

    public void setApp_group_url(String app_group_url) {
        this.app_group_url = app_group_url;
    }

    public void setApp_project_url(String app_project_url) {
        this.app_project_url = app_project_url;
    }

    public void setApp_team_url(String app_team_url) {
        this.app_team_url = app_team_url;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setEn_name(String en_name) {
        this.en_name = en_name;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIs_default(boolean is_default) {
        this.is_default = is_default;
    }

    public void setIs_enable(boolean is_enable) {
        this.is_enable = is_enable;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSupport_level_group(boolean support_level_group) {
        this.support_level_group = support_level_group;
    }

    public void setSupport_level_project(boolean support_level_project) {
        this.support_level_project = support_level_project;
    }

    public void setSupport_level_team(boolean support_level_team) {
        this.support_level_team = support_level_team;
    }

    public void setWeb_group_url(String web_group_url) {
        this.web_group_url = web_group_url;
    }

    public void setWeb_project_url(String web_project_url) {
        this.web_project_url = web_project_url;
    }

    public void setWeb_team_url(String web_team_url) {
        this.web_team_url = web_team_url;
    }
}
