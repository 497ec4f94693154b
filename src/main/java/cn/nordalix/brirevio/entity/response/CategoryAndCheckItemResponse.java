/*
 * Adds two lists to the fields inherited from BaseBizResponse; each getter returns the stored list
 * itself, not a copy.
 */
package cn.nordalix.brirevio.entity.response;

import cn.nordalix.brirevio.db.dataobject.common.Category;
import cn.nordalix.brirevio.db.dataobject.common.CheckItem;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.List;

/**
 * Categories and their check items changed since the requested timestamp. Both lists are null
 * until set.
 */
public class CategoryAndCheckItemResponse extends BaseBizResponse {
    /**
     * Callers must check for null before looping, since a reply that never set this list leaves it
     * null rather than empty.
     */
    private List<Category> category_list;
    private List<CheckItem> check_item_list;

    public List<Category> getCategory_list() {
        return category_list;
    }

    public List<CheckItem> getCheck_item_list() {
        return check_item_list;
    }

    public void setCategory_list(List<Category> category_list) {
        this.category_list = category_list;
    }

    public void setCheck_item_list(List<CheckItem> check_item_list) {
        this.check_item_list = check_item_list;
    }
}
