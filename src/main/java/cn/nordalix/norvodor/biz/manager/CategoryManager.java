/*
 * Reads category rows through the greenDAO CategoryDao from the user database session and builds
 * category lists, names and paths from them. Root categories are those whose father key is empty,
 * and team lookups first map a team to its root team through ProjectTeamManager. Several methods
 * narrow lists by asking task managers whether a category holds matching tasks, cloning any
 * TaskFilterCondition before use. Keyword search adds every ancestor of each match and regroups
 * the result by root category. Besides its lazily created single instance, the class holds no
 * fields.
 */
package cn.nordalix.norvodor.biz.manager;

import android.text.TextUtils;

import app.db.QueryUtils;
import app.db.UserDatabase;
import androidx.collection.LongSparseArray;
import cn.nordalix.brirevio.db.dataobject.CategoryDao;
import cn.nordalix.brirevio.db.dataobject.common.Category;
import cn.nordalix.norvodor.domain.biz.TaskFilterCondition;
import cn.nordalix.norvodor.domain.comparator.AllLevelCategoryComparator;
import comparator.CategoryComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.greenrobot.greendao.query.QueryBuilder;

public class CategoryManager {
    /**
     * Created on the first getInstance call and returned by every later call.
     */
    private static CategoryManager instance = null;

    private CategoryManager() {

    }

    public static CategoryManager getInstance() {
        if (instance == null) {
            instance = new CategoryManager();
        }
        return instance;
    }

    public Category getCategoryByKey(String key) {
        return getCategoryDao().load(key);
    }

    /**
     * Fetches the DAO from the current user database session on each call instead of keeping it in
     * a field.
     */
    public CategoryDao getCategoryDao() {
        return UserDatabase.getInstance().getDaoSession().getCategoryDao();
    }

    /**
     * Rows come back in the database's order, not the order of the keys, and keys with no row are
     * simply absent.
     */
    public List<Category> getCategoriesByKeys(List<String> keys) {
        QueryBuilder<Category> qb = getCategoryDao().queryBuilder();
        qb.where(CategoryDao.Properties.Key.in(keys));
        return qb.list();
    }

    public List<Category> getTeamRootCategories(Long teamId) {
        // The query uses the root team id returned by ProjectTeamManager, not the id passed in.
        teamId = ProjectTeamManager.getInstance().getRootTeamId(teamId);
        QueryBuilder<Category> qb = getCategoryDao().queryBuilder();
        qb.where(CategoryDao.Properties.Team_id.eq(teamId));
        // An empty father key marks a root category, here and in sortByLevel.
        qb.where(CategoryDao.Properties.Father_key.eq(""));
        List<Category> list = qb.list();
        Collections.sort(list, new CategoryComparator());
        return list;
    }

    public List<Category> getRootCategories() {
        QueryBuilder<Category> qb = getCategoryDao().queryBuilder();
        // Unlike getTeamRootCategories, this spans all teams and leaves the rows unsorted.
        qb.where(CategoryDao.Properties.Father_key.eq(""));
        return qb.list();
    }

    public List<Category> getCategoriesOrderedByPath(List<String> pathKeys) {
        QueryBuilder<Category> qb = getCategoryDao().queryBuilder();
        qb.where(CategoryDao.Properties.Key.in(pathKeys));
        // Ascending Path order fixes the order in which getCategoryFullName joins the ancestor
        // names.
        qb.orderAsc(CategoryDao.Properties.Path);
        List<Category> list = qb.list();
        return list;
    }

    public boolean hasNoChildren(String fatherKey) {
        QueryBuilder<Category> qb = getCategoryDao().queryBuilder();
        qb.where(CategoryDao.Properties.Father_key.eq(fatherKey));
        // One row is enough to prove a child exists, so the query stops after the first match.
        qb.limit(1);
        return qb.list().isEmpty();
    }

    /**
     * Builds a dash-joined name from the category's path ancestors followed by its own name. For
     * ancestors A and B of category C, the loop yields "A-B" and then "-C" is added, giving
     * "A-B-C". A category with no path ancestors yields just its name, and an unknown key yields
     * an empty string.
     */
    public String getCategoryFullName(String key) {
        Category category = getCategoryByKey(key);
        if (category == null) {
            return "";
        }
        List<String> pathKeys = category.getPathNodeKeys();
        List<Category> categories = getCategoriesOrderedByPath(pathKeys);
        StringBuilder sb = new StringBuilder();
        for (Category c : categories) {
            if (sb.length() > 0) {
                sb.append("-");
            }
            sb.append(c.getName());
        }
        // The separator is added only when some ancestor name was written, so a root category gets
        // no leading dash.
        if (sb.length() > 0) {
            sb.append("-");
        }
        sb.append(category.getName());
        return sb.toString();
    }

    public List<Category> getVisibleRootCategories(Long teamId) {
        // Takes the team's root categories and keeps only those in which filterByPermission finds
        // tasks for the team.
        List<Category> rootCategories = CategoryManager.getInstance().getTeamRootCategories(teamId);
        List<Category> visibleCategories = CategoryManager.getInstance().filterByPermission(teamId, rootCategories);
        return visibleCategories;
    }

    public List<Category> searchCategories(Long teamId, String keyword) {
        // Matches names against the pattern QueryUtils.wrapLike builds from the keyword, limited
        // to categories of the root team.
        Long rootTeamId = ProjectTeamManager.getInstance().getRootTeamId(teamId);
        QueryBuilder<Category> queryBuilder = getCategoryDao().queryBuilder();
        queryBuilder.where(CategoryDao.Properties.Team_id.eq(rootTeamId));
        queryBuilder.where(CategoryDao.Properties.Name.like(QueryUtils.wrapLike(keyword, "")));
        queryBuilder.distinct();
        return queryBuilder.list();
    }

    public List<Category> searchCategoryTree(Long teamId, String keyword) {
        // Matches alone would leave gaps in the tree, so sortByLevel adds their ancestors before
        // ordering.
        List<Category> nodeCategories = searchCategories(teamId, keyword);
        List<Category> sortedCategories = sortByLevel(nodeCategories);
        return sortedCategories;
    }

    // 补全路径上的分类后按根分类分组，组内按层级排序
    private List<Category> sortByLevel(List<Category> nodeCategories) {
        // The set collapses an ancestor shared by several matches, or a match that is also another
        // match's ancestor, into one entry, as far as Category equality allows.
        Set<Category> categorySet = new HashSet<>();
        for (Category nodeCategory : nodeCategories) {
            categorySet.add(nodeCategory);
            List<String> pathNodeKeys = nodeCategory.getPathNodeKeys();
            List<Category> pathCategories = getCategoriesByKeys(pathNodeKeys);
            categorySet.addAll(pathCategories);
        }

        LongSparseArray<List<Category>> levelMap = new LongSparseArray<>();
        for (Category category : categorySet) {
            // A root category is grouped under its own id and any other category under its
            // root_category_id, so a root and its descendants share one bucket.
            Long rootId = TextUtils.isEmpty(category.getFather_key()) ? category.getId() : category.getRoot_category_id();
            List<Category> sortedCategories = levelMap.get(rootId);
            if (sortedCategories == null) {
                sortedCategories = new ArrayList<>();
                // Puts the new list under the same key computed as rootId above.
                if (TextUtils.isEmpty(category.getFather_key())) {
                    levelMap.put(category.getId(), sortedCategories);
                } else {
                    levelMap.put(category.getRoot_category_id(), sortedCategories);
                }
            }
            sortedCategories.add(category);
        }
        List<Category> sorted = new ArrayList<>();
        // LongSparseArray keeps its keys sorted, so groups come out in ascending root id. Matches
        // under roots 5 and 2 yield root 2's group first, and each group is ordered by
        // AllLevelCategoryComparator.
        for (int i = 0; i < levelMap.size(); i++) {
            List<Category> categories = levelMap.valueAt(i);
            Collections.sort(categories, new AllLevelCategoryComparator());
            sorted.addAll(categories);
        }
        return sorted;
    }

    /**
     * Keeps, in input order, only the categories for which KeyProCategoryTaskRelationManager
     * reports tasks for the given team. It checks whether tasks are present, not any user right,
     * and runs one query per category. An empty input gives an empty list.
     */
    public List<Category> filterByPermission(Long taskTeamId, List<Category> categories) {
        List<Category> filterCategories = new ArrayList<>();
        for (Category category : categories) {
            if (KeyProCategoryTaskRelationManager.getInstance().hasTasksInCategory(taskTeamId, category.getKey())) {
                filterCategories.add(category);
            }
        }

        return filterCategories;
    }

    public String getCategoryPath(String categoryKey) {
        Category category = CategoryManager.getInstance().getCategoryDao().load(categoryKey);
        // Appends the category's own key and a slash to its stored path, so path "x/" and key "k"
        // give "x/k/". An unknown key gives an empty string.
        return category != null ? (category.getPath() + category.getKey() + "/") : "";
    }

    public List<Category> getFilteredRootCategories(TaskFilterCondition taskFilterCondition) {
        // Works on a clone, so the caller's condition object is not the one handed to the task
        // manager.
        TaskFilterCondition cloneFilterCondition = taskFilterCondition.clone();
        List<Category> rootCategories = CategoryManager.getInstance().getTeamRootCategories(cloneFilterCondition.getProjectId());
        // Removing through the iterator is what allows entries to be dropped while the list is
        // being walked.
        Iterator iterator = rootCategories.iterator();
        while (iterator.hasNext()) {
            Category rootCategory = (Category) iterator.next();
            if (!KeyProTaskManager.getInstance().isHasTaskInCategory(cloneFilterCondition, rootCategory.getKey())) {
                iterator.remove();
            }
        }

        Collections.sort(rootCategories, new CategoryComparator());
        return rootCategories;
    }

    public List<Category> getFilteredChildren(Category currentCategory, TaskFilterCondition taskFilterCondition) {
        TaskFilterCondition cloneFilterCondition = taskFilterCondition.clone();
        // Copies the child list, so the removals below leave the category's own children list
        // unchanged.
        List<Category> childrenCategories = new ArrayList<>(currentCategory.getChildren());
        Iterator interIterator = childrenCategories.iterator();
        while (interIterator.hasNext()) {
            Category childrenCategory = (Category) interIterator.next();
            if (!KeyProTaskManager.getInstance().isHasTaskInCategory(cloneFilterCondition, childrenCategory.getKey())) {
                interIterator.remove();
            }
        }
        Collections.sort(childrenCategories, new CategoryComparator());
        return childrenCategories;
    }

    /**
     * Counts tasks under the category's key through a cloned condition with grouping by category
     * turned on, leaving the caller's condition unchanged.
     */
    public int countTasksInCategory(Category category, TaskFilterCondition filterCondition) {
        TaskFilterCondition clone = filterCondition.clone();
        clone.setCategoryKeyInPath(category.getKey());
        clone.setGroupByCategory(true);
        return KeyProTaskManager.getInstance().countTasksByCursor(clone);
    }

    /**
     * Computes counts only for keys missing from the map, so counts already present are kept and
     * not queried again. The map is changed in place.
     */
    public void fillTaskCounts(HashMap<String, Integer> taskCountMap, List<Category> categories, TaskFilterCondition filterCondition) {
        for (Category category : categories) {
            if (!taskCountMap.containsKey(category.getKey())) {
                int count = countTasksInCategory(category, filterCondition);
                taskCountMap.put(category.getKey(), count);
            }
        }
    }
}
