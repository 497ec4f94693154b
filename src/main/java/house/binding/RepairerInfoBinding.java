/*
 * View binding for a block of repairer details with a LinearLayout root. bind looks up nine child
 * views by id, one after another, and builds the binding only when every lookup succeeds.
 * Otherwise it throws and names the first id it could not find. The class has no inflate method,
 * so callers pass a view that is already inflated.
 */
package house.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.nordalix.house.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

/**
 * Holds only references to the views found at bind time and keeps no other state.
 */
public final class RepairerInfoBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final LinearLayout layoutLeaderRepairer;
    public final LinearLayout layoutRepairTime;
    public final LinearLayout layoutRepairerFollowers;
    /**
     * tvLeaderRepairer is filled from the view with id textView16, not from an id with a matching
     * name.
     */
    public final TextView tvLeaderRepairer;
    public final TextView tvDialLeaderRepairer;
    public final TextView tvDialRepairerFollowers;
    public final TextView tvLeaderRepairerResult;
    public final TextView tvRepairTimeResult;
    public final TextView tvRepairerFollowersResult;

    private RepairerInfoBinding(LinearLayout rootView, LinearLayout layoutLeaderRepairer, LinearLayout layoutRepairTime, LinearLayout layoutRepairerFollowers, TextView tvLeaderRepairer, TextView tvDialLeaderRepairer, TextView tvDialRepairerFollowers, TextView tvLeaderRepairerResult, TextView tvRepairTimeResult, TextView tvRepairerFollowersResult) {
        this.rootView = rootView;
        this.layoutLeaderRepairer = layoutLeaderRepairer;
        this.layoutRepairTime = layoutRepairTime;
        this.layoutRepairerFollowers = layoutRepairerFollowers;
        this.tvLeaderRepairer = tvLeaderRepairer;
        this.tvDialLeaderRepairer = tvDialLeaderRepairer;
        this.tvDialRepairerFollowers = tvDialRepairerFollowers;
        this.tvLeaderRepairerResult = tvLeaderRepairerResult;
        this.tvRepairTimeResult = tvRepairTimeResult;
        this.tvRepairerFollowersResult = tvRepairerFollowersResult;
    }

    public static RepairerInfoBinding bind(View rootView) {
        // The lookups run in a fixed order, and id is updated before each one. If
        // layout_repair_time is absent, for example, the remaining seven views are never looked up
        // and id still names layout_repair_time.
        int id = R.id.layout_leader_repairer;
        LinearLayout layoutLeaderRepairer = ViewBindings.findChildViewById(rootView, id);
        if (layoutLeaderRepairer != null) {
            id = R.id.layout_repair_time;
            LinearLayout layoutRepairTime = ViewBindings.findChildViewById(rootView, id);
            if (layoutRepairTime != null) {
                id = R.id.layout_repairer_followers;
                LinearLayout layoutRepairerFollowers = ViewBindings.findChildViewById(rootView, id);
                if (layoutRepairerFollowers != null) {
                    id = R.id.textView16;
                    TextView textView16 = ViewBindings.findChildViewById(rootView, id);
                    if (textView16 != null) {
                        id = R.id.tv_dial_leader_repairer;
                        TextView tvDialLeaderRepairer = ViewBindings.findChildViewById(rootView, id);
                        if (tvDialLeaderRepairer != null) {
                            id = R.id.tv_dial_repairer_followers;
                            TextView tvDialRepairerFollowers = ViewBindings.findChildViewById(rootView, id);
                            if (tvDialRepairerFollowers != null) {
                                id = R.id.tv_leader_repairer_result;
                                TextView tvLeaderRepairerResult = ViewBindings.findChildViewById(rootView, id);
                                if (tvLeaderRepairerResult != null) {
                                    id = R.id.tv_repair_time_result;
                                    TextView tvRepairTimeResult = ViewBindings.findChildViewById(rootView, id);
                                    if (tvRepairTimeResult != null) {
                                        id = R.id.tv_repairer_followers_result;
                                        TextView tvRepairerFollowersResult = ViewBindings.findChildViewById(rootView, id);
                                        if (tvRepairerFollowersResult != null) {
                                            // The arguments follow the constructor's order, with
                                            // textView16 in the tvLeaderRepairer position. The
                                            // cast throws ClassCastException if the root is not a
                                            // LinearLayout.
                                            return new RepairerInfoBinding((LinearLayout) rootView, layoutLeaderRepairer, layoutRepairTime, layoutRepairerFollowers, textView16, tvDialLeaderRepairer, tvDialRepairerFollowers, tvLeaderRepairerResult, tvRepairTimeResult, tvRepairerFollowersResult);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName returns the full package:type/entry name of the missing id for the
        // message. This line runs only after a lookup has returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
