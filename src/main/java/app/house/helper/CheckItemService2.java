/*
 * Reads check items from the user database and builds display labels for them. findItem loads an
 * item by primary key, and listItemsByCategory queries items by category key and sorts them.
 * getItemLabel joins the item's category name path with the item name. The path comes from a
 * CategoryBaseService resolved once through ARouter in the constructor.
 */
package app.house.helper;

import cn.nordalix.brirevio.db.dataobject.CheckItemDao;
import cn.nordalix.brirevio.db.dataobject.common.CheckItem;
import cn.nordalix.brirevio.service.base.category.CategoryBaseService;
import cn.nordalix.util.common.ListUtil;

import java.util.Collections;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

import app.db.UserDatabase;
import comparator.CheckItemComparator;
import com.alibaba.android.arouter.launcher.ARouter;

public class CheckItemService2 {

    private CategoryBaseService categoryBaseService;
    private static CheckItemService2 instance;

    private CheckItemService2() {
        categoryBaseService = (CategoryBaseService) ARouter.getInstance().navigation(CategoryBaseService.class);
    }

    public static CheckItemService2 getInstance() {
        if (instance == null) {
            instance = new CheckItemService2();
        }

        return instance;
    }

    public CheckItem findItem(String key) {
        return getDao().load(key);
    }

    public List listItemsByCategory(String categoryKey) {
        QueryBuilder builder = getDao().queryBuilder();
        builder.where(CheckItemDao.Properties.Category_key.eq(categoryKey));
        List list = builder.list();
        // Sorted in place with CheckItemComparator only when there are results; otherwise the
        // query's list is returned as is.
        if (!ListUtil.isEmpty(list)) {
            Collections.sort(list, new CheckItemComparator());
        }
        return list;
    }

    /**
     * Returns "" for an unknown key; otherwise a category path P and item name N give "P-N".
     */
    public String getItemLabel(String itemKey) {
        CheckItem checkItem = findItem(itemKey);
        if (checkItem == null) {
            return "";
        }
        String categoryPathName = this.categoryBaseService.getCategoryNamePath(checkItem.getCategory_key());

        return categoryPathName + "-" + checkItem.getName();
    }

    private CheckItemDao getDao() {
        return UserDatabase.getInstance().getDaoSession().getCheckItemDao();
    }
}
