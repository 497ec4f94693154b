/*
 * Gathers what is saved with an issue description: a base text and a current text, base and
 * current photo lists, the audio list, and separate lists of memo audio to add and to delete.
 * Every field is null until set, and each setter stores the list it is given.
 */
package cn.nordalix.house.domain.issue;

import cn.nordalix.bizbase.entity.PhotoInfo;

import com.nordalix.audiorecordsdk.domain.AudioInfo;

import java.util.List;

public class SaveDescInfo {
    /**
     * The fields have package access, so other classes in this package can read or write them
     * directly without going through the accessors.
     */
    String baseDesc;
    String desc;
    List<PhotoInfo> basePhotoInfoList;
    List<PhotoInfo> photoInfoList;
    List<AudioInfo> audioInfoList;
    List<AudioInfo> addMemoAudioInfoList;
    List<AudioInfo> deleteMemoAudioInfoList;

    public List<AudioInfo> getAddMemoAudioInfoList() {
        return addMemoAudioInfoList;
    }

    public List<AudioInfo> getAudioInfoList() {
        return audioInfoList;
    }

    public String getBaseDesc() {
        return baseDesc;
    }

    public List<PhotoInfo> getBasePhotoInfoList() {
        return basePhotoInfoList;
    }

    public List<AudioInfo> getDeleteMemoAudioInfoList() {
        return deleteMemoAudioInfoList;
    }

    public String getDesc() {
        return desc;
    }

    public List<PhotoInfo> getPhotoInfoList() {
        return photoInfoList;
    }

    public void setAddMemoAudioInfoList(List<AudioInfo> addMemoAudioInfoList) {
        this.addMemoAudioInfoList = addMemoAudioInfoList;
    }

    public void setAudioInfoList(List<AudioInfo> audioInfoList) {
        this.audioInfoList = audioInfoList;
    }

    public void setBaseDesc(String baseDesc) {
        this.baseDesc = baseDesc;
    }

    public void setBasePhotoInfoList(List<PhotoInfo> basePhotoInfoList) {
        this.basePhotoInfoList = basePhotoInfoList;
    }

    public void setDeleteMemoAudioInfoList(List<AudioInfo> deleteMemoAudioInfoList) {
        this.deleteMemoAudioInfoList = deleteMemoAudioInfoList;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setPhotoInfoList(List<PhotoInfo> photoInfoList) {
        this.photoInfoList = photoInfoList;
    }
}
