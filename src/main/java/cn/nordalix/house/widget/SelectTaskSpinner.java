/*
 * Shows a list of statistics tasks in a drop-down popup and reports the picked task to a
 * registered listener. The popup and its recycler view are built once in the constructor.
 * showTaskList refills the shared item list, records which task id to highlight, sizes the popup
 * and anchors it below a given view. Tapping a row calls onTaskSelected and then dismisses the
 * popup. Every dismissal, whether from a selection or not, calls onDismiss.
 */
package cn.nordalix.house.widget;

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

import com.chad.library.adapter.base.BaseQuickAdapter;
import cn.nordalix.house.R;
import cn.nordalix.house.domain.statistics.StatisticsTask;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import util.DensityUtils;

public class SelectTaskSpinner extends FrameLayout {
    private Context context;
    private PopupWindow popupWindow;
    private OnTaskSelectListener listener;
    /**
     * Raw list handed to the adapter when it is created; showTaskList clears and refills it in
     * place instead of replacing it.
     */
    private List items = new ArrayList<StatisticsTask>();
    private RecyclerView recyclerView;
    private TaskAdapter2 adapter;
    /**
     * Task id whose row is drawn in the theme color; the adapter reads it at bind time, so
     * showTaskList sets it before rebinding the list.
     */
    private long taskId = 0;

    public SelectTaskSpinner(Context context) {
        this(context, null);
    }

    public SelectTaskSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPopup();
    }

    private void initPopup() {
        // Inflated without a parent because the popup, not this layout, hosts the view.
        View view = LayoutInflater.from(context).inflate(R.layout.house_layout_select_task, null, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        initRecyclerView();
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // On older platform releases a popup needs a background for outside touches to dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Also runs after a selection, because notifyTaskSelected dismisses the popup.
                if(listener != null)
                    listener.onDismiss();
            }
        });
    }

    private void initRecyclerView() {
        adapter = new TaskAdapter2(items);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                StatisticsTask task = ((StatisticsTask) SelectTaskSpinner.this.adapter.getItem(position));
                notifyTaskSelected(task);
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));
    }

    /**
     * The listener is told before the popup closes, so for a tap onTaskSelected always comes
     * before onDismiss.
     */
    private void notifyTaskSelected(StatisticsTask task) {
        if (listener != null) {
            listener.onTaskSelected(task);
        }
        popupWindow.dismiss();
    }

    public void showTaskList(View view, List list, long taskId) {
        // A call while the popup is open is ignored, leaving the current list and highlight
        // unchanged.
        if (popupWindow.isShowing())
            return;
        items.clear();
        items.addAll(list);
        this.taskId = taskId;
        adapter.setList(items);
        // Half the screen width, e.g. 540 px on a 1080 px wide screen, recomputed on each show.
        popupWindow.setWidth(DensityUtils.getScreenWidth(getContext()) / 2);
        popupWindow.showAsDropDown(view, 0, 0);
    }

    public void setmListener(OnTaskSelectListener listener) {
        this.listener = listener;
    }

    private class TaskAdapter2 extends BaseQuickAdapter {

        private TaskAdapter2(List list) {
            super(R.layout.house_item_select_task, list);
        }

        @Override
        protected void convert(com.chad.library.adapter.base.viewholder.BaseViewHolder baseViewHolder, Object item) {
            bindTaskView(baseViewHolder, (StatisticsTask) item);
        }

        protected void bindTaskView(BaseViewHolder baseViewHolder, StatisticsTask task) {
            TextView tvTaskNmae = baseViewHolder.getView(R.id.tv_task_name);
            tvTaskNmae.setText(task.getName());
            tvTaskNmae.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.base_text_size_14));
            // The default color is set on every bind because recycled rows may still carry the
            // highlight color from an earlier task.
            tvTaskNmae.setTextColor(getContext().getResources().getColor(R.color.second_text_color));
            // Example: after showTaskList(anchor, tasks, 7), only rows whose task id is 7 get the
            // theme color.
            if (task.getTask_id() == taskId) {
                tvTaskNmae.setTextColor(getContext().getResources().getColor(R.color.theme_primary));
            }
        }
    }

    public interface OnTaskSelectListener {
        void onTaskSelected(StatisticsTask task);

        void onDismiss();
    }
}
