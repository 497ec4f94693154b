/*
 * Data object for one node of an area tree, serializable and identified by its id. The node links
 * to its parent through father_id and records its ancestors in a slash-separated path of ids.
 * Ancestor ids are parsed lazily from the path and cached, and they feed getRootBuildingId.
 * Drawing and location data can be held as lists or as single strings. The compat getters prefer
 * the lists and fall back to a one-element list built from the single string. equals and hashCode
 * use only the id.
 */
package cn.nordalix.brirevio.db.dataobject.common;

import android.text.TextUtils;

import cn.nordalix.util.common.ListUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class Area implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;

    private long project_id;

    private long father_id;

    private String name;

    private String path;

    private int type;

    private String drawing_md5;

    private String location;

    private Long order_by;

    private long update_at;

    private long delete_at;

    private Long area_class_id;

    private List<String> drawing_md5s_list;

    private List<String> locations_list;

    private List<String> drawing_md5s_name;

    /**
     * Cache of ancestor ids parsed from path. Null means not yet parsed; it is filled on the first
     * call to getPathIdsList and reused after that.
     */
    private List<Long> pathIdsList = null;

    public Area(Long id, long project_id, long father_id, String name, String path, int type, String drawing_md5, String location, Long order_by, long update_at, long delete_at, Long area_class_id, List<String> drawing_md5s_list, List<String> locations_list, List<String> drawing_md5s_name) {
        this.id = id;
        this.project_id = project_id;
        this.father_id = father_id;
        this.name = name;
        this.path = path;
        this.type = type;
        this.drawing_md5 = drawing_md5;
        this.location = location;
        this.order_by = order_by;
        this.update_at = update_at;
        this.delete_at = delete_at;
        this.area_class_id = area_class_id;
        this.drawing_md5s_list = drawing_md5s_list;
        this.locations_list = locations_list;
        this.drawing_md5s_name = drawing_md5s_name;
    }

    /**
     * Parses path into ids, skipping the leading character and splitting on slashes. For example,
     * "/3/7/" becomes "3/7/", then ["3","7"], since split drops trailing empty strings, giving [3,
     * 7]. Root areas (father_id 0) and a null or empty path give an empty list. A non-numeric
     * segment throws NumberFormatException. Arrays.asList returns a fixed-size list, so callers
     * cannot add to or remove from the result.
     */
    private void generatePathIdsList() {
        if (this.path != null && !this.path.isEmpty() && father_id != 0) {
            String[] ids = this.path.substring(1).split("\\/");
            Long[] pathIdsList_temp = new Long[ids.length];
            for (int i = 0; i < ids.length; i++) {
                pathIdsList_temp[i] = Long.valueOf(ids[i]);
            }
            pathIdsList = Arrays.asList(pathIdsList_temp);
        } else {
            pathIdsList = Collections.emptyList();
        }
    }

    //获取当前区域path拼接自身ID后的path ，后面加"/"
    public String buildAreaPathAndId() {
        // Example: path "/3/7/" and id 12 give "/3/7/12/", the path a direct child would carry.
        return this.path + this.id + "/";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Area areaCompared = (Area) o;
        // Compares only ids, so two objects with the same id are equal even if every other field
        // differs. getClass rather than instanceof means a subclass never equals an Area.
        return this.id.equals(areaCompared.id);
    }

    public Long getArea_class_id() {
        return area_class_id;
    }

    /**
     * A non-empty list wins. Otherwise a new list is built holding drawing_md5 if it has text, or
     * nothing. Changes to the fallback list do not reach this object, but changes to the returned
     * drawing_md5s_list do.
     */
    public List<String> getCompatDrawingMD5List() {
        if (drawing_md5s_list != null && !drawing_md5s_list.isEmpty()) {
            return drawing_md5s_list;
        }
        List<String> md5_list = new ArrayList<>();
        if (!TextUtils.isEmpty(this.drawing_md5)) {
            md5_list.add(this.drawing_md5);
        }
        return md5_list;
    }

    /**
     * Same fallback as the MD5 getter: a non-empty locations_list is returned as is. Otherwise a
     * new list is returned with location if it has text, or an empty list.
     */
    public List<String> getCompatLocationList() {
        if (locations_list != null && !ListUtil.isEmpty(locations_list)) {
            return locations_list;
        }
        List<String> location_list = new ArrayList<>();
        if (!TextUtils.isEmpty(this.location)) {
            location_list.add(this.location);
        }
        return location_list;
    }

    public long getDelete_at() {
        return this.delete_at;
    }

    public String getDrawing_md5() {
        return drawing_md5;
    }

    public List<String> getDrawing_md5s_list() {
        return drawing_md5s_list;
    }

    public List<String> getDrawing_md5s_name() {
        return drawing_md5s_name;
    }

    public long getFather_id() {
        return father_id;
    }

    public Long getId() {
        return id;
    }

    public String getLocation() {
        return location;
    }

    /**
     * Indexes into the compat location list. Example: locations_list null and location "x" give
     * ["x"], so position 0 returns "x" and position 1 returns null.
     */
    public String getLocationByDrawingPosition(int drawing_position) {
        List<String> compatLocationList = getCompatLocationList();
        if (compatLocationList != null && drawing_position < compatLocationList.size()) {
            return compatLocationList.get(drawing_position);
        }
        return null;
    }

    public List<String> getLocations_list() {
        return locations_list;
    }

    public String getName() {
        return name;
    }

    public Long getOrder_by() {
        return order_by;
    }

    public String getPath() {
        return path;
    }

    /**
     * Parses the path on the first call only. Later calls return the cached list even if path or
     * father_id have since been changed.
     */
    public List<Long> getPathIdsList() {
        if (pathIdsList == null) {
            generatePathIdsList();
        }
        return pathIdsList;
    }

    public long getProject_id() {
        return project_id;
    }

    /**
     * Returns the first ancestor id from the path, for example 3 for "/3/7/". A root area, whose
     * path list is empty, returns its own id.
     */
    public long getRootBuildingId() {
        if (!getPathIdsList().isEmpty()) {
            return getPathIdsList().get(0);
        }
        return id;
    }

    public int getType() {
        return this.type;
    }

    public long getUpdate_at() {
        return update_at;
    }

    /**
     * Uses only the id, matching equals, so Area objects can serve as hash keys only once their id
     * is set.
     */
    @Override
    public int hashCode() {
        return this.id.hashCode();
    }

    /**
     * A father_id of 0 marks the top of the tree. generatePathIdsList uses the same test to skip
     * parsing.
     */
    public boolean isRootArea() {
        return getFather_id() == 0;
    }

    public void setArea_class_id(Long area_class_id) {
        this.area_class_id = area_class_id;
    }

    public void setDelete_at(long delete_at) {
        this.delete_at = delete_at;
    }

    public void setDrawing_md5(String drawing_md5) {
        this.drawing_md5 = drawing_md5;
    }

    public void setDrawing_md5s_list(List<String> drawing_md5s_list) {
        this.drawing_md5s_list = drawing_md5s_list;
    }

    public void setDrawing_md5s_name(List<String> drawing_md5s_name) {
        this.drawing_md5s_name = drawing_md5s_name;
    }

    public void setFather_id(long father_id) {
        this.father_id = father_id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setLocations_list(List<String> locations_list) {
        this.locations_list = locations_list;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrder_by(Long order_by) {
        this.order_by = order_by;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setProject_id(long project_id) {
        this.project_id = project_id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpdate_at(long update_at) {
        this.update_at = update_at;
    }

    public Area() {
    }
}
