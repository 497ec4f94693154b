/*
 * Lets the user drill down through the categories and check items of the current team, optionally
 * limited to a task, and returns the key of the chosen node. A breadcrumb view and a filter view
 * are kept in step: opening a level adds a crumb, and tapping a crumb sends the filter back to
 * that level. A selected node finishes the activity with RESULT_OK and either CATEGORY_KEY or
 * CHECK_ITEM_KEY. Callers start it through start, which uses request code 18.
 */
package cn.nordalix.building.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.nordalix.brirevio.db.dataobject.building.BuildingTask;
import cn.nordalix.brirevio.db.dataobject.common.Category;
import cn.nordalix.building.R;
import cn.nordalix.building.BuildingConstants;
import cn.nordalix.building.biz.manager.BusinessInfoManager;
import cn.nordalix.building.biz.manager.CategoryService;
import cn.nordalix.building.biz.manager.TaskService;
import cn.nordalix.brirevio.entity.biz.CategoryCheckItemNode;
import cn.nordalix.building.widget.filter.CategoryCheckItemCrumbFilterView;
import app.base3.BaseActivity;
import cn.nordalix.widget.crumbview.BreadCrumbView;
import cn.nordalix.widget.filter.listener.NodeClickListener;

import java.util.List;

public class SelectCheckItemActivity extends BaseActivity {

    private BreadCrumbView breadCrumbView;
    private CategoryCheckItemCrumbFilterView categoryCheckItemFilter;

    private BuildingTask task;
    private Long taskId;
    private Long teamId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.building_activity_bread_crumb_category_checkitem);

        loadTask();
        initViews();
    }

    @Override
    protected boolean isDataSyncEnabled() {
        return false;
    }

    private void loadTask() {
        // DEFAULT_TASK_ID marks the absence of a task. task then stays null, and categories are
        // fetched for the team alone.
        taskId = getIntent().getLongExtra("TASK_ID", BuildingConstants.DEFAULT_TASK_ID);
        if (BuildingConstants.DEFAULT_TASK_ID.equals(taskId)) {
            task = null;
        } else {
            task = TaskService.getInstance().getTask(taskId.longValue());
        }

        teamId = BusinessInfoManager.getInstance().getCurrentTeamId();
    }

    private void initViews() {
        setToolbarTitle(R.string.building_check_item);

        breadCrumbView = (BreadCrumbView) findViewById(R.id.crumb_view);
        breadCrumbView.addCrumb(getString(R.string.building_all_check_item));
        // Tapping an earlier crumb makes the filter return to that crumb's level. A reset does
        // nothing here.
        breadCrumbView.setStakeChangeListener(new BreadCrumbView.OnStakeChangeListener() {
            @Override
            public void onStakeChanged(int position, int level) {
                categoryCheckItemFilter.backToLevel(level);
            }

            @Override
            public void onStakeReset() {
            }
        });

        categoryCheckItemFilter = (CategoryCheckItemCrumbFilterView) findViewById(R.id.category_checkitem_crumb);
        List<Category> categories = CategoryService.getInstance().getCategories(teamId, task);
        categoryCheckItemFilter.setCategories(categories);
        categoryCheckItemFilter.setNodeOnClickListener(new NodeClickListener<CategoryCheckItemNode>() {
            @Override
            public void onCrumbClick(String crumb) {
                // Each level the filter opens adds a crumb, so crumb levels line up with filter
                // levels.
                breadCrumbView.addCrumb(crumb);
            }

            @Override
            public void onNodeClick(CategoryCheckItemNode node) {
                returnSelectedNode(node);
            }
        });
    }

    public void returnSelectedNode(CategoryCheckItemNode node) {
        Intent intent = new Intent();
        // A null node finishes without setting a result, so the caller receives Android's default
        // RESULT_CANCELED.
        if (node == null) {
            finish();
            return;
        }
        // A category takes precedence. Otherwise the node is treated as a check item and its key
        // is returned.
        if (node.getCategory() != null) {
            intent.putExtra("CATEGORY_KEY", node.getCategory().getKey());
        } else {
            intent.putExtra("CHECK_ITEM_KEY", node.getCheckItem().getKey());
        }
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    public static void start(Activity activity, Long taskId) {
        Intent intent = new Intent(activity, SelectCheckItemActivity.class);
        intent.putExtra("TASK_ID", taskId);
        // The caller must look for request code 18 in onActivityResult to read the returned key.
        activity.startActivityForResult(intent, 18);
    }
}
