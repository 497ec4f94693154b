/*
 * Describes one planned root category as a Serializable bean, filled only through its setters
 * because its sole constructor takes no arguments.
 */
package cn.nordalix.brirevio.db.dataobject.assessment;

import java.io.Serializable;

/**
 * A root category planned for an assessment task; is_assessment marks the ones that are scored.
 */
public class CategoryPlanning implements Serializable {

    /**
     * Fixed at 1L, so Java serialization keeps treating changed versions of this class as
     * compatible until this value is changed.
     */
    private static final long serialVersionUID = 1L;

    private String root_category_key;
    /**
     * Primitive long, so an unset id reads as 0 rather than null.
     */
    private long root_category_id;
    private String name;
    private int category_cls;
    private boolean is_assessment;

    public CategoryPlanning() {
    }

    public String getRoot_category_key() {
        return root_category_key;
    }

    public void setRoot_category_key(String root_category_key) {
        this.root_category_key = root_category_key;
    }

    public long getRoot_category_id() {
        return root_category_id;
    }

    public void setRoot_category_id(long root_category_id) {
        this.root_category_id = root_category_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCategory_cls() {
        return category_cls;
    }

    public void setCategory_cls(int category_cls) {
        this.category_cls = category_cls;
    }

    public boolean isIs_assessment() {
        return is_assessment;
    }

    public void setIs_assessment(boolean is_assessment) {
        this.is_assessment = is_assessment;
    }

}
