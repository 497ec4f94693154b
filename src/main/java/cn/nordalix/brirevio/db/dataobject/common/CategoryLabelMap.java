/*
 * Mutable record mapping a label and its label class to a mapped value with a prefix and a root,
 * along with the label's name, type, English name, class number, group, operator, timestamps and
 * project. Lombok generates the getters and setters except for the status pair written by hand.
 * toString prints every field on one line for logging or debugging.
 */
package cn.nordalix.brirevio.db.dataobject.common;

import lombok.Getter;
import lombok.Setter;

@Setter
@Getter
public class CategoryLabelMap {
    private Long id;

    /**
     * label_id, label_cls_id and project_id are boxed, so they can be null. The other numbers are
     * primitives and default to 0.
     */
    private Long label_id;

    private Long label_cls_id;

    private String mapped;

    private String mapped_prefix;

    private String label_name;

    private boolean status;

    private String root_mapped;

    private String label_type;

    private String en_name;

    /**
     * A single int here, whereas CategoryLabelCls keeps category_cls as a list of strings, so
     * values cannot be copied directly between the two.
     */
    private int category_cls;

    private long group_id;

    private long operator_id;

    private long create_at;

    private long update_at;

    private long delete_at;

    private Long project_id;

    public CategoryLabelMap(Long id, Long label_id, Long label_cls_id,
                            String mapped, String mapped_prefix, String label_name,
                            boolean status, String root_mapped, String label_type,
                            String en_name, int category_cls, long group_id,
                            long operator_id, long create_at, long update_at,
                            long delete_at, Long project_id) {
        this.id = id;
        this.label_id = label_id;
        this.label_cls_id = label_cls_id;
        this.mapped = mapped;
        this.mapped_prefix = mapped_prefix;
        this.label_name = label_name;
        this.status = status;
        this.root_mapped = root_mapped;
        this.label_type = label_type;
        this.en_name = en_name;
        this.category_cls = category_cls;
        this.group_id = group_id;
        this.operator_id = operator_id;
        this.create_at = create_at;
        this.update_at = update_at;
        this.delete_at = delete_at;
        this.project_id = project_id;
    }

    public CategoryLabelMap() {
    }

    /**
     * Both getStatus and isStatus return the same field, so lookups by either prefix agree.
     */
    public boolean getStatus() {
        return status;
    }

    public boolean isStatus() {
        return status;
    }

    /**
     * Every field is listed in declaration order. String fields are wrapped in single quotes, so a
     * null prints as 'null' and an empty string as ''. Numbers, booleans and the boxed Longs print
     * bare, so a null id prints as id=null. For example, id 5 with a null mapped value gives
     * "CategoryLabelMap{id=5, ..., mapped='null', ...}".
     */
    @Override
    public String toString() {
        return "CategoryLabelMap{" +
                "id=" + id +
                ", label_id=" + label_id +
                ", label_cls_id=" + label_cls_id +
                ", mapped='" + mapped + '\'' +
                ", mapped_prefix='" + mapped_prefix + '\'' +
                ", label_name='" + label_name + '\'' +
                ", status=" + status +
                ", root_mapped='" + root_mapped + '\'' +
                ", label_type='" + label_type + '\'' +
                ", en_name='" + en_name + '\'' +
                ", category_cls=" + category_cls +
                ", group_id=" + group_id +
                ", operator_id=" + operator_id +
                ", create_at=" + create_at +
                ", update_at=" + update_at +
                ", delete_at=" + delete_at +
                ", project_id=" + project_id +
                '}';
    }
}
