/*
 * Carries two display settings for refreshing an issue list: a show-type number and a
 * show-category flag, which default to 0 and false until set.
 */
package cn.nordalix.polling.entity.config;

public class IssueListRefreshConfig {

    private int showType;
    private boolean showCategory;

    public int getShowType() {
        return showType;
    }

    public boolean isShowCategory() {
        return showCategory;
    }

    public void setShowCategory(boolean showCategory) {
        this.showCategory = showCategory;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }
}
