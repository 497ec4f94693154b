/*
 * Holds one rule tied to a check item property id, made of four int settings, and is shaped for
 * Gson through the field annotation below. Every field except id is primitive. When the
 * no-argument constructor is used, any JSON member that is missing stays at 0 instead of null.
 */
package cn.nordalix.brirevio.db.dataobject.norvodor;

import com.google.gson.annotations.SerializedName;

public class KeyProCheckItemRule {

    private Long id;
    private long check_item_property_id;
    private int action;
    private int typ;
    private int requirement;
    private int limit;
    /**
     * Gson reads and writes this field under the JSON name "requirelimit", not the Java name.
     * Renaming the Java field keeps the JSON name, but removing the annotation changes it.
     */
    @SerializedName("requirelimit")
    private int require_limit;

    /**
     * Sets all seven fields at once. Gson does not call this constructor; it uses the no-argument
     * one and fills fields by reflection.
     */
    public KeyProCheckItemRule(Long id, long check_item_property_id, int action, int typ, int requirement, int limit, int require_limit) {
        this.id = id;
        this.check_item_property_id = check_item_property_id;
        this.action = action;
        this.typ = typ;
        this.requirement = requirement;
        this.limit = limit;
        this.require_limit = require_limit;
    }

    public KeyProCheckItemRule() {
    }

    public int getAction() {
        return action;
    }

    public long getCheck_item_property_id() {
        return check_item_property_id;
    }

    public Long getId() {
        return id;
    }

    public int getLimit() {
        return limit;
    }

    public int getRequire_limit() {
        return require_limit;
    }

    public int getRequirement() {
        return requirement;
    }

    public int getTyp() {
        return typ;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setCheck_item_property_id(long check_item_property_id) {
        this.check_item_property_id = check_item_property_id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setRequire_limit(int require_limit) {
        this.require_limit = require_limit;
    }

    public void setRequirement(int requirement) {
        this.requirement = requirement;
    }

    public void setTyp(int typ) {
        this.typ = typ;
    }
}
