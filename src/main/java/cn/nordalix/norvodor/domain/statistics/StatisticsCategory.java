/*
 * Holds one row of a quality statistics category tree: its key, its parent's key, a name, three
 * rates kept as display strings, an issue count, whether it has children, and its depth level. The
 * class implements MultiItemEntity, so a multi-type BaseQuickAdapter can pick a row layout from
 * getItemType. That method returns itemType, which is set by the three-argument constructor or by
 * setItemType and is 0 otherwise.
 */
package cn.nordalix.norvodor.domain.statistics;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class StatisticsCategory implements MultiItemEntity {

    private String categoryKey; //分类编号
    private String categoryFatherKey; //父分类编号
    private String categoryName; //分类名称
    private String onePassRate; //合格率
    private String repairedRate; //整改率
    private String ontimeRate; //按时率
    private int issueCount; //问题个数
    private boolean hasSub; //是否有子层
    private int level; //层级

    public StatisticsCategory() {

    }

    /**
     * Sets only the name, item type and level. The keys and rates stay null, issueCount stays 0
     * and hasSub stays false until their setters run.
     */
    public StatisticsCategory(String categoryName, int itemType, int level) {
        this.categoryName = categoryName;
        this.itemType = itemType;
        this.level = level;
    }

    public String getCategoryKey() {
        return categoryKey;
    }

    public void setCategoryKey(String categoryKey) {
        this.categoryKey = categoryKey;
    }

    public String getCategoryFatherKey() {
        return categoryFatherKey;
    }

    public void setCategoryFatherKey(String categoryFatherKey) {
        this.categoryFatherKey = categoryFatherKey;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getOnePassRate() {
        return onePassRate;
    }

    public void setOnePassRate(String onePassRate) {
        this.onePassRate = onePassRate;
    }

    public String getRepairedRate() {
        return repairedRate;
    }

    public void setRepairedRate(String repairedRate) {
        this.repairedRate = repairedRate;
    }

    public String getOntimeRate() {
        return ontimeRate;
    }

    public void setOntimeRate(String ontimeRate) {
        this.ontimeRate = ontimeRate;
    }

    public int getIssueCount() {
        return issueCount;
    }

    public void setIssueCount(int issueCount) {
        this.issueCount = issueCount;
    }

    public boolean isHasSub() {
        return hasSub;
    }

    public void setHasSub(boolean hasSub) {
        this.hasSub = hasSub;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getLevel() {
        return this.level;
    }

    /**
     * Row type that the adapter reads through getItemType; it stays 0 when the no-argument
     * constructor is used and setItemType is never called.
     */
    private int itemType;

    public void setItemType(int type) {
        itemType = type;
    }

    @Override
    public int getItemType() {
        return this.itemType;
    }

}
