/*
 * Mutable record for a label class: a name and description, three string lists, two boolean flags,
 * and group, team, project, order and timestamp fields. Lombok generates the remaining getters and
 * setters. The boolean accessors are written by hand in both get and is forms. An instance from
 * the no-argument constructor has null id and lists, false flags and 0 in every primitive number.
 */
package cn.nordalix.brirevio.db.dataobject.common;

import java.util.List;
import lombok.Getter;
import lombok.Setter;

@Setter
@Getter
public class CategoryLabelCls {
    private Long id;

    private String name;

    private String desc;

    /**
     * The constructor and the Lombok setter store the list reference they are given without
     * copying it, so later changes to that list by the caller show up here.
     */
    private List<String> en_names;

    private List<String> label_types;

    private List<String> category_cls;

    private boolean status;

    /**
     * Because the field name already starts with is_, its hand-written accessors are
     * getIs_alternative and isIs_alternative. The setter generated by Lombok is setIs_alternative.
     */
    private boolean is_alternative;

    private long group_id;

    private long team_id;

    private long project_id;

    private int order_by;

    private long operator_id;

    private long create_at;

    private long update_at;

    private long delete_at;

    public CategoryLabelCls(Long id, String name, String desc, List<String> en_names,
                            List<String> label_types, List<String> category_cls,
                            boolean status, boolean is_alternative, long group_id,
                            long team_id, long project_id, int order_by, long operator_id,
                            long create_at, long update_at, long delete_at) {
        this.id = id;
        this.name = name;
        this.desc = desc;
        this.en_names = en_names;
        this.label_types = label_types;
        this.category_cls = category_cls;
        this.status = status;
        this.is_alternative = is_alternative;
        this.group_id = group_id;
        this.team_id = team_id;
        this.project_id = project_id;
        this.order_by = order_by;
        this.operator_id = operator_id;
        this.create_at = create_at;
        this.update_at = update_at;
        this.delete_at = delete_at;
    }

    public CategoryLabelCls() {
    }

    /**
     * Both this method and isIs_alternative return the same field, so callers can use either name.
     */
    public boolean getIs_alternative() {
        return is_alternative;
    }

    public boolean isIs_alternative() {
        return is_alternative;
    }

    /**
     * Same pair pattern as for is_alternative: getStatus and isStatus both return the status
     * field.
     */
    public boolean getStatus() {
        return status;
    }

    public boolean isStatus() {
        return status;
    }
}
