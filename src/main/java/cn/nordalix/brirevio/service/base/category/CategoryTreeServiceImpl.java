/*
 * Builds a checkable tree of the categories beneath a given one. getCategoryTree loads the top
 * category, queries every category whose path contains its key, and gives the top category's
 * children as roots, plus that list, to an anonymous CheckTreeHelper keyed by key and father key.
 * categoryBaseService is looked up in init and may also be set by the generated inject helper, so
 * one of them must run before getCategoryTree.
 */
package cn.nordalix.brirevio.service.base.category;

import android.content.Context;

import cn.nordalix.brirevio.db.dataobject.common.Category;
import cn.nordalix.brirevio.entity.condition.CategoryFilterCondition;

import java.util.List;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import tree.check.CheckTreeHelper;

@Route(path = "/common/service/category_tree")
public class CategoryTreeServiceImpl implements CategoryTreeService {

    private Context context;

    @Override
    public void init(Context context) {
        this.context = context;
        categoryBaseService = (CategoryBaseService) ARouter.getInstance().navigation(CategoryBaseService.class);
    }

    CategoryBaseService categoryBaseService;

    @Override
    public CheckTreeHelper getCategoryTree(String topCategoryKey) {
        // topCategoryKey must name a stored category, since the result is used without a null
        // check.
        Category category = categoryBaseService.getCategoryByKey(topCategoryKey);
        CategoryFilterCondition categoryFilterCondition = new CategoryFilterCondition();
        categoryFilterCondition.setCategoryKeyInPath(category.getKey());
        List<Category> categoryList = categoryBaseService.queryCategories(categoryFilterCondition);
        CheckTreeHelper categoryTreeHelper = new CheckTreeHelper() {
            @Override
            public Object getParentKey(Object category) {
                return ((Category) category).getFather_key();
            }

            @Override
            public Object getItemKey(Object category) {
                return ((Category) category).getKey();
            }

            @Override
            public String getItemName(Object s) {
                // The helper passes a key here, so the name is reloaded by key on each call.
                return categoryBaseService.getCategoryByKey((String) s).getName();
            }
        };
        // Roots are the top category's getChildren() list; the top category itself is not a node.
        categoryTreeHelper.initData(category.getChildren(), categoryList);
        return categoryTreeHelper;
    }
}
