/*
 * Mutable data object for an area class node. It holds project and parent ids, a path, create,
 * update and delete values, a type, lists of drawing MD5s, locations and drawing names, a nullable
 * is_show and a tag. Apart from one index lookup into the locations list, every method is a plain
 * accessor. Unlike Area, it has no fallback from single strings to lists and no equals or hashCode
 * override, so instances compare by identity.
 */
package cn.nordalix.brirevio.db.dataobject.common;

import java.util.List;

public class AreaClass {

    private Long id;
    private long project_id;
    private long father_id;
    private String name;
    private String path;
    private long update_at;
    private long delete_at;
    private long create_at;
    private int type;
    /**
     * These three lists are stored separately. getLocationByDrawingPosition reads locations by
     * drawing position, so their order is expected to line up, though nothing here enforces it.
     */
    private List<String> drawing_md5s;
    private List<String> locations;
    private List<String> drawing_name;
    /**
     * Boxed Integer, so unset reads as null, while the primitive fields default to 0.
     */
    private Integer is_show;
    private String tag;

    /**
     * Stores each list reference as given, without copying, so the caller's later changes to those
     * lists show through this object.
     */
    public AreaClass(Long id, long project_id, long father_id, String name, String path, long update_at, long delete_at, long create_at, int type, List<String> drawing_md5s, List<String> locations, List<String> drawing_name, Integer is_show, String tag) {
        this.id = id;
        this.project_id = project_id;
        this.father_id = father_id;
        this.name = name;
        this.path = path;
        this.update_at = update_at;
        this.delete_at = delete_at;
        this.create_at = create_at;
        this.type = type;
        this.drawing_md5s = drawing_md5s;
        this.locations = locations;
        this.drawing_name = drawing_name;
        this.is_show = is_show;
        this.tag = tag;
    }

    public long getCreate_at() {
        return create_at;
    }

    public long getDelete_at() {
        return delete_at;
    }

    public List<String> getDrawing_md5s() {
        return drawing_md5s;
    }

    public List<String> getDrawing_name() {
        return drawing_name;
    }

    public long getFather_id() {
        return father_id;
    }

    public Long getId() {
        return id;
    }

    public Integer getIs_show() {
        return is_show;
    }

    /**
     * Returns null when locations is null or the position is at or past its size. Example: with
     * locations ["a","b"], position 1 gives "b" and position 2 gives null. There is no fallback to
     * another field.
     */
    public String getLocationByDrawingPosition(int drawing_position) {
        if (this.locations != null && drawing_position < locations.size()) {
            return this.locations.get(drawing_position);
        }
        return null;
    }

    public List<String> getLocations() {
        return locations;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public long getProject_id() {
        return project_id;
    }

    public String getTag() {
        return tag;
    }

    public int getType() {
        return type;
    }

    public long getUpdate_at() {
        return update_at;
    }

    public void setCreate_at(long create_at) {
        this.create_at = create_at;
    }

    public void setDelete_at(long delete_at) {
        this.delete_at = delete_at;
    }

    public void setDrawing_md5s(List<String> drawing_md5s) {
        this.drawing_md5s = drawing_md5s;
    }

    public void setDrawing_name(List<String> drawing_name) {
        this.drawing_name = drawing_name;
    }

    public void setFather_id(long father_id) {
        this.father_id = father_id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIs_show(Integer is_show) {
        this.is_show = is_show;
    }

    public void setLocations(List<String> locations) {
        this.locations = locations;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setProject_id(long project_id) {
        this.project_id = project_id;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpdate_at(long update_at) {
        this.update_at = update_at;
    }

    public AreaClass() {
    }
}
