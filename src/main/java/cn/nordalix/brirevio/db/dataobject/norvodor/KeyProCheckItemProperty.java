/*
 * Holds the key-procedure settings of one check item for a team, with update and delete marks and
 * a list of rules. The five-argument constructor sets the stored fields but not rules, so rules
 * stays null until setRules is called. The accessors read and write fields directly with no
 * checks.
 */
package cn.nordalix.brirevio.db.dataobject.norvodor;

import java.util.List;

/**
 * Key-procedure settings of a check item; its rules arrive with it and are stored apart.
 */
public class KeyProCheckItemProperty {

    private Long id;
    private Long team_id;
    private String check_item_key;
    private Long update_at;
    private Long delete_at;
    /**
     * The list object passed to setRules is kept as is, so later changes to that list show through
     * getRules.
     */
    private List<KeyProCheckItemRule> rules;

    public KeyProCheckItemProperty(Long id, Long team_id, String check_item_key, Long update_at, Long delete_at) {
        this.id = id;
        this.team_id = team_id;
        this.check_item_key = check_item_key;
        this.update_at = update_at;
        this.delete_at = delete_at;
    }

    public KeyProCheckItemProperty() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getTeam_id() {
        return team_id;
    }

    public void setTeam_id(Long team_id) {
        this.team_id = team_id;
    }

    public String getCheck_item_key() {
        return check_item_key;
    }

    public void setCheck_item_key(String check_item_key) {
        this.check_item_key = check_item_key;
    }

    public Long getUpdate_at() {
        return update_at;
    }

    public void setUpdate_at(Long update_at) {
        this.update_at = update_at;
    }

    public Long getDelete_at() {
        return delete_at;
    }

    public void setDelete_at(Long delete_at) {
        this.delete_at = delete_at;
    }

    public List<KeyProCheckItemRule> getRules() {
        return rules;
    }

    public void setRules(List<KeyProCheckItemRule> rules) {
        this.rules = rules;
    }

}
