package cn.nordalix.norvodor.domain.biz;

import cn.nordalix.bizbase.entity.PhotoInfo;

import java.util.List;

/**
 * One log entry of an issue or record as shown in its history: who wrote it, when, the text and
 * the photos.
 */
public class ShowDescInfo {
    private String desc;
    private Long sender_id;
    private Long update_at;
    private List<PhotoInfo> photoInfoList;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public Long getSender_id() {
        return sender_id;
    }

    public void setSender_id(Long sender_id) {
        this.sender_id = sender_id;
    }

    public Long getUpdate_at() {
        return update_at;
    }

    public void setUpdate_at(Long update_at) {
        this.update_at = update_at;
    }

    public List<PhotoInfo> getPhotoInfoList() {
        return photoInfoList;
    }

    public void setPhotoInfoList(List<PhotoInfo> photoInfoList) {
        this.photoInfoList = photoInfoList;
    }
}
