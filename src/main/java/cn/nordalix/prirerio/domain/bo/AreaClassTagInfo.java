package cn.nordalix.prirerio.domain.bo;

import java.util.List;

/**
 * Plain holder for a tag: id, tag text, a default-tag flag, an int need_update flag and its list
 * of AreaClassTagSubInfo entries. Accessors store and return values with no checks.
 */
public class AreaClassTagInfo {

    /**
     * Kept by reference, so entries added through getAreaClassList change this object.
     */
    private List<AreaClassTagSubInfo> areaClassList;

    private long id;

    private boolean is_default_tag;

    private int need_update;

    private String tag;


    public List<AreaClassTagSubInfo> getAreaClassList() {
        return areaClassList;
    }

    public long getId() {
        return id;
    }

    public int getNeed_update() {
        return need_update;
    }

    public String getTag() {
        return tag;
    }

    /**
     * The getter name keeps the field's "is" prefix, giving isIs_default_tag.
     */
    public boolean isIs_default_tag() {
        return is_default_tag;
    }

    public void setAreaClassList(List<AreaClassTagSubInfo> areaClassList) {
        this.areaClassList = areaClassList;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIs_default_tag(boolean is_default_tag) {
        this.is_default_tag = is_default_tag;
    }

    public void setNeed_update(int need_update) {
        this.need_update = need_update;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
