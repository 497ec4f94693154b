/*
 * Reads Category rows through the greenDAO session of UserDatabase.getInstance(). It resolves a
 * category by key, builds its ancestor chain and hyphenated display name from the slash-separated
 * path each row stores, and loads batches by id. The singleton is created on the first getInstance
 * call and holds no state. Every method fetches the DAO again, so it always uses whichever session
 * UserDatabase returns at that moment.
 */
package cn.nordalix.collaboration.biz.manager;

import android.text.TextUtils;

import cn.nordalix.brirevio.db.dataobject.CategoryDao;
import cn.nordalix.brirevio.db.dataobject.common.Category;

import comparator.CategoryComparator;

import app.db.UserDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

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
     * Appends the category's own key and a slash to its stored path, giving the prefix a child's
     * path would carry. For example, path "a/b/" and key "c" give "a/b/c/". An unknown key gives
     * "".
     */
    public String getPathWithKey(String categoryKey) {
        CategoryDao categoryDao = getInstance().getCategoryDao3();
        Category category = categoryDao.load(categoryKey);
        if (category != null) {
            return category.getPath() + category.getKey() + "/";
        }
        return "";
    }

    /**
     * greenDAO load looks up by primary key, here the category key string, and returns null when
     * no row matches.
     */
    public Category getCategory(String categoryKey) {
        return getCategoryDao3().load(categoryKey);
    }

    public CategoryDao getCategoryDao3() {
        return UserDatabase.getInstance().getDaoSession().getCategoryDao();
    }

    /**
     * Splits the stored path on "/" and skips the empty pieces that leading, trailing or doubled
     * slashes produce. Each remaining key is loaded in path order, so the list holds the category
     * itself only if its own path names it.
     */
    public List<Category> getCategoryChain(String categoryKey) {
        Category category = getCategoryDao3().load(categoryKey);
        if (category == null) {
            return new ArrayList();
        }

        List<String> pathKeys = Arrays.asList(category.getPath().split("/"));
        List<Category> categories = new ArrayList<>();
        for (String pathKey : pathKeys) {
            if (!TextUtils.isEmpty(pathKey)) {
                // getCategory returns null for a key with no row, and that null is still added to
                // the list.
                category = this.getCategory(pathKey);
                categories.add(category);
            }
        }
        return categories;
    }

    /**
     * Joins ancestor names with "-" and puts the category's own name last, so ancestors A and B
     * give "A-B-C". The ancestors come from one IN query ordered by Id, not by position in the
     * path, so the order matches the path only when ids rise down the tree. Keys with no row are
     * left out.
     */
    public String getCategoryFullName(String categoryKey) {
        Category category = getCategory(categoryKey);
        if (category == null) {
            return "";
        }
        StringBuilder fullName = new StringBuilder();
        List<String> pathKeys = category.getPathNodeKeys();
        if (!pathKeys.isEmpty()) {
            QueryBuilder<Category> queryBuilder = getCategoryDao3().queryBuilder();
            queryBuilder.where(CategoryDao.Properties.Key.in(pathKeys));
            queryBuilder.orderAsc(CategoryDao.Properties.Id);
            List<Category> pathCategories = queryBuilder.list();
            for (Category pathCategory : pathCategories) {
                fullName.append(pathCategory.getName())
                        .append("-");
            }
        }
        fullName.append(category.getName());
        return fullName.toString();
    }

    /**
     * Runs one query per id and keeps the first match. The result follows the order of ids,
     * unknown ids are skipped, and a repeated id adds its category again.
     */
    public List<Category> getCategoriesByIds(List<Long> ids) {
        List<Category> categories = new ArrayList<>();
        for (Long id : ids) {
            QueryBuilder<Category> queryBuilder = getCategoryDao3().queryBuilder();
            queryBuilder.where(CategoryDao.Properties.Id.eq(id));
            List<Category> categoryList = queryBuilder.list();
            if (categoryList != null && categoryList.size() > 0) {
                categories.add(categoryList.get(0));
            }
        }
        return categories;
    }

    /**
     * Uses a single IN query and then sorts with CategoryComparator, so neither the order nor
     * repeats in ids affect the result.
     */
    public List<Category> getSortedCategories(List<Long> ids) {
        QueryBuilder<Category> queryBuilder = getCategoryDao3().queryBuilder();
        queryBuilder.where(CategoryDao.Properties.Id.in(ids));
        queryBuilder.distinct();
        List<Category> categoryList = queryBuilder.list();
        Collections.sort(categoryList, new CategoryComparator());
        return categoryList;
    }
}
