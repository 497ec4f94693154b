package cn.nordalix.brirevio.entity.dto;

import cn.nordalix.brirevio.db.dataobject.common.Category;
import cn.nordalix.brirevio.db.dataobject.common.CheckItem;

import java.util.List;

/**
 * The categories and check items of one pull, already converted to millis. Both lists stay null
 * until their setters run.
 */
public class CategoryAndCheckItemDTO {
    private List<Category> categories;
    private List<CheckItem> checkItems;

    public List<Category> getCategories() {
        return categories;
    }

    public List<CheckItem> getCheckItems() {
        return checkItems;
    }

    public void setCategories(List<Category> categories) {
        this.categories = categories;
    }

    public void setCheckItems(List<CheckItem> checkItems) {
        this.checkItems = checkItems;
    }
}
