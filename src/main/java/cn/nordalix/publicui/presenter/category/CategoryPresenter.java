package cn.nordalix.publicui.presenter.category;

import cn.nordalix.brirevio.db.dataobject.common.Category;

import app.callback.Callback2;

import java.util.List;
import java.util.Map;

/**
 * The list, map and category lookups return their results directly; saveCategory and
 * loadCategories return nothing.
 */
public interface CategoryPresenter extends Callback2 {
    List getCategoriesByProject(String projectUUID);
    List getAllCategories();
    List getChildCategories(String parentUUID);
    void saveCategory(String name, String parentUUID, boolean isAdd);
    Category getCategory(String categoryUUID);
    Map getCategoryMap(String projectUUID);
    void loadCategories(final String projectUUID, final boolean isSync);
}
