/*
 * Holds one category entry with a key, a father_key, a name and two int fields, as plain
 * Serializable state with getters and setters.
 */
package cn.nordalix.house.domain.statistics;

import java.io.Serializable;

/**
 * Implementing Serializable lets instances go through Java object serialization; every field is a
 * String or an int, so all of them serialize directly.
 */
public class StatisticsTaskIssueByCategory implements Serializable {
    private String key;
    private String father_key;
    private String name;
    /**
     * is_leaf_node is an int, not a boolean, so callers compare it to a number, and an unset value
     * reads as 0.
     */
    private int is_leaf_node;
    private int issue_count;

    public String getFather_key() {
        return father_key;
    }

    public int getIs_leaf_node() {
        return is_leaf_node;
    }

    public int getIssue_count() {
        return issue_count;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public void setFather_key(String father_key) {
        this.father_key = father_key;
    }

    public void setIs_leaf_node(int is_leaf_node) {
        this.is_leaf_node = is_leaf_node;
    }

    public void setIssue_count(int issue_count) {
        this.issue_count = issue_count;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setName(String name) {
        this.name = name;
    }
}
