/*
 * Collects what is saved for a description: the texts baseDesc and desc, the photo lists
 * basePhotoInfoList and photoInfoList, and three audio lists for all audio, added memos and
 * deleted memos. It is a plain holder; accessors read and write fields without copying or checks.
 */
package cn.nordalix.building.domain.biz;

import cn.nordalix.bizbase.entity.PhotoInfo;

import com.nordalix.audiorecordsdk.domain.AudioInfo;

import java.util.List;

public class SaveDescInfo {
    /**
     * Fields have package access, so code in cn.nordalix.building.domain.biz can read and write
     * them without the accessors.
     */
    String baseDesc;
    String desc;

    /**
     * Lists are stored by reference; a caller's later edits to a list it passed in show in this
     * object, and edits through a getter's result change it too.
     */
    List<PhotoInfo> basePhotoInfoList;
    List<PhotoInfo> photoInfoList;

    List<AudioInfo> audioInfoList;
    List<AudioInfo> addMemoAudioInfoList;
    List<AudioInfo> deleteMemoAudioInfoList;

    public String getBaseDesc() {
        return baseDesc;
    }

    public void setBaseDesc(String baseDesc) {
        this.baseDesc = baseDesc;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public List<PhotoInfo> getBasePhotoInfoList() {
        return basePhotoInfoList;
    }

    public void setBasePhotoInfoList(List<PhotoInfo> basePhotoInfoList) {
        this.basePhotoInfoList = basePhotoInfoList;
    }

    public List<PhotoInfo> getPhotoInfoList() {
        return photoInfoList;
    }

    public void setPhotoInfoList(List<PhotoInfo> photoInfoList) {
        this.photoInfoList = photoInfoList;
    }

    public List<AudioInfo> getAudioInfoList() {
        return audioInfoList;
    }

    public void setAudioInfoList(List<AudioInfo> audioInfoList) {
        this.audioInfoList = audioInfoList;
    }

    public List<AudioInfo> getAddMemoAudioInfoList() {
        return addMemoAudioInfoList;
    }

    public void setAddMemoAudioInfoList(List<AudioInfo> addMemoAudioInfoList) {
        this.addMemoAudioInfoList = addMemoAudioInfoList;
    }

    public List<AudioInfo> getDeleteMemoAudioInfoList() {
        return deleteMemoAudioInfoList;
    }

    public void setDeleteMemoAudioInfoList(List<AudioInfo> deleteMemoAudioInfoList) {
        this.deleteMemoAudioInfoList = deleteMemoAudioInfoList;
    }
}
