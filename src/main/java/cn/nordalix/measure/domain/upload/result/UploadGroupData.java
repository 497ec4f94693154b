/*
 * Groups a list of UploadPointData with a recorder id, an update value and a texture string.
 * UploadZoneResult nests lists of this class.
 */
package cn.nordalix.measure.domain.upload.result;

import java.util.List;

public class UploadGroupData {

    private Long recorder_id;
    private Long update_at;
    /**
     * This field has no access modifier, so classes in the same package can read or replace it
     * directly as well as through getData and setData.
     */
    List<UploadPointData> data;
    private String texture;

    public List<UploadPointData> getData() {
        return data;
    }

    /**
     * The list reference is stored without copying, so later changes the caller makes to that list
     * show up here.
     */
    public void setData(List<UploadPointData> data) {
        this.data = data;
    }

    public Long getRecorder_id() {
        return recorder_id;
    }

    public void setRecorder_id(Long recorder_id) {
        this.recorder_id = recorder_id;
    }

    public Long getUpdate_at() {
        return update_at;
    }

    public void setUpdate_at(Long update_at) {
        this.update_at = update_at;
    }

    public String getTexture() {
        return texture;
    }

    public void setTexture(String texture) {
        this.texture = texture;
    }
}
