/*
 * Reads Category rows by key or id and builds display strings from their path data. It also picks
 * root categories, either for one task or for every usable task in a project. Task lookups go
 * through a BuildingTaskService obtained from ARouter when the singleton is built. Results of the
 * id and root-category queries are sorted with CategoryComparator.
 */
package app.building.helper;

import comparator.CategoryComparator;
import app.db.UserDatabase;
import app.helper.TaskTypeHelper;
import com.alibaba.android.arouter.launcher.ARouter;
import cn.nordalix.brirevio.db.dataobject.CategoryDao;
import cn.nordalix.brirevio.db.dataobject.building.BuildingTask;
import cn.nordalix.brirevio.db.dataobject.common.Category;
import cn.nordalix.building.biz.service.task.BuildingTaskService;
import cn.nordalix.building.domain.biz.TaskFilterCondition;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class CategoryCache {
    private static CategoryCache instance = null;
    /**
     * Resolved once, when the singleton is constructed, and reused by every getRootCategories
     * call.
     */
    private BuildingTaskService buildingTaskService = ARouter.getInstance().navigation(BuildingTaskService.class);

    private CategoryCache() {
    }

    public static CategoryCache getInstance() {
        if (CategoryCache.instance == null) {
            CategoryCache.instance = new CategoryCache();
        }

        return CategoryCache.instance;
    }

    public CategoryDao getCategoryDao6() {
        return UserDatabase.getInstance().getDaoSession().getCategoryDao();
    }

    public Category getCategory(String key) {
        return getCategoryDao6().load(key);
    }

    /**
     * Prefixes the category's name with the names of the categories whose keys getPathNodeKeys
     * returns, each followed by a dash, for example "Root-Sub-Leaf". Those ancestors are ordered
     * by ascending id rather than by their place in the path. Keys with no row are simply absent,
     * and an unknown typeKey gives an empty string.
     */
    public String getCategoryFullName(String typeKey) {
        Category category = getCategory(typeKey);

        if(category == null){
            return "";
        }else{
            StringBuilder fullNameBuilder = new StringBuilder();

            List<String> parentKeys = category.getPathNodeKeys();

            if(!parentKeys.isEmpty()) {
                QueryBuilder qb = getCategoryDao6().queryBuilder();
                qb.where(CategoryDao.Properties.Key.in(parentKeys));
                qb.orderAsc(CategoryDao.Properties.Id);
                List<Category> parentCategoryList = qb.list();

                for(Category parentCategory: parentCategoryList) {
                    fullNameBuilder.append(parentCategory.getName()).append("-");
                }

            }

            fullNameBuilder.append(category.getName());
            return fullNameBuilder.toString();
        }

    }

    /**
     * Stored path plus the category's own key and a trailing slash; an unknown key gives an empty
     * string.
     */
    public String getCategoryPath(String categoryKey) {
        Category category = CategoryCache.getInstance().getCategoryDao6().load(categoryKey);
        if (category != null) {
            return category.getPath() + category.getKey() + "/";
        }
        return "";
    }

    /**
     * Rows whose id equals the given id, sorted with CategoryComparator; distinct removes only
     * identical rows.
     */
    public List<Category> getCategoriesById(long id) {
        QueryBuilder qb = getCategoryDao6().queryBuilder();
        qb.where(CategoryDao.Properties.Id.eq(id));
        qb.distinct();
        List<Category> categoryList = qb.list();
        Collections.sort(categoryList, new CategoryComparator());
        return categoryList;
    }

    /**
     * With a task, only its root category key is used. Without one, it collects the root keys of
     * the project's tasks that the user has not forbidden and whose category class is in
     * TaskTypeHelper's current types. Several tasks sharing a root key still yield that category
     * once, because the IN match returns each row only once.
     */
    public List<Category> getRootCategories(Long projectId, BuildingTask task) {
        List<String> keyList = new ArrayList<>();
        if (task != null) {
            keyList.add(task.getRoot_category_key());
        } else {
            TaskFilterCondition taskFilter = new TaskFilterCondition();
            taskFilter.setForbiddenByUser(false);
            taskFilter.setProjectId(projectId);
            List<Integer> taskTypes = TaskTypeHelper.getCurrentTypes();
            taskFilter.setCategoryClsList(taskTypes);
            List<BuildingTask> taskList = buildingTaskService.queryTasks(taskFilter);
            for (BuildingTask temp : taskList) {
                keyList.add(temp.getRoot_category_key());
            }
        }
        QueryBuilder qb = getCategoryDao6().queryBuilder();
        qb.where(CategoryDao.Properties.Key.in(keyList));
        qb.distinct();
        List<Category> categoryList = qb.list();
        Collections.sort(categoryList, new CategoryComparator());
        return categoryList;
    }
}
