/*
 * Carries a description draft as text plus lists of audio and photo objects, each set on its own
 * with no checks.
 */
package cn.nordalix.polling.entity.bo.issue;

import cn.nordalix.bizbase.entity.PhotoInfo;

import com.nordalix.audiorecordsdk.domain.AudioInfo;

import java.util.List;

public final class SaveDescBO {
    private List<? extends AudioInfo> audioInfoList;
    private String desc;
    private List<? extends PhotoInfo> photoInfoList;

    /**
     * Returns the stored list itself under an unchecked cast to List<AudioInfo>, so the result is
     * null until the setter runs and is the same list object the setter received.
     */
    public final List<AudioInfo> getAudioInfoList() {
        return (List<AudioInfo>) this.audioInfoList;
    }

    public final String getDesc() {
        return this.desc;
    }

    public final List<PhotoInfo> getPhotoInfoList() {
        return (List<PhotoInfo>) this.photoInfoList;
    }

    public final void setAudioInfoList(List<? extends AudioInfo> audioInfoList) {
        this.audioInfoList = audioInfoList;
    }

    public final void setDesc(String desc) {
        this.desc = desc;
    }

    public final void setPhotoInfoList(List<? extends PhotoInfo> photoInfoList) {
        this.photoInfoList = photoInfoList;
    }
}
