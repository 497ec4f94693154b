/*
 * Adds a list of CategoryLabelCls entries to the base business response; the list is stored and
 * returned as given and is null until set.
 */
package cn.nordalix.brirevio.entity.response;

import cn.nordalix.brirevio.db.dataobject.common.CategoryLabelCls;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.List;

public class CategoryLabelClsResponse extends BaseBizResponse {
    private List<CategoryLabelCls> label_cls_list;

    public List<CategoryLabelCls> getLabel_cls_list() {
        return label_cls_list;
    }

    public void setLabel_cls_list(List<CategoryLabelCls> label_cls_list) {
        this.label_cls_list = label_cls_list;
    }
}
