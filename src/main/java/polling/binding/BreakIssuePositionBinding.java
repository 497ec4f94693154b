/*
 * Gives typed access to the description edit, plan view and hint text of the
 * polling_activity_break_issue_position layout. inflate builds the layout and can add it to a
 * parent; bind then looks up each required child by id in a fixed order. If any child is absent,
 * bind throws a NullPointerException naming the first id that was not found.
 */
package polling.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import cn.nordalix.polling.R;
import cn.nordalix.polling.ui.widget.planview.PlanView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BreakIssuePositionBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final AppCompatEditText descEdit;

    public final PlanView planView;

    public final TextView hintText;

    private BreakIssuePositionBinding(LinearLayout rootView,
            AppCompatEditText descEdit, PlanView planView,
            TextView hintText) {
        this.rootView = rootView;
        this.descEdit = descEdit;
        this.planView = planView;
        this.hintText = hintText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and without attaching.
     */
    public static BreakIssuePositionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static BreakIssuePositionBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflates with attach set to false and adds the view afterwards. A null parent with
        // attachToParent true fails at addView.
        View root = inflater.inflate(R.layout.polling_activity_break_issue_position, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static BreakIssuePositionBinding bind(View rootView) {
        int id;
        // Each id is assigned before its lookup, so breaking out of this block leaves id pointing
        // at the view that failed.
        missingId: {
            id = R.id.et_desc;
            AppCompatEditText descEdit = ViewBindings.findChildViewById(rootView, id);
            if (descEdit == null) {
                break missingId;
            }

            id = R.id.plan_view;
            PlanView planView = ViewBindings.findChildViewById(rootView, id);
            if (planView == null) {
                break missingId;
            }

            id = R.id.tv_hint;
            TextView hintText = ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws a ClassCastException.
            return new BreakIssuePositionBinding((LinearLayout) rootView, descEdit, planView,
                    hintText);
        }
        // Turns the numeric id into its resource name for the error message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
