/*
 * Reads check items from the user database through greenDAO's CheckItemDao and derives paths,
 * hyphen-joined names, and root or child lists from them. Full names come from walking each item's
 * father links up to the top. The task-based methods go through KeyProTaskManager to reach the
 * category key that the queries filter on. The class is a lazily created singleton with no state
 * beyond the instance, so each method runs a fresh query against the current user session.
 */
package cn.nordalix.norvodor.biz.manager;

import android.text.TextUtils;

import cn.nordalix.brirevio.db.dataobject.CheckItemDao;
import cn.nordalix.brirevio.db.dataobject.KeyProCheckItemPropertyDao;
import cn.nordalix.brirevio.db.dataobject.KeyProCheckItemRuleDao;
import cn.nordalix.brirevio.db.dataobject.common.Category;
import cn.nordalix.brirevio.db.dataobject.common.CheckItem;
import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProCheckItemProperty;
import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProCheckItemRule;
import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProTask;

import comparator.CheckItemComparator;
import app.db.UserDatabase;
import app.path.NorvoDorPaths;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.greendao.query.Join;
import org.greenrobot.greendao.query.QueryBuilder;

public class CheckItemManager2 {
    private static CheckItemManager2 instance;

    private CheckItemManager2() {

    }

    public static CheckItemManager2 getInstance() {
        if (instance == null) {
            instance = new CheckItemManager2();
        }
        return instance;
    }

    /**
     * Example: an item with path "a/b/" and key "c" yields "a/b/c/". An unknown key yields "".
     */
    public String getCheckItemPath(String key) {
        String path = "";
        CheckItem checkItem = this.getInstance().loadCheckItem(key);
        if (checkItem != null) {
            path = checkItem.getPath() + checkItem.getKey() + "/";
        }

        return path;
    }

    public CheckItem loadCheckItem(String key) {
        return getCheckItemDao4().load(key);
    }

    public CheckItemDao getCheckItemDao4() {
        return UserDatabase.getInstance().getDaoSession().getCheckItemDao();
    }

    /**
     * Runs two queries on one builder. The first lists every item in the category. A notIn
     * condition is then added to the same builder, so the second query still filters on the
     * category and keeps only items whose father key is not the key of any item in that category.
     */
    public List<CheckItem> getRootCheckItems(String categoryKey) {
        QueryBuilder<CheckItem> queryBuilder = getCheckItemDao4().queryBuilder();
        queryBuilder.where(CheckItemDao.Properties.Category_key.eq(categoryKey));
        List<CheckItem> allCheckItems = queryBuilder.list();

        List<String> childKeys = new ArrayList<>();
        for (CheckItem item : allCheckItems) {
            childKeys.add(item.getKey());
        }
        queryBuilder.where(CheckItemDao.Properties.Father_key.notIn(childKeys));
        return queryBuilder.list();
    }

    public List<CheckItem> getRootCheckItemsOfTask(Long task_key) {
        return this.getRootCheckItems(KeyProTaskManager.getInstance().getTask(task_key).getCategory().getKey());
    }

    /**
     * Collects the item's name and then each ancestor's name, reverses them so the topmost comes
     * first, and joins them with "-". For example, a child "Paint" under root "Wall" gives
     * "Wall-Paint". An unknown key gives "".
     */
    public String getCheckItemFullName(String checkItemKey) {
        CheckItem checkItem = this.loadCheckItem(checkItemKey);
        if (checkItem == null) {
            return "";
        }

        List<String> names = new ArrayList();
        names.add(checkItem.getName());
        checkItem = checkItem.getFather();
        while (checkItem != null) {
            names.add(checkItem.getName());
            checkItem = checkItem.getFather();
        }

        Collections.reverse(names);
        return TextUtils.join("-", names);
    }

    /**
     * Adds the category name and a hyphen in front only when the category exists and its name is
     * not empty.
     */
    public String getCheckItemDisplayName(String checkItemKey, Category category) {
        String checkItemName = this.getCheckItemFullName(checkItemKey);
        if (category != null && !TextUtils.isEmpty(category.getName())) {
            checkItemName = category.getName() + "-" + checkItemName;
        }

        return checkItemName;
    }

    /**
     * Calls getChildren on each sorted child so every child's own children are loaded before the
     * list is returned. The returned list is the parent's sorted children.
     */
    public List<CheckItem> getSortedChildItems(CheckItem parent) {
        List<CheckItem> children = parent.getSortedChildren();
        for (CheckItem item : children) {
            item.getChildren();
        }

        return children;
    }

    /**
     * Joins the check item key to the property's check_item_key, then the property id to the
     * rule's check_item_property_id. It keeps items that have at least one rule with the given
     * action. distinct stops an item from appearing once per matching rule.
     */
    public List<CheckItem> getCheckItemsWithAction(Long task_key, Integer action) {
        Category category = KeyProTaskManager.getInstance().getTask(task_key).getCategory();
        QueryBuilder<CheckItem> queryBuilder = getCheckItemDao4().queryBuilder();
        queryBuilder.where(CheckItemDao.Properties.Category_key.eq(category.getKey()));
        queryBuilder.distinct();
        Join cond = queryBuilder.join(CheckItemDao.Properties.Key, KeyProCheckItemProperty.class, KeyProCheckItemPropertyDao.Properties.Check_item_key);
        cond = queryBuilder.join(cond, KeyProCheckItemPropertyDao.Properties.Id, KeyProCheckItemRule.class, KeyProCheckItemRuleDao.Properties.Check_item_property_id);
        cond.where(KeyProCheckItemRuleDao.Properties.Action.eq(action));
        return queryBuilder.list();
    }

    /**
     * Roots here are items in the category whose father key is empty. They are then ordered with
     * CheckItemComparator.
     */
    public List<CheckItem> getSortedRootCheckItems(Category category) {
        QueryBuilder<CheckItem> queryBuilder = getCheckItemDao4().queryBuilder();
        queryBuilder.where(CheckItemDao.Properties.Category_key.eq(category.getKey()))
            .where(CheckItemDao.Properties.Father_key.eq(""));
        List<CheckItem> rootCheckItems = queryBuilder.list();
        Collections.sort(rootCheckItems, new CheckItemComparator());
        return rootCheckItems;
    }

    /**
     * A null task id or NorvoDorPaths.NO_ID returns a new empty list without touching the
     * database.
     */
    public List<CheckItem> getSortedRootCheckItemsByTask(Long task_id) {
        if (task_id != null && !task_id.equals(NorvoDorPaths.NO_ID)) {
            KeyProTask task = KeyProTaskManager.getInstance().getTask(task_id);
            Category category = task.getCategory();
            return this.getSortedRootCheckItems(category);
        } else {
            return new ArrayList();
        }
    }
}
