/*
 * Holds one node of a category tree: identity fields, display text, and links both to a parent
 * object and to child nodes. The parent appears twice, as a direct reference and as a key, and
 * nothing here keeps the two in step, so a caller that sets one must set the other itself.
 * toString returns only the name, so the node shows as its name wherever it is turned into text.
 */
package cn.nordalix.measure.domain.statistics;

import java.util.List;

public class StatisticsCategory {
    private int cls;

    private String customKey;

    private String desc;

    private StatisticsCategory father;

    private String fatherKey;

    /**
     * Boxed Long, so a node whose id was never set reads null, while the int fields such as cls
     * and teamId read 0.
     */
    private Long id;

    private String key;

    private String name;

    /**
     * The order is kept as a String, so sorting by it compares text: "10" sorts before "9".
     */
    private String order;

    private int rootCategoryId;

    private List<StatisticsCategory> subs;

    private int teamId;

    private String zjStdKey;

    public int getCls() {
        return cls;
    }

    public String getCustomKey() {
        return customKey;
    }

    public String getDesc() {
        return desc;
    }

    public StatisticsCategory getFather() {
        return father;
    }

    public String getFatherKey() {
        return fatherKey;
    }

    public Long getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public String getOrder() {
        return order;
    }

    public int getRootCategoryId() {
        return rootCategoryId;
    }

    public List<StatisticsCategory> getSubs() {
        return subs;
    }

    public int getTeamId() {
        return teamId;
    }

    public String getZjStdKey() {
        return zjStdKey;
    }

    public void setCls(int cls) {
        this.cls = cls;
    }

    public void setCustomKey(String customKey) {
        this.customKey = customKey;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setFather(StatisticsCategory father) {
        this.father = father;
    }

    public void setFatherKey(String fatherKey) {
        this.fatherKey = fatherKey;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setRootCategoryId(int rootCategoryId) {
        this.rootCategoryId = rootCategoryId;
    }

    public void setSubs(List<StatisticsCategory> subs) {
        this.subs = subs;
    }

    public void setTeamId(int teamId) {
        this.teamId = teamId;
    }

    public void setZjStdKey(String zjStdKey) {
        this.zjStdKey = zjStdKey;
    }

    @Override
    public String toString() {
        // Returns null when no name has been set.
        return name;
    }
}
