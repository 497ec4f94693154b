/*
 * Reads and queries categories through the user database's CategoryDao, where a category's path
 * holds keys between slashes. getPathByKey extends that path with the category's own key. The name
 * builders split the path and load each key with loadCategory. The query methods match a key as a
 * whole "/key/" segment with SQL LIKE. findRelatedCategories combines the task filter kept by
 * LorbeRoFilterManager with the task's root category from LorbeRoManager. The instance is created
 * lazily by getInstance and holds no state.
 */
package cn.nordalix.measure.biz.manager;

import android.text.TextUtils;

import app.db.QueryUtils;
import app.db.UserDatabase;
import cn.nordalix.brirevio.db.dataobject.CategoryDao;
import cn.nordalix.brirevio.db.dataobject.common.Category;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class CategoryManager {

    private static CategoryManager instance = null;

    private CategoryManager() {

    }

    public static CategoryManager getInstance() {
        if (instance == null) {
            instance = new CategoryManager();
        }
        return instance;
    }

    /**
     * Appends the category's own key and a closing slash to its stored path: path "/a/" and key
     * "b" give "/a/b/". An unknown key gives an empty string.
     */
    public String getPathByKey(String key) {
        CategoryDao dao = CategoryManager.getInstance().getCategoryDao();
        Category category = dao.load(key);
        if (category != null) {
            return category.getPath() + category.getKey() + "/";
        }
        return "";
    }

    /**
     * Keys come in the order loadAll returns them, joined with commas and no spaces, for example
     * "k1,k2".
     */
    public String getAllKeysJoined() {
        List<Category> categoryList = CategoryManager.getInstance().getCategoryDao().loadAll();
        List<String> keys = new ArrayList<>();
        for (Category category : categoryList) {
            keys.add(category.getKey());
        }
        return TextUtils.join(",", keys);
    }

    public CategoryDao getCategoryDao() {
        return UserDatabase.getInstance().getDaoSession().getCategoryDao();
    }


    /**
     * Each name is wrapped in 【】 and the pieces are joined with 、, so names X and Y give
     * "【X】、【Y】". An empty list gives an empty string.
     */
    public String formatNames(List<Category> categoryList) {
        List<String> names = new ArrayList<>();
        for (Category category : categoryList) {
            names.add("【" + category.getName() + "】");
        }
        return TextUtils.join("、", names);
    }

    /**
     * Joins only the names found in the path. For path "/a/b/" with names A and B it returns
     * "A-B", and a category with an empty path gives an empty string.
     */
    public String getPathNames(Category category) {
        if (category == null) {
            return "";
        }
        List<String> parentKeys = Arrays.asList(category.getPath().split("/"));
        StringBuilder tempPathNames = new StringBuilder();
        for (String parentKey : parentKeys) {
            if (TextUtils.isEmpty(parentKey)) {
                continue;
            }
            Category parent = loadCategory(parentKey);
            tempPathNames.append(parent.getName()).append("-");
        }
        String temp = tempPathNames.toString();
        // Drops the separator left after the last name. The check leaves an empty builder
        // untouched.
        if (temp.endsWith("-")) {
            tempPathNames.deleteCharAt(tempPathNames.length() - 1);
        }
        return tempPathNames.toString();
    }

    /**
     * Unlike getPathNames, this appends the category's own name, so path "/a/b/" and name C give
     * "A-B-C".
     */
    public String getFullName(Category category) {
        if (category == null) {
            return "";
        }

        List<String> parentKeys = Arrays.asList(category.getPath().split("/"));
        StringBuilder tempFullName = new StringBuilder();
        for (String parentKey : parentKeys) {
            if (TextUtils.isEmpty(parentKey)) {
                continue;
            }
            Category parent = loadCategory(parentKey);
            tempFullName.append(parent.getName());
            tempFullName.append("-");
        }
        return tempFullName.append(category.getName()).toString();
    }

    public String getFullNameByKey(String key) {
        Category category = loadCategory(key);
        return getFullName(category);
    }

    /**
     * A null list yields an empty, modifiable list instead of null.
     */
    public List<String> getKeys(List<Category> categoryList) {
        List<String> keys = new ArrayList<>();
        if (categoryList == null) {
            return keys;
        }
        for (Category category : categoryList) {
            keys.add(category.getKey());
        }
        return keys;
    }


    /**
     * Returns the first category in list order whose father key is null or empty, or null when
     * none has one.
     */
    public Category findRootCategory(List<Category> categoryList) {
        List<Category> result = new ArrayList<>();
        for (Category item : categoryList) {
            if (TextUtils.isEmpty(item.getFather_key())) {
                return item;
            }
        }
        return null;
    }

    /**
     * Matches categories whose path contains parentKey between slashes, at any position in the
     * path.
     */
    public List<Category> findByPathKey(String parentKey) {
        QueryBuilder<Category> query = getCategoryDao().queryBuilder();
        query.where(CategoryDao.Properties.Path.like("%/" + parentKey + "/%"));
        return query.build().list();
    }


    /**
     * A kept-category list from the filter is returned whenever it is non-null, even if it is
     * empty. Otherwise every category whose path contains the task's root key is returned, or null
     * when the task has no root category.
     */
    public List<Category> findRelatedCategories(Long taskId, Long filterId) {
        List<Category> relatedCategories = null;
        // check if filtering is needed
        if (filterId != null && !LorbeRoFilterManager.getInstance().isKeepAllCategory(filterId)) {
            relatedCategories = LorbeRoFilterManager.getInstance().getKeepCategories(filterId);
        }
        // use the filtered categories if any, else all under the task's root category
        if (relatedCategories != null) {
            return relatedCategories;
        }
        Category rootCategory = LorbeRoManager.getInstance().getRootCategory(taskId);
        if (rootCategory == null) {
            return null;
        }
        QueryBuilder<Category> qb = CategoryManager.getInstance().getCategoryDao().queryBuilder();
        qb.where(CategoryDao.Properties.Path.like("%/" + rootCategory.getKey() + "/%"));
        return qb.list();
    }

    /**
     * Matches father_key exactly, so it returns direct children only, unlike the path queries that
     * reach any depth.
     */
    public List<Category> findChildren(String parentKey) {
        QueryBuilder<Category> query = getCategoryDao().queryBuilder();
        query.where(CategoryDao.Properties.Father_key.eq(parentKey));
        return query.build().list();
    }

    /**
     * A child is kept when any given descendant's path contains the child's key as a segment. The list from
     * findChildren is pruned in place and returned.
     */
    public List<Category> retainChildren(Category attachCategory, List<Category> attachCategoryDescendant) {
        List<Category> children = findChildren(attachCategory.getKey());
        Iterator<Category> iterator = children.iterator();
        while (iterator.hasNext()) {
            Category child = iterator.next();
            // keep the child only if some descendant lies under it
            String keyWord = child.getKey();
            boolean found = false;
            for (Category item : attachCategoryDescendant) {
                // The slashes make this a whole-segment test: child key "1" matches path "/1/5/"
                // but not "/12/".
                if (item.getPath().contains("/" + keyWord + "/")) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                iterator.remove();
            }
        }
        return children;
    }

    /**
     * Returns the inputs plus every category named in their paths. The HashSet merges shared
     * ancestors, so the order differs from the input.
     */
    public List<Category> collectAncestors(List<Category> categories) {
        Set<Category> categoryParentSet = new HashSet<>(categories);
        for (Category category : categories) {
            String[] categoryParents = category.getPath().split("/");
            Arrays.asList(categoryParents).forEach(categoryParentKey -> {
                if (!TextUtils.isEmpty(categoryParentKey)) {
                    Category categoryParent = loadCategory(categoryParentKey);
                    categoryParentSet.add(categoryParent);
                }
            });
        }
        return new ArrayList<>(categoryParentSet);
    }

    public Category loadCategory(String key) {
        return getCategoryDao().load(key);
    }


    /**
     * Builds one LIKE condition per key, using the pattern QueryUtils.wrapLike makes with "/",
     * plus one Key IN condition over all keys, and ORs them together. The branches exist because
     * whereOr takes two conditions and then a varargs rest. With three keys there are four
     * conditions: the first two are passed directly and the last two are copied into
     * otherConditions. An empty list leaves only the IN condition, which is applied with where.
     */
    public List<Category> findByPaths(List<String> parentAndSelfKeys) {
        QueryBuilder<Category> query = getCategoryDao().queryBuilder();
        List<WhereCondition> conditions = new ArrayList<>();
        for (String parentAndSelfKey : parentAndSelfKeys) {
            conditions.add(CategoryDao.Properties.Path.like(QueryUtils.wrapLike(parentAndSelfKey, "/")));
        }
        conditions.add(CategoryDao.Properties.Key.in(parentAndSelfKeys));
        if (conditions.size() == 1) {
            query.where(conditions.get(0));
        } else if (conditions.size() == 2) {
            query.whereOr(conditions.get(0), conditions.get(1));
        } else {
            WhereCondition condition1 = conditions.get(0);
            WhereCondition condition2 = conditions.get(1);
            WhereCondition[] otherConditions = new WhereCondition[conditions.size() - 2];
            for (int i = 2; i < conditions.size(); i++) {
                otherConditions[i - 2] = conditions.get(i);
            }
            query.whereOr(condition1, condition2, otherConditions);
        }
        return query.list();
    }

}
