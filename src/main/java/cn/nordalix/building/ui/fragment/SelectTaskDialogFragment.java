/*
 * Shows a multi-select dialog of tasks, each row with a checkbox. Tasks whose ids were passed in
 * start checked, and pressing OK returns the checked task ids to a listener. The constructor turns
 * the selected ids into list positions. onCreateDialog builds a ListView in multiple-choice mode,
 * restores those checks, and keeps each row's checkbox in step with the ListView's own checked
 * state.
 */
package cn.nordalix.building.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import cn.nordalix.building.R;
import cn.nordalix.building.domain.biz.BaseTask;

import com.growingio.android.sdk.autotrack.inject.DialogInjector;
import com.growingio.android.sdk.autotrack.inject.ViewClickInjector;

import java.util.ArrayList;
import java.util.List;

import adapter.BaseRecyclerAdapter;

@SuppressLint("ValidFragment")
public class SelectTaskDialogFragment extends DialogFragment {
    private List<BaseTask> tasks;
    private List<Long> selectedTaskIds;
    /**
     * Positions, not ids, of the tasks to check when the dialog opens.
     */
    private List<Integer> checkedPositions = new ArrayList<>();
    private ListView listView;
    private TaskAdapter2 taskAdapter;
    private TaskSelectListener callback;

    /**
     * Used when the system re-creates the dialog; it then has no tasks and no listener.
     */
    public SelectTaskDialogFragment() {
    }

    @SuppressLint("ValidFragment")
    public SelectTaskDialogFragment(List<BaseTask> tasks, List<Long> selectedTaskIds, TaskSelectListener callback) {
        this.tasks = tasks;
        this.callback = callback;
        this.selectedTaskIds = selectedTaskIds;
        // A null selection leaves every task unchecked. Example: task ids 7, 9, 12 with selection
        // 9, 12 give positions 1 and 2.
        if (selectedTaskIds != null) {
            for (int i = 0; i < tasks.size(); i++) {
                if (this.selectedTaskIds.contains(tasks.get(i).getTaskId())) {
                    checkedPositions.add(i);
                }
            }
        }

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        listView = new ListView(getActivity());
        listView.setPadding(0, 10, 0, 0);
        taskAdapter = new TaskAdapter2(getActivity(), null);
        listView.setAdapter(taskAdapter);
        taskAdapter.setData(tasks);

        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE); // 多选模式
        // This runs after the choice mode is set, since ListView ignores setItemChecked in its
        // default no-choice mode.
        for (int index : checkedPositions) {
            listView.setItemChecked(index, true);
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                ViewClickInjector.adapterViewOnItemClick(this, adapterView, view, i, l);
                CheckBox cbTask = view.findViewById(R.id.cb_task);
                // ListView has already toggled its checked state for this row, so the checkbox
                // only mirrors it.
                cbTask.setChecked(listView.isItemChecked(i));
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),
                R.style.Theme_AppCompat_Light_Dialog_Alert);
        builder.setTitle(R.string.building_dialog_title_forbidden_task);
        builder.setView(listView);
        builder.setPositiveButton(R.string.ok,
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        DialogInjector.dialogOnClick(this, dialog, which);
                        if (callback != null) {
                            List<Long> ids = new ArrayList<>();
                            // Each checked id is cast to an int and used as an adapter position. A
                            // null callback skips this, and the dialog just closes.
                            for (long p : listView.getCheckedItemIds()) {
                                ids.add(((BaseTask) taskAdapter.getItem((int) p)).getTaskId());
                            }
                            callback.onTasksSelected(ids);
                        }
                    }
                });
        // Cancel only closes the dialog, and the listener is not called.
        builder.setNegativeButton(R.string.cancel, null);

        return builder.create();
    }


    private class TaskAdapter2 extends BaseRecyclerAdapter<BaseTask> {

        public TaskAdapter2(Context context, List<BaseTask> data) {
            super(context, data);
        }

        @Override
        public int getLayoutId() {
            return R.layout.building_item_select_task_list;
        }

        @Override
        public View bindView(int position, View convertView, ViewHolder holder) {
            CheckBox cbTask = (CheckBox) holder.getView(R.id.cb_task);
            TextView tvTaskName = (TextView) holder.getView(R.id.tv_task_name);
            TextView tvTaskType = (TextView) holder.getView(R.id.tv_task_type);

            // The checkbox is set from the ListView's state on every bind, so reused row views
            // show the right check.
            cbTask.setChecked(listView.isItemChecked(position));

            BaseTask task = data.get(position);
            tvTaskName.setText(task.getTaskName());
            tvTaskType.setText(task.getClsName());

            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            // getCheckedItemIds returns nothing unless the adapter reports stable ids, so the OK
            // handler depends on this.
            return true;
        }
    }

    public interface TaskSelectListener {
        void onTasksSelected(List<Long> taskIds);
    }

}
