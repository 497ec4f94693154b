package cn.nordalix.polling.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import cn.nordalix.brirevio.db.dataobject.common.Category;
import cn.nordalix.brirevio.service.base.category.CategoryBaseService;
import cn.nordalix.combine.SignedIn;
import cn.nordalix.polling.Patrol;
import cn.nordalix.polling.R;

/**
 * A top category opens its checks: the leaf check items under it, grouped by their father, from
 * the synced category tree; a leaf opens its check result screen.
 */
@RunWith(RobolectricTestRunner.class)
public class CategoryCheckTest {

    @Test
    public void aTopCategoryListsItsLeafChecksAndALeafOpensItsResult() {
        Patrol.server(1);
        // the check item tree as the category sync stores it
        ARouter.getInstance().navigation(CategoryBaseService.class).saveOrDeleteCategories(new ArrayList<>(List.of(
                category(1, "k1", null, "/", "Fire safety", 0), category(2, "k1a", "k1", "/k1/", "Escape routes", 0),
                category(3, "k1a1", "k1a", "/k1/k1a/", "Exit signs lit", 1), category(4, "k2a1", "k2", "/k2/", "Guard rails", 1))));
        MainActivity home = Patrol.home();
        SignedIn.tapRow(home, R.id.rv_list, "Fire safety");
        Intent checks = SignedIn.started(home);
        assertEquals(CategoryLeafActivity.class.getName(), checks.getComponent().getClassName());

        CategoryLeafActivity leafs = Robolectric.buildActivity(CategoryLeafActivity.class, checks).setup().get();
        SignedIn.waitFor(() -> SignedIn.texts(leafs.getWindow().getDecorView()).contains("Exit signs lit"));
        assertEquals(false, SignedIn.texts(leafs.getWindow().getDecorView()).contains("Guard rails"));
        SignedIn.forgetStarted(leafs);
        Patrol.rowOf(leafs.getWindow().getDecorView(), "Exit signs lit").findViewById(R.id.ll_main).performClick();
        Intent result = SignedIn.started(leafs);
        assertEquals(CategoryCheckResultActivity.class.getName(), result.getComponent().getClassName());
    }

    static Category category(long id, String key, String father, String path, String name, int leaf) {
        Category category = new Category();
        category.setId(id);
        category.setKey(key);
        category.setFather_key(father);
        category.setPath(path);
        category.setName(name);
        category.setNode_status(leaf);
        category.setOrder("1");
        category.setDelete_at(0L);
        category.setUpdate_at(1L);
        return category;
    }
}
