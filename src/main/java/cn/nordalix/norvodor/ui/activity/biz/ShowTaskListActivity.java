/*
 * Shows the tasks whose ids arrive in the "EXTRA_KEY_ID_LIST" extra. start puts the id list into
 * the intent; on create the list is read back, resolved to tasks through KeyProTaskManager, and
 * shown in a vertical list.
 */
package cn.nordalix.norvodor.ui.activity.biz;

import app.norvodor.area.TaskListAdapter;
import app.base3.TitleActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.nordalix.norvodor.R;
import cn.nordalix.norvodor.biz.manager.KeyProTaskManager;

import java.util.ArrayList;
import java.util.List;

public class ShowTaskListActivity extends TitleActivity {

    private RecyclerView recyclerView;
    private TaskListAdapter adapter;

    private ArrayList taskIdList;

    private void initViews() {
        setTitleRes(R.string.norvodor_task_list);

        // Comes back as whatever Serializable start stored; with the raw ArrayList type, the
        // element type is not checked here.
        taskIdList = (ArrayList) getIntent().getSerializableExtra("EXTRA_KEY_ID_LIST");

        List result = KeyProTaskManager.getInstance().queryTasksByIds(taskIdList);

        recyclerView = findViewById(R.id.rv_task_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TaskListAdapter(this, result, true);
        recyclerView.setAdapter(adapter);
    }

    public static void start(Context context, ArrayList warningTaskIdList) {
        Intent intent = new Intent(context, ShowTaskListActivity.class);
        // A raw ArrayList goes through the Serializable overload of putExtra, which is why it is
        // read back with getSerializableExtra.
        intent.putExtra("EXTRA_KEY_ID_LIST", warningTaskIdList);
        context.startActivity(intent);

    }

    @Override
    protected boolean isPageStatsDisabled() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.norvodor_activity_show_task_list);
        initViews();
    }
}
