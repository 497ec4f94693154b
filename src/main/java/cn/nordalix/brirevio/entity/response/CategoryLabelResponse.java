/*
 * Adds a list of category labels, held under label_list, to the base business response; the list
 * is null until set.
 */
package cn.nordalix.brirevio.entity.response;

import cn.nordalix.brirevio.db.dataobject.common.CategoryLabel;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.List;

public class CategoryLabelResponse extends BaseBizResponse {
    private List<CategoryLabel> label_list;

    public List<CategoryLabel> getLabel_list() {
        return label_list;
    }

    public void setLabel_list(List<CategoryLabel> label_list) {
        this.label_list = label_list;
    }
}
