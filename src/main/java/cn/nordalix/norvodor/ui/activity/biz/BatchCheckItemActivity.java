/*
 * Lists check items to work on for a batch of tasks at once. The task ids arrive as a serialized
 * list. Root check items are loaded for the first id only, and the adapter receives both those
 * items and the full id list. An info icon in the toolbar opens the task list screen for the same
 * ids. Activity results are forwarded to every attached fragment.
 */
package cn.nordalix.norvodor.ui.activity.biz;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base3.TitleActivity;
import app.norvodor.area.CheckItemListAdapter;

import cn.nordalix.norvodor.R;
import cn.nordalix.norvodor.biz.manager.CheckItemManager2;
import cn.nordalix.util.common.DrawableTintUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BatchCheckItemActivity extends TitleActivity {
    /**
     * Both lists start empty; checkItems stays empty unless the intent carries at least one task
     * id.
     */
    private List checkItems = Collections.emptyList();
    private List taskIds = Collections.emptyList();
    private RecyclerView recyclerView;
    private CheckItemListAdapter adapter;

    /**
     * The list travels as a Serializable extra, and loadIntentData reads it back under the same
     * key.
     */
    public static void start(Context context, ArrayList taskIdList) {
        Intent intent = new Intent(context, BatchCheckItemActivity.class);
        intent.putExtra("EXTRA_KEY_ID_LIST", taskIdList);
        context.startActivity(intent);
    }

    private void loadIntentData() {
        taskIds = (ArrayList) getIntent().getSerializableExtra("EXTRA_KEY_ID_LIST");
        // For ids [5, 8, 9], only task 5's root check items are queried, while all three ids still
        // reach the adapter.
        if (taskIds != null && taskIds.size() > 0) {
            checkItems = CheckItemManager2.getInstance().getRootCheckItemsOfTask((Long) taskIds.get
                    (0));
        }
    }

    /**
     * loadIntentData must come before initViews, because the adapter is built from the fields it
     * sets.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.norvodor_activity_batch_check_item);
        loadIntentData();
        initViews();
    }

    private void initViews() {
        setTitleText(getString(R.string.norvodor_batch_check_item_action));
        // A white-tinted info icon is appended to the toolbar as an extra view.
        ImageView infoImg = new ImageView(this);
        infoImg.setImageDrawable(DrawableTintUtil.tintByColorRes(this, R.drawable.ic_information, R.color.white));
        getToolbar().addView(infoImg);
        infoImg.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The ids are copied into a new ArrayList for the task list screen.
                ShowTaskListActivity.start(BatchCheckItemActivity.this, new ArrayList<Long>
                        (BatchCheckItemActivity.this.taskIds));
            }
        });

        recyclerView = findViewById(R.id.rv_check_item);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CheckItemListAdapter(this, taskIds, checkItems);
        recyclerView.setAdapter(adapter);
        adapter.loadData();
    }

    @Override
    protected boolean isPageStatsDisabled() {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every fragment gets the result, because this activity does not track which one started
        // the request.
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        if (fragmentList == null) {
            return;
        }
        for (Fragment fragment : fragmentList) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
