/*
 * Drop-down list of StatisticsTask entries that highlights the selected task and reports the one
 * tapped. showAsDropDown copies the given tasks into the list the adapter holds, stores the
 * selected id that TaskAdapter2 reads while binding, and opens the popup under the anchor at half
 * the screen width. A row tap calls onTaskSelect and then closes the popup, and every close ends
 * in onDismiss.
 */
package cn.nordalix.building.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.nordalix.building.R;
import cn.nordalix.house.domain.statistics.StatisticsTask;
import util.DensityUtils;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/*
 * 选择任务
 * */
public class SelectTaskSpinner extends FrameLayout {

    private Context context;

    public interface TaskListener {
        void onTaskSelect(StatisticsTask task);

        void onDismiss();
    }

    private PopupWindow popupWindow;
    private TaskListener listener;
    private RecyclerView recyclerView;
    private TaskAdapter2 adapter;
    /**
     * Backing list shared with TaskAdapter2 from construction and refilled in place on each show.
     */
    private List<StatisticsTask> tasks = new ArrayList<>();
    /**
     * Read by TaskAdapter2 while binding rows to pick the highlighted task; replaced on each show.
     */
    private long selectedTaskId = 0L;

    public SelectTaskSpinner(Context context) {
        this(context, null);
    }

    public SelectTaskSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews() {
        View rootView = LayoutInflater.from(context).inflate(R.layout.building_layout_select_task, null, false);

        recyclerView = rootView.findViewById(R.id.recyclerView);
        initRecyclerView();

        popupWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });
    }

    private void initRecyclerView() {
        adapter = new TaskAdapter2(tasks);
        adapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter baseAdapter, View view, int position) {
                // The cast is needed because the adapter is raw-typed; the item at the tapped
                // position is passed on as the selection.
                StatisticsTask task = (StatisticsTask) adapter.getItem(position);
                setResultForSelectTask(task);
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
    }

    private void setResultForSelectTask(StatisticsTask task) {
        if (listener != null) {
            listener.onTaskSelect(task);
        }
        // Closing after the callback means onTaskSelect comes before onDismiss.
        popupWindow.dismiss();
    }

    public void showAsDropDown(View parent, List<StatisticsTask> tasks, long selectedTaskId) {
        // While the popup is open, new tasks and a new selected id are ignored.
        if (popupWindow.isShowing()) {
            return;
        }
        this.tasks.clear();
        this.tasks.addAll(tasks);
        // Stored before setList so the rows bound from it compare against the new id.
        this.selectedTaskId = selectedTaskId;

        adapter.setList(this.tasks);

        // Half the screen width, set each time, placed at the anchor's bottom-left corner with no
        // offset.
        popupWindow.setWidth(DensityUtils.getScreenWidth(getContext()) / 2);
        popupWindow.showAsDropDown(parent, 0, 0);
    }

    public void setmListener(TaskListener listener) {
        this.listener = listener;
    }

    /**
     * Inner rather than static, so convert can read selectedTaskId from the enclosing spinner.
     */
    private class TaskAdapter2 extends com.chad.library.adapter.base.BaseQuickAdapter {

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            convert(helper, (StatisticsTask) item);
        }

        protected void convert(BaseViewHolder helper, StatisticsTask task) {
            TextView textView = helper.getView(R.id.tv_task_name);
            textView.setText(task.getName());
            // getDimension returns pixels, so the size is applied in px units and not scaled a
            // second time.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.base_text_size_14));
            // The default color is set on every bind before the highlight check, so a recycled row
            // does not keep the highlight from an earlier task.
            textView.setTextColor(getContext().getResources().getColor(R.color.second_text_color));
            if (task.getTask_id() == selectedTaskId) {
                textView.setTextColor(getContext().getResources().getColor(R.color.theme_primary));
            }
        }

        private TaskAdapter2(List<StatisticsTask> data) {
            super(R.layout.building_item_select_task, data);
        }
    }
}
