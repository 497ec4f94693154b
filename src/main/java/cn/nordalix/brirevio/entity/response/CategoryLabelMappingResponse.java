/*
 * Carries a list of category label mappings with end_time and last_id alongside, through plain
 * getters and setters.
 */
package cn.nordalix.brirevio.entity.response;

import cn.nordalix.brirevio.db.dataobject.common.CategoryLabelMap;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.List;

public class CategoryLabelMappingResponse extends BaseBizResponse {
    private long end_time;
    private List<CategoryLabelMap> label_mapping_list;
    /**
     * last_id is an int with a maximum of 2147483647 and end_time is a long. When unset, both read
     * as 0 and the list reads as null.
     */
    private int last_id;

    public long getEnd_time() {
        return end_time;
    }

    public List<CategoryLabelMap> getLabel_mapping_list() {
        return label_mapping_list;
    }

    public int getLast_id() {
        return last_id;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public void setLabel_mapping_list(List<CategoryLabelMap> label_mapping_list) {
        this.label_mapping_list = label_mapping_list;
    }

    public void setLast_id(int last_id) {
        this.last_id = last_id;
    }
}
