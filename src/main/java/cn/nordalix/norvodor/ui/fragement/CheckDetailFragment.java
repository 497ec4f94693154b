package cn.nordalix.norvodor.ui.fragement;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.norvodor.area.CheckItemRecordAdapter;
import app.norvodor.binding.TaskOperationBindingBase;
import cn.nordalix.brirevio.db.dataobject.common.CheckItem;
import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProInspectionLot;
import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProTask;
import cn.nordalix.norvodor.R;
import cn.nordalix.norvodor.biz.manager.CheckItemManager2;
import cn.nordalix.norvodor.biz.manager.KeyProTaskManager;
import cn.nordalix.norvodor.widget.TaskInfoView;
import cn.nordalix.norvodor.widget.TaskOperationBar;
import cn.nordalix.widget.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Check of one task or of a batch of tasks of one category: the check items with their records
 * and open issues, and below them the actions the user's role allows (pass, reject, spot check,
 * ask for the check again). The host is told through CheckDetailListener when an action was taken.
 */
public class CheckDetailFragment extends BaseFragment {

    public interface CheckDetailListener {
        void onTaskDone();
    }

    private TaskOperationBindingBase binding;
    private CheckItemRecordAdapter adapter;

    public static Bundle createArguments(String categoryKey, List taskIds) {
        Bundle args = new Bundle();
        args.putString("CATEGORY_KEY", categoryKey);
        args.putSerializable("BATCH_TASK_ID_ARRAY_LIST", new ArrayList(taskIds));
        return args;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.norvodor_fragment_check_detail, container, false);
        String categoryKey = getArguments().getString("CATEGORY_KEY");
        final List taskIds = (List) getArguments().getSerializable("BATCH_TASK_ID_ARRAY_LIST");
        List<KeyProTask> taskList = KeyProTaskManager.getInstance().queryTasksByIds(taskIds);
        List<CheckItem> checkItemList = CheckItemManager2.getInstance().getRootCheckItems(categoryKey);

        List<Long> areaIds = new ArrayList<>();
        for (KeyProTask task : taskList) {
            KeyProInspectionLot lot = task.getInspectionLot();
            if (lot != null) {
                areaIds.addAll(lot.getAreaIdsList());
            }
        }
        View headerView = inflater.inflate(R.layout.norvodor_layout_check_item_list_header, null);
        ((TaskInfoView) headerView.findViewById(R.id.view_task_info))
                .setTaskInfo(categoryKey, areaIds, taskList.isEmpty() ? null : taskList.get(0).getPerson_in_charge_id());
        ((TextView) headerView.findViewById(R.id.tv_check_item_list_title)).setText(R.string.norvodor_check_item_list);

        binding.recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // The user's role is looked up by the adapter for the first task.
        adapter = new CheckItemRecordAdapter(getContext(), taskList, checkItemList, true, null);
        adapter.addHeaderView(headerView);
        binding.recycler.setAdapter(adapter);
        adapter.loadData();

        binding.taskOperationBar.bind(taskIds, new TaskOperationBar.OperationListener() {
            @Override
            public void onOperated() {
                ((CheckDetailListener) getActivity()).onTaskDone();
                adapter.loadData();
            }
        });
        return binding.getRoot();
    }

    /**
     * Coming back from the issues of a check item reloads that item's row.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (adapter != null) {
            adapter.refreshItem();
        }
    }
}
