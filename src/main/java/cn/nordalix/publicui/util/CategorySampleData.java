/*
 * Builds six sample Category records that form a three-level tree under root 1, then saves them in
 * one call to a CategoryBaseService looked up through ARouter. Each record links to its parent by
 * father_key, and its path lists the keys of all its ancestors between slashes. Keys 2 and 3 sit
 * under 1, keys 4 and 5 under 2, and key 6 under 3. All records share root_category_id 1 and set
 * delete_at to 0.
 */
package cn.nordalix.publicui.util;

import cn.nordalix.brirevio.db.dataobject.common.Category;
import cn.nordalix.brirevio.service.base.category.CategoryBaseService;

import java.util.ArrayList;
import java.util.List;

import com.alibaba.android.arouter.launcher.ARouter;

public final class CategorySampleData {

    public static final CategorySampleData INSTANCE = new CategorySampleData();

    public final void seedCategories() {
        List<Category> categoryList = new ArrayList<Category>();
        Category category = new Category();
        category.setId(1L);
        category.setKey("1");
        // The root has an empty father_key and the path "/", which marks it as having no parent.
        category.setFather_key("");
        category.setRoot_category_id(1L);
        category.setName("检查项1_level1");
        category.setPath("/");
        category.setDelete_at(0L);
        categoryList.add(category);

        category = new Category();
        category.setId(2L);
        category.setKey("2");
        category.setFather_key("1");
        category.setRoot_category_id(1L);
        category.setName("检查项2_level2");
        category.setPath("/1/");
        category.setDelete_at(0L);
        categoryList.add(category);

        category = new Category();
        category.setId(3L);
        category.setKey("3");
        category.setFather_key("1");
        category.setRoot_category_id(1L);
        category.setName("检查项3_level2检查项3检查项3检查项3检查项3检查项3检查项3检查项3检查项3检查项3检查项3检查项3检查项3检查项3");
        category.setPath("/1/");
        category.setDelete_at(0L);
        categoryList.add(category);

        category = new Category();
        category.setId(4L);
        category.setKey("4");
        // Key 4 has father 2, and its path "/1/2/" is its father's path "/1/" with the father's
        // key appended.
        category.setFather_key("2");
        category.setRoot_category_id(1L);
        category.setName("检查项4_level3");
        category.setPath("/1/2/");
        category.setDelete_at(0L);
        categoryList.add(category);

        category = new Category();
        category.setId(5L);
        category.setKey("5");
        category.setFather_key("2");
        category.setRoot_category_id(1L);
        category.setName("检查项5_level3");
        category.setPath("/1/2/");
        category.setDelete_at(0L);
        categoryList.add(category);

        category = new Category();

        category.setKey("6");
        category.setFather_key("3");
        category.setRoot_category_id(1L);
        category.setName("检查项6_level3");
        category.setPath("/1/3/");
        category.setDelete_at(0L);
        categoryList.add(category);

        // ARouter finds the registered implementation of the CategoryBaseService interface, so
        // this class does not depend on the concrete service.
        CategoryBaseService categoryBaseService = ARouter.getInstance().navigation(CategoryBaseService.class);
        // The whole list is passed at once, so all six records go to the service together.
        categoryBaseService.saveOrDeleteCategories(categoryList);

    }

    private CategorySampleData() {
    }
}
