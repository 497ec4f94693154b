/*
 * Adds to the base business response the one category label it returns, which stays null until
 * set.
 */
package cn.nordalix.brirevio.entity.response;

import cn.nordalix.brirevio.db.dataobject.common.CategoryLabel;
import cn.nordalix.network.response.BaseBizResponse;

public class AddCategoryLabelResponse extends BaseBizResponse {
    private CategoryLabel label;

    public CategoryLabel getLabel() {
        return label;
    }

    public void setLabel(CategoryLabel label) {
        this.label = label;
    }
}
