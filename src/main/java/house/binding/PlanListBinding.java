/*
 * Plain view binding for house_layout_plan_list. inflate builds the view tree, and bind finds the
 * current-plan-name text, the page-index text and the view pager under a RelativeLayout root,
 * throwing if any of them is absent.
 */
package house.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.nordalix.house.R;
import cn.nordalix.widget.viewpager.ScaleGestureFixedViewPager;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class PlanListBinding implements ViewBinding {
    private final RelativeLayout rootView;
    public final TextView tvCurrentPlanName;
    public final TextView tvPageIndex;
    public final ScaleGestureFixedViewPager vpPlan;

    private PlanListBinding(RelativeLayout rootView, TextView tvCurrentPlanName, TextView tvPageIndex, ScaleGestureFixedViewPager vpPlan) {
        this.rootView = rootView;
        this.tvCurrentPlanName = tvCurrentPlanName;
        this.tvPageIndex = tvPageIndex;
        this.vpPlan = vpPlan;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without attaching and adds the root itself when attachToParent is true. A null
     * parent is therefore allowed only when attachToParent is false.
     */
    public static PlanListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.house_layout_plan_list, parent, false);
        if(attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PlanListBinding bind(View rootView) {
        // id always holds the id looked up most recently, so the exception names the view that
        // failed. A missing tv_page_index, for example, is reported as tv_page_index.
        int id = R.id.tv_current_plan_name;
        TextView tvCurrentPlanName = ViewBindings.findChildViewById(rootView, id);
        if (tvCurrentPlanName != null) {
            id = R.id.tv_page_index;
            TextView tvPageIndex = ViewBindings.findChildViewById(rootView, id);
            if (tvPageIndex != null) {
                id = R.id.vp_plan;
                ScaleGestureFixedViewPager vpPlan = ViewBindings.findChildViewById(rootView, id);
                if (vpPlan != null) {
                    // The root must be a RelativeLayout; any other view type throws
                    // ClassCastException at this cast.
                    return new PlanListBinding((RelativeLayout) rootView, tvCurrentPlanName, tvPageIndex, vpPlan);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
