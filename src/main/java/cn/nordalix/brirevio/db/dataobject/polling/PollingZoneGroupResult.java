/*
 * Carries one group's point results, texture, recorder, score and update time as mutable fields,
 * with no constructor arguments.
 */
package cn.nordalix.brirevio.db.dataobject.polling;

import java.util.List;

/**
 * The measured points of one group of a patrol inspection zone result.
 */
public class PollingZoneGroupResult {

    /**
     * Null until setData is called; setData stores the caller's list reference, so later changes
     * to that list show through getData.
     */
    private List<PollingZonePointResult> data;
    private String texture;
    /**
     * recorder_id is a nullable Long, while score and update_at are primitives that default to 0.
     */
    private Long recorder_id;
    private double score;
    private long update_at;

    public PollingZoneGroupResult() {
    }

    public List<PollingZonePointResult> getData() {
        return data;
    }

    public void setData(List<PollingZonePointResult> data) {
        this.data = data;
    }

    public String getTexture() {
        return texture;
    }

    public void setTexture(String texture) {
        this.texture = texture;
    }

    public Long getRecorder_id() {
        return recorder_id;
    }

    public void setRecorder_id(Long recorder_id) {
        this.recorder_id = recorder_id;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public long getUpdate_at() {
        return update_at;
    }

    public void setUpdate_at(long update_at) {
        this.update_at = update_at;
    }

}
