/*
 * Collects optional criteria for selecting categories: a single key, a class number, search text,
 * lists of ids and keys, root keys, a father key or keys, a leaf flag, and keys that must appear
 * in a category's path. Each field is nullable, with a plain getter and setter and no checks, so
 * an unset field reads as null. How the criteria combine is decided by whatever code reads this
 * object. Lists are stored by reference, not copied, so changing a list after passing it in
 * changes the condition.
 */
package cn.nordalix.brirevio.entity.condition;

import java.util.List;

public class CategoryFilterCondition {

    private String categoryKey;
    /**
     * Boxed, so it can be null as well as any number including 0; unboxing a null value throws
     * NullPointerException.
     */
    private Integer categoryCls;
    private String searchText;
    private List<Long> categoryIdList;
    private List<String> fatherKeyList;
    private List<String> categoryKeyList;
    private List<String> rootCategoryKeyList;
    /**
     * Boxed Boolean with three distinct states: null, true and false.
     */
    private Boolean leaf;
    private String fatherKey;
    /**
     * Independent of categoryKeyInPathList; setting one leaves the other unchanged.
     */
    private String categoryKeyInPath;
    private List<String> categoryKeyInPathList;

    public Integer getCategoryCls() {
        return categoryCls;
    }

    public List<Long> getCategoryIdList() {
        return categoryIdList;
    }

    public String getCategoryKey() {
        return categoryKey;
    }

    public String getCategoryKeyInPath() {
        return categoryKeyInPath;
    }

    public List<String> getCategoryKeyInPathList() {
        return categoryKeyInPathList;
    }

    public List<String> getCategoryKeyList() {
        return categoryKeyList;
    }

    public String getFatherKey() {
        return fatherKey;
    }

    public List<String> getFatherKeyList() {
        return fatherKeyList;
    }

    public Boolean getLeaf() {
        return leaf;
    }

    public List<String> getRootCategoryKeyList() {
        return rootCategoryKeyList;
    }

    public String getSearchText() {
        return searchText;
    }

    public void setCategoryCls(Integer categoryCls) {
        this.categoryCls = categoryCls;
    }

    public void setCategoryIdList(List<Long> categoryIdList) {
        this.categoryIdList = categoryIdList;
    }

    public void setCategoryKey(String categoryKey) {
        this.categoryKey = categoryKey;
    }

    public void setCategoryKeyInPath(String categoryKeyInPath) {
        this.categoryKeyInPath = categoryKeyInPath;
    }

    public void setCategoryKeyInPathList(List<String> categoryKeyInPathList) {
        this.categoryKeyInPathList = categoryKeyInPathList;
    }

    public void setCategoryKeyList(List<String> categoryKeyList) {
        this.categoryKeyList = categoryKeyList;
    }

    public void setFatherKey(String fatherKey) {
        this.fatherKey = fatherKey;
    }

    public void setFatherKeyList(List<String> fatherKeyList) {
        this.fatherKeyList = fatherKeyList;
    }

    public void setLeaf(Boolean leaf) {
        this.leaf = leaf;
    }

    public void setRootCategoryKeyList(List<String> rootCategoryKeyList) {
        this.rootCategoryKeyList = rootCategoryKeyList;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }
}
