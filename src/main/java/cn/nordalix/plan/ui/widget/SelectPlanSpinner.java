/*
 * Drop-down picker for plans. The view builds a PopupWindow once, when it is constructed. Each
 * showDropDown call supplies the plan list and the selected id, then opens the popup across the
 * full screen width, 8dp below an anchor. Tapping a row passes that plan to the PlanSelectListener
 * and then dismisses the popup, and the dismiss handler calls onDismiss. Tapping the background
 * view only dismisses the popup. The row that matches selectedId shows a check icon.
 */
package cn.nordalix.plan.ui.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import cn.nordalix.brirevio.db.dataobject.plan.Plan;
import cn.nordalix.plan.R;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.growingio.android.sdk.autotrack.inject.ViewClickInjector;

import java.util.ArrayList;
import java.util.List;

import util.DensityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class SelectPlanSpinner extends FrameLayout {
    private Context context;
    private RecyclerView recyclerView;
    private View bgView;
    /**
     * The adapter reads this when it binds rows. It is updated only in showDropDown, so it stays
     * valid until the next show.
     */
    private long selectedId = 0;
    private PlanAdapter adapter;
    private PopupWindow popupWindow;
    private PlanSelectListener listener;
    /**
     * A raw list that backs the adapter. It is refilled on every show, so it must hold only Plan
     * objects or the click handler's cast fails.
     */
    private List plans = new ArrayList();

    public SelectPlanSpinner(Context context) {
        this(context, null);
    }

    public SelectPlanSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPopup();
    }

    /**
     * recyclerView and bgView have to be found before initList wires them. popupWindow is assigned
     * afterwards, which is fine because the handlers read it only when a click happens.
     */
    private void initPopup() {
        View popupView = LayoutInflater.from(context).inflate(R.layout.plan_spinner_common_select, null, false);
        recyclerView = popupView.findViewById(R.id.rv_list);
        bgView = popupView.findViewById(R.id.view_bg);
        initList();

        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // A background drawable together with the outside-touchable and focusable flags lets a
        // touch outside the popup or the back key dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs after every dismissal, including one that follows a selection, so onSelect
                // always comes before onDismiss.
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });
    }

    /**
     * The adapter starts empty and gets its rows only from showDropDown.
     */
    private void initList() {
        adapter = new PlanAdapter(plans);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseListAdapter, View view, int i) {
                Plan plan = (Plan) adapter.getItem(i);
                setResultForSelectPlan(plan);
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        bgView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the click to the GrowingIO auto-tracking SDK before the popup closes.
                ViewClickInjector.viewOnClick(this, view);
                popupWindow.dismiss();
            }
        });
    }

    /**
     * With no listener set, the tap only closes the popup.
     */
    private void setResultForSelectPlan(Plan plan) {
        if (listener != null) {
            listener.onSelect(plan);
        }

        popupWindow.dismiss();
    }


    public void showDropDown(View anchor, List plans, long selectedId) {
        // While the popup is open, the call returns without touching the list or selectedId, so
        // new data passed in at that point is ignored.
        if (popupWindow.isShowing()) {
            return;
        }
        // Copies the caller's plans into this view's own list, so a later change to the caller's
        // list does not alter the rows shown. The Plan objects themselves are shared.
        this.plans.clear();
        this.plans.addAll(plans);
        this.selectedId = selectedId;
        // Refreshes the rows so the check icon follows the new selectedId. For example, a
        // selectedId of 12 with plans 10 and 12 marks only plan 12.
        adapter.setList(this.plans);
        popupWindow.setWidth(DensityUtils.getScreenWidth(getContext()));
        // The vertical offset converts 8dp to pixels for the current screen density.
        popupWindow.showAsDropDown(anchor, 0, DensityUtils.dp2px(getContext(), 8.0F));
    }

    /**
     * Keeps only one listener; a later call replaces the earlier one.
     */
    public void setmListener(PlanSelectListener listener) {
        this.listener = listener;
    }

    public interface PlanSelectListener {
        void onSelect(Plan selectedPlan);

        void onDismiss();
    }

    private class PlanAdapter extends BaseQuickAdapter<Plan, BaseViewHolder> {
        private PlanAdapter(List<Plan> data) {
            super(R.layout.plan_spinner_common_item, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, Plan plan) {
            TextView textView = baseViewHolder.getView(R.id.tv_name);
            textView.setText(plan.getName());
            // setCompoundDrawables uses the drawable's own bounds, so they are set from its
            // minimum size first, or it would draw at zero size.
            Drawable drawable = SelectPlanSpinner.this.getResources().getDrawable(R.drawable.plan_icon_select);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            // the currently selected plan gets a check icon on the right
            if (plan.getId() == selectedId) {
                textView.setCompoundDrawables(null, null, drawable, null);
            } else {
                // Rows are recycled, so this clears any icon a reused row kept from a plan that
                // was selected before.
                textView.setCompoundDrawables(null, null, null, null);
            }
        }
    }
}
