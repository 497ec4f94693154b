/*
 * One row of quality statistics for a category, carrying its name, keys, order code, one-pass rate
 * and issue figures. It doubles as a node of an expandable tree through mSubItems, the mExpanded
 * flag and itemType. Children are attached with setSubItems and the expanded state is changed with
 * setExpanded. Nothing here builds the tree or computes the rates, which arrive through setters.
 */
package cn.nordalix.norvodor.domain.statistics;

import java.util.ArrayList;
import java.util.List;

/**
 * 按专业-工序-各专项质量统计
 */
public class QualityCategoryStat {
    private String categoryName;

    private String categoryKey;

    private String categoryFatherKey;

    private String categoryOrder;  // 编码，排序用

    private int level;

    private List<String> categoryTyps;

    /**
     * Stored as given; no setter here checks that any of the three rates lies in a particular
     * range.
     */
    private double taskOnePassRate;

    private int issueCount;

    private double issueRepairedRate;

    private double issueRepairedOntimeRate;

    /**
     * Set only through setHasSub and independent of the actual child list, so it can disagree with
     * hasSubItem.
     */
    private boolean hasSub;

    /**
     * Starts as an empty list, so getIndexList never returns null unless setIndexList is passed
     * null.
     */
    private List<Integer> indexList = new ArrayList<>();

    // 展开列表数据
    protected List<QualityCategoryStat> mSubItems;

    // 是否展开
    protected boolean mExpanded = false;

    // 树形结构，层数
    private int itemType;

    public String getCategoryFatherKey() {
        return categoryFatherKey;
    }

    public String getCategoryKey() {
        return categoryKey;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCategoryOrder() {
        return categoryOrder;
    }

    public List<String> getCategoryTyps() {
        return categoryTyps;
    }

    public List<Integer> getIndexList() {
        return indexList;
    }

    public int getIssueCount() {
        return issueCount;
    }

    public double getIssueRepairedOntimeRate() {
        return issueRepairedOntimeRate;
    }

    public double getIssueRepairedRate() {
        return issueRepairedRate;
    }

    public int getItemType() {
        return itemType;
    }

    public int getLevel() {
        return level;
    }

    public List<QualityCategoryStat> getSubItems() {
        return mSubItems;
    }

    public double getTaskOnePassRate() {
        return taskOnePassRate;
    }

    /**
     * Derived from the child list itself: false for a null list and for an empty one, true as soon
     * as the list holds one element.
     */
    public boolean hasSubItem() {
        return mSubItems != null && mSubItems.size() > 0;
    }

    public boolean isExpanded() {
        return mExpanded;
    }

    public boolean isHasSub() {
        return hasSub;
    }

    public void setCategoryFatherKey(String categoryFatherKey) {
        this.categoryFatherKey = categoryFatherKey;
    }

    public void setCategoryKey(String categoryKey) {
        this.categoryKey = categoryKey;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCategoryOrder(String categoryOrder) {
        this.categoryOrder = categoryOrder;
    }

    public void setCategoryTyps(List<String> categoryTyps) {
        this.categoryTyps = categoryTyps;
    }

    /**
     * The flag starts false, so every node is collapsed until this is called.
     */
    public void setExpanded(boolean mExpanded) {
        this.mExpanded = mExpanded;
    }

    public void setHasSub(boolean hasSub) {
        this.hasSub = hasSub;
    }

    public void setIndexList(List<Integer> indexList) {
        this.indexList = indexList;
    }

    public void setIssueCount(int issueCount) {
        this.issueCount = issueCount;
    }

    public void setIssueRepairedOntimeRate(double issueRepairedOntimeRate) {
        this.issueRepairedOntimeRate = issueRepairedOntimeRate;
    }

    public void setIssueRepairedRate(double issueRepairedRate) {
        this.issueRepairedRate = issueRepairedRate;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * Keeps the given list reference, so both this node and the caller see later edits to it.
     */
    public void setSubItems(List<QualityCategoryStat> subItems) {
        this.mSubItems = subItems;
    }

    public void setTaskOnePassRate(double taskOnePassRate) {
        this.taskOnePassRate = taskOnePassRate;
    }
}
