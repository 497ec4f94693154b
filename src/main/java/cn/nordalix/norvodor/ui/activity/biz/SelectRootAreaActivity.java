/*
 * Lets the user pick one root area of a project and hands its id back to the caller. start
 * launches it for a result with the project id and category key as extras. onCreate builds the
 * list first and only then calls loadArguments, which reads the extras, fetches the project's root
 * areas, narrows them by project and category, and gives them to the adapter. Tapping a row
 * returns that area's id with RESULT_OK and closes the screen.
 */
package cn.nordalix.norvodor.ui.activity.biz;

import app.norvodor.area.RootAreaAdapter;
import app.path.NorvoDorPaths;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import app.base3.TitleActivity;
import cn.nordalix.brirevio.db.dataobject.common.Area;
import cn.nordalix.norvodor.R;
import cn.nordalix.norvodor.biz.manager.AreaManager;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * 选择根区域
 */
public class SelectRootAreaActivity extends TitleActivity {

    private RecyclerView recyclerView;
    private RootAreaAdapter adapter;

    private Long projectId;
    private String categoryKey;

    /**
     * The caller reads the chosen id from the "AREA_ID" extra of the result intent in its
     * onActivityResult.
     */
    private void returnAreaId(Long areaId) {
        Intent intent = new Intent();
        intent.putExtra("AREA_ID", areaId);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void loadArguments() {
        // Both extras are written by start; a missing project id falls back to
        // NorvoDorPaths.NO_ID.
        projectId = getIntent().getLongExtra("PROJECT_ID", NorvoDorPaths.NO_ID);
        categoryKey = getIntent().getStringExtra("CATEGORY_KEY");

        List<Area> rootAreas = AreaManager.getInstance().getRootAreas(projectId);
        List<Area> showAreas = AreaManager.getInstance().filterAreas(rootAreas, projectId, categoryKey);
        adapter.setList(showAreas);
    }

    private void initViews() {
        setTitleText(getString(R.string.norvodor_select_area));

        recyclerView = findViewById(R.id.rv_root_area);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts with no data; setList in loadArguments later supplies the filtered areas.
        adapter = new RootAreaAdapter(null);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads from the activity's adapter field, since the listener's own parameter
                // shadows that name.
                Area area = (Area) SelectRootAreaActivity.this.adapter.getItem(position);
                returnAreaId(area.getId());
            }
        });
    }

    public static void start(Activity activity, Long projectId, String categoryKey) {
        Intent intent = new Intent(activity, SelectRootAreaActivity.class);
        intent.putExtra("PROJECT_ID", projectId);
        intent.putExtra("CATEGORY_KEY", categoryKey);
        // The caller's onActivityResult must match request code 15 to pick up this result.
        activity.startActivityForResult(intent, 15);
    }

    @Override
    protected boolean isPageStatsDisabled() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.norvodor_activity_select_root_area);
        // initViews must run first because loadArguments calls setList on the adapter it creates.
        initViews();
        loadArguments();
    }
}
