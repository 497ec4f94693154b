/*
 * View binding for the floor drawing screen: a RelativeLayout root with a tab strip and a plan
 * list view. bind resolves both children by ID in order and throws with the first missing ID, and
 * inflate feeds the freshly inflated root through bind.
 */
package house.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.nordalix.house.R;
import cn.nordalix.house.widget.plan.PlanListView;

import com.google.android.material.tabs.TabLayout;

public final class FloorDrawBinding2 implements ViewBinding {

    private final RelativeLayout rootView;
    public final TabLayout tabLayout;
    public final PlanListView planList;

    private FloorDrawBinding2(RelativeLayout rootView, TabLayout tabLayout, PlanListView planList) {
        this.rootView = rootView;
        this.tabLayout = tabLayout;
        this.planList = planList;
    }

    public static FloorDrawBinding2 bind(View view) {
        // The tab layout is checked first; if it is absent, the message names tab_layout and the
        // plan list is never looked up.
        int viewId = R.id.tab_layout;
        TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(view, viewId);
        if (tabLayout != null) {
            viewId = R.id.view_plan_list;
            PlanListView planList = (PlanListView) ViewBindings.findChildViewById(view, viewId);
            if (planList != null) {
                return new FloorDrawBinding2((RelativeLayout) view, tabLayout, planList);
            }
        }
        String resourceName = view.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static FloorDrawBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false returns the inflated root itself, which bind needs; the parent, when
        // requested, is joined only afterwards.
        View root = inflater.inflate(R.layout.house_fragment_floor_draw, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
