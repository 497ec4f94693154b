/*
 * Adds a list of category types, kept in ci_type_list, to the base business response; the list is
 * stored as passed and is null until set.
 */
package cn.nordalix.brirevio.entity.response;

import cn.nordalix.brirevio.db.dataobject.common.CategoryType;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.List;

public class CategoryTypeListResponse extends BaseBizResponse {
    private List<CategoryType> ci_type_list;

    public List<CategoryType> getCi_type_list() {
        return ci_type_list;
    }

    public void setCi_type_list(List<CategoryType> ci_type_list) {
        this.ci_type_list = ci_type_list;
    }
}
