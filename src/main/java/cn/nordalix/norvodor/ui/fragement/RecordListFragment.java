/*
 * Lists records, completed records, work tasks and check records for the current task in a
 * RecyclerView, with a filter panel and an add-record button that arguments can turn off. The view
 * and filter condition are built once and reused whenever the view is requested again. onDismiss2
 * is the single reload path: it clones the shared filter condition and asks the adapter to
 * refresh. That reload is triggered from onResume after a tab switch, from filter results and from
 * some activity results. Item clicks and the add button both open IssueActivity.
 */
package cn.nordalix.norvodor.ui.fragement;

import app.norvodor.area.ShowDataAdapter;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.norvodor.binding.RecordListBinding;
import logging.Logger;
import app.path.NorvoDorPaths;
import app.tabs.ItemTypeAdapter;

import cn.nordalix.norvodor.R;
import cn.nordalix.norvodor.biz.manager.CurrentTaskState;
import cn.nordalix.norvodor.domain.biz.DataFilterCondition;
import cn.nordalix.norvodor.domain.biz.ShowData;
import cn.nordalix.norvodor.domain.biz.ShowDataRefreshParam;
import cn.nordalix.norvodor.ui.activity.biz.IssueActivity;
import cn.nordalix.norvodor.widget.filter.ShowDataFilterView;
import cn.nordalix.util.common.ToastUtils;
import cn.nordalix.widget.bar.MultilayerTabAndFilterBar;
import cn.nordalix.widget.filter.BaseFilterView;
import cn.nordalix.widget.fragment.BaseFragment;

import decoration.SectionDecoration;

import java.util.ArrayList;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class RecordListFragment extends BaseFragment implements BaseFragment.BackPressedListener, BaseFragment.DismissListener {
    private View rootView;
    private RecordListBinding binding;
    private ShowDataFilterView filterView;
    private ShowDataAdapter adapter;
    private ArrayList<String> dataTypeList = new ArrayList<>();
    private DataFilterCondition filterCondition = new DataFilterCondition();
    /**
     * Defaults to true, but any arguments bundle replaces it with its ADD_RECORD value, so a
     * bundle without that key gives false.
     */
    protected boolean addRecordEnabled = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept and returned on later calls, so the arguments, filter
        // condition and views are set up only the first time.
        if (rootView == null) {
            Bundle arguments = getArguments();
            if (arguments != null) {
                addRecordEnabled = arguments.getBoolean("ADD_RECORD");
            }

            binding = DataBindingUtil.inflate(inflater, R.layout.norvodor_fragment_record_list, container, false);
            rootView = binding.getRoot();
            initFilterCondition();
            initViews();
        }
        return rootView;
    }

    private void initFilterCondition() {
        // These four data types limit what the list loads; the filter panel is later bound to this
        // same condition.
        dataTypeList.add("RECORD");
        dataTypeList.add("COMPLETE_RECORD");
        dataTypeList.add("WORK_TASK");
        dataTypeList.add("CHECK_RECORD");

        // Dropping the panel means it is rebuilt lazily against the fresh condition object below.
        filterView = null;
        filterCondition = new DataFilterCondition();
        filterCondition.setProjectId(CurrentTaskState.getInstance().getCurrentTaskId());
        filterCondition.setTaskId(CurrentTaskState.getInstance().getCurrentTaskId());
        filterCondition.setDataTypeList(dataTypeList);
    }

    private void initViews() {
        if (addRecordEnabled) {
            binding.addRecordButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    launchAddRecord();
                }
            });
            binding.addRecordButton.setVisibility(View.VISIBLE);
        } else {
            binding.addRecordButton.setVisibility(View.GONE);
        }


        // The adapter starts with no data; rows arrive only through refresh in onDismiss2.
        adapter = new ShowDataAdapter(getActivity(), null);
        binding.recordRecyclerView.addItemDecoration(new SectionDecoration.ItemDecorationBuilder(ItemTypeAdapter.Companion.getPrimaryType())
                .build());
        binding.recordRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.recordRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The row is read through the fragment's own adapter field rather than the
                // callback parameter, and null rows are ignored.
                ShowData data = RecordListFragment.this.adapter.getShowDataAt(RecordListFragment.this.adapter, position);
                if (data == null) {
                    return;
                }
                if (data.getTask() == null) {
                    ToastUtils.showToast(RecordListFragment.this.getContext(), RecordListFragment.this.getString(R.string.norvodor_can_not_get_task_info));
                    return;
                }
                // Only the clicked item is opened, identified by its uuid and limited to its own
                // data type and task.
                ArrayList<String> typeList = new ArrayList<>();
                typeList.add(data.getDataType());
                IssueActivity.launchSingle(RecordListFragment.this.getContext(), RecordListFragment.this,
                        typeList, data.getUuid(), data.getTask().getId());
            }
        });
        binding.multilayerTabAndFilter.setOnFilterBtnClickListener(new MultilayerTabAndFilterBar.OnFilterBtnClickListener() {
            @Override
            public void onClick2() {
                // The panel is built once and then reused. It edits filterCondition directly, so
                // choices persist in that shared object until clearFilterView drops the panel.
                if (filterView == null) {
                    filterView = new ShowDataFilterView(hostActivity);
                    filterView.bindCondition(filterCondition, true);
                    filterView.setFilterViewChangeListener(new BaseFilterView.FilterResultListener() {
                        @Override
                        public void onFilterResult(boolean filter) {
                            // The bar's filter button shows whether a filter is active, then the
                            // list reloads with the updated condition.
                            binding.multilayerTabAndFilter.setFilterChecked(filter);
                            onDismiss2();
                        }

                        @Override
                        public void onDismiss() {
                        }
                    });
                }
                filterView.show();
            }
        });
    }

    private void launchAddRecord() {
        Long taskId = CurrentTaskState.getInstance().getCurrentTaskId();
        ArrayList<String> typeList = new ArrayList<>();
        typeList.add("RECORD");
        // Opens a batch entry of the RECORD type for the current task, with this fragment
        // receiving the result.
        IssueActivity.launchBatch(getActivity(), this, typeList, taskId, null, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // autoTrack reloads the list only on the resume that follows a tab switch; ordinary
        // resumes skip the reload.
        if (autoTrack) {
            onDismiss2();
        }
        autoTrack = false;
    }

    /**
     * The next filter button click will then create a new panel.
     */
    public void clearFilterView() {
        filterView = null;
    }

    @Override
    public void onDismiss2() {
        Long taskId = CurrentTaskState.getInstance().getCurrentUserId();
        // Nothing loads until there is a current user and initViews has created the adapter.
        if (taskId == null) {
            return;
        }
        if (adapter == null) {
            return;
        }
        filterCondition.setProjectId(taskId);
        Logger.log("加载一次record列表");
        // The adapter receives a clone, not the shared object the filter panel keeps editing.
        DataFilterCondition filterCondition0 = filterCondition.clone();
        ShowDataRefreshParam param = new ShowDataRefreshParam();
        param.setShowType(0);
        param.setShowWholeAreaPath(true);
        Long projectId = CurrentTaskState.getInstance().getCurrentTaskId();
        // Rows show task info only when there is no current task, that is when the id is null or
        // NO_ID.
        param.setShowTaskInfo(projectId == null || projectId == NorvoDorPaths.NO_ID);
        adapter.refresh(filterCondition0, param);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 13 is handled. Result 11 or 12 reloads the whole list; result 10 and
        // any other result only update the selected item.
        if (requestCode != 13) {
            return;
        }
        switch (resultCode) {
            case 10:
                adapter.updateSelectedItem();
                break;
            case 11:
            case 12:
                onDismiss2();
                break;
            default:
                adapter.updateSelectedItem();
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returns whatever hideIfShowing reports. With no panel built yet it returns false,
        // leaving the back press to the host.
        if (filterView != null) {
            return filterView.hideIfShowing();
        }
        return false;
    }
}
