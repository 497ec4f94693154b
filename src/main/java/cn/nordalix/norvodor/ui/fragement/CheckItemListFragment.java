/*
 * Shows the check-item tree for the current task and, under it, the issue and record list for
 * whichever check item the tree selects. onCreateView builds the binding once and caches the root
 * view. initFilterCondition runs before bindListeners, so the filter panel, created on the first
 * filter click, binds the fresh filterCondition. refreshList is the single reload path: it writes
 * the selected checkItemKey into the shared filterCondition and hands that to the adapter. Tree
 * callbacks show, hide and reload the list, and results from IssueActivity under request code 13
 * either reload the list or update only the selected row.
 */
package cn.nordalix.norvodor.ui.fragement;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import app.norvodor.area.ShowDataAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.norvodor.binding.CheckItemTreeBinding;

import cn.nordalix.norvodor.R;
import cn.nordalix.norvodor.biz.manager.CheckItemManager2;
import cn.nordalix.norvodor.biz.manager.CurrentTaskState;
import cn.nordalix.norvodor.domain.biz.DataFilterCondition;
import cn.nordalix.norvodor.domain.biz.ShowData;
import cn.nordalix.norvodor.domain.biz.ShowDataRefreshParam;
import cn.nordalix.norvodor.ui.activity.biz.IssueActivity;
import cn.nordalix.norvodor.widget.CheckItemTreeLayout;
import cn.nordalix.norvodor.widget.filter.ShowDataFilterView;
import cn.nordalix.widget.bar.MultilayerTabAndFilterBar;
import cn.nordalix.widget.filter.BaseFilterView;
import cn.nordalix.widget.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 检查项树和检查点问题记录列表
 */
public class CheckItemListFragment extends BaseFragment implements BaseFragment.BackPressedListener, BaseFragment.DismissListener {

    private CheckItemTreeBinding binding;
    /**
     * Key of the check item last chosen in the tree. It stays null until onCheckItemSelected runs
     * and is copied into filterCondition on every refreshList.
     */
    private String checkItemKey;
    private ShowDataFilterView filterView;
    /**
     * Shared by the filter panel and refreshList. initFilterCondition replaces this instance, so
     * the one created here is used only until onCreateView runs.
     */
    private DataFilterCondition filterCondition = new DataFilterCondition();

    private ShowDataAdapter adapter;

    /**
     * Non-null means the binding and listeners already exist, and onCreateView returns this view
     * instead of inflating again.
     */
    private View rootView;

    /**
     * 重新加载问题记录列表
     */
    private void refreshList() {
        // Every reload uses show type 0 without task info; only the check item key and the filter
        // panel's choices differ between calls.
        ShowDataRefreshParam refreshParam = new ShowDataRefreshParam();
        refreshParam.setShowTaskInfo(false);
        refreshParam.setShowType(0);
        filterCondition.setCheckItemKey(checkItemKey);
        adapter.refresh(filterCondition, refreshParam);
    }

    /**
     * Optional callback for the host activity. The tree's onDataChanged checks instanceof, so a
     * host that does not implement it is simply skipped.
     */
    public interface OnTreeActionListener {
        /**
         * 检查项树回调时通知宿主 Activity
         */
        void onTreeDataChanged();
    }

    /**
     * 初始化筛选条件
     */
    private void initFilterCondition() {
        // Cleared so the next filter click builds a new panel bound to the new condition below
        // rather than to the old object.
        filterView = null;
        List<String> dataTypeList = new ArrayList<>();
        dataTypeList.add("ISSUE");
        dataTypeList.add("RECORD");
        dataTypeList.add("COMPLETE_RECORD");
        // Issues, records and complete records are all listed; the user and task ids are read from
        // CurrentTaskState when the view is first built.
        filterCondition = new DataFilterCondition();
        filterCondition.setProjectId(CurrentTaskState.getInstance().getCurrentUserId());
        filterCondition.setTaskId(CurrentTaskState.getInstance().getCurrentTaskId());
        filterCondition.setDataTypeList(dataTypeList);
    }

    private void bindListeners() {
        binding.multilayerTabAndFilter.setOnFilterBtnClickListener(new MultilayerTabAndFilterBar.OnFilterBtnClickListener() {
            @Override
            public void onClick2() {
                // The panel is built on the first click and reused afterwards, so its listener and
                // bound condition persist across openings.
                if (filterView == null) {
                    filterView = new ShowDataFilterView(hostActivity);
                    filterView.bindCondition(filterCondition, false);
                    filterView.setFilterViewChangeListener(new BaseFilterView.FilterResultListener() {
                        @Override
                        public void onFilterResult(boolean showToolbar) {
                            binding.multilayerTabAndFilter.setFilterChecked(showToolbar);
                            // Reloads through the same filterCondition object the panel was bound
                            // to.
                            refreshList();
                        }

                        @Override
                        public void onDismiss() {
                            //do nothing
                        }
                    });
                }
                filterView.show();
            }
        });

        // Root items are fetched once, for the task that is current when the view is built.
        binding.checkItemTree.setData(CheckItemManager2.getInstance().getSortedRootCheckItemsByTask(
                CurrentTaskState.getInstance().getCurrentTaskId()), new CheckItemTreeLayout.CheckItemTreeListener() {
            @Override
            public void onDataChanged() {
                FragmentActivity activity = getActivity();
                if (activity instanceof OnTreeActionListener) {
                    ((OnTreeActionListener) activity).onTreeDataChanged();
                }
            }

            @Override
            public void onCheckItemSelected(String selectedKey) {
                // The key must be stored before refreshList, which reads the field rather than
                // this parameter.
                checkItemKey = selectedKey;
                binding.issueAndRecordList.setVisibility(View.VISIBLE);
                refreshList();
            }

            @Override
            public void onPathReset() {
                // Clears the rows and hides the list. checkItemKey keeps its last value, so a
                // later refreshList from onResume or an activity result reloads that item.
                adapter.clearData();
                binding.issueAndRecordList.setVisibility(View.GONE);
            }

            @Override
            public void onAddIssueClick(String checkItemKey) {
                // With role type 10, only RECORD is offered for creation; any other value offers
                // ISSUE and RECORD. The checkItemKey passed on is the callback parameter, which
                // shadows the field.
                int taskType = CurrentTaskState.getInstance().getCurrentRoleType();
                long taskId = CurrentTaskState.getInstance().getCurrentTaskId();
                ArrayList<String> dataTypeList = new ArrayList<>();
                if (taskType == 10) {
                    dataTypeList.add("RECORD");
                } else {
                    dataTypeList.add("ISSUE");
                    dataTypeList.add("RECORD");
                }
                IssueActivity.launchBatch(getContext(), CheckItemListFragment.this, dataTypeList, taskId, null, checkItemKey);
            }
        });

        adapter = new ShowDataAdapter(getActivity(), null);
        binding.issueAndRecordList.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.issueAndRecordList.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
                // Positions with no ShowData behind them are ignored.
                ShowData showData = adapter.getShowDataAt(adapter, position);
                if (showData == null) {
                    return;
                }
                ArrayList<String> dataTypeList = new ArrayList<>();
                dataTypeList.add(showData.getDataType());
                IssueActivity.launchSingle(getContext(), CheckItemListFragment.this, dataTypeList, showData.getUuid(), showData.getTask().getId());
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only when the inherited autoTrack flag is set, then clears it so later resumes
        // do not reload.
        if (autoTrack) {
            refreshList();
        }
        autoTrack = false;
    }

    @Override
    public void onDismiss2() {
        // Dismissing refreshes only the tree, not the list.
        binding.checkItemTree.refresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 13 is handled: results 11 and 12 reload the whole list, 10 updates
        // just the selected row, and any other result does nothing.
        if (requestCode == 13) {
            switch (resultCode) {
                case 11:
                case 12:
                    refreshList();
                    break;
                case 10:
                    adapter.updateSelectedItem();
                    break;
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        // Consumes back only when a panel exists and hideIfShowing reports that it hid; otherwise
        // the press goes on to the host.
        return filterView != null && filterView.hideIfShowing();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Guarded so a recreated view reuses the first binding, listeners and filter state.
        if (rootView == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.norvodor_fragment_check_item_list, container, false);
            rootView = binding.getRoot();
            initFilterCondition();
            bindListeners();
        }
        return rootView;
    }
}
