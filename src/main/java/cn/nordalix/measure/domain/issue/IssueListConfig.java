/*
 * Single flag that controls whether an issue list shows its area.
 */
package cn.nordalix.measure.domain.issue;

public class IssueListConfig {
    private boolean isShowArea;

    public boolean isShowArea() {
        return isShowArea;
    }

    public void setShowArea(boolean showArea) {
        isShowArea = showArea;
    }
}
