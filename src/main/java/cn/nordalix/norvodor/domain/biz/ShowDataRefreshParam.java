/*
 * Carries the settings for a show-data refresh: whether to show data, task info and the whole area
 * path, plus a show type and the ShowData list.
 */
package cn.nordalix.norvodor.domain.biz;

import java.util.List;

public class ShowDataRefreshParam {

    /**
     * Defaults: data shown, task info hidden, whole area path shown, showType 0, and showDataList
     * null until set.
     */
    private boolean isShowData = true;
    private boolean isShowTaskInfo = false;
    private boolean showWholeAreaPath = true;
    private int showType;

    private List<ShowData> showDataList;

    public List<ShowData> getShowDataList() {
        return showDataList;
    }
    public int getShowType() {
        return showType;
    }
    public boolean isShowData() {
        return isShowData;
    }
    public boolean isShowTaskInfo() {
        return isShowTaskInfo;
    }
    public boolean isShowWholeAreaPath() {
        return showWholeAreaPath;
    }
    public void setShowData(boolean isShowData) {
        this.isShowData = isShowData;
    }
    public void setShowDataList(List<ShowData> showDataList) {
        this.showDataList = showDataList;
    }
    public void setShowTaskInfo(boolean isShowTaskInfo) {
        this.isShowTaskInfo = isShowTaskInfo;
    }
    public void setShowType(int showType) {
        this.showType = showType;
    }
    public void setShowWholeAreaPath(boolean showWholeAreaPath) {
        this.showWholeAreaPath = showWholeAreaPath;
    }


}
