/*
 * Holds the photo grid options as nullable boxed values, where null means unset; PhotoAdapter's
 * constructor fills each null with its default before reading it.
 */
package cn.nordalix.widget.photo;

public class PhotoConfig2 {
    private Integer maxCount;
    private Boolean editable;
    private Boolean asyncLoad;

    public Integer getMaxCount() {
        return maxCount;
    }

    public Boolean isEditable() {
        return editable;
    }

    public Boolean isAsyncLoad() {
        return asyncLoad;
    }

    public void setAsyncLoad(Boolean asyncLoad) {
        this.asyncLoad = asyncLoad;
    }

    public void setMaxCount(Integer maxCount) {
        this.maxCount = maxCount;
    }

    public void setEditable(Boolean editable) {
        this.editable = editable;
    }

}
