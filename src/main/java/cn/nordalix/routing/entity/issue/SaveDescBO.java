/*
 * Holds a description and its attached photos, passed with SaveIssueBO to IssueEditView.saveIssue.
 */
package cn.nordalix.routing.entity.issue;

import cn.nordalix.bizbase.entity.PhotoInfo;

import java.util.List;

public final class SaveDescBO {
    private String desc;
    private List<? extends PhotoInfo> photoInfoList;

    public final String getDesc() {
        return desc;
    }

    /**
     * Unchecked cast: the stored list may be typed to a PhotoInfo subtype, and the same list
     * object is returned as List<PhotoInfo>.
     */
    public final List<PhotoInfo> getPhotoInfoList() {
        return (List<PhotoInfo>)photoInfoList;
    }

    public final void setDesc(String desc) {
        this.desc = desc;
    }

    public final void setPhotoInfoList(List<? extends PhotoInfo> photoInfoList) {
        this.photoInfoList = photoInfoList;
    }
}
