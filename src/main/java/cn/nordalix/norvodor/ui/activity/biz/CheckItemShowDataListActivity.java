/*
 * Lists the show data records stored for one check item of one task. The task id and check item id
 * come from the intent and feed a data filter covering all of ShowDataManager's data types.
 * Tapping a row opens IssueActivity for that record. Returns under request code 13 either update
 * the selected row or reload the list and mark the data as changed. On back, result 13 is set only
 * if something changed.
 */
package cn.nordalix.norvodor.ui.activity.biz;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base3.BaseActivity;
import app.base3.TitleActivity;
import app.norvodor.area.ShowDataAdapter;
import app.path.NorvoDorPaths;

import cn.nordalix.norvodor.R;
import cn.nordalix.norvodor.biz.manager.ShowDataManager;
import cn.nordalix.norvodor.domain.biz.DataFilterCondition;
import cn.nordalix.norvodor.domain.biz.ShowData;
import cn.nordalix.norvodor.domain.biz.ShowDataRefreshParam;
import cn.nordalix.util.common.ToastUtils;

import java.util.ArrayList;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

public class CheckItemShowDataListActivity extends TitleActivity {
    private ShowDataAdapter adapter;
    /**
     * Set by onActivityResult and read by onBackPressed to decide whether to set result 13.
     */
    private boolean dataChanged = false;
    private String checkItemId;
    private RecyclerView recyclerView;
    private Long taskId;

    @Override
    protected boolean isPageStatsDisabled() {
        return false;
    }

    private void readIntent() {
        // A missing task id falls back to NorvoDorPaths.NO_ID.
        this.taskId = getIntent().getLongExtra("TASK_ID", NorvoDorPaths.NO_ID);
        this.checkItemId = getIntent().getStringExtra("CHECK_ITEM_ID");
    }

    private void initViews() {
        setTitleText(getString(R.string.norvodor_check_item_complete_record_list));
        this.recyclerView = findViewById(R.id.rv_show_data_list);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with no data and is filled by loadData at the end of initViews.
        ShowDataAdapter showDataAdapter = new ShowDataAdapter(this, null);
        this.adapter = showDataAdapter;
        this.recyclerView.setAdapter(showDataAdapter);
        this.adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap on a row with no data does nothing; a record without a task shows a toast
                // instead of opening IssueActivity.
                ShowData showData = CheckItemShowDataListActivity.this.adapter.getShowDataAt(CheckItemShowDataListActivity.this.adapter, position);
                if (showData == null) {
                    return;
                }
                if (showData.getTask() == null) {
                    ToastUtils.showToast(CheckItemShowDataListActivity.this, CheckItemShowDataListActivity.this.getString(R.string.norvodor_can_not_get_task_info));
                    return;
                }
                // IssueActivity receives a one-element type list with this record's data type,
                // plus the record uuid and its task id.
                ArrayList dataTypeList = new ArrayList();
                dataTypeList.add(showData.getDataType());
                IssueActivity.launchSingle(CheckItemShowDataListActivity.this, null, dataTypeList, showData.getUuid(), showData.getTask().getId());
            }
        });
        loadData();
    }

    private void loadData() {
        // The filter narrows the data to this task and check item, across every data type
        // ShowDataManager reports.
        DataFilterCondition dataFilterCondition = new DataFilterCondition();
        dataFilterCondition.setTaskId(this.taskId);
        dataFilterCondition.setCheckItemKey(this.checkItemId);
        dataFilterCondition.setDataTypeList(ShowDataManager.getInstance().getDataTypes());
        ShowDataRefreshParam refreshParam = new ShowDataRefreshParam();
        refreshParam.setShowType(0);
        refreshParam.setShowWholeAreaPath(true);
        this.adapter.refresh(dataFilterCondition, refreshParam);
    }

    public static void start(Context context, Long taskId, String checkItemId) {
        Intent intent = new Intent(context, CheckItemShowDataListActivity.class);
        intent.putExtra("TASK_ID", taskId);
        intent.putExtra("CHECK_ITEM_ID", checkItemId);
        ((BaseActivity) context).startActivityForResult(intent, 17);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.norvodor_activity_complete_record_list);
        readIntent();
        initViews();
    }

    @Override
    public void onBackPressed() {
        // Without changes the result stays unset. finish is called directly rather than through
        // the default back handling.
        if (this.dataChanged) {
            setResult(13);
        }
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 13 is handled. Result 10 refreshes just the selected row, 11 or 12 reload
        // the whole list, and any other code leaves dataChanged unchanged.
        if (requestCode == 13) {
            switch (resultCode) {
                case 10:
                    this.dataChanged = true;
                    this.adapter.updateSelectedItem();
                    break;
                case 11:
                case 12:
                    this.dataChanged = true;
                    loadData();
                    break;
            }
        }
        // The base handling runs after the local update.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
