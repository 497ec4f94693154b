/*
 * Looks up CheckItem rows by key, by category, by root category and name, or by a list of keys. It
 * builds an item's display path by joining its category's full name from CategoryCache with the
 * item's own name.
 */
package app.building.helper;

import comparator.CheckItemComparator;
import app.db.QueryUtils;
import app.db.UserDatabase;
import app.base2.DefaultValues;
import cn.nordalix.brirevio.db.dataobject.CheckItemDao;
import cn.nordalix.brirevio.db.dataobject.common.Category;
import cn.nordalix.brirevio.db.dataobject.common.CheckItem;
import cn.nordalix.util.common.ListUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class CheckItemCache {
    private static CheckItemCache instance = null;

    private CheckItemCache() {
    }

    private CheckItemDao getCheckItemDao5() {
        return UserDatabase.getInstance().getDaoSession().getCheckItemDao();
    }

    public static CheckItemCache getInstance() {
        if (CheckItemCache.instance == null) {
            CheckItemCache.instance = new CheckItemCache();
        }

        return CheckItemCache.instance;
    }

    public CheckItem getCheckItem(String key) {
        return getCheckItemDao5().load(key);
    }

    /**
     * Gives the category full name, a dash, then the item name. An unknown item key gives an empty
     * string, while an unknown category yields "-" followed by the item name.
     */
    public String getCheckItemPath(String itemKey) {
        CheckItem item = CheckItemCache.getInstance().getCheckItem(itemKey);
        if (item == null) {
            return "";
        }
        String categoryFullName = CategoryCache.getInstance().getCategoryFullName(item.getCategory_key());
        return categoryFullName + "-" + item.getName();
    }

    /**
     * Only items directly in the category; the list is sorted with CheckItemComparator only when
     * it is non-empty.
     */
    public List<CheckItem> getCheckItemsByCategory(String typeKey) {
        QueryBuilder qb = getCheckItemDao5().queryBuilder();
        qb.where(CheckItemDao.Properties.Category_key.eq(typeKey));
        List<CheckItem> list = qb.list();
        if (!ListUtil.isEmpty(list)) {
            Collections.sort(list, new CheckItemComparator());
        }
        return list;
    }

    /**
     * Resolves the root key to its numeric id, because items are matched on root_category_id
     * rather than on the key, and filters names with a LIKE pattern from QueryUtils.wrapLike.
     * Returns an empty list when the key has no row or its id is null or
     * DefaultValues.invalidLong.
     */
    public List<CheckItem> getCheckItemsByRootCategory(String rootCategoryKey, String name) {
        List<CheckItem> checkItemList = new ArrayList<>();
        Category category = CategoryCache.getInstance().getCategory(rootCategoryKey);
        if (category == null) {
            return checkItemList;
        }
        Long rootCategoryId = category.getId();
        if (rootCategoryId == null || rootCategoryId == DefaultValues.invalidLong) {
            return checkItemList;
        }

        QueryBuilder<CheckItem> qb = getCheckItemDao5().queryBuilder();
        qb.where(CheckItemDao.Properties.Name.like(QueryUtils.wrapLike(name, "")));
        qb.where(CheckItemDao.Properties.Root_category_id.eq(rootCategoryId));
        qb.distinct();
        return qb.list();
    }

    /**
     * One IN query over all the keys, with no sorting; keys with no row simply drop out.
     */
    public List<CheckItem> getCheckItemsByKeys(List<String> keyList) {
        QueryBuilder qb = getCheckItemDao5().queryBuilder();
        qb.where(CheckItemDao.Properties.Key.in(keyList));
        qb.distinct();
        return qb.list();
    }
}
