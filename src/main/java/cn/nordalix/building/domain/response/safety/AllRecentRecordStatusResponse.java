/*
 * Adds one list of SafetyTaskRecordStatus to BaseBizResponse, read from the JSON key records.
 */
package cn.nordalix.building.domain.response.safety;

import cn.nordalix.brirevio.db.dataobject.safety.SafetyTaskRecordStatus;
import cn.nordalix.network.response.BaseBizResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The latest record status of each inspection object of a task.
 */
public class AllRecentRecordStatusResponse extends BaseBizResponse {

    /**
     * Gson maps the key through this annotation, so the Java field can be renamed freely but
     * changing the string stops the list being read.
     */
    @SerializedName("records")
    private List<SafetyTaskRecordStatus> recordStatusList;

    public List<SafetyTaskRecordStatus> getRecordStatusList() {
        return recordStatusList;
    }

    public void setRecordStatusList(List<SafetyTaskRecordStatus> recordStatusList) {
        this.recordStatusList = recordStatusList;
    }
}
