/*
 * Pairs a texture String with a list of UploadPointDataBO measure points; the setter stores the
 * list it is given and the getter returns that same object, which is null until set.
 */
package cn.nordalix.polling.entity.bo.upload;

import java.util.List;

public final class UploadGroupDataBO {
    private List<UploadPointDataBO> measure_point_data;
    private String texture;

    public final List<UploadPointDataBO> getMeasure_point_data() {
        return this.measure_point_data;
    }

    public final String getTexture() {
        return this.texture;
    }

    public final void setMeasure_point_data(List<UploadPointDataBO> measure_point_data) {
        this.measure_point_data = measure_point_data;
    }

    public final void setTexture(String texture) {
        this.texture = texture;
    }
}
