/*
 * Carries two separate lists of area classes, edit_area_class_list and insert_area_class_list, on
 * top of the base business response.
 */
package cn.nordalix.brirevio.entity.response;

import cn.nordalix.brirevio.db.dataobject.common.AreaClass;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.List;

public class EditAreaClassResponse extends BaseBizResponse {

    /**
     * The two lists are independent: either may be null while the other is set, and neither setter
     * copies its argument.
     */
    private List<AreaClass> edit_area_class_list;
    private List<AreaClass> insert_area_class_list;

    public List<AreaClass> getEdit_area_class_list() {
        return edit_area_class_list;
    }

    public List<AreaClass> getInsert_area_class_list() {
        return insert_area_class_list;
    }

    public void setEdit_area_class_list(List<AreaClass> edit_area_class_list) {
        this.edit_area_class_list = edit_area_class_list;
    }

    public void setInsert_area_class_list(List<AreaClass> insert_area_class_list) {
        this.insert_area_class_list = insert_area_class_list;
    }
}
