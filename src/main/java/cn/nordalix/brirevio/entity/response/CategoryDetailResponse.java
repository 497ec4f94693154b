/*
 * Adds one CategoryDetailDTO item to the base business response, and item is null until set.
 */
package cn.nordalix.brirevio.entity.response;

import cn.nordalix.brirevio.entity.dto.CategoryDetailDTO;
import cn.nordalix.network.response.BaseBizResponse;

public class CategoryDetailResponse extends BaseBizResponse {

    private CategoryDetailDTO item;

    public CategoryDetailDTO getItem() {
        return item;
    }

    public void setItem(CategoryDetailDTO item) {
        this.item = item;
    }
}
