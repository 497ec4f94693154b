/*
 * Holds the settings of one issue field as a plain mutable bean: four strings that name and type
 * the field, six boolean flags, and an optional CollaborationIssueFieldExtra with the detailed
 * configuration. Each getter returns its field and each setter stores its argument unchanged, so
 * flags start false and references start null.
 */
package cn.nordalix.brirevio.db.dataobject.collaboration;

public class CollaborationIssueField {

    private String key;
    private String name;
    /**
     * Kept as a free-form String, and nothing here checks it against any fixed set of values.
     */
    private String custom_typ;
    private boolean custom_field;
    private boolean must_fill_in;
    private boolean only_photograph;
    /**
     * Each flag and its _value twin are separate booleans, and no setter keeps them in step, so
     * each side of a pair must be set on its own.
     */
    private boolean must_fill_in_value;
    private boolean only_photograph_value;
    private boolean remove;
    private String custom_name;
    /**
     * Null until setExtra is called or the JSON carries an extra object. The reference is shared,
     * so changes made through getExtra() alter this field's own settings.
     */
    private CollaborationIssueFieldExtra extra;

    public String getCustom_name() {
        return custom_name;
    }

    public String getCustom_typ() {
        return custom_typ;
    }

    public CollaborationIssueFieldExtra getExtra() {
        return extra;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public boolean isCustom_field() {
        return custom_field;
    }

    public boolean isMust_fill_in() {
        return must_fill_in;
    }

    public boolean isMust_fill_in_value() {
        return must_fill_in_value;
    }

    public boolean isOnly_photograph() {
        return only_photograph;
    }

    public boolean isOnly_photograph_value() {
        return only_photograph_value;
    }

    public boolean isRemove() {
        return remove;
    }

    public void setCustom_field(boolean custom_field) {
        this.custom_field = custom_field;
    }

    public void setCustom_name(String custom_name) {
        this.custom_name = custom_name;
    }

    public void setCustom_typ(String custom_typ) {
        this.custom_typ = custom_typ;
    }

    public void setExtra(CollaborationIssueFieldExtra extra) {
        this.extra = extra;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setMust_fill_in(boolean must_fill_in) {
        this.must_fill_in = must_fill_in;
    }

    public void setMust_fill_in_value(boolean must_fill_in_value) {
        this.must_fill_in_value = must_fill_in_value;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOnly_photograph(boolean only_photograph) {
        this.only_photograph = only_photograph;
    }

    public void setOnly_photograph_value(boolean only_photograph_value) {
        this.only_photograph_value = only_photograph_value;
    }

    public void setRemove(boolean remove) {
        this.remove = remove;
    }
}
