/*
 * Describes one node of a tree of classification groups. Alongside its plain fields, it lazily
 * turns the slash-separated path string into a list of Long ids. The parsed list is cached in
 * pathIdsList, where null means not yet parsed. getPathIdsList fills it on first use and setPath
 * clears it, so every path change leads to a fresh parse.
 */
package cn.nordalix.brirevio.db.dataobject.safety;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class SafetyClassificationGroup {

    /**
     * Starts null, and the constructors never set it, so the first getPathIdsList call after
     * construction always parses.
     */
    private List<Long> pathIdsList = null;
    private long id;
    private long group_id;
    private String key;
    private String name;
    /**
     * Use slash('/') to separate each part from id;
     */
    private String path;
    private long parent_id;
    private boolean is_valid;
    /**
     * true if node is leaf;
     */
    private boolean is_leaf;
    private String create_at;

    public SafetyClassificationGroup(long id, long group_id, String key, String name, String path,long parent_id, boolean is_valid, boolean is_leaf, String create_at) {
        this.id = id;
        this.group_id = group_id;
        this.key = key;
        this.name = name;
        this.path = path;
        this.parent_id = parent_id;
        this.is_valid = is_valid;
        this.is_leaf = is_leaf;
        this.create_at = create_at;
    }

    public SafetyClassificationGroup() {

    }

    /**
     * Example: path "/3/17/42" drops its first character to "3/17/42", splits into three parts and
     * yields [3, 17, 42]. A null or empty path yields an immutable empty list. A part that is not
     * a decimal long, such as the empty part in "/3//42", makes Long.valueOf throw
     * NumberFormatException, and pathIdsList then stays null.
     */
    private void generatePathIdsList() {
        if (path == null || path.isEmpty()) {
            pathIdsList = Collections.emptyList();
            return;
        }
        // Drop the leading slash without altering the stored path
        String pathIds = path.substring(1);
        String[] pathIdsString = pathIds.split("\\/");
        Long[] pathIdsLong = new Long[pathIdsString.length];
        for (int i = 0; i < pathIdsString.length; i++) {
            pathIdsLong[i] = Long.valueOf(pathIdsString[i]);
        }
        // Arrays.asList gives a fixed-size list backed by the array, so callers of getPathIdsList
        // cannot add or remove ids.
        pathIdsList = Arrays.asList(pathIdsLong);
    }

    public String getCreate_at() {
        return create_at;
    }

    public long getGroup_id() {
        return group_id;
    }

    public long getId() {
        return id;
    }

    public boolean getIs_leaf() {
        return is_leaf;
    }

    public boolean getIs_valid() {
        return is_valid;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public long getParent_id() {
        return parent_id;
    }

    public String getPath() {
        return path;
    }

    /**
     * Parses only once per path. setPath resets pathIdsList, so the next call parses the new
     * path.
     */
    public List<Long> getPathIdsList() {
        if (pathIdsList == null) {
            generatePathIdsList();
        }
        return pathIdsList;
    }

    public boolean isIs_leaf() {
        return is_leaf;
    }

    public boolean isIs_valid() {
        return is_valid;
    }

    public void setCreate_at(String create_at) {
        this.create_at = create_at;
    }

    public void setGroup_id(long group_id) {
        this.group_id = group_id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIs_leaf(boolean is_leaf) {
        this.is_leaf = is_leaf;
    }

    public void setIs_valid(boolean is_valid) {
        this.is_valid = is_valid;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParent_id(long parent_id) {
        this.parent_id = parent_id;
    }

    public void setPath(String path) {
        this.path = path;
        this.pathIdsList = null;
    }

}
