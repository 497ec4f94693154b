/*
 * Pairs a group_id with a Boolean res. Both are boxed, so either may be null, and using a null res
 * directly in an if condition throws NullPointerException.
 */
package cn.nordalix.brirevio.db.dataobject.common;

public class GroupYzkfrSetting {
    private Long group_id;
    private Boolean res;

    public GroupYzkfrSetting(Long group_id, Boolean res) {
        this.group_id = group_id;
        this.res = res;
    }

    public Long getGroup_id() {
        return group_id;
    }

    public Boolean getRes() {
        return res;
    }

    public void setGroup_id(Long group_id) {
        this.group_id = group_id;
    }

    public void setRes(Boolean res) {
        this.res = res;
    }

    public GroupYzkfrSetting() {
    }
}
