/*
 * Gives typed access to the Button and the RecyclerView of the house_activity_issue_field_order
 * layout, whose root must be a LinearLayout. Creation always ends in bind, which resolves btn_save
 * and then rv_list. If either is absent, bind raises a NullPointerException carrying the missing
 * resource name.
 */
package house.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.nordalix.house.R;

public final class ActivityIssueFieldOrderBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnSave;

    @NonNull
    public final RecyclerView rvList;

    /**
     * Private, so instances come only from bind, with both children already resolved.
     */
    private ActivityIssueFieldOrderBinding(@NonNull LinearLayout rootView, @NonNull Button btnSave,
        @NonNull RecyclerView rvList) {
        this.rootView = rootView;
        this.btnSave = btnSave;
        this.rvList = rvList;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityIssueFieldOrderBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form with no parent: the root is neither attached nor given layout
        // parameters from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityIssueFieldOrderBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.house_activity_issue_field_order, parent, false);
        // Attaching needs a non-null parent; inflation above used attachToRoot false, so the
        // binding's root stays the layout itself.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityIssueFieldOrderBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its ID.
        int id;
        missingId: {
            id = R.id.btn_save;
            Button btnSave = ViewBindings.findChildViewById(rootView, id);
            if (btnSave == null) {
                break missingId;
            }

            id = R.id.rv_list;
            RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
            if (rvList == null) {
                break missingId;
            }

            return new ActivityIssueFieldOrderBinding((LinearLayout) rootView, btnSave, rvList);
        }
        // id still holds the ID of the lookup that failed, because each check breaks out right
        // after assigning it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
