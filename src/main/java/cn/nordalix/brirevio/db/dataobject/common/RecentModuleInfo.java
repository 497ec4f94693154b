/*
 * Holds one recently used module entry: its name, the app id and name, an icon given both as an
 * int resource id and as a URL, the project, team, issue group and job line ids, and a last-update
 * time. Every numeric field is a primitive, so a missing value reads 0 rather than null. The class
 * does no sorting itself: updateAt is only stored, for other code to compare.
 */
package cn.nordalix.brirevio.db.dataobject.common;

public class RecentModuleInfo {
    // 模块名
    private String name;
    // 模块id
    private long appId;
    // 模块应用名称
    private String appName;
    // 模块图标id
    private int iconResId;
    // 模块图标 Url
    private String iconUrl;
    // 模块项目 id
    private long projectId;
    // 模块专业 id
    private long teamId;
    // 模块问题类型 id
    private long issueGroupId;
    // 模块作业线 id
    private long jobClsId;
    // 模块最后一次更新时间
    private long updateAt;

    /**
     * Ten positional arguments, with five longs in a row from projectId to updateAt. Passing them
     * in any other order still compiles, so callers must keep this exact order.
     */
    public RecentModuleInfo(String name, long appId, String appName, int iconResId, String iconUrl, long projectId, long teamId, long issueGroupId, long jobClsId, long updateAt) {
        this.name = name;
        this.appId = appId;
        this.appName = appName;
        this.iconResId = iconResId;
        this.iconUrl = iconUrl;
        this.projectId = projectId;
        this.teamId = teamId;
        this.issueGroupId = issueGroupId;
        this.jobClsId = jobClsId;
        this.updateAt = updateAt;
    }

    public long getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    /**
     * The class keeps both iconResId and iconUrl and never chooses between them. An unset resource
     * id reads 0.
     */
    public int getIconResId() {
        return iconResId;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public long getIssueGroupId() {
        return issueGroupId;
    }

    public long getJobClsId() {
        return jobClsId;
    }

    public String getName() {
        return name;
    }

    public long getProjectId() {
        return projectId;
    }

    public long getTeamId() {
        return teamId;
    }

    public long getUpdateAt() {
        return updateAt;
    }

    public void setAppId(long appId) {
        this.appId = appId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setIssueGroupId(long issueGroupId) {
        this.issueGroupId = issueGroupId;
    }

    public void setJobClsId(long jobClsId) {
        this.jobClsId = jobClsId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProjectId(long projectId) {
        this.projectId = projectId;
    }

    public void setTeamId(long teamId) {
        this.teamId = teamId;
    }

    public void setUpdateAt(long updateAt) {
        this.updateAt = updateAt;
    }

    /**
     * Leaves the strings null and every number at 0.
     */
    public RecentModuleInfo() {
    }
}
